/*
 * Shows the finished offline caches as a list with an edit mode. onResume asks the presenter for
 * data, and the presenter hands it back through setDataToList, which fills the adapter and
 * switches the state layout between content and empty. Bus events with states 1 to 4 switch edit
 * mode, select all or delete the selection. A finished courseware download is forwarded to the
 * presenter together with the last list received. Tapping a row opens a screen chosen by the row's
 * cache type.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.FinishDownloadEventBean;
import com.evdanix.duia_offline.ui.offlinecache.view.TkSkuPdfActivity;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.videotransfer.VideoTransferHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChangeFlag;
import unnamed.CacheDownPresenter;
import unnamed.FinishedCacheAdapter;

/**
 * 类描述：全部课程  ——  已下载
 */
public class DownloadedFragment extends DFragment implements CacheDownloadView{
    private CacheDownPresenter presenter;
    private ListView listView;
    private ProgressFrameLayout stateLayout;
    private FinishedCacheAdapter adapter;
    /**
     * Each cache type opens its own target: types 1, 3 and 4 open MyClassCacheActivity, with flags
     * "isMockCWare" for 3 and "isExchangePdf" for 4. Type 2 goes through VideoTransferHelper and
     * type 5 opens TkSkuPdfActivity. Any other type does nothing.
     */
    private FinishedCacheAdapter.OnItemClickCallback itemClickListener=new FinishedCacheAdapter.OnItemClickCallback() {
        @Override
        public void onClick(View view, CacheDownBean cacheDownBean) {
            //根据点击的bean的CacheType跳转至对应的页面
            if (cacheDownBean.getCacheType() == 1) {
                Intent intent = new Intent(getActivity(), MyClassCacheActivity.class);
                intent.putExtra("classId",cacheDownBean.getItemID());
                intent.putExtra("classType",cacheDownBean.getClassType());
                intent.putExtra("classImg",cacheDownBean.getItemImg());
                startActivity(intent);
            } else if (cacheDownBean.getCacheType() == 2) {
                // The item ID must parse as a decimal int here, or parseInt throws
                // NumberFormatException inside the click handler.
                VideoTransferHelper.getInstance().goToHasCacheActivity(Integer.parseInt(cacheDownBean.getItemID()), cacheDownBean.getCourseId(), cacheDownBean.getSkuId());
            } else if (cacheDownBean.getCacheType() == 3) {
                Intent intent = new Intent(getActivity(), MyClassCacheActivity.class);
                intent.putExtra("isMockCWare", true);
                intent.putExtra("classId", cacheDownBean.getItemID());
                intent.putExtra("classType", cacheDownBean.getClassType());
                intent.putExtra("classImg", cacheDownBean.getItemImg());
                startActivity(intent);
            } else if (cacheDownBean.getCacheType() == 4) {
                Intent intent = new Intent(getActivity(), MyClassCacheActivity.class);
                intent.putExtra("isExchangePdf", true);
                intent.putExtra("classId", cacheDownBean.getItemID());
                startActivity(intent);
            } else if (cacheDownBean.getCacheType() == 5) {
                Intent intent = new Intent(getActivity(), TkSkuPdfActivity.class);
                intent.putExtra("skuName", cacheDownBean.getSkuName());
                intent.putExtra("skuId", cacheDownBean.getSkuId());
                startActivity(intent);
            }
        }
    };
    /**
     * The last list passed to setDataToList; it stays null until the presenter first delivers
     * data, and onEvent hands it to the presenter as is.
     */
    private List<CacheDownBean> cacheList;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_offline_finishdownload;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView=(ListView)FBIF(R.id.lv_download);
        stateLayout=(ProgressFrameLayout)FBIF(R.id.state_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        adapter=new FinishedCacheAdapter(activity);
        listView.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {
        // The presenter is created here, after the views exist, and onResume uses it. onResume
        // therefore relies on this step having run first.
        presenter=new CacheDownPresenter(this);
    }

    @Override
    public void initListener() {
        adapter.setClickCallback(itemClickListener);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.getCacheDownData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当界面被选中时
        if (isVisibleToUser && this.isResumed()) {
            // Calling onResume again reloads the list through the presenter whenever this page
            // becomes the selected one while already resumed.
            onResume();
        }
    }

    /**
     * Runs on the main thread with priority 100, ahead of lower-priority subscribers. States: 1
     * leaves edit mode, 2 enters it, 3 selects all, 4 deletes the selection; other values are
     * ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(FinishDownloadEventBean eventBean) {
        switch (eventBean.getState()) {
            case 1:
                toNormalState();
                break;
            case 2:
                toModifyState();
                break;
            case 3:
                selectAll();
                break;
            case 4:
                delCache();
                break;
            default:
                break;
        }
    }

    @Override
    public void setDataToList(List<CacheDownBean> beanList) {
        if (beanList == null || beanList.isEmpty()) {
            // Both branches post the ChangeFlag event through the view's message queue, so
            // subscribers get it on a later main-thread turn, not inside this call. The flag is
            // false for a null or empty list and true otherwise.
            stateLayout.post(new Runnable() {
                @Override
                public void run() {
                    EventBusHelper.post(new ChangeFlag(false));
                }
            });
            stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", null, null);
        } else {
            stateLayout.post(new Runnable() {
                @Override
                public void run() {
                    EventBusHelper.post(new ChangeFlag(true));
                }
            });
            stateLayout.showContent();
        }
        // The list is stored and given to the adapter even when it is null or empty, so the
        // adapter and cacheList always match the last delivery.
        this.cacheList=beanList;
        adapter.setData(beanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void delCache() {
        // With nothing selected, a toast is shown and the presenter is not called.
        List<CacheDownBean> selectBeans = adapter.getSelectList();
        if (selectBeans == null || selectBeans.isEmpty()) {
            SingleToastHelper.showShort("请选择需要删除的内容！");
        } else {
            presenter.delCache(selectBeans);
        }
    }

    @Override
    public void selectAll() {
        adapter.selectAll();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void toModifyState() {
        // Both mode switches clear the selection first, so checks never carry over when edit mode
        // turns on or off.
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

    /** 课件下载完成回调 */
    @Subscribe
    public void onEvent(final TextDownEvent event) {
        // Only event type 0 that carries finish info is handled. With no threadMode given,
        // EventBus runs this on the thread that posted the event.
        if (event != null && event.getEventtype() == 0) {
            if (event.getCurrentfinishInfo() != null) {
                presenter.onFinishDownLoad(event.getCurrentfinishInfo(), cacheList);
            }
        }
    }
}
