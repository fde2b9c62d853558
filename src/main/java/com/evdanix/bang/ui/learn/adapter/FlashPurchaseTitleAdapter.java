/*
 * Shows a one-row flash-sale header. Its hours, minutes and seconds count down once per second.
 * When the right label equals the "更多" text, a more icon also appears that opens the book shop.
 * The constructor seeds the remaining time. Each bind stops any running timer, paints the current
 * values and starts a new RxJava interval on the main thread. Every tick calls computeTime to step
 * the shared hour, minute and second fields down and repaints them, so a later bind resumes from
 * the time left rather than the starting values. At zero the timer stops and the registered
 * CountDownListener is called; cancelTimeDispose stops the timer from outside.
 */
package com.evdanix.bang.ui.learn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.frame.SkuInfoHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import pay.freelogin.WapJumpUtils;

import unnamed.AppContext2;
import com.blankj.utilcode.util.SizeUtils;

public class FlashPurchaseTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private final String more = "更多";
    private String right;

    /**
     * Remaining countdown, changed in place by computeTime on every tick; the constructor values
     * are only the starting point.
     */
    private long hours;
    private long minutes;
    private long seconds;
    private int topMargin;
    private int type;
    /**
     * Flash-sale id, passed as a string to the book-shop jump behind the more icon.
     */
    private long flashId;

    public FlashPurchaseTitleAdapter(String right, long hours, long minutes, long seconds,int topMargin,int type,long flashId) {
        this.right = right;

        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.topMargin = topMargin;
        this.type = type;
        this.flashId = flashId;
    }

    public View.OnClickListener rightClickListener;

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * onCreateLayoutHelper用于创建当前视图类型上使用的LayoutHelper
     *
     * LayoutHelper 很多不同的实现类，针对的就是不同的业务场景，完全可以自行定义需求的LayoutHelper
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // Margins in dp: 16 on the left and right, the caller's topMargin on top and 20 below; the
        // item count of 1 matches getItemCount.
        layoutHelper.setMargin(SizeUtils.dp2px(16),SizeUtils.dp2px(topMargin),SizeUtils.dp2px(16),SizeUtils.dp2px(20));
        layoutHelper.setItemCount(1);
        return layoutHelper;
    }

    /**
     * onCreateViewHolder创建视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_study_flash_purchase_title, parent, false);
        return new FlashPurchaseTitleViewHolder(itemView);
    }

    /**
     * onBindViewHolder绑定数据到视图上
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        FlashPurchaseTitleViewHolder holder = (FlashPurchaseTitleViewHolder) holder0;
        // Stops a timer left from an earlier bind, so two intervals never tick the same fields at
        // once, which would make the countdown run at double speed.
        if (timedispose != null &&!timedispose.isDisposed()) {
            timedispose.dispose();
            timedispose = null;
            // clear() keeps the container usable for the new countdown subscription below
            compositeDisposable.clear();
        }

        // Paints the current remaining time straight away, because the first tick only arrives one
        // second later.
        holder.hours.setText(getTv(hours));
        holder.minutes.setText(getTv(minutes));
        holder.seconds.setText(getTv(seconds));

        // The more icon appears only when right equals the literal "更多"; any other value,
        // including null, hides it.
        if(more.equals(right)){
            holder.ivMore.setVisibility(View.VISIBLE);
            holder.ivMore.setOnClickListener(v->{
                // The sku id is read when the icon is tapped, not when the row is bound.
                int skuid = (int) SkuInfoHelper.getSkuId(AppContext2.getContext());
                WapJumpUtils.jumpToBookShop(AppContext2.getContext(),
                        Integer.valueOf(skuid)+"",
                        "home_page","73",flashId+"",0,-1);

            });
        }else{
            holder.ivMore.setVisibility(View.GONE);
        }

        if(timedispose == null ){
            // Ticks are delivered on the main thread, so the TextViews can be updated directly
            // inside the consumer.
            timedispose = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            computeTime();
                            holder.hours.setText(getTv(hours));
                            holder.minutes.setText(getTv(minutes));
                            holder.seconds.setText(getTv(seconds));
                            // On reaching 0:00:00 the subscription disposes itself and clears the
                            // reference, so the next bind can start a fresh timer; a listener must
                            // be set by then, since it is called with no null check.
                            if( seconds == 0 && hours == 0 && minutes == 0){
                                timedispose.dispose();
                                timedispose = null;

                                mCountDownListener.CountDownCallback();
                            }
                        }
                    });
            compositeDisposable.add(timedispose);
        }
    }

    /**
     * Decrements one second, borrowing from minutes and then hours, and stops at zero. Example:
     * 1:00:00 gives seconds -1, so minutes drop to -1 and seconds become 59; hours are non-zero,
     * so minutes become 59 and hours 0, giving 0:59:59. At 0:00:00 seconds are reset to 0 and
     * nothing changes.
     */
    private void computeTime() {
        seconds--;
        if( seconds < 0) {
            if( minutes == 0 && hours == 0){
                seconds = 0;
                return;
            }
            minutes--;
            seconds = 59;
            if( minutes < 0) {
                if( hours != 0){
                    minutes = 59;
                    hours--;
                }
                if( hours < 0){
                    hours = 0;
                }
            }
        }
    }
    /**
     * Pads to two digits for the clock display, e.g. 7 gives "07" and 12 gives "12".
     */
    private String getTv( long value){
        if( value >= 10){
            return value+"";
        }else{
            return "0"+value;
        }
    }
    /**
     * Holds the running timer so that cancelTimeDispose can dispose it; it is replaced with a new
     * instance once disposed.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    private Disposable timedispose = null;
    /**
     * Set through setCountDownListener; called each time the countdown reaches zero.
     */
    private CountDownListener mCountDownListener = null;
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * 指定视图类型，当该Adapter加入到DelegateAdapter中时，原则上viewType是不可以重复的，重复了也没关系，需要在使用的Adapter中自行处理，保证唯一性
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }




    /**
     * Does nothing when no timer is running; otherwise it stops the timer, so a later bind starts
     * counting again from the remaining fields.
     */
    public void cancelTimeDispose() {
        if (timedispose != null &&!timedispose.isDisposed()) {
            timedispose.dispose();
            timedispose = null;
            compositeDisposable.dispose();
            compositeDisposable.clear();
            // a disposed container rejects new subscriptions, so the next bind needs a fresh one
            compositeDisposable = new CompositeDisposable();
        }
    }


    /**
     * Caches the label, the more icon and the three digit TextViews found in the inflated layout.
     */
    public static class FlashPurchaseTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView right;
        public ImageView ivMore;

        public TextView hours;
        public TextView minutes;
        public TextView seconds;

        public FlashPurchaseTitleViewHolder(View itemView) {
            super(itemView);
            right = itemView.findViewById(R.id.flash_tv_right);
            ivMore = itemView.findViewById(R.id.flash_iv_more);
            hours = itemView.findViewById(R.id.hours);
            minutes = itemView.findViewById(R.id.minutes);
            seconds = itemView.findViewById(R.id.seconds);
        }
    }




    public void setCountDownListener(CountDownListener countDownListener){
        this.mCountDownListener = countDownListener;
    }

    /**
     * Callback for the moment the countdown reaches zero.
     */
    public interface CountDownListener {
        public void CountDownCallback();
    }
}
