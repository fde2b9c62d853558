/*
 * Shows the downloads still in progress. A header row holds a start-all or pause-all control, and
 * its label doubles as the current state. The list is refreshed through the presenter on resume,
 * on every DownManager callback registered under this class's name, and after deletions;
 * setDataToList then rebuilds the views on the main looper. Bus events from the VIDEODOWNING
 * source drive edit mode, selection and deletion. Starting on a mobile network asks for
 * confirmation once per process through NetConfig's static flags.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheEventQf;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.duiadown.DownCallback;
import com.evdanix.duiadown.DownManager;
import com.evdanix.duiadown.DownSettings;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClassDownPresenter;
import unnamed.DowningCacheAdapter;
import unnamed.NetConfig;

/**
 * 类描述：全部课程  ——  下载中
 */
public class DownloadingFragment extends DFragment implements ClassDownloadView{
    private ListView listView;
    private ProgressFrameLayout stateLayout;
    private ClassDownPresenter presenter;
    /**
     * Taken from the "classId" argument when arguments exist; otherwise it stays 0.
     */
    private int classId=0;
    /**
     * A row tap hands the row's file name to DownManager.clickAction, which decides what happens
     * to that download; null rows are ignored.
     */
    private DowningCacheAdapter.OnItemClickCallback itemClickListener=new DowningCacheAdapter.OnItemClickCallback() {
        @Override
        public void onClick(View view, ClassDowningBean item) {
            if(item!=null){
                DownManager.getInstance().clickAction(getActivity(),item.getFileName());
            }

        }
    };
    private DowningCacheAdapter adapter;
    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;
    private View headView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_offline_downloading;
    }

    @Override
    public void initDataBeforeView() {
        if(getArguments()!=null){
            classId=getArguments().getInt("classId");
        }
        presenter=new ClassDownPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView=(ListView)FBIF(R.id.lv_downloading);
        stateLayout=(ProgressFrameLayout)FBIF(R.id.state_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Inflating against listView without attaching gives the header the list's layout params.
        // initHeadView must run before controlLayout is touched.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.offline_item_downloading_top_layout, listView,false);
        initHeadView(headView);
        adapter=new DowningCacheAdapter(activity);
        // The header is added before setAdapter, the order older ListView versions require. The
        // control stays hidden until setDataToList finds a non-empty list.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        controlLayout.setVisibility(View.GONE);
    }

    @Override
    public void initDataAfterView() {
        // The callback is keyed by this class's name, so a later registration under the same key
        // and the removal in onDestroy both refer to this entry.
        DownManager.getInstance().addCallback(DownloadingFragment.class.getName(), new DownCallback() {
            @Override
            public void callback() {
                presenter.getClassDownData();
            }
        });
    }

    private void initHeadView(View headView) {
        controlLayout=(RelativeLayout)headView.findViewById(R.id.rl_download_control_layout);
        controlIcon=(ImageView)headView.findViewById(R.id.iv_download_control);
        controlText=(TextView)headView.findViewById(R.id.tv_download_control) ;
    }
    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(controlLayout,this);
        adapter.setClickCallback(itemClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getClassDownData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_download_control_layout) {
            // In edit mode the control only shows a toast. Otherwise the label decides the action:
            // if it reads start-all, a download-all is tried when there is a connection, and any
            // other label pauses all.
            if(!adapter.isEdit()){
                if(ToolUtils.getString(R.string.offline_cache_start_all).equals(controlText.getText().toString())){
                    //判断网络环境
                    if(NetWorkUtils.hasNetWorkConection(activity))
                    {
                        startDownloadAll();
                    }
                    else
                    {
                        SingleToastHelper.showShort("暂时无网络连接");
                    }
                }else{
                    pauseDownloadAll();
                }
            }else{
                SingleToastHelper.showShort(ToolUtils.getString(R.string.offline_cache_change_all));
            }
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadingEventBean downloadingEventBean) {
        //判断事件来源
        if (downloadingEventBean.getSource()!= CacheEventQf.VIDEODOWNING) {
            return;
        }
        // Events from any source other than VIDEODOWNING were already dropped above. States: 1
        // normal, 2 edit, 3 select all, 11 clear the selection, 4 delete; other values do nothing.
        switch (downloadingEventBean.getState()) {
            case 1:
                toNormalState();
                break;
            case 2:
                toModifyState();
                break;
            case 3:
                selectAll();
                break;
            case 11:
                unSelectAll();
                break;
            case 4:
                delCache();
                break;
        }
    }
    @Override
    public void setDataToList(final List<ClassDowningBean> beanList) {
        // The update is posted to the main looper so the list and state views are only touched on
        // the UI thread, whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An empty or null list removes the header, so the control disappears with the
                // empty view.
                if(beanList==null||beanList.isEmpty()){
                    listView.removeHeaderView(headView);
                    stateLayout.showEmpty(R.drawable.v454_ic_offline_empty, "暂无缓存","",null);
                }else{
                    // The header is re-added only when it was removed, which keeps it from
                    // appearing twice.
                    if(listView.getHeaderViewsCount()==0){
                        listView.addHeaderView(headView);
                    }
                    controlLayout.setVisibility(View.VISIBLE);
                    stateLayout.showContent();
                }
                // The label shows pause-all if any row has status 100 or 200. For example,
                // statuses [300, 200] stop at the second row and set isDown to true; a null or
                // empty list leaves it false, so the label shows start-all.
                boolean isDown=false;
                if(beanList!=null){
                    for(ClassDowningBean bean:beanList){
                        if(bean.getStatus() == 100 || bean.getStatus() == 200){
                            isDown=true;
                            break;
                        }
                    }
                }
                changeDownControl(isDown);
                adapter.setData(beanList);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void startDownloadAll() {
        // The label switches to pause only where the downloads are actually started.
        //判断网络状态;是否是非wifi网络
        final NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
        if (netType == NetworkWatcher.NetType.MOBILE) {
            // When both static flags are already 1 from an earlier "continue" in the dialog, the
            // data-cost warning becomes a toast and downloads start without asking.
            if (NetConfig.noneTaskType == 1 && NetConfig.noneStatus == 1) {
                SingleToastHelper.showShort("2G/3G/4G网络下缓存可能产生超额流量费");
                changeDownControl(true);//传输中的修改btn状态
                DownManager.getInstance().startAll();

            } else {
                // Cancel only sets noneTaskType to 2 and starts nothing, so the dialog shows again
                // on the next attempt.
                new AlertDialog.Builder(getActivity())
                        .setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetConfig.noneTaskType = 2;
                            }
                        })
                        .setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Setting both flags lets later calls in this process skip the
                                // dialog, and NET_ALLOW is also saved through DownSettings.
                                NetConfig.noneStatus = 1;
                                NetConfig.noneTaskType = 1;

                                DownSettings.getInstance().putBooleanData(getActivity(),
                                        "NET_ALLOW", true); //更新保存数据
                                changeDownControl(true);//传输中的修改btn状态
                                DownManager.getInstance().startAll();

                            }
                        })
                        .create()
                        .show();
            }
        } else if (netType == NetworkWatcher.NetType.WIFI) {
            changeDownControl(true);//传输中的修改btn状态
            DownManager.getInstance().startAll();

        } else {
            // Any network type other than mobile or Wi-Fi is treated as no connection, and nothing
            // starts.
            SingleToastHelper.showShort("暂无网络连接！");
        }
    }

    @Override
    public void pauseDownloadAll() {
        // The label flips to start-all before pauseAll, so the next tap on the control starts
        // downloads again.
        changeDownControl(false);//暂停的修改btn状态
        DownManager.getInstance().pauseAll();
    }

    /**
     * 设置开始、暂停
     *
     * @param isDown
     */
    private void changeDownControl(boolean isDown) {
        // The text set here is exactly what onClick compares with the start-all string, so the
        // label and the icon have to stay in step.
        if(isDown){
            controlText.setText(ToolUtils.getString(R.string.offline_cache_pause_all));
            controlIcon.setImageResource(R.drawable.offline_cache_play_pause);
        }else{
            controlText.setText(ToolUtils.getString(R.string.offline_cache_start_all));
            controlIcon.setImageResource(R.drawable.offline_cache_playing);
        }
    }
    @Override
    public void delCache() {
        final List<ClassDowningBean> selectBeans = adapter.getSelectList();
        if (selectBeans == null || selectBeans.isEmpty()) {
            SingleToastHelper.showShort("请选择需要删除的内容！");
        } else {
            // Each selected file is deleted on an io-scheduler thread. doOnComplete then runs on
            // that same thread after the last delete and posts the refresh to the main looper. An
            // empty selection only shows a toast.
            Observable.fromIterable(selectBeans)
                    .observeOn(Schedulers.io())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            //更新UI
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    presenter.getClassDownData();
                                }
                            });

                        }
                    })
                    .subscribe(new Consumer<ClassDowningBean>() {
                        @Override
                        public void accept(ClassDowningBean cacheDownBean) throws Exception {
                            DownManager.getInstance().delete(cacheDownBean.getFileName());
                        }
                    });
        }
    }

    @Override
    public void selectAll() {
        adapter.selectAll();
        adapter.notifyDataSetChanged();
    }
    /**
     * Unlike toNormalState, this clears the selection but keeps edit mode on.
     */
    public void unSelectAll() {
        adapter.clearAll();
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
    public void onDestroy() {
        // The callback is removed before super.onDestroy, so DownManager stops calling this
        // fragment's presenter once the fragment is being destroyed.
        DownManager.getInstance().removeCallback(DownloadingFragment.class.getName());
        super.onDestroy();
    }
}
