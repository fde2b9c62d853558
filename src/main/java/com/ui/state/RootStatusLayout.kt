package com.ui.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout

/**
 * The root that a StatusLayoutManager puts around a screen's content: it holds the content and, made on first
 * use, the loading view and the network-error, empty and error views (from their ViewStubs), and shows one of them
 * at a time. A tap on a state's retry view (or the common retry view) calls the OnRetryListener.
 */
class RootStatusLayout(context: Context) : FrameLayout(context) {
    private var manager: StatusLayoutManager? = null
    private var onRetryListener: OnRetryListener? = null
    private var loadingView: View? = null
    private var transY = 0f

    fun setStatusManager(statusManager: StatusLayoutManager) {
        manager = statusManager
        val content = statusManager.mContentLayoutView
            ?: if (statusManager.mContentLayoutResId != 0) {
                LayoutInflater.from(context).inflate(statusManager.mContentLayoutResId, this, false)
            } else null
        if (content != null) {
            statusManager.mContentLayoutView = content
            addView(content)
        }
        statusManager.mNetworkErrorVs?.let { addView(it) }
        statusManager.mEmptyDataVs?.let { addView(it) }
        statusManager.mErrorVs?.let { addView(it) }
    }

    fun setOnRetryListener(listener: OnRetryListener?) {
        onRetryListener = listener
    }

    fun setTransY(transY: Float) {
        this.transY = transY
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child !== manager?.mContentLayoutView) child.translationY = transY
        }
    }

    fun showContent() = show(manager?.mContentLayoutView)

    fun showLoading() {
        val m = manager ?: return
        if (loadingView == null && m.mLoadingLayoutResId != 0) {
            loadingView = LayoutInflater.from(context).inflate(m.mLoadingLayoutResId, this, false)
            addView(loadingView)
        }
        show(loadingView)
    }

    fun showNetWorkError() {
        val m = manager ?: return
        m.mNetworkErrorView = inflate(m.mNetworkErrorVs, m.mNetworkErrorView, m.mNetWorkErrorRetryViewId)
        show(m.mNetworkErrorView)
    }

    fun showEmptyData() {
        val m = manager ?: return
        m.mEmptyDataView = inflate(m.mEmptyDataVs, m.mEmptyDataView, m.mEmptyDataRetryViewId)
        show(m.mEmptyDataView)
    }

    fun showError() {
        val m = manager ?: return
        m.mErrorView = inflate(m.mErrorVs, m.mErrorView, m.mErrorRetryViewId)
        show(m.mErrorView)
    }

    /** The state's view, inflated from its stub the first time, with its retry view wired. */
    private fun inflate(stub: ViewStub?, made: View?, retryViewId: Int): View? {
        if (made != null || stub == null) return made
        val view = stub.inflate()
        view.translationY = transY
        val retryId = if (retryViewId != 0) retryViewId else manager?.mRetryViewId ?: 0
        val retry = if (retryId != 0) view.findViewById<View>(retryId) else null
        (retry ?: view).setOnClickListener { onRetryListener?.onRetry() }
        return view
    }

    private fun show(target: View?) {
        val m = manager ?: return
        for (view in listOf(m.mContentLayoutView, loadingView, m.mNetworkErrorView, m.mEmptyDataView, m.mErrorView)) {
            view?.visibility = if (view === target) View.VISIBLE else View.GONE
        }
    }
}
