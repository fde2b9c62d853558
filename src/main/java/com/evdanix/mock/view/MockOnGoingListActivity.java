/*
 * Shows the currently open mock exams of one type in a RecyclerView, fetched from the presenter on
 * each resume and handed to the adapter in setListData. Tapping an item opens
 * MockExamOrderActivity for that exam. The title's "更多" button sends users who are not logged in
 * to a login jump and logged-in users to their exam history for the same type and sku.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.mock.adapter.MockOnGoingAdapter;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_mock.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MockExamManager;
import unnamed.MockExamPresenter;

public class MockOnGoingListActivity extends DActivity implements MockOnGoingAdapter.OnItemClickListener, OpenMockExamListView {

    RecyclerView recyclerView;
    private TitleView titleView;
    private MockOnGoingAdapter adapter;
    MockExamPresenter presenter;
    private List<OpenMockExamListBean> examList;
    /**
     * Stays -1 when the extra is missing; only 0 gives the "模考大赛" title and empty text, and any
     * other value gives "考试估分".
     */
    private int mockType;
    /**
     * Defaults to -1; it is only forwarded to the history screen.
     */
    private int skuId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_mock_ongoing_list;
    }

    @Override
    public void initDataBeforeView() {
        examList = new ArrayList<>();
        mockType = getIntent().getIntExtra("mockType", -1);
        skuId = getIntent().getIntExtra("skuId", -1);
        presenter = new MockExamPresenter(this);
    }

    @Override
    public void findView(View view, Bundle bundle) {
        initLoadingView(R.id.progressFrameLayout);
        titleView = FBIA(R.id.title_view);
        recyclerView = FBIA(R.id.rv_on_going_mock);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        String titleMiddle;
        titleMiddle = mockType == 0 ? "模考大赛" : "考试估分";
        titleView.setBgColor(R.color.white).setMiddleTv(titleMiddle, R.color.cl_333333).setLeftImageView(
                R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setRightTv("更多", R.color.cl_333333, 15, 10, new TitleView.ClickListener() {
            @Override
            public void onClick(View view) {
                // When no user is logged in, a bundle of fixed strings is passed to
                // ActivityJumpHelper instead of opening the history screen.
                if (!UserInfoHelper.isLogin()) {
                       /*模块专属 进来未登录点击更多*/
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "duiaapp");
                    bundle.putString("task", "finish");
                    bundle.putString("scene", "modeltcont_index");
                    bundle.putString("position", "r_wrmkzc_modelregister");
                    ActivityJumpHelper.startActivity(61591, bundle);
                } else {
                    MockExamManager.getInstance().jumpToMockExamHistory(MockOnGoingListActivity.this, mockType, skuId);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MockOnGoingAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested on each resume; the presenter replies through setListData or
        // setLoadingLayoutState.
        if (presenter != null)
            presenter.getOpenMockExamList(mockType);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void setLoadingLayoutState(int state) {
        // State 2 shows the loading layout's empty view labelled with the exam type, and the base
        // class does not handle it; other states go to the base class.
        if (state == 2) {
            if (mockType == 0) {
                loading_layout.showEmpty("模考大赛");
            } else {
                loading_layout.showEmpty("考试估分");
            }
        } else {
            super.setLoadingLayoutState(state);
        }
    }

    @Override
    public void setListData(List<OpenMockExamListBean> list) {
        // examList is refilled in place and then given to the adapter through updateData.
        examList.clear();
        examList.addAll(list);


        adapter.updateData(examList);

    }

    @Override
    public void RequestInterfaceAgain() {
        super.RequestInterfaceAgain();
        initDataAfterView();
    }

    @Override
    public void onItemClick(OpenMockExamListBean open) {
        // The order screen receives the current mockType and the tapped item's open exam id.
        Intent intent = new Intent(this, MockExamOrderActivity.class);
        intent.putExtra("mockType", mockType);
        intent.putExtra("openMockId", open.getOpenMockExamId());
        startActivity(intent);
    }
}
