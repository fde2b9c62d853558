/*
 * Base screen for fragments. onCreateView inflates the shared outer layout, and onViewCreated
 * fills its BaseOuterLayer with the subclass layout before calling handleView() and then
 * business(). The host activity is captured on attach and read through mContext, and EventBus
 * registration spans onAttach to onDetach. Retrofit calls passed to addRetrofitCall are cancelled
 * in onDestroy, and loading and empty states go through the outer layer found in the fragment's
 * current view.
 */
package com.evdanix.duiba.duiabang_core.baseui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.evdanix.duiba.duiabang_core.R
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.BaseOuterLayer
import com.evdanix.duiba.duiabang_core.view.LoadingDialog
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxFragment

import retrofit2.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : RxFragment(), ClickHandler{

    /**事件接收
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    fun onEvent(event: String) {}

    var mRootView: View? = null

    /**
     * Resolved once on first read and kept after that. Reading it before the fragment is attached
     * throws from the !!.
     */
    val mContext: Activity by lazy { currentActivity!! }

    var currentActivity: Activity? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Refreshes the host reference, but mContext keeps whatever value it resolved first.
        currentActivity = this.activity
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The framework's onAttach(Context) forwards to this overload when the host is an
        // activity, so currentActivity is set before the EventBus registration there.
        currentActivity = activity
    }

    abstract fun setLayoutRes(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("BaseFragment", "onCreate " + this.javaClass.simpleName + " " + tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.duiabang_activity_base, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bse = view.findViewById<BaseOuterLayer>(R.id.baseOutLayer)
        // Uses mContext, so the fragment must be attached. The subclass hooks only run after their
        // layout is inside the outer layer.
        bse?.setContentView(mContext, setLayoutRes())
        handleView()
        business()
    }


    override fun onPause() {
        Log.d("BaseFragment", "onPause " + this.javaClass.simpleName + " " + tag)
        super.onPause()
    }

    override fun onResume() {
        Log.d("BaseFragment", "onResume " + this.javaClass.simpleName + " " + tag)
        super.onResume()
    }

    override fun onDestroy() {
        Log.d("BaseFragment", "onDestroy " + this.javaClass.simpleName + " " + tag)
        super.onDestroy()
        // Cancellation follows super.onDestroy(), so pending requests stop when the fragment
        // itself is destroyed, not when only its view goes.
        cancelRetrofitCall()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    abstract fun handleView()

    abstract fun business()


    /**
     * Retrofit cancel集合
     */
    internal var retrofitCall: MutableList<Call<*>>? = null

    /**
     * Null calls are ignored, and the list is created on first use.
     */
    fun addRetrofitCall(call: Call<*>?) {
        if (call == null) return
        if (retrofitCall == null) retrofitCall = ArrayList()
        retrofitCall?.add(call)
    }

    /**
     * cancel Retrofit
     */
    protected fun cancelRetrofitCall() {
        // Calls already cancelled are skipped; a null or empty list does nothing.
        retrofitCall?.takeIf { it.isNotEmpty() }?.forEach {
            if (it != null && !it.isCanceled()) {
                it.cancel()
            }
        }
    }

    fun showEmpty(symbol: BaseSubstituteEnum, onClickAnswer: ((BaseSubstituteEnum) -> Unit)? = null) {
        // Both loading symbols show the same page-level loading state. Other symbols reach the
        // outer layer only while the fragment has a view, and are dropped otherwise.
        if (symbol == BaseSubstituteEnum.loading) {
            showProgress()
        } else if (symbol == BaseSubstituteEnum.loadingwithpage) {
            showProgress()
        } else {
            val v = view?.findViewById<BaseOuterLayer>(R.id.baseOutLayer)
            v?.run {
                v?.showEmptyUi(symbol, onClickAnswer)
            }

        }
    }

    fun getCurrentContext(): Context = mContext

    /** getCurrentContext() and mRootView as the subclasses read them. */
    val currentContext: Context?
        @JvmName("currentContext") get() = getCurrentContext()

    /**
     * Renamed on the JVM because mRootView already has a getter named getMRootView; currentContext
     * above is renamed for the same reason, since its getter would clash with getCurrentContext().
     */
    @JvmName("rootView")
    fun getMRootView(): View? = mRootView

    fun dismissEmpty() {
        val v = view?.findViewById<BaseOuterLayer>(R.id.baseOutLayer)
        v?.run {
            v?.dismissEmptyUi()
        }
        hideProgress()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each attach registers unless already registered, and onDetach undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    var mProgressDialog: LoadingDialog? = null
    fun showProgress() {
        val mOuterRoot = view?.findViewById<BaseOuterLayer>(R.id.baseOutLayer)
        // Throws from the !! when the fragment has no view, for example before onViewCreated or
        // after onDestroyView.
        mOuterRoot!!.showEmptyUi(BaseSubstituteEnum.loadingwithpage, null)
    }

    fun hideProgress() {
        mProgressDialog?.let {
            if (it.isShowing()) {
                try {
                    mProgressDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val mOuterRoot = view?.findViewById<BaseOuterLayer>(R.id.baseOutLayer)
        // Unlike showProgress, a missing view is tolerated and simply leaves nothing to clear.
        if (mOuterRoot != null) {
            mOuterRoot.dismissEmptyUi()
            return
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
