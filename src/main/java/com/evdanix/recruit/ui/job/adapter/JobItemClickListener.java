package com.evdanix.recruit.ui.job.adapter;

import com.evdanix.tool_core.utils.BaseRecyclerAdapter;

/**
 * A tap on a row of the job selector's lists (the row's view and its position).
 */
public interface JobItemClickListener extends BaseRecyclerAdapter.OnItemClickListener {
}
