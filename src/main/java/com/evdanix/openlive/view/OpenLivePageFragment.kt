/*
 * Shows a list of OpenLive items that a LivingListPresenter loads for the type read from the
 * fragment arguments, and swaps between the refreshable list and a loading layout as the presenter
 * reports each state. Item taps and subscribe taps are wrapped in action objects and passed along
 * a chain of LivingCallback handlers: the parent fragment, then the host context, then this
 * fragment. The walk stops at the first handler that returns true, and this fragment's own handler
 * runs the action and returns true. onCreateView must run before onActivityCreated, because
 * initView uses the views and mType set there.
 */
package com.evdanix.openlive.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evdanix.openlive.R
import com.evdanix.openlive.adapter.OpenLiveAdapter
import com.evdanix.openlive.base.BaseFragment
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.view.loading.LoadingLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import unnamed.LiveListContract
import unnamed.LiveUtil
import unnamed.LivingCallback
import unnamed.LivingJumper
import unnamed.LivingListPresenter
import unnamed.SubscribeCallback
import unnamed.Task

class OpenLivePageFragment : BaseFragment(), LivingCallback, LiveListContract.View2 {

    lateinit var mInflateView: View

    lateinit var mTodayLiveWarnTV: TextView
    lateinit var mRefreshView: SmartRefreshLayout
    lateinit var mLoadingLayout: LoadingLayout
    lateinit var mListRv: RecyclerView

    lateinit var mAdapter: OpenLiveAdapter

    /**
     * Mirrors the adapter's data; click positions index into this list, so loadData must keep it
     * in step with the adapter.
     */
    val mLiveListData: MutableList<OpenLive> = ArrayList()

    /**
     * Stays 1 unless the arguments carry another value; 1 is the only type that shows the warning
     * text.
     */
    var mType = 1

    /**
     * Set when a tapped item has states 0, and used up once in onResume.
     */
    private var mNeedRefresh = false

    lateinit var mPresenter: LivingListPresenter

    /**
     * Ordered handler chain; earlier entries get the first chance to claim an event.
     */
    val mCallbacks: MutableList<LivingCallback> = ArrayList()

    override fun onActivityCreated(savedInstanceState : Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()

        // The refresh and retry listeners set in initView read mPresenter only when they fire, so
        // creating it after initView is fine.
        mPresenter = LivingListPresenter(this, mType)
        mPresenter.start()

        // Clearing first keeps handlers from being added twice if onActivityCreated runs again.
        mCallbacks.clear()

        parentFragment?.apply {
            if (this is LivingCallback) {
                mCallbacks.add(this)
            }
        }

        with(hostContext) {
            if (this is LivingCallback) {
                mCallbacks.add(this)
            }
        }

        // Added last, and its handlers always return true, so a walk that no earlier handler
        // claims ends here.
        mCallbacks.add(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                    savedInstanceState: Bundle?): View? {
        mInflateView = inflater.inflate(R.layout.ol_fragment_open_live_page, container, false)
        mRefreshView = mInflateView.findViewById(R.id.cet_open_live_list_srl)
        mListRv = mInflateView.findViewById(R.id.cet_open_live_list_rv)
        mLoadingLayout = mInflateView.findViewById(R.id.cet_open_live_list_loading)
        mTodayLiveWarnTV = mInflateView.findViewById(R.id.cet_open_live_warn_tv)

        // With no arguments, or no value under the key, mType keeps 1.
        arguments?.apply {
            mType = getInt("TYPE_BUNDLE_KEY", 1)
        }

        return mInflateView
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset before refreshing, so one return to the page triggers exactly one
        // reload.
        if (mNeedRefresh) {
            mNeedRefresh = false
            mPresenter.refreshData(false)
        }
    }

    fun initView() {
        if (mType != 1){
            mTodayLiveWarnTV.visibility = View.GONE
        } else {
            mTodayLiveWarnTV.visibility = View.VISIBLE
        }
        mAdapter = OpenLiveAdapter(activity, true)
        mListRv.adapter = mAdapter
        mListRv.layoutManager = LinearLayoutManager(appContext)
        mRefreshView.setOnRefreshListener { mPresenter.refreshData(false) }
        // Tapping the loading layout refreshes with true, while pull-to-refresh passes false.
        mLoadingLayout.setOnClickListener { mPresenter.refreshData(true) }
        mAdapter.addOnItemClickListener(object : OnItemClickListener(), BaseQuickAdapter.OnItemClickListener{
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // Reads from mLiveListData rather than the adapter; both hold the same items
                // because loadData fills them from one list.
                val openLive = mLiveListData[position]

                val task = object: Task {
                    var isExecuted = false

                    override fun execute() {
                        if (isExecuted) {
                            return
                        }
                        // reload the list when the user comes back
                        if (openLive.states == 0) {
                            mNeedRefresh = true
                        }
                        LivingJumper.livingAutoJump(openLive)
                    }
                }

                // Each handler either claims the task by returning true, which ends the loop, or
                // passes it on to the next one.
                for (callback in mCallbacks) {
                    if (callback.onLiving(openLive, task)) {
                        break
                    }
                }

            }

        })
        mAdapter.setOnSubscribeClickListener(object: OpenLiveAdapter.OnSubscribeListener {
            override fun onSubscribe(openLive: OpenLive) {
                // Uses the same first-claim-wins walk as item taps.
                val subscribeAction = SubscribeAction(openLive)
                for (callback in mCallbacks) {
                    if (callback.onSubscribe(openLive, subscribeAction)) {
                        break
                    }
                }

            }
        })
    }

    /**
     * Both copies are replaced from the same list; an empty list clears both.
     */
    override fun loadData(videoListList: List<OpenLive>) {
        mLiveListData.clear()
        mLiveListData.addAll(videoListList)
        mAdapter.setNewData(videoListList)
    }

    /**
     * Hides the list while the spinner runs; unlike the other states, it does not finish the
     * pull-to-refresh.
     */
    override fun showLoading() {
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.startLoadding()
    }

    /**
     * Each final state stops the refresh indicator before hiding the list, so the pull gesture
     * cannot stay stuck.
     */
    override fun showEmpty() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.endLoadding()
        mLoadingLayout.showNoData()
    }

    override fun showFail() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.endLoadding()
        mLoadingLayout.showLoaddingError()
    }

    override fun showNoNet() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.endLoadding()
        mLoadingLayout.showNoNet()
    }

    override fun showContent() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.VISIBLE
        mLoadingLayout.endLoadding()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Default handler: runs the jump at once and claims the event.
     */
    override fun onLiving(openLive: OpenLive, livingAction: Task): Boolean {
        livingAction.execute()
        return true
    }

    override fun onSubscribe(openLive: OpenLive, subscribeAction: SubscribeCallback): Boolean {
        // Starts the subscription with a callback that ignores the outcome; SubscribeAction still
        // redraws the list.
        subscribeAction.execute(NoOpSubscribeCallback())
        return true
    }

    /**
     * Inner so that its result handler can reach mAdapter.
     */
    inner class SubscribeAction constructor(val openLive: OpenLive) : SubscribeCallback {

        override fun execute(subscribeLivingCallback: LiveUtil.SubscribeCallback) {
            LiveUtil.subscribeLiving(openLive, object: LiveUtil.SubscribeCallback {
                override fun onResult(resultCode: Int) {
                    // Any result code other than 4 redraws the whole list; the caller's callback
                    // is told every code.
                    if (resultCode != 4) {
                        mAdapter.notifyDataSetChanged()
                    }
                    subscribeLivingCallback.onResult(resultCode)
                }

                override fun onFail() {
                    subscribeLivingCallback.onFail()
                }
            })
        }

    }

    /**
     * Discards both the result and the failure.
     */
    private class NoOpSubscribeCallback : LiveUtil.SubscribeCallback {

        override fun onResult(resultCode: Int) {

        }

        override fun onFail() {

        }

    }

    companion object {

        /**
         * Stores the type under the same key that onCreateView reads, so the two strings must
         * match.
         */
        fun getInstance(type: Int) : OpenLivePageFragment{
            val args = Bundle()
            args.putInt("TYPE_BUNDLE_KEY", type)
            val fragment = OpenLivePageFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
