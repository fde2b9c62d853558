/*
 * Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform): see ShareSDK. A platform is "installed" when its
 * app's package is on the device; its share and sign-in requests answer onError ("not installed") or onCancel.
 */
package cn.sharesdk.framework;

import android.app.Application;
import android.content.pm.PackageManager;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final int sortId;
    private final String clientPackage;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name, int sortId, String clientPackage) {
        this.name = name;
        this.sortId = sortId;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public int getSortId() {
        return sortId;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Whether the platform's app is installed on this device. */
    public boolean isClientValid() {
        Application app = currentApplication();
        if (app == null) return false;
        try {
            app.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether a sign-in is stored: never, as no sign-in completes here. */
    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    /**
     * removeCookie is ignored in this stub, unlike ShareSDK, which also clears the platform's
     * stored web sign-in cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * An empty body in this stub, unlike ShareSDK, where SSOSetting(true) makes sign-in go through
     * a web page instead of the platform's app.
     */
    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        answer(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE);
    }

    private void answer(int action) {
        if (listener == null) return;
        if (!isClientValid()) {
            listener.onError(this, action, new IllegalStateException(name + " client not installed"));
        } else {
            listener.onCancel(this, action);
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** What is to be shared; the stand-in only keeps it. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setWxUserName(String userName) {
            values.put("wxUserName", userName);
        }

        public void setWxPath(String path) {
            values.put("wxPath", path);
        }

        public void setWxMiniProgramType(int type) {
            values.put("wxMiniProgramType", type);
        }
    }
}
