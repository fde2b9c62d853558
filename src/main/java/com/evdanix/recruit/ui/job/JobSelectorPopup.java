/*
 * Full-screen popup job picker with two lists: main job directions, and the positions of the
 * currently selected direction. Tapping a direction runs notifyData, which marks it in the main
 * adapter, stores it as selectedMainEntity and loads its positions into the sub adapter. Tapping a
 * position reports the pair to the JobSelectListener and dismisses. setData must come before
 * setLastSelect, which preselects by ids, and the popup is then shown below an anchor view.
 */
package com.evdanix.recruit.ui.job;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorJobEntity;
import com.evdanix.recruit.ui.job.adapter.JobMainAdapter;
import com.evdanix.recruit.ui.job.adapter.JobSubAdapter;
import com.evdanix.recruit.ui.job.adapter.JobItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class JobSelectorPopup extends PopupWindow {

    private RecyclerView mainRecycler;
    private RecyclerView subRecycler;
    private JobMainAdapter mainAdapter;
    private JobSubAdapter subAdapter;
    private View contentView;
    /**
     * Click positions from the main adapter index into this list, so it must be the same list the
     * adapter shows; setData updates both together.
     */
    private List<SelectorJobEntity> mainData = new ArrayList<>();
    private SelectorJobEntity selectedMainEntity;

    private JobSelectListener selectListener;


    public JobSelectorPopup(Context context) {
        super(context);
        // Inflated with no parent because the PopupWindow supplies its own container.
        contentView = LayoutInflater.from(context).inflate(R.layout.recruit_view_jobselector_layout, null);
        setContentView(contentView);
        init(context, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Gives the popup a partly transparent black backdrop (alpha 0x99).
        setBackgroundDrawable(new ColorDrawable(0x99000000));
    }


    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the popup is placed explicitly at the anchor's bottom edge in window
        // coordinates instead of using the default drop-down placement.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int y = location[1] + anchor.getHeight();
            // On API 25 and up the height is cut to the space below the anchor. For example, an
            // anchor top of 200 plus a height of 100 gives y = 300, and a content height of 1800
            // leaves 1500. The anchor's context must be an Activity for the cast.
            if (Build.VERSION.SDK_INT >= 25) {
                int h = ((Activity) anchor.getContext()).findViewById(android.R.id.content).getHeight();
                setHeight(h - y);
            }
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y);
        } else {
            super.showAsDropDown(anchor);
        }
    }

    private void init(Context context, View mView) {
        mainRecycler = mView.findViewById(R.id.rv_job_main);
        subRecycler = mView.findViewById(R.id.rv_job_sub);

        mainAdapter = new JobMainAdapter(context, mainData);
        // The sub list has no data until a direction is selected.
        subAdapter = new JobSubAdapter(context, null);

        mainRecycler.setLayoutManager(new LinearLayoutManager(context));
        subRecycler.setLayoutManager(new LinearLayoutManager(context));

        mainRecycler.setAdapter(mainAdapter);
        subRecycler.setAdapter(subAdapter);

        mainAdapter.setOnItemClickListener(new JobItemClickListener() {
            @Override
            public void onItemClick(final View itemView, int position) {
                notifyData(position);
            }
        });

        subAdapter.setOnItemClickListener(new JobItemClickListener() {
            @Override
            public void onItemClick(final View itemView, int position) {
                //确定及回调
                if (selectListener != null && selectedMainEntity != null) {
                    SelectorJobEntity.JobEntity jobEntity = selectedMainEntity.getDatas().get(position);
                    selectListener.onSelect(selectedMainEntity, jobEntity);
                }
                dismiss();
            }
        });


    }

    public JobSelectorPopup setData(List<SelectorJobEntity> data) {
        mainData = data;
        mainAdapter.setData(mainData);
        return this;
    }

    /**
     * Flags the first direction whose id equals mainId and, inside it, the first position matching
     * subId. notifyData then loads the index the main adapter reports as selected, so setData must
     * already have supplied a list containing that index.
     */
    public JobSelectorPopup setLastSelect(int mainId, int subId) {
        if (mainData != null && !mainData.isEmpty()) {
            for (SelectorJobEntity mainEntity : mainData) {
                if (mainEntity.getId() == mainId) {
                    mainEntity.setSelect(true);
                    List<SelectorJobEntity.JobEntity> subEntities = mainEntity.getDatas();
                    if (subEntities != null && !subEntities.isEmpty()) {
                        for (SelectorJobEntity.JobEntity subEntity : subEntities) {
                            if (subEntity.getId() == subId) {
                                subEntity.setSelect(true);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
        notifyData(mainAdapter.getSelectIndex());
        return this;
    }


    public JobSelectorPopup setOnSelectListener(JobSelectListener listener) {
        selectListener = listener;
        return this;
    }


    private void notifyData(int index) {
        mainAdapter.notifyChanged(index);
        // index must be valid for mainData, otherwise get throws.
        selectedMainEntity = mainData.get(index);
        if (selectedMainEntity != null) {
            List<SelectorJobEntity.JobEntity> subData = selectedMainEntity.getDatas();
            subAdapter.setData(subData);
            subAdapter.notifyDataSetChanged();
        }
    }
}
