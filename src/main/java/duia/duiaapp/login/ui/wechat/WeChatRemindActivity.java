/*
 * Screen that plays a looping instruction video and lets the user turn study reminders on or off.
 * Button clicks go to WeChatRemindPresenter, which answers through the view methods.
 * switchStatusChange updates the label and mIsOpen, the dialog methods ask for confirmation or a
 * follow, and the progress methods cover requests; onResume asks the presenter to refresh the
 * state. The MediaPlayer is created in initDataBeforeView, given its source in findView, prepared
 * asynchronously once the surface exists, and started from the prepared callback. The isPrepared
 * and isMediaPuase flags, shared by the lifecycle and surface callbacks, gate pause, start, seek
 * and stop on the player.
 */
package duia.duiaapp.login.ui.wechat;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.TwoBtTitleDialog;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.TwoBtContentDialog;

/**
 * 微信消息提醒
 */
public class WeChatRemindActivity extends DActivity implements
        SurfaceHolder.Callback,
        IWeChatRemindContract.View
        {
    private TitleView mTitleView;
    //课程开关按钮
    private TextView tv_wechat_btn;
    //视频播放View
    private SurfaceView fl_wechat_video;
    //学习提醒说明
    private LinearLayout ll_wechat_tips;
    //视频Url地址
    private String videoUrl = "http://video.example/wechat_remind.mp4";

    private WeChatRemindPresenter mPresenter;

    private ProgressDialog mProgressDialog;//加载中——对话框
    /**
     * Last state shown on the button; the no-argument switchStatusChange flips it.
     */
    private boolean mIsOpen = false;//是否开启学习提醒

    //视频控制
    private MediaPlayer mediaPlayer;//mediaPlayer用于播放视频
    private SurfaceHolder holder;//surfaceHolder用于管理播放的View
    /**
     * Set in onPause and read by the next surfaceCreated, which uses it to decide between
     * preparing and resuming.
     */
    private boolean isMediaPuase = false;
    private boolean isSurfaceCreated = false;
    /**
     * True once onPrepared has run; pause, stop, seek and restart are only called after that.
     */
    private boolean isPrepared = false;
    private String openId;
    String tip;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)//解决布局与状态栏重叠问题
                .statusBarDarkFont(true, 0.2f)//状态栏字体颜色为深色
                .statusBarColor(R.color.cl_f8f8f8)//设置状态栏颜色
                .navigationBarEnable(false)//不修改导航栏颜色
                .fullScreen(false)//是否全屏状态
                .init();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wechat_btn) {
            mPresenter.switchStatus();
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_wechat_remind;
    }

    @Override
    public void initDataBeforeView() {
        mPresenter = new WeChatRemindPresenter(this);
        mediaPlayer = new MediaPlayer();//创建多媒体资源
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置多媒体音频类型
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        mTitleView = FBIA(R.id.wechat_remind_title_view);
        tv_wechat_btn = FBIA(R.id.tv_wechat_btn);
        fl_wechat_video = FBIA(R.id.fl_wechat_video);
        ll_wechat_tips = FBIA(R.id.ll_wechat_tips);
        //动态调整达到适配目的
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.width = ScreenUtil.getScreenWidth(this.getApplicationContext());
        // Full screen width and 10.4/16 of the screen height, so a screen 1920 px tall gives a
        // video 1248 px tall.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(this.getApplicationContext()) * 10.4 / 16);
        fl_wechat_video.setLayoutParams(layoutParams);
//给mediaPlayer设置视频源
        try {
            // A failure here is only logged, and the screen carries on without a usable source.
            mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(videoUrl));
        } catch (Exception e) {
            Log.e("WeChatRemindActivity", "e1:" + e.toString());
        }
//获得 surfaceHolder
        holder = fl_wechat_video.getHolder();
//将这个 surfaceHolder 和当前页面中的 Activity 绑定起来
        holder.addCallback(this);

        // Starts playback only if no pause happened while preparing; after a pause, surfaceCreated
        // restarts it when the screen returns.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                if (!isMediaPuase)
                    mediaPlayer.start();
            }
        });

        // Restarting from the completion callback makes the video loop.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放结束再次播放
                mediaPlayer.start();
            }
        });
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mTitleView.setBgColor(R.color.cl_f8f8f8).
                setMiddleTv(getString(R.string.str_duia_d_me_wechat_remind),
                        R.color.cl_333333
                )
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initDataAfterView() {
        // Reads the tip text from online config once the views exist.
        tip = OnlineConfigAgent.getInstance().getConfigParams(AppHelper.context(),"wechat_remind_tip");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the button is refreshed from the presenter each
        // time.
        mPresenter.refreshState();
    }

    @Override
    public void initListener() {
        BindingClickHelper.clicks(tv_wechat_btn,this);
    }

    @Override
    public void switchStatusChange(boolean isOpen) {
        this.mIsOpen = isOpen;
        if(isOpen){
           // Reported only when the new state is open; the arguments are passed as they stand.
           ReuseCoreApi.completeTasks(LoginUserInfoHelper.getInstance().getUserId(),5,0);
        }
        if (isOpen) {
            tv_wechat_btn.setText("关闭学习提醒");
        } else {
            tv_wechat_btn.setText("开启学习提醒");
        }
    }

    @Override
    public void switchStatusChange() {
        // Flips mIsOpen, so it relies on mIsOpen matching the last state shown.
        switchStatusChange(!mIsOpen);
    }

    @Override
    public void showOffRemindDialog() {
        TwoBtContentDialog.getInstance(false, false, Gravity.CENTER)
                .setActionRightTv("取消")
                .setActionLeftTv("关闭")
                .setContentTv("关闭后学途公众号将不再为\n您推送学习消息提醒")
                .setOnLeftClickListener(new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View clickView) {
                        // Only the left button has a listener here; it asks the presenter to
                        // switch with "1".
                        mPresenter.switchStatus("1");
                    }
                }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showSubscribeDialog() {
        TwoBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                .setTitleTvLine(2)
                .setActionLeftTv("取消")
                .setActionRightTv("去关注")
                .setTitleTv("关注学途公众号后即可开通\n学习提醒")
                .setOnRightClickListener(new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View clickView) {
                        // The right button starts the follow flow through LoginXCXHelper; the left
                        // button has no listener here.
                        LoginXCXHelper.Companion.goXCX_GZ();
                    }
                }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showProgressDialog() {
        // One dialog instance is created lazily and reused for every request.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog();
        }
        mProgressDialog.setBack(false);
        mProgressDialog.show(getSupportFragmentManager(), "progressDialog");
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart pairs with unregistering in onStop, so events arrive only between
        // those two calls.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // The flag is set even before preparation, so onPrepared will not start playback if
            // the screen leaves first. Calling pause on an unprepared MediaPlayer would throw
            // IllegalStateException.
            isMediaPuase = true;
            if (isPrepared)
                mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mediaPlayer != null) {
            // stop is only valid after preparation, while release frees the player in any state.
            if (isPrepared)
                mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (holder != null) {
            holder.removeCallback(this);
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Preparation starts only when no pause is pending. After a pause the player has
            // already been prepared or is preparing, and preparing again would throw.
            isSurfaceCreated = true;
            if (!isMediaPuase)
                mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("WeChatRemindActivity", "e2:" + e.toString());
        }
        // The display is attached again on every creation, because a returning screen supplies a
        // new surface.
        mediaPlayer.setDisplay(holder);
        // Returning from a pause clears the flag and, if the player is prepared, seeks to the
        // current position and restarts playback.
        if (isMediaPuase) {
            isMediaPuase = false;
            if (isPrepared) {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the player keeps its state until a new surface arrives.
        isSurfaceCreated = false;
    }
}
