/*
 * Callback for a tapped row, given its view and adapter position.
 */
package com.evdanix.recruit.ui.demand.adapter;

import android.view.View;

public interface ItemClickListener {
    /**
     * describe：点击回调
     */
    void onItemClick(View view, int position);

}
