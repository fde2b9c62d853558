/*
 * A view model with no behaviour of its own: both constructors forward to BaseViewModel, and the
 * second also supplies a BangRepository as its model.
 */
package com.evdanix.bang.ui;

import android.app.Application;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bangcore.base.BaseViewModel;

public class RichTextViewModel extends BaseViewModel<BangRepository> {
    public RichTextViewModel(Application application) {
        super(application);
    }

    public RichTextViewModel(Application application, BangRepository model) {
        super(application, model);
    }
}
