/*
 * Runs a six-digit verification screen. A click on the send control asks UserVerifyPresenter to
 * send a code. Typed input is mirrored into six boxes and checked once six characters are present.
 * Presenter results arrive through the AccountView callbacks, which switch between the send
 * button, timer label and error text and post AudioVerifyNotify or SelectPic events on the default
 * EventBus. A 60-second countdown, tracked by codeTimer and isEndTimer, keeps the send button
 * hidden until it ends, and business must run first so the presenter exists.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.AudioVerifyNotify
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.KeyboardUtil
import com.jakewharton.rxbinding2.view.RxView
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.lt_activity_sendtopic_audioverify.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountView
import unnamed.UserVerifyPresenter
import java.util.concurrent.TimeUnit

class VerifyFragment : BaseFragment(), AccountView {
    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_sendtopic_audioverify
    }

    /**
     * Holds the subscription of the running countdown so that onDestroyView can dispose it.
     */
    var codeTimer: Disposable? = null
    /**
     * This is created in business(), and every call uses ?., so presenter calls made before then
     * do nothing.
     */
    var preccenter: UserVerifyPresenter? = null
    override fun business() {
        preccenter = UserVerifyPresenter(this, this)
        // throttleFirst keeps only the first click in each one-second window, so quick taps send
        // one request. The button is swapped for the timer label at once, before the presenter
        // replies, and returnVerifyCodeFail swaps it back.
        RxView.clicks(sendCode__button)
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any) {
                       preccenter?.sendVerifyCode()
                        sendCode__button.visibility = View.GONE//发送验证码
                        sendCode__error.visibility = View.GONE
                        timer__verifybutton.visibility = View.VISIBLE
                    }

                    override fun onError(e: Throwable) {
                    }

                }
                )
        // The close control posts SelectPic with showVerify 3 through VerifyCloseObserver, and it
        // also fires at most once per second.
        RxView.clicks(lt_verify_close)
                .throttleFirst(1000,TimeUnit.MILLISECONDS)
                .subscribe(VerifyCloseObserver())

        verifyCode__edit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The boxes are rebuilt on each change: all six are cleared, then box i gets the i-th
            // character of the trimmed text, so deleting a character empties its box. Characters
            // past the sixth have no box.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tverifycode1.setText("")
                tverifycode2.setText("")
                tverifycode3.setText("")
                tverifycode4.setText("")
                tverifycode5.setText("")
                tverifycode6.setText("")
                // Spread the typed code over the six digit boxes
                for (i in 0 until verifyCode__edit.text.trim().length) {

                    if (verifyCode__edit.text.trim().length > i) {
                        when (i) {
                            0 -> tverifycode1.setText(verifyCode__edit.text.trim().subSequence(i, i + 1).toString() + "")
                            1 -> tverifycode2.setText(verifyCode__edit.text.trim().subSequence(i, i + 1).toString() + "")
                            2 -> tverifycode3.setText(verifyCode__edit.text.trim().subSequence(i, i + 1).toString() + "")
                            3 -> tverifycode4.setText(verifyCode__edit.text.trim().subSequence(i, i + 1).toString() + "")
                            4 -> tverifycode5.setText(verifyCode__edit.text.trim().subSequence(i, i + 1).toString() + "")
                            5 -> tverifycode6.setText(verifyCode__edit.text.trim().subSequence(i, i + 1).toString() + "")
                        }
                    }
                }
                // The check runs only at exactly six trimmed characters. For example, typing the
                // last digit of "123456" calls checkVerifyCode("123456") and hides the cursor. Any
                // other length hides an earlier error and shows the cursor again.
                if ((verifyCode__edit.text.toString()).trim().length == 6) {
                    preccenter?.checkVerifyCode(verifyCode__edit.text.trim().toString())
                    verifyCode__edit.isCursorVisible = false
                } else {
                    sendCode__error.visibility = View.GONE
                    verifyCode__edit.isCursorVisible = true
                }
            }

        })
    }

    override fun click(view: View) {

    }


    override fun handleView() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping the countdown and marking it ended means a later getUserInfo(true) resets the
        // screen and sends a new code.
        codeTimer?.dispose()
        isEndTimer = true

    }

    override fun getUserInfo(isNeed: Boolean) {

        // When isNeed is false, only AudioVerifyNotify(true) is posted. When it is true, a fresh
        // code is requested only if no countdown is running, so a running timer is not restarted,
        // and SelectPic with showVerify 1 is posted in either case.
        if (!isNeed) {

            var eventbusbean = AudioVerifyNotify(true)
            EventBus.getDefault().post(eventbusbean)
        } else {
            if (isEndTimer) {
              sendCode__button?.visibility = View.GONE
              sendCode__error?.visibility = View.GONE
              verifyCode_picsend?.visibility = View.GONE
              timer__verifybutton?.visibility = View.VISIBLE
              // Clearing the text also empties the six boxes, because setText triggers the
              // TextWatcher.
              verifyCode__edit?.setText(null)

                preccenter?.sendVerifyCode()
              verifyCode_picsend?.visibility = View.VISIBLE
              // This shows the logged-in user's mobile number, or an empty string when there is no
              // user info or no number.
              verifyCode__phone?.setText((LoginUserInfoHelper.getInstance().getUserInfo()?.mobile
                        ?: ""))
            }
            var selectPic = SelectPic(arrayListOf())
            selectPic.showVerify = 1
            EventBus.getDefault().post(selectPic)
        }

    }

    override fun getUserInfoFail() {


    }

    /**
     * On success the method shows a toast, posts AudioVerifyNotify(true), hides the code panel and
     * then posts SelectPic with showVerify 3, the same event the close control sends.
     */
    override fun updateInfo() {
        DuiaToastUtil.show(context, "验证通过")
        var eventbusbean = AudioVerifyNotify(true)
        EventBus.getDefault().post(eventbusbean)
      verifyCode_picsend?.visibility = View.GONE
        var selectPic = SelectPic(arrayListOf())
        selectPic.showVerify = 3
        EventBus.getDefault().post(selectPic)
    }

    override fun updateInfoFail() {

        // Only a toast is shown, and the entered code and the boxes are left as they are.
        DuiaToastUtil.show(context, "验证失败，请重新发送")


    }


    override fun returnVerifyCode() {
        DuiaToastUtil.show(context, "验证码发送成功")
        // The countdown starts only after the presenter reports that the code was sent.
        recodingTimer()
    }

    override fun returnVerifyCodeFail() {
      timer__verifybutton?.visibility = View.GONE
      sendCode__button?.visibility = View.VISIBLE
    }

    override fun checkCode() {
        // A correct code leads on to updateUserInfo on the presenter, and the error text is
        // hidden.
        preccenter?.updateUserInfo()
       sendCode__error?.visibility = View.GONE
    }

    override fun checkCodeFail() {

       sendCode__error?.visibility = View.VISIBLE

    }

    /**
     * This is true while no countdown runs. It is cleared when recodingTimer starts and set again
     * when the countdown completes or the view is destroyed.
     */
    var isEndTimer = true
    // Counts down from 60 seconds before the code can be sent again
    fun recodingTimer() {
        isEndTimer = false
        timer__verifybutton?.visibility = View.VISIBLE
        sendCode__button?.visibility = View.GONE
        // interval(0, 1s) ticks at once and then every second, and take(62) ends the stream after
        // ticks 0 to 61. Ticks 0 to 59 show 60s down to 1s. Ticks 60 and 61 fail the 60 - t > 0
        // test and leave "1s" shown, so the completion Action brings back the send button about 61
        // seconds after the start. Both schedulers are the main thread, so the label is updated
        // there.
        codeTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take((60 + 2).toLong())
                .doOnSubscribe(DisposableNoOpConsumer.noOp)
                .subscribe(
                        Consumer<Long> { t -> if (60 - t > 0) timer__verifybutton?.setText((60 - t).toString() + "s") },
                        ErrorNoOpConsumer(),
                        Action {
                           timer__verifybutton?.visibility = View.GONE
                           timer__verifybutton?.setText("")
                            sendCode__button?.visibility = View.VISIBLE
                            isEndTimer=true

                        }
                )

    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {

    }

    override fun mContext(): Context? {
        // Returns the application context, not the fragment's own context.
        return ApplicationHelper.getMAppContext()
    }

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {

        dismissEmpty()
    }
    /**
     * Priority 100 makes EventBus deliver this event to this handler before lower-priority
     * subscribers in the same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,priority = 100)
    fun receiveEvent(eventBean: VerifyNotify) {
        if (eventBean.code==1){
          verifyCode__edit?.requestFocus()
            KeyboardUtil.showInput(verifyCode__edit)
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN,priority = 100)
    fun receiveEvent(eventBean: SelectPic) {
        // Only showVerify 2 is acted on here, and the values 1 and 3 that this fragment posts
        // itself are ignored.
        if (eventBean.showVerify == 2)
            preccenter?.getUserInfo()
    }
}
