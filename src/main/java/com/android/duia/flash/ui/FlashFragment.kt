/*
 * Shows a flash-sale block whose visibility depends on an online config switch and whose data
 * comes from FlashViewModel LiveData. onViewCreated sets up the goods list, calls fetchData and
 * points five header views at one broadcast. fetchData either hides the block or binds observers
 * for the sale and for the paid-user ticker. Each sale emission fills the goods adapter and
 * restarts a one-second countdown to the sale's end time; when it finishes, onFinish runs
 * fetchData again. The timer and flipper stop in onDestroyView, and refresh reloads only when the
 * last availability check passed.
 */
package com.android.duia.flash.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.flash.adapters.SSXFlashGoodsAdapter
import com.android.duia.flash.model.CommodityBuyRecordBean
import com.android.duia.flash.model.FlashBean
import com.android.duia.flash.viewmodel.FlashViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evdanix.flash.R
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import unnamed.BroadcastSender
import unnamed.FlashModule
import unnamed.PicUrlConverter
import unnamed.TimeAgoFormatter

/**
 * description：秒杀模块
 */
class FlashFragment : Fragment(), View.OnClickListener {
    /**
     * Taken from the latest FlashBean and sent by jumpFlashHome. It stays 0 until the first sale
     * is bound.
     */
    private var flashId: Int = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the result of the last isFlashSaleAvailable call. refresh relies on it and does
     * nothing while it is false.
     */
    private var flashSaleAvailable: Boolean = false

    /**
     * The factory runs when the model is first accessed, in adapterData or refresh, and the sku id
     * is read at that moment.
     */
    private val model by viewModels<FlashViewModel> {
        FlashModule.provideFlashViewModelFactory(SkuInfoHelper.getSkuId(context).toInt())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_flash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.ssx_rv_flash_goods)
            .layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        fetchData()
        // All five header views share onClick, which sends the same home broadcast for each of
        // them.
        view.findViewById<ImageView>(R.id.ssx_flash_label).setOnClickListener(this)
        view.findViewById<TextView>(R.id.ssx_flash_count_down_hour).setOnClickListener(this)
        view.findViewById<TextView>(R.id.ssx_flash_count_down_min).setOnClickListener(this)
        view.findViewById<TextView>(R.id.ssx_flash_count_down_second).setOnClickListener(this)
        view.findViewById<TextView>(R.id.ssx_flash_order_count).setOnClickListener(this)
    }

    private fun fetchData() {
        if (isFlashSaleAvailable()) {
            adapterData()
        } else {
            // When the switch is off, no observers are registered, so the block stays hidden until
            // fetchData runs again.
            requireView().findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility = View.GONE
        }
    }

    private fun adapterData() {
        // Old observers are removed first because the countdown's onFinish calls fetchData again;
        // without this, observers would stack up and bind each emission more than once.
        model.flashData.removeObservers(viewLifecycleOwner)
        model.paidUserList.removeObservers(viewLifecycleOwner)
        model.flashData.observe(viewLifecycleOwner, object : Observer<FlashBean> {
            override fun onChanged(t: FlashBean?) {
                // A null FlashBean hides the whole block rather than leaving old goods on screen.
                if (t != null) {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_flash_sale)
                        .visibility = View.VISIBLE
                    flashId = t.flashId
                    // Restarts the countdown on every emission; startCountDown cancels any running
                    // timer first.
                    startCountDown(t)
                    val flashGoodsAdapter = SSXFlashGoodsAdapter(t.bookShopFlashs)
                    requireView().findViewById<RecyclerView>(R.id.ssx_rv_flash_goods).adapter =
                        flashGoodsAdapter
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_flash_sale)
                        .visibility = View.GONE
                }

            }
        })
        model.paidUserList.observe(viewLifecycleOwner, object : Observer<List<CommodityBuyRecordBean>> {
            override fun onChanged(t: List<CommodityBuyRecordBean>?) {
                // Only a non-null, non-empty list shows the ticker; a null or empty list hides it.
                if (t?.isNotEmpty() == true) {
                    val viewFlipper = requireView().findViewById<ViewFlipper>(R.id.view_flipper)
                    viewFlipper.visibility = View.VISIBLE
                    // Stopping and clearing before rebuilding makes each emission replace the
                    // ticker rows rather than add to them.
                    viewFlipper.stopFlipping()
                    viewFlipper.removeAllViews()
                    for ( item in t) {
                        val view =
                            LayoutInflater.from(requireContext()).inflate(R.layout.ssx_item_fun_paid_info, null)
                        val imgAvatar = view.findViewById<ImageView>(R.id.iv_item_paid_avatar)
                        val tvContent = view.findViewById<TextView>(R.id.tv_item_paid_content)
                        val options = RequestOptions().centerCrop().placeholder(R.drawable.ssx_avatar_pla)
                        Glide.with(requireContext()).load(PicUrlConverter.getPicUrl(item.picUrl)).apply(options)
                            .into(imgAvatar)
                        tvContent.text = item.commodityTitle
                        var type = ""
                        // Any type other than the three listed leaves type empty, so the text
                        // reads 购买了 followed directly by the title.
                        when (item.type) {
                            "book" -> {
                                type = "图书"
                            }
                            "system" -> {
                                type = "系统班"
                            }
                            "thematic" -> {
                                type = "专题课"
                            }
                        }
                        val time = TimeAgoFormatter.getDescriptionTime15(item.buyTime)
                        val cornerText = "$time  购买了$type《${item.commodityTitle}》"
                        val builder =
                            SpannableStringBuilder(cornerText)
                        val label = "《${item.commodityTitle}》"
                        val colorSpan =
                            ForegroundColorSpan(
                                resources.getColor(R.color.ssx_flash_book_name)
                            )
                        // cornerText ends with label, so the span covers only the bracketed title.
                        // For example, title "AB" makes a four-character label, which colours the
                        // last four characters.
                        builder.setSpan(colorSpan, builder.length - label.length, builder.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        tvContent.text = builder
                        view.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Each row broadcasts its own commodity id and type, taken from
                                // the item captured in this loop pass.
                                val intent = Intent("FLASH_PAID_USER_JUMP_ACTION")
                                val bundle = Bundle()
                                bundle.putLong("PAID_COMMODITY_ID", item.comId)
                                bundle.putString("PAID_COMMODITY_TYPE", item.type)
                                intent.putExtra("FLASH_BUNDLE_NAME", bundle)
                                BroadcastSender.getInstance(requireContext()).sendBroadcast(intent)
                            }

                        })
                        viewFlipper.addView(view)
                    }
                    // Flipping starts only after every row has been added.
                    viewFlipper.isAutoStart = true
                    viewFlipper.startFlipping()
                } else {
                    val viewFlipper = requireView().findViewById<ViewFlipper>(R.id.view_flipper)
                    viewFlipper.visibility = View.GONE
                }

            }
        })
    }

    private fun startCountDown(it: FlashBean) {
        val form = SpannableStringBuilder("今日下单${it.orderNum}人")
        // The span runs from the first digit of the count up to, but not including, the final 人.
        // For orderNum 25 the text 今日下单25人 has length 7, so the span runs from 4 to 6.
        form.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.ssx_flash_count_down)),
            form.length - it.orderNum.toString().length - 1, form.length - 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.ssx_flash_order_count).text = form
        // endTime is subtracted from System.currentTimeMillis(), so it must be in epoch
        // milliseconds. If it has already passed, no timer is started.
        val endTime = it.endTime
        val nowTime = System.currentTimeMillis()
        // Any previous timer is cancelled first, so a new emission never leaves two timers writing
        // to the same views.
        countDownTimer?.cancel()
        countDownTimer = null
        if (endTime <= nowTime) return
        countDownTimer =
            object : CountDownTimer(endTime - nowTime, 1000) {
                // Running fetchData again re-checks the config switch and re-binds the observers.
                // LiveData then delivers its current values to the new observers.
                override fun onFinish() {
                    // 倒计时结束后重新检查秒杀状态并绑定数据
                    fetchData()
                }

                override fun onTick(m: Long) {
                    // Splits the remaining milliseconds into days, hours, minutes and seconds,
                    // then folds the days back into the hour field. For example, 90,061,000 ms
                    // gives day 1, h 1, min 1, s 1, shown as 25:01:01.
                    val day = m / (24 * 60 * 60 * 1000)
                    val h = m / (60 * 60 * 1000) - day * 24
                    val min = m / (60 * 1000) - day * 24 * 60 - h * 60
                    val s =
                        m / 1000 - day * 24 * 60 * 60 - h * 60 * 60 - min * 60
                    val hour: String
                    // Values under 10 get a leading zero; hours have no upper cap, so 100 or more
                    // shows three digits.
                    var minute = if (min < 10) "0$min" else "$min"
                    var second = if (s < 10) "0$s" else "$s"
                    hour = if (h + day * 24 < 10) "0${h + day * 24}" else "${h + day * 24}"
                    // getView() is null-checked, so a tick that arrives while there is no view
                    // changes nothing.
                    getView()?.findViewById<TextView>(R.id.ssx_flash_count_down_hour)?.text =
                        hour
                    getView()?.findViewById<TextView>(R.id.ssx_flash_count_down_min)?.text =
                        minute
                    getView()?.findViewById<TextView>(R.id.ssx_flash_count_down_second)?.text =
                        second
                }

            }.start()
    }
    override fun onDestroyView() {
        // Cancelling here stops onTick and onFinish from reaching a destroyed view, since
        // fetchData calls requireView.
        countDownTimer?.cancel()
        countDownTimer = null
        getView()?.findViewById<ViewFlipper>(R.id.view_flipper)?.stopFlipping()
        super.onDestroyView()
    }
    override fun onClick(v: View) {
        // Every listed id triggers the same jump; any other id is ignored.
        when (v.id) {
            R.id.ssx_flash_label -> {
                jumpFlashHome()
            }
            R.id.ssx_flash_count_down_hour -> {
                jumpFlashHome()
            }
            R.id.ssx_flash_count_down_min -> {
                jumpFlashHome()
            }
            R.id.ssx_flash_count_down_second -> {
                jumpFlashHome()
            }
            R.id.ssx_flash_order_count -> {
                jumpFlashHome()
            }

        }
    }

    private fun jumpFlashHome() {
        val intent = Intent("FLASH_HOME_ACTION")
        val bundle = Bundle()
        // The id is wrapped in a bundle under FLASH_BUNDLE_NAME, the same key the paid-user rows
        // use.
        bundle.putInt("FLASH_ID", flashId)
        intent.putExtra("FLASH_BUNDLE_NAME", bundle)
        BroadcastSender.getInstance(requireContext()).sendBroadcast(intent)

    }

    fun isFlashSaleAvailable(): Boolean {
        val configParams = OnlineConfigAgent.getInstance().getConfigParams(context, "MALL_OPEN_STATUS")
        // A null or empty config value counts as open, and so does "1"; any other value closes the
        // sale.
        flashSaleAvailable = TextUtils.isEmpty(configParams) || configParams == "1"
        return flashSaleAvailable
    }

    fun refresh() {
        if (flashSaleAvailable) {
            // The sku id is read again, so the model follows the current sku before it reloads.
            model.setSkuId(SkuInfoHelper.getSkuId(context).toInt())
            model.refresh()
        }
    }

}
