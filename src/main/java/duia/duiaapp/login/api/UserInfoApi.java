/*
 * Static wrappers around RestClassApi calls. Each call is passed through RxSchedulers.compose and
 * subscribed with a BaseObserver. The two token calls share TokenObserver, which turns a success
 * into okLoginTokenCallback and any failure into faileLoginTokenCallback with a state code.
 * getLoginToken also stores the new token with the current user and saves it before the callback
 * runs. getUserNum passes its three outcomes on to an MVPModelCallbacks unchanged.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * The user calls that LoginUserInfoHelper makes outside a presenter: the login token (get or check) and the user's sid.
 */
public class UserInfoApi {

    /**
     * The service is asked of ServiceGenerator on every call instead of being kept here.
     */
    private static RestClassApi api() {
        return ServiceGenerator.getService(RestClassApi.class);
    }

    /** Fetches a login token for the current user and stores it with the user. */
    public static void getLoginToken(final LoginUserInfoHelper.SuccessLoginTokenCallback callback) {
        // The user id goes as text, and the current time in milliseconds goes with it.
        api().getLoginToken(String.valueOf(LoginUserInfoHelper.getInstance().getUserId()), System.currentTimeMillis())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new TokenObserver(callback) {
                    @Override
                    protected void onSuccess(String token) {
                        // The token is stored in memory and written to the database before super
                        // tells the callback. The callback can therefore already read the new
                        // token.
                        LoginUserInfoHelper.getInstance().updateLoginToken(token);
                        LoginUserInfoHelper.getInstance().updateDB();
                        super.onSuccess(token);
                    }
                });
    }

    /** Asks the server whether the current user's login token is still valid. */
    public static void checkLoginToken(LoginUserInfoHelper.SuccessLoginTokenCallback callback) {
        // This checks whichever token LoginUserInfoHelper holds at the moment of the call.
        api().checkLoginToken(LoginUserInfoHelper.getInstance().getLoginToken(), System.currentTimeMillis())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new TokenObserver(callback));
    }

    /**
     * Fetches the sid of the given user, not necessarily the signed-in one.
     */
    public static void getUserNum(int userId, final MVPModelCallbacks<String> callbacks) {
        api().getUserNum(String.valueOf(userId))
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String sid) {
                        callbacks.onSuccess(sid);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callbacks.onError(e);
                    }
                });
    }

    private static class TokenObserver extends BaseObserver<String> {
        private final LoginUserInfoHelper.SuccessLoginTokenCallback callback;

        TokenObserver(LoginUserInfoHelper.SuccessLoginTokenCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onSuccess(String s) {
            // A null callback is allowed; the result is then dropped.
            if (callback != null) callback.okLoginTokenCallback();
        }

        @Override
        protected void onException(BaseModel model) {
            // A server answer that is not a success reports its state, and a missing model reports
            // -1.
            if (callback != null) callback.faileLoginTokenCallback(model == null ? -1 : model.getState());
        }

        @Override
        public void onError(Throwable e) {
            // A transport error has no server state, so it reports -1, the same code as a missing
            // model.
            if (callback != null) callback.faileLoginTokenCallback(-1);
        }
    }
}
