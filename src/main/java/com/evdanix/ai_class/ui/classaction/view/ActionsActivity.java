/*
 * Lists the class activities. On each resume, a presenter created on first use fetches them and
 * then calls back into this activity through the view interface to show loading, content, empty or
 * network-error states. Before fetched items reach the adapter, presenter.reSetActionsData
 * processes them together with the server time taken when the screen opened. The adapter is
 * created on the first non-empty result and refilled in place after that. Tapping an item either
 * registers the user through the presenter or opens that activity's detail page in a web screen.
 */
package com.evdanix.ai_class.ui.classaction.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.classaction.adapter.ClassActionsAdapter;
import com.evdanix.ai_class.ui.classaction.entity.ClassAction;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;

import java.util.List;

import pay.webview.PayWebActivity;

import unnamed.ClassActionContract;
import unnamed.ClassActionPresenter;

public class ActionsActivity extends DActivity
        implements ClassActionContract.ItemClickListener, ClassActionContract.ClassActionView {

    private TitleView titleView;
    public ProgressFrameLayout stateLayout;
    ClassActionsAdapter adapter;
    ClassActionPresenter presenter;
    RecyclerView recyclerView;
    /**
     * Server time in millis, taken once before the views are built and passed along with every
     * fetched list to reSetActionsData.
     */
    long openTime;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_banji_class_actions;
    }

    @Override
    public void initDataBeforeView() {
        // Uses ServerTimeHelper rather than the device clock, so the value follows server time.
        openTime = ServerTimeHelper.currentTimeMillis();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_action);
        recyclerView = (RecyclerView)FBIA(R.id.rlv_class_actions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // setHasFixedSize tells RecyclerView that changes to the items do not change the size of
        // the list view itself.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is built only once and then reused. getClassActions still runs on every
        // resume, so returning from the detail page refreshes the list.
        if(presenter  == null ){
            presenter = new ClassActionPresenter(this);
        }
        presenter.getClassActions();
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView
                .setBgColor(R.color.white)
                .setMiddleTv("课间活动",R.color.cl_333333)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        stateLayout=FBIA(R.id.state_layout);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void resetClassActions(List<ClassAction> mClassActions) {
        // The empty check applies to the list returned by reSetActionsData, not to the raw fetch,
        // so a non-empty fetch can still end in the empty state.
        List<ClassAction> actions = presenter.reSetActionsData(openTime, mClassActions);
        if(actions==null || actions.size()==0){
            //无数据
            nullClassActions();
        }else{
            //有数据
            if(adapter == null){
                // The first non-empty result creates the adapter with this activity as the item
                // click listener and attaches it.
                adapter = new ClassActionsAdapter(this,R.layout.ai_item_banji_classaciton,actions,this);
                recyclerView.setAdapter(adapter);
            }
            else{
                // Later results replace the contents of the adapter's own list in place and redraw
                // every row.
                adapter.getDatas().clear();
                adapter.getDatas().addAll(actions);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void nullClassActions() {
      // The empty state shows an icon and the text "暂无活动" and has no button listener.
      stateLayout.showEmpty(R.drawable.ai_v510_ic_def_empty,"暂无活动","",null);
    }

    @Override
    public void noNetClassActions() {
        stateLayout.showError(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Retry from the error view repeats the same fetch through the existing presenter.
                presenter.getClassActions();
            }
        });
    }

    @Override
    public void showWait() {
        stateLayout.showLoading();
    }

    @Override
    public void hideWait() {
        // Ends the loading state by switching the frame to its content view.
        stateLayout.showContent();
    }

    @Override
    public void OnItemClick(int position, Object obj, int type) {
        // When offline, a tap stops here with a centered toast, before any registration or
        // navigation happens.
        if (!NetWorkUtils.hasNetWorkConection(this)){
            SingleToastHelper.showCenterMessage("请检查网络状态");
            return;
        }
        ClassAction classAction = (ClassAction) obj;
        // Registration state is read from local preferences, keyed by the activity id and the user
        // id cast to int.
        if(classAction.getActionStatus()==1
                && !ClassPreferences.getActivityState(this,classAction.getId(),(int)UserInfoHelper.getUserId())){//进行中且未报名
            presenter.partakeActivity(this,classAction);
            return;
        }
        // Every other case, meaning a status other than 1 or an already registered user, opens the
        // detail URL in PayWebActivity. isShowJSDZ is added only when addressMark is 1, while
        // activityId is always passed.
        Intent intent = new Intent(this, PayWebActivity.class);
        intent.putExtra("url",UrlHostHelper.getActivityDetailUrl(classAction.getId()));
        if(classAction.getAddressMark() == 1){
            intent.putExtra("isShowJSDZ",true);
        }
        intent.putExtra("activityId",classAction.getId());
        startActivity(intent);
    }
}
