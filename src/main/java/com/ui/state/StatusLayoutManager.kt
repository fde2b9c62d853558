/*
 * Builds a status-switching container around a screen: the nested Builder collects layout resource
 * ids, retry view ids, a content view and a retry listener, and build() hands them to the manager.
 * The manager copies every builder value once, then creates a RootStatusLayout that is given the
 * manager and the listener. Each show and setTransY call is forwarded to that layout, which owns
 * the actual state switching. Configure the Builder fully before calling build(), since later
 * builder changes are not seen.
 */
package com.ui.state

import android.content.Context
import android.view.View
import android.view.ViewStub

class StatusLayoutManager(builder: Builder) {

    var mContext: Context

    var mNetworkErrorVs: ViewStub? = null
    var mNetworkErrorView: View? = null
    var mNetWorkErrorRetryViewId: Int = 0

    var mEmptyDataVs: ViewStub? = null
    var mEmptyDataView: View? = null
    var mEmptyDataRetryViewId: Int = 0

    var mErrorVs: ViewStub? = null
    var mErrorView: View? = null
    var mErrorRetryViewId: Int = 0

    var mLoadingLayoutResId: Int = 0

    var mContentLayoutResId: Int = 0

    var mRetryViewId: Int = 0

    var mContentLayoutView: View? = null
    var mRootFrameLayout: RootStatusLayout? = null


    /**
     * Values are copied at construction only, so changing the Builder after build() does not
     * affect this manager.
     */
    init {
        mContext = builder.context

        mNetworkErrorVs = builder.netWorkErrorVs
        mNetWorkErrorRetryViewId = builder.netWorkErrorRetryViewId

        mEmptyDataVs = builder.emptyDataVs
        mEmptyDataRetryViewId = builder.emptyDataRetryViewId

        mErrorVs = builder.errorVs
        mErrorRetryViewId = builder.errorRetryViewId

        mLoadingLayoutResId = builder.loadingLayoutResId
        mContentLayoutResId = builder.contentLayoutResId
        mRetryViewId = builder.retryViewId
        mContentLayoutView = builder.contentLayoutView

        // A new root layout is made for each manager and passed this manager. The retry listener
        // stays null if the Builder's onRetryListener was never called.
        mRootFrameLayout = RootStatusLayout(mContext)
        mRootFrameLayout!!.setStatusManager(this)
        mRootFrameLayout!!.setOnRetryListener(builder.onRetryListener)
    }

    fun setTransY(transY: Float) {
        mRootFrameLayout?.setTransY(transY)
    }

    fun showLoading() {
        mRootFrameLayout?.showLoading()
    }

    fun showContent() {
        mRootFrameLayout?.showContent()
    }

    fun showEmptyData() {
        mRootFrameLayout?.showEmptyData()
    }

    fun showNetWorkError() {
        mRootFrameLayout?.showNetWorkError()
    }

    fun showError() {
        mRootFrameLayout?.showError()
    }

    /**
     * Returns the layout created in init. The non-null assertion throws only if the public
     * mRootFrameLayout field has since been set to null.
     */
    fun getRootLayout(): View {
        return mRootFrameLayout!!
    }


    /**
     * Every id defaults to 0 and every stub or view to null until its setter is called. Each
     * setter returns the same Builder so calls can be chained.
     */
    class Builder(val context: Context) {
        var netWorkErrorVs: ViewStub? = null
        var netWorkErrorRetryViewId: Int = 0
        var emptyDataVs: ViewStub? = null
        var emptyDataRetryViewId: Int = 0
        var errorVs: ViewStub? = null
        var errorRetryViewId: Int = 0

        var retryViewId: Int = 0

        var loadingLayoutResId: Int = 0
        var contentLayoutResId: Int = 0

        var contentLayoutView: View? = null
        var onRetryListener: OnRetryListener? = null


        fun loadingView(loadingLayoutResId: Int): Builder {
            this.loadingLayoutResId = loadingLayoutResId
            return this
        }

        /**
         * Each call makes a fresh ViewStub and only sets its layoutResource, without inflating it.
         * A second call replaces the earlier stub.
         */
        fun netWorkErrorView(layoutResId: Int): Builder {
            netWorkErrorVs = ViewStub(context)
            netWorkErrorVs!!.layoutResource = layoutResId
            return this
        }

        fun emptyDataView(layoutResId: Int): Builder {
            emptyDataVs = ViewStub(context)
            emptyDataVs!!.layoutResource = layoutResId
            return this
        }

        fun errorView(layoutResId: Int): Builder {
            errorVs = ViewStub(context)
            errorVs!!.layoutResource = layoutResId
            return this
        }

        fun contentView(contentLayoutView: View): Builder {
            this.contentLayoutView = contentLayoutView
            return this
        }

        fun contentViewResId(contentLayoutResId: Int): Builder {
            this.contentLayoutResId = contentLayoutResId
            return this
        }

        fun netWorkErrorRetryViewId(netWorkErrorRetryViewId: Int): Builder {
            this.netWorkErrorRetryViewId = netWorkErrorRetryViewId
            return this
        }


        fun emptyDataRetryViewId(emptyDataRetryViewId: Int): Builder {
            this.emptyDataRetryViewId = emptyDataRetryViewId
            return this
        }


        fun errorRetryViewId(errorRetryViewId: Int): Builder {
            this.errorRetryViewId = errorRetryViewId
            return this
        }

        /**
         * Kept separate from the per-state retry ids; both kinds are copied to the manager
         * unchanged.
         */
        fun retryViewId(retryViewId: Int): Builder {
            this.retryViewId = retryViewId
            return this
        }

        fun onRetryListener(onRetryListener: OnRetryListener): Builder {
            this.onRetryListener = onRetryListener
            return this
        }

        fun build(): StatusLayoutManager {
            return StatusLayoutManager(this)
        }

        companion object {

            @JvmStatic
            fun newBuilder(context: Context): Builder {
                return Builder(context)
            }
        }
    }
}
