package com.evdanix.bangcore.base;

import androidx.annotation.NonNull;

/**
 * The item view model of the radio lists (a BaseItemViewModel).
 */
public class ShareCallback<VM extends BaseViewModel> extends BaseItemViewModel<VM> {

    public ShareCallback(@NonNull VM viewModel) {
        super(viewModel);
    }
}
