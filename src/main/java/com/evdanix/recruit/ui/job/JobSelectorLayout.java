/*
 * Inline two-step job picker. It lists main job directions, then the positions under the direction
 * tapped, in a single ListView whose adapter and click handler are swapped between the two steps.
 * Becoming visible always restarts at the main list. A final tap reports the chosen pair through
 * the JobSelectListener and hides the layout, which in turn triggers viewGone through
 * onVisibilityChanged. The tapped direction is kept in mainEntity so the sub step can read its
 * positions.
 */
package com.evdanix.recruit.ui.job;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorJobEntity;
import com.evdanix.recruit.ui.job.adapter.JobMainDialogAdapter;
import com.evdanix.recruit.ui.job.adapter.JobSubDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class JobSelectorLayout extends FrameLayout {

    private Context context;
    private JobSelectListener onSelectListener;

    private TextView tv_job_title;
    private TextView tv_job_footer;
    private ListView lv_job_content;

    /**
     * Replaced wholesale by setData. It is read only when showMain builds an adapter, so new data
     * appears the next time the main step is shown.
     */
    private List<SelectorJobEntity> mainData = new ArrayList<>();
    private SelectorJobEntity mainEntity;

    public JobSelectorLayout(Context context) {
        super(context);
        init(context);
    }

    public JobSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JobSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.recruit_dialog_jobselector_layout, this);
        tv_job_title = findViewById(R.id.tv_job_title);
        tv_job_footer = findViewById(R.id.tv_job_footer);
        lv_job_content = findViewById(R.id.lv_job_content);

        // The footer is visible only in the sub step and leads back to the main list.
        tv_job_footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMain();
            }
        });
    }

    public void setData(List<SelectorJobEntity> data) {
        mainData = data;
    }

    public void setOnSelectListener(JobSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also fires when an ancestor's visibility changes. INVISIBLE as well as GONE counts
        // as hidden and reports viewGone.
        if (visibility == View.VISIBLE) {
            showMain();
        } else {
            if (onSelectListener != null) {
                onSelectListener.viewGone();
            }
        }
    }

    private void showMain() {
        tv_job_title.setText("请先选择您的求职方向");
        tv_job_footer.setVisibility(GONE);
        final JobMainDialogAdapter adapter = new JobMainDialogAdapter(context, mainData);
        lv_job_content.setAdapter(adapter);
        lv_job_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mainEntity = mainData.get(i);
                if (mainEntity != null) {
                    // An id of -1 marks a direction with no second step. Its first position is
                    // reported directly, which requires getDatas to be non-empty.
                    if (mainEntity.getId() == -1) {
                        //无需二次选择
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(mainEntity, mainEntity.getDatas().get(0));
                        }
                        setVisibility(GONE);
                    } else {
                        // Marks the tapped row in the adapter, then switches the list to that
                        // direction's positions.
                        adapter.notifyChanged(i);
                        showSub();
                    }

                }
            }
        });
        // Scrolls so that the row the adapter reports as selected is in view.
        lv_job_content.setSelection(adapter.getSelectIndex());
    }


    private void showSub() {
        // Depends on mainEntity having been set by the main-step click just before.
        final List<SelectorJobEntity.JobEntity> subEntities = mainEntity.getDatas();
        tv_job_title.setText("请先选择您应聘的职位");
        tv_job_footer.setVisibility(VISIBLE);
        JobSubDialogAdapter adapter = new JobSubDialogAdapter(context, subEntities);
        lv_job_content.setAdapter(adapter);
        lv_job_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SelectorJobEntity.JobEntity subEntity = subEntities.get(i);
                if (onSelectListener != null) {
                    onSelectListener.onSelect(mainEntity, subEntity);
                }
                // Hiding triggers onVisibilityChanged, so the listener receives onSelect followed
                // by viewGone.
                setVisibility(GONE);
            }
        });
    }


    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        //可见时拦截所有悬停事件
        if (getVisibility() == VISIBLE) {
            return true;
        } else {
            return super.onInterceptHoverEvent(event);
        }
    }
}
