/*
 * Refreshes the logged-in user's student data and VIP entitlements from the server in two chained
 * requests. getUpdateUserState first fetches the student record, writes its id and name into
 * LoginUserInfoHelper and flushes them with updateDB, then fetches the VIP entity with that
 * student id. When the student call fails with state 1, it fetches the VIP entity with student id
 * 0 instead. Each failure and each final VIP response calls the given callback once when it is not
 * null. A user who is not logged in gets no request and no callback.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

/**
 *
 * @desc 更新用户状态的类
 */
public class UpdateUserState {
    /**
     * The callback of the latest refresh. Each refresh notifies its own caller; this field is
     * used only when getUserVip() or getUserVipStudentError() is called directly.
     */
    public static UpdateUserFinish updateFinish;

    //接口回调
    public interface UpdateUserFinish {
        void updateFinish();
    }

    public static void getUpdateUserState(final UpdateUserFinish callback) {

        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }
        // Replaces any earlier saved callback, even when this one is null.
        updateFinish = callback;

        ServiceGenerator.getService(RestClassApi.class).getStudent(LoginUserInfoHelper.getInstance().getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<StudentIEntity>() {
                    @Override
                    protected void onSuccess(StudentIEntity studentIEntity) {

                        // Both setters queue a change only when the value differs. updateDB then
                        // writes them in one update before the VIP request reads getStudentId.
                        LoginUserInfoHelper.getInstance().setStudentId(studentIEntity.getStudentId());
                        LoginUserInfoHelper.getInstance().setStudentName(studentIEntity.getName());
                        LoginUserInfoHelper.getInstance().updateDB();
                        getUserVip(callback);
                    }

                    @Override
                    protected void onException(BaseModel errorResponse) {
                        super.onException(errorResponse);
                        // State 1 from the student call still leads to a VIP lookup, with student
                        // id 0. Any other state ends the refresh here.
                        if (errorResponse.getState() == 1) {
                            getUserVipStudentError(callback);
                        } else {
                            if (callback != null) {
                                callback.updateFinish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.updateFinish();
                        }
                    }
                });

    }

    /**
     * 带回调
     */
    public static void getUpdateUserStateCallback(UpdateUserFinish  callback) {
        getUpdateUserState(callback);
    }

    /**
     * 不带回调
     */
    public static void getUpdateUserState() {
        // Runs the same refresh with no callback, which also sets the saved updateFinish to null.
        getUpdateUserState(null);
    }


    /**
     * 获取会员对象
     */
    public static void getUserVip() {
        getUserVip(updateFinish);
    }

    private static void getUserVip(final UpdateUserFinish callback) {

        // Returns only when the user is logged out, since getStudentId is already 0 then. A
        // logged-in user with student id 0 still sends the request with 0. An early return skips
        // the callback.
        if (LoginUserInfoHelper.getInstance().getStudentId() == 0 && !LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }
        ServiceGenerator.getService(RestClassApi.class).getUserVip(LoginUserInfoHelper.getInstance().getUserId(), LoginUserInfoHelper.getInstance().getStudentId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserVipEntity>() {
                    @Override
                    protected void onSuccess(UserVipEntity userVipEntity) {
                        // Memory and database are written only when the new entity differs from
                        // the cached one; the callback runs either way.
                        LoginUserInfoHelper.getInstance().updateVipEntity(userVipEntity);
                        if (callback != null) {
                            callback.updateFinish();
                        }
                    }

                    @Override
                    protected void onException(BaseModel errorResponse) {
                        super.onException(errorResponse);
                        if (callback != null) {
                            callback.updateFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.updateFinish();
                        }

                    }
                });
    }

    /**
     * 获取会员对象（studentId传0）
     */
    public static void getUserVipStudentError() {
        getUserVipStudentError(updateFinish);
    }

    private static void getUserVipStudentError(final UpdateUserFinish callback) {

        // Unlike getUserVip, there is no login check here, so getUserId yields 0 for a logged-out
        // user and that 0 is sent.
        ServiceGenerator.getService(RestClassApi.class).getUserVip(LoginUserInfoHelper.getInstance().getUserId(), 0)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserVipEntity>() {
                    @Override
                    protected void onSuccess(UserVipEntity userVipEntity) {
                        LoginUserInfoHelper.getInstance().updateVipEntity(userVipEntity);
                        if (callback != null) {
                            callback.updateFinish();
                        }

                    }

                    @Override
                    protected void onException(BaseModel errorResponse) {
                        super.onException(errorResponse);
                        if (callback != null) {
                            callback.updateFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.updateFinish();
                        }
                    }
                });
    }

}
