/*
 * Authorized-login screen. It shows the current user's avatar and masked name, and offers confirm
 * and cancel. Confirm sends a broadcast whose action is built from a prefix stored in the
 * LoginIntentHelper bundle. It then posts LoginInSuccessMsg on the event bus, moves the task to
 * the back and finishes. Cancel and the back key show a cancel toast, move the task back and
 * finish, without sending a broadcast.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import unnamed.PicUrlHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg;

/**
 * 授权登陆
 */
public class DuiaAuthLoginActivity extends DActivity {

    private SimpleDraweeView mSdv_pic;
    private TextView mTv_name;
    private TextView mTv_auth_login;
    private TextView mTv_auth_login_cancel;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_duia_auth_login;
    }

    @Override
    public void findView(View contentViews, Bundle savedInstanceState) {
        mSdv_pic = FBIA(R.id.sdv_pic);
        mTv_name = FBIA(R.id.tv_name);
        mTv_auth_login = FBIA(R.id.tv_auth_login);
        mTv_auth_login_cancel = FBIA(R.id.tv_auth_login_cancel);
    }

    @Override
    public void initView(View contentViews, Bundle savedInstanceState) {
        String username = LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
        // Masking keeps the first and last characters: "abcdef" is shown as "a***f". Names of one
        // or two characters are shown unchanged. If checkString rejects the name, the text view
        // keeps whatever the layout set.
        if (ToolUtils.checkString(username)){
            if (username.length() > 2){
                mTv_name.setText(username.charAt(0)+"***"+username.charAt(username.length()-1));
            }else {
                mTv_name.setText(LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
            }
        }
        // The placeholder image is passed along with the URL, so the view shows it while the
        // picture loads or when there is no picture.
        FrescoImageUtils.setImageUri(mSdv_pic, PicUrlHelper.getPicUrl(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()),R.drawable.duiaapp_wode_empty_user_pic);
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(mTv_auth_login,this);
        BindingClickHelper.setOnClickListener(mTv_auth_login_cancel,this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTv_auth_login){
            Intent intent=new Intent();
            // If the bundle holds a non-empty DUIA_AUTH_BROADCAST value, the action is that value
            // plus ".duiaAuthLogin"; for example, "x.y" becomes "x.y.duiaAuthLogin". Without a
            // bundle or value, a fixed default action is used.
            if(LoginIntentHelper.getInstance().getBundle()!=null && !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST"))){
                intent.setAction(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST")+".duiaAuthLogin");
            }else {
                intent.setAction("com.evdanix.duiaAuthLogin");
            }
            //发送授权登录广播
            sendBroadcast(intent);
            //通知登录成功
           EventBusHelper.post(new LoginInSuccessMsg());
            // With true, moveTaskToBack sends the whole task behind others even when this is not
            // its root activity; finish then removes this activity.
            moveTaskToBack(true);
            finish();
        }else if (v == mTv_auth_login_cancel){
            //取消授权
            cancelAuth();
        }
    }

    private void cancelAuth() {
        SingleToastHelper.showCenterMessage("取消授权");
        moveTaskToBack(true);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default onBackPressed already finishes the activity. cancelAuth then adds the toast
        // and sends the task to the back.
        super.onBackPressed();
        cancelAuth();
    }
}
