/*
 * Base screen for activities. onCreate puts a shared outer layout in place and fills its
 * BaseOuterLayer with the subclass layout from setLayoutRes(). It then sets up the status bar,
 * registers with EventBus, and calls handleView() followed by business(). Loading and empty states
 * all go through that same BaseOuterLayer, so showEmpty, showProgress and the dismiss methods need
 * onCreate to have run first. Resume and pause report the page to the analytics and log APIs, and
 * destroy dismisses the progress dialog and unregisters from EventBus.
 */
package com.evdanix.duiba.duiabang_core.baseui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.slidingpanelayout.widget.SlidingPaneLayout

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.duiabang_core.R
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.BaseOuterLayer
import com.evdanix.duiba.duiabang_core.view.LoadingDialog
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent

import retrofit2.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
基类
 */
abstract class BaseActivity : RxAppCompatActivity(), SlidingPaneLayout.PanelSlideListener, ClickHandler {
    /**
     * Simple class name of the runtime subclass, so lifecycle logs show which screen they come
     * from.
     */
    val TAG_ = this.javaClass.simpleName

    internal var retrofitCall: MutableList<Call<*>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.e(TAG_, "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.duiabang_activity_base)
        val bse = findViewById<BaseOuterLayer>(R.id.baseOutLayer)
        // The subclass layout goes inside the outer layer instead of replacing the whole content
        // view, so the layer can later show loading and empty UI for the page.
        bse?.setContentView(this, setLayoutRes())
        // Status bar styling only applies from API 21. On models whose name contains either listed
        // string it waits until API 23, so an API 22 device of those models keeps the default bar.
        if (Build.VERSION.SDK_INT > 20) {
            val model = Build.MODEL
            android.util.Log.e("xinhao", model.toString())
            if (model.contains("vivo") || model.contains("OPPO")) {
                if (Build.VERSION.SDK_INT >= 23) {
                    initImmersionBar()
                }
            } else {
                initImmersionBar()
            }
        }
        // The check avoids a second register call for the same instance, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Subclass hooks run last, once the layout, bar and subscription are ready: handleView()
        // first, then business().
        handleView()
        business()
    }

    override fun onStart() {
        super.onStart()
        Log.e(TAG_, "onStart")
    }

    override fun onRestart() {
        super.onRestart()
        Log.e(TAG_, "onRestart")
    }

    abstract fun setLayoutRes(): Int

    /**
     * This returns the application context, not the activity. Kotlin callers read it as the property or call the
     * function; Java callers call getCurrentContext().
     */
    val currentContext: Context
        /**
         * The JVM name keeps this getter from clashing with the getCurrentContext() function
         * below, which would have the same signature.
         */
        @JvmName("currentContextValue") get() = this.applicationContext

    fun getCurrentContext(): Context = currentContext

    /** The fields below as the subclasses call them. */
    @JvmName("immersionBar")
    fun getMImmersionBar(): ImmersionBar? = mImmersionBar

    /**
     * Renamed on the JVM because the property TAG_ already has a getter named getTAG_, just as
     * mImmersionBar already owns getMImmersionBar.
     */
    @JvmName("tag")
    fun getTAG_(): String = TAG_

    /**
     * 是否支持滑动返回
     */
    protected open fun isSupportSwipeBack(): Boolean {
        return true
    }

    /**
     * Holds the builder from the last initImmersionBar() call. It stays null when onCreate skipped
     * status bar setup, and it is cleared in onDestroy.
     */
    protected var mImmersionBar: ImmersionBar? = null

    /**
     * 初始化沉浸式障，如果需要更换颜色，重写initImmersionBar()，此方法不重写
     */
    open fun initImmersionBar(statusBarColor: Int = -1) {
        mImmersionBar = ImmersionBar.with(this)
        // The default of -1 means no colour was passed, so R.color.bang_color4 is used. Any value
        // of 0 or more, 0 included, goes to statusBarColor as given. The bar fits system windows,
        // uses dark icons and is not full screen.
        mImmersionBar?.fitsSystemWindows(true)?.statusBarDarkFont(true, 0.2f)?.statusBarColor(if (statusBarColor > -1) statusBarColor else R.color.bang_color4)?.navigationBarEnable(false)?.fullScreen(false)?.init()
    }

    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    fun basegetEvent(event: String) {

    }

    abstract fun handleView()

    abstract fun business()

    override fun onPause() {
        super.onPause()
        Log.e(TAG_, "onPause")
        // Page end is reported before the session pause, using the class name as the page id;
        // onResume reports the same pair in reverse order.
        MobclickAgent.onPageEnd("" + localClassName)
        MobclickAgent.onPause(this.applicationContext)
        XlogApi.e("PagePathPause", localClassName)
    }

    /**
     * 页面开始
     */
    override fun onResume() {
        super.onResume()
        Log.e(TAG_, "onResume")
        MobclickAgent.onPageStart("" + localClassName)
        MobclickAgent.onResume(this.applicationContext)
        XlogApi.e("PagePathResume", localClassName)
    }

    /**
     * 页面销毁
     */
    override fun onDestroy() {
        // The loading dialog is dismissed before super.onDestroy(), while the activity window
        // still exists.
        progressDialog?.let { if (it.isShowing) it.dismiss() }
        super.onDestroy()
        Log.e(TAG_, "onDestroy")
        mImmersionBar = null
        EventBus.getDefault().unregister(this)
    }

    /*-----------------------loading相关---------------------------*/
    /**
     * 如果定内容需要修改，可在此处修改
     */
    fun showEmpty(symbol: BaseSubstituteEnum, onClickAnswer: ((BaseSubstituteEnum) -> Unit)? = null) {
        // Plain loading shows the page-level loading state in the outer layer, not the dialog.
        // Every other symbol is drawn by the layer together with the optional click callback.
        if (symbol == BaseSubstituteEnum.loading) {
            showProgress()
        } else {
            findViewById<BaseOuterLayer>(R.id.baseOutLayer)!!.showEmptyUi(symbol, onClickAnswer)
        }
    }

    /**
     * 移除空视图页面
     */
    fun dismissEmpty() {
        // Needs the base layout from onCreate; the !! throws if the outer layer is missing.
        findViewById<BaseOuterLayer>(R.id.baseOutLayer)!!.dismissEmptyUi()
        hideProgress()
    }

    var progressDialog: Dialog? = null
    /**
     * 显示进度条
     *
     * @param content
     */
    fun showProgressDialog(content: String? = null) {
        // The dialog is built once and kept in progressDialog, so later calls only show it again.
        if (progressDialog == null) {
            // Returning false leaves every key to the dialog's default handling. With
            // setCancelable(true) the back key still closes it, while outside touches do not.
            val listener = DialogInterface.OnKeyListener { _, _, _ -> false }
            progressDialog = Dialog(this, R.style.KjbLibActionSheetDialogStyle)
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setOnKeyListener(listener)
            progressDialog?.setCancelable(true)
            progressDialog?.setContentView(R.layout.duiabang_dialog_loading_process)
        }
        // show() is wrapped so that a failure, such as the activity window already being gone, is
        // printed instead of thrown.
        try {
            if (!progressDialog!!.isShowing) {
                progressDialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 隐藏进度条
     */
    fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) {
                try {
                    progressDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Besides the dialog, this also removes any empty or loading UI from the outer layer, and
        // throws if that layer is absent.
        val mOuterRoot = findViewById<BaseOuterLayer>(R.id.baseOutLayer)
        mOuterRoot!!.dismissEmptyUi()
    }


    private fun initSwipeBackFinish() {

    }


    /*-----------------------扩展方法---------------------------*/
    fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
        // Runs the block on a fresh transaction and commits it with state loss allowed. A call
        // after the state is saved therefore does not throw, but the change may be missing when
        // the state is restored.
        val fragmentTransaction = beginTransaction()
        fragmentTransaction.func()
        fragmentTransaction.commitAllowingStateLoss()
    }
    fun AppCompatActivity.addFragment(fragment: androidx.fragment.app.Fragment, frameId: Int) {
        supportFragmentManager.inTransaction { add(frameId, fragment) }
    }

    /*-----------------------复写方法---------------------------*/

    /**
     * SlidePaneLayout 相关
     */
    override fun onPanelClosed(panel: View) {
    }

    override fun onPanelSlide(panel: View, slideOffset: Float) {
    }

    /**
     * Fully opening the sliding pane acts as swipe back: the activity finishes with no exit
     * animation.
     */
    override fun onPanelOpened(panel: View) {
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Subclasses return false to keep the keyboard open on outside touches.
     */
    open fun KeyBoardOutClose(): Boolean = true

    /**
     * 点击空白隐藏键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 点击空白
        if (KeyBoardOutClose() && ev.action == MotionEvent.ACTION_DOWN) {
            // Only down events are checked, so each tap is judged once before the event goes on to
            // normal dispatch.
            var v = getCurrentFocus()
            if (isShouldHideKeyboard(v, ev)) {
                var imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }

        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its window bounds. Example: an EditText at (100, 200) sized 300 by 80 spans x 100 to 400 and
     * y 200 to 280. A tap at (150, 250) keeps the keyboard, while a tap at (50, 250) or exactly at
     * x 100 hides it, because the edges count as outside.
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if ((v != null) && (v is EditText)) {
            var leftTop: IntArray = intArrayOf(0, 0)

            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            var left: Int = leftTop.get(0)
            var top: Int = leftTop.get(1)
            var bottom: Int = top + v.height
            var right: Int = left + v.width
            if (event.x > left && event.x < right
                    && event.y > top && event.y < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false
            } else {
                return true
            }
        }
        return false
    }

    var mProgressDialog: LoadingDialog? = null
    fun showProgress() {
        val mOuterRoot = findViewById<BaseOuterLayer>(R.id.baseOutLayer)
        // Shows the page-level loading state in the outer layer; no dialog is involved, and the !!
        // throws before onCreate has set the layout.
        mOuterRoot!!.showEmptyUi(BaseSubstituteEnum.loadingwithpage, null)
    }

    fun hideProgress() {
        // Dismisses the LoadingDialog if one is set and showing, then clears the outer layer's
        // empty or loading UI.
        mProgressDialog?.let {
            if (it.isShowing) {
                try {
                    mProgressDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val mOuterRoot = findViewById<BaseOuterLayer>(R.id.baseOutLayer)
        mOuterRoot!!.dismissEmptyUi()
    }

}
