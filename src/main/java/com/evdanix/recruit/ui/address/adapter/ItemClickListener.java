/*
 * Callback reporting which adapter row was tapped, by its bound position.
 */
package com.evdanix.recruit.ui.address.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
