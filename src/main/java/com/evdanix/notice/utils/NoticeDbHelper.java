package com.evdanix.notice.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.JpushApi;
import unnamed.JpushDialogCallback;

/**
 * The important notices: their table (notice.db), the newest one of a subject fetched from the server, and the push
 * tags under which they are sent.
 */
public class NoticeDbHelper {
    private static final String TAG = "NoticeDbHelper";
    private static final String DB_NAME = "notice.db";

    private static NoticeDbHelper instance;

    private SQLiteOpenHelper openHelper;
    private JpushMessageEntityDao dao;
    private String broadTag;

    public static synchronized NoticeDbHelper getInstance() {
        if (instance == null) {
            instance = new NoticeDbHelper();
        }
        return instance;
    }

    public synchronized JpushMessageEntityDao getDao(Context context) {
        if (dao == null) {
            openHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    JpushMessageEntityDao.createTable(new StandardDatabase(db), false);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            DaoConfig config = new DaoConfig(new StandardDatabase(openHelper.getWritableDatabase()), JpushMessageEntityDao.class);
            config.initIdentityScope(IdentityScopeType.None);
            dao = new JpushMessageEntityDao(config);
        }
        return dao;
    }

    /** The stored notice with this id, or null. */
    public JpushMessageEntity getDateById(Context context, long id) {
        return getDao(context).load(id);
    }

    /** The action of the broadcast that tells the app a notice came in. */
    public void setBroadTag(String broadTag) {
        this.broadTag = broadTag;
    }

    public String getBroadTag() {
        return broadTag;
    }

    /**
     * The push tags that important notices are sent under: the subject's, the subject's for members or for others,
     * and the user's own once logged in.
     */
    public List<String> getJpushTag(int skuId, int userId, boolean isVip) {
        List<String> tags = new ArrayList<>();
        tags.add("NOTICE_" + skuId);
        tags.add("NOTICE_" + skuId + (isVip ? "_VIP" : "_NOVIP"));
        if (userId > 0) {
            tags.add("NOTICE_USER_" + userId);
        }
        return tags;
    }

    /**
     * Fetches the newest notice of the subject, stores it, and hands it to the callback unless it was already shown
     * or has ended: a gif picture by its url, any other picture as a bitmap (null when it can't be loaded).
     */
    public void getLastNoticeByNet(final Context context, int skuId, boolean isVip, final JpushDialogCallback callback) {
        ServiceGenerator.getService(JpushApi.class)
                .getJpushMessage(AppInfoHelper.getAppType(), skuId, isVip ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(model -> onLastNotice(context, model, callback),
                        e -> Log.e(TAG, "getLastNoticeByNet", e));
    }

    private void onLastNotice(Context context, BaseModel<JpushMessageEntity> model, JpushDialogCallback callback) {
        JpushMessageEntity entity = model.getResInfo();
        if (model.getState() != 0 || entity == null || entity.getId() == null) {
            return;
        }
        JpushMessageEntityDao dao = getDao(context);
        JpushMessageEntity stored = dao.load(entity.getId());
        if (stored != null && stored.getIsShow()) {
            return;
        }
        if (entity.getEndTime() > 0 && entity.getEndTime() < System.currentTimeMillis()) {
            return;
        }
        entity.setIsShow(false);
        entity.setCreateTime(stored != null ? stored.getCreateTime() : System.currentTimeMillis());
        entity.setNotificationId(stored != null ? stored.getNotificationId() : -1);
        dao.insertOrReplace(entity);
        String image = entity.getImage();
        if (!TextUtils.isEmpty(image) && image.toLowerCase().endsWith(".gif")) {
            callback.showGifDialog(entity, image);
        } else {
            callback.showDialog(entity, loadBitmap(image));
        }
    }

    private Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return null;
        }
        try (Response response = ServiceGenerator.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return BitmapFactory.decodeStream(response.body().byteStream());
        } catch (Exception e) {
            Log.e(TAG, "loadBitmap " + url, e);
            return null;
        }
    }

    /** Closes the table; the next getDao opens it again. */
    public synchronized void destroy() {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = null;
        dao = null;
    }
}
