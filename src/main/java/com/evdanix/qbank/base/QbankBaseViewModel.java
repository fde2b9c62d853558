/*
 * Holds the two LiveData streams that the base activity and fragment observe: integer loading
 * states set by the methods below, and toast text.
 */
package com.evdanix.qbank.base;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

public class QbankBaseViewModel extends ViewModel {

    /**
     * 加载动画状态
     * 1：显示，2：显示可取消，3：隐藏，4：显示内容，5：显示网络错误，6：显示空数据
     */
    protected MediatorLiveData<Integer> loadingState = new MediatorLiveData<>();
    protected MediatorLiveData<String> toastMessage = new MediatorLiveData<>();

    public void showLoadingProgress() {
        // setValue must run on the main thread; LiveData throws if it is called from a background
        // thread.
        loadingState.setValue(1);
    }

    public void showLoadingProgressAllowCancel() {
        loadingState.setValue(2);
    }

    public void hideLoadingProgress() {
        loadingState.setValue(3);
    }

    public void showContentView() {
        loadingState.setValue(4);
    }

    public void showNetErrorView() {
        loadingState.setValue(5);
    }

    public void showEmptyView() {
        loadingState.setValue(6);
    }

    public void showToast(String msg) {
        toastMessage.setValue(msg);
    }
}
