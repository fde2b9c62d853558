/*
 * Shows the pending downloads of one text/PDF download type in a list, with a header button that
 * starts or pauses all of them, and handles edit-mode selection and deletion. The type (1, 3, 4 or
 * 5) is picked from the fragment arguments in initDataBeforeView. The presenter then fetches that
 * type's tasks and hands them back through setDataToList, which fills taskList, the list the
 * adapter shows. After that, taskList and the header are kept current by EventBus events:
 * TextDownEvent and TextDownType from the download side, and DownloadingEventBean from the hosting
 * activity and from this class itself. The header label doubles as the start/pause state that
 * onClick reads.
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

import unnamed.TextDownManager;
import unnamed.CourseWareDownPresenter;
import unnamed.DaoManager;
import unnamed.DownloadRefreshEvent;
import unnamed.StartAllFlag;

public class DownloadingTbookFragment extends DFragment implements DownloadTaskView{
    private ListView listView;
    private ProgressFrameLayout stateLayout;
    //头部布局
    private View headView;
    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;
    //适配器
    private DownloadingAdapter adapter;
    //数据源
    private List<TextDownTaskInfo> taskList = new ArrayList<>();

    private boolean isExchangePdf = false;
    private boolean isTkPdf=false;//题库缓存
    private boolean isWQuestion=false;//错题缓存
    /**
     * Stays 1 when no flag is set.
     */
    private int downloadType = 1;

    private CourseWareDownPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_tbook_downloading;
    }

    @Override
    public void initDataBeforeView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            isExchangePdf = bundle.getBoolean("isExchangePdf", false);
            isTkPdf = bundle.getBoolean("isTkPdf",false);
            // The key is spelled "isWQestion", the same spelling the hosting activity writes for
            // its wrong-question tab.
            isWQuestion=bundle.getBoolean("isWQestion",false);
            // Only one flag counts, checked in this order. For example, isExchangePdf and isTkPdf
            // both true gives type 3.
            if (isExchangePdf){
                downloadType = 3;
            }else if (isTkPdf){
                downloadType = 4;
            }else if (isWQuestion){
                downloadType = 5;
            }
        }
        // The presenter reports back through setDataToList, so it is built before any view exists.
        presenter=new CourseWareDownPresenter(this);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        listView = (ListView) FBIF(R.id.lv_downloading);
        stateLayout = (ProgressFrameLayout) FBIF(R.id.state_layout);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Inflated against listView without attaching, so it gets list layout params. It is added
        // as a list header only in initDataAfterView.
        headView = LayoutInflater.from(AppHelper.context()).inflate(R.layout.offline_item_downloading_top_layout, listView, false);
        initHeadView(headView);
        // Stays hidden until setDataToList receives a non-empty list.
        controlLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        //控制按钮被点击
        BindingClickHelper.setOnClickListener(controlLayout, this);
    }

    @Override
    public void initDataAfterView() {
        // The request goes out before the adapter exists. setDataToList touches the adapter only
        // inside a Runnable posted to the main looper; when it is called on the main thread, that
        // Runnable runs after this method has built the adapter.
        presenter.getClassDownData(TextDownManager.getInstance(),downloadType);
        adapter = new DownloadingAdapter(activity,TextDownManager.getInstance() , taskList);
        // The header is added before setAdapter so the ListView wraps the adapter together with
        // the header.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        adapter.norifyData(stateLayout,true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks receiveEvent (state 10) to re-read the start/pause header state. Instances that are
        // not visible ignore it.
        if (TextDownManager.getInstance()!=null){
            EventBusHelper.post(new DownloadingEventBean(10));
        }
        // Assumes initDataAfterView has already built the adapter.
        adapter.norifyData(stateLayout,true);

    }

    /**
     * 头部控制布局初始化
     *
     * @param headView 头部视图对象
     */
    private void initHeadView(View headView) {
        controlLayout = (RelativeLayout) headView.findViewById(R.id.rl_download_control_layout);
        controlIcon = (ImageView) headView.findViewById(R.id.iv_download_control);
        controlText = (TextView) headView.findViewById(R.id.tv_download_control);
    }

    @Override
    public void onClick(View v) {
        // In edit mode the button only shows a toast. Otherwise it needs a network, and with an
        // empty taskList nothing happens.
        if (v.getId() == R.id.rl_download_control_layout) {
            if (!adapter.isEdit()) {
                if (!NetWorkUtils.hasNetWorkConection(activity)) {
                    SingleToastHelper.showCenterMessage("当前网络不可用");
                    return;
                }
                // The label decides the action. If it reads start-all, startDownloadAll runs and
                // switches the label to pause-all; any other text pauses instead.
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
    public void setDataToList(final List<TextDownTaskInfo> value) {

        // The presenter may answer off the main thread, so the views and taskList are only touched
        // in a Runnable on the main looper. This Runnable fills taskList and redraws the
        // list.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null or empty answer clears the list and hides the start/pause header.
                if (value != null && !value.isEmpty()) {
                    controlLayout.setVisibility(View.VISIBLE);
                    taskList.clear();
                    taskList.addAll(value);
                } else {
                    controlLayout.setVisibility(View.GONE);
                    taskList.clear();
                }
                adapter.norifyData(stateLayout, true);
            }
        });

        // Posted right away, possibly before the Runnable runs. State 10 reads download state from
        // TextDownManager rather than taskList.
        EventBusHelper.post(new DownloadingEventBean(10));

    }

    /**
     * Rebuilds the adapter over taskList only when the event's type equals the type of the first
     * shown task, so instances for other types ignore it.
     */
    @Subscribe
    public void onEvent(TextDownType type){
        if (ToolUtils.checkList(taskList)){
            if (type.getDowntype()==taskList.get(0).getDownType()){
             adapter = new DownloadingAdapter(activity,TextDownManager.getInstance() , taskList);
                listView.setAdapter(adapter);
                adapter.norifyData(stateLayout,true);
                // If the manager reports a running download, the header offers pause-all;
                // otherwise it offers start-all.
                if (TextDownManager.getInstance().checkIsHaveDowningInfo(1)) {
                    changeDownControl(false);
                } else {
                    changeDownControl(true);
                }

            }

        }


    }


    @Subscribe
    public void onEvent(DownloadRefreshEvent event) {
       // The adapter may still be null if this arrives before initDataAfterView.
       if (adapter!=null){
        adapter.norifyData(stateLayout,true);

       }
    }

    /**
     * startDownloadAll and pauseDownloadAll broadcast this flag, so every registered instance,
     * including the sender, mirrors the same label.
     */
    @Subscribe
    public void onEvent(StartAllFlag flag){
        changeDownControl(flag.isstartall());
    }

    /**
     * The type of taskList's first entry tells which fragment instance an event belongs to. With
     * an empty taskList, events 0 to 3 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextDownEvent value) {
        // Fetched up front; only the type 0 and type 3 branches use it.
        TextDownBeanDao textBookDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        // Type 0 means a task finished. It is handled only when its type matches the first shown
        // task. The list is replaced by the remaining infos, or emptied if none remain.
        if (value.getEventtype() == 0 && !taskList.isEmpty() && taskList.get(0).getDownType() == value.getCurrentfinishInfo().getDownType()) {
            if (value.getInfos()!=null&&value.getInfos().size()>0) {
                taskList.clear();
                taskList.addAll(value.getInfos());
                adapter.norifyData(stateLayout, true);
            }else{
                taskList.clear();
                adapter.norifyData(stateLayout, true);
            }
            // The finished file's database row is found by file path. The first match gets a
            // "cached" toast and is saved with downState 1.
            QueryBuilder<TextDownBean> querys = textBookDao.queryBuilder();
            querys.where(TextDownBeanDao.Properties.Filepath.eq(value.getCurrentfinishInfo().getFilepath()));
            if (querys!=null&&querys.list()!=null&&!querys.list().isEmpty()){
            TextDownBean bean=querys.list().get(0);
            SingleToastHelper.showLong(bean.getCourseName()+"缓存完毕");
            bean.setDownState(1);
            textBookDao.update(bean);
            }

            if (TextDownManager.getInstance() != null) {
                EventBusHelper.post(new DownloadingEventBean(10));
            }
        }
        // Types 1 and 2 are handled the same way. The list is replaced when the first incoming
        // info has the same type as the first shown task.
        if (value.getEventtype() == 1 && !taskList.isEmpty() && ToolUtils.checkList(value.getInfos()) && value.getInfos().get(0).getDownType() == taskList.get(0).getDownType()) {
            taskList.clear();
            taskList.addAll(value.getInfos());
            adapter.norifyData(stateLayout, true);
            if (TextDownManager.getInstance() != null) {
                EventBusHelper.post(new DownloadingEventBean(10));
            }
        }
        if (value.getEventtype() == 2 && !taskList.isEmpty() && ToolUtils.checkList(value.getInfos()) && value.getInfos().get(0).getDownType() == taskList.get(0).getDownType()) {
            taskList.clear();
            taskList.addAll(value.getInfos());
            adapter.norifyData(stateLayout, true);
            if (TextDownManager.getInstance() != null) {
                EventBusHelper.post(new DownloadingEventBean(10));
            }
        }
        // Type 3 means tasks were deleted. They are removed from taskList by equals. For each one,
        // the first row with that path is deleted along with both the plain file and its encrypted
        // counterpart.
        if (value.getEventtype() == 3 && !taskList.isEmpty() && ToolUtils.checkList(value.getInfos()) && taskList.get(0).getDownType() == value.getInfos().get(0).getDownType()) {
            taskList.removeAll(value.getInfos());
            adapter.norifyData(stateLayout, true);
            for (int a = 0; a < value.getInfos().size(); a++) {
                QueryBuilder<TextDownBean> query = textBookDao.queryBuilder();
                query.where(TextDownBeanDao.Properties.Filepath.eq(value.getInfos().get(a).getFilepath()));
                List<TextDownBean> list = query.list();
                if (list != null && list.size() > 0) {
                    textBookDao.delete(list.get(0));
                    FileUtils.deleteFile(list.get(0).getFilepath());
                    FileUtils.deleteFile(FileEncoder.getEncryptFilePath(list.get(0).getFilepath()));
                }


            }

        }
        // Types 4 and 5 reload from the store by downloadType without checking taskList, so unlike
        // 0 to 3 they also fill an empty list.
        if (value.getEventtype() == 4) {
            List<TextDownTaskInfo> list = TextDownManager.store.queryDowningbyClassIdAndDowntype(downloadType);
            taskList.clear();
            taskList.addAll(list);
            adapter.norifyData(stateLayout, true);
        }
        if (value.getEventtype() == 5) {
            List<TextDownTaskInfo> list = TextDownManager.store.queryDowningbyClassIdAndDowntype(downloadType);
            taskList.clear();
            taskList.addAll(list);
            adapter.norifyData(stateLayout, true);
        }
        // Type 6 only refreshes the header label.
        if (value.getEventtype() == 6) {
            if (TextDownManager.getInstance().checkIsHaveDowningInfo(1)) {
                changeDownControl(false);
            }else{
                changeDownControl(true);
            }
        }

    }

    @Override
    public void startDownloadAll() {
        // The label is switched first. The flag (false means show pause-all) then syncs other
        // instances before the manager starts every task of this type.
        changeDownControl(false);
        StartAllFlag flag=new StartAllFlag();
        flag.setIsstartall(false);
        EventBus.getDefault().post(flag);
        TextDownManager.getInstance().clickStartAll(downloadType);
    }

    @Override
    public void pauseDownloadAll() {
        // Mirrors startDownloadAll: start-all label, flag true, then the manager pauses every task
        // of this type.
        changeDownControl(true);
        StartAllFlag flag=new StartAllFlag();
        flag.setIsstartall(true);
        EventBus.getDefault().post(flag);
        TextDownManager.getInstance().clickPauseAll(downloadType);
    }

    /**
     * 控制下载器的状态
     */
    private void changeDownControl(boolean startDownloading) {
        // true shows the start-all text and icon, the state onClick treats as paused; false shows
        // pause-all.
        if (startDownloading) {
            controlText.setText(ToolUtils.getString(R.string.offline_cache_start_all));
            controlIcon.setImageResource(R.drawable.offline_cache_playing);
        } else {
            controlText.setText(ToolUtils.getString(R.string.offline_cache_pause_all));
            controlIcon.setImageResource(R.drawable.offline_cache_play_pause);
        }
    }

    @Override
    public void delCache() {
        List<TextDownTaskInfo> taskList = adapter.getSelectList();
        int number = taskList.size();
        // Hands the adapter's selected tasks to the courseware manager for deletion.
        TextDownManager.coursewareManager.onClickDelete(taskList);
    }

    @Override
    public void selectAll() {
        // Selects every row in the adapter and redraws.
        adapter.selectAll();
        adapter.norifyData(stateLayout,true);
    }

    public void unSelectAll() {
        adapter.clearAll();
        adapter.norifyData(stateLayout,true);

    }

    @Override
    public void toModifyState() {
        // Selection is cleared on entering and on leaving edit mode, so no stale checks carry
        // over.
        adapter.clearAll();
        adapter.setEdit(true);
        adapter.norifyData(stateLayout,true);
    }

    @Override
    public void toNormalState() {
        adapter.clearAll();
        adapter.setEdit(false);
        adapter.norifyData(stateLayout,true);
    }


    private void removeLister() {
        for (TextDownTaskInfo taskInfo : taskList) {
            taskInfo.setListener(null);
        }
    }

    /**
     * State codes come from the hosting activity: 1 normal, 2 edit, 3 select all, 9 delete, 11
     * unselect all, and 10 header refresh. Codes 4 and 8, which the activity sends for other tabs,
     * fall through with no effect. The event's source is not read here.
     */
    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadingEventBean event){
        // Hidden instances skip every state, including the state 10 refresh.
        if (!isVisible()){
            return;
        }
        switch (event.getState()) {
            case 1:
                toNormalState();
                break;
            case 2:
                toModifyState();
                break;
            case 9:
                delCache();
                break;
            case 3:
                selectAll();
                break;
            // State 10 refreshes the header from TextDownManager's download state.
            case 10:
                if (taskList != null) {
                    if (TextDownManager.getInstance().checkIsHaveDowningInfo(1)) {
                        changeDownControl(false);
                    } else {
                        changeDownControl(true);
                    }
                }
                break;

            case 11:
                unSelectAll();
                break;
        }

    }

}
