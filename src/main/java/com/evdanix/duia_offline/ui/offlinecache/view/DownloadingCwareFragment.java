/*
 * Shows the courseware downloads that are still in progress, with a header button that starts or
 * pauses all of them, and keeps that list in step with the download manager. initDataBeforeView
 * reads the arguments and builds the presenter. initDataAfterView asks the presenter for data,
 * which comes back through setDataToList. After that, EventBus events and DownloadUiListener
 * callbacks replace or trim the one taskList instance that the adapter also holds, and then call
 * norifyData. Most handlers compare the first task's downType with the incoming type, so updates
 * for other download types are ignored. Event state 10 re-reads the manager and keeps the
 * start-all and pause-all label in step.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.duia_offline.ui.offlinecache.adapter.DownloadingAdapter;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.CourseWareDownManager;
import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.download.courseware.TextDownType;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.DaoManager;
import unnamed.TextDownManager;
import unnamed.StartAllFlag;
import unnamed.UpdateAppState;
import unnamed.CourseWareDownPresenter;

/**
 * Description：课件缓存界面
 */
public class DownloadingCwareFragment extends DFragment implements DownloadTaskView, CourseWareDownManager.DownloadUiListener {

    private ListView listView;
    private DownloadingAdapter adapter;
    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;
    private View headView;
    /**
     * The same list instance is handed to every DownloadingAdapter built here, so handlers change
     * it in place with clear, addAll or removeAll and then call norifyData, instead of replacing
     * the reference.
     */
    private List<TextDownTaskInfo> taskList = new ArrayList<>();
    private CourseWareDownPresenter presenter;
    private TextDownManager coursewareApi;
    private ProgressFrameLayout stateLayout;
    /**
     * Read from the isMockCWare argument; when true, initDataBeforeView sets downloadMode to 2,
     * and that mode is passed to every manager call that takes one.
     */
    private boolean isMockCware = false;

    /**
     * 下载模块
     */
    private int downloadMode = 0;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_tbook_downloading;
    }

    @Override
    public void initDataBeforeView() {
        // With no arguments the flag keeps its default false, so downloadMode stays 0.
        if (getArguments() != null) {
            isMockCware = getArguments().getBoolean("isMockCWare");
        }
        presenter = new CourseWareDownPresenter(this);
        coursewareApi = TextDownManager.getInstance();

        if (isMockCware) {
            downloadMode = 2;
        }

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView = FBIF(R.id.lv_downloading);
        stateLayout = FBIF(R.id.state_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Inflated against listView with attachToRoot false, so the header gets list layout params
        // but is not attached yet; initDataAfterView adds it as a header.
        headView = LayoutInflater.from(AppHelper.context()).inflate(R.layout.offline_item_downloading_top_layout, listView,false);
        initHeadView(headView);
        // The start and pause control stays hidden until setDataToList receives a non-empty list.
        controlLayout.setVisibility(View.GONE);
    }

    @Override
    public void initDataAfterView() {
        // The loaded tasks arrive through setDataToList, which defers its list update to the main
        // looper; when the presenter answers synchronously on the main thread, the adapter built
        // below already exists by the time that update runs.
        presenter.getClassDownData(coursewareApi,downloadMode);
        adapter = new DownloadingAdapter(activity,coursewareApi, taskList);
        // The header is added before setAdapter, the order that older ListView versions require.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        adapter.norifyData(stateLayout, false);
    }


    private void initHeadView(View headView) {
        controlLayout = headView.findViewById(R.id.rl_download_control_layout);
        controlIcon = headView.findViewById(R.id.iv_download_control);
        controlText = headView.findViewById(R.id.tv_download_control);
    }


    @Override
    public void initListener() {
        // Clicks on the header control are routed to this fragment's onClick.
        BindingClickHelper.setOnClickListener(controlLayout,this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_download_control_layout) {
            // In edit mode the button only shows a toast, so start and pause cannot run while
            // items are being selected.
            if (!adapter.isEdit()) {
                if (!NetWorkUtils.hasNetWorkConection(activity)) {
                    SingleToastHelper.showCenterMessage("当前网络不可用");
                    return;
                }

                // The current label decides the action: if it reads the start-all string, tapping
                // starts everything, otherwise it pauses everything; changeDownControl then flips
                // the label. With an empty taskList nothing happens.
                if (ToolUtils.getString(R.string.offline_cache_start_all).equals(controlText.getText().toString())) {
                    if (taskList.size() > 0) {
                        startDownloadAll();
                    }
                } else {
                    if (taskList.size() > 0) {
                        pauseDownloadAll();
                    }
                }

            } else {
                SingleToastHelper.showShort(ToolUtils.getString(R.string.offline_cache_change_all));
            }
        }


    }

    @Override
    public void setDataToList(final List<TextDownTaskInfo> taskInfos) {
        // The list and header are changed only on the main thread, because the presenter may call
        // back from elsewhere; an empty or null result removes the header entirely.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (taskInfos != null && !taskInfos.isEmpty()) {
                    controlLayout.setVisibility(View.VISIBLE);
                    taskList.clear();
                    taskList.addAll(taskInfos);
                    adapter.norifyData(stateLayout, false);
                } else {
                    listView.removeHeaderView(headView);
                }
            }
        });

        // Posted at once rather than inside the runnable, so receiveEvent state 10 may refresh the
        // label before the list itself is swapped.
        EventBusHelper.post(new DownloadingEventBean(10));
    }

    @Subscribe
    public void onEvent(TextDownType downtype) {
        // Without any task there is no downType to compare, so the event is ignored.
        if (!ToolUtils.checkList(taskList)) return;
        if (downtype.getDowntype() == taskList.get(0).getDownType()) {
            // A fresh adapter over the same taskList is set for the matching type, and then the
            // label follows whether the manager still reports downloading info for downloadMode.
            adapter = new DownloadingAdapter(activity,coursewareApi, taskList);
            listView.setAdapter(adapter);
            adapter.norifyData(stateLayout, false);
            if (coursewareApi.checkIsHaveDowningInfo(downloadMode)) {
                changeDownControl(false);
            } else {
                changeDownControl(true);
            }
        }
    }

    /**
     * Runs on the main thread with priority 100, so it is delivered ahead of lower-priority
     * subscribers of the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadingEventBean event) {
        // State codes are dispatched as follows: 2 enters edit mode, 1 leaves it, 3 selects all,
        // 11 clears the selection, 8 deletes the selection, and 10 re-syncs the control label.
        switch (event.getState()) {
            case 2:
                toModifyState();
                break;
            case 1:
                toNormalState();
                break;
            case 3:
                selectAll();
                break;
            case 8:
                delCache();
                break;
            case 11:
                unSelectAll();
                break;
            case 10:
                if (taskList != null) {
                    // If the manager still has downloading info, the label offers pause-all;
                    // otherwise it offers start-all.
                    if (coursewareApi.checkIsHaveDowningInfo(downloadMode)) {
                        changeDownControl(false);
                    } else {
                        changeDownControl(true);
                    }
                }

                break;

        }
    }

    @Subscribe
    public void onEvent(UpdateAppState updateAPPState) {
        if (adapter != null) {
            adapter.norifyData(stateLayout, false);
        }

    }

    @Subscribe
    public void onEvent(StartAllFlag StartAllFlag) {
        // startDownloadAll and pauseDownloadAll post this flag with the same value they already
        // applied to the label, so every subscriber shows the same label.
        changeDownControl(StartAllFlag.isstartall());
    }

    /**
     * 下载事件回调，刷新缓存列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextDownEvent event) {
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        // Type 0 is handled only when the finished item has this list's downType; the list becomes
        // the remaining infos, or is emptied when none are sent.
        if (event.getEventtype() == 0 && ToolUtils.checkList(taskList) && taskList.get(0).getDownType() == event.getCurrentfinishInfo().getDownType()) {
            if (event.getInfos() != null && event.getInfos().size() > 0) {
                taskList.clear();
                taskList.addAll(event.getInfos());
                adapter.norifyData(stateLayout, false);
            } else {
                taskList.clear();
                adapter.norifyData(stateLayout, false);
            }

            // The record is matched by file path and only the first match is marked with downState
            // 1; with no match the database is left unchanged.
            List<TextDownBean> downBeanList = dao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(event.getCurrentfinishInfo().getFilepath())).build().list();
            if (downBeanList != null && !downBeanList.isEmpty()) {
                TextDownBean bean = downBeanList.get(0);
                bean.setDownState(1);
                dao.update(bean);
            }

            if (coursewareApi != null) {
                // After the list changes, state 10 is posted so the control label is recomputed
                // from the manager.
                EventBusHelper.post(new DownloadingEventBean(10));
            }
        }

        if (event.getEventtype() == 1) {
            // Types 1 and 2 are handled the same way: the list is replaced only when the first
            // incoming info has the same downType as the first current task.
            if (ToolUtils.checkList(taskList) && ToolUtils.checkList(event.getInfos()) && event.getInfos().get(0).getDownType() == taskList.get(0).getDownType()) {
                taskList.clear();
                taskList.addAll(event.getInfos());
                adapter.norifyData(stateLayout, false);
                if (coursewareApi != null) {
                    EventBusHelper.post(new DownloadingEventBean(10));
                }
            }

        }

        if (event.getEventtype() == 2) {
            if (ToolUtils.checkList(taskList) && ToolUtils.checkList(event.getInfos()) && event.getInfos().get(0).getDownType() == taskList.get(0).getDownType()) {
                taskList.clear();
                taskList.addAll(event.getInfos());
                adapter.norifyData(stateLayout, false);
                if (coursewareApi != null) {
                    EventBusHelper.post(new DownloadingEventBean(10));
                }
            }
        }

        if (event.getEventtype() == 3) {//删除
            if (ToolUtils.checkList(taskList) && ToolUtils.checkList(event.getInfos()) && taskList.get(0).getDownType() == event.getInfos().get(0).getDownType()) {
                // removeAll drops the tasks that equal the deleted infos. For each deleted path,
                // the first matching database row is removed, along with both the plain file and
                // its encrypted counterpart from FileEncoder.getEncryptFilePath.
                taskList.removeAll(event.getInfos());
                adapter.norifyData(stateLayout, false);
                List<TextDownBean> downBeans;
                for (int i = 0; i < event.getInfos().size(); i++) {
                    downBeans = dao.queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(event.getInfos().get(i).getFilepath())).build().list();
                    if (downBeans != null && !downBeans.isEmpty()) {
                        dao.delete(downBeans.get(0));
                        FileUtils.deleteFile(downBeans.get(0).getFilepath());
                        FileUtils.deleteFile(FileEncoder.getEncryptFilePath(downBeans.get(0).getFilepath()));
                    }
                }


            }


        }


        if (event.getEventtype() == 4 && ToolUtils.checkList(taskList)) {
            // Type 4 reloads the in-progress tasks of the current downType from the store and
            // installs a new adapter; type 5 below does the same reload but keeps the existing
            // adapter.
            List<TextDownTaskInfo> list = TextDownManager.store.queryDowningbyClassIdAndDowntype(taskList.get(0).getDownType());
            taskList.clear();
            taskList.addAll(list);
            adapter = new DownloadingAdapter(activity, coursewareApi,taskList);
            listView.setAdapter(adapter);
        }

        if (event.getEventtype() == 5 && ToolUtils.checkList(taskList)) {
            List<TextDownTaskInfo> list = TextDownManager.store.queryDowningbyClassIdAndDowntype(taskList.get(0).getDownType());
            taskList.clear();
            taskList.addAll(list);
            adapter.norifyData(stateLayout, false);
        }

        if (event.getEventtype() == 6) {//去改变状态
            // Type 6 carries no list and only re-syncs the label with the manager state.
            if (coursewareApi.checkIsHaveDowningInfo(downloadMode)) {
                changeDownControl(false);
            } else {
                changeDownControl(true);
            }
        }


    }


    @Override
    public void startDownloadAll() {
        // The label changes before the manager is asked to start, so the button already offers
        // pause-all while the start runs.
        changeDownControl(false);
        StartAllFlag downLoadStartAll = new StartAllFlag();
        downLoadStartAll.setIsstartall(false);
        EventBus.getDefault().post(downLoadStartAll);
        coursewareApi.clickStartAll(downloadMode);
    }

    @Override
    public void pauseDownloadAll() {
        // The mirror of startDownloadAll: the label returns to start-all, then the manager pauses
        // every task for downloadMode.
        changeDownControl(true);
        StartAllFlag downLoadStartAll = new StartAllFlag();
        downLoadStartAll.setIsstartall(true);
        EventBus.getDefault().post(downLoadStartAll);
        coursewareApi.clickPauseAll(downloadMode);
    }

    /**
     * isStart true means the button offers start-all with the playing icon, which is the state
     * shown when nothing is downloading; false shows pause-all with the pause icon.
     */
    private void changeDownControl(boolean isStart) {
        if (isStart) {
            controlText.setText(ToolUtils.getString(R.string.offline_cache_start_all));
            controlIcon.setImageResource(R.drawable.offline_cache_playing);
        } else {
            controlText.setText(ToolUtils.getString(R.string.offline_cache_pause_all));
            controlIcon.setImageResource(R.drawable.offline_cache_play_pause);
        }
    }

    @Override
    public void delCache() {
        // Selected tasks come from the adapter and are handed to the courseware manager, which
        // performs the deletion; an empty selection also shows a toast.
        List<TextDownTaskInfo> list = adapter.getSelectList();
        if (list.size() == 0) {
            SingleToastHelper.showShort("请选择需要删除的内容！");
        }
        TextDownManager.coursewareManager.onClickDelete(list);
    }

    @Override
    public void selectAll() {
        adapter.selectAll();
        adapter.norifyData(stateLayout, false);
    }

    public void unSelectAll() {
        adapter.clearAll();
        adapter.norifyData(stateLayout, false);
    }

    @Override
    public void toModifyState() {
        // The selection is cleared before edit mode is switched on or off, so no earlier selection
        // carries over into the new mode.
        adapter.clearAll();
        adapter.setEdit(true);
        adapter.norifyData(stateLayout, false);
    }

    @Override
    public void toNormalState() {
        adapter.clearAll();
        adapter.setEdit(false);
        adapter.norifyData(stateLayout, false);
    }

    private void removeLister() {
        for (TextDownTaskInfo info : taskList) {
            info.setListener(null);
        }

    }

    @Override
    public void onFinishLoad(List<TextDownTaskInfo> infos, TextDownTaskInfo currentInfo) {
        // Works like TextDownEvent type 0, but an empty infos list leaves taskList as it is, and
        // no state 10 event is posted.
        if (taskList.get(0).getDownType() == currentInfo.getDownType()) {
            if (infos != null && infos.size() > 0) {
                taskList.clear();
                taskList.addAll(infos);
                adapter.norifyData(stateLayout, false);
            }
            TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
            QueryBuilder<TextDownBean> qd = dao.queryBuilder();

            qd.where(TextDownBeanDao.Properties.Filepath.eq(currentInfo.getFilepath()));
            // Each qd.list() call runs the file-path query again; the first matching row is marked
            // with downState 1.
            if (qd != null && qd.list() != null && !qd.list().isEmpty()) {
                TextDownBean bean = qd.list().get(0);
                bean.setDownState(1);
                dao.update(bean);
            }
        }
    }

    @Override
    public void onClickStart(List<TextDownTaskInfo> infos) {
        taskList.clear();
        taskList.addAll(infos);
        adapter.norifyData(stateLayout, false);
    }

    @Override
    public void onClickPause(List<TextDownTaskInfo> infos) {
        taskList.clear();
        taskList.addAll(infos);
        adapter.norifyData(stateLayout, false);
    }

    @Override
    public void onclickDelete(List<TextDownTaskInfo> infos) {
        // Only deletions of this list's downType are applied; the matching database rows are
        // removed by file path, while the files themselves are not touched here.
        if (taskList.get(0).getDownType() == infos.get(0).getDownType()) {
            taskList.removeAll(infos);
            adapter.norifyData(stateLayout, false);
            TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
            for (int i = 0; i < infos.size(); i++) {
                QueryBuilder<TextDownBean> qd = dao.queryBuilder();
                qd.where(TextDownBeanDao.Properties.Filepath.eq(infos.get(i).getFilepath()));
                qd.list();
                if (qd.list() != null && qd.list().size() > 0) {
                    dao.delete(qd.list().get(0));
                }
            }
        }


    }

    @Override
    public void onclickStartALL(List<TextDownTaskInfo> infos) {
        // The refreshed list comes from the store query keyed by the first current task's
        // downType, not from infos; onclickPauseAll below does the same.
        List<TextDownTaskInfo> list = TextDownManager.store.queryDowningbyClassIdAndDowntype(taskList.get(0).getDownType());
        taskList.clear();
        taskList.addAll(list);
        adapter.norifyData(stateLayout, false);
    }

    @Override
    public void onclickPauseAll(List<TextDownTaskInfo> infos) {
        List<TextDownTaskInfo> list = TextDownManager.store.queryDowningbyClassIdAndDowntype(taskList.get(0).getDownType());
        taskList.clear();
        taskList.addAll(list);
        adapter.norifyData(stateLayout, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (coursewareApi != null) {
            // On every resume, state 10 is posted so the label matches downloads that may have
            // started or stopped while the fragment was away.
            EventBusHelper.post(new DownloadingEventBean(10));
        }
        adapter.norifyData(stateLayout, false);
    }
}
