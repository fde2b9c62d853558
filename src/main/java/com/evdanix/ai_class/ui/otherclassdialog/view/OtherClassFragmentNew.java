/*
 * Shows one tab of other classes, chosen by pageTag from the fragment arguments: in-progress,
 * ended, or audit records. The list is backed by a shared classList. Arguments are read and the
 * presenter created before the view exists. The adapter is built in initView over that same list,
 * and setListData refills the list in place when the presenter answers. Tabs 0 and 1 load once
 * after the view is ready, while tab 2 reloads on every resume. A selection arrives as an EventBus
 * event, and the instance whose tag matches posts a jump event and opens either the offline cache
 * screen or OtherActivity.
 */
package com.evdanix.ai_class.ui.otherclassdialog.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.ui_new.course.view.other.OtherActivity;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.OtherClassAdapter;
import unnamed.OtherClassJumpEvent;
import unnamed.OtherClassSelection;
import unnamed.OtherClassPresenter;

public class OtherClassFragmentNew extends DFragment implements OtherClassView {
    private OtherClassAdapter adapter;

    private ListView listView;
    private LinearLayout emptyLayout;
    /**
     * Created once in initDataBeforeView and handed to the adapter. Afterwards it is only cleared
     * and refilled, never replaced, so the adapter keeps seeing the current rows.
     */
    private List<OtherClassBean> classList;
    private OtherClassPresenter presenter;
    /**
     * 0：进行中班级   1：已结束班级  2：旁听记录
     */
    private int pageTag = 0;
    private int classId;
    private int classTypeId;
    private long startDate;
    private int skuId;
    /**
     * 1 sends a selection to the offline cache screen; any other value opens OtherActivity.
     */
    private int jumpType;
    private String title;
    private String coverUrl;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_otherclass;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new OtherClassPresenter(this);
        // Missing arguments leave every field at its Java default (0 or null), so requests then go
        // out with zeros.
        if (getArguments() != null) {
            pageTag = getArguments().getInt("pageTag",0);
            classId = getArguments().getInt("classId");
            classTypeId = getArguments().getInt("classTypeId");
            startDate = getArguments().getLong("startDate");
            skuId = getArguments().getInt("skuId");
            jumpType = getArguments().getInt("jumpType");
            title = getArguments().getString("title");
            coverUrl = getArguments().getString("coverUrl");
        }
        classList = new ArrayList<OtherClassBean>();
    }

    @Override
    public void findView(View contextView, Bundle savedInstanceState) {
        emptyLayout = FBIF(R.id.ll_empty_layout);
        listView = FBIF(R.id.listView);
    }

    @Override
    public void initDataAfterView() {
        // The audit-record tab is loaded in onResume instead, so it is skipped here to avoid
        // requesting it twice on first display.
        if (pageTag != 2) {
            presenter.getSitInOnClasses(classTypeId, classId, startDate);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the audit records when the screen comes back from
        // another one.
        if (pageTag == 2) {
            presenter.getSitInOnClasses(classTypeId, classId, startDate);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView(View contextView, Bundle savedInstanceState) {
        // pageTag and skuId are fixed when the adapter is built, so initDataBeforeView must have
        // run first.
        adapter = new OtherClassAdapter(classList, pageTag,skuId);
        listView.setAdapter(adapter);
    }

    @Override
    public void setListData(OtherClassListBean notClassData) {
        // Content is shown first, and an empty section for the current tab then switches back to
        // the empty view. A pageTag outside 0 to 2 leaves the list unchanged but visible.
        showContent();
        if (pageTag == 0) {
            if (ToolUtils.checkList(notClassData.getClassIn())) {
                // Clearing before addAll replaces the previous load rather than appending to it;
                // for example, a second response with 3 rows leaves exactly 3.
                classList.clear();
                classList.addAll(notClassData.getClassIn());
                adapter.notifyDataSetChanged();
            } else {
                showEmptyView();
            }
        } else if (pageTag == 1) {
            if (ToolUtils.checkList(notClassData.getClassEnd())) {
                classList.clear();
                classList.addAll(notClassData.getClassEnd());
                adapter.notifyDataSetChanged();
            } else {
                showEmptyView();
            }
        } else if (pageTag == 2) {
            if (ToolUtils.checkList(notClassData.getAuditRecord())) {
                classList.clear();
                classList.addAll(notClassData.getAuditRecord());
                adapter.notifyDataSetChanged();
            } else {
                showEmptyView();
            }
        }
    }

    @Override
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread so it can start an activity. Priority 100 lets it receive the event
     * before lower-priority subscribers.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void itemClick(OtherClassSelection otherClassSelection) {
        if (otherClassSelection != null
                && otherClassSelection.getOtherClassBean() != null) {
            // Any subscribed tab receives every selection; comparing tags makes only the instance
            // whose tab matches the selection's tag navigate.
            if (pageTag == otherClassSelection.getPageTag()) {
                // The jump event is posted before navigating, whichever destination is chosen.
                EventBusHelper.post(new OtherClassJumpEvent());
                if (jumpType ==1) {
                    int id = 0;
                    if (otherClassSelection.getOtherClassBean() != null) {
                        id = otherClassSelection.getOtherClassBean().getClassId();
                    }
                    // Passes this fragment's classId together with the selected class bean.
                    AiClassHelper.jumpAddOfflineCacheActivity(activity, classId,null,otherClassSelection.getOtherClassBean());
                }else {
                    Intent toOtherIntent = new Intent(activity, OtherActivity.class);
                    // The extras carry this fragment's classId and the selected bean, under
                    // "classId" and "otherClassBean".
                    toOtherIntent.putExtra("classId", classId);
                    toOtherIntent.putExtra("otherClassBean", otherClassSelection.getOtherClassBean());
                    activity.startActivity(toOtherIntent);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // presenter is null only if initDataBeforeView never ran; removeView detaches this
        // fragment from it.
        if (presenter != null) {
            presenter.removeView();
        }
    }
}
