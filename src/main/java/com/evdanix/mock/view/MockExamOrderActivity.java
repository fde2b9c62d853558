/*
 * Shows one open mock exam or score-estimate event and sends the user from it to booking, to the
 * exam or its report, to the live class or its replay, and to a downloadable courseware file. On
 * each resume it asks MockExamPresenter for the exam: by openMockId when one was passed, and by
 * mockType otherwise. The presenter answers through the OpenMockExamView callbacks, which cache
 * the bean in openMockExam and the download records in textDownMap before redrawing. Button text,
 * state labels and click handlers are then derived from that cached bean and server time, so later
 * clicks act on whatever the last response stored. Most actions first require login, a completed
 * share or both, with the share tracked in isShared. Courseware downloads report back through
 * EventBus events that update textDownMap and the courseware icon.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.mock.dialog.MockShareDialog;
import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.other.ClickCourseWareEvent;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.mock.utils.CourseDownloader;
import com.evdanix.mock.utils.ExamNavigator;
import com.blankj.utilcode.util.ScreenUtils;
import com.evdanix.mock.utils.UrlUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_mock.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DaoManager;
import unnamed.TextDownManager;
import unnamed.MockExamManager;
import unnamed.MockExamPresenter;

/**
 * Acts as the view for MockExamPresenter. The presenter is created in initDataBeforeView, calls
 * back into the overridden view methods below, and gets removeView in onDestroy.
 */
public class MockExamOrderActivity extends DActivity implements OpenMockExamView {

    private TitleView titleView;
    private TextView appointmentButton;

    /**
     * 0 and 1 select the two titles and the two 已预约 messages. Any non-zero value is treated like 1
     * in tracking and messages. -1 means the extra was missing and closes the screen.
     */
    int mockType;
    /**
     * -1 when the intent had no id; getData then fetches the current exam by mockType instead of
     * by id.
     */
    int openMockId;
    /**
     * Taken from the intent and forwarded to the history page and the live and replay callbacks.
     * onClick declares a local skuId from SkuInfoHelper that hides this field inside that block.
     */
    int skuId;
    SimpleDraweeView courseTextbookImage;


    private MockExamPresenter presenter;

    /**
     * Persists TextDownBean download records; onEvent writes finished downloads through it, and
     * startDownLoadPdf hands it to CourseDownloader.
     */
    TextDownBeanDao textDownBeanDao;
    TextDownManager downloader;
    /**
     * Null until the first non-null response reaches setOpenMockExam, then replaced by each later
     * one. Button actions, sharing and tracking all read this cached copy.
     */
    OpenMockExamBean openMockExam;
    private TextView mockNameText, mockStartDateText, mockStartTimeText
            , livingStartDateText, livingStartTimeText, appointmentNumText, mockStateText, livingStateText,
            mockEndDateText, mockEndTimeText, livingEndDateText, livingEndTimeText, courseTextbookText;

    /**
     * Download records keyed by the exam's getId() boxed to Long. setOpenMockExam replaces the
     * contents wholesale, and startDownLoadPdf passes this same map object to CourseDownloader.
     */
    private Map<Long, TextDownBean> textDownMap = new HashMap<>();
    RelativeLayout mockContainer, livingLayout;
    ImageView redEnvelopeIcon, mockStateIcon;
    SimpleDraweeView topImage, bottomImage, livingStateImage;
    View midView;
    LinearLayout mockLayout;

    /**
     * Lets the MockExamTongJi call in setOpenMockExam run only for the first response in this
     * activity instance. Reloads on later resumes redraw the screen without repeating it.
     */
    boolean firstLoad = true;


    /**
     * Created on the first showShareLoading call and reused afterwards.
     */
    private ProgressDialog loadingDialog;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_mock_order_layout1;
    }

    @Override
    public void initDataBeforeView() {
        initPDFDownLoad();
        mockType = getIntent().getIntExtra("mockType", -1);
        openMockId = getIntent().getIntExtra("openMockId", -1);
        skuId = getIntent().getIntExtra("skuId", -1);
        presenter = new MockExamPresenter(this);

        if (mockType == -1) {
            finish();
        }

    }

    /**
     * Looks up the DAO and the shared download manager. Both must be set before onEvent or
     * startDownLoadPdf run, which is why this happens first in setup.
     */
    private void initPDFDownLoad() {
        textDownBeanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        downloader = TextDownManager.getInstance();
    }


    /**
     * Gate for the exam, courseware, live and replay actions. It starts false and changes only
     * through setShareState, which answers the presenter.isShare request made after every loaded
     * exam.
     */
    boolean isShared = false;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        initLoadingView(R.id.loading_layout);
        mockContainer = FBIA(R.id.rl_mock);
        livingLayout = FBIA(R.id.rl_living);
        redEnvelopeIcon = FBIA(R.id.iv_title_red_envelope);
        topImage = FBIA(R.id.image_top);
        bottomImage = FBIA(R.id.image_bottom);
        titleView = FBIA(R.id.title_view);
        appointmentButton = FBIA(R.id.tv_yuyue);
        mockNameText = FBIA(R.id.tv_mock_name);
        mockStartDateText = FBIA(R.id.tv_mock_start_date);
        mockStartTimeText = FBIA(R.id.tv_mock_start_time);
        livingStartDateText = FBIA(R.id.tv_living_start_date);
        livingStartTimeText = FBIA(R.id.tv_living_start_time);
        appointmentNumText = FBIA(R.id.tv_appointment_num);
        mockStateText = FBIA(R.id.tv_mock_state);
        livingStateText = FBIA(R.id.tv_living_state);
        mockStateIcon = FBIA(R.id.iv_mock_state);
        livingStateImage = FBIA(R.id.iv_living_state);
        mockLayout = FBIA(R.id.ll_mock);
        courseTextbookImage = FBIA(R.id.iv_course_textbook);
        mockEndDateText = FBIA(R.id.tv_mock_end_date);
        mockEndTimeText = FBIA(R.id.tv_mock_end_time);
        livingEndDateText = FBIA(R.id.tv_living_end_date);
        livingEndTimeText = FBIA(R.id.tv_living_end_time);
        courseTextbookText = FBIA(R.id.tv_course_textbook);
        midView = FBIA(R.id.v_mid);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        String title = "";
        if (mockType == 0) {
            title = "模考大赛";
        } else if (mockType == 1) {
            title = "考试估分";
        }

        titleView.setBgColor(R.color.white).setMiddleTv(title, R.color.cl_333333)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightTv("更多", R.color.cl_666666, 12, 17, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Not logged in: starts ActivityJumpHelper target 61591 with a bundle of
                        // four fixed strings and returns. The same bundle and jump repeat in each
                        // login check in this class.
                        if (!UserInfoHelper.isLogin()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "duiaapp");
                            bundle.putString("task", "finish");
                            bundle.putString("scene", "modeltcont_index");
                            bundle.putString("position", "r_wrmkzc_modelregister");
                            ActivityJumpHelper.startActivity(61591, bundle);
                            return;
                        }
                        MockExamManager.getInstance().jumpToMockExamHistory(MockExamOrderActivity.this, mockType, skuId);
                    }
                });
    }

    @Override
    public void initDataAfterView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
        Typeface typefacet = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Light.ttf");
        mockStartDateText.setTypeface(typeface);
        mockStartTimeText.setTypeface(typefacet);
        mockEndDateText.setTypeface(typeface);
        mockEndTimeText.setTypeface(typefacet);
        livingStartDateText.setTypeface(typeface);
        livingStartTimeText.setTypeface(typefacet);
        livingEndDateText.setTypeface(typeface);
        livingEndTimeText.setTypeface(typefacet);

    }

    @Override
    public void onResume() {
        super.onResume();
        getData();

    }

    @Override
    public void initListener() {
        BindingClickHelper.clicks(appointmentButton, this);
        BindingClickHelper.clicks(courseTextbookImage, this);
        BindingClickHelper.clicks(mockLayout, this);
        BindingClickHelper.clicks(livingStateImage, this);
        BindingClickHelper.clicks(redEnvelopeIcon, this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_yuyue) {
            if (!UserInfoHelper.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "modeltcont_index");
                bundle.putString("position", "r_wrmkzc_modelregister");
                ActivityJumpHelper.startActivity(61591, bundle);
                return;
            }
            // Sharing comes before any button action. showShareDialog itself does nothing until an
            // exam has loaded.
            if (!isShared) {
                showShareDialog(mockType);
                return;
            }


            if (appointmentButton.getText().equals("预约")) {
                // Mode 3 (replay state) still shows 预约 or 已预约, so the booking request is refused
                // here with a toast.
                if (getAppointmentState() == 3) {
                    SingleToastHelper.showCenterMessage("活动已结束");
                    return;
                }
                if (openMockExam != null) {
                    // The VIP flag sent with the booking is 1 when the user is VIP for the sku
                    // from SkuInfoHelper, and 0 otherwise.
                    int skuId = (int) SkuInfoHelper.getSkuId(AppHelper.context());
                    boolean isSkuVip = UserInfoHelper.isSkuVip(skuId);
                    int isVip = 0;
                    if (isSkuVip) isVip = 1;
                    presenter.appointmentMockExam(openMockExam.getOpenMockExamId(), isVip);
                }else {
                    // Reached when no exam has loaded yet, for example after the initial request
                    // failed.
                    SingleToastHelper.showCenterMessage("进行中的模考接口请求失败");
                }
            } else if (appointmentButton.getText().toString().equals("立即考试") || appointmentButton.getText().toString().equals("继续考试")) {
                jumpToQBank();

            } else if (appointmentButton.getText().toString().equals("进入直播")) {
                toLiving(openMockExam);
            } else if (appointmentButton.getText().toString().equals("已预约")) {
                if (mockType == 0) {
                    SingleToastHelper.showCenterMessage("您已预约模考");
                } else {

                    SingleToastHelper.showCenterMessage("您已预约估分");

                }


            }
        } else if (id == R.id.iv_title_red_envelope) {
            // This icon has no login or share check. It is shown only when the live block is
            // visible and getRedpackNotice() is 1.
            presenter.getExamQuery(2);
        } else if (id == R.id.iv_course_textbook) {
            if (!UserInfoHelper.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "modeltcont_index");
                bundle.putString("position", "r_wrmkzc_modelregister");
                ActivityJumpHelper.startActivity(61591, bundle);
                return;
            }
            if (!isShared) {
                showShareDialog(mockType);
                return;
            }

            // Posts the event rather than calling openCourseWare directly. Type 2 is handled by
            // the main-thread subscriber below, which ignores type 1 events.
            EventBusHelper.post(new ClickCourseWareEvent(openMockExam, 2));
        }
    }


    @Subscribe
    public void onEvent(TextDownEvent event) {
        if (event == null) return;
        if (event.getEventtype() == 0) {
            boolean needInitUi = false;
            for (Long alias : textDownMap.keySet()) {
                if (event.getCurrentfinishInfo().getFilepath().equals(textDownMap.get(alias).getFilepath())
                        && downloader.queryDowningByFilepath(textDownMap.get(alias).getFilepath()) == null) {
                    textDownMap.get(alias).setDownState(1);
                    textDownBeanDao.update(textDownMap.get(alias));
                    FileEncoder.encode(textDownMap.get(alias).getFilepath());
                    needInitUi = true;
                }
            }
            if (needInitUi) initPDFView();
        }
    }


    @Override
    public void setAppointmentMockExam() {
        appointmentButton.setText("已预约");
        appointmentNumText.setText("预约人数   " + (openMockExam.getAppointmentNum() + 1));

    }

    @Override
    public void setOpenMockExam(OpenMockExamBean openMockExam, Map<Long, TextDownBean> pptMap) {
        if (openMockExam != null) {
            this.textDownMap.clear();
            this.textDownMap.putAll(pptMap);
            this.openMockExam = openMockExam;
            initOpenMockView(openMockExam);
            initPDFView();
            presenter.isShare(openMockExam.getOpenMockExamId());


            if (firstLoad) {
                firstLoad = false;
                if (mockType == 0) {
                    // The second argument is "1" for mockType 0 and "2" for any other type.
                    // toLiving and toRecord pass "3" and "4".
                    presenter.MockExamTongJi(openMockExam.getMockExamId()+"", 1 + "");
                } else {
                    presenter.MockExamTongJi(openMockExam.getMockExamId()+"", 2 + "");

                }

            }
        }

    }


    @Override
    public void setLoadingLayoutState(int state) {

        super.setLoadingLayoutState(state);

    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showShareDialog(int mockType) {
        if (openMockExam == null) return;
        MockShareDialog.getInstance().setData(this, openMockExam, mockType).show(getSupportFragmentManager(), "");

    }

    @Override
    public void setShareState(int state) {
        if (state == 1) {
            isShared = true;
        } else {
            isShared = false;
        }
    }

    @Override
    public void RequestInterfaceAgain() {
        getData();
    }

    private void getData() {

        if (openMockId == -1) {
            presenter.getOpenMockExam(mockType);
        } else {
            presenter.getOpenMockExamById(openMockId);
        }
    }

    private void initOpenMockView(OpenMockExamBean exam) {
        // Derives the whole screen from the bean and server time at this moment. Nothing here
        // updates by itself, so labels move between states only when data is loaded again.
        String coverUrl = exam.getCoverUrl();
        if (ToolUtils.checkString(coverUrl)) {
            // getCoverUrl() holds a JSON object with upUrl and downUrl. When it is empty neither
            // image is changed, and malformed JSON makes parseObject throw.
            JSONObject jsonObject = JSON.parseObject(coverUrl);
            String upUrl = jsonObject.getString("upUrl");
            String downUrl = jsonObject.getString("downUrl");
            if (ToolUtils.checkString(upUrl)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth();
                // Division runs before multiplication. A width of 1080 gives 1080 / 5 * 4 = 864
                // px, and 1082 also gives 864 because the remainder is dropped.
                layoutParams.height = ScreenUtils.getScreenWidth() / 5 * 4;
                topImage.setLayoutParams(layoutParams);
                FrescoImageUtils.setImageUri(topImage, UrlUtils.getPicUrl(upUrl));
            } else {
                FrescoImageUtils.setImageUri(topImage, R.drawable.mock_v4_7_7_mock_order_top_bg);
            }
            if (ToolUtils.checkString(downUrl)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomImage.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth();
                // Same order of operations: 1080 / 15 * 28 = 72 * 28 = 2016 px high.
                layoutParams.height = ScreenUtils.getScreenWidth() / 15 * 28;
                bottomImage.setLayoutParams(layoutParams);
                FrescoImageUtils.setImageUri(bottomImage, UrlUtils.getPicUrl(downUrl));

            } else {
                FrescoImageUtils.setImageUri(bottomImage, R.drawable.mock_v4_7_7_mock_order_mid_bg);
            }
        }

        MockExamManager.getInstance().getMockCallBack().resetTkSkuInfo();
        mockNameText.setText(exam.getName());
        // A paper id of 0 hides the exam block. The date and time texts below are still filled in.
        if (exam.getPaperId() == 0) {
            mockContainer.setVisibility(View.GONE);
        }
        String startDate = DateUtils.getFormatDate(exam.getExamStartTime(), "MM/dd");
        String endDate = DateUtils.getFormatDate(exam.getReportTime(), "MM/dd");
        mockStartDateText.setText(startDate);
        mockEndDateText.setText(endDate);
        String startTime = DateUtils.getFormatDate(exam.getExamStartTime(), "HH:mm");
        String endTime = DateUtils.getFormatDate(exam.getReportTime(), "HH:mm");
        mockStartTimeText.setText(startTime);
        mockEndTimeText.setText(endTime);
        // With no authority user the live block is hidden. The red-envelope icon is switched only
        // when the block stays visible.
        if (exam.getAuthorityUserId() == 0) {
            livingLayout.setVisibility(View.GONE);
        } else {
            if (exam.getRedpackNotice() == 1) {
                redEnvelopeIcon.setVisibility(View.VISIBLE);
            } else {
                redEnvelopeIcon.setVisibility(View.GONE);
            }
        }
        // The live class uses one date for both ends. Start and end times are shown as the
        // ready-made strings from the bean.
        String classDate = DateUtils.getFormatDate(exam.getClassDate(), "MM/dd");
        livingStartDateText.setText(classDate);
        livingEndDateText.setText(classDate);
        livingStartTimeText.setText(exam.getClassStartTime());
        livingEndTimeText.setText(exam.getClassEndTime());
        // The label chosen here is the one onClick compares against. Modes 0 and 3 show booking
        // text from getIsAppointment(), mode 1 shows an exam label, and mode 2 shows 进入直播.
        switch (getAppointmentState()) {
            case 0:
            case 3:
                if (exam.getIsAppointment() == 1) {
                    appointmentButton.setText("已预约");
                } else {
                    appointmentButton.setText("预约");
                }
                break;

            case 1:

                if (exam != null) {
                    if (ToolUtils.checkList(exam.getClassMockExamRecord())) {
                        ClassMockExamRecordBean record = exam.getClassMockExamRecord().get(0);
                        // A getWriteStatus() of 2 or 4 gives 继续考试; any other value gives 立即考试. The list
                        // always has an entry here, because mode 1 requires one.
                        if (record.getWriteStatus() == 2 || record.getWriteStatus() == 4) {
                            appointmentButton.setText("继续考试");
                        } else {
                            appointmentButton.setText("立即考试");
                        }

                    }

                }
                break;
            case 2:
                appointmentButton.setText("进入直播");
                break;

        }


        // Uses the server count without the local +1 from setAppointmentMockExam, so a reload
        // replaces that value.
        appointmentNumText.setText("预约人数   " + exam.getAppointmentNum());
        long currentTime = ServerTimeHelper.currentTimeMillis();

        // getStates() 0, 1 and 2 select not started, live and replay. Each branch binds a new
        // callback that captures this bean. Any other value leaves the previous label, image and
        // handler.
        if (exam.getStates() == 0) {
            livingStateText.setText("未开始");
            FrescoImageUtils.setGifDrawable(livingStateImage, R.drawable.mock_ai_service_living_not_begun);
            BindingClickHelper.setOnClickListener(livingStateImage, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {
                    if (!isShared) {
                        showShareDialog(mockType);
                        return;
                    }
                    SingleToastHelper.showCenterMessage("直播未开始");
                }
            });
        } else if (exam.getStates() == 1) {
            livingStateText.setText("直播");
            FrescoImageUtils.setGifDrawable(livingStateImage, R.drawable.mock_ai_service_living);
            BindingClickHelper.setOnClickListener(livingStateImage, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {
                    if (!isShared) {
                        showShareDialog(mockType);
                        return;
                    }
                    // Type 1 needs a CC room id and type 2 a Gensee id. Any other type, or a
                    // missing id, shows the failure toast.
                    if (exam.getType() == 1 && ToolUtils.checkString(exam.getCcRoomId())) {
                        toLiving(exam);
                    } else if (exam.getType() == 2 && ToolUtils.checkString(exam.getGenseeId())) {
                        toLiving(exam);
                    } else {

                        SingleToastHelper.showShort("打开直播失败！");
                    }


                }
            });

        } else if (exam.getStates() == 2) {
            livingStateText.setText("回放");

            FrescoImageUtils.setImageUri(livingStateImage, R.drawable.mock_ai_service_living_record);
            BindingClickHelper.setOnClickListener(livingStateImage, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {
                    if (!isShared) {
                        showShareDialog(mockType);
                        return;
                    }

                    toRecord(exam);


                }
            });
        }
        // Before getExamStartTime() the block only says the exam has not started. At that instant
        // and after, the label comes from the first record and a tap goes to jumpToQBank.
        // getAppointmentState needs a strictly later time, so at exactly the start the button is
        // not yet in mode 1.
        if (currentTime < exam.getExamStartTime()) {
            mockStateText.setText("等待考试");
            mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_wait);
            BindingClickHelper.setOnClickListener(mockLayout, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {
                    if (!UserInfoHelper.isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "duiaapp");
                        bundle.putString("task", "finish");
                        bundle.putString("scene", "modeltcont_index");
                        bundle.putString("position", "r_wrmkzc_modelregister");
                        ActivityJumpHelper.startActivity(61591, bundle);
                        return;
                    }
                    if (!isShared) {
                        showShareDialog(mockType);
                        return;
                    }

                    SingleToastHelper.showCenterMessage("考试尚未开始");
                }
            });
        } else {
            if (ToolUtils.checkList(exam.getClassMockExamRecord())) {
                ClassMockExamRecordBean record = exam.getClassMockExamRecord().get(0);
                // Statuses 2 and 4 share the continue label with the main button. Any other
                // status, or a missing record list, shows 立即考试.
                if (record.getWriteStatus() == 100) {//已交卷
                    mockStateText.setText("查看报告");
                    mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_see_report);

                } else if (record.getWriteStatus() == 2 || record.getWriteStatus() == 4) {
                    mockStateText.setText("继续考试");
                    mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_go);
                } else {
                    mockStateText.setText("立即考试");
                    mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_go);
                }
            } else {
                mockStateText.setText("立即考试");
                mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_go);
            }
            BindingClickHelper.setOnClickListener(mockLayout, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {

                    if (!UserInfoHelper.isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "duiaapp");
                        bundle.putString("task", "finish");
                        bundle.putString("scene", "modeltcont_index");
                        bundle.putString("position", "r_wrmkzc_modelregister");
                        ActivityJumpHelper.startActivity(61591, bundle);
                        return;
                    }
                    if (!isShared) {
                        showShareDialog(mockType);
                        return;
                    }
                    jumpToQBank();
                }
            });
        }


    }

    private void initPDFView() {

        if (openMockExam != null && !ToolUtils.checkString(openMockExam.getPptUrl())) {
            courseTextbookImage.setVisibility(View.GONE);
            midView.setVisibility(View.GONE);
            courseTextbookText.setVisibility(View.GONE);
        } else {
            courseTextbookImage.setVisibility(View.VISIBLE);
            courseTextbookText.setVisibility(View.VISIBLE);
            midView.setVisibility(View.VISIBLE);
        }

        TextDownBean textDownBean = textDownMap.get(new Long(openMockExam.getId()));
        if (textDownBean != null) {
            if (textDownBean.getDownState() == 1) {
                courseTextbookImage.setImageResource(R.drawable.mock_ai_service_courseware_downloaded);
            } else {
                FrescoImageUtils.setGifDrawable(courseTextbookImage, R.drawable.mock_ai_service_courseware_downloading);
            }
        } else {
            courseTextbookImage.setImageResource(R.drawable.mock_ai_service_courseware_undownload);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCourseWare(ClickCourseWareEvent event) {

        if (event == null || event.getType() == 1) {
            return;
        }
        final OpenMockExamBean exam = event.getOpenMockExamBean();

        if (textDownMap.get(new Long(exam.getId())) != null) {
            if (textDownMap.get((long) (exam.getId())).getDownUrl().equals(UrlUtils.getFileUrl(exam.getPptUrl()))) {
                if (textDownMap.get(new Long(exam.getId())).getDownState() == 1) {
                    Intent intent = new Intent(MockExamOrderActivity.this, OpenTextActivity.class);
                    intent.putExtra("fileName", exam.getName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", textDownMap.get(new Long(exam.getId())).getFilepath());
                    startActivity(intent);
                } else {
                    SingleToastHelper.showShort("下载中");
                }
            } else {
                MockExamManager.getInstance().getMockCallBack().delRecord(textDownMap.get(new Long(exam.getId())).getFilepath()
                        , exam.getClassId()
                        , exam.getId(), exam.getName(), exam.getName());
                OneBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                        .setActionTv("知道了")
                        .setTitleTv("老师更新了课件内容，需要重新缓存")
                        .setOnClickListener(new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View v) {
                                startDownLoadPdf(exam);
                            }
                        })
                        .show(getSupportFragmentManager(), null);
            }
        } else {
            startDownLoadPdf(exam);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.removeView();

        }

        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);

        }
    }

    /**
     * Builds a new CourseDownloader for each call. This local variable hides the downloader field,
     * and the field's manager is what gets passed in.
     */
    private void startDownLoadPdf(final OpenMockExamBean exam) {
        CourseDownloader downloader = new CourseDownloader(this);
        // textDownMap and the shared TextDownManager are passed in. onSuccess redraws the icon
        // from that map.
        downloader.start2Down(exam, textDownBeanDao, exam.getName(), "1", "", 1,(int) UserInfoHelper.getUserId(), textDownMap, this.downloader, new DownCallBack() {
            @Override
            public void onSuccess() {
                initPDFView();
            }
        });
    }


    /**
     * Runs before leaving for the exam, live class or replay. It is skipped with no message when
     * there is no presenter or no exam.
     */
    private void saveUserMockExam() {
        if (presenter != null && openMockExam != null) {
            presenter.saveUserMockExam(openMockExam.getOpenMockExamId());
        }
    }


    private void toRecord(OpenMockExamBean exam) {
        // A null exam or a logged-out user stops here. The bean passed in is the one captured when
        // the replay handler was bound, while the tracking call reads the current openMockExam.
        if (exam == null) return;
        if (!UserInfoHelper.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            bundle.putString("scene", "modeltcont_index");
            bundle.putString("position", "r_wrmkzc_modelregister");
            ActivityJumpHelper.startActivity(61591, bundle);
            return;
        }

        saveUserMockExam();
        presenter.MockExamTongJi(openMockExam.getMockExamId()+"", "4");
        MockExamManager.getInstance().getMockCallBack().toMockRecord(exam.getClassStartTime()
                , exam.getClassEndTime()
                , 0, exam.getId(), exam.getType(), exam.getCcRoomId(), exam.getVideoId(), exam.getCcLiveId(), exam.getPlayPass(), exam.getGenseeId(), exam.getName(), exam.getAuthorityUserId()
                , exam.getTeacherName(), exam.getLiveRoomSignature(),skuId);
        UmengEvents.tjOpenClassLivingUmg("模考大赛", "2");

    }

    private void toLiving(OpenMockExamBean exam) {
        // Same gate as toRecord. The live call also passes the talk type and the red-envelope
        // flag, and omits the video and live ids used by the replay.
        if (exam == null) return;
        if (!UserInfoHelper.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            bundle.putString("scene", "modeltcont_index");
            bundle.putString("position", "r_wrmkzc_modelregister");
            ActivityJumpHelper.startActivity(61591, bundle);
            return;
        }
        saveUserMockExam();
        presenter.MockExamTongJi(openMockExam.getMockExamId()+"", "3");
        MockExamManager.getInstance().getMockCallBack().toMockLiving(exam.getClassStartTime()
                , exam.getClassEndTime()
                , 0, exam.getId(), exam.getType(), exam.getCcRoomId(), exam.getPlayPass(), exam.getGenseeId(), exam.getName(), exam.getAuthorityUserId()
                , exam.getTeacherName(), exam.getLiveRoomSignature(), exam.getTalkType(), exam.getRedpackNotice(),skuId);
        UmengEvents.tjClassLivingUmg("模考大赛", "1");
    }


    /**
     * Maps the cached exam to a button mode. It returns 1 when server time is strictly between
     * getExamStartTime() and getReportTime() and the first record exists with a getWriteStatus() other than
     * 100. Otherwise it returns 2 when getStates() is 1, 3 when it is 2, and 0 in every other
     * case. A null bean gives 0. Mode 1 is checked first, so a running exam hides 进入直播.
     */
    private int getAppointmentState() {

        if (openMockExam == null) {
            return 0;
        }
        long currentTime = ServerTimeHelper.currentTimeMillis();

        // Example: with a start of 9:00 and a report time of 11:00, a record with status 2 at
        // 10:00 gives 1. At 11:00 exactly or later, the checks fall through to getStates().
        if (currentTime < openMockExam.getReportTime() && currentTime > openMockExam.getExamStartTime()) {
            if (ToolUtils.checkList(openMockExam.getClassMockExamRecord())) {
                ClassMockExamRecordBean record = openMockExam.getClassMockExamRecord().get(0);
                if (record != null && record.getWriteStatus() != 100) {
                    return 1;
                }
            }
        }
        if (openMockExam.getStates() == 1) {
            return 2;
        }
        if (openMockExam.getStates() == 2) {
            return 3;
        }
        return 0;

    }

    private void jumpToQBank() {
        // Needs a loaded exam with at least one record; otherwise it returns without any message.
        if (openMockExam == null) {
            return;
        }
        if (!ToolUtils.checkList(openMockExam.getClassMockExamRecord())) {
            return;
        }
        ClassMockExamRecordBean record = openMockExam.getClassMockExamRecord().get(0);
        // Any getPaperStatus() other than 3 blocks both the exam and the report.
        if (record != null && record.getPaperStatus() != 3) {
            SingleToastHelper.showCenterMessage("试卷已禁用");
            return;
        }
        // The save and the log event run before the branch, so they also happen when the report is
        // not yet open.
        saveUserMockExam();
        UmengEvents.tjDoExerciseUmg("全部试题");
        // A getWriteStatus() of 100 opens the report only once server time reaches getReportTime(). Before
        // that, the toast shows when the report unlocks. Any other value opens the exam.
        if (record.getWriteStatus() == 100) {
            if (ServerTimeHelper.currentTimeMillis() >= openMockExam.getReportTime()) {
                ExamNavigator.goReport(record.getPaperTitle(), record.getWriteStatus(), record.getUserPaperId(), record.getMockId(), openMockExam.getReportTime(), mockType);

            } else {
                SingleToastHelper.showShort("本次考试报告于" + DateUtils.getFormatDate(openMockExam.getReportTime(), "yyyy-MM-dd HH:mm") + "后可以查看");


            }

        } else {
            ExamNavigator.goExam(record.getPaperTitle() + "", record.getMockId(), record.getWriteStatus(), record.getUserPaperId(), openMockExam.getReportTime(),mockType);

        }
    }

    /**
     * Both are set only by setTimer and stay null until it runs, which is what onDestroy checks.
     */
    Handler refreshHandler;
    Runnable refreshRunnable;

    /**
     * Schedules one reload 590 * 1000 ms before the class start built from getClassDate() and
     * getClassStartTime(). A class at 20:00 gives 19:50:10. If that moment has already passed, the
     * delay stays 0 and the reload runs at once. The early return stops a second call from posting
     * another runnable.
     */
    private void setTimer() {
        if (refreshRunnable != null) return;
        long currentTime = ServerTimeHelper.currentTimeMillis();
        long delayTime = 0;
        long classStartTime = DateUtils.getDate(openMockExam.getClassDate(), openMockExam.getClassStartTime()) - 590 * 1000;
        if (currentTime < classStartTime) {
            delayTime = classStartTime - currentTime;
        }
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                getData();
            }
        };
        // A Handler made with no arguments uses the calling thread's looper, so getData runs on
        // that thread.
        refreshHandler = new Handler();
        refreshHandler.postDelayed(refreshRunnable, delayTime);


    }

    @Override
    public void showShareLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog();
            loadingDialog.setBack(true);
            loadingDialog.setTitleTv("加载中...");
        }
        loadingDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();

        }
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> list) {
        // A null or empty list is reported as a network problem instead of opening an empty
        // dialog.
        if (ToolUtils.checkList(list)) {
            CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER).setData(list).show(getSupportFragmentManager(),null);
        } else {
            SingleToastHelper.showCenterMessage("网络不给力，请检查网络设置");
        }
    }
}
