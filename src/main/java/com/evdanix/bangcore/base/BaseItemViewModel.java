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
}
