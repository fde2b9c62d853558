/*
 * Wraps a shared BaseViewModel as a list item and reports item type 0, which sets it apart from
 * the sibling item that reports 1.
 */
package com.evdanix.bang.itemViewModel;

import com.evdanix.bangcore.base.BaseItemViewModel;
import com.evdanix.bangcore.base.BaseViewModel;

public class PostNoImgItemViewModel extends BaseItemViewModel<BaseViewModel> {


    public PostNoImgItemViewModel(BaseViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public Object getItemType() {
        return 0;
    }
}
