/*
 * Runs the video page: it opens a camera into MySurfaceView once CAMERA permission is granted and
 * counts the first preview frame as a pass. Each time the page becomes visible, it joins EventBus,
 * posts event 2 for the activity's countdown and rebuilds the view. When hidden, it leaves the bus
 * and releases the camera. A pass posts event 5 three seconds later, and a camera that cannot be
 * opened posts event 4. Events 110 and 111 from the exit dialog hold back and then resend event 5.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import android.Manifest;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseLazyFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CameraUtil;
import unnamed.IntHolder;
import unnamed.PermissionNames;
import unnamed.PermissionUtils;

/**
 * 视频录制的界面
 */
public class VideoCheckFragment extends BaseLazyFragment implements SurfaceHolder.Callback {

    private String cameraPermission = Manifest.permission.CAMERA;
    private RelativeLayout noPermissionLayout;

    private MySurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;

    private static int cameraId = 1;
    /**
     * Set by the first call to cameraCheckSuccess and never cleared here. On event 111 it decides
     * whether event 5 is sent again.
     */
    private boolean checkPassed;

    /**
     * Set while the exit dialog is showing, so a countdown that ends then posts nothing.
     */
    private boolean paused = false;

    @Override
    protected int getLayoutId() {
        return R.layout.ai_fragment_video_check_layout;
    }

    protected void initView() {
        TextView goVideoSettingView = findView(R.id.tv_go_video_setting);
        noPermissionLayout = findView(R.id.rl_no_video_permission);
        surfaceView = findView(R.id.surfaceView);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // The surface callback is added before the camera opens, so surfaceCreated can start the
        // preview once the surface exists.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The listener does nothing, but setting one makes the surface clickable, so taps stop at
        // it.
        surfaceView.setOnClickListener(emptyClickListener);
        if(!PermissionUtils.isAuthPermission(getActivity(),cameraPermission)) {
            noPermissionLayout.setVisibility(View.VISIBLE);
        } else {
            noPermissionLayout.setVisibility(View.GONE);
        }

        goVideoSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndPermission.with(getContext())
                        .runtime()
                        .permission(PermissionNames.PermissionGroup.camera)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object data) {
                                noPermissionLayout.setVisibility(View.GONE);
                                // After a grant, the camera opens right away if surfaceHolder is
                                // set; surfaceCreated opens it only while permission is already
                                // held.
                                initCamera();

                            }
                        })
                        .start();
            }
        });
    }

    /**
     * With no open camera, it prefers the front camera, falls back to the back camera, and waits
     * for one preview frame. With a camera already open, it reopens the front one without waiting
     * for a frame.
     */
    private void initCamera() {
        if (camera == null) {
            int cameraId = CameraUtil.findFrontFacingCamera();
            if (cameraId == -1) {
                cameraId = CameraUtil.findBackFacingCamera();
            }
            if (safeCameraOpen(cameraId)) {
                try {
                    // A 90-degree display rotation fits the camera image to the portrait screen
                    // this activity locks to.
                    camera.setDisplayOrientation(90);
                    camera.setPreviewDisplay(surfaceHolder);
                    camera.startPreview();
                    // A one-shot callback fires on the first frame only, starting the 3-second
                    // countdown to event 5 once.
                    camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                        @Override
                        public void onPreviewFrame(byte[] data, Camera camera) {
                            cameraCheckSuccess(3);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Event 4 tells the activity the video check did not pass.
                EventBusHelper.post(new IntHolder(4));
            }
        } else {
            resetCamera(CameraUtil.findFrontFacingCamera());
        }
    }

    /**
     * Releases and reopens the camera by id and restarts the preview. An id of -1 or no open
     * camera posts event 4 instead.
     */
    private void resetCamera(int cameraId) {
        try {
            if (cameraId != -1 && camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
                camera = Camera.open(cameraId);
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } else {
                EventBusHelper.post(new IntHolder(4));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without the permission nothing opens here; the settings prompt from initView covers that
        // case.
        if (PermissionUtils.isAuthPermission(getActivity(), cameraPermission)) {
            initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Stops the preview and releases the camera so the page or another app can open it again.
     * Running it without a camera does nothing.
     */
    private void destory() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        destory();
        if (surfaceHolder != null) {
            // Dropping both references means the next initView must fetch the view and holder
            // again, which it does each time the page is shown.
            surfaceHolder = null;
        }
        if (surfaceView != null) {
            surfaceView = null;
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            EventBusHelper.register(this);
            EventBusHelper.post(new IntHolder(2));
            initView();
        } else {
            EventBusHelper.unregister(this);
            destory();
        }
    }

    /**
     * Releases any camera held first, then opens the given id. It returns false if Camera.open
     * throws, for example for an id of -1 or a busy camera.
     */
    private boolean safeCameraOpen(int cameraId) {
        boolean qOpened = false;
        try {
            destory();
            camera = Camera.open(cameraId);
            qOpened = (camera != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qOpened;
    }

    /**
     * 添加到eventBus事件匣中
     *
     * @param holder 事件类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSoundChange(IntHolder holder) {
        if (holder.value == 110) {
            paused = true;
        } else if (holder.value == 111) {
            paused = false;
            if(checkPassed) {
                // A 1-second countdown is used here, so a pass whose event 5 was held back by the
                // dialog is sent shortly after cancel.
                cameraCheckSuccess(1);
            }
        }
    }

    /**
     * Marks the check passed and posts event 5 after the given number of seconds, unless paused is
     * set when the countdown ends.
     */
    private void cameraCheckSuccess(int seconds) {
        checkPassed = true;
        CountDownTimer countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Paused is read when the countdown ends, not when it starts. A dialog opened
                // during the wait therefore suppresses event 5 until event 111 resends it.
                if (!paused) {
                    EventBusHelper.post(new IntHolder(5));
                }
            }
        };
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * Used in initView on the surface; it only makes the view clickable.
     */
    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

}
