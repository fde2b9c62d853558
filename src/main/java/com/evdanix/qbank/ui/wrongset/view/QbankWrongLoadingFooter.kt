/*
 * A pull-up load-more footer that switches among four states, each showing at most one of three
 * lazily inflated parts: a loading row, an end-of-list row and a network-error row. Callers drive
 * it through setState. Each state hides the other two parts, inflates its own ViewStub on first
 * use and keeps that inflated view for later switches.
 */
package com.evdanix.qbank.ui.wrongset.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.qbank.R

/**
 *@描述    上拉加载更多footer view
 */
class QbankWrongLoadingFooter : RelativeLayout {
    /**
     * Normal hides every part, and each of the other three states shows only its own part.
     */
    enum class State {
        Normal,
        TheEnd,
        Loading,
        NetWorkError
    }

    /**
     * Each part stays null until the matching state inflates its stub, so every access is either
     * null-checked or comes after that inflation.
     */
    private var mLoadingView: View? = null
    private var mNetworkErrorView: View? = null
    private var mTheEndView: View? = null

    private var mLoadingProgress: ProgressBar? = null
    private var mLoadingText: TextView? = null

    protected var mState = State.Normal

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    fun init(context: Context) {
        // Puts the layout holding the three ViewStubs directly into this view; setState later
        // finds the stubs here by id.
        View.inflate(context, R.layout.nqbank_wrong_common_list_footer, this)
        setOnClickListener(null)
        setState(State.Normal, true)
    }

    fun getState(): State {
        return mState
    }

    fun setState(status: State) {
        setState(status, true)
    }

    /**
     * showView only decides whether the chosen state's part is visible. A call with the state
     * already held returns at once, so changing only showView does nothing. For example, a first
     * setState(Loading, false) inflates the loading stub, hides it and sets its progress bar
     * visible.
     */
    fun setState(status: State, showView: Boolean) {
        if (mState == status) return
        mState = status
        when (status) {
            State.Normal -> {
                setOnClickListener(null)
                if (null != mLoadingView) {
                    mLoadingView!!.visibility = GONE
                }
                if (null != mTheEndView) {
                    mTheEndView!!.visibility = GONE
                }
                if (null != mNetworkErrorView) {
                    mNetworkErrorView!!.visibility = GONE
                }
            }
            State.Loading -> {
                setOnClickListener(null)

                if (null != mTheEndView) {
                    mTheEndView!!.visibility = GONE
                }
                if (null != mNetworkErrorView) {
                    mNetworkErrorView!!.visibility = GONE
                }

                // A ViewStub can be inflated only once, so later switches reuse the stored view
                // instead of looking the stub up again.
                if (null == mLoadingView) {
                    val vs =
                        findViewById<View>(R.id.qbank_wrong_footer_loading_viewstub) as ViewStub
                    mLoadingView = vs.inflate()
                    mLoadingProgress =
                        mLoadingView!!.findViewById<View>(R.id.qbank_wrong_footer_loading_progress) as ProgressBar
                    mLoadingText =
                        mLoadingView!!.findViewById<View>(R.id.qbank_wrong_footer_loading_text) as TextView
                } else {
                    mLoadingView!!.visibility = VISIBLE
                }
                // When showView is false, this assignment overrides the VISIBLE set in the else
                // branch.
                mLoadingView!!.visibility = if (showView) VISIBLE else GONE
                mLoadingProgress!!.visibility = VISIBLE
            }
            State.TheEnd -> {
                setOnClickListener(null)
                if (null != mLoadingView) {
                    mLoadingView!!.visibility = GONE
                }
                if (null != mNetworkErrorView) {
                    mNetworkErrorView!!.visibility = GONE
                }
                if (null == mTheEndView) {
                    val vs =
                        findViewById<View>(R.id.qbank_wrong_footer_end_viewstub) as ViewStub
                    mTheEndView = vs.inflate()
                } else {
                    mTheEndView!!.visibility = VISIBLE
                }
                mTheEndView!!.visibility = if (showView) VISIBLE else GONE
            }
            State.NetWorkError -> {
                // Unlike the other states, this branch leaves the click listener in place, so any
                // listener a caller set on the footer stays active while the error shows.
                if (null != mLoadingView) {
                    mLoadingView!!.visibility = GONE
                }
                if (null != mTheEndView) {
                    mTheEndView!!.visibility = GONE
                }
                if (null == mNetworkErrorView) {
                    val vs =
                        findViewById<View>(R.id.qbank_wrong_footer_network_error_viewstub) as ViewStub
                    mNetworkErrorView = vs.inflate()
                } else {
                    mNetworkErrorView!!.visibility = VISIBLE
                }
                mNetworkErrorView!!.visibility = if (showView) VISIBLE else GONE
            }
        }
    }
}
