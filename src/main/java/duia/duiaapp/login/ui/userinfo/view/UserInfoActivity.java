/*
 * Account screen that shows the signed-in user's avatar, name and formatted phone number, and
 * sends taps to the nickname, password, avatar, school and logout flows. Every tap first checks
 * for a network connection. The avatar flow opens UserPhotoEditDialog and requests permissions.
 * The file that PhotoSelectUtils returns goes to UserInfoPresenter for upload;
 * uploadHeadPicSuccess then stores the new picture URL, refreshes local data and reports a task
 * through reflection. initInfo refills the views from LoginUserInfoHelper on create, on every
 * resume and after an upload, so edits made on other screens show on return.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.utils.PhotoSelectUtils;
import unnamed.PicUrlHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.evdanix.tool_core.view.TitleView;
import duia.duiaapp.login.core.view.UserPhotoEditDialog;
import duia.duiaapp.login.ui.logout.LogoutActivity;
import duia.duiaapp.login.ui.userinfo.presenter.UserInfoPresenter;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import unnamed.MvpView;

public class UserInfoActivity extends MvpActivity<UserInfoPresenter> implements IUserInfoView.IUserView{

    /**
     * Dialog position that opens the gallery picker.
     */
    public static int PHOTO = 1;
    /**
     * Dialog position for the camera. It is never assigned in this class, so it holds Java's
     * default of 0. Being public and non-final, it can still be reassigned.
     */
    public static int CAMERO;//相机

    private TitleView userinfo_title;
    private SimpleDraweeView act_user_center_photo;
    private TextView act_user_center_username;
    private TextView user_info_username;
    private  TextView user_info_view_username_nickname;
    private RelativeLayout user_infor_edit_user_name;
    private RelativeLayout act_user_info_password_edit;
    private RelativeLayout act_user_info_logout;
    private RelativeLayout act_user_school_edit;
    /**
     * Created by initLQRPhoto during initView. Both picker buttons and onActivityResult use it.
     */
    private PhotoSelectUtils mLqrPhotoSelectUtils;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void findView(View contentViews, Bundle savedInstanceState) {
        userinfo_title = FBIA(R.id.userinfo_title);
        act_user_center_photo =  FBIA(R.id.act_user_center_photo);
        act_user_center_username = FBIA(R.id.act_user_center_username);
        user_info_username =  FBIA(R.id.user_info_username);
        user_info_view_username_nickname=FBIA(R.id.user_info_view_username_nickname);
        user_infor_edit_user_name =FBIA(R.id.user_infor_edit_user_name);
        act_user_info_password_edit =FBIA(R.id.act_user_info_password_edit);
        act_user_info_logout =  FBIA(R.id.act_user_info_logout);
        act_user_school_edit =FBIA(R.id.act_user_school_edit);

        // The flag is read once, when views are found. Changing LoginConfig.ifShouldLogout later
        // does not show or hide the row on a screen that is already open.
        if (LoginConfig.ifShouldLogout){
            act_user_info_logout.setVisibility(View.VISIBLE);
        }else {
            act_user_info_logout.setVisibility(View.GONE);
        }

        // The school row appears only when the app type is 1. Otherwise it is GONE, so its click
        // listener can never fire.
        if (Constants.getAPPTYPE() == 1){
            act_user_school_edit.setVisibility(View.VISIBLE);
        }else {
            act_user_school_edit.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView(View contentViews, Bundle savedInstanceState) {
        userinfo_title.setBgColor(R.color.cl_00000000)
                .setMiddleTv("我的账户", R.color.cl_ffffff)
                .setLeftImageView(R.drawable.v3_0_title_back_img_white, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        initInfo();
        initLQRPhoto();
    }

    private void initInfo() {
        // Does nothing when the user is logged out or the info is null, so the views keep whatever
        // they showed before.
        if (LoginUserInfoHelper.getInstance().isLogin() && LoginUserInfoHelper.getInstance().getUserInfo()!=null) {
            UserInfoEntity userInfo = LoginUserInfoHelper.getInstance().getUserInfo();
            if (!TextUtils.isEmpty(userInfo.getPicUrl())) {
                // replace swaps every "//r" for "/r" before PicUrlHelper builds the URL; for
                // example, "a//rb" becomes "a/rb".
                String picUrl = userInfo.getPicUrl().replace("//r", "/r");
                FrescoImageUtils.setImageUri(act_user_center_photo, PicUrlHelper.getPicUrl(picUrl),R.drawable.duiaapp_wode_empty_user_pic);
            }else{
                // With no picture URL, the placeholder is set as the view's background instead of
                // going through Fresco.
                act_user_center_photo.setScaleType(ImageView.ScaleType.FIT_XY);
                act_user_center_photo.setBackgroundResource(R.drawable.duiaapp_wode_empty_user_pic);
            }
            act_user_center_username.setText(userInfo.getUsername());
            user_info_username.setText(ToolUtils.formatMobile(userInfo.getMobile()));
            // The same username fills both the header and the nickname row.
            user_info_view_username_nickname.setText(userInfo.getUsername());
        }
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(user_infor_edit_user_name, this);
        BindingClickHelper.setOnClickListener(act_user_info_password_edit, this);
        BindingClickHelper.setOnClickListener(act_user_center_photo, this);
        BindingClickHelper.setOnClickListener(act_user_school_edit, this);
        BindingClickHelper.setOnClickListener(act_user_info_logout, this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The network check runs before dispatch. Offline, every row, including logout and school
        // info, is blocked with the error toast.
        if (!ToolUtils.hasNetWorkConection()) {
            SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.str_duia_d_net_error_tip));
            return;
        } else {
            if (i == R.id.user_infor_edit_user_name) {
                startActivity(new Intent(this, ChangeNickActivity.class));
            } else if (i == R.id.act_user_info_password_edit) {
                // The password change goes through RetrievePhoneActivity with retrieveType
                // "changePW", rather than opening ChangePwActivity directly.
                Intent in = new Intent(this, RetrievePhoneActivity.class);
                in.putExtra("retrieveType", "changePW");
                startActivity(in);
            } else if (i == R.id.act_user_center_photo) {
                UserPhotoEditDialog photoDialog = new UserPhotoEditDialog(this, R.style.UIKit_Dialog_Fixed);
                photoDialog.setOnPositionClickListener(new UserPhotoEditDialog.OnPositionClickListener() {
                    @Override
                    public void onClick(int position) {
                        // The camera path asks for CAMERA plus both storage permissions; the
                        // gallery path asks only for the storage permissions. On any denial, only
                        // a toast is shown.
                        if (position == CAMERO) {
                            PermissionHelper.CheckStoragePermission(UserInfoActivity.this, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void success() {
                                    clickCameraBt();
                                }

                                @Override
                                public void fail(List<String> disaggreedPermissions) {
                                    SingleToastHelper.showCenterMessage("权限获取失败");
                                }
                            }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        } else if (position == PHOTO) {
                            PermissionHelper.CheckStoragePermission(UserInfoActivity.this, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void success() {
                                    clickPicsBt();
                                }

                                @Override
                                public void fail(List<String> disaggreedPermissions) {
                                    SingleToastHelper.showCenterMessage("权限获取失败");
                                }
                            }, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
                photoDialog.show();
            } else if (i == R.id.act_user_school_edit) {
                try {
                    // The school screen is looked up by class name, so this module holds no
                    // compile-time reference to it. If the class cannot be found, the tap only
                    // prints the stack trace.
                    Class<?> aClass = Class.forName("com.evdanix.duiaapp.school_roll.school.view.SchoolInfoActivity");
                    Intent pickPhotoIntent = new Intent(this, aClass);
                    startActivity(pickPhotoIntent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (i == R.id.act_user_info_logout) {
                // Passes the user id and the raw mobile number to LogoutActivity, then closes this
                // screen. getUserInfo must be non-null at this point.
                startActivity(new Intent(this, LogoutActivity.class)
                        .putExtra("userId", LoginUserInfoHelper.getInstance().getUserId())
                        .putExtra("myphone", LoginUserInfoHelper.getInstance().getUserInfo().mobile));
                finish();
            }
        }
    }

    public void clickCameraBt() {
        // Does nothing if the picker helper has not been created yet.
        if (mLqrPhotoSelectUtils != null)
            mLqrPhotoSelectUtils.takePhoto();
    }

    public void clickPicsBt() {
        if (mLqrPhotoSelectUtils != null)
            mLqrPhotoSelectUtils.selectPhoto();
    }

    private void initLQRPhoto() {
        // The callback receives the chosen or captured file and hands it to the presenter for
        // upload; outputUri is not used.
        mLqrPhotoSelectUtils = new PhotoSelectUtils(this, new PhotoSelectUtils.PhotoSelectCallback() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                getPresenter().uploadHeadPic(outputFile);
            }
        }, true);
    }

    @Override
    public void uploadHeadPicSuccess(String result) {
        // The server result is turned into a full URL before it is cached. initInfo then passes
        // that stored URL through PicUrlHelper again.
        String picUrl = PicUrlHelper.getPicUrl(result);
        SingleToastHelper.showShort("修改成功");
        LoginUserInfoHelper.getInstance().updatePic(picUrl);
        //修改成功后刷新本地数据库
        LoginUserInfoHelper.getInstance().updateDB();
        // The views are refreshed before the task report, so the new avatar shows even if the
        // reflective call fails.
        initInfo();
        //通过反射上报任务完成
        try {
            Class<?> aClass = Class.forName("com.evdanix.tool_core.api.ReuseCoreApi");
            Method completeTasks = aClass.getDeclaredMethod("completeTasks", long.class, int.class, int.class);
            // Same reflective call as in the nickname flow, but with 7 as the second argument.
            // Failures are only printed.
            completeTasks.invoke(aClass, LoginUserInfoHelper.getInstance().getUserId(),7,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets a nickname changed in ChangeNickActivity appear as soon
        // as the user comes back.
        initInfo();
    }


    @Override
    protected UserInfoPresenter createPresenter(MvpView iDestroyObserver) {
        return new UserInfoPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The helper is dereferenced directly, so initLQRPhoto must have run before any result
        // arrives.
        mLqrPhotoSelectUtils.attachToActivityForResult(requestCode, resultCode, intent);
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // A transparent bar with fitsSystemWindows(false) lets the layout draw under the status
        // bar, which matches the transparent title background set in initView.
        mImmersionBar.transparentBar()
                .fitsSystemWindows(false)
                .fullScreen(false)
                .init();
    }

}
