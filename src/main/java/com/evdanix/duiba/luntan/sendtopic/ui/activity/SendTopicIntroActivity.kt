/*
 * Shows a full-screen menu of ways to start a post, headed by today's month and day. handleView
 * wires each option to an RxBinding click stream throttled to one event per second. Every option
 * except close first checks connectivity and, when offline, shows a toast and closes this screen.
 * Logged-in users (USERID > 0) are forwarded: topic and help open SendTopicActivity through one
 * shared Intent with type 1 or 2, daily praise opens an implicit action in this package, and note
 * opens an OCR camera or requests a token. Logged-out users get a login-dialog broadcast instead,
 * and the menu stays open.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.PriseState
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.LunTanBroadcastSender
import com.evdanix.duiba.luntan.R
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lidroid.xutils.util.ToastUtil
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import unnamed.OnlineConfigChecker
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SendTopicIntroActivity : BaseActivity() {

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_sendtopic_intro
    }

    /**
     * Does nothing; all setup happens in handleView.
     */
    override fun business() {

    }

    override fun handleView() {
        val tv_backgroud = findViewById<ImageView>(R.id.tv_backgroud)
        // Only this lookup is null-checked; the lookups below call methods directly, so a missing
        // view would throw a NullPointerException.
        if (tv_backgroud != null)
            tv_backgroud.setBackgroundColor(Color.parseColor("#000000"))

        val calendar = Calendar.getInstance()
        val lt_intro_month = findViewById<TextView>(R.id.lt_intro_month)
        // Calendar.MONTH counts from zero, so March gives 2, and 2 + 1 shows "3月".
        lt_intro_month.setText((calendar.get(Calendar.MONTH) + 1).toString() + "月")
        val lt_intro_day = findViewById<TextView>(R.id.lt_intro_day)
        // Calendar.DATE is the day of the month, such as 15.
        lt_intro_day.setText(calendar.get(Calendar.DATE).toString())
        val rl_headView = findViewById<RelativeLayout>(R.id.sendtopic_intro_bj)
        // mutate() lets the alpha change apply to this view's drawable without affecting others
        // that share its state; 238 of 255 leaves the background about 93% opaque.
        rl_headView.background.mutate().alpha = 238
        // One Intent is shared by the topic and help handlers; each sets "type" just before
        // starting it, so the extra always matches the option tapped.
        val intent = Intent(applicationContext, SendTopicActivity::class.java)
        // The note entry is made visible only when APP_TYPE equals 4; otherwise it keeps the
        // visibility set in the layout.
        if (AppTypeHelper.APP_TYPE == 4)
            findViewById<LinearLayout>(R.id.lt_intro_note).setVisibility(View.VISIBLE)
        // throttleFirst passes the first click and drops any others within the next 1000 ms; taps
        // at 0, 300 and 1200 ms give events at 0 and 1200.
        RxView.clicks(findViewById<LinearLayout>(R.id.lt_intro_topic))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(o: Any) {
                        // When offline, the whole menu closes instead of only ignoring the tap.
                        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
                            DuiaToastUtil.show(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            finish()
                            return
                        }
                        // USERID above zero counts as logged in; otherwise a login-dialog
                        // broadcast tagged with this source is sent and the menu stays open.
                        if (UserHelper.USERID > 0) {
                            intent.putExtra("type", 1)
                            startActivity(intent)
                            finish()
                        } else {
                            LunTanBroadcastSender().sendBroadShowLoginDialog(applicationContext, "r_fbtzzc_bbsregister")
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
        RxView.clicks(findViewById<LinearLayout>(R.id.lt_intro_help))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(o: Any) {
                        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
                            DuiaToastUtil.show(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            finish()
                            return
                        }
                        // The event id is the group id followed by "qiuzhu"; for GROUP_ID 5 that
                        // gives "5qiuzhu". It is recorded before the login check, so taps by
                        // logged-out users are counted too.
                        MobclickAgent.onEvent(this@SendTopicIntroActivity, SkuHelper.GROUP_ID.toString() + "qiuzhu")
                        if (UserHelper.USERID > 0) {
                            // Type 2 marks the help request, while the topic option sends type 1.
                            intent.putExtra("type", 2)
                            startActivity(intent)
                            finish()
                        } else {
                            LunTanBroadcastSender().sendBroadShowLoginDialog(applicationContext, "r_fbtzzc_bbsregister")
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
        RxView.clicks(findViewById<LinearLayout>(R.id.lt_intro_everyprace))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(o: Any) {
                        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
                            DuiaToastUtil.show(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            finish()
                            return
                        }
                        if (UserHelper.USERID > 0) {
                            // This local Intent shadows the shared one; setPackage keeps the
                            // implicit action inside this app.
                            val intent = Intent()
                            intent.action = "duiabang.intent.action.EverydayPriseListActivity"
                            intent.setPackage(packageName)
                            startActivity(intent)
                            finish()
                        } else {
                            // This call passes no source tag, unlike the topic and help handlers.
                            LunTanBroadcastSender().sendBroadShowLoginDialog(applicationContext)
                        }

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
        RxView.clicks(findViewById<LinearLayout>(R.id.lt_intro_note))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(o: Any) {
                        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
                            DuiaToastUtil.show(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            finish()
                            return
                        }
                        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
                            DuiaToastUtil.show(applicationContext, R.string.lt_note_net_error)
                            return
                        }
                        if (UserHelper.USERID > 0) {
                            // Recorded only for logged-in users, under the group id followed by
                            // "jiahaojibiji".
                            MobclickAgent.onEvent(applicationContext, SkuHelper.GROUP_ID.toString() + "jiahaojibiji")
                            if (UserHelper.OCR_ALLOW) {
                                // The camera screen is told to write its capture to pic.jpg in the
                                // app's private files directory.
                                val outputFile = File(applicationContext.filesDir, "pic.jpg")
                                val cameraIntent = Intent()
                                cameraIntent.putExtra("outputFilePath", outputFile.absolutePath)
                                cameraIntent.putExtra("contentType", "general")
                                cameraIntent.putExtra("typePath", "noteFragment")
                                cameraIntent.putExtra("bookName", "")
                                cameraIntent.action = "com.evdanix.note.ocr.ui.ocr.ui.camera.CameraNewActivity"
                                // FLAG_ACTIVITY_NEW_TASK starts the camera in a new task. The menu
                                // is finished right after, so it does not stay behind the camera.
                                cameraIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                cameraIntent.setPackage(packageName)
                                startActivity(cameraIntent)
                                finish()
                            } else {
                                // When OCR is not yet allowed, a plain string event asks the
                                // default EventBus subscribers for a token; the menu stays open.
                                EventBus.getDefault().post("apply_for_ocr_token")
                                ToastUtil.showToast(applicationContext, "token获取中，请稍后")
                            }

                        } else {
                            LunTanBroadcastSender().sendBroadShowLoginDialog(applicationContext)
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
        RxView.clicks(findViewById<IconFontTextView>(R.id.send_close))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}

                    override fun onNext(o: Any) {
                        // Close skips the network and login checks and just finishes.
                        finish()
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
        // Help is hidden when the online config reports no help feature; otherwise it keeps the
        // visibility set in the layout.
        if (!OnlineConfigChecker.isHasQiuZhuInApp(applicationContext))
            findViewById<LinearLayout>(R.id.lt_intro_help).setVisibility(View.GONE)
        // Daily praise is set explicitly either way from the shared PriseState flag, so it does
        // not depend on the layout's default visibility.
        if (PriseState.IS_HAS_EVERY_DAY_PRISE)
            findViewById<LinearLayout>(R.id.lt_intro_everyprace).setVisibility(View.VISIBLE)
        else
            findViewById<LinearLayout>(R.id.lt_intro_everyprace).setVisibility(View.GONE)
    }

    override fun click(view: View) {
        TODO("not implemented")
    }
}
