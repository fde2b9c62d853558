/*
 * Shows a banner with a tip's title at most once a day. handleView hides the root view and, if
 * more than a day has passed since lastshowtime and showTip is set, requests a tip for the current
 * SKU. The response is delivered after a 10 s delay, then the title is bound and the banner fades
 * in over 1 s. After another 5 s it fades out over 1 s and hides. Tapping the banner reports the
 * click and opens the topic detail. onResume, unhiding and SKU changes dispose the pending request
 * and rerun handleView, while onPause and hiding cancel everything and hide the view.
 */
package com.evdanix.duiabang.mainpage

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.evdanix.duiabang.R
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiba.base_core.eventbus.SkuChangeEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe

import unnamed.ApiServiceHolder

class TipFragment:BaseFragment() {
    companion object {
        /**
         * Shared by every instance. When it is false, handleView never requests a tip.
         */
        var showTip = true
    }

    // Time of the last shown tip, persisted in preferences
    var lastshowtime:Long by DelegatesExt.preference(BangApplication.instance as Context,"lastshowtime",0L)
    /**
     * Kept in fields so cancelObserable can cancel whichever fade is still running.
     */
    var valueAnimator: ObjectAnimator? = null
    var disvalueAnimator:ObjectAnimator? = null
    /**
     * The pending tip request. The callers of reloads dispose it first.
     */
    internal var disposable: Disposable? = null
    /**
     * The 5 s wait before the fade-out starts, so pause or hide can stop it before the fade-out
     * begins.
     */
    internal var animationdisposable:Disposable? = null
    /**
     * Null until the first response arrives, so taps before that do nothing.
     */
    var topic: TopicGeneral? = null
    /**
     * Used only by onSkuChange to hide this fragment. If it is null, that hide is skipped.
     */
    var parent:Fragment? = null
    /**
     * 24*60*60*1000 = 86,400,000 ms, the minimum gap checkTime requires between shown tips.
     */
    var oneday = 24*60*60*1000
    override fun business() {

    }

    override fun handleView() {
        // The view is hidden first, so an earlier tip doesn't stay on screen while a new request
        // waits.
        mRootView?.visibility = View.GONE
        if (checkTime()&&showTip) {
            mRootView?.setOnClickListener {
                topic?.let {
                    clickAdd2Server()
                    // Types 1, 2 and 3 each map to their own label. Any other type gets the
                    // general-article label.
                    if (it.type == 1) {
                        TopicDetailActivity.open(activity, it.id, "电台", "", -1)
                    } else if (it.type == 2) {
                        TopicDetailActivity.open(activity, it.id, "活动", "", -1)
                    } else if (it.type == 3) {
                        TopicDetailActivity.open(activity, it.id, "辅材", "", -1)
                    } else {
                        TopicDetailActivity.open(activity, it.id, "普通文章", "", -1)
                    }
                    mRootView!!.visibility = View.GONE
                }

            }
            // delay holds the result back 10 s after it arrives. Errors are only printed, so the
            // banner stays hidden.
            disposable = ApiServiceHolder.bang.getTip(SkuHelper.SKU_ID_CURRENT,SkuHelper.GROUP_ID)
                    .delay(10,TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe({
                        topic = it.resInfo
                        // resInfo is asserted non-null. A response without it throws instead of
                        // binding.
                        bindView(it.resInfo!!)
                        mRootView!!.visibility = View.VISIBLE
                        showalpheAnimation()
                    },{
                        it.printStackTrace()
                    })


        }
    }

    private fun showalpheAnimation() {
        // This is stamped when the fade-in starts, so checkTime blocks new tips for a day. For
        // example, a tip shown at time t makes a reload at t+23h do nothing.
        lastshowtime = System.currentTimeMillis()
        valueAnimator =  ObjectAnimator
                .ofFloat(mRootView!!.findViewById(R.id.rl_content), "alpha", 0f, 1f)
                .setDuration(1000)
        valueAnimator?.start()
        valueAnimator?.addListener (object : Animator.AnimatorListener {
            // Cancelling an animator also calls onAnimationEnd, so this flag keeps a cancelled
            // fade-in from chaining into the fade-out.
            private var canceled = false

            override fun onAnimationStart(animation: Animator): Unit {

            }

            // Fade-out is chained to the end of the fade-in, unless the fade-in was cancelled.
            override fun onAnimationEnd(animation: Animator) {
                if (!canceled) disAlphaAnimation()
            }


            override fun onAnimationCancel(animation: Animator): Unit {
                canceled = true
            }

            override fun onAnimationRepeat(animation: Animator): Unit {

            }
        })
    }

    private fun disAlphaAnimation() {
        disvalueAnimator = ObjectAnimator
                .ofFloat(mRootView!!.findViewById(R.id.rl_content), "alpha", 1f, 0f)
                .setDuration(1000)
        // The fade-out animator is built now but started only after 5 s on the main thread.
        animationdisposable = Observable.just(disvalueAnimator)
                .delay(5,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:Consumer<ObjectAnimator?>{
                    override fun accept(t: ObjectAnimator?) {
                        t?.start()
                    }
                })
        disvalueAnimator?.addListener (object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?): Unit {

            }

            // Whether it ends or is cancelled, the content is left transparent and the root is
            // gone, which checkFragmentShowing reads as alpha 0.
            override fun onAnimationEnd(animation: Animator?) {
                mRootView!!.findViewById<RelativeLayout>(R.id.rl_content).alpha = 0f
                mRootView?.visibility = View.GONE
            }


            override fun onAnimationCancel(animation: Animator?): Unit {
                mRootView!!.findViewById<RelativeLayout>(R.id.rl_content).alpha = 0f
                mRootView?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animator?): Unit {

            }
        })
    }

    private fun bindView(topicGeneral: TopicGeneral) {
        mRootView!!.findViewById<TextView>(R.id.tv_title).text = topicGeneral.title
    }


    @Subscribe
    internal fun onSkuChange(skuChangeEvent: SkuChangeEvent) {
        // Hides this fragment, drops the pending request, then refetches using the SKU values read
        // at call time.
        parent?.fragmentManager?.beginTransaction()?.hide(this)?.commit()
        disposable?.let {
            if(!it.isDisposed)it.dispose()
        }
        handleView()
    }

    /**
     * Stops the request, the pending fade-out and any running fade, then forces the hidden state.
     * mRootView must already exist.
     */
    fun cancelObserable(){
        disposable?.let {
            if(!it.isDisposed)it.dispose()
        }
        animationdisposable?.let {
            if(!it.isDisposed)it.dispose()
        }
        if(valueAnimator?.isRunning == true){
            valueAnimator?.cancel()
        }
        if(disvalueAnimator?.isRunning == true){
            disvalueAnimator?.cancel()
        }
        mRootView!!.findViewById<RelativeLayout>(R.id.rl_content).alpha = 0f
        mRootView?.visibility = View.GONE
    }
    override fun onPause() {
        super.onPause()
        cancelObserable()
    }

    fun checkTime():Boolean{
       // With the default lastshowtime of 0, this is true on the first run.
       return System.currentTimeMillis()-lastshowtime>oneday
    }

    fun reloadTip(){
        handleView()
    }


    fun checkFragmentShowing():Boolean{
        // Returns true when the content is fully transparent. That is its state before the
        // fade-in, after the fade-out and after any cancel.
        return mRootView!!.findViewById<RelativeLayout>(R.id.rl_content).alpha==0f
    }

    override fun setLayoutRes(): Int  = R.layout.fragment_tip


    override fun onHiddenChanged(hidden: Boolean) {
       if(hidden){
           cancelObserable()
       }else{
           // The old request is disposed before the reload, so two responses can't both bind.
           disposable?.let {
               if(!it.isDisposed)it.dispose()
           }
           reloadTip()
       }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun click(view: View) {

    }

    override fun onResume() {
        super.onResume()
        // Same dispose-then-reload as in onHiddenChanged, so every resume retries if the day has
        // passed.
        disposable?.let {
            if(!it.isDisposed)it.dispose()
        }
        reloadTip()
    }


    fun clickAdd2Server(){
        // The response body is not used. Success is only logged and failures are printed.
        LuntanApiHolder.getTextAreaHttpApi().ClickAdd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BaseModle<String>>{
                    override fun accept(t: BaseModle<String>?) {
                        Log.d("clickAdd2Server","成功")
                    }
                }, object : Consumer<Throwable>{
                    override fun accept(t: Throwable?) {
                        t?.printStackTrace()
                    }
                })
    }
}
