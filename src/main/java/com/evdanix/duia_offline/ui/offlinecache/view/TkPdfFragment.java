/*
 * Lists stored downloads matching one type and id, opens an entry as a PDF on click, and supports
 * an edit mode where rows are checked and deleted. A host drives it with MyClassRecordEventBean
 * codes (1 normal, 2 edit, 3 select all, 5 unselect all, 11 delete). The onCheck value of each
 * TextDownBean (1 checked, 0 not) is the selection state that delCache reads. Data is reloaded
 * through the presenter on each resume, and finished downloads of the matching type are appended
 * live from TextDownEvent. When deletion empties the list it posts TkPdfF2AEvent so the host can
 * drop its edit controls.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.TkPdfF2AEvent;
import com.evdanix.duia_offline.ui.offlinecache.adapter.TkPdfAdapter;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.DaoManager;
import unnamed.TkPdfPresenter;

public class TkPdfFragment extends DFragment implements AdapterView.OnItemClickListener, CacheEditView {



    private ProgressFrameLayout stateLayout;
    private RecyclerView recyclerView;
    private TkPdfPresenter presenter;
    private TkPdfAdapter adapter;
    private TextDownBeanDao dao;
    private int onlyId = -1;
    private int onlyType = -1;
    private View replaceTopView;
    /**
     * When true, initView reveals a spacer view above the list.
     */
    private boolean showTop = false;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_tk_pdf;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new TkPdfPresenter(this);

        // onlyId and onlyType stay -1 without arguments; if arguments exist but a key is missing,
        // Bundle.getInt yields 0 instead.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            onlyId = bundle.getInt("only_id");
            onlyType = bundle.getInt("only_type");
            showTop = bundle.getBoolean("only_showTop");
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        recyclerView = FBIF(R.id.rlv_tk_pdf);
        stateLayout = FBIF(R.id.state_layout);
        replaceTopView = FBIF(R.id.v_replace_top);
    }

    @Override
    public void initDataAfterView() {
        // The loading view stays until setDataToList shows content or the empty state.
        stateLayout.showLoading();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (showTop) {
            //是否要展示顶部替代一格空白view
            replaceTopView.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so rows deleted or downloaded while away are picked up;
        // presenter is null only before initDataBeforeView.
        if (presenter != null) {
            presenter.getTkPdfData(onlyType, onlyId);
        }
    }


    @Override
    public void setDataToList(List<TextDownBean> data) {
        // A list failing checkList shows the empty state and leaves any existing adapter
        // untouched.
        if (ToolUtils.checkList(data)) {
            stateLayout.showContent();
            // The adapter and its spacing decoration are created once; adding the decoration on
            // every refresh would stack the gaps.
            if (adapter == null) {
                adapter = new TkPdfAdapter(activity, data, this);
                recyclerView.setAdapter(adapter);
                recyclerView.addItemDecoration(new TkPdfItemDecoration());
            } else {
                // Skips the copy when the presenter handed back the adapter's own list: clearing
                // it first would also empty data, so addAll would add nothing.
                if (data != adapter.getDatas()) {
                    adapter.getDatas().clear();
                    adapter.getDatas().addAll(data);
                }
                adapter.notifyDataSetChanged();
            }
        } else {

            stateLayout.showEmpty(R.drawable.v454_ic_offline_empty, "暂无缓存", "", null);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the row's file using its title and file path; success and error are both ignored.
        QbankTransferHelper.openQbankPdf(TkPdfFragment.this, adapter.getDatas().get(position).getTitle()
                , adapter.getDatas().get(position).getFilepath(), new QbankCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(MyClassRecordEventBean eventBean) {
        switch (eventBean.getState()) {
            case 1: //正常状态
                toNormalState();
                break;

            case 2: //编辑状态
                toModifyState();
                break;

            case 3: //全选
                selectAll();
                break;

            case 5: //取消全选
                unselectAll();
                break;

            case 11://删除
                delCache();
                break;
        }
    }

    /**
     * Reused list of rows checked for deletion, cleared at the start of each delCache.
     */
    List<TextDownBean> selectedBeans = new ArrayList<>();

    @Override
    public void delCache() {
        if (adapter == null) {
            return;
        }
        selectedBeans.clear();
        if (ToolUtils.checkList(adapter.getDatas())) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                if (adapter.getDatas().get(i).getOnCheck() == 1) {
                    selectedBeans.add(adapter.getDatas().get(i));
                }
            }
            for (int i = 0; i < selectedBeans.size(); i++) {
                // The DAO is fetched lazily and cached in this field, which onEvent shares.
                if (dao == null) {
                    dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
                }
                dao.delete(selectedBeans.get(i));
                FileUtils.deleteFile(selectedBeans.get(i).getFilepath());
                FileUtils.deleteFile(FileEncoder.getEncryptFilePath(selectedBeans.get(i).getFilepath()));
            }
            if (selectedBeans.size() == 0) {
                SingleToastHelper.showShort("请选择需要删除的内容！");
            }
            adapter.getDatas().removeAll(selectedBeans);
            adapter.notifyDataSetChanged();
        }
        // When the list no longer passes checkList, the host is told through TkPdfF2AEvent and the
        // empty state replaces the list.
        if (!ToolUtils.checkList(adapter.getDatas())) { //全部删除
            EventBusHelper.post(new TkPdfF2AEvent());
            stateLayout.showEmpty(R.drawable.v454_ic_offline_empty, "暂无缓存", "", null);
        }
    }


    @Override
    public void selectAll() {
        if (adapter == null) {
            return;
        }
        if (adapter.getDatas() != null) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                adapter.getDatas().get(i).setOnCheck(1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void unselectAll() {
        if (adapter == null) {
            return;
        }
        if (adapter.getDatas() != null) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                adapter.getDatas().get(i).setOnCheck(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void toModifyState() {
        if (adapter == null) {
            return;
        }
        adapter.setEdit(true);
        if (adapter.getDatas() != null) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                adapter.getDatas().get(i).setOnCheck(0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void toNormalState() {
        if (adapter == null) {
            return;
        }
        adapter.setEdit(false);
        if (adapter.getDatas() != null) {
            for (int i = 0; i < adapter.getDatas().size(); i++) {
                adapter.getDatas().get(i).setOnCheck(0);
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void initListener() {

    }

    /**
     * Without a thread mode EventBus delivers on the posting thread. Only eventtype 0 with task
     * downType 1 is handled: the stored bean is looked up by the task's file path and, if the
     * first match has this fragment's onlyType, it is appended. For example, with onlyType 4 a
     * match of downType 4 is added and one of downType 2 is ignored.
     */
    @Subscribe
    public void onEvent(TextDownEvent event) {
        if (event != null) {
            int eventtype = event.getEventtype();
            // 0：下载完成
            if (eventtype == 0) {

                TextDownTaskInfo currentfinishInfo = event.getCurrentfinishInfo();
                if (currentfinishInfo.getDownType() == 1) {
                    if (dao == null) {
                        dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
                    }
                    QueryBuilder<TextDownBean> textDownBeanQueryBuilder = dao.queryBuilder();
                    textDownBeanQueryBuilder.where(TextDownBeanDao.Properties.Filepath.eq(event.getCurrentfinishInfo().getFilepath()));
                    List<TextDownBean> list = textDownBeanQueryBuilder.list();
                    if (list != null && list.size() > 0) {
                        if (list.get(0).getDownType() == onlyType) {
                            // Before any load there is no adapter, so a one-item list goes through
                            // setDataToList to create it.
                            if (adapter == null) {
                                List<TextDownBean> added = new ArrayList<>();
                                added.add(list.get(0));
                                setDataToList(added);
                            } else {
                                // Appended at the end, and the content view is forced on,
                                // replacing any empty state.
                                adapter.getDatas().add(list.get(0));
                                adapter.notifyDataSetChanged();
                                stateLayout.showContent();
                            }
                        }
                    }
                }
            }
        }
    }


}
