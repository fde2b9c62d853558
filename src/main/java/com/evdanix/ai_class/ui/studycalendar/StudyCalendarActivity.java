/*
 * Shows a seven-column study calendar, the course list for the selected day, and a daily sign-in
 * button. Setup runs across the activity hooks: the presenter is created first, views are bound,
 * then adapters are created before `presenter.start()`, and the presenter pushes months, courses
 * and sign data back through the `CalendarView` callbacks. The sign-in label text holds the sign
 * state: the integral listeners and `showClickSignIn`/`showSignIn` write it, and `onClick` reads
 * it to pick between signing in and showing the share card. Course taps arrive as EventBus events
 * in `onItemClick`, pass the class filter checks, and end in `toLiving`, which opens live or
 * recorded playback.
 */
package com.evdanix.ai_class.ui.studycalendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.hepler.ImmersionBarHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.ui.studycalendar.adapter.StudyCalendarAdapter;
import com.evdanix.ai_class.ui.studycalendar.adapter.StudyCalendarCourseAdapter;
import com.evdanix.ai_class.ui.studycalendar.weiget.DakaSuccessDialogNew;
import com.evdanix.ai_class.ui.studycalendar.weiget.StudyCalendarTipDialog;
import com.evdanix.integral_export.IntegralManager;
import com.evdanix.integral_export.IntegralSignStateListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CalendarContract;
import unnamed.CalendarPresenter;

/**
 * 日历页面
 */
public class StudyCalendarActivity extends DActivity implements StudyCalendarAdapter.OnDayClickListener, CalendarContract.CalendarView {
    /**
     * Scene root for `beginTransition`; only layout changes under this view are animated.
     */
    ViewGroup rootView;
    TitleView titleView;
    RecyclerView calendarRecycler;
    RecyclerView courseRecycler;
    ImageView previousMonthIcon, nextMonthIcon, tipIcon;
    /**
     * `dakaText` is also the sign-in button, and its current text is the state that `onClick`
     * branches on.
     */
    TextView monthText, totalDayText, courseEmptyText, dakaText;

    /**
     * Created in `initDataAfterView`; the presenter callbacks and `initListener` use this adapter,
     * so they need that method to have run first.
     */
    StudyCalendarAdapter calendarAdapter;
    StudyCalendarCourseAdapter courseAdapter;
    CalendarPresenter presenter;

    DakaShareMsgEntity shareMsg;
    DakaInfoEntity dakaInfo;

    /**
     * Last sign state reported by either integral listener: 1 and 2 mean signed in today, and any
     * other value means not signed in.
     */
    int signState;

    /**
     * Built on the first `showShareLoading` call and reused after that, so `hideShareLoading` is a
     * no-op until then.
     */
    private ProgressDialog shareProgressDialog;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        beginTransition();
        if (id == R.id.study_calendar_previous_month_iv) {
            presenter.previousMonth();
            // Moves the selection into the newly shown month by reading the adapter's data, with
            // the day clamped to that month's last entry.
            initSelectDay();
        } else if (id == R.id.study_calendar_next_month_iv) {
            presenter.nextMonth();
            initSelectDay();
        } else if (id == R.id.study_calendar_tip_iv) {

            StudyCalendarTipDialog studyCalendarTipDialog = new StudyCalendarTipDialog();
            studyCalendarTipDialog.show(getSupportFragmentManager(), "");
        } else if (id == R.id.study_calendar_daka_iv) {
            // The label "签到" means not yet signed in today, so the sign request runs; any other
            // label means the user already signed in, so the share card opens instead.
            if (dakaText.getText().toString().equals("签到")) {
                IntegralManager.getInstance().reflex_integralSign(getLayoutInflater(), getSupportFragmentManager(), new IntegralSignStateListener() {
                    @Override
                    public void signInfo(int i, int signState, int i2, int totalSignNum) {
                        // The mapping from state to label matches `onResume`: 1 adds the
                        // share-for-points hint, 2 shows only the view-card text, and any other
                        // value resets the label to "签到".
                        StudyCalendarActivity.this.signState = signState;
                        boolean isSignInToday = false;
                        if (signState == 1) {
                            dakaText.setText("查看日签卡 分享还可赚积分");
                            isSignInToday = true;
                        } else if (signState == 2) {
                            dakaText.setText("查看日签卡");
                            isSignInToday = true;
                        } else {
                            isSignInToday = false;
                            dakaText.setText("签到");
                        }

                        // Marks or unmarks today's cell in the grid, so the label and the calendar
                        // agree.
                        calendarAdapter.resetTodaySign(isSignInToday);
                        setTotalSignNum(totalSignNum);
                    }

                    @Override
                    public void signErroOrException(StateInfo stateInfo, String s) {

                    }
                });
            } else {
                IntegralManager.getInstance().showDaySignShareDialog(getSupportFragmentManager(), getLayoutInflater());
            }
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_study_calendar;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter exists before any view is bound, because the later hooks and callbacks
        // depend on it.
        presenter = new CalendarPresenter(this);
        //补卡流程
        if (ClassListFiltHelper.getInstance().getIsRollFill() <= 0) {
            ClassListFiltHelper.getInstance().getRollFillByNet(null, null);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        rootView = (ViewGroup) FBIA(R.id.study_calendar_root_v);
        titleView = (TitleView) FBIA(R.id.study_calendar_tiv);
        calendarRecycler = (RecyclerView) FBIA(R.id.study_calendar_rv);
        courseRecycler = (RecyclerView) FBIA(R.id.study_calendar_course_rv);
        previousMonthIcon = (ImageView) FBIA(R.id.study_calendar_previous_month_iv);
        nextMonthIcon = (ImageView) FBIA(R.id.study_calendar_next_month_iv);
        monthText = (TextView) FBIA(R.id.study_calendar_month_tv);
        tipIcon = (ImageView) FBIA(R.id.study_calendar_tip_iv);
        dakaText = (TextView) FBIA(R.id.study_calendar_daka_iv);
        totalDayText = (TextView) FBIA(R.id.study_calendar_total_day_tv);
        courseEmptyText = (TextView) FBIA(R.id.study_calendar_course_empty_tv);
    }

    @Override
    public void initDataAfterView() {
        // Both adapters must exist before `presenter.start()`, because the presenter fills them
        // through `changeCalendarData` and `setCourseData`.
        calendarAdapter = new StudyCalendarAdapter(this);
        calendarRecycler.setAdapter(calendarAdapter);

        courseAdapter = new StudyCalendarCourseAdapter(this);
        courseRecycler.setAdapter(courseAdapter);

        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sign state is queried again on every resume, so the label and today's cell reflect a
        // sign-in made in a dialog or another screen.
        IntegralManager.getInstance().signInfo(new IntegralSignStateListener() {
            @Override
            public void signInfo(int i, int signState, int i2, int totalSignNum) {
                StudyCalendarActivity.this.signState = signState;
                boolean isSignInToday = false;
                if (signState == 1) {
                    dakaText.setText("查看日签卡 分享还可赚积分");
                    isSignInToday = true;
                } else if (signState == 2) {
                    dakaText.setText("查看日签卡");
                    isSignInToday = true;
                } else {
                    isSignInToday = false;
                    dakaText.setText("签到");
                }

                calendarAdapter.resetTodaySign(isSignInToday);
                setTotalSignNum(totalSignNum);
            }

            @Override
            public void signErroOrException(StateInfo stateInfo, String s) {

            }
        }, getLayoutInflater());
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Seven columns, one per weekday; the grid's own vertical scrolling is turned off.
        calendarRecycler.setLayoutManager(new GridLayoutManager(this, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Vertical scrolling is also turned off for the course list.
        courseRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The title uses a custom colour on a black background, and the back icon closes the
        // activity.
        titleView.setMiddleTv(getString(R.string.ai_calendar_title), R.color.cl_d3af62);
        titleView.setBgColor(R.color.cl_000000);
        titleView.setLeftImageView(R.drawable.ai_v488_ic_calendar_back, new TitleView.ClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        // The four views forward their clicks to `onClick`, which tells them apart by view id.
        BindingClickHelper.clicks(previousMonthIcon, this);
        BindingClickHelper.clicks(nextMonthIcon, this);
        BindingClickHelper.clicks(tipIcon, this);
        BindingClickHelper.clicks(dakaText, this);
        // Day taps in the grid come back to `onDayClick`.
        calendarAdapter.setDayClickListener(this);
    }

    private void beginTransition() {

        // Bounds changes and both fades run together for 500 ms, so the course list showing or
        // hiding and the month text change animate at once.
        TransitionSet set = new TransitionSet();
        set.setDuration(500);

        final Fade fadeIn = new Fade(Fade.IN);
        final Fade fadeOut = new Fade(Fade.OUT);

        set.addTransition(new ChangeBounds());
        set.addTransition(fadeIn);
        set.addTransition(fadeOut);
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);

        //调用excludeChildren时，集合中的所有Transition都会执行相同的操作
        set.excludeChildren(RecyclerView.class, true);
        //调用excludeTarget时，集合中的所有Transition都会执行相同的操作
        set.excludeTarget(calendarRecycler, true);

        TransitionSet set2 = new TransitionSet();
        set2.addTransition(new Fade(Fade.IN));
        set2.addTransition(new Fade(Fade.OUT));

        set2.setDuration(500);

        // `beginDelayedTransition` records the current layout, and changes made after it in the
        // same frame are animated; this is why callers invoke it before changing the month or
        // visibility.
        TransitionManager.beginDelayedTransition(rootView, set);
    }

    @Override
    public void changeCalendarData(List<CalendarDayBean> data) {
        calendarAdapter.setData(data);
    }

    @Override
    public void setMonthText(int year, int month) {
        // The format string takes year and month as integers, e.g. 2024 and 5.
        monthText.setText(getString(R.string.ai_calendar_month_format, year, month));
    }

    @Override
    public void setTotalSignNum(int totalSignNum) {
        // The signed-in day total is formatted into `totalDayText`; both sign listeners and the
        // presenter call this.
        totalDayText.setText(getString(R.string.ai_calendar_total_sign, totalSignNum));
    }

    @Override
    public void setCourseData(List<CalendarCourseBean> data) {
        courseAdapter.setData(data);
    }

    @Override
    public void refreshCourseDataFromCache() {
        // Courses for the adapter's selected date are looked up in the presenter's cache, so no
        // request is made here.
        setCourseData(presenter.getCoursesFromCache(calendarAdapter.getSelectYear(), calendarAdapter.getSelectMonth(), calendarAdapter.getSelectDay()));
    }

    @Override
    public void showClickSignIn() {

        dakaText.setText("签到");

    }

    @Override
    public void showSignIn() {
        dakaText.setText("查看日签卡 分享还可赚积分");
    }

    @Override
    public void showSignInShareDialog(boolean hasSignInToday) {

        // The defaults are an empty title, a "分享" button and an empty image URL; each field of
        // `shareMsg` that is not empty replaces its default.
        String shareTitle = "";
        String btnTitle = "分享";
        String portraitUrl = "";
        if (shareMsg != null) {
            if (!TextUtils.isEmpty(shareMsg.getTitle())) {
                shareTitle = shareMsg.getTitle();
            }
            if (!TextUtils.isEmpty(shareMsg.getButton())) {
                btnTitle = shareMsg.getButton();
            }
            if (!TextUtils.isEmpty(shareMsg.getImgUrl())) {
                portraitUrl = shareMsg.getImgUrl();
            }
        }

        // Adds one day when the user has signed in today; e.g. `getSignInDay()` 4 gives 5.
        // `dakaInfo` must already be set through `setSignInStatus`.
        int signInDay = hasSignInToday ? dakaInfo.getSignInDay() + 1 : dakaInfo.getSignInDay();
        DakaSuccessDialogNew.newInstance(signInDay, dakaInfo.getSignInDayTotal(), btnTitle, shareTitle, portraitUrl).show(getSupportFragmentManager(), null);
    }

    @Override
    public void setSignInStatus(DakaInfoEntity daka) {
        this.dakaInfo = daka;
    }

    @Override
    public void setShareMsg(DakaShareMsgEntity share) {
        this.shareMsg = share;
    }

    @Override
    public void toLiving(CourseExtraInfoBean courseExtraInfoBean, CalendarCourseBean course, int liveRecordType) {
        // Without course extra info nothing can be played, so the user sees a toast and no
        // navigation happens.
        if (courseExtraInfoBean == null) {
            SingleToastHelper.showCenterMessage("老师未上传课件");
            return;
        }
        // State 2 opens live playback and state 3 opens the recording; other states do nothing
        // here.
        if (course.getState() == 2) {
            // Interview classes go to their own live entry, except type 2, which is sent to the
            // website.
            if ("INTERVIEW_CLASS".equalsIgnoreCase(course.getClassRoomType())) {
                //面访
                if (course.getType() == 2) {
                    SingleToastHelper.showCenterMessage("请到官网上课");
                    return;
                }
                LivingVodHelperProxy.toMNCalendarLiving(courseExtraInfoBean, course, liveRecordType);
            } else {

                // When the class is not in the cached list, an empty bean is substituted so its
                // getters can still be called; the class type, chat, red-pack and SKU values then
                // come from its defaults.
                ClassListBean classListBean = ClassListDataHelper.findDataById(course.getClassId());
                classListBean = classListBean == null ? new ClassListBean() : classListBean;

                AiClassFrameHelper.playCourseLiving(
                        false,
                        0,
                        course.getClassId(),
                        course.getCourseId(),
                        course.getClassTypeName(),
                        course.getChapterName(),
                        course.getCourseName(),
                        null,
                        null,
                        String.valueOf(classListBean.getClassTypeId()),
                        classListBean.getClassChat() == 1,
                        classListBean.getRedpackNotice(),
                        courseExtraInfoBean.getType(),
                        courseExtraInfoBean,
                        classListBean.getSkuId());
                UmengEvents.tjClassLivingUmg("课程日历", "1");
            }

        } else if (course.getState() == 3) {
            // A course's extra JSON with a video status of 0 marks the recording as unavailable;
            // an empty or unparsable extra falls through to normal playback.
            if (ToolUtils.checkString(course.getExtra())
                    && AiClassHelper.getVideoBean(course.getExtra()) != null
                    && AiClassHelper.getVideoBean(course.getExtra()).getStatus() == 0) {
                SingleToastHelper.showCenterMessage("本节课不支持回放");
                return;
            }

            // The same empty-bean fallback as in the live branch applies to the recording branch.
            ClassListBean classListBean = ClassListDataHelper.findDataById(course.getClassId());
            classListBean = classListBean == null ? new ClassListBean() : classListBean;
            AiClassFrameHelper.playCourseRecord(
                    false,
                    0,
                    course.getClassId(),
                    course.getCourseId(),
                    course.getClassTypeName(),
                    course.getChapterName(),
                    course.getCourseName(),
                    course.getStartTime(),
                    course.getEndTime(),
                    String.valueOf(classListBean.getClassTypeId()),
                    classListBean.getClassChat() == 1,
                    courseExtraInfoBean.getType(),
                    false,
                    null,
                    courseExtraInfoBean,
                    classListBean.getSkuId());
            UmengEvents.tjOpenClassLivingUmg("课程日历", "2");
        }
    }

    @Override
    public void showShareLoading() {
        if (shareProgressDialog == null) {
            shareProgressDialog = new ProgressDialog();
            // `setBack(true)` is set only once, when the dialog is first built.
            shareProgressDialog.setBack(true);
            shareProgressDialog.setTitleTv("加载中...");
        }
        shareProgressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (shareProgressDialog != null) {
            shareProgressDialog.dismiss();
        }
    }

    @Override
    public void handleFirstDialog(int dialogState, ClassListBean classListBean, CalendarCourseBean calendarCourseBean) {
        // `dialogState` selects the gate to show. 0 means no gate applies, so it repeats
        // `onItemClick`'s final check. States 1, 2, 4 and 5 show tip dialogs, 3 fetches roll-fill
        // data for this course, and 6 shows the same insurance tip as 5. Any other value does
        // nothing.
        switch (dialogState) {
            case 0:
                if (calendarCourseBean.getState() == 1) {
                    SingleToastHelper.showShort("课程未开始");
                } else {
                    //需要请求还在正常上课的课程
                    presenter.toLiving(calendarCourseBean);
                }
                return;
            case 1:
                ClassListFiltHelper.getInstance().showClassOpenTip(this, classListBean.getClassStudentId(), getSupportFragmentManager());
                return;
            case 2:
                ClassListFiltHelper.getInstance().showRollCardTip(this, getSupportFragmentManager());
                return;
            case 3:
                presenter.getRollFillByNet(classListBean, calendarCourseBean);
                return;
            case 4:
                ClassListFiltHelper.getInstance().showXieYiTip(this, classListBean.getClassId(),
                        classListBean.getOrderId(), classListBean.getClassStudentId(), getSupportFragmentManager());
                return;
            case 5:
                ClassListFiltHelper.getInstance().showBaoXianTip(this, classListBean.getClassId(),
                        classListBean.getOrderId(), classListBean.getClassStudentId(), getSupportFragmentManager());
                return;
            case 6:
                ClassListFiltHelper.getInstance().showBaoXianTip(this, classListBean.getClassId(),
                        classListBean.getOrderId(), classListBean.getClassStudentId(), getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDayClick(CalendarDayBean day) {
        beginTransition();
        // A day with courses shows the list; courses already on the day bean are used directly,
        // otherwise the presenter fetches them for that date.
        if (day.isHasCourse()) {
            courseRecycler.setVisibility(View.VISIBLE);
            courseEmptyText.setVisibility(View.GONE);
            if (ToolUtils.checkList(day.getCourses())) {
                courseAdapter.setData(day.getCourses());
            } else {
                presenter.refreshCourse(day.getYear(), day.getMonth(), day.getDay());
            }
        } else {
            // Days without courses hide the list and show the empty text instead.
            courseRecycler.setVisibility(View.GONE);
            courseEmptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * EventBus delivers course taps on the main thread, with priority 1 among subscribers to this
     * event type.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(CalendarCourseBean bean) {

        ClassListBean classListBean = ClassListDataHelper.findDataById(bean.getClassId());
        // Every later step needs the cached class, so a tap on a course whose class is not cached
        // stops here with a data-error toast.
        if (classListBean == null) {
            //找不到数据,提示数据错误
            SingleToastHelper.showCenterMessage(getString(R.string.data_error_tip));
            return;
        }
        int classStudentId = classListBean.getClassStudentId();

        // When the class must be checked online, the presenter takes over the tap and this method
        // opens nothing itself.
        if (ClassListFiltHelper.getInstance().isNeedInterceptByNet(classStudentId)) {
            presenter.getFiltStatusByNet(classListBean, bean);
            return;
        }
        // State 1 means the course has not started; any other state is sent on to the presenter to
        // open playback.
        if (bean.getState() == 1) {
            SingleToastHelper.showShort("课程未开始");
        } else {
            //需要请求还在正常上课的课程
            presenter.toLiving(bean);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Makes the status bar black to match the title bar.
        ImmersionBarHelper.setClassTabTipStatusBar(mImmersionBar, R.color.cl_000000);
    }


    /**
     * Keeps the selected day number when the month changes, but no later than the month's last
     * entry. For example, with 31 selected and a last entry of 30, day 30 is selected. This
     * assumes the list is not empty and that its last entry is the month's final day.
     */
    private void initSelectDay() {
        List<CalendarDayBean> list = calendarAdapter.getmData();
        CalendarDayBean day = list.get(list.size() - 1);
        if (day.getDay() >= calendarAdapter.getSelectDay()) {
            calendarAdapter.setSelectDate(day.getYear(),
                    day.getMonth(), calendarAdapter.getSelectDay());
        } else {
            calendarAdapter.setSelectDate(day.getYear(), day.getMonth(), day.getDay());
        }
    }

    @Override
    public void setContinuitySignNum(int continuitySignNum) {
    }
}
