/*
 * Screen shown before face liveness detection during login. During setup it picks a hint text from
 * the type extra and starts a background thread that fetches the liveness license for this
 * device's id. Tapping start checks the network and asks the server how many face checks the
 * current user has left. On a positive count it requests camera permission and launches the
 * liveness screen for a result. A successful result is forwarded with the type and count to the
 * result screen, and this screen closes. Leaving by the title arrow or the back button resets the
 * user info held in memory, and a FaceOverZixun event delivered on the main thread also finishes
 * the screen.
 */
package duia.duiaapp.login.ui.facecheck;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.FaceApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import com.evdanix.tool_core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.login.event.FaceOverZixun;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DeviceUtils;
import unnamed.LivenessLicenseHelper;
import unnamed.SharedUtil;

/** 是否开始人脸识别 */
public class StartFaceCheckActivity extends DActivity {
  private TextView mTv_start_face;
  private TitleView mStart_face_title;
  private TextView mTv_face_hint;
  /**
   * Type passed by the launching screen. It defaults to 0, and only -5 or -6 choose a specific
   * hint.
   */
  private int mType;

  /**
   * Remaining face-check attempts reported by the server, forwarded to the result screen.
   */
  private int count;
  private SharedUtil mSharedUtil;
  private String uuid;

  /**
   * Request code that onActivityResult matches to recognise the liveness screen's reply.
   */
  public static final int PAGE_INTO_LIVENESS = 100;

  @Override
  public int getCreateViewLayoutId() {
    return R.layout.activity_start_face_check;
  }

  @Override
  public void initDataBeforeView() {
    // 获取类型
    Intent intent = getIntent();
    mType = intent.getIntExtra("type", 0);
  }

  @Override
  public void findView(View view, Bundle savedInstanceState) {
    // 绑定 控件
    mTv_start_face = (TextView) FBIA(R.id.tv_start_face);
    mStart_face_title = (TitleView) FBIA(R.id.start_face_title);
    mTv_face_hint = (TextView) FBIA(R.id.tv_face_hint);
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    String string;
    // 设置 title
    mStart_face_title
        .setBgColor(R.color.cl_00000000)
        .setLeftImageView(
            R.drawable.v3_0_title_back_img_black,
            new TitleView.ClickListener() {
              @Override
              public void onClick(View v) {
                // Clears the in-memory user info before leaving, as onBackPressed does for the
                // system back key.
                LoginUserInfoHelper.getInstance().resetUserInfoFormRAM();
                finish();
              }
            });

    // 程序初始化
    init();

    // Any other type leaves the layout's default hint.
    if (mType == -5) {
      string = getResources().getString(R.string.str_face_newphone);
      mTv_face_hint.setText(string);
    } else if (mType == -6) {
      string = getResources().getString(R.string.str_first_face);
      mTv_face_hint.setText(string);
    }

    // Runs after init because the license thread reads uuid, which init fills.
    netWorkWarranty();
  }
  /** 程序初始化 */
  private void init() {
    mSharedUtil = new SharedUtil(this);
    uuid = DeviceUtils.getUUIDString(this);
  }

  /** 检测序列号 */
  private void netWorkWarranty() {
    // The license fetch runs on its own thread, so screen setup does not wait for it.
    new Thread(
            new Runnable() {
              @Override
              public void run() {
                // 授权
                LivenessLicenseHelper licenseHelper = new LivenessLicenseHelper(StartFaceCheckActivity.this);
                final LivenessLicenseManager licenseManager = new LivenessLicenseManager(StartFaceCheckActivity.this);
                licenseHelper.registerLicenseManager(licenseManager);
                licenseHelper.takeLicenseFromNetwork(uuid);
              }
            })
        .start();
  }

  @Override
  public void initDataAfterView() {}

  @Override
  public void initListener() {
    BindingClickHelper.setOnClickListener(mTv_start_face, this);
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (R.id.tv_start_face == id) {
      // Without a connection, a toast is shown and no request is made.
      if (!ToolUtils.hasNetWorkConection()) {
        SingleToastHelper.showCenterMessage(
            AppHelper.context().getString(R.string.str_duia_d_net_error_tip));
        return;
      }
      getCheckCount();
    }
  }

  private void getCheckCount() {
    // The user id from the in-memory login info is cast to long for the API call.
    FaceApi.getFaceAuthNumber(
        (long) LoginUserInfoHelper.getInstance().getUserInfo().getId(),
        new MVPModelCallbacks<FaceEntity.checkNumEntity>() {
          @Override
          public void onSuccess(FaceEntity.checkNumEntity model) {
            // Example: a checkNum of 2 asks for camera permission and stores 2 as count. A
            // checkNum of 0 or less shows the over-limit dialog instead of starting detection.
            if (model.checkNum > 0) {

              // 开始 人脸识别
              requestPermission();
              count = model.checkNum;

            } else {
              FaceCountOverDialog.getInstance()
                  .show(getSupportFragmentManager(), null);
            }
          }

          @Override
          public void onException(BaseModel model) {
            // Server-side failures show the server's state message. Transport errors in onError
            // show a generic message instead.
            SingleToastHelper.showCenterMessage(model.getStateInfo());
            Log.e(
                "login模块",
                "登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onException-->:" + model.toString());
          }

          @Override
          public void onError(Throwable ex) {
            SingleToastHelper.showCenterMessage(getResources().getString(R.string.str_duia_d_erroinfo));
            Log.e(
                "login模块",
                "登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onError-->:" + ex.toString());
          }
        });
  }
  /** 进入下一页 */
  private void enterNextPage() {
    Intent intent = new Intent(this, LivenessActivity.class);
    startActivityForResult(intent, PAGE_INTO_LIVENESS);
  }
  /** 检测 是否拥有权限 */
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
                  dialog.setContext(StartFaceCheckActivity.this);
                  dialog.show(getSupportFragmentManager(), null);
                }
              })
          .start();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a successful return from the liveness screen continues. Its result extras are reused,
    // with type and count added, before they are handed to the result screen.
    if (requestCode == PAGE_INTO_LIVENESS && resultCode == RESULT_OK) {
      Bundle extras = data.getExtras();
      extras.putInt("type", mType);

      extras.putInt("count", count);
      FaceCheckResultActivity.startActivity(StartFaceCheckActivity.this, extras);
      finish();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getFaceZixun(FaceOverZixun faceOver) {
    // Skips finish when the activity is already finishing.
    if (!isFinishing()) {
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // Resets the in-memory user info after the default back handling, matching the title back
    // arrow.
    super.onBackPressed();
    Log.e("StartFaceCheckActivity", "登录 - 返回");
    LoginUserInfoHelper.getInstance().resetUserInfoFormRAM();
  }
}
