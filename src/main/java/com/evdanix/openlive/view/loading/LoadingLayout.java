/*
 * Frame layout that overlays one status view at a time, either a loading view or an exception view
 * for load errors, no data or no network, on top of its other children. mContentViewCache holds
 * the current overlay. Each show method removes it before adding and recording a new one, so
 * overlays never pile up, and endLoadding or release takes it away.
 */
package com.evdanix.openlive.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdanix.openlive.R;

public class LoadingLayout extends FrameLayout {
    /**
     * Any layout id of zero or below, including this value, selects the built-in exception layout.
     */
    public final static int DEFAULT_VIEW_ID = -1;
    View mContentViewCache = null;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public void startLoadding() {
        startLoadding("加载中...");
    }

    public void startLoadding(String message) {
        removeView(mContentViewCache);


        // Inflating against this layout gives the view matching layout params without attaching
        // it; addView then attaches it explicitly.
        View relativeLayout = LayoutInflater.from(getContext()).inflate(R.layout.ol_loadding_layout, this, false);
        TextView textView = relativeLayout.findViewById(R.id.cet_loadding_text_tv);
        textView.setText(message);
        this.addView(relativeLayout);
        mContentViewCache = relativeLayout;
    }

    public void endLoadding() {
        if (mContentViewCache != null) {
            removeView(mContentViewCache);
        }
    }


    /**
     * 显示加载错误
     */
    public void showLoaddingError() {
        showLoaddingError("加载失败");
    }

    public void showLoaddingError(String text) {
        showLoaddingError(text, DEFAULT_VIEW_ID);
    }

    public void showLoaddingError(int layoutId) {
        showLoaddingError("加载失败", layoutId);
    }

    public void showLoaddingError(String text, int layoutId) {
        addExceptionView(text, layoutId);
    }



    public void showNoData(int drawableResourceId) {
        showNoData("无数据", drawableResourceId);
    }

    public void showNoData(String text, int drawableResourceId) {
       addExceptionView(text, drawableResourceId);
    }

    /**
     * 默认无数据视图
     */
    public void showNoData() {
        showNoData("无数据");
    }

    public void showNoData(String text) {
        showNoData(text, DEFAULT_VIEW_ID);
    }

    public void showNoNet() {
        showNoNet("无网络");
    }

    public void showNoNet(String text) {
        addExceptionView(text);
    }


    public void release() {
        removeView(mContentViewCache);
    }

    private void addExceptionView(String text) {
        addExceptionView(text, DEFAULT_VIEW_ID);
    }

    private void addExceptionView(String text, int layoutId) {
        removeView(mContentViewCache);
        View layout;
        // A custom layout must contain a TextView with id cet_loadding_exception_text_tv, or
        // findViewById returns null and setText fails.
        if (layoutId > 0) {
            layout = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        } else {
            layout = LayoutInflater.from(getContext()).inflate(R.layout.ol_loadding_exception_layout, this, false);
        }
        TextView tv = layout.findViewById(R.id.cet_loadding_exception_text_tv);
        tv.setText(text);
        this.addView(layout);
        mContentViewCache = layout;
    }



}
