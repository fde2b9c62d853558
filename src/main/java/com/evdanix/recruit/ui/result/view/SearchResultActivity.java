/*
 * Shows job search results filtered by keyword, city and a two-level demand choice, loading more
 * pages as the user scrolls. The intent supplies the keyword and the city, and changeChoose starts
 * every fresh search: it shows a progress dialog, sets pageNum back to 1 and asks the presenter
 * for the list. The presenter answers through resetList or noData, and calls showDemandSelector
 * after getDemandList so the user can pick demands from a popup. The city comes back from
 * AddressSelectorActivity through onActivityResult. Tapping the top bar reopens the search screen,
 * a SearchFinishEvent closes this screen, and tapping a job opens its detail URL in
 * WebViewActivity.
 */
package com.evdanix.recruit.ui.result.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.api.OnItemClickListener;
import com.evdanix.recruit.entity.RecruitJobEntity;
import com.evdanix.recruit.entity.SearchFinishEvent;
import com.evdanix.recruit.entity.SelectorDemandEntity;
import com.evdanix.recruit.ui.address.AddressSelectorActivity;
import com.evdanix.recruit.ui.demand.adapter.SelectListener;
import com.evdanix.recruit.ui.home.adapter.RecruitAdapter;
import com.evdanix.recruit.ui.search.SearchRecruitActivity;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DemandSelectorPopup;
import unnamed.RecruitResultPresenter;
import unnamed.RecruitShareUtils;

/**
 * Description：搜索成功结果界面
 */
public class SearchResultActivity extends DActivity implements OnItemClickListener, SearchResultView {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView searchKeyView;
    TextView cityView;
    TextView askView;
    ImageView cityArrow;
    ImageView askArrow;
    View topLine;
    View topBg;

    private RecruitAdapter adapter;
    //工作地点和诉求选择器的id
    //Id等于-1表示没有
    private int cityId = -1;
    private int demandId = -1;
    private int subDemandId = -1;

    /**
     * Replaced in initDataAfterView by the intent extra, which is null when the extra is absent.
     * Every list request sends it.
     */
    private String searchKey = "";

    /**
     * The backing list shared with the adapter. resetList clears it and appends to it in place, so
     * the adapter sees the changes after notifyDataSetChanged.
     */
    private List<Object> jobs;

    /**
     * The page the next request asks for. For example, changeChoose sets it to 1, and resetList
     * clears the list and moves it to 2. Load-more then asks for 2, appends the result and moves
     * it to 3. noData leaves it unchanged.
     */
    private int pageNum = 1;
    private RecruitResultPresenter presenter;
    /**
     * Created early, and changeChoose creates it again if it is ever null. resetList and noData
     * dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.recruit_activity_search_result_layout;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RecruitResultPresenter(this);
        progressDialog = new ProgressDialog();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) FBIA(R.id.smart_refresh);
        recyclerView = (RecyclerView) FBIA(R.id.rlv_recruit);
        searchKeyView = (TextView) FBIA(R.id.tv_search_key);
        cityView = (TextView) FBIA(R.id.tv_city);
        askView = (TextView) FBIA(R.id.tv_ask);
        cityArrow = (ImageView) FBIA(R.id.iv_city_down);
        askArrow = (ImageView) FBIA(R.id.iv_ask_down);
        topLine = FBIA(R.id.view_top_line);

        initLoadingView(R.id.loading_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//关闭滑动到边缘的效果
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Looked up here rather than in findView, but it must still be set before initListener
        // binds clicks to it.
        topBg = FBIA(R.id.view_top_bg);
        topBg.setBackground(ToolUtils.setDrawable(16, 0, R.color.cl_f6f6f6, R.color.cl_f6f6f6));

        // The list must exist before the adapter is built on it.
        jobs = new ArrayList<>();
        adapter = new RecruitAdapter(this, jobs, this, null);
        recyclerView.setAdapter(adapter);

        // Load-more reuses the current filters and pageNum as left by the last resetList. Unlike
        // changeChoose, it shows no progress dialog and does not reset the page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多获取岗位列表
                presenter.getListByNet(cityId, -1L, -1L, demandId, subDemandId, pageNum, searchKey);
            }
        });
    }

    @Override
    public void initDataAfterView() {
        //获取搜索关键字
        searchKey = getIntent().getStringExtra("searchKey");
        // Only a key that passes checkString is shown, otherwise the view keeps its layout text.
        if (ToolUtils.checkString(searchKey)) {
            searchKeyView.setText(searchKey);
        }

        int addressId = getIntent().getIntExtra("addressId", -1);
        String addressName = getIntent().getStringExtra("addressName");
        // The name decides, not the id. For example, addressId 5 with no addressName still gives
        // cityId -1 and shows 全国.
        if (!ToolUtils.checkString(addressName)) {
            this.cityId = -1;
            cityView.setText("全国");
        } else {
            this.cityId = addressId;
            cityView.setText(addressName);
        }

        // Starts the first search with the filters set above.
        changeChoose();
    }

    /**
     * These views are bound with this activity as the listener, and onClick dispatches on their
     * ids.
     */
    @Override
    public void initListener() {
        //返回
        BindingClickHelper.clicks(FBIA(R.id.iv_back),this);
        //城市选择
        BindingClickHelper.clicks(FBIA(R.id.rl_choose_city),this);
        //岗位选择
        BindingClickHelper.clicks(FBIA(R.id.rl_choose_ask),this);
        //重新搜索
        BindingClickHelper.clicks(topBg,this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_choose_city) {
            // Only the city picker is blocked when offline. It shows a toast and returns before
            // opening the picker.
            if (!ToolUtils.hasNetWorkConection()) {
                SingleToastHelper.showCenterMessage(getString(R.string.recruit_net_error_tip));
                return;
            }
            Intent cityIntent = new Intent(SearchResultActivity.this, AddressSelectorActivity.class);
            // Passes the current city, which is -1 when none is chosen, so the picker can show the
            // previous choice.
            cityIntent.putExtra("lastCityId", cityId);
            // Request code 10 must match the check in onActivityResult.
            startActivityForResult(cityIntent, 10);
        } else if (id == R.id.rl_choose_ask) {
            // Nothing is shown yet. The popup appears only when the presenter calls
            // showDemandSelector with the lists.
            presenter.getDemandList();
        } else if (id == R.id.view_top_bg) {
            Intent intent = new Intent(this, SearchRecruitActivity.class);
            // Sends the current city, the visible city name and the keyword to the search screen
            // under these exact extra keys, which that screen must read by the same names.
            intent.putExtra("citiyId", cityId);
            intent.putExtra("cityName", cityView.getText().toString().trim());
            intent.putExtra("search_key", searchKey);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is applied, whatever the resultCode. A return without data
        // changes nothing, and a missing address_id becomes 0.
        if (requestCode == 10 && data != null) {
            int addressId = data.getIntExtra("address_id", 0);
            String addressName = data.getStringExtra("address_name");
            this.cityId = addressId;
            cityView.setText(addressName);
            // A new city restarts the search from page 1.
            changeChoose();
        }
    }

    /**
     * 诉求或者地址发生变化
     */
    private void changeChoose() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
        }
        progressDialog.show(getSupportFragmentManager(), "");
        // A fresh search always starts at page 1, so resetList replaces the list instead of
        // appending to it.
        pageNum = 1;
        presenter.getListByNet(cityId, -1L, -1L, demandId, subDemandId, pageNum, searchKey);
    }

    @Override
    public void resetList(List<RecruitJobEntity> result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Stops the load-more footer whether this page came from changeChoose or from load-more.
        refreshLayout.finishLoadMore();
        setLoadingLayoutState(1);
        // The first page clears the list; every page moves pageNum on to the next one.
        if (pageNum == 1) {//下拉成功后加入数据
            jobs.clear();
        }
        pageNum++;
        jobs.addAll(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noData() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        refreshLayout.finishLoadMore();

        // pageNum 1 means the current filters found nothing at all, so the empty state is shown
        // too. A later page only shows a toast and keeps the rows already loaded.
        if (pageNum == 1) {
            SingleToastHelper.showCenterMessage("暂时没有符合该搜索条件的职位");
            setLoadingLayoutState(2);
        } else {
            SingleToastHelper.showCenterMessage("没有更多符合该搜索条件的职位");
        }
    }

    @Override
    public void showDemandSelector(List<SelectorDemandEntity> demands, List<SelectorDemandEntity> subDemands) {
        // A new popup is built on each request, preset with the current demand and sub-demand.
        DemandSelectorPopup selectorPopup = new DemandSelectorPopup(this);
        selectorPopup.setData(demands, subDemands)
                .setLastSelect(demandId, subDemandId)
                .build()
                .showAsDropDown(topLine);

        // The demand tab is highlighted while the popup is open, and the dismiss listener below
        // restores the grey style.
        askView.setTextColor(ContextCompat.getColor(this, R.color.recruit_cl_core));
        askArrow.setImageResource(R.drawable.recruit_v4_3_recruit_arror_down_green);
        selectorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                askView.setTextColor(ContextCompat.getColor(SearchResultActivity.this, R.color.cl_333333));
                askArrow.setImageResource(R.drawable.recruit_v4_3_recruit_arror_down_grey);
            }
        });

        selectorPopup.setOnSelectListener(new SelectListener() {
            @Override
            public void onSelect(SelectorDemandEntity demandId, SelectorDemandEntity subDemandId) {
                int finalDemandId = demandId != null ? demandId.getId() : -1;
                int finalSubDemandId = subDemandId != null ? subDemandId.getId() : -1;
                SearchResultActivity.this.demandId = finalDemandId;
                SearchResultActivity.this.subDemandId = finalSubDemandId;
                changeChoose();
                Log.i(SearchResultActivity.this.tag, demandId + ":" + finalDemandId + "---------" + subDemandId + ":" + finalSubDemandId);
            }
        });
    }

    @Override
    public void OnItemClick(int position, Object o, int type) {
        // o is cast to RecruitJobEntity only under this type, so other click types never reach the
        // cast.
        if (type == 16716034) {//岗位列表点击
            RecruitJobEntity entity = (RecruitJobEntity) o;
            String url = RecruitShareUtils.jumpToJobDetail(entity.getSaId());
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Delivered on the main thread by EventBus, and closes this screen whenever a
     * SearchFinishEvent is posted while it is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchFinishEvent(SearchFinishEvent event) {
        finish();
    }
}
