/*
 * Row-tap callback the records adapter fires with the tapped view and its position.
 */
package com.evdanix.recruit.ui.records.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int pos);
}
