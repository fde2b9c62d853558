/*
 * Renders the single daily-practice card inside a vlayout DelegateAdapter: a dated title, the
 * question title, a "today" button, a main action button, a line under that button, and the
 * tx_last link. setData stores the bean and triggers a rebind. onBindViewHolder then chooses the
 * main button's label, colors, enabled flag and click target. It decides this from whether
 * getData() is present, from its state string, and from how the current time compares with
 * getReportTime() and getBeginTime(). Most clicks check login and then either open
 * QbankTransferHelper.toAnswerPage with a map of paper fields or post a "studyToLogin" event on
 * RxBus. Where the right label depends on the clock, a single 10-second interval timer kept in
 * timedispose and compositeDisposable refreshes the button until the deadline passes; each bind
 * and cancelDispose stop it first.
 */
package com.evdanix.bang.ui.learn.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.entity.bean.ZiXunBean;
import com.evdanix.bang.ui.learn.bean.StudyEverydayPriceBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.HomeAppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.QbankConstants;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.RxBus;
import unnamed.LocalCacheStore;
import unnamed.AppContext2;

/**
 * Single-card delegate for the daily practice block. The answer button's state depends on
 * getData(), getState(), getReportTime() and getBeginTime(). Where the state changes with the clock,
 * one shared 10-second timer (timedispose) updates the button until the deadline passes.
 */
public class DailyPracticeAdapter extends DelegateAdapter.Adapter<DailyPracticeAdapter.DailyPracticeViewHolder> {

    /**
     * Source of every value on the card. It must be set through setData before the first bind,
     * because onBindViewHolder dereferences it at once while getItemCount reports one item
     * regardless.
     */
    private StudyEverydayPriceBean studyEverydayPriceBean;
    /**
     * Holds the running interval timer so that a new bind (clear) or cancelDispose can stop it
     * together with anything else added here.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The one clock-driven timer for the card. Null means none is running; the timer nulls this
     * field itself once its deadline passes, and so does each place that stops it.
     */
    private Disposable timedispose = null;
    /**
     * 1,800,000 ms. A remaining time below this makes the "100" state show a minute countdown
     * instead of the generic not-yet-published label.
     */
    private long thrirtyminitesSeconds=30*60*1000;//30分钟的毫秒
    /**
     * Optional callback, null-checked at every use. Every call site in this adapter passes true
     * after it has started a navigation.
     */
    private DailyPracticelistener mListener = null;
    public DailyPracticeAdapter() {

    }

    /**
     * Replacing the bean and calling notifyDataSetChanged rebinds the one item. That rebind stops
     * any running timer and recomputes the button from the new data and the current time.
     */
    public void setData(StudyEverydayPriceBean newData) {

        this.studyEverydayPriceBean = newData;
        notifyDataSetChanged();
    }

    public void setListener(DailyPracticelistener listener) {
        this.mListener = listener;
    }

    /**
     * Lets the host screen react after the card has sent the user somewhere. The flag is always
     * true at the call sites shown here.
     */
    public interface DailyPracticelistener{
        void onDailyClick(boolean isClick);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One full-width item with no padding, matching getItemCount's fixed count of one.
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setPadding(0, 0, 0, 0);
        return layoutHelper;
    }

    @Override
    public DailyPracticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_daily_practice, parent, false);
        DailyPracticeAdapter.DailyPracticeViewHolder holder = new DailyPracticeAdapter.DailyPracticeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final DailyPracticeViewHolder countDownViewHolder, int position) {

        // The title is "每日一练 " ("daily practice") followed by getBeginDate() as formatted by
        // AppUtils.getTimeYYmmDDBySeconds.
        countDownViewHolder.tx_title.setText("每日一练 " + AppUtils.getTimeYYmmDDBySeconds(studyEverydayPriceBean.getBeginDate()));
        countDownViewHolder.tx_one.setText(studyEverydayPriceBean.getTitle());

        // Stops the timer from an earlier bind first. Creation below is skipped while timedispose
        // is non-null, so an old timer would otherwise keep running with the old holder and
        // branch, and could overwrite the label this bind is about to set.
        if (timedispose != null && !timedispose.isDisposed()) {
            timedispose.dispose();
            timedispose = null;
            // clear disposes and removes everything in the composite, so finished timers do not
            // pile up across binds. The composite itself stays usable, unlike after dispose.
            compositeDisposable.clear();
        }

        // Both times are epoch milliseconds compared with System.currentTimeMillis(). A difference
        // of zero or less means the report time has arrived, and only then is the "today" button
        // shown and wired.
        if (studyEverydayPriceBean.getReportTime() - System.currentTimeMillis() <= 0L) {
            countDownViewHolder.tx_today.setVisibility(View.VISIBLE);
            // throttleFirst keeps the first tap and ignores further taps for one second, so a
            // double tap opens the target only once.
            RxView.clicks(countDownViewHolder.tx_today).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                if (UserInfoHelper.isLogin()) {
                    // Logged-in users go to the ranking screen; everyone else gets a
                    // "studyToLogin" event posted on RxBus for whatever listens to it.
                    HomeAppUtils.jumpRankMoreActivity(AppContext2.getContext());
                } else {
                    RxBus.getDefault().post(new ZiXunBean("studyToLogin", 0, ""));
                }
            });
        } else {
            countDownViewHolder.tx_today.setVisibility(View.GONE);
        }

        //查不到
        if (studyEverydayPriceBean.getData() == null) {
            // With no user data the button is enabled, but its click only posts "studyToLogin",
            // whatever the login state.
            countDownViewHolder.tx_start_ex.setEnabled(true);
            countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex));
            countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_bang_text_color));
            countDownViewHolder.tx_start_ex.setText("开始练习");
            RxView.clicks(countDownViewHolder.tx_start_ex).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                RxBus.getDefault().post(new ZiXunBean("studyToLogin", 0, ""));
            });
            // The line under the button shows the motto "越努力，越幸运" only while the report time is
            // still ahead, and is hidden once it has passed.
            if(studyEverydayPriceBean.getReportTime() - System.currentTimeMillis() <= 0L){
                countDownViewHolder.tx_done.setVisibility(View.GONE);
            }else {
                countDownViewHolder.tx_done.setVisibility(View.VISIBLE);
                countDownViewHolder.tx_done.setText("越努力，越幸运");
            }
        } else {
            countDownViewHolder.tx_done.setVisibility(View.VISIBLE);
            // With data present, the line under the button always shows, built from
            // getData().getFinishNum().
            countDownViewHolder.tx_done.setText(studyEverydayPriceBean.getData().getFinishNum() + "人已完成");
            // An empty or null getState() skips the state checks and falls through to the begin-time
            // branches below.
            if (!TextUtils.isEmpty(studyEverydayPriceBean.getData().getState())) {
                // State "100" is split three ways on r = getReportTime() − now: answers available
                // when r ≤ 0, a minute countdown when 1 < r < thrirtyminitesSeconds, and a generic
                // not-yet-published label otherwise.
                if (studyEverydayPriceBean.getData().getState().equals("100")) {

                    if (studyEverydayPriceBean.getReportTime() - System.currentTimeMillis() <= 0L) {
                        // The report time has passed, so the button becomes an enabled "查看答案"
                        // ("view answers") button whose click opens the answer page directly.
                        countDownViewHolder.tx_start_ex.setEnabled(true);
                        countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex));
                        countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_bang_text_color));
                        countDownViewHolder.tx_start_ex.setText("查看答案");
                        RxView.clicks(countDownViewHolder.tx_start_ex).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                            // The analytics event id is the SKU group id with a fixed suffix
                            // appended, so the same tap counts under each product group
                            // separately.
                            MobclickAgent.onEvent(AppContext2.getContext(), SkuInfoHelper.getSkuGroupId(AppContext2.getContext()) + "zxsmrylztan");
                            HashMap<String, Object> extra = new HashMap<String, Object>();
                            // These keys are the contract with QbankTransferHelper.toAnswerPage.
                            // Each answer-page click in this adapter fills the same seven keys,
                            // and only "state" and "userPaperId" differ between branches.
                            extra.put("source", QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MRYL());
                            extra.put("state", this.studyEverydayPriceBean.getData().getState());
                            extra.put("id", this.studyEverydayPriceBean.getData().getPaperId());
                            extra.put("userPaperId", this.studyEverydayPriceBean.getData().getUserPaperId());
                            // The cast makes the map hold a Long. Without it, the value would box
                            // as whatever type getExamId() returns, and the receiver would see a
                            // different type.
                            extra.put("examId", (long)this.studyEverydayPriceBean.getData().getExamId());
                            extra.put("paperName", this.studyEverydayPriceBean.getData().getPaperName());
                            extra.put("topicId", this.studyEverydayPriceBean.getTopicId());
                            QbankTransferHelper.toAnswerPage(extra);
                            if(mListener != null){
                                mListener.onDailyClick(true);
                            }
                        });

                    } else if(studyEverydayPriceBean.getReportTime() - System.currentTimeMillis() > 1 && studyEverydayPriceBean.getReportTime() - System.currentTimeMillis()<thrirtyminitesSeconds){
                        // Minutes are r / 60000 with integer division, plus one, so any partial
                        // minute rounds up. The + 1 is still numeric because it comes before the
                        // string. Example: r = 125,000 ms gives 2 + 1 = 3, shown as "3分钟后公布答案"
                        // ("answers in 3 minutes"); r = 59,999 gives 0 + 1 = 1.
                        countDownViewHolder.tx_start_ex.setText((studyEverydayPriceBean.getReportTime() - System.currentTimeMillis())/60000 + 1 + "分钟后公布答案");
                        // Disabled and grey until the timer below sees the report time pass.
                        countDownViewHolder.tx_start_ex.setEnabled(false);
                        countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex_usless));
                        countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_leave_submit_bgcolor_more));
                        // Starts the shared timer only if none is held. Observable.interval emits
                        // first after 10 s and then every 10 s; observeOn moves each tick to the
                        // main thread, where the views may be touched.
                        if (timedispose == null) {
                            timedispose = Observable.interval(10000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {

                                            // Each tick re-reads the clock. Because ticks are 10 s
                                            // apart, the button can turn on up to about 10 s after
                                            // the report time; for example, a deadline 3 s after
                                            // the bind is noticed by the first tick at about 10 s.
                                            if (studyEverydayPriceBean.getReportTime() - System.currentTimeMillis() <= 0L) {
                                                countDownViewHolder.tx_start_ex.setEnabled(true);
                                                countDownViewHolder.tx_start_ex.setText("查看答案");
                                                countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex));
                                                countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_bang_text_color));
                                                // The click is wired only at this moment, because
                                                // the button stays disabled and unwired while
                                                // counting down. This handler also checks login
                                                // before opening the answer page.
                                                RxView.clicks(countDownViewHolder.tx_start_ex).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                                                    if (UserInfoHelper.isLogin()) {
                                                        MobclickAgent.onEvent(AppContext2.getContext(), SkuInfoHelper.getSkuGroupId(AppContext2.getContext()) + "zxsmrylztan");
                                                        HashMap<String, Object> extra = new HashMap<String, Object>();
                                                        extra.put("source", QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MRYL());
                                                        extra.put("state", studyEverydayPriceBean.getData().getState());
                                                        extra.put("id", studyEverydayPriceBean.getData().getPaperId());
                                                        extra.put("userPaperId", studyEverydayPriceBean.getData().getUserPaperId());
                                                        extra.put("examId",(long) studyEverydayPriceBean.getData().getExamId());
                                                        extra.put("paperName", studyEverydayPriceBean.getData().getPaperName());
                                                        extra.put("topicId", studyEverydayPriceBean.getTopicId());
                                                        QbankTransferHelper.toAnswerPage(extra);
                                                        if(mListener != null){
                                                            mListener.onDailyClick(true);
                                                        }
                                                    } else {
                                                        RxBus.getDefault().post(new ZiXunBean("studyToLogin", 0, ""));
                                                    }
                                                });
                                                // Disposing from inside its own tick stops all later
                                                // emissions. Nulling the field lets a later bind
                                                // start a new timer; the disposed instance stays in
                                                // the composite until the next clear.
                                                timedispose.dispose();
                                                timedispose = null;
                                            } else {

                                                // While still waiting, the label is recomputed each
                                                // tick with the same range test as the bind, so the
                                                // label can go from the generic text to the
                                                // countdown as r falls.
                                                if(studyEverydayPriceBean.getReportTime() - System.currentTimeMillis() > 1 && studyEverydayPriceBean.getReportTime() - System.currentTimeMillis()<thrirtyminitesSeconds){
                                                    countDownViewHolder.tx_start_ex.setText((studyEverydayPriceBean.getReportTime() - System.currentTimeMillis())/60000 + 1 + "分钟后公布答案");
                                                }else {
                                                    countDownViewHolder.tx_start_ex.setText("暂未公布答案");
                                                }
                                                countDownViewHolder.tx_start_ex.setEnabled(false);
                                                countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex_usless));
                                                countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_leave_submit_bgcolor_more));

                                            }


                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    });
                            // Registered so that the clear at the start of the next bind, or
                            // cancelDispose, can stop it.
                            compositeDisposable.add(timedispose);
                        }
                    }else {
                        // Covers r of thirty minutes or more, and also r = 1, which neither of the
                        // earlier tests matches. Example: bound with 45 minutes left, the card
                        // shows "暂未公布答案"; the ticks keep that text until r drops under 1,800,000
                        // ms, then show "30分钟后公布答案" counting down, and finally enable "查看答案".
                        countDownViewHolder.tx_start_ex.setText("暂未公布答案");
                        countDownViewHolder.tx_start_ex.setEnabled(false);
                        countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex_usless));
                        countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_leave_submit_bgcolor_more));
                        if (timedispose == null) {
                            // Same tick logic as the countdown branch: switch to the answer button
                            // once r ≤ 0, otherwise refresh the label and keep the button
                            // disabled.
                            timedispose = Observable.interval(10000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {

                                            // At the deadline the button is turned on and the
                                            // timer stops itself, exactly as in the countdown
                                            // branch.
                                            if (studyEverydayPriceBean.getReportTime() - System.currentTimeMillis() <= 0L) {
                                                countDownViewHolder.tx_start_ex.setEnabled(true);
                                                countDownViewHolder.tx_start_ex.setText("查看答案");
                                                countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex));
                                                countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_bang_text_color));
                                                RxView.clicks(countDownViewHolder.tx_start_ex).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                                                    if (UserInfoHelper.isLogin()) {
                                                        MobclickAgent.onEvent(AppContext2.getContext(), SkuInfoHelper.getSkuGroupId(AppContext2.getContext()) + "zxsmrylztan");
                                                        HashMap<String, Object> extra = new HashMap<String, Object>();
                                                        extra.put("source", QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MRYL());
                                                        extra.put("state", studyEverydayPriceBean.getData().getState());
                                                        extra.put("id", studyEverydayPriceBean.getData().getPaperId());
                                                        extra.put("userPaperId", studyEverydayPriceBean.getData().getUserPaperId());
                                                        extra.put("examId", (long)studyEverydayPriceBean.getData().getExamId() );
                                                        extra.put("paperName", studyEverydayPriceBean.getData().getPaperName());
                                                        extra.put("topicId", studyEverydayPriceBean.getTopicId());
                                                        QbankTransferHelper.toAnswerPage(extra);
                                                        if(mListener != null){
                                                            mListener.onDailyClick(true);
                                                        }
                                                    } else {
                                                        RxBus.getDefault().post(new ZiXunBean("studyToLogin", 0, ""));
                                                    }
                                                });
                                                // The timer ends here, so no further ticks rewrite a
                                                // button that is now enabled.
                                                timedispose.dispose();
                                                timedispose = null;
                                            } else {

                                                // This recomputation is what moves the label from
                                                // "暂未公布答案" to the minute countdown once fewer than
                                                // thirty minutes remain.
                                                if(studyEverydayPriceBean.getReportTime() - System.currentTimeMillis() > 1 && studyEverydayPriceBean.getReportTime() - System.currentTimeMillis()<thrirtyminitesSeconds){
                                                    countDownViewHolder.tx_start_ex.setText((studyEverydayPriceBean.getReportTime() - System.currentTimeMillis())/60000 + 1 + "分钟后公布答案");
                                                }else {
                                                    countDownViewHolder.tx_start_ex.setText("暂未公布答案");
                                                }
                                                countDownViewHolder.tx_start_ex.setEnabled(false);
                                                countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex_usless));
                                                countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_leave_submit_bgcolor_more));

                                            }


                                        }
                                    }, throwable -> { });
                            // Added to the composite so the next bind or cancelDispose disposes
                            // it.
                            compositeDisposable.add(timedispose);
                        }
                    }

                } else if (studyEverydayPriceBean.getData().getState().equals("0")) {
                    // State "0" offers "开始练习" ("start practice") at once, with no time check, and
                    // sends the NEW state constant instead of "0".
                    countDownViewHolder.tx_start_ex.setText("开始练习");
                    countDownViewHolder.tx_start_ex.setEnabled(true);
                    countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex));
                    countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_bang_text_color));
                    RxView.clicks(countDownViewHolder.tx_start_ex).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                        if (UserInfoHelper.isLogin()) {
                            MobclickAgent.onEvent(AppContext2.getContext(), SkuInfoHelper.getSkuGroupId(AppContext2.getContext()) + "zxsmrylztan");
                            // Both branches build the same map and differ only in the userPaperId
                            // entry. HashMap accepts the explicit null value put in the first
                            // branch.
                            if (studyEverydayPriceBean.getData().getUserPaperId() == null) {
                                HashMap<String, Object> extra = new HashMap<String, Object>();
                                extra.put("source", QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MRYL());
                                extra.put("state", QbankConstants.QbankStateConstants.INSTANCE.getQBANK_STATE_NEW());
                                extra.put("id", studyEverydayPriceBean.getData().getPaperId());
                                extra.put("userPaperId", null);
                                extra.put("examId", (long)studyEverydayPriceBean.getData().getExamId());
                                extra.put("paperName", studyEverydayPriceBean.getData().getPaperName());
                                extra.put("topicId",studyEverydayPriceBean.getTopicId());
                                QbankTransferHelper.toAnswerPage(extra);

                                if(mListener != null){
                                    mListener.onDailyClick(true);
                                }

                            } else {
                                // An existing userPaperId is forwarded while the state is still
                                // NEW, so the receiver gets both the paper id and the user's paper
                                // record.
                                HashMap<String, Object> extra = new HashMap<String, Object>();
                                extra.put("source", QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MRYL());
                                extra.put("state", QbankConstants.QbankStateConstants.INSTANCE.getQBANK_STATE_NEW());
                                extra.put("id", studyEverydayPriceBean.getData().getPaperId());
                                extra.put("userPaperId", studyEverydayPriceBean.getData().getUserPaperId());
                                extra.put("examId", (long)studyEverydayPriceBean.getData().getExamId());
                                extra.put("paperName", studyEverydayPriceBean.getData().getPaperName());
                                extra.put("topicId",studyEverydayPriceBean.getTopicId());
                                QbankTransferHelper.toAnswerPage(extra);

                                if(mListener != null){
                                    mListener.onDailyClick(true);
                                }

                            }

                        } else {
                            RxBus.getDefault().post(new ZiXunBean("studyToLogin", 0, ""));
                        }
                    });
                } else {
                    // Any other non-empty getState() value is passed through unchanged as "state".
                    countDownViewHolder.tx_start_ex.setText("继续练习");
                    countDownViewHolder.tx_start_ex.setEnabled(true);
                    countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex));
                    countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_bang_text_color));
                    RxView.clicks(countDownViewHolder.tx_start_ex).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                        if (UserInfoHelper.isLogin()) {
                            MobclickAgent.onEvent(AppContext2.getContext(), SkuInfoHelper.getSkuGroupId(AppContext2.getContext()) + "zxsmrylztan");
                            HashMap<String, Object> extra = new HashMap<String, Object>();
                            extra.put("source", QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MRYL());
                            extra.put("state", studyEverydayPriceBean.getData().getState());
                            extra.put("id", studyEverydayPriceBean.getData().getPaperId());
                            extra.put("userPaperId", studyEverydayPriceBean.getData().getUserPaperId());
                            extra.put("examId", (long)studyEverydayPriceBean.getData().getExamId());
                            extra.put("paperName", studyEverydayPriceBean.getData().getPaperName());
                            extra.put("topicId", studyEverydayPriceBean.getTopicId());
                            QbankTransferHelper.toAnswerPage(extra);
                            // Written after the navigation call, and only for logged-in users; a
                            // logged-out tap leaves the flag untouched.
                            LocalCacheStore.getInstance().put("toStudyFragment", true);
                            if(mListener != null){
                                mListener.onDailyClick(true);
                            }
                        } else {
                            RxBus.getDefault().post(new ZiXunBean("studyToLogin", 0, ""));
                        }
                    });
                }
            } else if(studyEverydayPriceBean.getBeginTime() > System.currentTimeMillis()){

                // With no state and a begin time still ahead, the label is the begin time from
                // AppUtils.getHandMByMilliseconds followed by "开始" ("starts"), and the button
                // stays disabled until then.
                countDownViewHolder.tx_start_ex.setText(AppUtils.getHandMByMilliseconds(studyEverydayPriceBean.getBeginTime())+ "开始");
                countDownViewHolder.tx_start_ex.setEnabled(false);
                countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex_usless));
                countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_leave_submit_bgcolor_more));
                // The timer here only waits for the begin time. Unlike the report-time timers, it
                // does not rewrite the label while waiting.
                if (timedispose == null) {
                    timedispose = Observable.interval(10000, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {

                                    // The comparison is strict, so a tick landing exactly on
                                    // getBeginTime() waits for the next tick, 10 s later.
                                    if (System.currentTimeMillis() > studyEverydayPriceBean.getBeginTime()) {

                                        countDownViewHolder.tx_start_ex.setText("开始练习");
                                        countDownViewHolder.tx_start_ex.setEnabled(true);
                                        countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex));
                                        countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_bang_text_color));
                                        // The start-practice click is wired only once the begin
                                        // time has passed, and it sends the NEW state.
                                        RxView.clicks(countDownViewHolder.tx_start_ex).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                                            if (UserInfoHelper.isLogin()) {
                                                MobclickAgent.onEvent(AppContext2.getContext(), SkuInfoHelper.getSkuGroupId(AppContext2.getContext()) + "zxsmrylztan");
                                                HashMap<String, Object> extra = new HashMap<String, Object>();
                                                extra.put("source", QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MRYL());
                                                extra.put("state", QbankConstants.QbankStateConstants.INSTANCE.getQBANK_STATE_NEW());
                                                extra.put("id", studyEverydayPriceBean.getData().getPaperId());
                                                extra.put("userPaperId", studyEverydayPriceBean.getData().getUserPaperId());
                                                extra.put("examId", (long)studyEverydayPriceBean.getData().getExamId());
                                                extra.put("paperName", studyEverydayPriceBean.getData().getPaperName());
                                                extra.put("topicId", studyEverydayPriceBean.getTopicId());
                                                QbankTransferHelper.toAnswerPage(extra);

                                                if(mListener!= null){
                                                    mListener.onDailyClick(true);
                                                }

                                            } else {
                                                RxBus.getDefault().post(new ZiXunBean("studyToLogin", 0, ""));
                                            }
                                        });
                                        // Self-disposal stops further ticks after the switch and
                                        // clears the field so that a later bind can start a fresh
                                        // timer.
                                        timedispose.dispose();
                                        timedispose = null;
                                    }


                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                    // Kept in the composite so that a rebind or cancelDispose stops the wait
                    // early.
                    compositeDisposable.add(timedispose);
                }

            } else {
                // Reached when getState() is empty and the begin time is now or earlier. The button
                // opens a new paper right away.
                countDownViewHolder.tx_start_ex.setText("开始练习");
                // Enabled with the normal background and text color, the same look as the other
                // start branches.
                countDownViewHolder.tx_start_ex.setEnabled(true);
                countDownViewHolder.tx_start_ex.setBackground(AppContext2.getContext().getResources().getDrawable(R.drawable.newbang_daily_practice_start_ex));
                countDownViewHolder.tx_start_ex.setTextColor(AppContext2.getContext().getResources().getColor(R.color.newbang_bang_text_color));
                RxView.clicks(countDownViewHolder.tx_start_ex).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
                    if (UserInfoHelper.isLogin()) {
                        MobclickAgent.onEvent(AppContext2.getContext(), SkuInfoHelper.getSkuGroupId(AppContext2.getContext()) + "zxsmrylztan");
                        HashMap<String, Object> extra = new HashMap<String, Object>();
                        extra.put("source", QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MRYL());
                        // The state is always NEW here, because getState() was empty and there is
                        // no state to forward.
                        extra.put("state", QbankConstants.QbankStateConstants.INSTANCE.getQBANK_STATE_NEW());
                        extra.put("id", studyEverydayPriceBean.getData().getPaperId());
                        extra.put("userPaperId", studyEverydayPriceBean.getData().getUserPaperId());
                        extra.put("examId", (long)studyEverydayPriceBean.getData().getExamId());
                        extra.put("paperName", studyEverydayPriceBean.getData().getPaperName());
                        extra.put("topicId", studyEverydayPriceBean.getTopicId());
                        QbankTransferHelper.toAnswerPage(extra);
                        if(mListener != null){
                            mListener.onDailyClick(true);
                        }

                    } else {
                        RxBus.getDefault().post(new ZiXunBean("studyToLogin", 0, ""));
                    }
                });
            }
        }

        // Wired on every bind, whatever the data and state. For logged-in users a tap logs the
        // same analytics event, opens LunTanAppUtils.jumpEveryDayPriseListActivity and notifies
        // the listener; otherwise it posts "studyToLogin".
        RxView.clicks(countDownViewHolder.tx_last).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            if (com.evdanix.frame.UserInfoHelper.isLogin()) {
                MobclickAgent.onEvent(AppContext2.getContext(), SkuInfoHelper.getSkuGroupId(AppContext2.getContext()) + "zxsmrylztan");
                LunTanAppUtils.jumpEveryDayPriseListActivity(AppContext2.getContext());
                if(mListener != null){
                    mListener.onDailyClick(true);
                }
            }else {
                RxBus.getDefault().post(new ZiXunBean("studyToLogin", 0, ""));
            }
        });

    }

    /**
     * Acts only while a timer is still running. A disposed CompositeDisposable disposes anything
     * added to it later right away, so a fresh one takes its place for the next bind.
     */
    public void cancelDispose() {
        // When no timer is running, the composite is left as it is, so calling this twice in a row
        // does nothing the second time.
        if (timedispose != null && !timedispose.isDisposed()) {
            timedispose.dispose();
            timedispose = null;
            compositeDisposable.dispose();
            compositeDisposable.clear();
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public int getItemCount() {
        // The block is always exactly one card, independent of whether setData has been called.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same fixed type for the single position.
        return 4;
    }

    public static class DailyPracticeViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view lookups are done once per holder in the constructor. onBindViewHolder only sets
         * text, visibility, style and click streams on these cached views.
         */
        private TextView tx_title, tx_last, tx_start_ex, tx_today, tx_done;
        private TextView tx_one;

        public DailyPracticeViewHolder(View itemView) {
            super(itemView);
            tx_title = (TextView) itemView.findViewById(R.id.tx_title);
            tx_last = (TextView) itemView.findViewById(R.id.tx_last);
            tx_one = (TextView) itemView.findViewById(R.id.tx_one);
            tx_start_ex = (TextView) itemView.findViewById(R.id.tx_start_ex);
            tx_done = (TextView) itemView.findViewById(R.id.tx_done);
            tx_today = (TextView) itemView.findViewById(R.id.tx_today);

        }
    }
}
