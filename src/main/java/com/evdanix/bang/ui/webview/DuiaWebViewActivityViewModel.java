/*
 * Holds no state or logic of its own; both constructors pass the Application, and optionally a
 * BangRepository, straight to BaseViewModel.
 */
package com.evdanix.bang.ui.webview;

import android.app.Application;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bangcore.base.BaseViewModel;

public class DuiaWebViewActivityViewModel extends BaseViewModel<BangRepository> {


    public DuiaWebViewActivityViewModel(Application application) {
        super(application);
    }

    public DuiaWebViewActivityViewModel(Application application, BangRepository model) {
        super(application, model);
    }

}
