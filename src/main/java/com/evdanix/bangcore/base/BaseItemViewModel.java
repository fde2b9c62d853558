package com.evdanix.bangcore.base;

import androidx.annotation.NonNull;

/**
 * The view model of one list item; it reaches its screen through viewModel.
 */
public class BaseItemViewModel<VM extends BaseViewModel> {

    protected VM viewModel;

    public BaseItemViewModel(@NonNull VM viewModel) {
        this.viewModel = viewModel;
    }

    /** The type of this item among the rows of a list with several row layouts. */
    public Object getItemType() {
        return null;
    }
}
