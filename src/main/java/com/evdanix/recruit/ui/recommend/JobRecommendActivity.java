/*
 * Displays a pull-to-refresh list of recommended jobs as the view half of a presenter pair. The
 * presenter is created with this activity as its view and is started once the list is set up. It
 * then pushes pages in through addJobList and refreshJobList and ends the refresh-layout spinners
 * through stopLoading and stopRefresh. The list is capped at 100 jobs, and an empty result swaps
 * in the empty frame. Tapping a job opens its detail page in a web view. A sticky feedback event
 * patches a job's feedback id in the adapter.
 */
package com.evdanix.recruit.ui.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.JobRecommendEntity;
import com.evdanix.recruit.event.JobRecommendFeedbackEvent;
import com.evdanix.recruit.ui.recommend.adapter.JobRecommendAdapter;
import com.evdanix.recruit.ui.resume.view.ResumePurposeActivity;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.JobRecommendPresenter;
import unnamed.RecruitShareUtils;
import unnamed.JobRecommendContract;

public class JobRecommendActivity extends DActivity implements JobRecommendContract.JobRecommendView{

    TitleView titleView;
    RecyclerView recyclerView;
    ProgressFrameLayout progressFrame;
    SmartRefreshLayout refreshLayout;

    JobRecommendAdapter adapter;
    JobRecommendPresenter presenter;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_job_recommend;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter keeps this activity as its view; every later presenter call below depends
        // on this instance existing.
        presenter = new JobRecommendPresenter(this);
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.tv_title);
        recyclerView = FBIA(R.id.rv_job_recommend);
        progressFrame = FBIA(R.id.fl_progress);
        refreshLayout = FBIA(R.id.srl_job_recommend);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The back arrow closes the screen, and the right-hand text opens the job-intention
        // (resume purpose) screen.
        titleView.setBgColor(R.color.cl_ffffff)
                .setMiddleTv(getString(R.string.job_recommend_title), R.color.cl_333333)
                .setLeftImageView(R.drawable.recruit_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setRightTv(getString(R.string.job_intention_title), R.color.recruit_cl_core, 14, 15, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JobRecommendActivity.this, ResumePurposeActivity.class));
            }
        });
        // initListener and addJobList dereference the adapter, so they rely on it having been
        // created here first.
        adapter = new JobRecommendAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {
        // The retry handlers on the empty and error frames call this same method, so a retry
        // reruns the initial load.
        presenter.start();
    }

    @Override
    public void initListener() {
        // Pull-up asks the presenter for the next page and pull-down asks it to reload; the
        // presenter ends each spinner through stopLoading or stopRefresh.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
        adapter.setOnJobRecommendClickListener(new JobRecommendAdapter.OnJobClickListener() {
            @Override
            public void onItemClick(JobRecommendEntity.DataBean.JobMsgBean job) {
                //处理职位跳转
                Intent intent = new Intent(JobRecommendActivity.this, WebViewActivity.class);
                // The numeric station id is turned into a string by concatenation so it can build
                // the detail URL passed under the "url" extra.
                intent.putExtra("url", RecruitShareUtils.jumpToJobDetail(job.getStationId()+""));
                startActivity(intent);
            }

            @Override
            public void onFeedbackClick(JobRecommendEntity.DataBean.JobMsgBean job, int position) {
                // Opens the feedback flow with the job's current feedback id and its message id;
                // the adapter position is not used.
                RecruitShareUtils.jumpToPositionPush(JobRecommendActivity.this,job.getFeedbackId(),job.getId());
            }
        });
    }

    @Override
    public void showLoadingFrame() {
        progressFrame.showLoading();
    }

    @Override
    public void showEmptyFrame() {
        progressFrame.showEmpty("还没有任何职位推荐消息哦",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.start();
            }
        });
    }

    @Override
    public void showErrorFrame() {
        progressFrame.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.start();
            }
        });
    }

    @Override
    public void showContentFrame() {
        progressFrame.showContent();
    }

    @Override
    public void addJobList(List<JobRecommendEntity.DataBean> jobRecommendEntity) {
        adapter.addData(jobRecommendEntity);
        // The adapter trims itself to 100 jobs, so reaching 100 means no further page can show;
        // load-more is switched off for good. The empty check runs only below that cap, e.g. a
        // first page with no usable jobs leaves 0 rows and shows the empty frame.
        if (adapter.getItemCount() >= 100) {
            refreshLayout.setEnableLoadMore(false);
        }
        else if (adapter.getItemCount() == 0){
            showEmptyFrame();
        }
    }

    @Override
    public void refreshJobList(List<JobRecommendEntity.DataBean> jobRecommendEntity) {
        // The adapter's setData merges into a non-empty list instead of replacing it, so a refresh
        // keeps rows it already holds.
        adapter.setData(jobRecommendEntity);
        if (adapter.getItemCount() == 0){
            showEmptyFrame();
        }
    }

    @Override
    public void stopLoading(boolean hasMore) {
        refreshLayout.finishLoadMore(hasMore);
    }

    @Override
    public void stopRefresh(boolean isSuccess) {
        refreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public int getListCount() {
        // Counts job rows, not push records, since the adapter flattens each push into its jobs.
        return adapter.getItemCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against the presenter never having been created.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * Because the subscription is sticky and delivered on the main thread, an event posted before
     * this screen subscribed is still delivered. The adapter check covers delivery before initView
     * has built it. Removing the sticky event afterwards stops it being replayed to later
     * subscribers.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void feedbackEvent(JobRecommendFeedbackEvent event){
        if (adapter != null){
            adapter.setJobFeedbackStatus(event.getMsgId(),event.getFeedbackId());
        }
        EventBusHelper.removeStickyEvent(JobRecommendFeedbackEvent.class);
    }
}
