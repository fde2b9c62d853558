/*
 * Paged message list screen with "mark all as read" and "delete all". currentPage holds the next
 * page to request: it is set to 1 at start and advanced after each non-empty page, and load-more
 * and retry both reuse it. The presenter answers through MyNewsView. setNewsListData appends a
 * page, while MarkAllAsRead and delAllNews update newsList locally. After these changes,
 * setBottomTvState recomputes the mark-all button's visibility, colour and clickability from
 * newsList. Delete confirmation arrives as an EventMyNewsDialog event, handled on the main thread
 * at priority 1.
 */
package com.evdanix.ai_class.ui.mynews.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.MyNewsDialog;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.event.EventMyNewsDialog;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MyNewsAdapter;
import unnamed.MyNewsPresenter;

public class MyNewsActivity extends DActivity implements MyNewsView {
    private TitleView titleView;
    private ListView listView;
    private TextView markAllTv;
    private SmartRefreshLayout refreshLayout;

    private int userId = 0;
    /**
     * Example: after page 1 arrives this becomes 2, so the next load-more asks for page 2; an
     * empty page leaves it unchanged.
     */
    private int currentPage = 0;
    private MyNewsAdapter adapter;
    /**
     * Backs the adapter directly, so every change goes into this list and is followed by
     * notifyDataSetChanged.
     */
    private List<MyNewsBean> newsList;
    private MyNewsDialog delDialog;

    private MyNewsPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_banji_mynews;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new MyNewsPresenter(this);
        userId = (int) UserInfoHelper.getUserId();
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        listView = FBIA(R.id.lv_my_news);
        markAllTv = FBIA(R.id.tv_mark_all);
        refreshLayout = FBIA(R.id.refresh_my_news);
        initLoadingView(R.id.loading_layout);
    }

    @Override
    public void initDataAfterView() {
        currentPage = 1;
        // State 0 is set before the first request for page 1.
        setLoadingLayoutState(0);
        presenter.getAllMassage(currentPage, userId);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTv(getString(R.string.news_title), 18, R.color.cl_333333)
                .setRightImageView(R.drawable.ai_v3_0_mynews_del, 19, 19, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDelDialog();
                    }
                });
        // Starts grey and unclickable, which matches the no-unread state that setBottomTvState
        // produces.
        markAllTv.setBackground(ToolUtils.setDrawable(0, 0, R.color.cl_d0d0d0, R.color.cl_d0d0d0));
        newsList = new ArrayList<>();
        adapter = new MyNewsAdapter(newsList);
        listView.setAdapter(adapter);
        // Kept so confirmDel can dismiss it; showDelDialog fetches the instance again before
        // showing.
        delDialog = MyNewsDialog.getInstance();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyNewsBean newsBean = (MyNewsBean) parent.getItemAtPosition(position);
                if (newsBean != null) {
                    toNewsDetail(newsBean);
                    // Marks only the local copy as read (readSign 1). The detail screen reports
                    // the read to its own presenter. newsList.get(position) relies on list
                    // positions matching newsList indexes.
                    newsList.get(position).setReadSign(1);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // currentPage already points past the last page received, so no increment is
                // needed here.
                presenter.getAllMassage(currentPage, userId);
            }
        });
    }

    @Override
    public void initListener() {
        // Starts without a listener; setBottomTvState attaches this activity only while unread
        // messages exist.
        BindingClickHelper.setOnClickListener(markAllTv, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mark_all:
                presenter.readAllMessage(userId);
                break;
        }
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void confirmDel(EventMyNewsDialog event) {
        if (delDialog != null) {
            delDialog.dismiss();
        }
        presenter.delAllMessage(userId);
    }

    @Override
    public void toNewsDetail(MyNewsBean newsBean) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("MyNewsBean", newsBean);
        startActivity(intent);
    }

    @Override
    public void showDelDialog() {
        // The dialog opens only when ToolUtils.checkList accepts newsList; otherwise a "no data to
        // clear" toast is shown.
        if (ToolUtils.checkList(newsList)) {
            delDialog = MyNewsDialog.getInstance();
            delDialog.show(getSupportFragmentManager(), null);
        } else {
            SingleToastHelper.showCenterMessage("暂无数据可清除~");
        }
    }

    @Override
    public void setNewsListData(List<MyNewsBean> list) {
        // A non-empty page advances currentPage, shows content (state 1), appends and refreshes
        // the button. An empty page at page 1 means the list is empty (state 2); past page 1 it
        // means there is no more data, shown as a toast.
        if (ToolUtils.checkList(list)) {
            currentPage ++;
            setLoadingLayoutState(1);
            newsList.addAll(list);
            setBottomTvState();
        } else {
            if (currentPage == 1) {
                setLoadingLayoutState(2);
            } else if (currentPage > 1) {
                SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_no_more_tip));
            }
        }
        // Runs in both branches, so the list redraws even when nothing was appended.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void MarkAllAsRead() {
        if (ToolUtils.checkList(newsList)) {
            // Applies the server-side mark-all locally; the following setBottomTvState then turns
            // the button grey and unclickable.
            for (MyNewsBean newsBean : newsList) {
                newsBean.setReadSign(1);
            }
            adapter.notifyDataSetChanged();
        }
        setBottomTvState();
    }

    @Override
    public void delAllNews() {
        newsList.clear();
        adapter.notifyDataSetChanged();
        // State 2 also hides the mark-all button through the override below.
        setLoadingLayoutState(2);
        setBottomTvState();
    }

    @Override
    public void cancelLoadMore() {
        // Guarded because the presenter may call this when refreshLayout is not set.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void setLoadingLayoutState(int loadingLayoutState) {
        // The base state change runs first, and the extra work is layered on top. State 2 hides
        // the button and replaces the empty view with "no messages yet"; state 1 shows the button.
        super.setLoadingLayoutState(loadingLayoutState);
        if (loadingLayoutState == 2) {
            markAllTv.setVisibility(View.GONE);
            loading_layout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无消息", "", null);
        } else if (loadingLayoutState == 1) {
            markAllTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void RequestInterfaceAgain() {
        // Retries currentPage, which is the page whose request has not yet succeeded.
        presenter.getAllMassage(currentPage, userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's view reference is released after base teardown.
        presenter.removeView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on resume so items marked read while the detail screen was open update the
        // button.
        setBottomTvState();
    }

    private void setBottomTvState() {
        // Looks the view up again if the field is still null, so the method can run whatever the
        // lookup state.
        if (markAllTv == null) markAllTv = FBIA(R.id.tv_mark_all);
        boolean hasUnReadMsg = false;
        if (ToolUtils.checkList(newsList)) {
            markAllTv.setVisibility(View.VISIBLE);
            // Stops at the first message with readSign 0, since a single unread message is enough
            // to enable the button.
            for (MyNewsBean newsBean : newsList) {
                if (newsBean.getReadSign() == 0) {
                    hasUnReadMsg = true;
                    break;
                }
            }
        } else {
            markAllTv.setVisibility(View.GONE);
        }
        // Unread present: the button is coloured cl_e3be77 and routes clicks to onClick. Otherwise
        // it is grey with no listener, so taps do nothing.
        if (hasUnReadMsg) {
            markAllTv.setBackground(ToolUtils.setDrawable(0, 0, R.color.cl_e3be77, R.color.cl_e3be77));
            BindingClickHelper.setOnClickListener(markAllTv, this);
        } else {
            markAllTv.setBackground(ToolUtils.setDrawable(0, 0, R.color.cl_d0d0d0, R.color.cl_d0d0d0));
            BindingClickHelper.setOnClickListener(markAllTv, null);
        }
    }
}
