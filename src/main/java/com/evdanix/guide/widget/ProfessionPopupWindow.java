/*
 * Bottom popup with three image choices. A tap logs an analytics event and swaps in a pressed
 * image; the popup is dismissed after 200 ms, and at 400 ms a fixed index and its OptionBean go to
 * the ProfessionContactListener. The constructor inflates the layout, wires three throttled click
 * streams and fixes the window at screen width minus 30 dp by 233 dp. show dims the activity
 * window and places the popup 15 dp above the bottom. After 400 ms it slides the three option rows
 * up one after another, 100 ms apart. updateDate only sets the two description texts.
 */
package com.evdanix.guide.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.evdanix.guide.R;
import com.evdanix.guide.bean.GuideTotalBean;
import com.evdanix.guide.bean.OptionBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Popup with three fixed options: university, work and other. Their clicks map to optionBeans
 * indexes 0, 1 and 2, which hold one answer for each option. The activity window is dimmed to 0.6
 * while it shows.
 */
public class ProfessionPopupWindow extends PopupWindow {

    private Activity activity = null;
    private View contentView = null;
    private ProfessionContactListener contactListener = null;
    private TextView cnDesc = null;
    private TextView enDesc = null;
    /**
     * Each option has an image, which takes the tap and is swapped to a pressed drawable, and a
     * containing layout, which is what slides in and becomes visible in show.
     */
    private SimpleDraweeView universityImage = null;
    private SimpleDraweeView workImage = null;
    private SimpleDraweeView otherImage = null;
    private RelativeLayout universityLayout = null;
    private RelativeLayout workLayout = null;
    private RelativeLayout otherLayout = null;
    private SimpleDraweeView bannerImage = null;
    private int screenWidth = 0;
    /**
     * Built with three default instances at construction, so the get(0), get(1) and get(2) calls
     * in the click handlers stay in range.
     */
    private List<OptionBean> optionBeans = new ArrayList<>(Arrays.asList(new OptionBean(), new OptionBean(), new OptionBean()));
    /**
     * Bottom edge of the banner image in pixels, used only in the slide-in start offset; it holds
     * 0 until the read posted in initView runs.
     */
    private int imageBottom = 0;

    public ProfessionPopupWindow(Context context) {
        this(context, null);
    }

    public ProfessionPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfessionPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        setPopWindow();
    }

    private void initView(Context context) {
        // The context must be an Activity, or the cast throws. Its window is what show dims and
        // the dismiss listener restores.
        this.activity = (Activity) context;
        contentView = LayoutInflater.from(context).inflate(R.layout.guide_popup_bg, null);
        cnDesc = contentView.findViewById(R.id.tv_cn_desc);
        enDesc = contentView.findViewById(R.id.tv_en_desc);
        universityImage = contentView.findViewById(R.id.image_university);
        workImage = contentView.findViewById(R.id.image_work);
        otherImage = contentView.findViewById(R.id.image_other);
        universityLayout = contentView.findViewById(R.id.layout_university);
        workLayout = contentView.findViewById(R.id.layout_work);
        otherLayout = contentView.findViewById(R.id.layout_other);
        bannerImage = contentView.findViewById(R.id.sdv_img);

        // Posting defers the read to a later pass of this thread's looper. getBottom() is 0 until
        // the banner has been laid out, so the stored value stays 0 if layout hasn't happened by
        // then.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                imageBottom = bannerImage.getBottom();
            }
        });


        // Each image has its own click stream, so the one-second throttle applies per option; taps
        // on two different images within a second both go through.
        RxView.clicks(universityImage)
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许有一次点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MobclickAgent.onEvent(activity, "student_button");
                        // The pressed image shows at once, 200 ms before the first dismiss.
                        universityImage.setImageResource(R.drawable.guide_university_press);

                        // Both posts go on one handler and are timed from the tap: dismiss at 200
                        // ms, then at 400 ms dismiss again and report option 0. contactListener
                        // must be non-null when the second one runs, or the call throws.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 200);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                contactListener.contactService(optionBeans.get(0), 0);
                            }
                        }, 400);

                    }
                });


        // Same sequence as the university tap, with its own event name and pressed drawable, and
        // index 1.
        RxView.clicks(workImage)
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许有一次点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MobclickAgent.onEvent(activity,"staff_button");

                        workImage.setImageResource(R.drawable.guide_work_press);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 200);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                contactListener.contactService(optionBeans.get(1), 1);
                            }
                        }, 400);

                    }
                });


        // Same sequence again for the third option, with index 2.
        RxView.clicks(otherImage)
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许有一次点击事件
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        MobclickAgent.onEvent(activity,"other_button");

                        otherImage.setImageResource(R.drawable.guide_other_press);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        }, 200);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                                contactListener.contactService(optionBeans.get(2), 2);
                            }
                        }, 400);

                    }
                });
    }

    /**
     * Measures the screen width, then fixes the size. Example at density 3 on a 1080 px wide
     * screen: width 1080 - 90 = 990 px, height (int) (233 * 3 + 0.5) = 699 px.
     */
    private void setPopWindow() {
        // From Lollipop the display's real metrics give the width; older devices use the
        // resources' display metrics.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
        }else{
            screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        }

        setContentView(contentView);

        /** 屏幕宽度减去15dp * 2 左右两侧间距*/
        setWidth(screenWidth - ConvertUtils.dp2px(30.0F));
        float density = activity.getResources().getDisplayMetrics().density;
        // The same 233 dp appears in the slide-in start offset used in show.
        setHeight((int) (233 * density + 0.5f));
        setAnimationStyle(R.style.GuidePopAnimStyle);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xFFF));
        // Runs on every dismissal, whatever triggers it, and animates the activity window alpha
        // back from 0.6 to 1 over the same 650 ms that show uses.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当PopupWindow消失时，将activity的背景alpha还为原来的值 1.0f
                final WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                ValueAnimator animator = ValueAnimator.ofFloat(0.6f, 1f)
                        .setDuration((long) (500 * 1.3));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The same LayoutParams object is changed on each frame and passed to
                        // setAttributes again so the window applies the new alpha.
                        params.alpha = (Float)animation.getAnimatedValue();
                        activity.getWindow().setAttributes(params);
                    }
                });
                animator.start();
            }
        });
    }


    /**
     * Both description views get the same getRoleSpeech() text. totalBean and the object returned
     * by getSpeeChcraftBean() must be non-null. The options and sizes are left unchanged.
     */
    public void updateDate(GuideTotalBean totalBean){
        cnDesc.setText(totalBean.getSpeeChcraftBean().getRoleSpeech());
        enDesc.setText(totalBean.getSpeeChcraftBean().getRoleSpeech());

    }

    /**
     * 显示PopupWindow
     */
    public void show(final View view) {
        // scheduleDirect posts to the main thread, so show may be called from any thread. Dimming
        // and showing start in the same pass, and the row slides are timed from it.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                // Dims from 1 to 0.6 over 500 * 1.3 = 650 ms, the reverse of the dismiss
                // animation.
                ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.6f)
                        .setDuration((long) (500 * 1.3));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        attributes.alpha = (Float)animation.getAnimatedValue();
                        activity.getWindow().setAttributes(attributes);
                    }
                });
                animator.start();
                // Anchored bottom-centre, lifted by ConvertUtils.dp2px(15) from the bottom edge.
                showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ConvertUtils.dp2px(15.0F));

                // The rows start 400 ms after the popup is shown. The three slides then begin at
                // 400, 500 and 600 ms, each lasting 300 ms, so the last settles at 900 ms.
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnimatorSet animatorSet = new AnimatorSet();
                        // Starts at ConvertUtils.dp2px(233 - imageBottom - 33) and ends at 0. With
                        // imageBottom still 0, that is ConvertUtils.dp2px(200).
                        ObjectAnimator animator = ObjectAnimator.ofFloat(universityLayout, "translationY", ConvertUtils.dp2px(233 - imageBottom - 33), 0).setDuration(300);
                        // Visibility is switched on when the animation starts, at which point
                        // translationY already holds the start offset, so the row first appears
                        // below its resting place.
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                universityLayout.setVisibility(View.VISIBLE);
                            }

                            // The other three callbacks do nothing; AnimatorListener requires all
                            // four to be implemented.
                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animatorSet.play(animator);
                        animatorSet.start();

                        // A new handler times the remaining two rows from this moment: work at
                        // +100 ms and other at +200 ms.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                AnimatorSet animatorSet = new AnimatorSet();
                                // Same start offset as the first row, computed again from
                                // imageBottom when this runs.
                                ObjectAnimator animator = ObjectAnimator.ofFloat(workLayout, "translationY", ConvertUtils.dp2px(233 - imageBottom - 33), 0).setDuration(300);
                                animator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // As with the first row, the layout becomes visible only
                                        // once its slide begins.
                                        workLayout.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                animatorSet.play(animator);
                                animatorSet.start();
                            }
                        }, 100);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AnimatorSet animatorSet = new AnimatorSet();
                                // Third row, same offset and 300 ms duration, starting 200 ms
                                // after the first.
                                ObjectAnimator animator = ObjectAnimator.ofFloat(otherLayout, "translationY", ConvertUtils.dp2px(233 - imageBottom - 33), 0).setDuration(300);
                                animator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // The row becomes visible as its slide starts.
                                        otherLayout.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                animatorSet.play(animator);
                                animatorSet.start();
                            }
                        }, 200);

                    }
                }, 400);

            }
        });

    }



    /**
     * 点击咨询
     */
    public interface ProfessionContactListener {
       public void contactService(OptionBean optionBean, int position);
    }

    /**
     * 设置咨询点击回调
     */
    public void setMyPopWindowOnClick(ProfessionContactListener listener) {
        // Only one listener is kept, and a later call replaces it. The click handlers read it only
        // in their 400 ms callbacks, so it may be set any time before one of those fires.
        contactListener = listener;

    }
}
