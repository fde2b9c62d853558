/*
 * Shows a tip banner that fetches a topic from the forum API and fades it in at most once per day.
 * handleView hides the root and checks checkTime against the stored lastshowtime. It then requests
 * the tip with a ten-second delay. TipResultConsumer binds the title, wires a click that opens
 * TopicDetailActivity, and starts the fade-in; the end of the fade-in queues a fade-out five
 * seconds later, whose end or cancel hides the view again. Lifecycle callbacks and SKU changes
 * dispose pending work and restart the flow, while cancelObserable tears everything down and
 * leaves the banner hidden.
 */
package com.evdanix.duiba.luntan

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.evdanix.duiba.base_core.eventbus.SkuChangeEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.tool_core.helper.AppHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe

class TipFragment : BaseFragment() {

    //记录上次展现时间
    var lastshowtime: Long by DelegatesExt.preference(AppHelper.context(), "lastshowtime", 0L)


    /**
     * Kept so cancelObserable can strip its listeners and cancel it.
     */
    var valueAnimator: ObjectAnimator? = null
    var disvalueAnimator: ObjectAnimator? = null

    /**
     * Pending tip request; the callers that reload dispose it first, so only the newest request
     * delivers.
     */
    internal var disposable: Disposable? = null
    /**
     * Delayed start of the fade-out, disposed in cancelObserable.
     */
    internal var animationdisposable: Disposable? = null

    /**
     * Host whose fragmentManager hides this tip on SKU change; when null, that hide step is
     * skipped.
     */
    var parent: Fragment? = null

    /**
     * Compared against an elapsed Long in checkTime; the product fits in Int.
     */
    var oneday: Int = 1000 * 60 * 60 * 24//一天 86400000ms

    override fun setLayoutRes(): Int = R.layout.fragment_tip

    override fun business() {}

    override fun click(view: View) {}

    override fun handleView() {
        // Starts hidden so nothing shows until a tip arrives and fades in.
        getMRootView()?.visibility = View.GONE

        // Skips the request entirely while no more than a day has passed since the last fade-in.
        if (!checkTime()) return
        // Results come back on the main thread because the consumer touches views; errors are only
        // printed.
        disposable = LuntanApiHolder.getTextAreaHttpApi()
                .getTip(SkuHelper.SKU_ID_CURRENT, SkuHelper.GROUP_ID)
                .delay(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<BaseModle<TopicGeneral>>())
                .subscribe(TipResultConsumer(this), Consumer { obj: Throwable -> obj.printStackTrace() })
    }


    internal fun showalpheAnimation() {
        // Stamped when the tip actually shows, so the one-day window starts from display rather
        // than from the request.
        lastshowtime = System.currentTimeMillis()
        valueAnimator = ObjectAnimator.ofFloat(getMRootView()!!.findViewById<View>(R.id.rl_content), "alpha", 0f, 1f).setDuration(
                1000)
        valueAnimator?.start()
        //出动画延时
        valueAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // Chains the fade-out once the fade-in completes; cancel also fires onAnimationEnd,
            // which is why cancelObserable removes this listener before cancelling.
            override fun onAnimationEnd(animation: Animator) {
                disAlphaAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })

    }

    private fun disAlphaAnimation() {
        // Built now but started only after the five-second hold below.
        disvalueAnimator = ObjectAnimator.ofFloat(getMRootView()!!.findViewById<View>(R.id.rl_content), "alpha", 1f, 0f).setDuration(
                1000)
        // Keeps the tip fully visible for five seconds, then AnimatorStarter starts the fade-out
        // on the main thread: about 1 s in, 5 s hold, 1 s out.
        animationdisposable = Observable.just(disvalueAnimator)
                .delay(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AnimatorStarter)
        disvalueAnimator?.addListener(object : Animator.AnimatorListener {
            // Resets alpha to 0 and hides the root, so the next cycle starts transparent.
            override fun onAnimationEnd(animation: Animator) {
                (getMRootView()!!.findViewById(R.id.rl_content) as RelativeLayout).alpha = 0f
                getMRootView()?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animator) {}

            // Cancel gets the same cleanup as end, so an interrupted fade-out never leaves a
            // half-transparent banner.
            override fun onAnimationCancel(animation: Animator) {
                (getMRootView()!!.findViewById(R.id.rl_content) as RelativeLayout).alpha = 0f
                getMRootView()?.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * Stateless consumer that starts the delivered animator and ignores a null value.
     */
    private object AnimatorStarter : Consumer<ObjectAnimator?> {
        @Throws(Exception::class)
        override fun accept(animator: ObjectAnimator?) {
            animator?.start()
        }
    }

    /**
     * Only the title from the response is shown.
     */
    internal fun bindView(topicGeneral: TopicGeneral) {
        (getMRootView()!!.findViewById(R.id.tv_title) as TextView).text = topicGeneral.title
    }

    /**
     * skuid 变化引起的tip
     */
    @Subscribe
    internal fun onSkuChange(skuChangeEvent: SkuChangeEvent) {
        parent?.let { it.fragmentManager?.beginTransaction()?.hide(this@TipFragment)?.commit() }
        // Drops any request still waiting for the previous SKU, so its tip cannot appear after the
        // switch.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        // Refetches with the SKU and group now held in SkuHelper, still subject to the daily
        // limit.
        handleView()
    }


    /**
     * Stops the pending steps in order: the request, the delayed fade-out start, then both
     * animators. It then forces the banner transparent and gone. getMRootView must be non-null
     * here or the !! throws.
     */
    fun cancelObserable() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
        if (animationdisposable != null) {
            if (!animationdisposable!!.isDisposed) {
                animationdisposable!!.dispose()
            }
        }
        if (valueAnimator != null && valueAnimator!!.isRunning) {
            // Listeners go first because cancel also fires onAnimationEnd, which would otherwise
            // chain a new fade-out.
            valueAnimator!!.removeAllListeners()
            valueAnimator!!.cancel()
        }
        if (disvalueAnimator != null && disvalueAnimator!!.isRunning) {
            // Cancelling runs the fade-out listener, which performs the same hide as below.
            disvalueAnimator!!.cancel()
        }
        (getMRootView()!!.findViewById(R.id.rl_content) as RelativeLayout).alpha = 0f
        getMRootView()?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen drops the request and any animation; onResume starts over.
        cancelObserable()
    }

    /**
     * 距离上次展现时间是否是一天前
     */
    fun checkTime(): Boolean {
        // Strictly greater: if the tip was shown at t=0, a check at 86,400,000 ms returns false
        // and one at 86,400,001 returns true.
        return System.currentTimeMillis() - lastshowtime > oneday
    }


    /**
     * Does not dispose the previous request itself; onHiddenChanged and onResume do that before
     * calling.
     */
    fun reloadTip() {
        handleView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // When hidden, tears everything down. When shown again, it drops any stale request and
        // restarts the fetch, still gated by checkTime.
        if (hidden) {
            cancelObserable()
        } else {
            if (disposable != null) {
                if (!disposable!!.isDisposed) {
                    disposable!!.dispose()
                }
            }
            reloadTip()
        }
    }

    override fun onResume() {
        super.onResume()
        // Disposes a request that may still be pending, so two fetches never race on resume.
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
        reloadTip()
    }

    /**
     * 检查提示的显示状态
     */
    fun checkFragmentShowing():Boolean {
        // True when rl_content's alpha is exactly 0f, the value every hide path here sets; it is
        // false during a fade.
        return (getMRootView()!!.findViewById(R.id.rl_content) as RelativeLayout).alpha == 0f
    }

    /**
     * Holds the fragment strongly; a null resInfo leaves the banner hidden and unchanged.
     */
    private class TipResultConsumer internal constructor(internal var fragment: TipFragment) : Consumer<BaseModle<TopicGeneral>> {

        @Throws(Exception::class)
        override fun accept(modle: BaseModle<TopicGeneral>) {
            val resInfo = modle.resInfo
            if (resInfo != null) {
                // Set on the whole root, so tapping anywhere on the banner opens the topic.
                fragment.getMRootView()?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Types 1, 2 and 3 pass their label as the topic type name, and any other
                        // type passes an empty name. All pass the default exercise id and number,
                        // and -1 for from and status.
                        if (resInfo.type == 1) {
                            //电台
                            fragment.open(fragment.context, resInfo.id, TopicDetailActivity.TOPIC_EXE_TI_ID_DEFAULT
                                    , TopicDetailActivity.TOPIC_EXE_TI_NO_DEFAULT
                                    , "电台", "", -1, -1)
                        } else if (resInfo.type == 2) {
                            //活动
                            fragment.open(fragment.context
                                    , resInfo.id, TopicDetailActivity.TOPIC_EXE_TI_ID_DEFAULT, TopicDetailActivity.TOPIC_EXE_TI_NO_DEFAULT, "活动", "", -1, -1)
                        } else if (resInfo.type == 3) {
                            //辅材
                            fragment.open(fragment.context
                                    , resInfo.id, TopicDetailActivity.TOPIC_EXE_TI_ID_DEFAULT, TopicDetailActivity.TOPIC_EXE_TI_NO_DEFAULT, "辅材", "", -1, -1)
                        } else {
                            fragment.open(fragment.context
                                    , resInfo.id, TopicDetailActivity.TOPIC_EXE_TI_ID_DEFAULT, TopicDetailActivity.TOPIC_EXE_TI_NO_DEFAULT, "", "", -1, -1)

                        }
                        // Hides the banner after navigating, without resetting alpha or cancelling
                        // animations.
                        fragment.getMRootView()!!.visibility = View.GONE
                    }
                })
            }
            // With no tip, the root stays GONE as handleView left it.
            if (resInfo == null) return
            // Order matters: make the view visible, fill in the title, then fade in, which also
            // records lastshowtime.
            fragment.getMRootView()!!.visibility = View.VISIBLE
            fragment.bindView(resInfo)
            fragment.showalpheAnimation()
        }
    }

    /**
     * 打开论坛详情
     */
    fun open(context: Context?, topicId: Long, topicExeTiId: Long, topicExeTiNo: Int, topicTypeName: String?
             , topicFirstPicUrl: String?, from: Int, statu: Int) {
        // A null context, such as a fragment no longer attached when clicked, aborts before the
        // click is reported.
        if (context == null) {
            return
        }
        // Reports the click before navigating; the report's outcome does not affect navigation.
        clickAdd2Server()
        val intent = Intent(context, TopicDetailActivity::class.java)
        // SINGLE_TOP is added only when launching from a different activity.
        if (context !is TopicDetailActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        // Each argument is forwarded unchanged as an extra keyed by a TopicDetailActivity
        // constant.
        intent.putExtra(TopicDetailActivity.TOPIC_ID, topicId)
        intent.putExtra(TopicDetailActivity.TOPIC_TYPE_NAME, topicTypeName)
        intent.putExtra(TopicDetailActivity.TOPIC_EXE_TI_ID, topicExeTiId)
        intent.putExtra(TopicDetailActivity.TOPIC_EXE_TI_NO, topicExeTiNo)
        intent.putExtra(TopicDetailActivity.TOPIC_FIRST_URL, topicFirstPicUrl)
        intent.putExtra(TopicDetailActivity.SOURCE_FROM, from)
        intent.putExtra(TopicDetailActivity.ACTIVITY_STATUS, statu)
        context.startActivity(intent)
    }

    fun clickAdd2Server() {
        // The Disposable is not kept, so cancelObserable and lifecycle changes never cancel this
        // report.
        LuntanApiHolder.getTextAreaHttpApi().ClickAdd()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ClickAddSuccessConsumer, ClickAddErrorConsumer)
    }


    /**
     * Only logs; the response body is ignored.
     */
    private object ClickAddSuccessConsumer : Consumer<BaseModle<String>> {
        @Throws(Exception::class)
        override fun accept(modle: BaseModle<String>) {
            Log.d("clickAdd2Server", "成功")
        }
    }

    /**
     * Failures are printed and otherwise swallowed, so the user never sees a failed report.
     */
    private object ClickAddErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }


    /**
     * Only delegates to the superclass; cleanup happens in onPause and onHiddenChanged.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
