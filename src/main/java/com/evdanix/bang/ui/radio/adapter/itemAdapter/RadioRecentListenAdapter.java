/*
 * Shows exactly six newbang_item_radio rows whatever the size of the given string list, since
 * getItemCount is fixed and convert binds nothing.
 */
package com.evdanix.bang.ui.radio.adapter.itemAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.bang.R;

import java.util.List;

public class RadioRecentListenAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RadioRecentListenAdapter(List<String> data) {
        super(R.layout.newbang_item_radio, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

    @Override
    public int getItemCount() {
        return 6;
    }
}
