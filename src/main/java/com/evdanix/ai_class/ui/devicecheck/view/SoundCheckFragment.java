/*
 * Runs the sound page: it checks the microphone permission, plays the tape animation and records
 * until SoundRecorder reports that sound was heard. Each time the page becomes visible, it joins
 * EventBus, posts event 2 so the activity starts its countdown, and rebuilds the view. When
 * hidden, it leaves the bus and releases the recorder. A successful check posts event 3 one second
 * later, which sends the activity to the result screen. Events 110 and 111 from the exit dialog
 * stop and restart recording, and event 1 also starts it.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseLazyFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.IntHolder;
import unnamed.PermissionNames;
import unnamed.PermissionUtils;
import unnamed.SoundRecorder;

/**
 * 音频录制的界面
 */
public class SoundCheckFragment extends BaseLazyFragment {

    private String recordPermission = Manifest.permission.RECORD_AUDIO;
    private TextView hintView, goSettingView;
    String hintText = "匀速读出数字 36574129";
    private AnimationDrawable tapeAnimation;

    //录音
    private SoundRecorder recorder;

    @Override
    protected int getLayoutId() {
        return R.layout.ai_fragment_sound_check_layout;
    }
    protected void initView() {
        hintView = findView(R.id.tv_hind);
        goSettingView = findView(R.id.tv_go_sound_setting);
        ImageView imageView = findView(R.id.iv_tape_anim);
        // The drawable is cast to AnimationDrawable, so the resource must be an animation list.
        // The later null checks only cover getDrawable returning null.
        tapeAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.ai_sound_check_anim);
        if (tapeAnimation != null) {
            imageView.setBackgroundDrawable(tapeAnimation);
        }

        // Without the permission, recording is not started; the settings prompt is shown instead.
        if(PermissionUtils.isAuthPermission(getActivity(),recordPermission)) {
            startSoundCheck();
        } else {
            goSettingView.setVisibility(View.VISIBLE);
        }

        goSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the audio permission group at runtime. Only a grant is handled, so a
                // denial leaves the prompt on screen.
                AndPermission.with(getContext())
                        .runtime()
                        .permission(PermissionNames.PermissionGroup.audio)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(Object data) {
                                if (tapeAnimation != null) {
                                    tapeAnimation.start();
                                    hintView.setText(hintText);
                                    goSettingView.setVisibility(View.GONE);
                                    // Recording starts only if the page is still the one the user
                                    // sees. Otherwise it waits for the next time the page becomes
                                    // visible.
                                    if (getUserVisibleHint()) {
                                        startSoundCheck();
                                    }
                                }
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Starts the animation and a new SoundRecorder, and registers the success callback. Each call
     * replaces the recorder field, so release only ever stops the latest one.
     */
    private void startSoundCheck() {
        if (tapeAnimation != null) {
            tapeAnimation.start();
        }
        hintView.setText(hintText);
        goSettingView.setVisibility(View.GONE);
        recorder = new SoundRecorder();
        if (recorder != null) {
            recorder.startRecord();
            recorder.setCheckSoundSuccess(new SoundRecorder.CheckSoundCallback() {
                @Override
                public void checkSoundSuccess() {
                    // The delay gives the user a second of feedback before the activity leaves for
                    // the result screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusHelper.post(new IntHolder(3));
                        }
                    }, 1000);
                    try {
                        // Recording stops on the first success. An exception here is printed, and
                        // event 3 has already been scheduled.
                        recorder.stopRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Stops and drops the recorder and stops the animation. Running it twice is harmless, because
     * recorder is null after the first run.
     */
    protected void releaseRecorder() {
        try {
            if (recorder != null) {
                recorder.stopRecord();
                recorder = null;
            }
            if (tapeAnimation != null) {
                tapeAnimation.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            EventBusHelper.register(this);
            // Event 2 tells the activity to lock paging and restart its 11-second countdown for
            // this page.
            EventBusHelper.post(new IntHolder(2));
            // initView runs on every show, so the permission check and click handler are refreshed
            // each time.
            initView();
        } else {
            EventBusHelper.unregister(this);
            releaseRecorder();
        }
    }



    /**
     * 添加到eventBus事件匣中
     *
     * @param holder 事件类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSoundChange(IntHolder holder) {
        if (holder.value == 1) {
            startSoundCheck();
        } else if (holder.value == 110) {
            releaseRecorder();
        } else if (holder.value == 111) {
            startSoundCheck();
        }
    }
}
