/*
 * Runs the two-page device check and then opens CheckResultActivity. Progress is driven by
 * IntHolder events on EventBus and by a countdown for each page. A page that becomes visible posts
 * event 2, which locks paging and starts an 11-second countdown. Event 5 marks the video check
 * done and turns to page 1, and event 3 marks the result as reported and opens the result screen
 * at once. A countdown that ends on page 0 turns the pager itself; one that ends on page 1 opens
 * the result screen unless event 3 already has. The back key or title icon pauses everything with
 * event 110 and a dialog, whose cancel posts 111 and resumes the countdown.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.DeviceCheckDialog;
import com.evdanix.ai_class.ui.devicecheck.adapter.DecivePageradapter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.view.NoScrollViewPager;
import com.evdanix.tool_core.view.TitleView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.IntHolder;
import unnamed.PayWebLauncher;
import unnamed.PermissionUtils;

public class DeciveCheckActivity extends DActivity {

    private TextView downTimeView;
    private NoScrollViewPager viewPager;
    private LinearLayout soundCheckLayout, videoCheckLayout;
    private TitleView titleView;
    private boolean recordAuthorized;
    private boolean cameraAuthorized;
    private AudioManager audioManager;
    private ObjectAnimator rotateAnimator;
    private AnimatorSet animatorSet;
    private ImageView soundIcon, videoIcon;
    private CountDownTimer countDownTimer;

    private int remainingSeconds;//剩余倒计时

    /**
     * Set to true by event 5 and to false by event 4; read in startCheckResul to pick the result
     * code.
     */
    private boolean videoDone = false;
    private boolean countDownFinished;
    /**
     * Set to true by event 3 and back to false by event 6. It stops a countdown ending on page 1
     * from opening the result screen a second time.
     */
    private boolean resultReported = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is fixed before super.onCreate, so the layout is never built in
        // landscape first.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_decive_check;
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        viewPager = FBIA(R.id.viewpager);
        downTimeView = FBIA(R.id.tv_down_time);
        soundCheckLayout = FBIA(R.id.ll_sound_check);
        videoCheckLayout = FBIA(R.id.ll_video_check);
        titleView = FBIA(R.id.device_title);
        videoIcon = FBIA(R.id.iv_video);
        soundIcon = FBIA(R.id.iv_sound);
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void initView(View viewRoot, Bundle savedInstanceState) {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        titleView.setBgColor(R.color.cl_ffffff)
                .setMiddleTv("设备检测", R.color.cl_333333)
                .setRightImageView(R.drawable.ai_v4_30_decive_right_icon, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right-hand title icon only hands off to PayWebLauncher.showP; it
                        // does not touch the check.
                        PayWebLauncher.showP(DeciveCheckActivity.this);
                    }
                })
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow does not finish directly. It goes through the same
                        // pause-and-confirm dialog as the hardware back key.
                        showDeviceDialog();
                    }
                });

        // Page 0 starts with its icon pulsing and its arrow ring spinning. Page 1 gets the same
        // animation only from onPageSelected.
        startAnim(videoIcon, FBIA(R.id.iv_video_arrows));
        DecivePageradapter adapter = new DecivePageradapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only arriving at page 1 matters. The video icon switches to its second image,
                // and the spinner and pulse move to the sound icon; startAnim cancels the video
                // animation first.
                if (i == 1) {
                    FBIA(R.id.iv_video_arrows).setVisibility(View.GONE);
                    FBIA(R.id.iv_sound_arrows).setVisibility(View.VISIBLE);
                    videoIcon.setImageResource(R.drawable.ai_v4_30_video_check_s);
                    soundIcon.setImageResource(R.drawable.ai_v4_30_sound_check_q);
                    startAnim(soundIcon, FBIA(R.id.iv_sound_arrows));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Pauses the check while the user decides whether to leave: the countdown stops and the pages
     * are told to pause before the dialog shows.
     */
    private void showDeviceDialog() {
        stopTimer();
        // Event 110 makes SoundCheckFragment release its recorder and VideoCheckFragment hold back
        // event 5.
        EventBusHelper.post(new IntHolder(110));
        DeviceCheckDialog deviceCheckDialog = DeviceCheckDialog.getInstance();
        FragmentManager manager = getSupportFragmentManager();
        deviceCheckDialog.show(manager,null);
        deviceCheckDialog.setClickListener(new DeviceCheckDialog.DeviceCheckListener() {
            @Override
            public void OnClickListener() {
                // Confirming ends the activity without a result screen.
                DeciveCheckActivity.this.finish();
            }

            @Override
            public void OnCancelListener() {
                // Event 111 restarts the sound check and lets the video page resend event 5 if its
                // check had passed.
                EventBusHelper.post(new IntHolder(111));
                // remainingSeconds is the last whole second shown by onTick. Before the first
                // countdown no timer is resumed (event 2 starts it when the page shows); during a
                // countdown's last second it is 0, so at least one second is resumed.
                if (countDownTimer != null) {
                    countDownStart(Math.max(remainingSeconds, 1));
                }
                deviceCheckDialog.dismiss();
            }
        });
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.clicks(videoCheckLayout, this);
        BindingClickHelper.clicks(soundCheckLayout, this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed (returns true), so the activity only closes through the dialog's
            // confirm button.
            case KeyEvent.KEYCODE_BACK:
                showDeviceDialog();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Cancels any earlier pair of animators, then spins iconBg and pulses icon. The fields keep
     * only the newest pair, so stopAnim can cancel them later.
     */
    private void startAnim(final ImageView icon, View iconBg) {
        stopAnim();
        rotateAnimator = ObjectAnimator.ofFloat(iconBg, "rotation", 0f, 360f);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // One full turn every 500 ms, repeated without end until stopAnim cancels it.
        rotateAnimator.setDuration(500);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, "scaleX", 1.0f, 0.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, "scaleY", 1.0f, 0.5f);
        // A repeat count of 1 in REVERSE mode plays each scale as 1.0 to 0.5 and back once.
        scaleX.setRepeatCount(1);
        scaleY.setRepeatCount(1);
        scaleX.setRepeatMode(ObjectAnimator. REVERSE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);
        animatorSet = new AnimatorSet();
        // The set's duration is applied to both children, so each direction takes 1000 ms and the
        // whole pulse about 2 s.
        animatorSet.setDuration(1000);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the pulse ends or is cancelled, the icon is capped at 40 by 40 pixels.
                icon.setMaxHeight(40);
                icon.setMaxWidth(40);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Replaces any running countdown with a new one of the given length. Ticks fall on whole
     * seconds and update the label and remainingSeconds.
     */
    private void countDownStart(int seconds) {
        stopTimer();
        // The int product sets the total time in milliseconds, for example 11 becomes 11000 ms,
        // with one tick each 1000 ms.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so a tick at 10 999 ms shows 10 S and
                // stores 10.
                long milliseconds = millisUntilFinished / 1000;
                downTimeView.setText(showTextWithColor("检测倒计时 " + milliseconds + "S", ContextCompat.getColor(getApplicationContext(), R.color.cl_ff8b1a)));
                remainingSeconds = (int) milliseconds;
            }

            @Override
            public void onFinish() {
                try {
                    countDownFinished = true;
                    // The action depends on the page shown when time runs out. Page 0 unlocks
                    // paging and moves on with videoDone unchanged. Page 1 opens the result screen
                    // unless it was already reported.
                    if (viewPager.getCurrentItem() == 0) {
                        FBIA(R.id.iv_video_arrows).setVisibility(View.GONE);
                        // Paging was locked by event 2, so setCurrentItem is only allowed to move
                        // the pager after it is unlocked.
                        viewPager.setScroll(true);
                        viewPager.setCurrentItem(1, true);
                    } else if (viewPager.getCurrentItem() == 1) {
                        FBIA(R.id.iv_sound_arrows).setVisibility(View.GONE);
                        if (!resultReported) {
                            startCheckResul();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        countDownTimer.start();
    }

    private void stopTimer() {
        // The timer is null until the first countdownStart, so this guards the first call from
        // showDeviceDialog or onDestroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Colours the text from its first space to the end, so in "检测倒计时 7S" only " 7S" changes
     * colour. The content must contain a space, because indexOf returning -1 would make setSpan
     * throw.
     */
    private CharSequence showTextWithColor(String content, int color) {
        SpannableString sp = new SpannableString(content);
        sp.setSpan(new ForegroundColorSpan(color), content.indexOf(" "), content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and animators so that none of their callbacks reach views after the
        // activity is destroyed.
        stopTimer();
        stopAnim();
    }

    /**
     * Each animator is cancelled only if it exists and is running, so this is harmless before
     * startAnim or after both have stopped.
     */
    private void stopAnim() {
        if (animatorSet != null) {
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
        }
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
        }
    }

    /**
     * 监听检测页面发出的事件，检测完成时根据检测结果跳转
     *
     * @param holder 事件类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPageChange(IntHolder holder) {
        // Event 2 comes from each page when it becomes visible. It locks swiping and restarts the
        // countdown at 11 s, so page 1 gets a fresh 11 s after page 0.
        if (holder != null && holder.value == 2) {
            viewPager.setScroll(false);
            countDownStart(11);
        } else if (holder != null && holder.value == 3) {
            // Event 3 is handled once: the activity leaves the bus before opening the result
            // screen, and resultReported keeps a late onFinish from repeating it.
            EventBusHelper.unregister(this);
            resultReported = true;
            startCheckResul();
        } else if (holder != null && holder.value == 4) {
            // Event 4 is posted by the video page when no camera can be opened.
            videoDone = false;
        } else if (holder != null && holder.value == 5) {
            // Event 5 arrives after the camera's first preview frame. It unlocks paging and turns
            // to the sound page before the countdown ends.
            videoDone = true;
            viewPager.setScroll(true);
            viewPager.setCurrentItem(1, true);
        } else if (holder != null && holder.value == 6) {
            resultReported = false;
        }
    }

    /**
     * Records camera and audio permission state, then starts CheckResultActivity with one
     * CHECK_RESULT code between 101 and 109 and finishes this activity.
     */
    private void startCheckResul() {
        // The camera permission is read synchronously here. The audio flag below depends on when
        // PermissionHelper calls back.
        if (!PermissionUtils.isAuthPermission(this,Manifest.permission.CAMERA)) {
            cameraAuthorized = false;
        } else {
            cameraAuthorized = true;
        }
        PermissionHelper.CheckStoragePermission(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void success() {
                recordAuthorized = true;
            }

            @Override
            public void fail(List<String> permissions) {
                recordAuthorized = false;
            }
        }, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent(this, CheckResultActivity.class);
        //跳转到检测效果界面
        if (videoDone) {
            if (resultReported) {
                intent.putExtra("CHECK_RESULT", 101);
            } else {
                //提示录音权限未打开
                if (!recordAuthorized) {
                    intent.putExtra("CHECK_RESULT", 102);
                } else if (!resultReported) {
                    intent.putExtra("CHECK_RESULT", 103);
                }
            }
        } else {
            //提示摄像头未启用
            if (!cameraAuthorized) {
                if (resultReported) {
                    intent.putExtra("CHECK_RESULT", 104);
                } else {
                    //提示录音权限未打开
                    if (!recordAuthorized) {
                        intent.putExtra("CHECK_RESULT", 105);
                    } else if (!resultReported) {
                        intent.putExtra("CHECK_RESULT", 106);
                    }
                }
            } else if (!videoDone) {
                if (resultReported) {
                    intent.putExtra("CHECK_RESULT", 107);
                } else {
                    //提示录音权限未打开
                    if (!recordAuthorized) {
                        intent.putExtra("CHECK_RESULT", 108);
                    } else if (!resultReported) {
                        intent.putExtra("CHECK_RESULT", 109);
                    }
                }
            }
        }
        // finish runs right after startActivity, so back from the result screen does not come back
        // to this check.
        startActivity(intent);
        finish();
    }
}
