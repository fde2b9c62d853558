/*
 * Holds the network calls behind the login-follow-up presenter: VIP lookup, logout, single-session
 * check and student lookup. Each method builds a request from the RestClassApi service and hands
 * it to deploy with the presenter's callbacks, which receive the parsed result or the failure.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast.model;

import com.evdanix.tool_core.base.basemvp.MvpModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.model.ILoginModel;

/**
 * 获取独立权限用Mode
 */
public class GetUserVipModel extends MvpModel<RestClassApi> implements ILoginModel.ILoginGetUserVip {

    /**
     * 获取当前用户权限信息
     *
     * @param userId
     * @param studentId
     * @param callbacks
     */
    @Override
    public void getUserVip(int userId, int studentId, MVPModelCallbacks<UserVipEntity> callbacks) {
        // studentId may be 0 when the user has no student record. The presenter passes it through
        // unchanged.
        deploy(getApi().getUserVip(userId, studentId), callbacks);
    }

    /**
     * 退出接口请求
     *
     * @param userId    用户id
     * @param apptype   apptype
     * @param callbacks
     */
    @Override
    public void loginOut(int userId, int apptype, MVPModelCallbacks<String> callbacks) {
        // Adds the helper's current login token, so this must run before the user info is reset.
        deploy(getApi().loginOut(userId,
                LoginUserInfoHelper.getInstance().getLoginToken(), apptype), callbacks);
    }

    /**
     * 接口防止一个账号多点登录
     *
     * @param userId
     * @param uniqueId
     * @param token
     * @param apptype
     * @param callbacks
     */
    @Override
    public void singleKeepStatus(long userId, String uniqueId, String token, int apptype, MVPModelCallbacks<FaceEntity.faceCheckSingleEntity> callbacks) {
        // The uniqueId and token come from the presenter, and the server's reply comes back as a
        // face-check entity.
        deploy(getApi().singleKeepStatus(userId, uniqueId, token, apptype), callbacks);
    }

    /**
     * 获取学生ID信息
     *
     * @param callbacks
     */
    @Override
    public void getStudent(int userId, MVPModelCallbacks<StudentIEntity> callbacks) {
        deploy(getApi().getStudent(userId), callbacks);
    }

    @Override
    protected RestClassApi initApi() {
        // Supplies the API instance that getApi() returns to every request above.
        return ServiceGenerator.getService(RestClassApi.class);
    }
}
