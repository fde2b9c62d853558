/*
 * Bottom popup that lists a popBean's options in a vertical RecyclerView through GuideSkuAdapter.
 * A tap dismisses the popup at once and, 400 ms later, hands the option and its position to the
 * GuideContactListener. The constructor inflates the layout and configures the window, measuring
 * the screen width for later sizing. Call updateDate before show, because width and height are
 * only set there. show dims the host activity window from alpha 1 to 0.6 over 650 ms, and any
 * dismissal animates it back.
 */
package com.evdanix.guide.widget;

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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.evdanix.guide.R;
import com.evdanix.guide.adapter.GuideSkuAdapter;
import com.evdanix.guide.bean.GuideTotalBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class GuidePopupWindow extends PopupWindow {

    private Activity activity = null;
    private View contentView = null;
    private GuideContactListener contactListener = null;
    private TextView cnDesc = null;
    private TextView enDesc = null;
    private int screenWidth = 0;

    private RecyclerView categoryRecycler = null;
    private GuideSkuAdapter skuAdapter = null;

    public GuidePopupWindow(Context context) {
        this(context, null);
    }

    public GuidePopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

        setPopWindow();
    }

    private void initView(Context context) {
        // The cast throws unless the context is an Activity; its window is the one dimmed and
        // restored, and its window manager supplies the screen width.
        this.activity = (Activity) context;
        contentView = LayoutInflater.from(context).inflate(R.layout.guide_sku_popup_bg, null);
        cnDesc = contentView.findViewById(R.id.tv_cn_desc);
        enDesc = contentView.findViewById(R.id.tv_en_desc);


        categoryRecycler = contentView.findViewById(R.id.rv_category);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        categoryRecycler.setLayoutManager(linearLayoutManager);


        skuAdapter = new GuideSkuAdapter(context);
        skuAdapter.setClickListener(new GuideSkuAdapter.OnSkuClickListener() {
            @Override
            public void onClick(final GuideTotalBean.OptionsBean option, final int position) {
                // new Handler() binds to the looper of the thread running this click callback.
                Handler handler = new Handler();
                // dismiss below runs first, so the popup is already closing when the listener is
                // called 400 ms later; contactListener must be non-null by then or the call
                // throws.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contactListener.contactService(option, position);
                    }
                }, 400);

                dismiss();
            }
        });
        categoryRecycler.setAdapter(skuAdapter);


    }

    private void setPopWindow() {
        // From Lollipop the display's real metrics give the width; older devices fall back to the
        // resources' display metrics.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
        }else{
            screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        }

        setContentView(contentView);
        setAnimationStyle(R.style.GuidePopAnimStyle);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0xFFF));
        // Runs on every dismissal, whatever triggers it, animating the activity window alpha from
        // 0.6 back to 1 over 500 * 1.3 = 650 ms.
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
                        params.alpha = (Float)animation.getAnimatedValue();
                        // The same LayoutParams object is changed on each frame, and setAttributes
                        // must be called again for the window to apply the new alpha.
                        activity.getWindow().setAttributes(params);
                    }
                });
                animator.start();
            }
        });
    }


    /**
     * Loads the options into the adapter and sizes the popup from their count; popBean and its
     * option list must be non-null. Example at density 3 on a 1080 px wide screen with 3 options:
     * width 1080 - 90 = 990 px, height (264 + 88) * 3 + 0.5 = 1056.5, truncated to 1056 px.
     */
    public void updateDate(GuideTotalBean.PopBean popBean){
        skuAdapter.setList(popBean.getOptionBeans());

        setWidth(screenWidth - ConvertUtils.dp2px(30.0F));
        float density = activity.getResources().getDisplayMetrics().density;
        /** 每项88dp，按选项数加一计算高度 */
        setHeight((int) ((88 * popBean.getOptionBeans().size() + 88) * density + 0.5f));
    }


    /**
     * 显示PopupWindow
     */
    public void show(final View view) {
        // scheduleDirect posts the work to the main thread, so show may be called from any thread;
        // the dim and showAtLocation then run in the same pass.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                // Mirror of the dismiss animation: 1 down to 0.6 over 650 ms.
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
            }
        });
    }



    /**
     * 点击咨询
     */
    public interface GuideContactListener {
       public void contactService(GuideTotalBean.OptionsBean option, int position);
    }

    /**
     * 设置咨询点击回调
     */
    public void setMyPopWindowOnClick(GuideContactListener listener) {
        // Only one listener is kept, and a later call replaces it. It is read only when a tap's
        // 400 ms callback fires, so it can be set any time before that.
        contactListener = listener;

    }
}
