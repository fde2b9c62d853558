/*
 * Shows the outcome of a liveness face check and drives the next step: finishing a login,
 * registering a face, or confirming account deletion. The launching Intent's extras set the mode
 * (mFaceType) and carry the raw check result, image bytes, delta, user id, phone and code.
 * initView either shows the deletion confirmation at once (type -8) or parses the result and calls
 * a face API. Every API callback picks a result code for initResultView, which sets the icon,
 * texts and button labels. onClick then branches on those label texts, so the label last set
 * decides what a tap does. A retry relaunches this activity through the camera permission and
 * liveness screen, and deletion results come back from LogoutPresenter through the
 * IDeleteUserResponse methods.
 */
package duia.duiaapp.login.ui.facecheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.megvii.livenesslib.LivenessActivity;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.FaceApi;
import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.util.BimpUtils;
import duia.duiaapp.login.core.view.LogoutTwiceDialog;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import com.evdanix.tool_core.view.TitleView;
import duia.duiaapp.login.ui.logout.LogoutActivity;
import duia.duiaapp.login.ui.logout.LogoutEvent;
import duia.duiaapp.login.ui.logout.presenter.LogoutPresenter;
import duia.duiaapp.login.ui.logout.presenter.LogoutResponse;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;
import duia.duiaapp.login.ui.userlogin.login.event.FaceOverZixun;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;
import duia.duiaapp.login.ui.userlogin.login.loginsetting.PublicLoginInitDataUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BroadcastSender;

/**
 * Implements IDeleteUserResponse because the LogoutPresenter is built with this activity as its
 * listener, so DeleteUser results arrive in deleteUserSuccess and deleteUserError.
 */
public class FaceCheckResultActivity extends DActivity implements LogoutResponse.IDeleteUserResponse {

    private ImageView mIv_face_result_icon;

    private TextView mTv_face_check_title;

    private TextView mTv_face_content;

    private TextView mTv_confirm_login;

    private TextView mTv_over_login;

    private ProgressFrameLayout mState_layout;

    /**
     * Image files written in initResult from the liveness bytes; each stays null when its key is
     * absent or its bytes are empty, and is passed on to the API as is.
     */
    private File mBestFile, mEnvFile, mActionFile;

    /**
     * Created lazily by doPlay, reused for each sound and released in onDestroy.
     */
    private  MediaPlayer mMediaPlayer = null;

    /**
     * Raw JSON text from the "result" extra; initResult reads its own "result" field and compares
     * it with the verify_success string.
     */
    private String mResultOBJ;

    /**
     * Mode from the "type" extra: -5 calls checkFace, -6 registerFace, -7 checkFaceForLogout, and
     * -8 shows the deletion confirmation without any check.
     */
    private int mFaceType;

    /**
     * Remaining attempts, first read from the "count" extra and replaced whenever the server
     * reports a positive checkNum; shown as the count when a callback carries no number of its
     * own.
     */
    private int mCount;

    /**
     * Kept so initResult can read "delta" and "images" from the same extras after
     * initDataBeforeView has run.
     */
    private  Bundle bundle;

    TitleView logout_result_title;

    View title_line;

    long userId;

    String inputPhone;

    /**
     * Code sent with DeleteUser; starts from the "vcode" extra and is replaced by the code
     * returned when a deletion face check passes.
     */
    String vcode;

    LogoutPresenter logoutPresenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_certification_result;
    }

    @Override
    public void initDataBeforeView() {
        // Built before anything else so the presenter already has this activity as its listener
        // when the confirm dialog triggers a deletion.
        logoutPresenter = new LogoutPresenter(this);
        // The extras come from startActivity(Context, Bundle); getInt and getLong return 0 and
        // getString returns null for keys that are not present.
        bundle = getIntent().getExtras();
        mResultOBJ = bundle.getString("result");
        mFaceType = bundle.getInt("type");
        mCount = bundle.getInt("count");
        userId = bundle.getLong("userId");
        inputPhone = bundle.getString("myphone");
        vcode = bundle.getString("vcode");
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        mIv_face_result_icon = FBIA(R.id.iv_face_result_icon);
        mTv_face_check_title = FBIA(R.id.tv_face_check_title);
        mTv_face_content = FBIA(R.id.tv_face_content);
        mTv_confirm_login = FBIA(R.id.tv_confirm_login);
        mTv_over_login = FBIA(R.id.tv_over_login);
        mState_layout = FBIA(R.id.state_layout);
        title_line = FBIA(R.id.title_line);
        logout_result_title = FBIA(R.id.logout_result_title);
        // The title bar only appears in the deletion confirmation states; its back arrow opens
        // LogoutActivity with the user id and phone and then closes this screen.
        logout_result_title.setBgColor(R.color.white).setMiddleTv("账号注销", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FaceCheckResultActivity.this, LogoutActivity.class).putExtra("userId", userId).putExtra("myphone", inputPhone));
                finish();
            }
        });
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Type -8 skips parsing and the API call entirely; the 0 passed as num is not read by that
        // branch.
        if (mFaceType == -8) {
            initResultView(-8,0);
        } else {
            initResult();
        }
    }

    @Override
    public void initListener() {
        // Both buttons use this activity as listener, so every tap lands in onClick.
        BindingClickHelper.setOnClickListener(mTv_confirm_login, this);
        BindingClickHelper.setOnClickListener(mTv_over_login, this);
    }

    @Override
    public void onClick(View v) {
        // Taps are routed by the current label text. The "确认注销" test must come before the plain
        // "确认" test, because the deletion label also contains "确认" and would otherwise send a
        // login broadcast.
        int i = v.getId();
        if (R.id.tv_confirm_login == i) {
            if (mTv_confirm_login.getText().toString().contains("确认注销")) {
                // Without a network the second confirmation dialog is not shown at all; only a
                // toast appears.
                if (!ToolUtils.hasNetWorkConection()) {
                    SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.str_duia_d_net_error_tip));
                    return;
                }
                LogoutTwiceDialog instance = LogoutTwiceDialog.getInstance();
                instance.logoutDialogOnClick(new LogoutTwiceDialog.loginDialogClick() {
                    @Override public void confirm() {
                        // Before deleting, asks whether a deletion is already pending: true only
                        // shows the under-review toast; false, or an error from the check, calls
                        // DeleteUser with mode 0 for type -8 and 1 for type -7. Any other type
                        // sends nothing.
                        logoutPresenter.checkDelUserMode(userId, new LogoutResponse.ICheckDeleteUserResponse() {
                            @Override public void checkDeleteUserSuccess(Boolean b1) {
                                if (b1) {
                                    SingleToastHelper.showCenterMessage("账号注销审核中，预计5-7个工作日");
                                } else {
                                    if (mFaceType == -8) {
                                        logoutPresenter.DeleteUser(userId, inputPhone, vcode,0);
                                    } else if (mFaceType == -7) {
                                        logoutPresenter.DeleteUser(userId, inputPhone, vcode,1);
                                    }
                                }
                            }

                            @Override public void checkDeleteUserError(String errorInfo) {
                                if (mFaceType == -8) {
                                    logoutPresenter.DeleteUser(userId, inputPhone, vcode,0);
                                } else if (mFaceType == -7) {
                                    logoutPresenter.DeleteUser(userId, inputPhone, vcode,1);
                                }
                            }
                        });
                    }

                    // Cancelling the second confirmation closes this whole screen, not only the
                    // dialog.
                    @Override public void cancel() {
                        finish();
                    }
                });
                instance.show(getSupportFragmentManager(), null);
            } else if (mTv_confirm_login.getText().toString().contains("确认")) {
                // 发送登录成功广播
                LoginUserInfoManage.sendLoginReceiver();
                finish();
            } else if (mTv_confirm_login.getText().toString().contains(getResources().getString(R.string.str_face_again_check))) {
                requestCameraPerm(); //再次签到
            } else if (mTv_confirm_login.getText().toString().contains(getResources().getString(R.string.str_face_end_check))) {
                // The "end check" label, set by codes 14 and 17, only closes the screen.
                finish();
            }

        } else if (R.id.tv_over_login == i) {
            // On the second button the "end check" label (codes 13 and 16) closes the screen,
            // while the contact label (codes 14 and 17) calls FaceLoginHelper.startZhichi.
            if (mTv_over_login.getText().toString().contains(getResources().getString(R.string.str_face_end_check))) {
                finish();
            } else if (mTv_over_login.getText().toString().contains(getResources().getString(R.string.str_face_contact))) {// 联系客服
                FaceLoginHelper.getInstance().startZhichi();
            }
        }
    }

    /**
     * Entry point, also used to relaunch after a retry. The bundle needs "type", plus "result"
     * unless type is -8; "delta" and "images" are read only when the result matches
     * verify_success.
     */
    public static void startActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context, FaceCheckResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 对人脸检测结果进行处理  活体检测
     */
    private void initResult() {
        // The loading view stays until a callback calls showContent; the paths that end in
        // LoginSuccessbindTag never hide it and leave through finish instead.
        mState_layout.showLoading();
        try {
            JSONObject jsonObject = new JSONObject(mResultOBJ);
            // If "result" is missing, getString throws JSONException, which is only printed; no
            // API call is made and the loading view stays up.
            String resultcode = jsonObject.getString("result");
            if (resultcode.equals(getResources().getString(R.string.verify_success))) {
                String platDelta = bundle.getString("delta");
                // The map holds raw image bytes by name; each of the three known keys is written
                // to its own path from BimpUtils, so only the images actually present become
                // files.
                Map<String, byte[]> images = (Map<String, byte[]>) bundle.getSerializable("images");

                if (images.containsKey("image_best")) {
                    byte[] image = images.get("image_best");
                    if (image != null && image.length > 0) {
                        mBestFile = new File(BimpUtils.generateImgeBestPath());
                        ToolUtils.bytesToImageFile(image, mBestFile);
                    }
                }

                if (images.containsKey("image_env")) {
                    byte[] image = images.get("image_env");
                    if (image != null && image.length > 0) {
                        mEnvFile = new File(BimpUtils.generateImgeEvnPath());
                        ToolUtils.bytesToImageFile(image, mEnvFile);
                    }
                }

                if (images.containsKey("image_action1")) {
                    byte[] image = images.get("image_action1");
                    if (image != null && image.length > 0) {
                        mActionFile = new File(BimpUtils.generateImgeActionPath());
                        ToolUtils.bytesToImageFile(image, mActionFile);
                    }
                }
                // Only types -7, -6 and -5 lead to a call here; any other type writes the files
                // and makes no request.
                if (mFaceType == -7) {
                    checkFaceForLogout(1,platDelta,mBestFile,mEnvFile,mActionFile);
                } else if (mFaceType == -6) {
                    registerFace(mBestFile); //注册人脸
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->录入");
                }else if (mFaceType == -5) {
                    checkFace(1,platDelta,mBestFile,mEnvFile,mActionFile);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->检验");
                }
            } else {
                // A failed liveness plays the failure sound and reports status 0 through checkFace
                // with a fixed delta and no images, whatever the type.
                doPlay(R.raw.meglive_failed);//播放失败的提示音
                checkFace(0,"huotijianceshibai",null,null,null);
                Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 账号注销验人脸
     */
    private void checkFaceForLogout(int status,String delta,File mBestFile, File mEnvFile, File mActionFile) {
        // The current user's id from LoginUserInfoHelper is cast to long; any exception while
        // building the request is printed and nothing else happens.
        try {
            FaceApi.checkFaceAuthForLogout((long) LoginUserInfoHelper.getInstance().getUserInfo().getId(),status,delta,mBestFile, mEnvFile, mActionFile, new MVPModelCallbacks<FaceEntity.checkFaceLogoutEntity>() {
                @Override
                public void onSuccess(FaceEntity.checkFaceLogoutEntity baseModle) {
                    mState_layout.showContent();
                    // A passed check shows the deletion confirmation (code 15) and keeps the
                    // returned code in vcode, which DeleteUser sends later.
                    if (baseModle.checkStatus) {
                        // 签到成功  返回客户端注销授权码-phone\code
                        initResultView(15, baseModle.checkNum);
                        vcode = baseModle.getCode();
                    } else {
                        // Example: checkNum 2 sets mCount to 2 and shows code 16 with 2 attempts
                        // left and a retry button; checkNum 0 shows code 14 with the contact
                        // button.
                        if (baseModle.checkNum > 0) {
                            mCount = baseModle.checkNum;
                            initResultView(16, baseModle.checkNum);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证失败----》剩余次数:" + baseModle.checkNum);
                        } else {
                            initResultView(14, 0);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--次数用完");
                        }
                    }
                }

                @Override
                public void onException(BaseModel baseModle) {
                    mState_layout.showContent();
                    // States -1, -2 and -3 skip the response body and show code 16 with the last
                    // known mCount; other states use the body's checkNum when a body exists.
                    if (baseModle.getState() != -1 && baseModle.getState() != -2 && baseModle.getState() != -3) {
                        FaceEntity.checkFaceLogoutEntity authBean = (FaceEntity.checkFaceLogoutEntity) baseModle.getResInfo();
                        if (authBean != null) {
                            if (authBean.checkNum > 0) {
                                mCount = authBean.checkNum;
                                initResultView(16, authBean.checkNum);
                            } else {
                                initResultView(14, 0);
                            }
                        } else {
                            initResultView(16, mCount);
                        }
                    } else {
                        initResultView(16, mCount);
                    }
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onException--> status 0、失败，1、成功-->" + status + baseModle.toString());
                }

                @Override
                public void onError(Throwable e) {
                    // On a transport error the count is unchanged, code 16 is shown and a generic
                    // error toast appears.
                    mState_layout.showContent();
                    initResultView(16, mCount);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onError-->: status 0、失败，1、成功-->当前" + status + "-->" + e.toString());
                    SingleToastHelper.showCenterMessage(getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证人脸接口
     */
    private void checkFace(int status,String delta,File mBestFile, File mEnvFile, File mActionFile) {
        try {
            FaceApi.checkFaceAuth((long) LoginUserInfoHelper.getInstance().getUserInfo().getId(),status,delta,mBestFile, mEnvFile, mActionFile, new MVPModelCallbacks<FaceEntity.checkFaceEntity>() {
                @Override
                public void onSuccess(FaceEntity.checkFaceEntity baseModle) {
                    // A passed check shows the deletion confirmation for type -7; every other type
                    // completes the login, which finishes this screen.
                    if (baseModle.checkStatus) {
                        if (mFaceType == -7) {
                            initResultView(15, baseModle.checkNum);
                        } else {
                            LoginSuccessbindTag();// 设置保存登录，绑定tag
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证通过");

                        }
                    } else {
                        // The login path uses codes 13 and 17 where the deletion path uses 16 and
                        // 14: with checkNum 3, mCount becomes 3 and code 13 shows 3 attempts; with
                        // 0, code 17 offers contact instead of retry.
                        mState_layout.showContent();
                        if (baseModle.checkNum > 0) {
                            mCount = baseModle.checkNum;
                            initResultView(13, baseModle.checkNum);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证失败----》剩余次数:" + baseModle.checkNum);
                        } else {
                            initResultView(17, 0);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--次数用完");
                        }
                    }
                }

                @Override
                public void onException(BaseModel baseModle) {
                    mState_layout.showContent();
                    // Same state rule as the deletion check: -1, -2 and -3 fall back to code 13
                    // with the current mCount, other states read checkNum from the body when
                    // present.
                    if (baseModle.getState() != -1 && baseModle.getState() != -2 && baseModle.getState() != -3) {
                        FaceEntity.checkFaceEntity authBean = (FaceEntity.checkFaceEntity) baseModle.getResInfo();
                        if (authBean != null) {
                            if (authBean.checkNum > 0) {
                                mCount = authBean.checkNum;
                                initResultView(13, authBean.checkNum);
                            } else {
                                initResultView(17, 0);
                            }
                        } else {
                            initResultView(13, mCount);
                        }
                    } else {
                        initResultView(13, mCount);
                    }
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onException--> status 0、失败，1、成功-->" + status + baseModle.toString());
                }

                @Override
                public void onError(Throwable e) {
                    mState_layout.showContent();
                    initResultView(13, mCount);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onError-->: status 0、失败，1、成功-->当前" + status + "-->" + e.toString());
                    SingleToastHelper.showCenterMessage(getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册人脸
     */
    private void registerFace(File mBestFile) {
        try {
            // Registration sends only the best image; the environment and action files are not
            // part of this request.
            FaceApi.registerFace((long) LoginUserInfoHelper.getInstance().getUserInfo().getId(), mBestFile, new MVPModelCallbacks<String>() {
                @Override
                public void onSuccess(String baseModle) {
                    // A successful registration goes straight to login completion without showing
                    // a result view.
                    LoginSuccessbindTag();// 设置保存登录，绑定tag
                }

                @Override
                public void onException(BaseModel baseModle) {
                    mState_layout.showContent();
                    // State -7 shows code 14 (no attempts, contact button); any other state shows
                    // code 13 with the current mCount. The server's stateInfo is shown as a toast
                    // in both cases.
                    if (baseModle.getState() == -7) {
                        initResultView(14, 0);
                    } else {
                        initResultView(13, mCount);
                    }
                    Log.e("login模块", "登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onException-->:" + baseModle.toString());
                    SingleToastHelper.showCenterMessage(baseModle.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    mState_layout.showContent();
                    initResultView(13, mCount);
                    Log.e("login模块", "登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onError-->:" + e.toString());
                    SingleToastHelper.showCenterMessage(getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 认证通过并设置登录绑定tag
     */
    private void LoginSuccessbindTag() {
        // Stores the authority data first, then waits for UpdateUserState to report completion
        // before saving the account, sending the auth and login broadcasts, posting
        // LoginInSuccessMsg and finishing; finish comes last so everything is sent from a live
        // activity.
        PublicLoginInitDataUtils.getInstance().insertAuthorityMsg(FaceCheckResultActivity.this,
                LoginUserInfoHelper.getInstance().getUserInfo());

        UpdateUserState.getUpdateUserState(new UpdateUserState.UpdateUserFinish() {
            @Override
            public void updateFinish() {
                // The logged-in user's mobile number is saved as the account through
                // ClassPreferences.SetPWAccount.
                ClassPreferences.SetPWAccount(LoginUserInfoHelper.getInstance().getUserInfo().getMobile());
                // 授权登录
                duiaAuthlogin(FaceCheckResultActivity.this);

                //使用广播，发送登录成功消息
                LoginUserInfoManage.sendLoginReceiver();
                EventBusHelper.post(new LoginInSuccessMsg());
                finish();
            }
        });
    }

    /**
     * 状态设置
     */
    private void initResultView(int resultCode, int num) {
        // The title bar and divider are hidden on every call and switched back on only by the
        // deletion states, so other states never show them.
        logout_result_title.setVisibility(View.GONE);
        title_line.setVisibility(View.GONE);
        // Result codes: 12 is login success, 13 and 16 are failures with attempts left, 14 and 17
        // mean no attempts left, and 15 and -8 show the logout confirmation. 13, 14 and 17 reset
        // the stored user info; 16 keeps it.
        if (resultCode == 12) {
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_ok);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_success_title));
            mTv_face_content.setText(getResources().getString(R.string.str_face_success_content));
            mTv_confirm_login.setText("确认");
            mTv_over_login.setVisibility(View.GONE);
        } else if (resultCode == 13) {
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_error_title));
            // num is substituted into the attempt-count string resource, so the text shows the
            // remaining attempts passed in.
            mTv_face_content.setText(String.format(getResources().getString(R.string.str_face_error_count, num)));
            mTv_confirm_login.setText(getResources().getString(R.string.str_face_again_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(R.string.str_face_end_check));
            LoginUserInfoHelper.getInstance().resetUserInfo();
        } else if (resultCode == 14) {
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_error_title));
            mTv_face_content.setText(getResources().getString(R.string.str_face_count_over));
            mTv_confirm_login.setText(getResources().getString(R.string.str_face_end_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(R.string.str_face_contact));
            LoginUserInfoHelper.getInstance().resetUserInfo();
        } else if (resultCode == 15) {
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_ok);
            // In both deletion states the icon is set and then hidden, so only the texts and the
            // single confirm button are visible.
            mIv_face_result_icon.setVisibility(View.GONE);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_successLogout_title));
            mTv_face_content.setText(getResources().getString(R.string.str_face_successLogout_content));
            mTv_confirm_login.setText("确认注销");
            title_line.setVisibility(View.VISIBLE);
            logout_result_title.setVisibility(View.VISIBLE);
            mTv_over_login.setVisibility(View.GONE);
        } else if (resultCode == -8){
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_ok);
            mIv_face_result_icon.setVisibility(View.GONE);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_successLogout_title));
            mTv_face_content.setText(getResources().getString(R.string.str_face_successLogout_content));
            mTv_confirm_login.setText("确认注销");
            title_line.setVisibility(View.VISIBLE);
            logout_result_title.setVisibility(View.VISIBLE);
            mTv_over_login.setVisibility(View.GONE);
        } else if (resultCode == 17) {
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_error_title));
            mTv_face_content.setText(getResources().getString(R.string.str_face_count_over));
            mTv_confirm_login.setText(getResources().getString(R.string.str_face_end_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(R.string.str_face_contact));
            LoginUserInfoHelper.getInstance().resetUserInfo();
        } else if (resultCode == 16) {
            mIv_face_result_icon.setImageResource(R.drawable.v4_2_face_check_error);
            mTv_face_check_title.setText(getResources().getString(R.string.str_face_error_title));
            mTv_face_content.setText(String.format(getResources().getString(R.string.str_face_error_count, num)));
            mTv_confirm_login.setText(getResources().getString(R.string.str_face_again_check));
            mTv_over_login.setVisibility(View.VISIBLE);
            mTv_over_login.setText(getResources().getString(R.string.str_face_end_check));
        }
        // A code that matches no branch only hides the title bar and divider; the other views keep
        // their previous contents.
        Log.e("FaceCheckResultActivity", "登录 - 返回000：" + resultCode);
    }

    /**
     * 播放音频提示
     */
    private void doPlay (int id){
        // One player is reused; reset clears any earlier source so a new raw resource can be set
        // on it.
        if (mMediaPlayer==null){
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.reset();
        try {
            AssetFileDescriptor afd = getResources().openRawResourceFd(id);
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            afd.close();
            // prepare is the blocking variant, so the sound is loaded on the calling thread before
            // start; any failure is printed and no sound plays.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera permission is needed before the liveness screen opens: granting calls
     * enterNextPage, denying shows OutOfPermissionDialog and leaves this screen as it is.
     */
    private void requestCameraPerm() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.CAMERA")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        enterNextPage();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        OutOfPermissionDialog instance = OutOfPermissionDialog.getInstance();
                        instance.setContext(FaceCheckResultActivity.this);
                        instance.show(getSupportFragmentManager(), null);
                    }
                }).start();
    }

    @Override
    protected void onDestroy() {
        // The player exists only if doPlay ran, hence the null check before releasing it.
        super.onDestroy();
        Log.e("FaceCheckResultActivity", "登录 - 返回");
        if (mMediaPlayer!=null){
            mMediaPlayer.reset();
            mMediaPlayer.release();
        }

    }

    /**
     * 进入活体检测页面
     */
    private void enterNextPage() {
        Intent intent = new Intent(this, LivenessActivity.class);
        // Request code 100 is the one onActivityResult matches.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 100 is handled; a cancelled liveness leaves this screen
        // unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bundle bundle =data.getExtras();
            // The liveness extras plus the current type relaunch this activity, so the new
            // instance runs initResult on the fresh result while this one finishes.
            bundle.putInt("type",mFaceType);
            startActivity(this,bundle);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The contains test matches labels with "确认" but skips the logout label "确认注销", so the
        // login broadcast does not go out there.
        super.onBackPressed();
        if (mTv_confirm_login != null) {
            if (mTv_confirm_login.getText().toString().contains("确认") && !mTv_confirm_login.getText().toString().contains("确认注销")) {
                // 发送登录成功广播
                LoginUserInfoManage.sendLoginReceiver();
                finish();
            }
        }
    }

    /**
     * Runs on the main thread for each FaceOverZixun event and closes this screen unless it is
     * already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaceZixun(FaceOverZixun zixun) {
        if (!this.isFinishing()) {
            finish();
        }
    }

    /**
     * 授权登录
     * <p>
     * duiaAuth 授权登录:传入DUIA_AUTH_LOGIN并且不为空，则为授权登录
     * DUIA_AUTH_BROADCAST授权广播，Action为此字符串+.duiaAuthLogin（注：没传入则action为com.duia.duiaAuthLogin）
     */
    private void duiaAuthlogin(Activity duiaAuth) {
        // Acts only when LoginIntentHelper holds a bundle with a non-empty DUIA_AUTH_LOGIN.
        // Example: DUIA_AUTH_BROADCAST "a.b" gives action "a.b.duiaAuthLogin"; when it is empty
        // the fixed action is used. After sending, the task moves to the background.
        if (LoginIntentHelper.getInstance().getBundle() != null) {
            if (!(TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN")))) {
                Intent authIntent = new Intent();
                if (LoginIntentHelper.getInstance().getBundle() != null && !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST"))) {
                    authIntent.setAction(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST") + ".duiaAuthLogin");
                } else {
                    authIntent.setAction("com.evdanix.duiaAuthLogin");
                }
                duiaAuth.sendBroadcast(authIntent);
                duiaAuth.moveTaskToBack(true);
            }
        }
    }

    @Override
    public void deleteUserSuccess(DelUserModeEntity delUserModeEntity) {
        // A true deleteStatus shows a success toast, sends the logout broadcast through
        // BroadcastSender, posts LogoutEvent and closes the screen; false only shows a failure
        // toast and keeps the confirmation visible.
        if (delUserModeEntity.getDeleteStatus()) {
            SingleToastHelper.showCenterMessage("注销成功");
            Intent intent = new Intent();
            intent.setAction("duia.login.outside.logout.success");
            BroadcastSender.getInstance(AppHelper.context()).sendBroadcast(intent);
            EventBusHelper.post(new LogoutEvent());
            finish();
        } else {
            SingleToastHelper.showCenterMessage("注销失败");
        }
    }

    @Override public void deleteUserError(String errorInfo) {
        // The error is only logged; index 2 of the stack trace is the frame that called this
        // method, so its line number goes into the log. No toast appears and the screen stays as
        // it is.
        Log.e("FaceCheckResultActivity",
                "(deleteUserError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->" + errorInfo);
    }

}
