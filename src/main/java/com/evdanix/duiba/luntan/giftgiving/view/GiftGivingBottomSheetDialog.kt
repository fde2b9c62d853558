/*
 * Bottom-sheet dialog that lets the user spend points on a gift for one topic. On creation it
 * starts two requests: one for the gift list, which fills a paged ViewPager through
 * GiftPagerAdapter, and one for the user's points balance, which sets userCurrentMoney and its
 * label. Each request's Disposable goes into mDisposables, so dismissing the dialog disposes
 * whatever is still pending. The chosen gift lives in the companion's SELECTED_GIFT, which
 * GiftPagerAdapter's item click listener writes and dismissal clears. The reward button checks
 * network, balance and selection in turn, then sends rewardsTopic; success posts
 * GiftGivingSuccessEvent on EventBus and closes the dialog, and failure re-arms the button.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GiftGivingSuccessEvent
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.mars.xlog.Log

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

import unnamed.ViewClickHelper
import unnamed.ForumGoodsServiceImpl
import unnamed.ForumGoodsService

class GiftGivingBottomSheetDialog(mCoxtext: Context,
                                  val mTopicId: Long,
                                  var iscancleble: Boolean = true,
                                  var closedialog: (() -> Unit)? = null) : BottomSheetDialog(mCoxtext), DialogInterface.OnDismissListener {

    /**
     * Collects the Disposable of every request this dialog starts, including reward requests, so a
     * single clear on dismiss disposes all of them.
     */
    var mDisposables = CompositeDisposable()
    val mIGiftGivingModule: ForumGoodsService = ForumGoodsServiceImpl()
    /**
     * -1 means the balance is not known yet. It stays -1 until getUserIntegral succeeds, and the
     * reward button refuses to send while it is -1 or lower.
     */
    var userCurrentMoney: Int = -1 //用户积分

    init {
        setCanceledOnTouchOutside(iscancleble)
        // 渲染view
        setContentView(R.layout.lt_dialog_gift_giving)
        //onDismiss监听
        this.setOnDismissListener {
            // 释放对选择礼物的引用
            SELECTED_GIFT = null
            // clear() disposes the pending requests but leaves the composite usable, unlike
            // dispose(), so a disposable added later is still kept.
            mDisposables.clear()
            closedialog?.invoke()
        }

        //--------------标题布局部分---begin----------
        //关闭按钮
        this.findViewById<IconFontTextView>(R.id.lt_dialog_gift_giving_close_itv).setOnClickListener {
            this@GiftGivingBottomSheetDialog.dismiss()
        }

        //打赏(按钮)
        set_lt_dialog_gift_giving_bt_tv_clickListenner()
        //--------------标题布局部分---end----------
        //--------------礼物选择布局---begin----------
        mIGiftGivingModule.getGoodsListWithGoodsType(UserHelper.getUSERID(), 1, 0, HttpServer.NO_PAGING_IS_REQUIRED_SIZE, object : OnCancelableHttpResponseListenner<List<GoodsDetail>> {
            override fun onSuccsess(data: List<GoodsDetail>?) {
                //设置viewpager的适配器
                val giftPagerAdapter = GiftPagerAdapter(context, data?.toMutableList())
                this@GiftGivingBottomSheetDialog.findViewById<ViewPager>(R.id.lt_dialog_gift_giving_vp).adapter = giftPagerAdapter

            }

            override fun onFailure(data: List<GoodsDetail>?, throwable: Throwable) {
                // Without a gift list there is nothing to choose, so the dialog shows a reason and
                // closes; the two toasts separate a failed request on a working network from
                // having no network at all.
                if (NetWorkUtils.hasNetWorkConection(context)) {
                    DuiaToastUtil.show(context, context.getString(R.string.lt_gift_giving_no_can_giving))
                } else {
                    DuiaToastUtil.show(context, context.getString(R.string.net_error))
                }
                this@GiftGivingBottomSheetDialog.dismiss()
            }

            override fun onSubscribe(disposable: Disposable) {
                mDisposables.add(disposable)
            }
        })

        //--------------礼物选择布局---end----------
        //--------------更新你的积分---begin-----------
        mIGiftGivingModule.getUserIntegral(UserHelper.getUSERID(), object : OnCancelableHttpResponseListenner<UserIntegral> {
            override fun onSuccsess(data: UserIntegral?) {
                if (data != null) {
                    userCurrentMoney = data.money
                    this@GiftGivingBottomSheetDialog.findViewById<TextView>(R.id.lt_dialog_gift_giving_integral_tv).text = "$userCurrentMoney"
                }

            }

            override fun onFailure(data: UserIntegral?, throwable: Throwable) {
                // Only the label changes here; userCurrentMoney keeps -1, so a tap on the button
                // shows the retry message instead of sending.
                this@GiftGivingBottomSheetDialog.findViewById<TextView>(R.id.lt_dialog_gift_giving_integral_tv).text = "-1"
            }

            override fun onSubscribe(disposable: Disposable) {
                mDisposables.add(disposable)
            }
        })
        //--------------更新你的积分---end-----------


    }

    override fun onDismiss(dialog: DialogInterface?) {
        closedialog?.invoke()
    }

    /**
     * 打赏(按钮)的clickListenner
     */
    private fun set_lt_dialog_gift_giving_bt_tv_clickListenner() {
        //打赏成功后置空点击,失败后重新注册
        val bt = this.findViewById<TextView>(R.id.lt_dialog_gift_giving_bt_tv)
        // The checks run in a fixed order, and the first that fails shows its toast and stops: no
        // network, balance unknown (-1 or lower), balance zero, no gift selected, then balance
        // below the gift's price.
        ViewClickHelper.clicks(bt, object : ClickHandler {
            override fun click(v: View) {
                //没网状态
                if (!NetWorkUtils.hasNetWorkConection(context)) {
                    DuiaToastUtil.show(context,R.string.net_error)
                } else {
                    //用户积分 <= -1
                    if (userCurrentMoney <= -1) {
                        Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：" + userCurrentMoney)
                        DuiaToastUtil.show(context, R.string.lt_gift_giving_get_integral_failure_please_wait_retry)
                        //用户积分 = 0
                    } else if (userCurrentMoney == 0) {
                        Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：" + 0)
                        DuiaToastUtil.show(context, R.string.lt_gift_giving_not_enough_integral)
                        //当前未选中礼物
                    } else if (SELECTED_GIFT == null) {
                        Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：$userCurrentMoney , 当前未选中商品(礼物)")
                        DuiaToastUtil.show(context, R.string.lt_gift_giving_please_select)
                    } else {
                        //用户积分 < 当前选中礼物所需积分
                        if (userCurrentMoney < SELECTED_GIFT!!.money) {
                            Log.e("GiftGivingBottomSheetDialog", " click lt_dialog_gift_giving_bt_tv ,用户积分为：" + userCurrentMoney + " , 选中商品(礼物)所需" + SELECTED_GIFT!!.money + "积分，所以不能购买")
                            DuiaToastUtil.show(context, R.string.lt_gift_giving_not_enough_integral)
                        } else {
                            val rewardsId = SELECTED_GIFT?.id ?: 0L
                            mIGiftGivingModule.rewardsTopic(UserHelper.getUSERID(), mTopicId, rewardsId, object : OnCancelableHttpResponseListenner<Int> {
                                override fun onSuccsess(data: Int?) {
                                    //勾起打赏成功事件
                                    EventBus.getDefault().post(GiftGivingSuccessEvent())

                                    DuiaToastUtil.show(context, R.string.lt_gift_giving_success)
                                    // After a successful reward the button's click listener is
                                    // removed before the dialog closes, so further taps on it have
                                    // no handler.
                                    this@GiftGivingBottomSheetDialog.findViewById<TextView>(R.id.lt_dialog_gift_giving_bt_tv).setOnClickListener(null)
                                    Log.e("GiftGivingBottomSheetDialog", " 打赏成功 ")
                                    this@GiftGivingBottomSheetDialog.dismiss()
                                }

                                override fun onFailure(data: Int?, throwable: Throwable) {
                                    DuiaToastUtil.show(context, R.string.lt_gift_giving_failure)
                                    //重新注册回来
                                    set_lt_dialog_gift_giving_bt_tv_clickListenner()
                                }

                                override fun onSubscribe(disposable: Disposable) {
                                    mDisposables.add(disposable)
                                }
                            })
                        }
                    }


                }

            }
        })
    }

    companion object {
        /**
         * Shared by every dialog instance and written from GiftPagerAdapter; it holds at most one
         * gift, which makes the selection exclusive across all pages.
         */
        var SELECTED_GIFT: GoodsDetail? = null
    }
}
