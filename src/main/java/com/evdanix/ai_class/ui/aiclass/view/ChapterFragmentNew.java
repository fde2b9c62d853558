/*
 * Shows one chapter's lessons (type 1) or homework (type 2) in a RecyclerView and turns clicks and
 * EventBus messages into playback, courseware, homework and upgrade navigation. onAttach reads the
 * chapter, its position, the learn parameters and the type from the arguments. initDataBeforeView
 * builds the repository with this fragment as its CourseJumpCallback. Click events pass the type
 * and chapter filters, and most actions then request course extra info through the repository; the
 * overridden toLivingOrRecord, toQBank and toMengke methods take that info and open the target
 * screen. textDownMap and recordMap are shared with the adapters and download helpers, and
 * download, record and chapter events replace or update them.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.CoursewareDownloadDialog;
import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CoursewareDownloadEntity;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.event.EventRecordRefreshMsg;
import com.evdanix.ai_class.event.EventRefreshChapter;
import com.evdanix.ai_class.event.MiniProjectShowEvent;
import com.evdanix.ai_class.event.RefreshCourseListEvent;
import com.evdanix.ai_class.event.ShareSaleLockEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.AliPollingEvent;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.aiclass.adapter.CourseAdapterNew;
import com.evdanix.ai_class.ui.aiclass.adapter.WorkAdapterNew;
import com.evdanix.ai_class.ui.aiclass.other.CourseChapterItem;
import com.evdanix.ai_class.ui.aiclass.other.CoursewareDownloader;
import com.evdanix.ai_class.ui.aiclass.other.DownloadCallback;
import com.evdanix.ai_class.ui.aiclass.other.VideoPollingReporter;
import com.evdanix.qbank_transfer.QbankConstants;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.videotransfer.VideoTransferHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClassCourseContract;
import unnamed.ClassCourseRepository;
import unnamed.DaoManager;
import unnamed.TextDownManager;
import unnamed.SpHelper;
import unnamed.VideoTongjiListener;

/**
 * 刷新
 * 下载
 * 加购
 */

public class ChapterFragmentNew extends DFragment implements ClassCourseContract.CourseJumpCallback {
    private RecyclerView recyclerView;
    private CourseAdapterNew courseAdapter;
    private WorkAdapterNew workAdapter;
    private ClassCourseRepository presenter;
    private ChapterBean chapterBean;
    private LearnParamBean learnParam;
    private int type;  //课程类型  1.课程  2.作业
    private CoursewareDownloadDialog coursewareDialog;
    private Map<Long, TextDownBean> textDownMap = new HashMap<>();//课程id -TextDownBean
    /**
     * Video records loaded from the database for the current class, keyed by Integer. The map is
     * handed to CourseAdapterNew, and each reload replaces the field, so the adapter must be given
     * the new map again (setMap or setRecordMap).
     */
    Map<Integer, VideoRecordingBean> recordMap = new HashMap<>();
    TextDownBeanDao textDownBeanDao;
    TextDownManager downloadManager;
    /**
     * Guide overlay for the chapter list; shown once per install, until the flag under
     * chapterGuideKey is stored.
     */
    ConstraintLayout chapterGuideLayout;
    SpHelper spHelper;
    /**
     * SharedPreferences file and key for the guide flag; the touch listener in initView writes
     * true under this key.
     */
    private final String spName = "spname_openbook";
    private final String chapterGuideKey = "isShowChapterGuide";
    /**
     * Separates the first time the page becomes visible from later ones: the course adapter gets 1
     * the first time and 2 afterwards.
     */
    boolean firstShow = true;
    boolean isVisibleToUser = false;
    /**
     * Index of this chapter in the pager's chapter list, or -1 when the argument is missing;
     * refresh handlers use it to pick this chapter out of new lists.
     */
    private int position;
    /**
     * Extra info kept from the last toMengke call so that later AliPollingEvent reports can be
     * sent with it.
     */
    CourseExtraInfoBean courseExtraInfo;

    /**
     * Last visibility posted for the mini project, so scrolling posts an event only when the
     * direction changes.
     */
    private boolean miniProjectHidden = false;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_chapter_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments must be present; "chapter", "learnParamBean" and "type" are required, and
        // "position" falls back to -1. Reading them here sets the fields before any view callback
        // runs.
        Bundle arguments = getArguments();
        chapterBean = (ChapterBean) arguments.getSerializable("chapter");
        position = arguments.getInt("position", -1);
        learnParam = (LearnParamBean) arguments.getSerializable("learnParamBean");
        type = arguments.getInt("type");
    }

    @Override
    public void initDataBeforeView() {
        // initAdapter reads video records through presenter, so the repository must exist before
        // initView builds the adapter.
        presenter = new ClassCourseRepository(this);
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) FBIF(R.id.recycle_view);
        chapterGuideLayout = (ConstraintLayout) FBIF(R.id.ai_class_chapter_guide_cl);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initDataAfterView() {
        // The DAO, download manager and dialog created here are used by the courseware paths and
        // by the TextDownEvent handler.
        textDownBeanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        downloadManager = TextDownManager.getInstance();
        coursewareDialog = CoursewareDownloadDialog.getInstance();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before the view exists, while both adapters are still null. For that reason
        // initAdapter checks isVisibleToUser on its own. Example: first visible call sends 1 and
        // workAdapter.firstVisible(); a later visible call sends 2; an invisible call only stores
        // the flag.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && firstShow) {
            if (null != courseAdapter)
                courseAdapter.setIsVisibleToUser(1);
            if (null != workAdapter)
                workAdapter.firstVisible();

            firstShow = false;
        } else if (isVisibleToUser) {
            if (null != courseAdapter) {
                courseAdapter.setIsVisibleToUser(2);
            }
        }
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        spHelper = new SpHelper(activity, spName);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size plus nested scrolling lets the list scroll inside its parent without resizing
        // itself on item changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        initAdapter();

        // A positive dy (scrolling toward the list end) hides the mini project; zero or negative
        // shows it. Example: dy 5 then 8 posts false once; a later dy of -3 posts true once.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (!miniProjectHidden) {
                        miniProjectHidden = true;
                        EventBusHelper.post(new MiniProjectShowEvent(false));
                    }
                } else {
                    if (miniProjectHidden) {
                        miniProjectHidden = false;
                        EventBusHelper.post(new MiniProjectShowEvent(true));
                    }
                }
            }
        });

        chapterGuideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch hides the guide and stores the flag so it never appears again;
                // returning false leaves the touch unconsumed for the views beneath.
                chapterGuideLayout.setVisibility(View.GONE);
                spHelper.putBoolean(chapterGuideKey, true);
                return false;
            }
        });
    }

    private void initAdapter() {
        // Only one adapter is live: the branch for the current type clears the other one. An
        // adapter is built once, so later calls from refreshRecycleView keep the existing adapter
        // and its data.
        if (type == 1) { //课程
            workAdapter = null;
            if (null == courseAdapter) {
                // Records are read for the audit class when its id is nonzero, otherwise for the
                // class. Example: auditClassId 0 and classId 42 reads class 42.
                recordMap = presenter.getClassRecordFromDB(learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(), learnParam.getStudentId());
                courseAdapter = new CourseAdapterNew(chapterBean, recordMap, textDownMap, type);
                courseAdapter.setHasStableIds(true);

                // The guide listener is only registered if the page was already visible when the
                // adapter was created; otherwise the guide cannot be shown from this adapter.
                if (isVisibleToUser) {
                    courseAdapter.setIsVisibleToUser(1);
                    courseAdapter.setWhetnerListener(new CourseAdapterNew.GuideListener() {
                        @Override
                        public void isShowGuide(boolean isShowGuide) {
                            if (isShowGuide)
                                if (!spHelper.getBoolean(chapterGuideKey, false)) {
                                    chapterGuideLayout.setVisibility(View.VISIBLE);
                                }
                        }
                    });
                }

                recyclerView.setAdapter(courseAdapter);
            }
        } else {
            courseAdapter = null;
            if (null == workAdapter) {
                workAdapter = new WorkAdapterNew(chapterBean, type);
                workAdapter.setHasStableIds(true);

                if (isVisibleToUser) {
                    workAdapter.firstVisible();
                }
                recyclerView.setAdapter(workAdapter);
            }
        }
    }

    /**
     * 课程相关点击事件，包括：跳转点播/直播，打开课件，跳转作业，跳转考点识记，跳转加购
     *
     * @param courseChapterItem
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(final CourseChapterItem courseChapterItem) {
        //条件筛选，避免其他课程点击事件
        if (null == courseChapterItem || courseChapterItem.getType() != type) {
            return;
        }

        // Every chapter page receives the same click event, so the type check above and the
        // chapter id check below let only the owning page act on it.
        final CourseBean courseBean = courseChapterItem.getCourseBean();
        final ChapterBean chapter = courseChapterItem.getChapterBean();
        if (chapterBean.getChapterId() != chapter.getChapterId()) {
            return;
        }

        // Locked courses ("1") only post ShareSaleLockEvent and stop there.
        if (null != courseBean && ToolUtils.checkString(courseBean.getCourseUnlock()) && "1".equals(courseBean.getCourseUnlock())) {
            EventBusHelper.post(new ShareSaleLockEvent());
            return;
        }

        // clickType selects the action: 0 play, 1 courseware, 2 homework, 3 exam point review, 4
        // upgrade purchase; other values do nothing.
        int clickType = courseChapterItem.getClickType();
        if (0 == clickType && null != courseBean) {
            if (courseBean.getPlayType() == 1) {  //直播
                // Live (playType 1): status 1 shows a not-started toast, and status 2 without
                // network shows a network toast; otherwise extra info is requested, which also
                // covers finished live courses.
                if (courseBean.getCourseStatus() == 1) { //未开始
                    SingleToastHelper.showCenterMessage("直播未开始");
                    return;
                }

                if (!ToolUtils.hasNetWorkConection() && courseBean.getCourseStatus() == 2) { //正在直播
                    SingleToastHelper.showCenterMessage("网络异常，请检查您的网络");
                    return;
                }
                getCourseExtraInfo(courseBean, false);
            } else if (courseBean.getPlayType() == 2 || courseBean.getPlayType() == 6) { //点播
                getCourseExtraInfo(courseBean, false);
            } else if (courseBean.getPlayType() == 3) { //录播
                // Recorded lessons (playType 3) open offline only when cached: type 1 needs
                // down_state 12 and type 2 needs 400. Example: offline, type 2, state 400 plays
                // from cache, while state 0 shows the network toast.
                if (!ToolUtils.hasNetWorkConection()) {
                    if (courseBean.getType() == 1) {
                        if (courseBean.getDown_state() == 12) {
                            getCourseExtraInfo(courseBean, false);
                        } else {
                            SingleToastHelper.showCenterMessage("网络异常，请检查您的网络");
                        }
                    } else if (courseBean.getType() == 2) {
                        if (courseBean.getDown_state() == 400) {
                            getCourseExtraInfo(courseBean, false);
                        } else {
                            SingleToastHelper.showCenterMessage("网络异常，请检查您的网络");
                        }
                    } else {
                        SingleToastHelper.showCenterMessage("网络异常，请检查您的网络");
                    }
                } else {
                    getCourseExtraInfo(courseBean, false);
                }
            } else if (courseBean.getPlayType() == 5) { //蒙课
                // MengKe lessons need both network and a video id before extra info is requested.
                if (!ToolUtils.hasNetWorkConection()) {
                    SingleToastHelper.showCenterMessage("网络异常，请检查您的网络");
                    return;
                }
                if (!ToolUtils.checkString(courseBean.getCourseVideoId())) {
                    SingleToastHelper.showCenterMessage("梦课视频id为空");
                    return;
                }
                getCourseExtraInfo(courseBean, false);
            } else if (courseBean.getPlayType() == 7) { //音频
                getCourseExtraInfo(courseBean, false);
            }
        } else if (1 == clickType && null != courseBean) { //课件
            // When the pay terms dialog is shown for this class, the courseware action stops here.
            if (ClassListDataHelper.showPayTermsStatusDialog(getActivity(), ClassListDataHelper.findDataById(learnParam.getClassId()))) {
                return;
            }
            // Courses with several courseware files go through the download dialog; single-file
            // courses open or download directly.
            if (courseBean.getHasBigClassData()) {
                coursewareDialog.setParameters(courseBean, textDownMap, new CoursewareDownloadDialog.DownLoadListener() {
                    @Override
                    public void downLoad(CourseBean courseBean, CoursewareDownloadEntity coursewareDownloadEntity) {
                        // The downloader records into the shared textDownMap; onSuccess refreshes
                        // the dialog's list only while the dialog is still added and has an
                        // adapter.
                        new CoursewareDownloader(activity).start2Down(coursewareDownloadEntity.getId(),
                                coursewareDownloadEntity.getFilename(),
                                coursewareDownloadEntity.getUrl(),
                                chapter, textDownBeanDao, learnParam.getClassName(), learnParam.getClassNo(),
                                learnParam.getClassImg(), learnParam.getClassTypeId(), courseBean.getClassId(),
                                textDownMap, downloadManager, new DownloadCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (null != coursewareDialog && coursewareDialog.isAdded() && coursewareDialog.getAdapter() != null) {
                                            coursewareDialog.getAdapter().refreshAdapter(textDownMap);
                                        }
                                    }
                                });
                    }
                }).show(getChildFragmentManager(), "");
            } else {
                openCourseWare(courseBean);
            }
        } else if (2 == clickType && null != courseBean) { //作业
            // aiStatus 0 goes to normal homework. aiStatus 1 requests extra info with toWork true,
            // and only when the course ended (status 3), has type 99 or is recorded (playType 3).
            if (courseBean.getAiStatus() == 0) {
                jumpToNormalWork(courseBean);
            } else if (courseBean.getAiStatus() == 1) { //AI课
                if (courseBean.getCourseStatus() == 3 || courseBean.getType() == 99 || courseBean.getPlayType() == 3) { // 可做作业状态
                    getCourseExtraInfo(courseBean, true);
                } else {
                    SingleToastHelper.showCenterMessage("课程结束后才能做作业");
                }
            }
            // A course list refresh is posted after any homework click, including the ones that
            // only showed a toast.
            EventBusHelper.post(new RefreshCourseListEvent(true));

        } else if (3 == clickType && null != courseBean) {
            // Spaces are stripped from the exam point id list; an empty result shows an error
            // toast instead of opening the review.
            String reciteIds = ClassListDataHelper.getExamPointIds(courseBean.getExamPoints());
            reciteIds = reciteIds.replaceAll(" ", "");
            if (ToolUtils.checkString(reciteIds)) {
                QbankTransferHelper.goReciteActivity(this, reciteIds);
            } else {
                SingleToastHelper.showCenterMessage("考点信息错误");
            }
        } else if (4 == clickType && null != chapter) {//跳转加购

            if (ClassListDataHelper.showPayTermsStatusDialog(getActivity(), ClassListDataHelper.findDataById(learnParam.getClassId()))) {
                return;
            }
            // Ids are passed as strings by concatenation with "".
            UrlHostHelper.jumpToUpgradeClass(activity, learnParam.getClassId() + "", chapter.getChapterId() + "", learnParam.getClassStudentId() + "");
            EventBusHelper.post(new RefreshCourseListEvent(true));
        }
    }

    private void getCourseExtraInfo(CourseBean courseBean, boolean toWork) {
        // toWork is true only for AI homework clicks; playback clicks pass false. The
        // class-student and class-type ids come from learnParam.
        presenter.getCourseExtraInfo(courseBean, learnParam.getClassStudentId(), learnParam.getClassTypeId(),toWork);
    }

    private void toVideo(CourseBean courseBean) {
        // Gathers what the player needs: lecture and player type as strings, the video length
        // through DateUtils.getMinuteSecond, and the stored progress for this class, course and
        // student.
        int lectureId = courseBean.getLectureId();
        String id = lectureId + "";
        int playerType = courseBean.getPlayerType();
        String playerTypeString = playerType + "";
        int lastWatchTime = DateUtils.getMinuteSecond(courseBean.getVideoLength());
        int lastPlayPosition = 0;
        int lastMaxPlayPosition = 0;
        VideoRecordingBean recordById = CourseRecordHelper.getInstance().getRecordById(courseBean.getClassId(), courseBean.getCourseId(), learnParam.getStudentId());
        int finish = 0;
        if (recordById != null) {
            lastPlayPosition = recordById.getProgress();
            lastMaxPlayPosition = recordById.getMaxProgress();
            // The lesson counts as finished only when the max progress equals the length exactly.
            // Example: length 600 with maxProgress 600 gives 1, 599 gives 0.
            if (lastMaxPlayPosition == lastWatchTime) {
                finish = 1;
            }
        }
        // Implicit intent on the landvideo scheme, with the host built from this app's package
        // name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://" + this.getActivity().getPackageName() + ".duiavideo"));
        intent.putExtra("studentId", learnParam.getStudentId());
        intent.putExtra("userId", learnParam.getUserId());
        intent.putExtra("classId", courseBean.getClassId());
        intent.putExtra("courseId", courseBean.getCourseId());
        // Audit classes are launched with type 2, normal classes with 1.
        if (learnParam.getAuditClassId() != 0) {
            intent.putExtra("type", 2);
        } else {
            intent.putExtra("type", 1);
        }
        intent.putExtra("courseName", courseBean.getCourseName());
        intent.putExtra("chapterName", chapterBean.getChapterName());
        intent.putExtra("lastVideoLength", lastWatchTime);
        intent.putExtra("watchProgress", lastPlayPosition);
        intent.putExtra("lastMaxProgress", lastMaxPlayPosition);
        intent.putExtra("isFinish", finish);
        intent.putExtra("lectureId", id);
        intent.putExtra("player_type", playerTypeString);

        // Cached videos (down_state 400) carry their local path and the cache flag.
        if (400 == courseBean.getDown_state()) {
            intent.putExtra("videoPath", courseBean.getFilePath());
            intent.putExtra("isCacheVideo", true);
        }

        String lectureType = "";
        //蒙课点播
        if (courseBean.getPlayType() == 6) {
            String videoId = courseBean.getCourseVideoId();
            intent.putExtra("lectureId", videoId);
            lectureType = "6";
        }
        intent.putExtra("lectureType", lectureType);

        // The last watched lesson is saved before the player starts.
        ClassPreferences.setLastWatchId(courseBean.getClassId(), courseBean.getChapterId(), courseBean.getCourseId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * 打开课件
     */
    public void openCourseWare(final CourseBean courseBean) {
        // The course id is boxed to Long to match the map's Long keys; an Integer key would never
        // equal a Long and the lookup would always miss.
        if (textDownMap.get(new Long(courseBean.getCourseId())) != null) {
            TextDownBean textDownBean = textDownMap.get(new Long(courseBean.getCourseId()));
            String downUrl = textDownBean.getDownUrl();
            String newUrl = ToolUtils.getFileUrl(courseBean.getPdfUrl());
            //课件已有下载记录
            if (downUrl.equals(newUrl)) {
                //课件地址正确
                if (textDownBean.getDownState() == 1) {
                    Intent intent = ActivityJumpHelper.getSchemeIntent(61569, null);
                    intent.putExtra("fileName", courseBean.getCourseName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", textDownMap.get(new Long(courseBean.getCourseId())).getFilepath());
                    intent.putExtra("downType", 0);
                    getActivity().startActivity(intent);
                } else {
                    SingleToastHelper.showShort("下载中");
                }
            } else {//课件被覆盖，删除文件和用户记录
                // The outdated file and its record are deleted first, and the download only starts
                // once the user confirms the dialog.
                CourseWareRecordHelper.getInstance();
                CourseWareRecordHelper.delRecord(textDownMap.get(new Long(courseBean.getCourseId())).getFilepath(), courseBean.getClassId(), courseBean.getCourseId(), courseBean.getChapterName(), courseBean.getCourseName());
                OneBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                        .setActionTv("知道了")
                        .setTitleTv("老师更新了课件内容，需要重新缓存")
                        .setOnClickListener(new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View v) {
                                startDownLoadPdf(courseBean);
                            }
                        }).show(getChildFragmentManager(), null);
            }

        } else {
            // With no download record, the download starts and a statistic is sent; the last
            // argument is 2 when the base schedule course id is 0, otherwise 1.
            startDownLoadPdf(courseBean);
            presenter.tongJi_download_CourseWare(learnParam.getBaseScheduleUuid(), courseBean.getCourseUUID(), learnParam.getClassScheduleId(),
                    courseBean.getBaseClassScheduleCourseId() == 0 ? 2 : 1);

        }
    }

    @Override
    public void toLivingOrRecord(CourseBean courseBean, CourseExtraInfoBean extraInfo) {
        // The last watched lesson is stored for every branch, even those that end with a toast.
        ClassPreferences.setLastWatchId(courseBean.getClassId(), courseBean.getChapterId(), courseBean.getCourseId());
        if (courseBean.getPlayType() == 1 && courseBean.getCourseStatus() == 2) {//直播
            // Interview classes open through LivingVodHelperProxy, except course type 2, which
            // only shows a toast.
            if ("INTERVIEW_CLASS".equalsIgnoreCase(extraInfo.getClassType())) {
                if (courseBean.getType() == 2) {
                    SingleToastHelper.showCenterMessage("请到官网上课");
                    return;
                }
                LivingVodHelperProxy.toMNChapterLiving(courseBean, extraInfo, learnParam);
                return;
            }
            if (learnParam == null) {
                return;
            }
            // Chat settings come from the cached class list; if the class is not found, live
            // starts without group chat, with a null class type id and redpack notice 0.
            ClassListBean classListBean = AiClassFrameHelper.findClassById(learnParam.getClassId());
            String classTypeId = null;
            boolean isGroupLive = false;
            int redpackNotice = 0;
            if (classListBean != null) {
                isGroupLive = classListBean.getClassChat() == 1;
                classTypeId = classListBean.getClassTypeId() + "";
                redpackNotice = classListBean.getRedpackNotice();
            }
            AiClassFrameHelper.playCourseLiving(learnParam.getAuditClassId() != 0,
                    learnParam.getAuditClassId(), learnParam.getClassId(),
                    courseBean.getCourseId(),
                    learnParam.getClassName(),
                    courseBean.getChapterName(), courseBean.getCourseName(),
                    courseBean.getCourseStartTime(),
                    courseBean.getCourseEndTime(), classTypeId,
                    isGroupLive, redpackNotice,
                    courseBean.getType(),
                    extraInfo, learnParam.getSkuId()
            );
        } else if (courseBean.getPlayType() == 3 || (courseBean.getPlayType() == 1 && courseBean.getCourseStatus() == 3)) {//录播，或者回放
            // A live replay is refused when the parsed video bean reports status 0.
            if (courseBean.getPlayType() == 1 && courseBean.getCourseStatus() == 3) {
                if (null != AiClassHelper.getVideoBean(extraInfo.getExtra()) && AiClassHelper.getVideoBean(extraInfo.getExtra())
                        .getStatus() == 0) {
                    SingleToastHelper.showCenterMessage("本节课不支持回放");
                    return;
                }
            }
            if (extraInfo == null) {
                return;
            }
            if (learnParam == null) {
                return;
            }
            ClassListBean classListBean = AiClassFrameHelper.findClassById(learnParam.getClassId());
            // Downloaded means state 12 for type 1 and 400 for the others. For non-type-1 courses
            // the path is pointed at record.xml inside the folder. Example: type 2, state 400,
            // path "/a/b" becomes "/a/b" + separator + "record.xml".
            boolean downState = courseBean.getType() == 1 ? courseBean.getDown_state() == 12 : courseBean.getDown_state() == 400;
            String path = downState ? courseBean.getFilePath() : "";
            if (courseBean.getType() != 1 && downState && !courseBean.getFilePath().contains("record.xml")) {
                path = courseBean.getFilePath() + File.separator + "record.xml";
            }
            String groupChatId = null;
            boolean isGroupLiving = true;
            // Cached playback uses the course's own group id with group chat left on. Online
            // playback takes the chat flag and class type id from the class list, or keeps true
            // and null if the class is missing.
            if (downState) {
                groupChatId = courseBean.getGroupId();
            } else {
                if (classListBean != null) {
                    isGroupLiving = classListBean.getClassChat() == 1;
                    groupChatId = classListBean.getClassTypeId() + "";
                }
            }
            AiClassFrameHelper.playCourseRecord(
                    learnParam.getAuditClassId() != 0,
                    learnParam.getAuditClassId(), learnParam.getClassId(),
                    courseBean.getCourseId(),
                    learnParam.getClassName(),
                    courseBean.getChapterName(),
                    courseBean.getCourseName(),
                    courseBean.getCourseStartTime(),
                    courseBean.getCourseEndTime(),
                    groupChatId,
                    isGroupLiving,
                    courseBean.getType(),
                    downState,
                    path,
                    extraInfo, learnParam.getSkuId()
            );
            UmengEvents.tjOpenClassLivingUmg("班级课表", "2");
        } else if (courseBean.getPlayType() == 2 || courseBean.getPlayType() == 6) {
            //增加点播打点
            int duration = extraInfo.getDataTransmissionDuration() <= 0 ? 120 : extraInfo.getDataTransmissionDuration();
            // A fresh reporter is created for each on-demand launch. The listener narrows the long
            // position and total to int and forwards them with the orientation and extra info.
            videoRequester = new VideoPollingReporter();
            VideoTransferHelper.getInstance().setClassVideoTongjiCallback(duration, new VideoTongjiListener() {
                @Override
                public void onTongjiV1Listener(int type, int orientation, long totalTime, long positionTime, int beginSign) {
                    videoRequester.requestVideo(new Long(positionTime).intValue(), new Long(totalTime).intValue(), extraInfo, courseBean, learnParam, orientation, true);
                }
            });

            //跳转点播
            toVideo(courseBean);
        } else if (courseBean.getPlayType() == 7) {
            // The audio list is stored before the jump so the audio page can read it.
            AiClassHelper.setClassAudioList(extraInfo, learnParam.getClassId(), courseBean.getCourseId(), recordMap, learnParam.getClassTypeCoverWebUrl(), learnParam.getAuditClassId());
            AiClassFrameHelper.getInstance().jumpAudioPage(activity);
        } else if (courseBean.getPlayType() == 5) {
            //蒙课跳转点播
            presenter.getMengKeLiveInfo(extraInfo, courseBean);
        }
    }

    /**
     * Shared by the on-demand listener above and by MengkePollingEvent, which creates it if it is
     * still null.
     */
    VideoPollingReporter videoRequester;

    @Override
    public void toQBank(CourseBean courseBean, CourseExtraInfoBean courseExtraInfoBean) {
        // courseType is looked up for the audit class when its id is nonzero. homeworkStatus 1
        // starts new, 2 continues and 3 views answers; any other value opens nothing.
        Map<String, Object> qbankParamMap = ClassListDataHelper.getQBankParamsMap(courseExtraInfoBean, learnParam, courseBean.getCourseId());
        int courseType = ClassListDataHelper.findCourseType(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId());
        if (courseBean.getHomeworkStatus() == 1) { //从未做过作业
            AiClassFrameHelper.toAnswerPage(
                    QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_AI(),
                    QbankConstants.QbankStateConstants.INSTANCE.getQBANK_STATE_NEW(),
                    ClassListDataHelper.getExamPointIds(courseExtraInfoBean.getExamPoints()),
                    courseBean.getDoTestPaperId(),
                    -1L,
                    -1,
                    courseBean.getClassId(),
                    (HashMap<String, Object>) qbankParamMap,
                    null,
                    -1,
                    "",
                    courseType);
        } else if (courseBean.getHomeworkStatus() == 2) {//继续作答
            AiClassFrameHelper.toAnswerPage(
                    QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_AI(),
                    QbankConstants.QbankStateConstants.INSTANCE.getQBANK_STATE_GO_ON(),
                    ClassListDataHelper.getExamPointIds(courseExtraInfoBean.getExamPoints()),
                    courseBean.getDoTestPaperId(),
                    -1L,
                    -1,
                    courseBean.getClassId(),
                    (HashMap<String, Object>) qbankParamMap,
                    null,
                    -1,
                    "",
                    courseType);
        } else if (courseBean.getHomeworkStatus() == 3) {//查看答案
            AiClassFrameHelper.toAnswerPage(
                    QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_AI(),
                    QbankConstants.QbankStateConstants.INSTANCE.getQBANK_STATE_FINISHED(),
                    ClassListDataHelper.getExamPointIds(courseExtraInfoBean.getExamPoints()),
                    courseBean.getDoTestPaperId(),
                    -1L,
                    -1,
                    courseBean.getClassId(),
                    (HashMap<String, Object>) qbankParamMap,
                    null,
                    -1,
                    "",
                    courseType);
        }
    }

    @Override
    public void toMengke(CourseExtraInfoBean extraInfoBean, MengKeLiveInfo mengkeLiveInfo,CourseBean courseBean) {
        try {

            // Extra info is kept only when non-null, so a null argument leaves the previous value
            // for polling reports.
            if(null != extraInfoBean)
                this.courseExtraInfo = extraInfoBean;
            // The player activity is found by class name at run time; if it is absent, the stack
            // trace is printed and nothing opens.
            Class c = Class.forName("com.aliyun.vodplayerview.activity.DuiaAliyunPalyerActivity");
            Intent intent = new Intent(activity, c);
            intent.putExtra("vid", mengkeLiveInfo.getVid());
            intent.putExtra("playAuth", mengkeLiveInfo.getPlayauth());
            intent.putExtra("classId", courseBean.getClassId());
            intent.putExtra("courseId", courseBean.getCourseId());
            intent.putExtra("lectureId", courseBean.getLectureId());
            intent.putExtra("chapterId", courseBean.getChapterId());

            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 课件下载事件，更新已下载完成的课件状态
     *
     * @param textDownEvent
     */
    @Subscribe
    public void onEvent(TextDownEvent textDownEvent) {
        if (textDownEvent == null) {
            return;
        }
        // Only event type 0 is handled, and homework pages (type 2) ignore it because they do not
        // show courseware state.
        if (textDownEvent.getEventtype() != 0 || type == 2) {
            return;
        }
        boolean isRefresh = false;
        // The entry of the finished file, when its path is no longer in the download queue, is
        // marked state 1, saved to the database and passed to FileEncoder.encode. The handler has
        // no thread mode, so EventBus runs it on the posting thread.
        for (long courseId : textDownMap.keySet()) {
            if (textDownEvent.getCurrentfinishInfo().getFilepath().equals(textDownMap.get(courseId).getFilepath())
                    && downloadManager.queryDowningByFilepath(textDownMap.get(courseId).getFilepath()) == null) {
                textDownMap.get(courseId).setDownState(1);
                textDownBeanDao.update(textDownMap.get(courseId));
                FileEncoder.encode(textDownMap.get(courseId).getFilepath());
                isRefresh = true;
            }
        }
        // Nothing is refreshed on homework pages. When the courseware dialog is showing, its list
        // is refreshed instead of the course adapter.
        if (isRefresh && courseAdapter != null) {
            if (coursewareDialog.isAdded()) {
                if (coursewareDialog.getAdapter() != null)
                    coursewareDialog.getAdapter().refreshAdapter(textDownMap);
            } else {
                courseAdapter.setTextDownMap(textDownMap);
            }
        }
    }

    /**
     * 刷新课表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecycleView(ChapterRefreshEvent event) {
        if (event == null) {
            return;
        }
        // Events for another audit class id are ignored; normal classes match on audit id 0.
        if (event.getAuditClassId() != learnParam.getAuditClassId()) {
            return;
        }

        // Makes sure the adapter for this page's type exists before it is updated below.
        initAdapter();

        // The new list is deep-copied so later changes to the event's list do not reach this page.
        // Homework pages keep only bought courses. If position is out of range or the entry is
        // null, the old chapter stays. Example: position 3 with a list of size 2 keeps
        // chapterBean.
        if (ToolUtils.checkList(event.getListData())) {
            List<ChapterBean> chapterList = null;
            if (type == 1) {  // 课程
                chapterList = ToolUtils.deepCopy(event.getListData());
            } else { // 作业
                chapterList = ToolUtils.deepCopy(presenter.getBoughtCourse(event.getListData()));
            }
            if (position >= 0 && position < chapterList.size() && null != chapterList.get(position))
                chapterBean = chapterList.get(position);
        }

        // Chapter id 0 in the event means every chapter. The field takes the event's textDownMap,
        // so later downloads and click handlers use that map.
        if (chapterBean.getChapterId() == event.getChapterId() || event.getChapterId() == 0) {
            recordMap = presenter.getClassRecordFromDB(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(), learnParam.getStudentId());
            textDownMap = event.getTextDownMap();
            if (type == 1) {
                courseAdapter.setMap(recordMap, event.getTextDownMap(), chapterBean);
            } else {
                workAdapter.setChapterBean(chapterBean);
            }

        }
    }

    /**
     * 下载课件
     *
     * @param courseBean
     */
    private void startDownLoadPdf(final CourseBean courseBean) {
        // The downloader fills textDownMap; on success the course adapter, if present, gets the
        // map again so the item shows the new state.
        new CoursewareDownloader(activity).pre2Down(courseBean, chapterBean, textDownBeanDao,
                learnParam.getClassName(), learnParam.getClassNo(), learnParam.getClassImg(),
                learnParam.getClassTypeId(), courseBean.getClassId(), textDownMap, downloadManager, new DownloadCallback() {
                    @Override
                    public void onSuccess() {
                        if (null != courseAdapter)
                            courseAdapter.setTextDownMap(textDownMap);
                    }
                });
    }

    /**
     * 普通作业跳转
     *
     * @param courseBean
     */
    private void jumpToNormalWork(CourseBean courseBean) {
        if (type == 1) {
            // Homework needs the adapter for this page's type, a test paper id and a nonzero
            // homework status; otherwise a "no homework uploaded" toast is shown.
            if (courseAdapter == null || !ToolUtils.checkString(courseBean.getTestPaperId()) || courseBean.getHomeworkStatus() == 0) {
                SingleToastHelper.showCenterMessage("未上传作业");
                return;
            }
        } else {
            if (workAdapter == null || !ToolUtils.checkString(courseBean.getTestPaperId()) || courseBean.getHomeworkStatus() == 0) {
                SingleToastHelper.showCenterMessage("未上传作业");
                return;
            }
        }
        // A missing or non-numeric status stays -1 and leads to the continue or start branches
        // below.
        int doTestPaperStatus = -1;
        try {
            doTestPaperStatus = Integer.parseInt(courseBean.getDoTestPaperStatus());
        } catch (Exception e) {
        }
        int courseType = ClassListDataHelper.findCourseType(learnParam.getClassId());

        // Status 100 opens the corrected paper; only this branch maps a course type of -1 to 0.
        if (doTestPaperStatus == 100) {//查看批改
            AiClassFrameHelper.toAnswerPage(
                    QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_JTZY(),
                    QbankConstants.QbankStateConstants.INSTANCE.getQBANK_STATE_FINISHED(),
                    courseBean.getTestPaperId(),
                    courseBean.getDoTestPaperId(),
                    -1L,
                    -1,
                    courseBean.getClassId(),
                    null,
                    null,
                    -1,
                    "",
                    courseType == -1 ? 0 : courseType);
        } else if (doTestPaperStatus != -1 && ToolUtils.checkString(courseBean.getDoTestPaperId())) {//继续作答
            AiClassFrameHelper.toAnswerPage(
                    QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_JTZY(),
                    QbankConstants.QbankStateConstants.INSTANCE.getQBANK_STATE_GO_ON(),
                    courseBean.getTestPaperId(),
                    courseBean.getDoTestPaperId(),
                    -1L,
                    -1,
                    courseBean.getClassId(),
                    null,
                    null,
                    -1,
                    "",
                    courseType);
        } else {//开始答卷
            // Live homework with homeworkTime 0 can only be started after the course ended (status
            // 3).
            if (courseBean.getPlayType() == 1) {//直播
                if (courseBean.getHomeworkTime() == 0) {
                    if (courseBean.getCourseStatus() != 3) {//课程结束后才能做题
                        SingleToastHelper.showCenterMessage("该试卷课程结束后才能做题");
                        return;
                    }
                }
            }
            AiClassFrameHelper.toAnswerPage(
                    QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_JTZY(),
                    QbankConstants.QbankStateConstants.INSTANCE.getQBANK_STATE_NEW(),
                    courseBean.getTestPaperId(),
                    courseBean.getDoTestPaperId(),
                    -1L,
                    -1,
                    courseBean.getClassId(),
                    null,
                    null,
                    -1,
                    "",
                    courseType);
        }
    }

    /**
     * 学习记录更新的时候，刷新数据
     *
     * @param eventRecordRefreshMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(EventRecordRefreshMsg eventRecordRefreshMsg) {
        if (eventRecordRefreshMsg == null) {
            return;
        }
        // Only course pages hold records; the event must also name this chapter and belong to the
        // audit class when one is set, otherwise to the class.
        if (type != 1) {
            return;
        }
        if (chapterBean == null || courseAdapter == null) {
            return;
        }
        if (!ToolUtils.checkString(eventRecordRefreshMsg.getChapterName()) || !ToolUtils.checkString(chapterBean.getChapterName())) {
            return;
        }

        if (!chapterBean.getChapterName().equals(eventRecordRefreshMsg.getChapterName())) {
            return;
        }

        if (learnParam.getAuditClassId() != 0) {
            if (eventRecordRefreshMsg.getClassId() == learnParam.getAuditClassId()) {
                getVideoRecord();
            }
        } else {
            if (eventRecordRefreshMsg.getClassId() == learnParam.getClassId()) {
                getVideoRecord();
            }
        }

    }

    private void getVideoRecord() {
        // Reloads records for the audit class when its id is nonzero, otherwise for the class, and
        // passes the new map to the adapter.
        recordMap = presenter.getClassRecordFromDB(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(), learnParam.getStudentId());
        courseAdapter.setRecordMap(recordMap);
    }

    /**
     * 章节数据更新的时候，刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(EventRefreshChapter eventRefreshChapter) {
        if (eventRefreshChapter == null) {
            return;
        }
        // Only events for this page's type apply, and position must be known to find this chapter
        // in the list.
        if (eventRefreshChapter.getType() != this.type) {
            return;
        }

        if (position == -1) {
            return;
        }

        // The entry at this page's position is sent to the adapter when its chapter id matches, or
        // always when chapterBean is null; the fragment's own chapterBean is left as it was.
        if (ToolUtils.checkList(eventRefreshChapter.getChapterBeanList())) {
            if (chapterBean != null) {
                if (chapterBean.getChapterId() == eventRefreshChapter.getChapterBeanList().get(position).getChapterId()) {
                    if (type == 1) {
                        courseAdapter.setChapterBean(eventRefreshChapter.getChapterBeanList().get(position));
                    } else {
                        workAdapter.setChapterBean(eventRefreshChapter.getChapterBeanList().get(position));
                    }
                }
            } else {
                if (type == 1) {
                    courseAdapter.setChapterBean(eventRefreshChapter.getChapterBeanList().get(position));
                } else {
                    workAdapter.setChapterBean(eventRefreshChapter.getChapterBeanList().get(position));
                }
            }
        }
    }

    /**
     * 蒙课的polling事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MengkePollingEvent(AliPollingEvent event) {
        if (event == null) {
            return;
        }

        // Polling events for other chapters are ignored.
        if (chapterBean.getChapterId() != event.getChapterId()) {
            return;
        }

        if (videoRequester == null) {
            videoRequester = new VideoPollingReporter();
        }
        // A minimal CourseBean carrying only the class, course and lecture ids is built from the
        // event for the report.
        CourseBean courseBean = new CourseBean();
        courseBean.setClassId(event.getClassId());
        courseBean.setCourseId(event.getCourseId());
        courseBean.setLectureId(event.getLectureId());

        // The extra info saved by toMengke is used when present; otherwise an empty
        // CourseExtraInfoBean is sent.
        if (null != this.courseExtraInfo) {
            videoRequester.requestVideo(event.getPosition(), event.getDuration(), this.courseExtraInfo, courseBean, learnParam, 97, event.isBack());

        } else {
            videoRequester.requestVideo(event.getPosition(), event.getDuration(), new CourseExtraInfoBean(), courseBean, learnParam, 97, event.isBack());
        }
    }

}
