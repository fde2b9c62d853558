/*
 * Screen for editing the signed-in user's nickname. The title bar's confirm text hides the
 * keyboard and asks ChangeNickPresenter to change the nick. The IChangeNickView getters supply the
 * old name, from the cached user record, and the new name, from the edit box. On success,
 * changeNickSuccess updates the cached nickname and the local database, reports a task completion
 * through reflection, and closes the screen. The back arrow hides the keyboard and finishes
 * without saving anything.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.lang.reflect.Method;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import com.evdanix.tool_core.view.TitleView;
import duia.duiaapp.login.ui.userinfo.presenter.ChangeNickPresenter;

import unnamed.MvpView;

public class ChangeNickActivity extends MvpActivity<ChangeNickPresenter> implements IUserInfoView.IChangeNickView {


    private TitleView changenick_title;
    private EditText act_edit_user_username_et;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_change_nick;
    }

    @Override
    public void findView(View contentViews, Bundle savedInstanceState) {
        changenick_title = FBIA(R.id.changenick_title);
        act_edit_user_username_et = FBIA(R.id.act_edit_user_username_et);
    }

    @Override
    public void initView(View contentViews, Bundle savedInstanceState) {
        // The keyboard is closed in both title actions, so it never stays up once the presenter
        // call starts or the activity finishes.
        changenick_title.setBgColor(R.color.cl_ffffff)
                .setMiddleTv("修改昵称", R.color.cl_333333)
                .setRightTv("确定", R.color.cl_47c88a, 14, 10, v -> {
                    ToolUtils.closeSoftInput(this);
                    getPresenter().changeNick();
                })
        .setLeftImageView(R.drawable.v3_0_title_back_img_black, v -> {
            ToolUtils.closeSoftInput(this);
            finish();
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

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public String getOldUserName() {
        // Reads the nickname from the cached user record in LoginUserInfoHelper, not from the edit
        // box. getUserInfo must return non-null here, or this line throws.
        return LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
    }

    @Override
    public String getNewUserName() {
        // Removes every plain space, not only those at the ends. For example, " a b " becomes
        // "ab". Inner tabs stay, because replaceAll matches only the space character. An empty box
        // yields an empty string.
        return act_edit_user_username_et.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void changeNickSuccess(String newNickName) {
        ToolUtils.closeSoftInput(this);
        SingleToastHelper.showCenterMessage("昵称修改成功");
        // The cache is updated with the value the caller passes in; the edit box is not read
        // again.
        LoginUserInfoHelper.getInstance().updateNickName(newNickName);
        //修改成功后刷新本地数据库
        LoginUserInfoHelper.getInstance().updateDB();
        //通过反射上报任务完成
        try {
            // The task API is looked up by class name at run time, so this module holds no
            // compile-time reference to it. Any lookup or invoke failure is caught and only
            // printed, and the screen still finishes.
            Class<?> aClass = Class.forName("com.evdanix.tool_core.api.ReuseCoreApi");
            Method completeTasks = aClass.getDeclaredMethod("completeTasks", long.class, int.class, int.class);
            // The Class object is passed as the invoke target, which reflection ignores for a
            // static method. The arguments are the user id as a long, then the two ints exactly as
            // written.
            completeTasks.invoke(aClass, LoginUserInfoHelper.getInstance().getUserId(),6,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected ChangeNickPresenter createPresenter(MvpView iDestroyObserver) {
        // The presenter is given this activity as its view; the iDestroyObserver argument is not
        // used.
        return new ChangeNickPresenter(this);
    }
}
