/*
 * Account cancellation screen. It reads the phone and user id from the launching intent and starts
 * the liveness-license fetch on a background thread. Tapping the cancel button asks the server
 * which verification mode applies to this user. Mode 1 leads, while attempts remain, through
 * camera permission to the liveness screen, whose result goes to the face-check result screen with
 * type -7, count, user id and phone. Any other non-negative mode sends a verification code and
 * opens the code-entry screen whether sending succeeds or fails. A notice link opens a web page
 * chosen by the configured API environment. Two presenters are used: one created here for the mode
 * query and one supplied through createPresenter for sending codes.
 */
package duia.duiaapp.login.ui.logout;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.gyf.immersionbar.BarHide;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import com.evdanix.tool_core.waplogin.NormalWebViewActivity;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import com.evdanix.tool_core.view.TitleView;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.logout.presenter.LogoutIdentityVerifyPresenter;
import duia.duiaapp.login.ui.logout.presenter.LogoutPresenter;
import duia.duiaapp.login.ui.logout.presenter.LogoutResponse;
import duia.duiaapp.login.ui.logout.view.LogoutView;

import unnamed.DeviceUtils;
import unnamed.LivenessLicenseHelper;
import unnamed.MvpView;

public class LogoutActivity extends MvpActivity<LogoutIdentityVerifyPresenter>
    implements LogoutResponse.IDelUserModelResponse,LogoutView.ILogoutIdentityVerify,LogoutView.ILogoutVerify{

  /**
   * Created with this activity, which implements the delete-mode response callbacks further down.
   */
  LogoutPresenter logoutPresenter;
  TitleView logout_title;
  TextView act_logout, logoutAccountNotice;
  public String mPhone;
  long userId;
  /**
   * Both start at -1 until a server reply fills them. A negative mode is treated as a failed
   * request.
   */
  int faceCheckNum = -1;
  int logoutMode = -1;
  /**
   * Remaining attempts copied from faceCheckNum and forwarded to the result screen.
   */
  private int count;

  @Override
  public int getCreateViewLayoutId() {
    return R.layout.activity_logout;
  }

  @Override
  public void initDataBeforeView() {
    logoutPresenter = new LogoutPresenter(this);

    Intent intent = getIntent();
    // mPhone stays null when the extra is missing.
    if (intent.getStringExtra("myphone") != null) {
      mPhone = intent.getStringExtra("myphone");
    }
    // Read as an int with -1 as the default, then stored in a long field.
    userId = intent.getIntExtra("userId", -1);

    // The license fetch starts before any view is built and runs off the main thread.
    netWorkWarranty();
  }

  @Override
  public void findView(View view, Bundle savedInstanceState) {

    logout_title = (TitleView) FBIA(R.id.logout_title);
    act_logout = (TextView) FBIA(R.id.act_logout);
    logoutAccountNotice = (TextView) FBIA(R.id.logoutAccountNotice);
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {

    logout_title
        .setBgColor(R.color.cl_00000000)
        .setMiddleTv("账号注销", R.color.cl_333333)
        .setLeftImageView(
            R.drawable.v3_0_title_back_img_black,
            new TitleView.ClickListener() {
              @Override
              public void onClick(View v) {
                finish();
              }
            });
  }

  private void netWorkWarranty() {
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                // 授权
                LivenessLicenseHelper licenseHelper = new LivenessLicenseHelper(LogoutActivity.this);
                final LivenessLicenseManager licenseManager = new LivenessLicenseManager(LogoutActivity.this);
                licenseHelper.registerLicenseManager(licenseManager);
                licenseHelper.takeLicenseFromNetwork(DeviceUtils.getUUIDString(LogoutActivity.this));
              }
            })
        .start();
  }

  @Override
  public void initDataAfterView() {}

  @Override
  public void initListener() {
    BindingClickHelper.setOnClickListener(act_logout, this);
    BindingClickHelper.setOnClickListener(logoutAccountNotice, this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // The network check guards both clickable views, so the notice page also needs a connection.
    if (!ToolUtils.hasNetWorkConection()) {
      SingleToastHelper.showCenterMessage(
          AppHelper.context().getString(R.string.str_duia_d_net_error_tip));
      return;
    }
    if (id == R.id.act_logout) {
      logoutPresenter.DelUserMode(userId);

    } else if (id == R.id.logoutAccountNotice) {
      // 按当前环境选择注销须知页面地址
      String url = "";
      // Matching ignores case, so a value such as RELEASE picks the same page as release. Any
      // other environment leaves url empty.
      if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
        url = "https://list.rd.learning.example/cancellation";
      } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
        url = "https://list.test.learning.example/cancellation";
      } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
        url = "https://list.learning.example/cancellation";
      }

      Intent intent = new Intent(LogoutActivity.this, NormalWebViewActivity.class);
      intent.putExtra("title", "《账号注销须知》");
      intent.putExtra("url", url);
      startActivity(intent);
    }
  }

  public void sendCode(int type) {
    // An invalid or missing phone number shows a toast and sends nothing. Otherwise the request
    // goes to the presenter from createPresenter, and both sendCodeSucess and sendCodeError open
    // the code-entry screen.
    if (!ToolUtils.isMobileNO(mPhone)) {
      SingleToastHelper.showCenterMessage(
          AppHelper.context().getResources().getString(R.string.str_duia_d_errophone));
      return;
    }
    getPresenter().sendCodeForLogout(1);
  }

  private void requestPermission() {
    // 魅族 比较特殊 单独拿出来处理
    String brand = Build.BRAND;
    String model = Build.MODEL;
    // One specific device brand and model skips the runtime permission request and goes straight
    // to detection. Other devices request the camera permission, and a denial shows the permission
    // dialog.
    if (brand.equals("Meizu") && model.equals("MX5")) {
      enterNextPage();
    } else {
      AndPermission.with(this)
          .runtime()
          .permission("android.permission.CAMERA")
          .onGranted(
              new Action() {
                @Override
                public void onAction(Object data) {
                  enterNextPage();
                }
              })
          .onDenied(
              new Action() {
                @Override
                public void onAction(Object data) {
                  OutOfPermissionDialog dialog = OutOfPermissionDialog.getInstance();
                  dialog.setContext(LogoutActivity.this);
                  dialog.show(getSupportFragmentManager(), null);
                }
              })
          .start();
    }
  }

  /** 进入下一页 */
  private void enterNextPage() {
    Intent intent = new Intent(LogoutActivity.this, LivenessActivity.class);
    startActivityForResult(intent, LOGOUT_LIVENESS);
  }

  /**
   * Request code for the liveness screen, distinct from the 100 used by the login face-check
   * screen.
   */
  public static final int LOGOUT_LIVENESS = 101;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On success the liveness extras get type -7, count, user id and phone. They then open the
    // result screen directly by intent, and this screen closes.
    if (requestCode == LOGOUT_LIVENESS && resultCode == RESULT_OK) {
      Bundle extras = data.getExtras();
      extras.putInt("type", -7);
      extras.putInt("count", count);
      extras.putLong("userId", userId);
      extras.putString("myphone", mPhone);
      Intent intent = new Intent(LogoutActivity.this, FaceCheckResultActivity.class);
      intent.putExtras(extras);
      startActivity(intent);
      finish();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    mImmersionBar
        .fitsSystemWindows(true)
        .statusBarColor(R.color.white)
        .hideBar(BarHide.FLAG_SHOW_BAR)
        .init();
  }

  @Override
  protected LogoutIdentityVerifyPresenter createPresenter(MvpView presenterFactory) {
    return new LogoutIdentityVerifyPresenter(this);
  }

  @Override
  public String getInputPhone() {
    return mPhone;
  }

  @Override
  public String getInputCode() {
    return null;
  }

  @Override
  public void checkLoginSucessForLogout(String phoneNum, String logoutCode, String verifyId) {}

  @Override
  public void checkLoginErroForLogout() {}

  @Override
  public void sendCodeError() {
    // Even a failed send opens the code-entry screen. The sendCodeType extra tells that screen
    // which case occurred, and this screen finishes.
    Intent intent = new Intent(LogoutActivity.this, LogoutVerifyCodeActivity.class);
    intent.putExtra("myphone", mPhone);
    intent.putExtra("userId", userId);
    intent.putExtra("sendCodeType", "sendCodeError");
    startActivity(intent);
    finish();
  }

  @Override
  public void sendCodeSucess(int type) {
    Intent intent = new Intent(LogoutActivity.this, LogoutVerifyCodeActivity.class);
    intent.putExtra("myphone", mPhone);
    intent.putExtra("userId", userId);
    intent.putExtra("sendCodeType", "sendCodeSuccess");
    startActivity(intent);
    finish();
  }

  @Override
  public void delUserModeSuccess(DelUserModeEntity model) {
    // Worked cases: mode 1 with checkNum 3 asks for camera permission and records count 3. Mode 1
    // with checkNum 0 shows the over-limit dialog. Mode 0 or 2 goes to sendCode, and mode -1 shows
    // a failure toast.
    faceCheckNum = model.getCheckNum();
    logoutMode = model.getLogoutMode();
    if (logoutMode < 0) {
      SingleToastHelper.showCenterMessage("请求失败");
      return;
    }
    if (logoutMode == 1) {
      if (faceCheckNum > 0) {
        // 开始 人脸识别
        requestPermission();
        count = faceCheckNum;

      } else {
        FaceCountOverDialog.getInstance().show(getSupportFragmentManager(), null);
      }
    } else {
      sendCode(8);
    }
  }

  @Override
  public void delUserModeError(String msg) {
    // Logs the message tagged with a line number read from the current stack trace, then shows a
    // generic failure toast.
    Log.e(
        "LogoutActivity",
        "(delUserModeError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->" + msg);
    SingleToastHelper.showCenterMessage("请求失败");
  }
}
