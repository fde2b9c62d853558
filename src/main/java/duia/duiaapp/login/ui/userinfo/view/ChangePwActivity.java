/*
 * Form for changing the password, with fields for the old password, the new one and a
 * confirmation. Text-change listeners keep two flags that say whether the new and confirm fields
 * each hold at least six characters. The confirm text in the title bar runs changePw, which checks
 * for empty fields, then the length flags, then whether the two new entries match, and only then
 * calls ChangePwPresenter. The getters give the presenter the old password and the confirm field's
 * text with spaces removed. On success, changePwSuccess hides the keyboard, shows a toast and
 * closes the screen.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.presenter.ChangePwPresenter;

import unnamed.MvpView;

public class ChangePwActivity extends MvpActivity<ChangePwPresenter> implements IUserInfoView.IChangePWView {

    private TitleView changepw_title;
    private EditText act_edit_user_password_old;
    private EditText act_edit_user_password_reword;
    private EditText act_edit_user_password_new;

    /**
     * Written only by the listener in initListener. It stays false until the confirm box reaches
     * six characters, and it counts raw characters including spaces.
     */
    private boolean mReword;//确认密码不少于6位
    /**
     * Same rule as mReword, but for the new-password box.
     */
    private boolean mNewpw;//新密码不少于6位

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    public void findView(View contentViews, Bundle savedInstanceState) {
        changepw_title= FBIA(R.id.changepw_title);
        act_edit_user_password_old=FBIA(R.id.act_edit_user_password_old);
        act_edit_user_password_new =FBIA(R.id.act_edit_user_password_new);
        act_edit_user_password_reword =FBIA(R.id.act_edit_user_password_reword);
    }

    @Override
    public void initView(View contentViews, Bundle savedInstanceState) {
        changepw_title.setBgColor(R.color.cl_ffffff)
                .setMiddleTv("修改密码",R.color.cl_333333)
                .setRightTv("确定", R.color.cl_47c88a, 14, 10, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        changePw();
                    }
                })
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToolUtils.closeSoftInput(ChangePwActivity.this);
                        finish();
                    }
                });
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        // The length counts untrimmed characters. Five letters plus a trailing space therefore set
        // the flag true, even though changePw compares trimmed text later.
        BindingClickHelper.setTextChangesListener(act_edit_user_password_reword, new BaseListeners.TextChangeCallback() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                if (s.length()<6){
                    mReword=false;
                }else{
                    mReword=true;
                }
            }
        });
        BindingClickHelper.setTextChangesListener(act_edit_user_password_new, new BaseListeners.TextChangeCallback() {
            @Override
            public void onTextViewChanges(CharSequence s) {
                if(s.length()<6){
                    mNewpw=false;
                }else{
                    mNewpw=true;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    //修改密码
    public void changePw(){
        // Fields are tested after trimming, so a box holding only spaces counts as empty. The last
        // condition also checks the old field's raw length.
        if(TextUtils.isEmpty(act_edit_user_password_reword.getText().toString().trim())||
                TextUtils.isEmpty(act_edit_user_password_new.getText().toString().trim())||
                TextUtils.isEmpty(act_edit_user_password_old.getText().toString().trim())||
                (act_edit_user_password_old.getText().length()<=0)){
            SingleToastHelper.showCenterMessage("请填写您的密码");
        }else{
            // Length is checked before equality. Typing 12345 in both new boxes gives the
            // six-character message rather than going on to the match check.
            if(!mReword || !mNewpw){
                SingleToastHelper.showCenterMessage("请输入至少6位的密码");
            }else if(!(act_edit_user_password_reword.getText().toString().trim()).equals(act_edit_user_password_new.getText().toString().trim())){
                SingleToastHelper.showCenterMessage("两次输入密码不一致");
            }else {
                getPresenter().changePw();
            }
        }
    }

    @Override
    public String getOldPassWord() {
        // trim removes whitespace at both ends, and replaceAll then removes inner spaces. For
        // example, " a b c " becomes "abc".
        return act_edit_user_password_old.getText().toString().trim().replaceAll(" ","");
    }

    @Override
    public String getNewPassWord() {
        // Reads the confirm field, not the new one. By the time changePw calls the presenter, both
        // fields are equal after trim, so either gives the same result.
        return act_edit_user_password_reword.getText().toString().trim().replaceAll(" ","");
    }

    @Override
    public void changePwSuccess() {
        ToolUtils.closeSoftInput(ChangePwActivity.this);
        SingleToastHelper.showCenterMessage("新密码修改成功");
        finish();
    }

    @Override
    protected ChangePwPresenter createPresenter(MvpView iDestroyObserver) {
        return new ChangePwPresenter(this);
    }
}
