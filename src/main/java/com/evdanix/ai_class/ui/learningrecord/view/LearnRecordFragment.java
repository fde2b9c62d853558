/*
 * Lists one tab of a learner's records and turns a tapped record into playback, an answer page or
 * a post view. tabIndex is read once from the fragment arguments. It picks both the presenter call
 * that loads the list and the bean type that onItemClick acts on. Results come back through the
 * LearnRecordView callbacks of the presenter this fragment creates: setListData fills the adapter,
 * and the jump methods open the next screen. Requests that wait on the presenter first show
 * progressDialog. setListData, jumpToVideo, jumpToWork and jumpToLivingRoRecordNew dismiss it.
 */
package com.evdanix.ai_class.ui.learningrecord.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.BbsRecordBean;
import com.evdanix.ai_class.entity.CourseVideoBean;
import com.evdanix.ai_class.entity.TikuRecordBeanV3;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.learningrecord.adapter.LearnRecordAdapterNew;
import com.evdanix.duiadown.DownDataManager;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.qbank_transfer.QbankConstants;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.IndexedObject;
import unnamed.LearningRecordPresenter;

public class LearnRecordFragment extends DFragment implements LearnRecordView {

    private LearningRecordPresenter presenter;
    private RecyclerView recyclerView;
    private LearnRecordAdapterNew adapter;
    /**
     * Tab position from 0 to 3; any other value loads nothing and ignores every tap.
     */
    private int tabIndex;
    private SmartRefreshLayout refreshLayout;

    /**
     * Spinner shown with setBack(true) while a presenter request is pending.
     */
    ProgressDialog progressDialog;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_banji_learning_record;
    }

    @Override
    public void initDataBeforeView() {
        // getArguments() must be non-null; if the key is missing, getInt returns 0, which selects
        // the class-record tab.
        tabIndex = getArguments().getInt("intent_int_index");
        presenter = new LearningRecordPresenter(this);
        progressDialog = new ProgressDialog();
        progressDialog.setBack(true);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) FBIF(R.id.rv_learning_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        refreshLayout = (SmartRefreshLayout) FBIF(R.id.smartrl);


        initStateView(R.id.loading_layout);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Pull-to-refresh reloads the current tab. Without a connection it shows a toast and calls
        // stopRefresh so the header does not keep spinning.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetWorkUtils.hasNetWorkConection(AppHelper.context())){
                    getListData();
                }else {
                    SingleToastHelper.showShort("请检查网络");
                    stopRefresh();
                }
            }
        });
    }

    @Override
    public void initListener() {

    }



    @Override
    public void onResume() {
        super.onResume();
        // Only the class-record tab shows the spinner on resume; the other tabs load without it.
        if (tabIndex == 0) {
            progressDialog.show(getChildFragmentManager(), "");
        }
        // Every resume reloads the tab after an 800 ms delay, so the list is refreshed on return
        // from a player or answer page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getListData();
            }
        }, 800);
    }

    /**
     * Each tab has its own presenter load. Tabs 2 and 3 narrow the user id, and tab 2 also the
     * student id, from long to int; tab 3 passes 0 as the second argument.
     */
    private void getListData() {
        if (tabIndex == 0) {
            presenter.downLoadClassRecord();
        } else if (tabIndex == 1) {
            presenter.refreshVideoRecord();
        } else if (tabIndex == 2) {
            presenter. getTikuRecordFromCache((int) UserInfoHelper.getUserId(), (int) UserInfoHelper.getStudentId());
        } else if (tabIndex == 3) {
            int userId = (int) UserInfoHelper.getUserId();
            presenter.getBbsRecordFromCache(userId,0);
        }
    }

    /**
     * Replaces the list shown. The adapter is built once, from the first non-null list; later
     * lists clear and refill the adapter's own data before notifyDataSetChanged, so the
     * RecyclerView keeps the same adapter. A null list shows the empty state. An empty but
     * non-null list shows an empty adapter, not the empty state.
     */
    @Override
    public void setListData(final List<Object> list) {
        progressDialog.dismiss();
        // UI work is posted to the main thread so this callback can arrive from any thread;
        // getActivity() must be non-null here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
                if (null != list) {
                    if (adapter == null) {
                        adapter = new LearnRecordAdapterNew(list, tabIndex);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.getData().clear();
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    setStateView(2);
                }
            }
        });

    }

    @Override
    public void stopRefresh() {
        // A null refreshLayout, before findView has run, is skipped.
        if (refreshLayout !=null){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 跳转到视频播放页面
     */
    @Override
    public void jumpToVideo(boolean success, UploadBean uploadBean) {
        // Opens the player only when the request succeeded and returned a bean; otherwise only the
        // spinner closes.
        progressDialog.dismiss();
        if (success) {
            if (null != uploadBean) {
                jumpToPlayVideo(uploadBean);
            } else {
                return;
            }
        }
    }

    @Override
    public void jumpToWork(boolean success, TikuRecordBeanV3 bean) {
        // On success opens the answer page for the paper through jumpToQbank; on failure only the
        // spinner closes.
        progressDialog.dismiss();
        if (success) {
            jumpToQbank(bean);
        } else {
            return;
        }
    }

    /**
     * 跳转ai题库页面
     *
     * @param bean 题库记录bean
     */
    @Override
    public void jumpToAIQBank(TikuRecordBeanV3 bean, CourseExtraInfoBean infoBean) {

        // The class must be in the local class list, or nothing opens. The params map is built,
        // and sku and subject data are reset, before toAnswerPage is called with the AI
        // question-bank source and the exam point ids from infoBean.
        ClassListBean classBean = ClassListDataHelper.findDataById(bean.getClassId());
        if (classBean == null) {
            return;
        }
        int firstCourseType = ClassListDataHelper.findCourseType(bean.getClassId());

        Map<String, Object> map = ClassListDataHelper.getQBankParamsMap(infoBean, classBean, bean.getCourseId());
        AiClassFrameHelper.getInstance().resetTkSkuInfo(bean.getSkuId());
        AiClassFrameHelper.getInstance().resetTkSubjectData(bean.getSkuId(), null, bean.getSubId());
        AiClassFrameHelper.toAnswerPage(QbankConstants.Companion.getQBANK_SOURCE_AI(), bean.getDoStatus(), ClassListDataHelper.getExamPointIds(infoBean.getExamPoints()), bean.getDoUserPaperId(), -1l, -1, bean.getClassId(), (HashMap) map, null, -1L, "", firstCourseType);
    }

    @Override
    public void setStateView(int state) {
        // State 2 shows the empty picture with the "no learning records" text; other states use
        // the base fragment's view.
        if (state == 2) {
            state_layout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无学习记录", "", null);
        } else {
            super.setStateView(state);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells the presenter to drop this view when the fragment detaches.
        presenter.removeView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void RequestInterfaceAgain() {
        // Retry from the state view runs the current tab's load again.
        getListData();
    }

    /**
     * Receives taps as EventBus events on the main thread. The wrapped object is acted on only
     * when its type matches the current tab; any other object is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
     public void onItemClick(IndexedObject object) {
        final Object bean = object.getObject();


        // Class-record tab: the class must be in the local class list and not suspended. Classes
        // of type 6, or with isShow 1, play only from a finished download. Type 4 is refused. Any
        // other class needs the network and fetches course info through the presenter.
        if (tabIndex == 0) {
            if (bean instanceof VideoRecordingBean) {
                // 点击下载过的视频播放
                VideoRecordingBean biz = (VideoRecordingBean) bean;
                ClassListBean classBean = ClassListDataHelper.findDataById(biz.getClassId());
                if (classBean == null) {
                    SingleToastHelper.showCenterMessage("旁听班级暂不支持");
                    return;
                } else if (classBean.getSuspend() == 1) {
                    SingleToastHelper.showCenterMessage("本班级暂时无法进入，请联系教务");
                    return;
                } else if (classBean.getType() == 6 || classBean.getIsShow() == 1) {
                    DownTaskEntity downTaskEntity = null;
                    // Takes the first download task whose course id equals the record's schedule
                    // course id and whose class id string matches, e.g. class 123 must be stored
                    // as "123".
                    for (DownTaskEntity entity : DownDataManager.getDownTasks().values()) {
                        //根据课程号和班级号判断已经下载好的课程
                        if (entity.getCourseId() == biz.getClassScheduleCourseId().longValue() &&
                                entity.getClassID().equals("" + biz.getClassId())) {
                            downTaskEntity = entity;
                            break;
                        }
                    }
                    if (downTaskEntity == null) {
                        SingleToastHelper.showCenterMessage("该班级已过期，不能继续学习");
                    } else {
                        // Download type 30 plays from the audio cache and type 99 plays an offline
                        // video file. Any other type opens the course-record player from local
                        // files.
                        if (downTaskEntity.getDownType() == 30) {
                            AiClassHelper.playAudioCache(classBean.getClassId(),
                                    biz.getClassScheduleCourseId().longValue(),
                                    downTaskEntity.getCustomJson(),
                                    classBean.getSkuId()
                                    , downTaskEntity.getClassName()
                                    , downTaskEntity.getChapterId(),
                                    biz.getChapterName()
                                    , downTaskEntity.getChapterOrder(),
                                    downTaskEntity.getVideo_videoLength(),
                                    downTaskEntity.getFileName());
                        } else if (downTaskEntity.getDownType() == 99) {
                            AiClassHelper.playVideoOffline(activity, downTaskEntity.getFilePath(),
                                    downTaskEntity.getDownUrl(),
                                    downTaskEntity.getVideo_videoLength(),
                                    classBean.getClassId(),
                                    downTaskEntity.getCourseId(),
                                    downTaskEntity.getClassArg1() != 1,
                                    downTaskEntity.getCourseName(),
                                    downTaskEntity.getChapterName(),
                                    downTaskEntity.getVideo_player_type());
                        } else {
                            // Download type 20 uses the stored path as is, with playType 1. Other
                            // types use playType 2 and point at record.xml: a path "/d/c" becomes
                            // "/d/c/record.xml", while a path that already contains "record.xml"
                            // is kept.
                            int playType;
                            String recordPath;
                            if (downTaskEntity.getDownType() == 20) {
                                //录制回放
                                playType = 1;
                                recordPath = downTaskEntity.getFilePath();
                            } else {
                                playType = 2;
                                String filePath = downTaskEntity.getFilePath().contains("record.xml") ? downTaskEntity.getFilePath() : downTaskEntity.getFilePath() + File.separator + "record.xml";

                                recordPath = filePath;
                            }
                            // The class id and sku id strings go through Integer.parseInt, which
                            // throws NumberFormatException unless they are decimal integers.
                            // customJson is parsed by Gson into the CourseExtraInfoBean handed to
                            // the player.
                            AiClassFrameHelper.playCourseRecord(downTaskEntity.getClassArg1() == 2, Integer.parseInt(downTaskEntity.getClassID()), Integer.parseInt(downTaskEntity.getClassID()), (int) downTaskEntity.getCourseId(), downTaskEntity.getClassName(),
                                    downTaskEntity.getChapterName(), downTaskEntity.getCourseName(), null, null, downTaskEntity.getColumn2(), true, playType, true,
                                    recordPath, new Gson().fromJson(downTaskEntity.getCustomJson(), CourseExtraInfoBean.class), Integer.parseInt(downTaskEntity.getSkuId()));
                        }
                    }
                } else {
                    if (classBean.getType() == 4) {
                        SingleToastHelper.showCenterMessage("该班级分期已过期，不能继续学习");
                    } else {
                        if (!NetWorkUtils.hasNetWorkConection(AppHelper.context())){
                            SingleToastHelper.showShort("请检查网络");
                            return;
                        }
                        //获取课程信息后跳转到回放或直播
                        progressDialog.show(getChildFragmentManager(),"");
                        // The spinner stays up until jumpToLivingRoRecordNew dismisses it.
                        presenter.getCourseExtraInfo(biz, classBean.getClassStudentId(), classBean.getClassTypeId());

                    }
                }
            }

        } else if (tabIndex == 1) {
            // Uploaded-video tab: needs the network, then shows the spinner and asks the presenter
            // for the course state of the upload.
            if (bean instanceof UploadBean) {
                if (!NetWorkUtils.hasNetWorkConection(AppHelper.context())) {
                    SingleToastHelper.showShort("请检查网络");
                    return;
                }
                UploadBean biz = (UploadBean) bean;
                progressDialog.show(getChildFragmentManager(), "");
                presenter.getCourseState(biz.getCourseId(), biz.getSkuId(), (int) UserInfoHelper.getUserId(), biz);
            }

        } else if (tabIndex == 2) {
            //试卷
            if (bean instanceof TikuRecordBeanV3) {
                TikuRecordBeanV3 biz = (TikuRecordBeanV3) bean;
                AiClassFrameHelper.getInstance().resetTkSkuInfo(biz.getSkuId());
                // Question-bank tab: paper types 1 and 9 with a class id need the class to exist,
                // not be type 6 and not have isShow 1. Types 3 and 5 with a sku id need VIP for
                // that sku. Type 18 needs the network and a known class, loads extra info through
                // the presenter and stops here. Papers outside these cases go straight on to
                // jumpToQbank.
                if ((biz.getPaperType() == 1 || biz.getPaperType() == 9) && biz.getClassId() > 0) {
                    //练习或者测试
                    ClassListBean classBean = ClassListDataHelper.findDataById(biz.getClassId());
                    if (classBean == null || classBean.getType() == 6 || classBean.getIsShow() == 1) {
                        SingleToastHelper.showCenterMessage("该班级已过期，不能继续学习");
                        return;
                    }
                }else if((biz.getPaperType() == 3||biz.getPaperType()==5) && biz.getSkuId()> 0){
                    if (!UserInfoHelper.isSkuVip(biz.getSkuId())) {
                        SingleToastHelper.showShort("只有本项目的VIP学员才可以学习");
                        return;
                    }
                }else if(biz.getPaperType()==18){
                    if (!NetWorkUtils.hasNetWorkConection(AppHelper.context())){
                        SingleToastHelper.showShort("请检查网络");
                        return;
                    }
                    ClassListBean findDataBean = ClassListDataHelper.findDataById(biz.getClassId());
                    if (findDataBean == null) {
                        SingleToastHelper.showCenterMessage("该班级已过期，不能继续学习");
                        return;
                    }
                    presenter.getQBankExtraInfo(biz,findDataBean.getClassStudentId(),findDataBean.getClassTypeId());

                    return;
                }
                // Sku and subject data are reset for the paper's sku and subject before the answer
                // page opens.
                AiClassFrameHelper.getInstance().resetTkSkuInfo(biz.getSkuId());
                AiClassFrameHelper.getInstance().resetTkSubjectData(biz.getSkuId(), null, biz.getSubId());
                jumpToQbank(biz);
            }

        } else if (tabIndex == 3) {
            //帖子
            if (bean instanceof BbsRecordBean) {
                final BbsRecordBean biz = (BbsRecordBean) bean;
                // Post tab: a class status of 0 or a nonzero delType blocks opening; otherwise the
                // network is required. By the creator check delType is already 0, so the post
                // detail opens in both branches.
                if (biz.getClassStatus() == 0) {
                    SingleToastHelper.showShort("该班级已过期，不能继续学习");
                } else if (biz.getDelType() != 0) {
                    SingleToastHelper.showShort("内容已被删除");
                } else {
                    if (!NetWorkUtils.hasNetWorkConection(AppHelper.context())) {
                        SingleToastHelper.showShort("请检查网络");
                        return;
                    }
                    if (ToolUtils.checkString(biz.getCreator()) && biz.getCreator().equals(UserInfoHelper.getUserId() + "")) {
                        jumpToPasteDetail(getActivity(), biz);
                    } else {
                        if (biz.getDelType() == 0) {
                            jumpToPasteDetail(getActivity(), biz);
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes the fetched course info. Type 95 opens the audio page, and types 99 and 96 go to
     * toVideoNew. Every other type compares the lesson end time with server time to choose replay
     * or live. A null info only closes the spinner.
     */
    @Override
    public void jumpToLivingRoRecordNew(CourseExtraInfoBean infoBean, VideoRecordingBean videoRecordingBean) {
        progressDialog.dismiss();
        if (infoBean == null) {
            return;
         }else if(infoBean.getType()==95){
            // The info and the record are stored as the class audio list before the audio page
            // opens.
            AiClassHelper.setClassAudioList(infoBean,videoRecordingBean);
            AiClassFrameHelper.getInstance().jumpAudioPage(activity);
        }else if(infoBean.getType()==99
                ||infoBean.getType()==96){

            toVideoNew(videoRecordingBean,infoBean);
         } else {
            // The end time is parsed from classDate and endTime joined by a space, with the
            // pattern yyyy-MM-dd HH:mm.
            long endTime = DateUtils.date2Long(infoBean.getClassDate() + " " + infoBean.getEndTime(), "yyyy-MM-dd HH:mm");
            if (endTime < ServerTimeHelper.currentTimeMillis()) {
                // After the lesson has ended, a video bean in extra with status 0 means no replay;
                // otherwise the course-record player opens.
                if (AiClassHelper.getVideoBean(infoBean.getExtra()) != null && AiClassHelper.getVideoBean(infoBean.getExtra()).getStatus() == 0) {
                    SingleToastHelper.showCenterMessage("本节课不支持回放");
                } else {
                    // A class missing from the local list is replaced by a new ClassListBean, so
                    // the player gets that bean's default class type, chat flag and sku id.
                    ClassListBean entity = ClassListDataHelper.findDataById(videoRecordingBean.getClassId());
                    if (entity == null) {
                        entity = new ClassListBean();
                    }
                    AiClassFrameHelper.playCourseRecord(videoRecordingBean.getType() == 2, videoRecordingBean.getClassId(), videoRecordingBean.getClassId(),
                            videoRecordingBean.getClassScheduleCourseId().intValue(), videoRecordingBean.getTitle(), videoRecordingBean.getChapterName(), videoRecordingBean.getCourseName(),
                            null, null, String.valueOf(entity.getClassTypeId()), entity.getClassChat() == 1,  infoBean.getType(), false, null,infoBean,entity.getSkuId());
                }
            } else {
                // Before the end time: an INTERVIEW_CLASS lesson of type 2 is refused with a
                // message, other interview lessons go to the chapter live room, and any other
                // class type opens the live player.
                if ("INTERVIEW_CLASS".equals(infoBean.getClassType())) {
                    if (infoBean.getType() == 2) {
                        SingleToastHelper.showCenterMessage("请到官网上课");
                    } else {
                        LivingVodHelperProxy.toMNChapterLiving(videoRecordingBean.getClassId(), videoRecordingBean.getClassScheduleCourseId().intValue(), infoBean);
                    }
                } else {
                    ClassListBean entity = ClassListDataHelper.findDataById(videoRecordingBean.getClassId());
                    if (entity == null) {
                        entity = new ClassListBean();
                    }
                    AiClassFrameHelper.playCourseLiving(videoRecordingBean.getType() == 2, videoRecordingBean.getClassId(), videoRecordingBean.getClassId(),
                            videoRecordingBean.getClassScheduleCourseId().intValue(), videoRecordingBean.getTitle(), videoRecordingBean.getChapterName(), videoRecordingBean.getCourseName(),
                            null, null, String.valueOf(entity.getClassTypeId()), entity.getClassChat()==1, entity.getRedpackNotice(),
                            infoBean.getType(), infoBean,entity.getSkuId());
                }
            }

        }
    }

    /**
     * Opens the external video activity by the fixed landvideo URI. It needs a lecture id, a
     * course lecture, a player type and a video length that are all non-empty; otherwise it shows
     * a data-error toast.
     */
    private void toVideo(VideoRecordingBean bean, CourseVideoBean resultBean) {
        if (resultBean != null && ToolUtils.checkString(resultBean.getLectureId()) && resultBean.getCourseLecture() != null &&
                ToolUtils.checkString(resultBean.getCourseLecture().getPlayerType())
                && ToolUtils.checkString(resultBean.getCourseLecture().getVideoLength())) {

            String playerType = resultBean.getCourseLecture().getPlayerType();
            //观看进度
            int progress = bean.getProgress();
            int maxProgress = bean.getMaxProgress();
            int videoLength = bean.getVideoLength();
            // Finished when the furthest position is within 5 of the length: length 600 and max
            // 596 gives 4, so 1; max 590 gives 10, so 0.
            int isFinish = videoLength - maxProgress <= 5 ? 1 : 0;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://com.evdanix.duiaapp.duiavideo"));
            intent.putExtra("studentId", (int) UserInfoHelper.getStudentId());//学生id
            intent.putExtra("userId", (int) UserInfoHelper.getUserId());     //用户id
            intent.putExtra("classId", resultBean.getClassId());           //班级id
            intent.putExtra("courseId", bean.getClassScheduleCourseId().intValue());   //课程id
            intent.putExtra("type", bean.getType());
            intent.putExtra("courseName", bean.getCourseName());           //课程名称
            intent.putExtra("chapterName", bean.getChapterName());         //章节名称
            intent.putExtra("lastVideoLength", videoLength);            //总时长
            intent.putExtra("watchProgress", progress);                 //当前播放位置
            intent.putExtra("lastMaxProgress", maxProgress);            //最大播放进度
            intent.putExtra("isFinish", isFinish);
            intent.putExtra("lectureId", resultBean.getLectureId());
            intent.putExtra("player_type", playerType);
            startActivity(intent);

        } else {
            SingleToastHelper.showShort("数据异常");
        }
    }

    private void toVideoNew(VideoRecordingBean bean, CourseExtraInfoBean infoBean) {
        // Builds the landvideo URI from the app's package name and takes the lecture and player
        // type from the course info rather than from a CourseVideoBean.
        if (infoBean != null ) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://" + AppHelper.context().getPackageName() + ".duiavideo"));
            // Type 96 sends the video id with lectureType "6". Other types need a non-empty course
            // lecture id, or stop with a data-error toast.
            if (infoBean.getType() == 96){
                intent.putExtra("lectureId", infoBean.getVideoId());
                intent.putExtra("lectureType", "6");
            }else {
                if (!ToolUtils.checkString(infoBean.getCourseLectureId())){
                    SingleToastHelper.showShort("数据异常");
                    return;
                }
                intent.putExtra("lectureId", infoBean.getCourseLectureId() + "");

            }
            String playerType = infoBean.getPlayerType() + "";
            //观看进度
            int progress = bean.getProgress();
            int maxProgress = bean.getMaxProgress();
            int videoLength = bean.getVideoLength();
            // Same finish rule as in toVideo: length minus max progress of 5 or less counts as
            // finished.
            int isFinish = videoLength - maxProgress <= 5 ? 1 : 0;
            intent.putExtra("studentId", (int) UserInfoHelper.getStudentId());//学生id
            intent.putExtra("userId", (int) UserInfoHelper.getUserId());     //用户id
            intent.putExtra("classId", bean.getClassId());           //班级id
            intent.putExtra("courseId", bean.getClassScheduleCourseId().intValue());   //课程id
            intent.putExtra("type", bean.getType());
            intent.putExtra("courseName", bean.getCourseName());           //课程名称
            intent.putExtra("chapterName", bean.getChapterName());         //章节名称
            intent.putExtra("lastVideoLength", videoLength);            //总时长
            intent.putExtra("watchProgress", progress);                 //当前播放位置
            intent.putExtra("lastMaxProgress", maxProgress);            //最大播放进度
            intent.putExtra("isFinish", isFinish);
            intent.putExtra("player_type", playerType);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } else {
            SingleToastHelper.showShort("数据异常");
        }
    }

    /**
     * 跳转到视频播放界面
     */
    public void jumpToPlayVideo(UploadBean uploadBean) {
        // Opens the upload's course and lecture with the current sku from SkuInfoHelper, narrowing
        // the lecture id and sku to int. It then records a "video history" statistics event.
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, uploadBean.getCourseId(), (int) uploadBean.getLectureId(),
                (int) SkuInfoHelper.getSkuId(activity), 2);
        UmengEvents.tjVideoEnterUmg("视频历史", null);
    }

    /**
     * 跳转到帖子详情
     */
    public void jumpToPasteDetail(Context context, BbsRecordBean biz) {
        // Passes the post id to the URL-scheme helper, which opens the post detail.
        UrlHostHelper.schemeJumpPastedetail(context, biz.getId());
    }


    /**
     * 跳转到答题界面
     */
    public void jumpToQbank(TikuRecordBeanV3 biz) {
        // The first course type is looked up by class id. doUserPaperId fills two argument
        // positions, and the sku's menu id is passed as a string.
        int firstCourseType = ClassListDataHelper.findCourseType(biz.getClassId());

        AiClassFrameHelper.toAnswerPage(biz.getPaperType(), biz.getDoStatus(), biz.getDoUserPaperId(), biz.getDoUserPaperId(), biz.getMockId(), 1, biz.getClassId(), null, AiClassFrameHelper.getInstance().getMenuIdBySkuId(biz.getSkuId()) + "", biz.getReportTime(), "", firstCourseType);
    }

}
