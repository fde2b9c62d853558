/*
 * Connects LoginUserInfoManage, as the view, to GetUserVipModel and turns each network result into
 * a view callback or a local state change. During login the student lookup runs first, and its
 * success triggers the VIP lookup through the view. Any failure in either lookup goes to
 * getStudentInfoError, so the login still ends. Logout reports only success to the view and shows
 * a toast on failure. The single-session check may clear the user or start a logout on its own.
 */
package duia.duiaapp.login.ui.userlogin.login.atlast.presenter;

import com.evdanix.tool_core.base.basemvp.BasePresenter;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.atlast.model.GetUserVipModel;
import duia.duiaapp.login.ui.userlogin.login.view.LoginView;

/**
 * The view is given to the constructor, and createModel supplies the model that the request
 * methods use.
 */
public class GetUserVipPresenter extends BasePresenter<GetUserVipModel, LoginView.IGetUserVip> {
    public GetUserVipPresenter(LoginView.IGetUserVip view) {
        super(view);
    }

    @Override
    protected GetUserVipModel createModel() {
        return new GetUserVipModel();
    }

    /**
     * 依赖studentId去获取独立权限的信息
     *
     * @param userInfo
     */
    public void getUserVipInfo(final UserInfoEntity userInfo, final int studentId) {
        // Exceptions and errors take the view's failure path, as a failed student lookup does, so
        // the login still completes.
        getModel().getUserVip(userInfo.getId(), studentId, new MVPModelCallbacks<UserVipEntity>() {
            @Override
            public void onSuccess(UserVipEntity userVipEntity) {
                // A null entity is passed to the view unchanged, and the view handles that case.
                getView().getUserVipInfoSuccess(userInfo, userVipEntity);
            }
            @Override
            public void onException(BaseModel baseModel) {
                getView().getStudentInfoError(userInfo);
            }
            @Override
            public void onError(Throwable e) {
                getView().getStudentInfoError(userInfo);
            }
        });
    }

    /**
     * 退出登录
     */
    public void loginOut(int userId, final boolean isSingleKeepStatus) {
        // The app type comes from Constants.getAPPTYPE(), and the model adds the login token.
        getModel().loginOut(userId, Constants.getAPPTYPE(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
                // The flag passes through, so the view knows whether to run its single-session
                // listener.
                getView().loginOutSuccess(isSingleKeepStatus);
            }

            @Override
            public void onException(BaseModel baseModel) {
                // On failure the view is not called, so the user stays logged in locally and the
                // server's message is shown.
                SingleToastHelper.showCenterMessage(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void singleKeepStatus(long userId, String token, final boolean isLoginOut, final LoginUserInfoManage.ILoginOut mLoginOut) {
        // uniqueId is the device id from ToolUtils. This request reads Constants.APPTYPE
        // directly, while loginOut uses getAPPTYPE().
        getModel().singleKeepStatus(userId, ToolUtils.getUniqueID(AppHelper.context()),
                token, Constants.APPTYPE, new MVPModelCallbacks<FaceEntity.faceCheckSingleEntity>() {
                    @Override
                    public void onSuccess(FaceEntity.faceCheckSingleEntity data) {
                        // An empty reply is ignored, and the session stays as it is.
                        if (data == null) {
                            return;
                        }
                        // isCheck -5 ends the session locally: the user is cleared and the
                        // listener called, with no logout request.
                        if (data.getIsCheck() == -5) {
                            LoginUserInfoHelper.getInstance().resetUserInfo();
                            if (mLoginOut != null) {
                                mLoginOut.loginOut();
                            }
                        }
                    }

                    @Override
                    public void onException(BaseModel model) {
                        if (model == null) {
                            return;
                        }
                        // Other exception states are ignored.
                        if (model.getState() == -4) {//没有登录，退出登录
                            if (isLoginOut) {//直接退出
                                if (LoginUserInfoHelper.getInstance().isLogin()) {
                                    // Sends a server logout with isSingleKeepStatus true. Once
                                    // confirmed, loginOutSuccess runs the manager's stored
                                    // listener.
                                    loginOut(LoginUserInfoHelper.getInstance().getUserId(), isLoginOut);
                                }
                            } else {//在有登录的情况下仅仅只是清除登录信息，不发送退出日志
                                // Local-only path: the user is cleared and the listener called,
                                // with no logout request to the server.
                                LoginUserInfoHelper.getInstance().resetUserInfo();
                                if (mLoginOut != null) {
                                    mLoginOut.loginOut();
                                }
                            }
                        }
                    }
                    // Network errors leave the session unchanged.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * 获取学生信息 判断是否登录什么的信息
     */
    public void getStudentInfo(final UserInfoEntity userInfo) {
        // Only the user id is sent. The callbacks hand the full userInfo on to the view.
        getModel().getStudent(userInfo.getId(), new MVPModelCallbacks<StudentIEntity>() {
            @Override
            public void onSuccess(StudentIEntity studentIEntity) {
                getView().getStudentInfoSuccess(userInfo, studentIEntity);
            }

            @Override
            public void onException(BaseModel baseModel) {
                getView().getStudentInfoError(userInfo);
                // A state of 1 is reported to UpdateUserState as well, after the view has already
                // been told.
                if (baseModel.getState() == 1) {
                    UpdateUserState.getUserVipStudentError();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network error shows a toast and tells the view, so the login still completes.
                SingleToastHelper.showCenterMessage(AppHelper.context().getResources().getString(R.string.str_duia_d_erroinfo));
                getView().getStudentInfoError(userInfo);
            }
        });
    }
}
