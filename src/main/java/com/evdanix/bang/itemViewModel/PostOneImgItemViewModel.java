/*
 * Wraps a shared BaseViewModel as a list item and reports item type 1, which sets it apart from
 * the sibling item that reports 0.
 */
package com.evdanix.bang.itemViewModel;

import com.evdanix.bangcore.base.BaseItemViewModel;
import com.evdanix.bangcore.base.BaseViewModel;

public class PostOneImgItemViewModel extends BaseItemViewModel<BaseViewModel> {


    public PostOneImgItemViewModel(BaseViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public Object getItemType() {
        return 1;
    }

}
