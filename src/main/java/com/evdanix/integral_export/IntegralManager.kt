/*
 * Holds one shared IntegralManager for the points features. signInfo and reflex_integralSign go
 * through relay, which caches the newest SignInfo in lastSign before telling the listener. After a
 * sign, the day card dialog reads that cache; confirming it opens the share dialog, and a finished
 * share reports task 4. To buy a membership, redeemDialogShow fetches the offer, shows it, and on
 * confirm calls redeem, which tells the callback on success.
 */
package com.evdanix.integral_export

import android.view.LayoutInflater

import com.evdanix.bang.R
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.evdanix.frame.SkuInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.library.share.ShareSdkUtil
import com.evdanix.tool_core.helper.AppHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator

/**
 * The points features the screens use: the daily sign-in (state, signing, sharing the day card) and buying the
 * subject's membership with points.
 */
class IntegralManager private constructor() {
    /**
     * This holds the latest sign-in state from a successful response and is read by the dialogs.
     * It is null until a response arrives.
     */
    private var lastSign: IntegralApi.SignInfo? = null

    private fun api() = ServiceGenerator.getService(IntegralApi::class.java)

    private fun skuId() = SkuInfoHelper.getSkuId(AppHelper.context()).toInt()

    /**
     * relay stores the state before notifying the listener, so the listener and the later `then`
     * step both see fresh values in lastSign. `then` runs last, and only on success.
     */
    private fun relay(listener: IntegralSignStateListener, then: ((IntegralApi.SignInfo) -> Unit)? = null) =
            object : BaseObserver<IntegralApi.SignInfo>() {
                override fun onSuccess(t: IntegralApi.SignInfo) {
                    lastSign = t
                    listener.signInfo(t.type, t.signState, t.integral, t.totalSignNum)
                    then?.invoke(t)
                }

                override fun onException(model: BaseModel<IntegralApi.SignInfo>?) {
                    // A server refusal without a model is reported with an empty message.
                    listener.signErroOrException(IntegralSignStateListener.StateInfo.SERVER_REFUSED, model?.stateInfo ?: "")
                }

                override fun onError(e: Throwable) {
                    listener.signErroOrException(IntegralSignStateListener.StateInfo.NET_ERROR, e.message ?: "")
                }
            }

    /** The user's sign-in state today. */
    fun signInfo(listener: IntegralSignStateListener) {
        // A logged-out user gets NOT_LOGIN at once, without any request.
        if (!UserInfoHelper.isLogin()) {
            listener.signErroOrException(IntegralSignStateListener.StateInfo.NOT_LOGIN, "未登录")
            return
        }
        api().signInfo(UserInfoHelper.getUserId(), skuId())
                .compose(RxSchedulers.compose<IntegralApi.SignInfo>()).subscribe(relay(listener))
    }

    /** Signs the user in for today and shows what it earned. */
    fun reflex_integralSign(inflater: LayoutInflater, fragmentManager: FragmentManager, listener: IntegralSignStateListener) {
        if (!UserInfoHelper.isLogin()) {
            listener.signErroOrException(IntegralSignStateListener.StateInfo.NOT_LOGIN, "未登录")
            return
        }
        // The day card opens only after a successful sign, so it shows the totals that were just
        // returned.
        api().sign(UserInfoHelper.getUserId(), skuId()).compose(RxSchedulers.compose<IntegralApi.SignInfo>())
                .subscribe(relay(listener) { showDaySignDialog(fragmentManager, inflater) })
    }

    /** The sign-in state, for screens that also hand their inflater. */
    fun signInfo(listener: IntegralSignStateListener, inflater: LayoutInflater) {
        signInfo(listener)
    }

    /** Fetches the sign-in state again, so the day card shows the current days and points. */
    fun notifyListDataRefresh() {
        // A logged-out user is skipped without a word. On success only the cache changes and no
        // listener is told.
        if (!UserInfoHelper.isLogin()) return
        api().signInfo(UserInfoHelper.getUserId(), skuId()).compose(RxSchedulers.compose<IntegralApi.SignInfo>())
                .subscribe(object : BaseObserver<IntegralApi.SignInfo>() {
                    override fun onSuccess(t: IntegralApi.SignInfo) {
                        lastSign = t
                    }
                })
    }

    /** Today's sign-in card: the days signed and the points, with the offer to share it. */
    fun showDaySignDialog(fragmentManager: FragmentManager, inflater: LayoutInflater) {
        val context = inflater.context
        // Before any response arrives, the card shows 0 days and 0 points.
        val info = lastSign ?: IntegralApi.SignInfo(1, 0, 0, 0)
        IntegralDialog.of(context.getString(R.string.integral_signed_title),
                context.getString(R.string.integral_signed_message, info.totalSignNum, info.integral),
                context.getString(R.string.integral_share_card)) { showDaySignShareDialog(fragmentManager, inflater) }
                .show(fragmentManager, IntegralDialog::class.java.name)
    }

    /** Offers to share today's sign-in card; a share counts as the share task. */
    fun showDaySignShareDialog(fragmentManager: FragmentManager, inflater: LayoutInflater) {
        val context = inflater.context
        val days = lastSign?.totalSignNum ?: 0
        IntegralDialog.of(context.getString(R.string.integral_day_card), context.getString(R.string.integral_day_card_message, days),
                context.getString(R.string.integral_share)) {
            // The shared text is the same day card message, with the same day count.
            ShareSdkUtil.showShare(context, context.getString(R.string.integral_day_card_message, days),
                    context.getString(R.string.integral_day_card), SHARE_URL, R.drawable.duia_share_wx,
                    object : ShareSdkUtil.ShareSdkBackListener {
                        override fun shareSdkBackOnComplete(platform: cn.sharesdk.framework.Platform?, i: Int,
                                                            hashMap: HashMap<String, Any>?) {
                            // Only a completed share reports the task. An error reports nothing.
                            TaskCompleteHelper.checkCompleteTask(SHARE_TASK)
                        }

                        override fun shareSdkBackOnError() {}
                    }, null)
        }.show(fragmentManager, IntegralDialog::class.java.name)
    }

    /** Offers the subject's membership for points; buying it tells the callback. */
    fun redeemDialogShow(fragmentManager: FragmentManager, callback: IntegralUpdateCallback) {
        // Type 1 asks for the by-days membership of the current subject.
        TaskCompleteHelper.getVipBySkuAndTime(1, object : IntegralVipCallback {
            override fun onSuccess(integralVipSkuEntity: IntegralVipSkuEntity?) {
                val context = AppHelper.context()
                // When the subject offers no membership, a toast replaces the dialog.
                if (integralVipSkuEntity == null) {
                    Toast.makeText(context, R.string.integral_no_offer, Toast.LENGTH_SHORT).show()
                    return
                }
                IntegralDialog.of(context.getString(R.string.integral_redeem_title),
                        context.getString(R.string.integral_redeem_message, integralVipSkuEntity.integral, integralVipSkuEntity.vipDays),
                        context.getString(R.string.integral_redeem)) { redeem(callback) }
                        .show(fragmentManager, IntegralDialog::class.java.name)
            }

            override fun onException(state: Int) {}

            override fun onError(throwable: Throwable?) {}
        })
    }

    private fun redeem(callback: IntegralUpdateCallback) {
        // The response body is not read; a success alone triggers the callback.
        api().redeemVip(UserInfoHelper.getUserId(), skuId()).compose(RxSchedulers.compose<String>())
                .subscribe(object : BaseObserver<String>() {
                    override fun onSuccess(t: String?) {
                        callback.onSuccessUpdateData()
                    }

                    override fun onException(model: BaseModel<String>?) {
                        // On a refusal, the user sees the server's message, or an empty toast if
                        // there is no model.
                        Toast.makeText(AppHelper.context(), model?.stateInfo ?: "", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    companion object {
        private const val SHARE_URL = "https://www.eduapp.example/wap/daySign"
        /** The points task of sharing the day card. */
        private const val SHARE_TASK = 4
        /**
         * The single instance is created with the companion, before any getInstance call.
         */
        private val instance = IntegralManager()

        @JvmStatic
        fun getInstance(): IntegralManager = instance
    }
}
