/*
 * Forwards UserSession queries to one static delegate. setCustomImpl installs it; otherwise
 * getInstance loads a login-module class by name through reflection and calls its public
 * no-argument constructor. If that fails, the error is logged and the delegate stays null. The
 * forwarding methods then answer false, 0 or null, so the session reads as logged out. destory
 * clears the delegate.
 */
package unnamed;

import android.util.Log;

/**
 * 把登录信息的查询转发给当前的实现，可通过setCustomImpl替换实现
 */
public class LoginInfoProxy implements UserSession {

    private LoginInfoProxy() {
    }

    /**
     * Volatile so that the unlocked check in getInstance and the forwarding methods see a delegate
     * set under the class lock.
     */
    private static volatile UserSession delegate;

    /**
     * An existing delegate is replaced only when isForce is true; with none present, the argument
     * is installed directly.
     */
    public static synchronized void setCustomImpl(UserSession delegate, boolean isForce) {
        if (LoginInfoProxy.delegate != null) {
            if (isForce)LoginInfoProxy.delegate = delegate;
        } else {
            LoginInfoProxy.delegate = delegate;
        }
    }

    /**
     * 没有设置实现时通过反射创建登录模块的实现
     */
    public static UserSession getInstance() {
        // A failed reflective load is not remembered: the delegate stays null, so each later call
        // retries Class.forName under the lock.
        if (delegate == null) {
            synchronized (LoginInfoProxy.class) {
                if (delegate == null) {
                    try {
                        Class<?> clazzProxy = Class.forName("duia.duiaapp.login.core.helper.LoginFrameHelper");
                        // The cast requires the loaded class to implement UserSession. A
                        // ClassCastException, a missing class or constructor, or an exception
                        // thrown by the constructor all land in the catch below.
                        delegate = (UserSession) clazzProxy.getConstructor().newInstance();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Log.e("LG", "反射出现问题" + e.getMessage());
                    }
                }
            }
        }
        // May be null when reflection failed and nothing was installed, so callers must check.
        return delegate;
    }

    public static void destory() {
        // The next getInstance builds a fresh object through reflection instead of reusing the old
        // one.
        delegate = null;
    }

    @Override
    public boolean isLogin() {
        // The local copy keeps the null test and the call on the same object if the field changes
        // concurrently; each forwarding method repeats this.
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.isLogin();
        }
        return false;
    }

    @Override
    public boolean isVip() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.isVip();
        }
        return false;
    }

    @Override
    public boolean isSkuVip(long skuId) {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.isSkuVip(skuId);
        }
        return false;
    }


    @Override
    public boolean isClassSkuVip(long skuId) {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.isClassSkuVip(skuId);
        }
        return false;
    }


    @Override
    public long getUserId() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getUserId();
        }
        return 0;
    }

    @Override
    public String getUserName() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getUserName();
        }
        return null;
    }

    @Override
    public long getStudentId() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getStudentId();
        }
        return 0;
    }

    @Override
    public String getStudentName() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getStudentName();
        }
        return null;
    }

    @Override
    public String getUserPic() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getUserPic();
        }
        return null;
    }

    @Override
    public String getPassWord() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getPassWord();
        }
        return null;
    }

    @Override
    public String getMobile() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getMobile();
        }
        return null;
    }

    @Override
    public String getSid() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getSid();
        }
        return null;
    }


    @Override
    public String getCustomJson() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getCustomJson();
        }
        return null;
    }

    @Override
    public String getLoginToken() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getLoginToken();
        }
        return null;
    }

    @Override
    public int getUserType() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getUserType();
        }
        return 0;
    }

    @Override
    public long getAdminId() {
        UserSession delegate = LoginInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getAdminId();
        }
        return 0;
    }
}
