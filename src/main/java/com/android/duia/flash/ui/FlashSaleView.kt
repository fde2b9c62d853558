/*
 * Shows a flash-sale panel: a countdown to the sale's end, a list of sale goods, an order-count
 * label and a flipping ticker of recent purchases, all fetched with RxJava. Construction checks
 * the online config, then starts two independent requests whose results are applied on the main
 * thread; each one's error hides only its own section. The countdown reloads everything when it
 * ends, and each countdown click target and the order-count label broadcast a jump carrying the
 * current flash id. Detaching cancels the timer and drops pending requests, and the next attach
 * reloads, so timers and subscriptions do not outlive the window.
 */
package com.android.duia.flash.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.duia.flash.adapters.SSXFlashGoodsAdapter
import com.android.duia.flash.model.CommodityBuyRecordBean
import com.android.duia.flash.model.FlashBean
import com.android.duia.flash.model.OrderBaseModel
import com.android.duia.flash.net.FlashHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evdanix.flash.R
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.onlineconfig.api.OnlineConfigAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import unnamed.BroadcastSender
import unnamed.PicUrlConverter
import unnamed.TimeAgoFormatter

class FlashSaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Only one countdown runs at a time; startCountDown cancels the old one before replacing it,
     * and detaching cancels it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Holds both request subscriptions so onDetachedFromWindow can clear them and keep results
     * from reaching a detached view.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_flash, this, false)
        addView(view)
        val rvFlash = findViewById<View>(R.id.ssx_rv_flash_goods) as RecyclerView
        rvFlash.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The layout manager must be set before fetchData, because a response may assign the
        // adapter.
        fetchData()

        findViewById<ImageView>(R.id.ssx_flash_label).setOnClickListener(this)
        findViewById<TextView>(R.id.ssx_flash_count_down_hour).setOnClickListener(this)
        findViewById<TextView>(R.id.ssx_flash_count_down_min).setOnClickListener(this)
        findViewById<TextView>(R.id.ssx_flash_count_down_second).setOnClickListener(this)
        findViewById<TextView>(R.id.ssx_flash_order_count).setOnClickListener(this)
    }

    private fun fetchData() {
        if (isFlashSaleAvailable()) {
            adapterData()
        } else {
            findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility = View.GONE
        }
    }

    private fun adapterData() {
        // The sale and buy-record requests run in parallel and do not wait for each other; a
        // failure in one leaves the other section untouched.
        FlashHelper.makeRequest()
            .getFlashSaleGoods(SkuInfoHelper.getSkuId(context).toInt(), 2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { flashDto ->
                if (flashDto.resInfo != null) {
                    findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility = View.VISIBLE
                    // Stored for jumpFlashHome; until a response with resInfo arrives, broadcasts
                    // carry 0.
                    flashId = flashDto.resInfo.flashId
                    startCountDown(flashDto.resInfo)
                    val rvFlash = findViewById<View>(R.id.ssx_rv_flash_goods) as RecyclerView
                    rvFlash.adapter = SSXFlashGoodsAdapter(flashDto.resInfo.bookShopFlashs)
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility = View.GONE
                }
            }, Consumer { findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility = View.GONE })
            .let { compositeDisposable.add(it) }
        // Only the ticker is hidden on error; a success with null resInfo leaves its visibility
        // unchanged, as BuyRecordFlipperConsumer shows.
        FlashHelper.makeOrderRequest()
            .getRecentBuyRecord(SkuInfoHelper.getSkuId(context).toInt())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BuyRecordFlipperConsumer(this@FlashSaleView),
                Consumer { findViewById<ViewFlipper>(R.id.view_flipper).visibility = View.GONE })
            .let { compositeDisposable.add(it) }
    }


    private fun startCountDown(bean: FlashBean) {
        val builder = SpannableStringBuilder("今日下单" + bean.orderNum + "人")
        // The span covers just the digits: for orderNum 37 the text has 7 characters, so start is
        // 7 - 2 - 1 = 4 and end is 7 - 1 = 6, leaving the last character uncoloured.
        builder.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.ssx_flash_count_down)),
            builder.length - bean.orderNum.toString().length - 1,
            builder.length - 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.ssx_flash_order_count).text = builder
        val mEndTime = bean.endTime
        val currTimeMilis = System.currentTimeMillis()
        // Cancelling first keeps repeated loads (refresh, reattach, onFinish) from stacking timers
        // that write to the same fields.
        timer?.cancel()
        timer = null
        // An already-ended sale starts no timer, so the digit fields keep whatever they last
        // showed.
        if (mEndTime <= currTimeMilis) {
            return
        }
        timer = object : CountDownTimer(mEndTime - currTimeMilis, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinishedParam: Long) {
                // Peels off days, hours, minutes and seconds in turn; e.g. 90,061,000 ms gives 1
                // day, 1 hour, 1 min, 1 s, shown as "25", "01", "01".
                var tick = millisUntilFinishedParam
                val day = tick / (24 * 60 * 60 * 1000)
                tick -= day * (24 * 60 * 60 * 1000)
                val hour = tick / (60 * 60 * 1000)
                tick -= hour * (60 * 60 * 1000)
                val min = tick / (60 * 1000)
                tick -= min * (60 * 1000)
                val second = tick / 1000
                // whole days are shown as part of the hour count
                val hourStr = if (day * 24 + hour < 10)
                    "0${day * 24 + hour}"
                else
                    (day * 24 + hour).toString()
                val minStr = if (min < 10) "0${min}" else min.toString()
                val secondStr = if (second < 10) "0${second}" else second.toString()
                val timeStr = "$hourStr  :  $minStr  :  $secondStr"
                findViewById<TextView>(R.id.ssx_flash_count_down_hour)?.text = hourStr
                findViewById<TextView>(R.id.ssx_flash_count_down_min)?.text = minStr
                findViewById<TextView>(R.id.ssx_flash_count_down_second)?.text = secondStr
            }

            override fun onFinish() {
                // Reloads the sale when time runs out, which re-checks the config and may start a
                // countdown for the next sale.
                fetchData()
            }
        }
        timer!!.start()
    }

    override fun onClick(v: View) {
        // Every listed target opens the same flash home; other ids do nothing.
        when (v.id) {
            R.id.ssx_flash_label -> jumpFlashHome()
            R.id.ssx_flash_count_down_hour -> jumpFlashHome()
            R.id.ssx_flash_count_down_min -> jumpFlashHome()
            R.id.ssx_flash_count_down_second -> jumpFlashHome()
            R.id.ssx_flash_order_count -> jumpFlashHome()
        }
    }

    /**
     * Caches the last config check so refresh can reload without reading the config again.
     */
    private var visible2User = false
    private var flashId = 0

    private fun jumpFlashHome() {
        // The flash id travels inside a nested Bundle under one extra, not as a top-level extra.
        val intent = Intent("FLASH_HOME_ACTION")
        val bundle = Bundle()
        bundle.putInt("FLASH_ID", flashId)
        intent.putExtra("FLASH_BUNDLE_NAME", bundle)
        BroadcastSender.getInstance(context).sendBroadcast(intent)
    }

    fun isFlashSaleAvailable(): Boolean {
        val result = OnlineConfigAgent.getInstance()
            .getConfigParams(context, "MALL_OPEN_STATUS")
        // A missing or empty config value counts as open, so the panel shows by default; any value
        // other than "1" hides it.
        visible2User = TextUtils.isEmpty(result) || result == "1"
        return visible2User
    }

    /**
     * Does nothing until isFlashSaleAvailable has returned true at least once; unlike fetchData it
     * never hides the panel.
     */
    fun refresh() {
        if (visible2User) {
            adapterData()
        }
    }

    /**
     * Fills the ticker with one inflated row per purchase record; a null resInfo returns without
     * touching the ticker, while an empty list hides it.
     */
    private class BuyRecordFlipperConsumer constructor(private val flashSaleView: FlashSaleView) : Consumer<OrderBaseModel<MutableList<CommodityBuyRecordBean>>> {
        @SuppressLint("SetTextI18n")
        override fun accept(data: OrderBaseModel<MutableList<CommodityBuyRecordBean>>) {
            if (data.resInfo == null) {
                return
            }
            if (data.resInfo.isNotEmpty()) {
                flashSaleView.findViewById<ViewFlipper>(R.id.view_flipper).visibility = View.VISIBLE
                // Clearing first keeps reloads from appending duplicate rows to earlier ones.
                flashSaleView.findViewById<ViewFlipper>(R.id.view_flipper).removeAllViews()
                for (bean in data.resInfo) {
                    val v = LayoutInflater.from(flashSaleView.context)
                        .inflate(R.layout.ssx_item_fun_paid_info, null)
                    val avatar = v.findViewById<ImageView>(R.id.iv_item_paid_avatar)
                    val content = v.findViewById<TextView>(R.id.tv_item_paid_content)
                    val mRequestOptions = RequestOptions().centerCrop().placeholder(R.drawable.ssx_avatar_pla)
                    // The picture URL goes through PicUrlConverter first, with a placeholder shown
                    // while loading or when no image is available.
                    Glide.with(avatar).load(PicUrlConverter.getPicUrl(bean.picUrl)).apply(mRequestOptions)
                        .into(avatar)
                    content.text = bean.commodityTitle
                    val dTime = TimeAgoFormatter.getDescriptionTime15(bean.buyTime)
                    val busis = "《" + bean.commodityTitle + "》"
                    val builder = SpannableStringBuilder("$dTime  购买了$busis")
                    // Colours the bracketed title, brackets included: for a title "Abc", busis has
                    // 5 characters, so the span covers the last 5 characters of the text.
                    builder.setSpan(
                        ForegroundColorSpan(flashSaleView.resources.getColor(R.color.ssx_flash_book_name)),
                        builder.length - busis.length,
                        builder.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    content.text = builder
                    // Each row gets its own listener bound to its record, so tapping any row
                    // reports that row's commodity.
                    v.setOnClickListener(PaidRecordClickListener(bean, this))
                    flashSaleView.findViewById<ViewFlipper>(R.id.view_flipper).addView(v)
                }
                // Flipping starts only after all rows are added, so the ticker cycles through the
                // full list.
                flashSaleView.findViewById<ViewFlipper>(R.id.view_flipper).startFlipping()
            } else {
                flashSaleView.findViewById<ViewFlipper>(R.id.view_flipper).visibility = View.GONE
            }
        }

        /**
         * Keeps the consumer rather than a context so it can reach the panel's context at click
         * time.
         */
        private class PaidRecordClickListener constructor(
            private val bean: CommodityBuyRecordBean,
            private val consumer: BuyRecordFlipperConsumer
        ) : View.OnClickListener {

            override fun onClick(v: View) {
                val intent = Intent("FLASH_PAID_USER_JUMP_ACTION")
                val bundle = Bundle()
                bundle.putLong("PAID_COMMODITY_ID", bean.comId)
                bundle.putString("PAID_COMMODITY_TYPE", bean.type)
                intent.putExtra("FLASH_BUNDLE_NAME", bundle)
                BroadcastSender.getInstance(consumer.flashSaleView.context).sendBroadcast(intent)
            }
        }
    }

    /**
     * Tells a reattach apart from the first attach, since the constructor has already loaded data
     * for that one.
     */
    private var detached = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a reattach reloads; without this check the first attach would send every request a
        // second time.
        if (detached) {
            detached = false
            fetchData()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detached = true
        timer?.cancel()
        // clear() keeps the container usable, so the requests started on reattach can still be
        // added and later cleared.
        compositeDisposable.clear()
    }
}
