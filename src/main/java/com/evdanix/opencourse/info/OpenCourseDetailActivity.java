/*
 * Shows one open course's details: title, start date, a live countdown, teacher info, subscription
 * count, a state-dependent action button, an optional red-envelope entry and up to three
 * past-course replay rows. The course arrives either as a JSON extra parsed into OpenClassesEntity
 * or as a string id, and OpenCourseDetailPresenter fetches data and reports back through the
 * OpenCourseView and ShareView callbacks such as resetDetail, resetOpenCourseNum and
 * resetOpenCourseEntity. onResume requests course info every time the screen returns to the front,
 * so the display is rebuilt from fresh data. openClassEntity is the shared state that every click
 * path checks first. The countdown is a chain of one-second delays whose handle is kept in
 * countdownDisposable and cancelled before a restart and on back or destroy.
 */
package com.evdanix.opencourse.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.opencourse.OpenCourseHelper;
import com.evdanix.opencourse.R;
import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.DateUtils;
import unnamed.PicUrlHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BroadcastSender;
import unnamed.OpenCourseContract;
import unnamed.OpenCourseDetailPresenter;
import unnamed.ShareView;

/**
 * Acts as its own TitleView.ClickListener, so the single onClick below serves every view bound in
 * initListener; the title bar's back and share icons use separate anonymous listeners instead.
 */
public class OpenCourseDetailActivity extends DActivity implements OpenCourseContract.OpenCourseView, ShareView, TitleView.ClickListener {
    /**
     * Course currently shown, set from the intent JSON or replaced by resetOpenCourseEntity; while
     * null, clicks and sharing only show a toast and re-request the data by openCourseId.
     */
    private OpenClassesEntity openClassEntity;
    private OpenCourseDetailPresenter presenter;
    /**
     * Pending share request; onShareSubscribe swaps it and the progress dialog's dismiss listener
     * disposes it.
     */
    private Disposable shareDisposable;
    /**
     * Created on first use in showShareLoading and reused for later share loads.
     */
    private ProgressDialog progressDialog;

    private TitleView titleView;
    private ProgressFrameLayout stateLayout;

    private TextView infoTitle;
    private TextView infoTime;
    private TextView timeHour;
    private TextView timeMinute;
    private TextView timeSecond;
    private TextView teacherName;
    private SimpleDraweeView teacherImage;
    private TextView teacherInfo;

    private TextView lastNameFirst;
    private View lastPlayFirst;
    private TextView lastNameSecond;
    private View lastPlaySecond;
    private TextView lastNameThree;
    private View lastPlayThree;
    private View lastBg;
    private View lastReplaceTop;
    private View lastLineFirst;
    private View lastLineSecond;
    private View lastReplaceBottom;
    private View lastNoDate;
    private View noDateIcon;
    private View noDateText;
    private View replaceScrollNoDate;
    private View replaceScrollDate;
    private View lastClickThree;
    private View lastClickSecond;
    private View lastClickFirst;

    private TextView subscribeNum;
    private View btBg;
    private TextView btText;
    private SimpleDraweeView btImage;

    private View redEnvelopeIcon;
    private View redEnvelopeText;


    /**
     * Past courses from the latest resetDetail with a non-empty list; indexes 0, 1 and 2 back the
     * first, second and third replay rows. An empty list in a later call leaves the old value in
     * place and only hides the rows.
     */
    private List<OpenCourseInfoEntity.PastCoursesBean> pastCourses;

    /**
     * Raw id extra, parsed with Long.parseLong at each use as the fallback when no entity is held.
     */
    private String openCourseId;
    /**
     * Start instant used by the countdown: the course start date plus the DateUtils.getHourMinute
     * value of the start time multiplied by 1000.
     */
    private long startTimeMillis;
    /**
     * True when, at the last resetDetail, the start lay more than one second ahead of server time;
     * only then does the countdown reaching zero trigger a reload.
     */
    private boolean notStarted;
    /**
     * Handle of the next scheduled one-second countdown tick, or null when no tick is pending.
     */
    private Disposable countdownDisposable;

    @Override
    public int getCreateViewLayoutId() {
        // Layout that holds every view id looked up in findView.
        return R.layout.oci_activity_open_course_detail;
    }

    @Override
    public void initDataBeforeView() {
        // Two independent extras: a full course as JSON and a bare id; either one is enough to
        // continue.
        String openCourseInfo = getIntent().getStringExtra("open_course");
        openCourseId = getIntent().getStringExtra("open_course_id");
        if (ToolUtils.checkString(openCourseInfo)) {
            openClassEntity = new Gson().fromJson(openCourseInfo, OpenClassesEntity.class);
        }
        // With neither a parsable course nor an id there is nothing to load, so the activity is
        // closed.
        if (openClassEntity == null && !ToolUtils.checkString(openCourseId)) {
            finish();
        }
        // The presenter must exist before any network call below and before onResume, which uses
        // it unconditionally.
        presenter = new OpenCourseDetailPresenter(this);
        // Only an id was passed, so the course entity itself is requested from the network by that
        // id.
        if (openClassEntity == null && ToolUtils.checkString(openCourseId)) {
            presenter.getOpenDataByNet(Long.parseLong(openCourseId));
        }
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        // Caches every view through FBIA; the render methods later use these fields without null
        // checks, apart from stateLayout.
        titleView = (TitleView) FBIA(R.id.oci_info_title);
        stateLayout = (ProgressFrameLayout) FBIA(R.id.oci_state_layout);
        infoTitle = (TextView) FBIA(R.id.oci_tv_info_title);
        infoTime = (TextView) FBIA(R.id.oci_tv_info_time);
        timeHour = (TextView) FBIA(R.id.oci_tv_time_hh);
        timeMinute = (TextView) FBIA(R.id.oci_tv_time_mm);
        timeSecond = (TextView) FBIA(R.id.oci_tv_time_ss);
        teacherName = (TextView) FBIA(R.id.oci_tv_teacher_name);
        teacherImage = (SimpleDraweeView) FBIA(R.id.oci_sdv_teacher_img);
        teacherInfo = (TextView) FBIA(R.id.oci_tv_teacher_info);

        lastNameFirst = (TextView) FBIA(R.id.oci_tv_last_name_first);
        lastPlayFirst = FBIA(R.id.oci_iv_last_play_first);
        lastNameSecond = (TextView) FBIA(R.id.oci_tv_last_name_second);
        lastPlaySecond = FBIA(R.id.oci_iv_last_play_second);
        lastNameThree = (TextView) FBIA(R.id.oci_tv_last_name_three);
        lastPlayThree = FBIA(R.id.oci_iv_last_play_three);
        lastBg = FBIA(R.id.oci_v_last_bg);
        lastReplaceTop = FBIA(R.id.oci_v_last_replace_top);
        lastLineFirst = FBIA(R.id.oci_v_last_line_first);
        lastLineSecond = FBIA(R.id.oci_v_last_line_second);
        lastReplaceBottom = FBIA(R.id.oci_v_last_replace_bottom);
        lastNoDate = FBIA(R.id.oci_v_last_no_date);
        noDateIcon = FBIA(R.id.oci_iv_no_date);
        noDateText = FBIA(R.id.oci_tv_no_date);
        replaceScrollNoDate = FBIA(R.id.oci_v_replace_scroll_no_date);
        replaceScrollDate = FBIA(R.id.oci_v_replace_scroll_date);
        lastClickThree = FBIA(R.id.oci_v_last_click_three);
        lastClickSecond = FBIA(R.id.oci_v_last_click_second);
        lastClickFirst = FBIA(R.id.oci_v_last_click_first);

        subscribeNum = (TextView) FBIA(R.id.oci_tv_subscribe_num);
        btBg = FBIA(R.id.oci_v_bt_bg);
        btText = (TextView) FBIA(R.id.oci_tv_bt);
        btImage = (SimpleDraweeView) FBIA(R.id.oci_sdv_bt);
        redEnvelopeIcon = FBIA(R.id.oci_iv_red_envelope);
        redEnvelopeText = FBIA(R.id.oci_tv_red_envelope);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Builds the white title bar; the back icon goes through onBackPressed so the result is
        // set and the countdown is cancelled.
        titleView
                .setBgColor(R.color.white)
                .setMiddleTv(ToolUtils.getString(R.string.oci_title), R.color.cl_13110f)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setRightImageView(R.drawable.oci_ic_title_right_share, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing is handed off as a broadcast carrying the course title, the sku
                        // id and the course id.
                        if (openClassEntity != null) {
                            Intent intent = new Intent();
                            // The action is prefixed with the app's package name, so a receiver
                            // must register for this exact composed string.
                            intent.setAction(getPackageName() + ".opencourse.share");
                            intent.putExtra("opencourse_title", openClassEntity.getTitle());
                            intent.putExtra("opencourse_skuId", SkuInfoHelper.getSkuId(OpenCourseDetailActivity.this));
                            intent.putExtra("opencourse_liveId", openClassEntity.getId());
                            BroadcastSender.getInstance(OpenCourseDetailActivity.this).sendBroadcast(intent);
                        } else {
                            SingleToastHelper.showCenterMessage("参数错误");
                            if (ToolUtils.checkString(openCourseId)) {
                                presenter.getOpenDataByNet(Long.parseLong(openCourseId));
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads course info on each resume, preferring the held entity's id, then the raw id,
        // and otherwise shows the empty state.
        if (openClassEntity != null) {
            presenter.getOpenCourseInfoByNet(openClassEntity.getId());
        } else if (ToolUtils.checkString(openCourseId)) {
            presenter.getOpenCourseInfoByNet(Long.parseLong(openCourseId));
        } else if (stateLayout != null) {
            stateLayout.showEmpty();
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        // Three replay rows, two forms of the action button (background and image) and two
        // red-envelope views all route to onClick.
        BindingClickHelper.setOnClickListener(lastClickFirst, this);
        BindingClickHelper.setOnClickListener(lastClickSecond, this);
        BindingClickHelper.setOnClickListener(lastClickThree, this);
        BindingClickHelper.setOnClickListener(btBg, this);
        BindingClickHelper.setOnClickListener(btImage, this);
        BindingClickHelper.setOnClickListener(redEnvelopeIcon, this);
        BindingClickHelper.setOnClickListener(redEnvelopeText, this);
    }

    @Override
    public void onClick(View view) {
        // Every click needs the course; without it the click only shows a toast and retries
        // loading the entity by id.
        if (openClassEntity == null) {
            SingleToastHelper.showCenterMessage("数据请求失败，参数错误");
            if (ToolUtils.checkString(openCourseId)) {
                presenter.getOpenDataByNet(Long.parseLong(openCourseId));
            }
            return;
        }
        // Fresh entity filled only by the replay-row branches and then passed to the record
        // callback.
        OpenClassesEntity entity = new OpenClassesEntity();
        // Row three reads index 2; resetDetail makes this row visible only when the list holds
        // exactly three items, and rows one and two likewise need two and one items.
        if (view.getId() == R.id.oci_v_last_click_three) {
            OpenCourseInfoEntity.PastCoursesBean third = pastCourses.get(2);
            entity.setId(third.getId());
            entity.setStartTime(third.getStartTime());
            entity.setEndTime(third.getEndTime());
            entity.setTitle(third.getTitle());
            // Authority user id is taken from the current course, not from the past course, and
            // the sku id comes from SkuInfoHelper.
            entity.setAuthorityUserId(openClassEntity.getAuthorityUserId());
            entity.setTeacherName(third.getTeacherName());
            entity.setSkuId(SkuInfoHelper.getSkuId(this));
            entity.setOperatorCompany(third.getVideoType());
            // The video type both fills the operator company and selects the record room id: type
            // 1 uses videoDownId, any other type uses videoId.
            if (third.getVideoType() == 1) {
                entity.setRecordRoomId(third.getVideoDownId());
            } else {
                entity.setRecordRoomId(third.getVideoId());
            }
            // The past course's live room id fills both the cc live id and the live id, while the
            // cc playback id always takes videoId.
            entity.setCcliveId(third.getLiveRoomId());
            entity.setCcPlaybackId(third.getVideoId());
            entity.setLiveId(third.getLiveRoomId());
            OpenCourseHelper.getInstance().getOciCallBack().toOciRecord(entity);
        } else if (view.getId() == R.id.oci_v_last_click_second) {
            OpenCourseInfoEntity.PastCoursesBean second = pastCourses.get(1);
            entity.setId(second.getId());
            entity.setStartTime(second.getStartTime());
            entity.setEndTime(second.getEndTime());
            entity.setTitle(second.getTitle());
            entity.setAuthorityUserId(openClassEntity.getAuthorityUserId());
            entity.setTeacherName(second.getTeacherName());
            entity.setSkuId(SkuInfoHelper.getSkuId(this));
            entity.setOperatorCompany(second.getVideoType());
            if (second.getVideoType() == 1) {
                entity.setRecordRoomId(second.getVideoDownId());
            } else {
                entity.setRecordRoomId(second.getVideoId());
            }
            entity.setCcliveId(second.getLiveRoomId());
            entity.setCcPlaybackId(second.getVideoId());
            entity.setLiveId(second.getLiveRoomId());
            OpenCourseHelper.getInstance().getOciCallBack().toOciRecord(entity);
        } else if (view.getId() == R.id.oci_v_last_click_first) {
            OpenCourseInfoEntity.PastCoursesBean first = pastCourses.get(0);
            entity.setId(first.getId());
            entity.setStartTime(first.getStartTime());
            entity.setEndTime(first.getEndTime());
            entity.setTitle(first.getTitle());
            entity.setAuthorityUserId(openClassEntity.getAuthorityUserId());
            entity.setTeacherName(first.getTeacherName());
            entity.setSkuId(SkuInfoHelper.getSkuId(this));
            entity.setOperatorCompany(first.getVideoType());
            if (first.getVideoType() == 1) {
                entity.setRecordRoomId(first.getVideoDownId());
            } else {
                entity.setRecordRoomId(first.getVideoId());
            }
            entity.setCcliveId(first.getLiveRoomId());
            entity.setCcPlaybackId(first.getVideoId());
            entity.setLiveId(first.getLiveRoomId());
            OpenCourseHelper.getInstance().getOciCallBack().toOciRecord(entity);
        } else if (view.getId() == R.id.oci_iv_red_envelope || view.getId() == R.id.oci_tv_red_envelope) {
            presenter.getExamQuery();
        } else if (view.getId() == R.id.oci_sdv_bt || view.getId() == R.id.oci_v_bt_bg) {
            // getStates selects the action: 1 opens the live room and logs an analytics event, 2
            // opens the recording, 0 handles subscription, and any other value does nothing.
            switch (openClassEntity.getStates()) {
                case 1:
                    OpenCourseHelper.getInstance().getOciCallBack().toOciLiving(openClassEntity);
                    UmengEvents.tjOpenClassLivingUmg("首页", "1");
                    break;
                case 2:
                    OpenCourseHelper.getInstance().getOciCallBack().toOciRecord(openClassEntity);
                    break;
                case 0:
                    if (UserInfoHelper.isLogin()) {
                        // Passes 1 or 0 according to getState; state 1 is the same value that
                        // resetOpenCourseNum renders as the text-only button.
                        if (openClassEntity.getState() == 1) {
                            presenter.changeOpenNum(openClassEntity, 1);
                        } else {
                            presenter.changeOpenNum(openClassEntity, 0);
                        }
                    } else {
                        // A logged-out user is sent through ActivityJumpHelper with this fixed
                        // route code and bundle instead of changing the subscription.
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "duiaapp");
                        bundle.putString("task", "finish");
                        bundle.putString("scene", "r_other");
                        bundle.putString("position", "r_other");
                        ActivityJumpHelper.startActivity(61591, bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showWait() {
        // Null check keeps this harmless if the presenter calls it before stateLayout is bound.
        if (stateLayout != null) {
            stateLayout.showLoading();
        }
    }

    @Override
    public void hideWait() {
        // Switches the state layout back to content; resetDetail calls this first so a load always
        // ends on the content view.
        if (stateLayout != null) {
            stateLayout.showContent();
        }
    }

    @Override
    public void showShareLoading() {
        // The dialog and its listener are built once; later calls only show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                // Dismissing the dialog by any route cancels the pending share request and clears
                // the field.
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (shareDisposable != null) {
                        shareDisposable.dispose();
                        shareDisposable = null;
                    }
                }
            });
            progressDialog.setBack(true);
            progressDialog.setTitleTv("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onShareSubscribe(Disposable disposable) {
        // Disposes any earlier share request first, so at most one is held at a time.
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
        shareDisposable = disposable;
    }

    @Override
    public void noNet() {
        if (stateLayout != null) {
            // Empty state with a tap-to-retry that reloads info by the held entity's id or the raw
            // id; with neither, the tap does nothing.
            stateLayout.showEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openClassEntity != null) {
                        presenter.getOpenCourseInfoByNet(openClassEntity.getId());
                    } else if (ToolUtils.checkString(openCourseId)) {
                        presenter.getOpenCourseInfoByNet(Long.parseLong(openCourseId));
                    }
                }
            });
        }
    }

    @Override
    public void resetOpenCourseNum(int subscribeCount, int status, int state) {
        // The prefix is five characters, so the span from index 5 to the end colors just the
        // count; for 128 the string has length 8 and characters 5 to 8 are highlighted.
        String numStr = "预约人数：" + subscribeCount;
        subscribeNum.setText(getHighLightText(numStr, androidx.core.content.ContextCompat.getColor(this, R.color.cl_ff8b1a), 5, numStr.length()));
        // status picks the button: 0 with state 1 shows the text button, 0 otherwise the subscribe
        // animation, 1 the living animation, 2 the record animation; any other status leaves the
        // button as it was.
        switch (status) {
            case 0:
                if (state == 1) {
                    // The text button and the image button are exclusive, so each case hides one
                    // pair and shows the other.
                    btImage.setVisibility(View.GONE);
                    btBg.setVisibility(View.VISIBLE);
                    btText.setVisibility(View.VISIBLE);
                    btText.setText("已预约");
                } else {
                    btImage.setVisibility(View.VISIBLE);
                    btBg.setVisibility(View.GONE);
                    btText.setVisibility(View.GONE);
                    FrescoImageUtils.setGifDrawable(btImage, R.drawable.oci_ic_open_course_info_sub);
                }
                break;
            case 1:
                btImage.setVisibility(View.VISIBLE);
                btBg.setVisibility(View.GONE);
                btText.setVisibility(View.GONE);
                FrescoImageUtils.setGifDrawable(btImage, R.drawable.oci_ic_open_course_info_living);
                break;
            case 2:
                btImage.setVisibility(View.VISIBLE);
                btBg.setVisibility(View.GONE);
                btText.setVisibility(View.GONE);
                FrescoImageUtils.setGifDrawable(btImage, R.drawable.oci_ic_open_course_info_record);
                break;
            default:
                break;
        }
    }

    @Override
    public void resetOpenCourseEntity(OpenClassesEntity entity) {
        // A null entity is ignored and the one already held is kept.
        if (entity != null) {
            openClassEntity = entity;
        }
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> redMessage) {
        // A non-empty message list opens the centered dialog; null or empty shows the
        // network-error toast instead.
        if (ToolUtils.checkList(redMessage)) {
            CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER)
                    .setData(redMessage)
                    .show(getSupportFragmentManager(), null);
        } else {
            SingleToastHelper.showCenterMessage(getString(R.string.str_duia_tc_net_error_tip));
        }
    }

    /**
     * Colors the characters from start (inclusive) to end (exclusive); an empty or null string
     * returns "" and out-of-range bounds are clamped, so start -2 and end 50 on "abc" color all
     * three characters.
     */
    public CharSequence getHighLightText(String content, int color, int start, int end) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (start < 0) {
            start = 0;
        }
        if (end > content.length()) {
            end = content.length();
        }
        SpannableString sp = new SpannableString(content);
        sp.setSpan(new ForegroundColorSpan(color), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public void resetDetail(OpenCourseInfoEntity entity) {
        // Shows content first so the loading view is removed before the fields are filled.
        hideWait();
        // The red-envelope icon and label appear only when redpackNotice equals 1.
        if (entity.getCourseLiveNew().getRedpackNotice() == 1) {
            redEnvelopeIcon.setVisibility(View.VISIBLE);
            redEnvelopeText.setVisibility(View.VISIBLE);
        } else {
            redEnvelopeIcon.setVisibility(View.GONE);
            redEnvelopeText.setVisibility(View.GONE);
        }
        infoTitle.setText(entity.getCourseLiveNew().getTitle());
        teacherName.setText(ToolUtils.checkString(entity.getNickName()) ? entity.getNickName() : "示例平台老师");
        teacherInfo.setText(entity.getIntroduct());
        // Month and day are parsed to int so leading zeros drop: a start date formatted as "03"
        // and "07" is shown as 3 and 7.
        int month = Integer.parseInt(DateUtils.getFormatDate(entity.getCourseLiveNew().getStartDate(), "MM"));
        int day = Integer.parseInt(DateUtils.getFormatDate(entity.getCourseLiveNew().getStartDate(), "dd"));
        infoTime.setText("授课时间：" + month + "月" + day + "日 " + entity.getCourseLiveNew().getStartTime());
        // The head picture path goes through PicUrlHelper before Fresco loads it.
        Uri uri = Uri.parse(PicUrlHelper.getPicUrl(entity.getHeadPic()));
        FrescoImageUtils.setImageUri(teacherImage, uri);
        // Button and count use the course's live status and subscription state, the same fields
        // onClick later reads from openClassEntity.
        resetOpenCourseNum(entity.getCourseLiveNew().getSubscribeCount(), entity.getLiveStatus(), entity.getCourseLiveNew().getSubscribeStatus());

        startTimeMillis = entity.getCourseLiveNew().getStartDate() + DateUtils.getHourMinute(entity.getCourseLiveNew().getStartTime()) * 1000;
        // The one-second margin treats a start that is due now as already started, so a countdown
        // that is already at zero does not set off a reload.
        notStarted = startTimeMillis > ServerTimeHelper.currentTimeMillis() + 1000;
        // Stop a running countdown before starting a new one
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        // Draws the first frame at once and schedules the following ticks.
        hanldTimeShow();

        List<OpenCourseInfoEntity.PastCoursesBean> finishEntities = entity.getPastCourses();
        // A non-empty list shows the replay section and hides the no-data views; rows are then
        // shown by list size.
        if (ToolUtils.checkList(finishEntities)) {
            pastCourses = finishEntities;
            lastNoDate.setVisibility(View.GONE);
            noDateText.setVisibility(View.GONE);
            noDateIcon.setVisibility(View.GONE);
            replaceScrollNoDate.setVisibility(View.GONE);
            lastBg.setVisibility(View.VISIBLE);
            lastReplaceTop.setVisibility(View.VISIBLE);
            lastReplaceBottom.setVisibility(View.VISIBLE);
            replaceScrollDate.setVisibility(View.VISIBLE);

            // Only sizes 1 to 3 set row visibility; a longer list falls to default and leaves each
            // row's visibility as it was.
            switch (pastCourses.size()) {
                case 1:
                    lastPlayFirst.setVisibility(View.VISIBLE);
                    lastNameFirst.setVisibility(View.VISIBLE);
                    lastClickFirst.setVisibility(View.VISIBLE);

                    lastPlaySecond.setVisibility(View.GONE);
                    lastNameSecond.setVisibility(View.GONE);
                    lastClickSecond.setVisibility(View.GONE);
                    lastLineFirst.setVisibility(View.GONE);

                    lastPlayThree.setVisibility(View.GONE);
                    lastNameThree.setVisibility(View.GONE);
                    lastLineSecond.setVisibility(View.GONE);
                    lastClickThree.setVisibility(View.GONE);
                    break;
                case 2:
                    lastPlayFirst.setVisibility(View.VISIBLE);
                    lastNameFirst.setVisibility(View.VISIBLE);
                    lastClickFirst.setVisibility(View.VISIBLE);

                    lastPlaySecond.setVisibility(View.VISIBLE);
                    lastNameSecond.setVisibility(View.VISIBLE);
                    lastLineFirst.setVisibility(View.VISIBLE);
                    lastClickSecond.setVisibility(View.VISIBLE);

                    lastPlayThree.setVisibility(View.GONE);
                    lastNameThree.setVisibility(View.GONE);
                    lastLineSecond.setVisibility(View.GONE);
                    lastClickThree.setVisibility(View.GONE);
                    break;
                case 3:
                    lastPlayFirst.setVisibility(View.VISIBLE);
                    lastNameFirst.setVisibility(View.VISIBLE);
                    lastClickFirst.setVisibility(View.VISIBLE);

                    lastPlaySecond.setVisibility(View.VISIBLE);
                    lastNameSecond.setVisibility(View.VISIBLE);
                    lastLineFirst.setVisibility(View.VISIBLE);
                    lastClickSecond.setVisibility(View.VISIBLE);

                    lastPlayThree.setVisibility(View.VISIBLE);
                    lastNameThree.setVisibility(View.VISIBLE);
                    lastLineSecond.setVisibility(View.VISIBLE);
                    lastClickThree.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Fills titles for at most the first three entries, matching the three rows.
            for (int i = 0; i < pastCourses.size(); i++) {
                switch (i) {
                    case 0:
                        lastNameFirst.setText(pastCourses.get(0).getTitle());
                        break;
                    case 1:
                        lastNameSecond.setText(pastCourses.get(1).getTitle());
                        break;
                    case 2:
                        lastNameThree.setText(pastCourses.get(2).getTitle());
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Empty or null list: every row, divider and click area is hidden and the no-data
            // views are shown; pastCourses keeps its previous value.
            lastBg.setVisibility(View.GONE);
            lastReplaceTop.setVisibility(View.GONE);
            lastPlayFirst.setVisibility(View.GONE);
            lastNameFirst.setVisibility(View.GONE);
            lastNameSecond.setVisibility(View.GONE);
            lastNameThree.setVisibility(View.GONE);
            lastPlaySecond.setVisibility(View.GONE);
            lastPlayThree.setVisibility(View.GONE);
            lastLineFirst.setVisibility(View.GONE);
            lastLineSecond.setVisibility(View.GONE);
            lastClickThree.setVisibility(View.GONE);
            lastClickSecond.setVisibility(View.GONE);
            lastClickFirst.setVisibility(View.GONE);

            lastReplaceBottom.setVisibility(View.GONE);
            replaceScrollDate.setVisibility(View.GONE);
            lastNoDate.setVisibility(View.VISIBLE);
            noDateText.setVisibility(View.VISIBLE);
            noDateIcon.setVisibility(View.VISIBLE);
            replaceScrollNoDate.setVisibility(View.VISIBLE);
        }
    }

    // Countdown to the course start, redrawn once a second
    private void hanldTimeShow() {
        // Seconds left, truncated by integer division; the hour box width is reset to 27dp on
        // every tick before it may be widened.
        long countdownTime = (startTimeMillis - ServerTimeHelper.currentTimeMillis()) / 1000;
        timeHour.getLayoutParams().width = ToolUtils.dip2px(27);
        // At or past the start: shows 00:00:00 and schedules no further tick, so the chain stops;
        // a reload is requested only if the course was still upcoming when the detail was loaded.
        if (countdownTime <= 0) {
            timeHour.setText("00");
            timeMinute.setText("00");
            timeSecond.setText("00");
            if (notStarted) {
                if (openClassEntity != null) {
                    presenter.getOpenCourseInfoByNet(openClassEntity.getId());
                } else if (ToolUtils.checkString(openCourseId)) {
                    presenter.getOpenCourseInfoByNet(Long.parseLong(openCourseId));
                }
            }
        } else {
            // Splits the seconds into clock parts: 3725 gives 1 hour, 2 minutes and 5 seconds,
            // shown as 01, 02, 05.
            long hour = countdownTime / 3600;
            long minute = countdownTime % 3600 / 60;
            long second = countdownTime % 60;
            // Three-digit hours widen the box to 35dp; 360000 seconds gives 100 hours.
            if (hour > 99) {
                timeHour.getLayoutParams().width = ToolUtils.dip2px(35);
                timeHour.setText(hour + "");
            } else if (hour > 9) {
                timeHour.setText(hour + "");
            } else {
                timeHour.setText("0" + hour);
            }

            if (minute > 9) {
                timeMinute.setText(minute + "");
            } else {
                timeMinute.setText("0" + minute);
            }
            if (second > 9) {
                timeSecond.setText(second + "");
            } else {
                timeSecond.setText("0" + second);
            }
            // Schedules the next tick in one second and stores its handle, so each tick replaces
            // countdownDisposable with the newly pending delay.
            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 1, new BindingClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(Disposable disposable) {
                    countdownDisposable = disposable;
                }
            }, new BaseListeners.DelayCallback() {
                @Override
                public void onDelay(Long aLong) {
                    hanldTimeShow();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (openClassEntity != null) {
            // Hands the course as currently held, including any entity swapped in by the
            // presenter, back to the caller as JSON under result code 72.
            setResult(72, new Intent().putExtra("open_course", new Gson().toJson(openClassEntity)));
        }
        // Cancels the pending tick so no countdown frame runs after leaving.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Also cancels the tick for exits that do not go through onBackPressed.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        super.onDestroy();
    }
}
