/*
 * Keeps one process-wide timer that counts a paper's answering time in whole seconds, going on
 * from the use time already stored on the PaperEntity. The public startTimer checks mode and
 * countType, then starts, keeps or restarts an RxJava interval. Each tick arrives on the Android
 * main thread, writes the count back through setUseTime and calls setTime, which reports elapsed
 * seconds in modes 1 and 2 or remaining seconds in mode 3. The three listeners are single slots on
 * the singleton, so a later setter replaces the earlier listener.
 */
package com.evdanix.qbank.utils;

import com.evdanix.qbank.bean.answer.PaperEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PaperTimer {
    private int mode;//答题模式：1、2 正计时；3 倒计时
    private int countType;//计时类型：-1、0、2 时计时，其余停止计时
    private PaperEntity paper;
    /**
     * Null before the first start; a disposed subscription means the timer is stopped.
     */
    private Disposable timerSubscription;
    private CountDownFinishListener countDownListener;
    private TimeChangeListener timeChangeListener;
    private SecondListener secondListener;

    private static PaperTimer timer;

    public static PaperTimer getInstance() {
        if (timer == null) {
            timer = new PaperTimer();
        }
        return timer;
    }

    private PaperTimer() {

    }

    public void setOnCountDownListener(CountDownFinishListener listener) {
        this.countDownListener = listener;
    }

    public void setOnTimeChangeListener(TimeChangeListener listener) {
        this.timeChangeListener = listener;

    }

    public void setOnSecondListener(SecondListener listener) {
        this.secondListener = listener;

    }

    /**
     * 开始计时
     */
    public void startTimer(PaperEntity paper, int mode, int countType) {
        // Mode and countType are stored before any check, so a rejected call still changes them.
        // With a null paper the running subscription is left alone, and its ticks skip the
        // use-time update.
        this.mode = mode;
        this.countType = countType;
        PaperEntity previousPaper = this.paper;
        this.paper = paper;
        if (this.paper != null) {
            if (this.countType == -1 || this.countType == 0 || this.countType == 2 ) {

                // A countType of -1, 0 or 2 with a mode outside 1 to 3 neither starts nor stops
                // anything.
                if (this.mode == 2 || this.mode == 1 || this.mode == 3) {
                    // A live subscription for the same paper is not restarted. It reads the mode
                    // field on every tick, so the new value applies from the next second. A new
                    // paper restarts counting from its own saved use time.
                    if (timerSubscription == null || timerSubscription.isDisposed()) {
                        startTimer();
                    } else if (previousPaper != this.paper) {
                        stopTimer();
                        startTimer();
                    }
                }
            } else {
                stopTimer();
            }
        }
    }

    public void stopTimer() {
        // Only disposes the subscription. Paper and listeners are kept, and the use time holds the
        // last tick, so the next start resumes from there.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    private void startTimer() {
        int starTimer = paper.getUseTime();
        // No initial delay: the first value, equal to the saved use time, arrives at once, then
        // one more each second. A saved time of 90 emits 90, 91, 92 and so on.
        timerSubscription = Observable.intervalRange(starTimer, Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long num) {
                        if (secondListener != null) {
                            secondListener.onSecond();
                        }

                        if (paper != null) {
                            paper.setUseTime(num.intValue());
                            setTime();
                        }
                    }
                });
    }


    private void setTime() {
        long num = paper.getUseTime();//答题已用时间
        switch (mode) {
            case 3://倒计时,结束时停止计时
                // Total time is in minutes: with totalTime 30 and 1750 s used, 1800 - 1750 leaves
                // 50 s.
                num = paper.getTotalTime() * 60 - num;

                if (timeChangeListener != null) {
                    timeChangeListener.onTimeChange(num);
                }
                // Listeners see the zero or negative value first. A paper already past its limit
                // finishes on the very first tick.
                if (num <= 0) {
                    timerSubscription.dispose();
                    if (countDownListener != null) {
                        countDownListener.onCountDownFinish();
                    }
                }
                break;
            case 2://正计时
            case 1://正计时
                if (timeChangeListener != null) {
                    timeChangeListener.onTimeChange(num);
                }
                break;
        }
    }

    public interface CountDownFinishListener {
        void onCountDownFinish();
    }

    public interface TimeChangeListener {
        void onTimeChange(long num);
    }

    public interface SecondListener {
        void onSecond();
    }
}
