/*
 * Lists the job applications the current user has sent, one page at a time, with their read
 * status. initDataAfterView creates the presenter and the adapter over one shared records list,
 * then asks for the first page. The presenter reports back through the SendRecordsView callbacks:
 * showData appends a page, while showEmpty and showError change the state layout only when nothing
 * is loaded yet. Loading more continues from the last loaded record's id, and pull-to-refresh is
 * turned off. Tapping a row marks it as seen, reports that through the presenter and opens the job
 * detail page in WebViewActivity.
 */
package com.evdanix.recruit.ui.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SendRecordsEntity;
import com.evdanix.recruit.ui.records.adapter.ItemClickListener;
import com.evdanix.recruit.ui.records.adapter.SendRecordsAdapter;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import com.evdanix.recruit.view.RefreshFooter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.SendRecordsPresenter;
import unnamed.RecruitShareUtils;

/**
 * Description：投递记录
 */
public class SendRecordsActivity extends DActivity implements SendRecordsView {
    private TitleView titleView;
    private ProgressFrameLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RefreshFooter footer;

    private SendRecordsPresenter presenter;
    private SendRecordsAdapter adapter;
    /**
     * One list object shared with the adapter, which was built on this same list, so appending
     * here is what the adapter shows. Load-more and item clicks also read from it by position.
     */
    private List<SendRecordsEntity> records;

    /**
     * Read once before the views are set up and sent with every records request.
     */
    private long userId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_recruit_sendrecords;
    }

    @Override
    public void initDataBeforeView() {
        // Must exist before initDataAfterView hands it to the adapter.
        records = new ArrayList<>();
        userId = UserInfoHelper.getUserId();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        stateLayout = (ProgressFrameLayout) FBIA(R.id.state_layout);
        refreshLayout = (SmartRefreshLayout) FBIA(R.id.refresh_recruit_sendrecords);
        recyclerView = (RecyclerView) FBIA(R.id.rv_recruit_sendrecords);
        footer = (RefreshFooter) FBIA(R.id.footer_recruit_sendrecords);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTv("投递记录", 18, R.color.cl_333333);
    }

    @Override
    public void initDataAfterView() {
        // initListener uses the adapter and the presenter built here, so it depends on this method
        // having run first.
        presenter = new SendRecordsPresenter(this);

        adapter = new SendRecordsAdapter(this, records);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Only loading more is enabled, so while this screen is open the list only grows.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);

        // First page. The last argument is 0 here, while later pages pass the id of the last
        // loaded record (see onLoadMore); the other arguments are the same on every request.
        presenter.getRecordsByNet(userId, 0, 10, 0);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no records there is no last id to continue from, so loading finishes at
                // once instead of leaving the footer spinning.
                if (records != null && !records.isEmpty()) {
                    // The last row's id, cast down to int, keys the next request. For example, if
                    // the last row has id 532, the call passes 532.
                    SendRecordsEntity recruitJobEntity = records.get(records.size() - 1);
                    //请求下一页
                    presenter.getRecordsByNet(userId, 0, 10, (int) recruitJobEntity.getId());
                } else {
                    SendRecordsActivity.this.refreshLayout.finishLoadMore();
                }
            }
        });

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos comes from the row tag written in SendRecordsAdapter.onBindViewHolder.
                SendRecordsEntity entity = records.get(pos);
                if (entity != null) {
                    if (entity.getIsReadKnow() == 0) {//加载详情的时候把已读知晓状态为0的变成1
                        entity.setIsReadKnow(1L);
                        // The flag is set on the entity first so that notifyItemChanged rebinds
                        // the row with the unread icon hidden. updateStatus reports the same
                        // change by record id.
                        presenter.updateStatus(entity.getId());
                        adapter.notifyItemChanged(pos);
                    }
                    // The detail page is built from the record's saId, not its own id, and is
                    // opened as a URL in WebViewActivity.
                    String url = RecruitShareUtils.jumpToJobDetail(String.valueOf(entity.getSaId()));
                    Intent intent = new Intent(SendRecordsActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showData(List<SendRecordsEntity> list) {
        // Loading is finished first so the footer stops even when the page brings nothing.
        refreshLayout.finishLoadMore();
        stateLayout.showContent();
        // A null or empty page adds nothing but still switches the state layout to content.
        if (list != null && !list.isEmpty()) {
            records.addAll(list);
            // setData receives the same list object the adapter already holds, and the full notify
            // redraws every row after the append.
            adapter.setData(records);
            adapter.notifyDataSetChanged();
            int size = records.size();
        }
    }

    @Override
    public void showEmpty() {
        // The empty state is shown only when nothing has been loaded. An empty later page keeps
        // the rows already on screen.
        if (records == null || records.isEmpty()) {
            stateLayout.showEmpty();
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showError() {
        refreshLayout.finishLoadMore();
        // A failed later page leaves the loaded rows visible; only a failure before any rows are
        // loaded switches to the error state.
        if (records == null || records.isEmpty()) {
            stateLayout.showError();
        }
    }
}
