/*
 * Reports to subclasses when the fragment is visible for the first time and each time visibility
 * changes, using the pager-style setUserVisibleHint signal. A hint can arrive before the view
 * exists. Such a hint is ignored, and onViewCreated replays the current hint once the view is
 * stored. All flags are reset in onCreate and onDestroy, so each new lifecycle starts with "first
 * visible" pending. A hidden state is reported only after a matching visible report.
 */
package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {
    protected View contentView;
    /**
     * Set once a visible state has been reported, so a hide is sent only after a show, never twice
     * in a row.
     */
    private boolean isVisibleHandled;
    private boolean isFirstVisible;  //是否第一次可见
    private boolean useCachedView;   //使用缓存

    /**
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // With no view yet, the hint is dropped here; onViewCreated reads getUserVisibleHint later
        // and delivers it.
        if (contentView == null) {
            return;
        }
        if (isFirstVisible && isVisibleToUser) {  //如果是第一次可见且可见
            onFirstVisible();
            isFirstVisible = false;
        }
        if (isVisibleToUser) { //可见
            onVisibilityChanged(true);
            isVisibleHandled = true;
        } else {
            // Example: the hints false, true, false give exactly one visible report and then one
            // hidden report; the leading false reports nothing.
            if (isVisibleHandled) {
                isVisibleHandled = false;
                onVisibilityChanged(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting here ensures the first-visible and handled flags start fresh for this
        // instance.
        initVariable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each created view is stored. contentView is reset only in onDestroy, so a view recreated
        // after onDestroyView replaces it but does not rerun the first-visible logic.
        boolean firstView = contentView == null;
        contentView = view;
        // Only the first view of a lifecycle replays the hint; later recreated views rely on
        // setUserVisibleHint calls.
        if (firstView) {
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFirstVisible();
                    isFirstVisible = false;
                }
                onVisibilityChanged(true);
                isVisibleHandled = true;
            }
        }
        //useCachedView: 为true, 如果contentview 存在, 则使用已存在的
        super.onViewCreated(useCachedView ? contentView : view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reset clears contentView and re-arms onFirstVisible in case the same instance is
        // created again.
        initVariable();
    }

    private void initVariable() {
        isFirstVisible = true;
        isVisibleHandled = false;
        contentView = null;
        useCachedView = true;
    }

    /**
     * @return Contentview
     */
    public View getContentView() {
        return contentView;
    }

    protected <T extends View> T findView(int resId) {
        // getContentView is null before onViewCreated and after onDestroy, so a call at those
        // times throws NullPointerException.
        return getContentView().findViewById(resId);
    }

    /**
     * @return 布局文件Id
     */
    protected abstract int getLayoutId();

    /**
     * 第一次可见时回调
     */
    protected void onFirstVisible() {
    }

    /**
     * 可见回调
     */
    protected void onVisibilityChanged(boolean isVisibleToUser) {
    }

}
