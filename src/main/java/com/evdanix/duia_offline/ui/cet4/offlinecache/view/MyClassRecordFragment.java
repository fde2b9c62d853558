/*
 * Lists one class's downloaded recordings: ClassDownListPresenter loads them for the class id and
 * returns them through setDataToList, which also shows or hides the add-more header and stores a
 * ClassInfo built from the first item. EventBus states posted by the cache activity drive editing:
 * 2 and 1 switch edit mode, 3 and 5 call selectAll, and 8 deletes the selected downloads through
 * DownManager and then reloads the list. Tapping the header opens the add-cache screen after
 * login, VIP and network checks. Tapping an item opens playback, either through an
 * APPLivingVodBean for recorded types 10 and 20 or through a landvideo intent for type 99.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duiadown.DownManager;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.offline.frame.ClassDownedBean;
import com.evdanix.offline.frame.ClassInfo;
import com.evdanix.offline.frame.OfflineCallback;
import com.evdanix.offline.frame.OfflineManager;
import com.evdanix.offline.frame.VideoRecord;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClassDownListPresenter;
import unnamed.OfflineCacheAdapter;

public class MyClassRecordFragment extends DFragment implements OfflineAddView{
    private ClassDownListPresenter presenter;
    private ListView listView;
    private OfflineCacheAdapter adapter;
    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;
    private View headView;
    private ProgressFrameLayout stateLayout;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int classId = 0;
    private String classImg;
    /**
     * Built from the first item of each non-empty load and read by toRecord when the callback has
     * no info for the class; it stays null until such a load arrives.
     */
    private ClassInfo classInfo;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_offline_downloaded;
    }

    @Override
    public void initDataBeforeView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            classId = bundle.getInt("classId");
            classImg = bundle.getString("classImg");
        }
    }

    @Override
    public void findView(View view, Bundle bundle) {
        listView = FBIF(R.id.lv_download);
        stateLayout = FBIF(R.id.state_layout);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        // The header is inflated against the list for layout params but not attached, then added
        // before setAdapter, the order older ListView versions require for headers.
        headView = LayoutInflater.from(activity).inflate(R.layout.offline_item_downloading_top_layout, listView, false);
        initHeadView(headView);
        listView.addHeaderView(headView);
        adapter = new OfflineCacheAdapter(activity);
        listView.setAdapter(adapter);
        // The add-more control stays hidden until setDataToList sees a classArg1 of 0 or 1.
        controlLayout.setVisibility(View.GONE);
    }

    @Override
    public void initDataAfterView() {
        // initListener calls presenter.getClassDownData, so it depends on this having run first.
        presenter = new ClassDownListPresenter(this);
    }

    private void initHeadView(View view) {
        controlLayout = (RelativeLayout) view.findViewById(R.id.rl_download_control_layout);
        controlIcon = (ImageView) view.findViewById(R.id.iv_download_control);
        controlText = (TextView) view.findViewById(R.id.tv_download_control);
        controlText.setText(ToolUtils.getString(R.string.offline_cache_addmore));
        controlIcon.setImageResource(R.drawable.offline_cache_addmore);
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(controlLayout,this);
        // First load of the class's downloads; the result arrives in setDataToList.
        presenter.getClassDownData(String.valueOf(classId));
        adapter.setClickCallback(new OfflineCacheAdapter.ItemClickCallback() {
            @Override
            public void onClick(View view, ClassDownedBean downedBean) {
                if(downedBean==null){
                    return;
                }
                // downType 20 and 10 are handed to the callback's toRecord, or to the local one
                // when no callback is set, 99 opens the cached video, and any other type is ignored.
                if(downedBean.getDownType()== 20 || downedBean.getDownType()== 10){
                    OfflineCallback callback = OfflineManager.getInstance().getCallBack();
                    if (callback != null) {
                        callback.toRecord(downedBean);
                    } else {
                        toRecord(downedBean);
                    }
                }else if(downedBean.getDownType()==99){
                    toVideo(downedBean);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The add-more row does nothing while the list is in edit mode and shows a toast when
        // there is no network.
        if (view.getId() == R.id.rl_download_control_layout) {
            if(!adapter.isEdit()) {
                if(ToolUtils.hasNetWorkConection()) {
                    toAddOfflineActivity(classId);
                }else{
                    SingleToastHelper.showShort("暂无网络连接");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN,priority =100)
    public void receiveEvent(MyClassRecordEventBean event) {
        // States map to the same actions the activity's buttons represent; this subscriber has the
        // same priority 100 as the activity's.
        Log.d("MyClassRecordFragment","MyClassRecordEventBean"+event.getState());
        switch (event.getState()){
            case 8:
                delCache();
                break;
            case 2:
                toModifyState();
                break;
            case 3:
                selectAll();
                break;
            case 5:
                selectAll();
                break;
            case 1:
                toNormalState();
                break;
            default:
                break;
        }
    }

    @Override
    public void delCache() {
        // With nothing selected, only a toast is shown and no delete runs.
        final List<ClassDownedBean> delList= adapter.getSelectList();
        if(delList==null||delList.isEmpty()){
            SingleToastHelper.showShort("请选择需要删除的内容！");
            return;
        }
        // Each selected bean is deleted by its file name on an io thread; once the whole list
        // completes, the reload is posted to the main looper so presenter and list updates happen
        // on the UI thread. Example: three selected items give three delete calls and one reload.
        Observable.fromIterable(delList).observeOn(Schedulers.io())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                presenter.getClassDownData(String.valueOf(classId));
                            }
                        });

                    }
                })
                .subscribe(new Consumer<ClassDownedBean>() {
            @Override
            public void accept(ClassDownedBean classDownedBean) throws Exception {
                DownManager.getInstance().delete(classDownedBean.getFileName());
            }
        });
    }

    @Override
    public void selectAll() {
        adapter.selectAll();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void toModifyState() {
        adapter.clearAll();
        adapter.setEdit(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void toNormalState() {
        adapter.clearAll();
        adapter.setEdit(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDataToList(List<ClassDownedBean> list) {
        // A non-empty list is described by its first item: its classArg1 decides the header and
        // its fields fill the stored ClassInfo.
        if (list != null && !list.isEmpty()) {
            ClassDownedBean downedBean=list.get(0);
                int classArg1=downedBean.getClassArg1();
                // classArg1 0 or 1 shows the add-more control, while any other value drops the
                // header; the ClassInfo below marks value 2 as a sit-in lesson.
                if (classArg1 == 1 || classArg1 == 0) {
                    controlLayout.setVisibility(View.VISIBLE);
                }else{
                    listView.removeHeaderView(headView);
                }
                stateLayout.showContent();
                // A blank class id from the item becomes 0; otherwise it is parsed as an int.
                classInfo =new ClassInfo(TextUtils.isEmpty(downedBean.getClassID())?0:Integer.parseInt(downedBean.getClassID()),downedBean.getSkuName(),
                        (int)downedBean.getSkuId(), classImg,downedBean.getClassName(), downedBean.getClassArg1()==2);
                OfflineManager.getInstance().setClassInfo(classInfo);
                // The class info is kept in OfflineManager and also saved as JSON under its class
                // id.
                ClassPreferences.setOfflineClassInfo(new Gson().toJson(classInfo),classInfo.getClassId());
        }else{
            listView.removeHeaderView(headView);
            stateLayout.showEmpty(R.drawable.v454_ic_offline_empty,"暂无缓存","",null);
        }
        adapter.setData(list);
        // Second header pass based on classInfo: sit-in lessons lose the header, other classes get
        // it back if an earlier call removed it; the header count check avoids removing or adding
        // it twice.
        if (classInfo!= null) {
            if (classInfo.isSitInOnLesson()) {
                if (listView.getHeaderViewsCount() > 0) {
                    listView.removeHeaderView(headView);
                }
            } else {
                if(listView.getHeaderViewsCount()==0) {
                    listView.addHeaderView(headView);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only when a callback is set, and checks in order: a user id of 0 sends the user to
     * login with the given extras, a non-VIP user for this class gets a toast, no network gets a
     * toast, and only then is the add-cache screen opened with the class id and image.
     */
    @Override
    public void toAddOfflineActivity(int classId) {
        OfflineCallback callback = OfflineManager.getInstance().getCallBack();
        if(callback!=null) {
            if (com.evdanix.frame.UserInfoHelper.getUserId() == 0) {
                Bundle extrasBundle = new Bundle();
                extrasBundle.putString("type", "duiaapp");
                extrasBundle.putString("task", "finish");
                callback.toLogin(extrasBundle);
                return;
            }
            boolean isClassVIP = callback.isUserVip(classId);
            if (!isClassVIP) {
                SingleToastHelper.showShort("您非当前班级VIP");
                return;
            }
            if (!NetWorkUtils.hasNetWorkConection(AppHelper.context())) {
                SingleToastHelper.showShort("网络异常");
                return;
            }

            Intent intent = ActivityJumpHelper.getSchemeIntent(61574, null);
            // The intent is started with FLAG_ACTIVITY_NEW_TASK, which starts the add-cache screen
            // in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("classId", classId);
            intent.putExtra("classImg", classImg);
            startActivity(intent);
        }
    }

    /**
     * Builds the playback bean for a recorded download. Type 20 passes the video id as vodccLiveId
     * and the file path unchanged; type 10 passes the room id and the video id as the play URL,
     * and points the path at record.xml, so "/a/b" becomes "/a/b/record.xml" while a path already
     * containing record.xml is kept.
     */
    private void toRecord(ClassDownedBean downedBean){
        APPLivingVodBean livingVodBean = new APPLivingVodBean();
        livingVodBean.isLogin = true;
        livingVodBean.setAction(1024);
        livingVodBean.classID = classId;
        livingVodBean.title = downedBean.getCourseName();
        if (downedBean.getDownType() == 20) {
            livingVodBean.setAction(256);
            livingVodBean.vodccLiveId = downedBean.getVideoId();
            livingVodBean.filePath = downedBean.getFilePath();
        } else {
            livingVodBean.setAction(128);
            livingVodBean.vodPostChatID = downedBean.getRoomId();
            livingVodBean.vodPlayUrl = downedBean.getVideoId();
            if (downedBean.getFilePath().contains("record.xml")) {
                livingVodBean.filePath = downedBean.getFilePath();
            } else {
                livingVodBean.filePath = downedBean.getFilePath() + File.separator + "record.xml";
            }
        }
        livingVodBean.courseId = downedBean.getCourseId();
        livingVodBean.id = (int) downedBean.getCourseId();
        livingVodBean.teacherName = downedBean.getTeacherName();


        livingVodBean.setAction(512);
        OfflineCallback callback = OfflineManager.getInstance().getCallBack();
        if(callback!=null) {
            // Class details come from the callback's ClassInfo when it has one, using its sku name
            // unless blank and its sku id unless 0; otherwise from the download plus the classInfo
            // stored by setDataToList.
            ClassInfo myClassInfo= callback.findClassInfoById(classId);
            if (myClassInfo == null) {
                livingVodBean.skuID = (int) downedBean.getSkuId();
                livingVodBean.skuName = downedBean.getSkuName();
                livingVodBean.classScheduleId = classInfo.getClassScheduleId();
                livingVodBean.classTypeId = classInfo.getClassTypeId();
                livingVodBean.classNo = classInfo.getClassNo();
            } else {
                livingVodBean.skuName = ToolUtils.checkString(myClassInfo.getSkuName())?myClassInfo.getSkuName():downedBean.getSkuName();
                livingVodBean.skuID = (myClassInfo.getSkuId() == 0) ? (int) downedBean.getSkuId() : myClassInfo.getSkuId();
                livingVodBean.classScheduleId = myClassInfo.getClassScheduleId();
                livingVodBean.classTypeId = myClassInfo.getClassTypeId();
                livingVodBean.classNo = myClassInfo.getClassNo();
            }
            livingVodBean.className = downedBean.getClassName();
            // User picture, name and student id are filled only for a logged-in user, preferring
            // the student name over the user name; the user id is set either way.
            if (com.evdanix.frame.UserInfoHelper.isLogin()) {
                livingVodBean.picUrl = com.evdanix.frame.UserInfoHelper.getUserPic();
                livingVodBean.username = ToolUtils.checkString(UserInfoHelper.getStudentName())?com.evdanix.frame.UserInfoHelper.getStudentName():com.evdanix.frame.UserInfoHelper.getUserName();
                livingVodBean.studentId = (int) UserInfoHelper.getStudentId();
            }
            livingVodBean.userID = (int) com.evdanix.frame.UserInfoHelper.getUserId();
        }else{
            livingVodBean.skuID = (int) downedBean.getSkuId();
            livingVodBean.skuName = downedBean.getSkuName();
            livingVodBean.className = downedBean.getClassName();
        }

        // Progress lookup is keyed by class id, course id and student id, and needs a callback;
        // without a record the progress fields are left unset.
        VideoRecord videoRecord = null;
        if(callback!=null) {
            videoRecord = callback.findVideoRecordById(livingVodBean.classID, livingVodBean.courseId, livingVodBean.studentId);
        }
        if (videoRecord != null) {
            livingVodBean.lastProgress = videoRecord.getLastProgress();
            livingVodBean.lastMaxProgress = videoRecord.getLastMaxProgress();
            livingVodBean.lastVideoLength = videoRecord.getLastVideoLength();
        }
        // classArg1 2, the sit-in case, adds action 8 before the jump.
        if (downedBean.getClassArg1() == 2) {
            livingVodBean.setAction(8);
        }


        APPLivingVodHelper.jumpLivingHuiFang(livingVodBean);
        //埋点
        UmengEvents.tjOpenClassLivingUmg("离线课", "2");//统计直播录播
    }
    /**
     * 打开本地缓存视频
     */
    private void toVideo(ClassDownedBean downedBean){
        String path = downedBean.getFilePath();
        String video_playertype = downedBean.getVideo_playertype();
        String lecture_id = downedBean.getDownUrl();
        int videoLength = DateUtils.getMinuteSecond(downedBean.getVideo_length());
        int classId=TextUtils.isEmpty(downedBean.getClassID())?0:Integer.parseInt(downedBean.getClassID());

        long courseId = downedBean.getCourseId();
        Intent offlineVideoIntent=new Intent("android.intent.action.VIEW", Uri.parse("landvideo://"+activity.getPackageName()+".duiavideo"));
        OfflineCallback callback=OfflineManager.getInstance().getCallBack();
        VideoRecord videoRecord = null;
        // Watch history and the student and user ids are added only when a callback exists and the
        // user is logged in; otherwise the progress extras stay 0.
        if (callback != null&&UserInfoHelper.isLogin()) {
            videoRecord = callback.findVideoRecordById(classId, courseId, (int)UserInfoHelper.getStudentId());
            offlineVideoIntent.putExtra("studentId", (int)com.evdanix.frame.UserInfoHelper.getStudentId());
            offlineVideoIntent.putExtra("userId", (int)com.evdanix.frame.UserInfoHelper.getUserId());
        }
        int watchProgress = 0;
        int maxProgress = 0;
        int isFinish = 0;
        if (videoRecord != null) {
            watchProgress = videoRecord.getLastProgress();
            maxProgress = videoRecord.getLastMaxProgress();
            // Marked finished only on an exact match: a length of 600 with a max progress of 600
            // gives isFinish 1, while 599 leaves it 0.
            if(maxProgress==videoLength){
                isFinish=1;//记录缓存已经看完
            }
        }
        offlineVideoIntent.putExtra("classId", classId);
        offlineVideoIntent.putExtra("courseId", (int)courseId);
        // classArg1 2 is sent as isSitInOnLesson 1, every other value as 0.
        if(downedBean.getClassArg1()==2){
            offlineVideoIntent.putExtra("isSitInOnLesson", 1);
        }else{
            offlineVideoIntent.putExtra("isSitInOnLesson", 0);
        }
        offlineVideoIntent.putExtra("courseName", downedBean.getCourseName());
        offlineVideoIntent.putExtra("chapterName", downedBean.getChapterName());
        offlineVideoIntent.putExtra("lastVideoLength",videoLength);
        offlineVideoIntent.putExtra("watchProgress",watchProgress);
        offlineVideoIntent.putExtra("lastMaxProgress",maxProgress);
        offlineVideoIntent.putExtra("isFinish",isFinish);
        offlineVideoIntent.putExtra("lectureId",lecture_id);
        offlineVideoIntent.putExtra("player_type",video_playertype);
        offlineVideoIntent.putExtra("videoPath",path);
        offlineVideoIntent.putExtra("isCacheVideo", true);
        startActivity(offlineVideoIntent);
    }
}
