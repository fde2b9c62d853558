/*
 * Runs the recruit home screen: a list of ads, a paged job list filtered by city, job category and
 * demand, a title menu, a newest-speech card and a fast-recruit dialog. Data flows through
 * RecruitPresenter, which is created in initDataBeforeView and answers through the
 * RecruitContract.RecruitView callbacks here (resetAD, resetList, cancelLoadMore, noNet, noDate,
 * showJobSelector and others). The filter fields and pageIndex are shared state: each filter
 * change updates the fields and then calls changeChoose, which resets paging and reloads from
 * cache and then from the network. City and job choices are saved in the "SP_RECRUIT_SELECTOR"
 * preferences and restored on start. Whether the fast-recruit dialog shows depends on online
 * config, per-user stored flags, a one-hour timer and a server answer.
 */
package com.evdanix.recruit.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.recruit.R;
import com.evdanix.recruit.RecruitManager;
import com.evdanix.recruit.api.OnItemClickListener;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.RecruitJobEntity;
import com.evdanix.recruit.entity.RecruitNewestEntity;
import com.evdanix.recruit.entity.SelectorDemandEntity;
import com.evdanix.recruit.entity.SelectorJobEntity;
import com.evdanix.recruit.ui.address.AddressSelectorActivity;
import com.evdanix.recruit.ui.company.JoinCompanyActivity;
import com.evdanix.recruit.ui.home.adapter.RecruitAdapter;
import com.evdanix.recruit.ui.home.view.FastRecruitDialog;
import com.evdanix.recruit.ui.job.JobSelectListener;
import com.evdanix.recruit.ui.job.JobSelectorLayout;
import com.evdanix.recruit.ui.job.JobSelectorPopup;
import com.evdanix.recruit.ui.recommend.JobRecommendActivity;
import com.evdanix.recruit.ui.records.SendRecordsActivity;
import com.evdanix.recruit.ui.resume.view.ResumeActivity;
import com.evdanix.recruit.ui.resume.view.TipResumeActivity;
import com.evdanix.recruit.ui.search.SearchRecruitActivity;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import com.evdanix.recruit.view.BaseBanner;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.PreferenceHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.PromptView;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DemandSelectorPopup;
import unnamed.RecruitContract;
import unnamed.RecruitPresenter;
import unnamed.RecruitShareUtils;

public class RecruitFragment extends DFragment implements RecruitContract.RecruitView, OnItemClickListener, BaseBanner.OnBannerItemClickListener {

    /**
     * Backing list handed to jobAdapter; the same instance is cleared and refilled, so the adapter
     * only needs notifyDataSetChanged. It is kept in step with jobEntities.
     */
    private List<Object> jobItems = new ArrayList<>();
    /**
     * Backing list of adAdapter: resetAD stores the whole ad list as the single element at index
     * 0, so all ads render as one adapter item.
     */
    private List<Object> adItems = new ArrayList<>();

    /**
     * Last non-empty ad list from resetAD, or null once ads are closed or come back empty;
     * onItemClick indexes into it by banner position.
     */
    private List<RecruitAdEntity> adEntities;
    /**
     * Typed copy of the loaded jobs; whether it is empty decides if noNet and noDate swap the list
     * for an error or empty state.
     */
    private List<RecruitJobEntity> jobEntities;

    /**
     * Speech currently shown in the card; praise clicks change its count and praise id locally.
     */
    private RecruitNewestEntity speechEntity;

    /**
     * One-based page of the job list: load-more increments it before requesting, cancelLoadMore
     * overwrites it with the page the presenter reports, and changeChoose resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Filter ids; -1 is stored when there is no saved name or no selected entity, and every list
     * request passes all five.
     */
    private int cityId = -1;
    private int mainJobId = -1;
    private int subJobId = -1;
    private int demandId = -1;
    private int subDemandId = -1;
    /**
     * Last red-dot state from resetTitleRightRed, applied to both the title dot and the popup dot.
     */
    private boolean hasTitleRed;
    /**
     * False only when the online config value is exactly "1"; it then makes the popup row read
     * 极速求职 and allows the fast-recruit dialog.
     */
    private boolean showMyResume = true;
    /**
     * Session gate for the fast-recruit dialog: cleared when the dialog shows or a job selector
     * hides, set again when the one-hour timer fires or the user id changes.
     */
    private boolean canShowFastRecruit = true;
    /**
     * Cached copy of the per-user 24-hour shown flag; set true right after the dialog is shown.
     */
    private boolean fastRecruitShownToday = false;
    /**
     * Set when the presenter reports the server will not show the dialog; blocks further server
     * checks until the user id changes.
     */
    private boolean fastRecruitBlockedByNet = false;

    private View titleLayout;
    private View titleRedDot;
    private View popRedDot;
    private View titleRightView;
    private View placeView;
    private View jobView;
    private View askView;
    private View chooseBottomLine;
    private TextView cityText;
    private TextView jobText;
    private TextView askText;
    private TextView popResumeTitleText;
    private ImageView jobArrowImage;
    private ImageView askArrowImage;

    private JobSelectorLayout jobSelectorLayout;
    private LinearLayout resumeJobLayout;
    private LinearLayout interviewLayout;
    private LinearLayout teacherLayout;
    private ConstraintLayout speechLayout;
    private SimpleDraweeView speechHeadImage;
    private TextView speechNameText;
    private TextView speechTitleText;
    private TextView speechContentText;
    private TextView speechMoreText;
    private TextView speechTimeText;
    private TextView speechPraiseNumText;
    private LinearLayout speechGoodLayout;
    private ConstraintLayout speechItemLayout;
    private ImageView speechGoodImage;
    private ImageView speechItemImage;

    private RecruitAdapter jobAdapter;
    private RecruitAdapter adAdapter;

    private PopupWindow titlePopup;

    private PromptView rightPromptView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recruitList;
    private RecyclerView adRecyclerView;

    /**
     * Flung before the city, job and demand selectors open.
     */
    private NestedScrollView scrollView;
    private ProgressFrameLayout recruitStateLayout;
    private ProgressFrameLayout iosStateLayout;

    /**
     * Handle of the one-hour timer started in viewGone; disposed on a user change and in
     * onDestroyView so the callback cannot reach a dead view.
     */
    private Disposable delayDisposable;

    private RecruitPresenter presenter;

    /**
     * User id seen at the last check; onResume compares it with the current id to notice a login
     * change.
     */
    private long lastUserId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_fragment_recruit_home;
    }

    @Override
    public void initDataBeforeView() {
        // The shown flag is stored per user, keyed by the user id as a string.
        fastRecruitShownToday = RecruitShareUtils.getFastRecruit24hIsShow(String.valueOf(UserInfoHelper.getUserId()));
        presenter = new RecruitPresenter(this);
        String online = OnlineConfigAgent.getInstance().getConfigParams(getContext(), "v457_fast_recruit_activity");
        // Only a value passing checkString and equal to "1" turns My Resume off; a missing or any
        // other value keeps it on.
        if (ToolUtils.checkString(online)) {
            if (online.equals("1")) {
                showMyResume = false;
            } else {
                showMyResume = true;
            }
        } else {
            showMyResume = true;
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleRightView = FBIF(R.id.v_title_right);
        titleLayout = FBIF(R.id.rl_recruit_title);
        titleRedDot = FBIF(R.id.iv_title_red);
        rightPromptView = FBIF(R.id.view_recruit_right);
        refreshLayout = FBIF(R.id.refreshLayout_recruit);
        recruitList = FBIF(R.id.rlv_recruit);
        recruitStateLayout = FBIF(R.id.state_recruit);
        iosStateLayout = FBIF(R.id.state_ios);

        placeView = FBIF(R.id.v_place);
        jobView = FBIF(R.id.v_job);
        askView = FBIF(R.id.v_ask);
        cityText = FBIF(R.id.tv_city);
        jobText = FBIF(R.id.tv_job);
        askText = FBIF(R.id.tv_ask);

        adRecyclerView = FBIF(R.id.rlv_recruit_ad);
        resumeJobLayout = FBIF(R.id.s_rjob);
        interviewLayout = FBIF(R.id.s_tjob);
        teacherLayout = FBIF(R.id.s_teacher);
        speechMoreText = FBIF(R.id.tv_speech_more);
        speechItemLayout = FBIF(R.id.cl_speech_item);
        speechLayout = FBIF(R.id.i_speech);
        speechHeadImage = FBIF(R.id.speech_item_head);
        speechNameText = FBIF(R.id.speech_item_name);
        speechTitleText = FBIF(R.id.speech_item_title);
        speechContentText = FBIF(R.id.speech_item_content);
        speechTimeText = FBIF(R.id.tv_speech_time);
        speechPraiseNumText = FBIF(R.id.tv_speech_num);
        speechGoodLayout = FBIF(R.id.ll_speech_good);
        speechGoodImage = FBIF(R.id.iv_speech_good_img);
        speechItemImage = FBIF(R.id.speech_item_img);

        scrollView = FBIF(R.id.nsv_l);
        chooseBottomLine = FBIF(R.id.v_choose_bottomline);
        jobArrowImage = FBIF(R.id.iv_job_down);
        askArrowImage = FBIF(R.id.iv_ask_down);
        // Inline selector used for type 200 in showJobSelector, when no job choice has been saved
        // yet.
        jobSelectorLayout = FBIF(R.id.layout_jobselector);
    }

    @Override
    public void initDataAfterView() {
        // Recorded here so the first onResume does not treat the current user as a change.
        lastUserId = UserInfoHelper.getUserId();
        PreferenceHelper preferenceHelper = new PreferenceHelper(activity, "SP_RECRUIT_SELECTOR");
        int lastCityId = preferenceHelper.getInt("SP_RECRUIT_ADDRESSID");
        String lastCity = preferenceHelper.getString("SP_RECRUIT_ADDRESSNAME");
        // A missing saved city name means nationwide: the saved id is ignored and -1 with 全国 is
        // used.
        if (!ToolUtils.checkString(lastCity)) {
            cityId = -1;
            cityText.setText("全国");
        } else {
            cityId = lastCityId;
            cityText.setText(lastCity);
        }
        int lastMainJobId = preferenceHelper.getInt("SP_RECRUIT_MAINJOBID");
        String lastMainJobName = preferenceHelper.getString("SP_RECRUIT_MAINJOBNAME");
        int lastSubJobId = preferenceHelper.getInt("SP_RECRUIT_SUBJOBID");
        String lastSubJobName = preferenceHelper.getString("SP_RECRUIT_SUBJOBNAME");
        // Restores job ids and the job label through the same logic a new selection uses.
        resetJob(lastMainJobId, lastMainJobName, lastSubJobId, lastSubJobName);
        // Ads are requested only if they were not closed in the last 24 hours; the cache answer
        // comes first and the network answer then replaces it.
        if (isShowAd()) {
            presenter.getADByCache();
            presenter.getADByNet();
        }
        //加载数据
        presenter.getListByCache(cityId, mainJobId, subJobId, demandId, subDemandId, pageIndex, "");
        presenter.getListByNet(cityId, mainJobId, subJobId, demandId, subDemandId, pageIndex, "");

    }

    /**
     * Ids are kept only when at least one name is non-empty, otherwise both become -1. The label
     * prefers the sub name, falls back to the main name when the sub name is 全部, and shows 全部职位
     * when the main name is 全部 too. Example: main 销售, sub 全部 gives 销售. With sub 全部 and an empty
     * main name the label is left unchanged.
     */
    private void resetJob(int tempMainJobId, String lastMainJobName, int tempSubJobId, String lastSubJobName) {
        if (ToolUtils.checkString(lastMainJobName) || ToolUtils.checkString(lastSubJobName)) {
            mainJobId = tempMainJobId;
            subJobId = tempSubJobId;
            if (ToolUtils.checkString(lastSubJobName)) {
                if ("全部".equals(lastSubJobName)) {
                    if (ToolUtils.checkString(lastMainJobName)) {
                        if ("全部".equals(lastMainJobName)) {
                            jobText.setText("全部职位");
                        } else {
                            jobText.setText(lastMainJobName);
                        }
                    }
                } else {
                    jobText.setText(lastSubJobName);
                }
            } else {
                if (ToolUtils.checkString(lastMainJobName)) {
                    if ("全部".equals(lastMainJobName)) {
                        jobText.setText("全部职位");
                    } else {
                        jobText.setText(lastMainJobName);
                    }
                } else {
                    jobText.setText("全部职位");
                }
            }
        } else {
            mainJobId = -1;
            subJobId = -1;
            jobText.setText("全部职位");
        }
    }

    /**
     * True when more than 86,400,000 ms (24 hours) of server time have passed since the stored
     * close time; closed at T, checked at T plus 23 hours gives false.
     */
    private boolean isShowAd() {
        long lastCloseLong = ClassPreferences.getRecruitADCloseTime(activity);
        return (ServerTimeHelper.currentTimeMillis() - 1000 * 60 * 60 * 24) > lastCloseLong;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Only paging by load-more is enabled; pull-to-refresh and over-scroll drag are off, and
        // the footer does not follow the list once loading is finished.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        recruitList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recruitList.setLayoutManager(new LinearLayoutManager(activity));

        adRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }


    @Override
    public void initListener() {
        // All of these route to onClick below; the popup rows are bound later, in initTitlePop.
        BindingClickHelper.setOnClickListener(titleRightView, this);
        BindingClickHelper.setOnClickListener(jobView, this);
        BindingClickHelper.setOnClickListener(placeView, this);
        BindingClickHelper.setOnClickListener(askView, this);
        BindingClickHelper.setOnClickListener(FBIF(R.id.v_search), this);
        BindingClickHelper.setOnClickListener(resumeJobLayout, this);
        BindingClickHelper.setOnClickListener(interviewLayout, this);
        BindingClickHelper.setOnClickListener(teacherLayout, this);
        BindingClickHelper.setOnClickListener(speechMoreText, this);
        BindingClickHelper.setOnClickListener(speechItemLayout, this);
        BindingClickHelper.setOnClickListener(speechGoodLayout, this);
        // pageIndex is raised before the request; cancelLoadMore later sets it to the page the
        // presenter reports.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                presenter.getListByNet(cityId, mainJobId, subJobId, demandId, subDemandId, pageIndex, "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The ll_resume, ll_record and ll_job_recommend views exist only inside the title popup,
        // so titlePopup is already built when those branches run.
        int id = v.getId();
        // The prompt bubble is hidden first, then the popup is toggled.
        if (id == R.id.v_title_right) {
            if (rightPromptView.isShown()) {
                rightPromptView.hideView();
            }
            showPopForTitle();
        } else if (id == R.id.v_search) {
            Intent sintent = new Intent(activity, SearchRecruitActivity.class);
            // The extra key is spelled "citiyId"; any reader must use exactly that string.
            sintent.putExtra("citiyId", cityId);
            sintent.putExtra("cityName", cityText.getText().toString().trim());
            startActivity(sintent);
        } else if (id == R.id.ll_resume) {
            titlePopup.dismiss();
            // Logged-out users go to login with a bundle; only the resume path adds
            // "resume_from_recruit".
            if (!UserInfoHelper.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("resume_from_recruit", "lg");
                bundle.putString("scene", "job_index");
                bundle.putString("position", "r_jylbyzcwz_jobregister");
                RecruitManager.getInstance().getCallBack().toLogin(bundle);
            } else {
                jumpResume();
            }
        } else if (id == R.id.ll_record) {
            titlePopup.dismiss();
            if (!UserInfoHelper.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "job_index");
                bundle.putString("position", "r_jylbyzcwz_jobregister");
                RecruitManager.getInstance().getCallBack().toLogin(bundle);
            } else {
                startActivity(new Intent(activity, SendRecordsActivity.class));
            }
        } else if (id == R.id.ll_job_recommend) {
            titlePopup.dismiss();
            if (!UserInfoHelper.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "job_index");
                bundle.putString("position", "r_jylbyzcwz_jobregister");
                RecruitManager.getInstance().getCallBack().toLogin(bundle);
            } else {
                startActivity(new Intent(activity, JobRecommendActivity.class));
            }
        } else if (id == R.id.v_place) {
            // A large positive velocity scrolls the content as far down as it goes before any
            // selector opens; the check runs even when there is no network.
            scrollView.fling(1000000);
            if (!ToolUtils.hasNetWorkConection()) {
                SingleToastHelper.showCenterMessage(getString(R.string.recruit_net_error_tip));
            } else {
                Intent intent = new Intent(activity, AddressSelectorActivity.class);
                intent.putExtra("lastCityId", cityId);
                // Request code 10 is the one onActivityResult handles.
                startActivityForResult(intent, 10);
            }
        } else if (id == R.id.v_job) {
            scrollView.fling(1000000);
            if (!ToolUtils.hasNetWorkConection()) {
                SingleToastHelper.showCenterMessage(getString(R.string.recruit_net_error_tip));
            } else {
                // Type 100 asks for the dropdown selector. changeChoose then reloads at once with
                // the unchanged filters, and a later selection runs changeChoose again.
                presenter.getJobListByNet(100);
                changeChoose();
            }
        } else if (id == R.id.v_ask) {
            scrollView.fling(1000000);
            if (!ToolUtils.hasNetWorkConection()) {
                SingleToastHelper.showCenterMessage(getString(R.string.recruit_net_error_tip));
            } else {
                // Same as the job branch: the demand popup opens when the presenter answers, and
                // the list is reloaded now with the current filters.
                presenter.getDemandList();
                changeChoose();
            }
        } else if (id == R.id.s_rjob) {//我的简历
            if (!UserInfoHelper.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("resume_from_recruit", "lg");
                bundle.putString("scene", "job_index");
                bundle.putString("position", "r_jylbyzcwz_jobregister");
                RecruitManager.getInstance().getCallBack().toLogin(bundle);
            } else {
                startActivity(new Intent(AppHelper.context(), ResumeActivity.class));
            }
        } else if (id == R.id.s_tjob) {//面试网课
            Intent intent = new Intent(AppHelper.context(), WebViewActivity.class);
            intent.putExtra("url", AppHelper.context().getString(R.string.home_service_interview_url));
            startActivity(intent);
        } else if (id == R.id.s_teacher) {//面试名师
            Intent intent = new Intent(AppHelper.context(), WebViewActivity.class);
            intent.putExtra("url", AppHelper.context().getString(R.string.home_service_teacher_url));
            startActivity(intent);
        } else if (id == R.id.tv_speech_more || id == R.id.cl_speech_item) {//发言
            presenter.jumpJobWords();
        } else if (id == R.id.ll_speech_good) {
            // A praise toggle needs both a loaded speech and a network connection; otherwise only
            // a toast is shown.
            if (speechEntity == null || !ToolUtils.hasNetWorkConection()) {
                SingleToastHelper.showCenterMessage("网络链接失败，请检查后重试");
                return;
            }
            // A positive praise id means already praised, so this un-praises at once: grey icon,
            // count minus one, then the server call with type 2. The old id is passed before it is
            // reset to -1. Example: 10000 becomes 9999 and shows "9999".
            if (speechEntity.getJobWordsPraiseId() > 0) {
                speechGoodImage.setImageResource(R.drawable.recruit_v3_0_hs_good_no);
                speechEntity.setPraiseTotal(speechEntity.getPraiseTotal() - 1);
                presenter.praiseApp(speechEntity.getId(), speechEntity.getJobWordsPraiseId(), 2);
                speechEntity.setJobWordsPraiseId(-1);
                if (speechEntity.getPraiseTotal() > 9999) {
                    speechPraiseNumText.setText("9999+");
                } else {
                    speechPraiseNumText.setText(speechEntity.getPraiseTotal() + "");
                }
                presenter.startZoomInAnimation(speechGoodImage);
                presenter.startZoomOutAnimation(speechGoodImage);
            } else {
                // Praising is not applied locally; the icon and count change only when
                // restSpeechGoodView receives the new praise id.
                presenter.praiseApp(speechEntity.getId(), -1, 1);
            }
        }
    }

    /**
     * Called after a filter field changes. It empties both job lists, returns to page 1,
     * re-enables load-more and clears the no-more-data state before showing loading and fetching
     * cache and then network.
     */
    private void changeChoose() {
        if (ToolUtils.checkList(jobEntities)) {
            jobEntities.clear();
        }
        jobItems.clear();
        pageIndex = 1;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        if (jobAdapter != null) {
            jobAdapter.notifyDataSetChanged();
        }
        showWait();
        presenter.getListByCache(cityId, mainJobId, subJobId, demandId, subDemandId, pageIndex, "");
        presenter.getListByNet(cityId, mainJobId, subJobId, demandId, subDemandId, pageIndex, "");
    }

    /**
     * Builds the popup on first use and toggles it. The red dots are synced before showing, and
     * the x offset of screen width minus 97.5dp moves the popup that far right of the anchor's
     * left edge, with a 5dp lift. Example: on a 360dp-wide screen it starts 262.5dp right of the
     * anchor's left edge.
     */
    private void showPopForTitle() {
        if (titlePopup == null) {
            initTitlePop();
        }
        if (!titlePopup.isShowing()) {
            titleRedDot.setVisibility(hasTitleRed ? View.VISIBLE : View.GONE);
            if (popRedDot != null) {
                popRedDot.setVisibility(hasTitleRed ? View.VISIBLE : View.GONE);
            }
            titlePopup.showAsDropDown(titleLayout, ScreenUtil.getScreenWidth(activity.getApplicationContext()) - ScreenUtil.dip2px(activity.getApplicationContext(), 97.5f), -ScreenUtil.dip2px(activity.getApplicationContext(), 5f));
        } else {
            titlePopup.dismiss();
        }
    }

    /**
     * popRedDot becomes non-null only here, which is why other code null-checks it. The row label
     * is fixed from showMyResume when the popup is first built.
     */
    private void initTitlePop() {
        View view = View.inflate(activity.getApplicationContext(), R.layout.recruit_pop_recruit_title_right, null);
        popRedDot = view.findViewById(R.id.iv_title_pop_red);
        popResumeTitleText = view.findViewById(R.id.tv_recruit_resume_title);
        if (showMyResume) {
            popResumeTitleText.setText("我的简历");
        } else {
            popResumeTitleText.setText("极速求职");
        }
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.ll_record), this);
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.ll_resume), this);
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.ll_job_recommend), this);
        // A background drawable together with outside-touchable lets a tap outside the focusable
        // popup dismiss it.
        titlePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        titlePopup.setBackgroundDrawable(new BitmapDrawable());
        titlePopup.setTouchable(true);
        titlePopup.setFocusable(true);
        titlePopup.setOutsideTouchable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red dot and newest speech are refreshed on every resume.
        presenter.getTitleRed();
        presenter.getNewestApp();
        // A different user id than the one last recorded means the login changed. The per-user
        // fast-recruit flags are re-read, any pending one-hour timer is dropped, and the session
        // blocks are lifted.
        if (lastUserId != UserInfoHelper.getUserId()) {//检测登录状态
            lastUserId = UserInfoHelper.getUserId();
            fastRecruitShownToday = RecruitShareUtils.getFastRecruit24hIsShow(String.valueOf(UserInfoHelper.getUserId()));
            if (delayDisposable != null) {
                delayDisposable.dispose();
                delayDisposable = null;
            }
            canShowFastRecruit = true;
            fastRecruitBlockedByNet = false;
        }
        // Runs after the user check so it sees the flags for the current user.
        showInitSelector();
    }

    /**
     * If either saved job name is empty, the inline selector is requested (type 200) instead of
     * any dialog. Otherwise the fast-recruit dialog is considered only while My Resume is off, the
     * session gate is open and it has not been shown in the last 24 hours. A logged-in user asks
     * the server unless blocked; a guest uses the stored month flag.
     */
    private void showInitSelector() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(activity, "SP_RECRUIT_SELECTOR");
        int lastMainJobId = preferenceHelper.getInt("SP_RECRUIT_MAINJOBID");
        String lastMainJobName = preferenceHelper.getString("SP_RECRUIT_MAINJOBNAME");
        int lastSubJobId = preferenceHelper.getInt("SP_RECRUIT_SUBJOBID");
        String lastSubJobName = preferenceHelper.getString("SP_RECRUIT_SUBJOBNAME");
        if (TextUtils.isEmpty(lastMainJobName) || TextUtils.isEmpty(lastSubJobName)) {
            presenter.getJobListByNet(200);
        } else {
            if (!showMyResume && canShowFastRecruit && !fastRecruitShownToday) {
                if (UserInfoHelper.isLogin()) {
                    if (!fastRecruitBlockedByNet) {
                        presenter.getNeedShowFastRecruitByNet();
                    }
                } else {
                    //判断是否当月内展示
                    boolean showFastRecruitMonth = RecruitShareUtils.getFastRecruitMonthIsShow(String.valueOf(UserInfoHelper.getUserId()));
                    if (showFastRecruitMonth) {
                        showRealFastDialog();
                    }
                }
            }
        }

    }

    @Override
    public void resetTitleRightRed(int redPoint) {
        hasTitleRed = redPoint != 0;
        titleRedDot.setVisibility(hasTitleRed ? View.VISIBLE : View.GONE);
        if (popRedDot != null) {
            popRedDot.setVisibility(hasTitleRed ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void resetAD(List<RecruitAdEntity> Dates) {
        iosStateLayout.showContent();
        if (ToolUtils.checkList(Dates)) {
            adEntities = Dates;
            if (ToolUtils.checkList(adItems)) {
                adItems.remove(0);
                adItems.add(0, Dates);
            } else {
                adItems.add(0, Dates);
            }
            if (adAdapter == null) {
                adAdapter = new RecruitAdapter(activity, adItems, this, this);
                adRecyclerView.setAdapter(adAdapter);
            } else {
                adAdapter.notifyDataSetChanged();
            }
        } else {
            adEntities = null;
            if (ToolUtils.checkList(adItems) && !(adItems.get(0) instanceof RecruitJobEntity)) {
                adItems.remove(0);
                adAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void resetList(List<RecruitJobEntity> Dates, boolean local) {
        iosStateLayout.showContent();
        refreshLayout.setVisibility(View.VISIBLE);
        if (!ToolUtils.checkList(jobEntities)) {
            jobEntities = new ArrayList<>();
        }
        jobEntities.addAll(Dates);
        jobItems.addAll(Dates);
        if (!local && pageIndex == 1) {
            jobEntities.clear();
            jobItems.clear();
            jobEntities.addAll(Dates);
            jobItems.addAll(Dates);
        }
        if (jobAdapter == null) {
            jobAdapter = new RecruitAdapter(activity, jobItems, this, this);
            recruitList.setAdapter(jobAdapter);
        } else {
            jobAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void noList(int pagerNation) {
        noDate();
    }

    @Override
    public void showWait() {
        recruitStateLayout.showLoading();
        iosStateLayout.showLoading();
    }

    @Override
    public void hideWait() {
        recruitStateLayout.showContent();
        iosStateLayout.showContent();
    }

    @Override
    public void cancelLoadMore(int pageIndex, int totalPage, boolean local) {
        if (pageIndex != 1) {
            if (totalPage < pageIndex) {
                SingleToastHelper.showCenterMessage(getString(R.string.recruit_no_more_tip));
            }
        } else {
            if (totalPage == 1) {
                refreshLayout.setNoMoreData(true);
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        this.pageIndex = pageIndex;
        if (refreshLayout.getState() == RefreshState.Loading) {
            refreshLayout.finishLoadMore();
        }
        recruitStateLayout.showContent();
        iosStateLayout.showContent();
    }

    @Override
    public void noNet() {
        if (!ToolUtils.checkList(jobEntities)) {
            refreshLayout.setVisibility(View.GONE);
            iosStateLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWait();
                    if (adEntities == null && isShowAd()) {
                        presenter.getADByNet();
                    }
                    presenter.getListByNet(cityId, mainJobId, subJobId, demandId, subDemandId, pageIndex, "");
                }
            });
        }
    }

    @Override
    public void noDate() {
        if (!ToolUtils.checkList(jobEntities)) {
            refreshLayout.setVisibility(View.GONE);
            if (!ToolUtils.checkList(jobItems)) {
                iosStateLayout.showEmpty("暂无数据");
            } else {
                refreshLayout.setEnableLoadMore(false);
                iosStateLayout.showEmpty("暂无数据");
            }
        }
    }

    @Override
    public boolean judgeChoose(long cityId_p, long mainJobId_p, long subJobId_p, int demandId_p, int subDemandId_p) {
        return (cityId_p == cityId && mainJobId_p == mainJobId && subJobId_p == subJobId && demandId_p == demandId && subDemandId_p == subDemandId);
    }

    @Override
    public void showJobSelector(int type, List<SelectorJobEntity> selectorJobEntities) {
        if (type == 100) {
            JobSelectorPopup jobSelectorPopup = new JobSelectorPopup(activity);
            jobSelectorPopup
                    .setData(selectorJobEntities)
                    .setLastSelect(mainJobId, subJobId)
                    .setOnSelectListener(jobSelectListener)
                    .showAsDropDown(chooseBottomLine);
            PuwManager.getInstance().banOnDisplay();
            jobText.setTextColor(ContextCompat.getColor(getContext(), R.color.recruit_cl_core));
            jobArrowImage.setImageResource(R.drawable.recruit_v4_3_recruit_arror_down_green);
            jobSelectorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    jobText.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_333333));
                    jobArrowImage.setImageResource(R.drawable.recruit_v4_3_recruit_arror_down_grey);
                    PuwManager.getInstance().disableDisplay();
                }
            });
        } else if (type == 200) {
            jobSelectorLayout.setData(selectorJobEntities);
            jobSelectorLayout.setOnSelectListener(jobSelectListener);
            jobSelectorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showJobSelectorError() {
        SingleToastHelper.showShort(R.string.recruit_data_error_tip);
    }

    @Override
    public void showDemandSelector(List<SelectorDemandEntity> selectorScaleDemands, List<SelectorDemandEntity> selectorSalaryEntities) {
        // The current demand ids are passed in so the popup can mark the last choice; the label
        // and arrow turn green while it is open.
        final DemandSelectorPopup demandSelectorPopup = new DemandSelectorPopup(activity);
        demandSelectorPopup
                .setData(selectorScaleDemands, selectorSalaryEntities)
                .setLastSelect(demandId, subDemandId)
                .build()
                .showAsDropDown(chooseBottomLine);
        askText.setTextColor(ContextCompat.getColor(getContext(), R.color.recruit_cl_core));
        askArrowImage.setImageResource(R.drawable.recruit_v4_3_recruit_arror_down_green);
        demandSelectorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                askText.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_333333));
                askArrowImage.setImageResource(R.drawable.recruit_v4_3_recruit_arror_down_grey);
            }
        });
        demandSelectorPopup.setOnSelectListener(new com.evdanix.recruit.ui.demand.adapter.SelectListener() {
            @Override
            public void onSelect(SelectorDemandEntity demandEntity, SelectorDemandEntity subDemandEntity) {
                // A missing entity maps to -1, so both levels can be cleared independently before
                // the reload.
                int dreamId = demandEntity != null ? demandEntity.getId() : -1;
                int subDreamId = subDemandEntity != null ? subDemandEntity.getId() : -1;
                demandId = dreamId;
                subDemandId = subDreamId;
                changeChoose();
                Log.i(tag, demandEntity + ":" + dreamId + "---------" + subDemandEntity + ":" + subDreamId);
            }
        });

    }

    /**
     * Shared by the dropdown and the inline selector. A selection needs both levels; it is saved,
     * applied to the label and ids, and the list is reloaded.
     */
    private JobSelectListener jobSelectListener = new JobSelectListener() {
        @Override
        public void onSelect(SelectorJobEntity mainEntity, SelectorJobEntity.JobEntity subEntity) {
            Log.i(tag, mainEntity + "" + subEntity);
            if (mainEntity == null || subEntity == null) {
                return;
            }
            PreferenceHelper preferenceHelper = new PreferenceHelper(activity, "SP_RECRUIT_SELECTOR");
            preferenceHelper.putInt("SP_RECRUIT_MAINJOBID", mainEntity.getId());
            preferenceHelper.putString("SP_RECRUIT_MAINJOBNAME", mainEntity.getName());
            preferenceHelper.putInt("SP_RECRUIT_SUBJOBID", subEntity.getId());
            preferenceHelper.putString("SP_RECRUIT_SUBJOBNAME", subEntity.getName());
            resetJob(mainEntity.getId(), mainEntity.getName(), subEntity.getId(), subEntity.getName());
            changeChoose();
        }

        @Override
        public void viewGone() {
            // Hiding a selector while the dialog is eligible closes the session gate and starts a
            // one-hour timer. The closed gate keeps a second timer from starting, and when the
            // timer fires the gate reopens and the server is asked.
            if (!showMyResume && canShowFastRecruit && !fastRecruitShownToday) {
                canShowFastRecruit = false;
                BindingClickHelper.doSomeThingDelay(TimeUnit.HOURS, 1L, new BindingClickHelper.DisposableCallback() {
                    @Override
                    public void getDisposable(Disposable disposable) {
                        delayDisposable = disposable;
                    }
                }, new BaseListeners.DelayCallback() {
                    @Override
                    public void onDelay(Long l) {
                        canShowFastRecruit = true;
                        presenter.getNeedShowFastRecruitByNet();
                    }
                });
            }
        }
    };

    @Override
    public void OnItemClick(int position, Object item, int type) {
        switch (type) {
            case 16716033:
                ClassPreferences.setRecruitADCloseTime(activity, ServerTimeHelper.currentTimeMillis());
                if (ToolUtils.checkList(adEntities)) {
                    adEntities = null;
                    adItems.remove(0);
                    adAdapter.notifyDataSetChanged();
                }
                break;
            case 16716034:
                RecruitJobEntity jobEntity = (RecruitJobEntity) item;
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", RecruitShareUtils.jumpToJobDetail(jobEntity.getSaId()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int p) {
        if (ToolUtils.checkList(adEntities)) {
            RecruitAdEntity adEntity = adEntities.get(p);
            if (adEntity != null && ToolUtils.checkString(adEntity.getAdLink())) {
                if (adEntity.getAdType() == 0) {//web
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", adEntity.getAdLink());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (adEntity.getAdType() == 1) {//放企业详情
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", RecruitShareUtils.jumpToFirmDetail(adEntity.getAdLink()));
                    startActivity(intent);
                } else if (adEntity.getAdType() == 2) {//放职位详情
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", RecruitShareUtils.jumpToJobDetail(adEntity.getAdLink()));
                    startActivity(intent);
                } else if (adEntity.getAdType() == 3) {//企业加入
                    startActivity(new Intent(activity, JoinCompanyActivity.class));
                } else if (adEntity.getAdType() == 4) {
                    jumpLoginOrResume();
                } else if (adEntity.getAdType() == 5) {//微视
                    if (adEntity.getAdLink().contains("WSJL")) {
                        jumpLoginOrResume();
                    } else if (adEntity.getAdLink().contains("SPLB")) {
                        String videoId = adEntity.getAdLink().split("&")[1];
                        RecruitManager.getInstance().getCallBack().toVideoList(videoId);
                    } else if (adEntity.getAdLink().contains("SPXQ")) {
                        String[] splitd = adEntity.getAdLink().split("&");
                        String videoId = splitd[1];
                        String type = splitd[2];
                        RecruitManager.getInstance().getCallBack().toVideoDetail(videoId,type);
                    }
                }
            } else {
                SingleToastHelper.showShort(getString(R.string.recruit_data_error_tip));
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && null != data) {
            int newCityId = data.getIntExtra("address_id", 0);
            String newCityName = data.getStringExtra("address_name");
            cityId = newCityId;
            cityText.setText(newCityName);
            changeChoose();
            if (!TextUtils.isEmpty(newCityName)) {
                PreferenceHelper preferenceHelper = new PreferenceHelper(activity, "SP_RECRUIT_SELECTOR");
                preferenceHelper.putInt("SP_RECRUIT_ADDRESSID", newCityId);
                preferenceHelper.putString("SP_RECRUIT_ADDRESSNAME", newCityName);
            }
            Log.i("RecruitFragment", newCityId + ":" + newCityName);

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (delayDisposable != null) {
            delayDisposable.dispose();
            delayDisposable = null;
        }
        presenter.removeView();
    }

    /**
     * --------------------------我是弹窗分割线--------------------------------
     */

    @Override
    public void showFastRecruitDialog() {
        // Presenter callback after getNeedShowFastRecruitByNet decides the dialog should show.
        showRealFastDialog();
    }

    @Override
    public void noFastRecruitDialogByNet() {
        // Stops showInitSelector from asking the server again until the user id changes.
        fastRecruitBlockedByNet = true;
    }

    /**
     * Shown only when the host callback allows it and the fragment is attached. Showing closes the
     * session gate and sets both the stored and cached 24-hour flags. The second and third buttons
     * send different values to postFastRecruitNotip for logged-in users, while the second writes
     * the per-user month flag for guests.
     */
    private void showRealFastDialog() {
        if (RecruitManager.getInstance().getCallBack().ableShowDialogForHome()) {
            FastRecruitDialog fastRecruitDialog = FastRecruitDialog.getInstance(false, false, 17);
            fastRecruitDialog.setOnFirstClickListener(new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    jumpLoginOrResume();
                }
            }).setOnSecondClickListener(new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    if (UserInfoHelper.isLogin()) {
                        presenter.postFastRecruitNotip(30);
                    } else {
                        RecruitShareUtils.setFastRecruitMonthIsShow(String.valueOf(UserInfoHelper.getUserId()));
                    }
                }
            }).setOnThreeClickListener(new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    if (UserInfoHelper.isLogin()) {
                        presenter.postFastRecruitNotip(1);
                    }
                }
            });
            fastRecruitDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Pairs with the banOnDisplay call made right after show.
                    PuwManager.getInstance().disableDisplay();
                }
            });
            if (isAdded()) {
                fastRecruitDialog.show(getChildFragmentManager(), "");
                PuwManager.getInstance().banOnDisplay();
                canShowFastRecruit = false;
                RecruitShareUtils.setFastRecruit24hIsShow(String.valueOf(UserInfoHelper.getUserId()));
                fastRecruitShownToday = true;
            }
        }

    }

    /**
     * Guests go to login with the same bundle the resume menu row uses; logged-in users go through
     * jumpResume.
     */
    private void jumpLoginOrResume() {
        if (UserInfoHelper.isLogin()) {
            jumpResume();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            bundle.putString("resume_from_recruit", "lg");
            bundle.putString("scene", "job_index");
            bundle.putString("position", "r_jylbyzcwz_jobregister");
            RecruitManager.getInstance().getCallBack().toLogin(bundle);
        }
    }

    /**
     * The tip screen opens only when the first-create flag is set and the stored progress is
     * missing or "0"; any other progress such as "40" opens ResumeActivity directly. The user id
     * is cast to int for the flag lookup.
     */
    private void jumpResume() {
        String progress = ClassPreferences.getResumeProgress(activity, null);
        int userId = (int) UserInfoHelper.getUserId();
        if (ToolUtils.checkString(progress)) {
            if (progress.equals("0") && ClassPreferences.getCreateResumeIsFirst(activity, userId)) {
                startActivity(new Intent(activity, TipResumeActivity.class));
            } else {
                startActivity(new Intent(activity, ResumeActivity.class));
            }
        } else {
            if (ClassPreferences.getCreateResumeIsFirst(activity, userId)) {
                startActivity(new Intent(activity, TipResumeActivity.class));
            } else {
                startActivity(new Intent(activity, ResumeActivity.class));
            }
        }
    }

    @Override
    public void restSpeechView(RecruitNewestEntity recruitNewestEntity) {
        if (recruitNewestEntity != null) {
            this.speechEntity = recruitNewestEntity;
            speechLayout.setVisibility(View.VISIBLE);
            FrescoUtils.loadNetImageByWH(AppHelper.context(),
                    speechHeadImage,
                    Uri.parse(RecruitShareUtils.getPicUrl(recruitNewestEntity.getHeadUrl())),
                    speechHeadImage.getWidth(),
                    speechHeadImage.getHeight(),
                    AppHelper.context().getResources().getDrawable(R.drawable.recruit_v3_0_ic_no_login1),
                    AppHelper.context().getResources().getDrawable(R.drawable.recruit_v3_0_ic_no_login1),
                    true, 35,
                    0, 0, ScalingUtils.ScaleType.CENTER_CROP, new ControllerListener() {
                        // The image listener callbacks are all empty; loading results do not
                        // change the card.
                        @Override
                        public void onSubmit(String id, Object callerContext) {
                        }

                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        }

                        @Override
                        public void onIntermediateImageSet(String id, Object imageInfo) {
                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                        }

                        @Override
                        public void onRelease(String id) {
                        }
                    });
            speechNameText.setText(recruitNewestEntity.getName());
            presenter.spannableString(speechTitleText, recruitNewestEntity.getCompanyName());
            speechContentText.setText(recruitNewestEntity.getWords().trim());
            speechTimeText.setText("发布时间：" + DateUtils.getTimeFormatDate(recruitNewestEntity.getCreateTime(), "yyyy.MM.dd"));
            if (recruitNewestEntity.getJobWordsPraiseId() > 0) {
                speechGoodImage.setImageResource(R.drawable.recruit_v3_0_hs_good_se);
            } else {
                speechGoodImage.setImageResource(R.drawable.recruit_v3_0_hs_good_no);
            }
            if (recruitNewestEntity.getPraiseTotal() > 9999) {
                speechPraiseNumText.setText("9999+");
            } else {
                speechPraiseNumText.setText(recruitNewestEntity.getPraiseTotal() + "");
            }
            if (speechEntity.getType() == 1) {
                speechItemImage.setVisibility(View.VISIBLE);
            } else {
                speechItemImage.setVisibility(View.INVISIBLE);
            }
        } else {
            speechLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void restSpeechGoodView(int id) {
        if (id > 0) {
            speechGoodImage.setImageResource(R.drawable.recruit_v3_0_hs_good_se);
            speechEntity.setPraiseTotal(speechEntity.getPraiseTotal() + 1);
            speechEntity.setJobWordsPraiseId(id);
            if (speechEntity.getPraiseTotal() > 9999) {
                speechPraiseNumText.setText("9999+");
            } else {
                speechPraiseNumText.setText(speechEntity.getPraiseTotal() + "");
            }
            presenter.startZoomInAnimation(speechGoodImage);
            presenter.startZoomOutAnimation(speechGoodImage);
        }
    }
}
