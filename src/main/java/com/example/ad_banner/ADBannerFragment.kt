/*
 * Shows a carousel of ad images inside a fragment. Its parameters arrive as a serialized
 * ADBannerParam in the arguments, or in saved state after recreation, and the banner view is sized
 * from them. A request for the ads of the configured position then runs tied to the fragment
 * lifecycle. The response is filtered by order, capped by limits and handed to the Banner widget,
 * and the host activity or parent fragment is told whenever the banner is shown or hidden. Clicks
 * are reported to the server, passed through an optional CRM listener and then offered to the
 * fragment, activity and application click listeners.
 */
package com.example.ad_banner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.ad_banner.widget.banner.Banner
import com.example.welcome_banner.BannerHttpClient
import com.example.welcome_banner.R
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import unnamed.AdBannerInfo
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.frame.UserInfoHelper

class ADBannerFragment : RxFragment() {
    private val logTag = "ADBannerFragment"

    companion object {
        private const val PARAM_KEY = "PARAM_KEY"

        @Deprecated("模块使用者建议使用ADBannerAPI来构造")
        fun newInstance(
            position: Int,
            order: Int = -1,
            width: Int = -1,
            height: Int = -1,
            placeholderResId: Int = ADBannerDefaults.DEFAULT_PLACEHOLDER
        ): ADBannerFragment = newInstance(ADBannerParam(
            -1L,
            position = position,
            order = order,
            width = width,
            height = height,
            placeholderResId = placeholderResId
        ))

        /**
         * Stores the param in the arguments bundle so it survives the system recreating the
         * fragment; onCreateView reads it back from there.
         */
        internal fun newInstance(adBannerParam: ADBannerParam) = ADBannerFragment().apply {
            val args = Bundle().apply {
                putSerializable(PARAM_KEY, adBannerParam)
            }
            arguments = args
        }
    }

    private lateinit var mContext: Context
    private lateinit var mInflateView: View
    private lateinit var mBanner: Banner

    /**
     * This default is used only until onCreateView finds a serialized ADBannerParam; if none is
     * found, the fragment keeps it.
     */
    private var param: ADBannerParam = ADBannerParam(-1L, 0)

    /**
     * Mirrors the list last given to the Banner, so a click position can be mapped back to its
     * ADBanner.
     */
    private val adBanners = mutableListOf<ADBanner>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current param so a recreated fragment restores it from savedInstanceState
        // rather than from the arguments.
        outState.putSerializable(PARAM_KEY, param)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mInflateView = inflater.inflate(R.layout.cet_a_b_fragment_ad_banner, container, false)

        mBanner = mInflateView.findViewById(R.id.ab_banner) as Banner

        //恢复参数
        val bundle: Bundle? = savedInstanceState ?: arguments
        // Saved state wins over arguments; a missing key or any value that is not an ADBannerParam
        // leaves param unchanged.
        when(val param = bundle?.getSerializable(PARAM_KEY)) {
            is ADBannerParam -> this.param = param
        }
        return mInflateView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // initView runs first so the image loader and click listener are in place before any ad
        // data reaches the Banner.
        initView()
        start()
    }

    private fun initView() {
        val layoutParams = mBanner.layoutParams as ConstraintLayout.LayoutParams
        val imageLoader: ADBannerImageLoader
        // When both sizes are positive, the banner keeps their ratio: 750 and 300 give "750:300"
        // and an image aspect ratio of 2.5. Otherwise the values are used directly as layout
        // sizes, so the default -1 means MATCH_PARENT, and the loader gets -1 so images fill their
        // parent.
        if (param.width > 0 && param.height > 0) {
            layoutParams.dimensionRatio = "${param.width}:${param.height}"
            imageLoader = ADBannerImageLoader(param.width / param.height.toFloat(), param.placeholderResId)
        } else {
            layoutParams.width = param.width
            layoutParams.height = param.height
            imageLoader = ADBannerImageLoader(-1f, param.placeholderResId)
        }
        mBanner.setIndicatorRes(param.indicatorDrawableSelected, param.indicatorDrawableUnselected)
        mBanner.layoutParams = layoutParams
        mBanner.setImageLoader(imageLoader)
            .setBannerStyle(1)
        mBanner.setOnBannerListener { position ->
            clickBanner(position)
        }
    }

    private fun clickBanner(position: Int) {
        // Clicks whose position lies outside the stored list are ignored.
        if (position >= adBanners.size) {
            return
        }
        val adBannerInfo = AdBannerInfo(adBanners[position])
        clickRecord(adBannerInfo.adBanner.id)
        getCrmParamsSetter()?.addCrmParamsToData(adBannerInfo)
        dispatchADClickEvent(adBannerInfo)
    }

    private fun clickRecord(adID: Long) {
        // Both callbacks are empty, so the result of the click report, success or error, never
        // reaches the UI.
        BannerHttpClient.getParamHttp(mContext)
            .clickAD(adID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
    }

    private fun hideView() {
        // GONE makes the banner take no space; the host can then react through onADHide.
        mBanner.visibility = View.GONE
        getParentViewControl()?.onADHide()
    }

    private fun showView() {
        mBanner.visibility = View.VISIBLE
        getParentViewControl()?.onADShow()
    }


    private fun start() {
        // The sku id is sent to the server as an Int and converted back to Long for the VIP check.
        val skuId = SkuInfoHelper.getSkuId(mContext).toInt()
        // 2 for VIP users of this sku, 1 otherwise
        val type = if (UserInfoHelper.isSkuVip(skuId.toLong())) 2 else 1
        BannerHttpClient.getParamHttp(mContext)
            .getADBanner(skuId, param.position, type)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { modle ->
                if (modle == null) {
                    Log.d(logTag, "ADBanner : 网络请求数据为空")
                    hideView()
                    return@Consumer
                }
                if (modle.resInfo.isNullOrEmpty()) {
                    Log.d(logTag, "ADBanner : 网络请求列表为空")
                    hideView()
                    return@Consumer
                }
                // A positive order keeps only the first ad with that order, so order 2 shows just
                // the entry with order 2 and hides the banner if no entry has it. Zero or a
                // negative order shows the whole list.
                if (param.order > 0) {
                    for (adBannerServer in modle.resInfo) {
                        if (adBannerServer.order == param.order) {
                            loadData(arrayListOf(adBannerServer))
                            return@Consumer
                        }
                    }
                    //服务器中找不到
                    Log.d(logTag, "ADBanner : 没有找到position = ${param.position} order = ${param.order} 的广告")
                    hideView()
                } else {
                    Log.d(logTag, "ADBanner : 请求到广告数据显示广告\n${modle.resInfo}")
                    loadData(modle.resInfo)
                }
            }, Consumer {
                // Any error from the request hides the banner, just as an empty response does.
                hideView()
                Log.e(logTag, "ADBanner Net onError : " + it.message)
            })
    }

    private fun loadData(data: List<ADBanner>?) {
        if (data.isNullOrEmpty()) {
            hideView()
            return
        }
        var adBanners = data.toMutableList()
        // Caps the list at param.limits: with limits 3 and 5 ads, only the first three are kept.
        if (param.limits < data.size) {
            adBanners = data.subList(0, param.limits).toMutableList()
        }
        showView()
        // The stored list is replaced with the same items the Banner receives, so click positions
        // match what is displayed.
        this.adBanners.clear()
        this.adBanners.addAll(adBanners)
        mBanner.setImages(adBanners)
        mBanner.start()
        mBanner.startAutoPlay()
    }

    private fun getCrmParamsSetter(): ADBannerCrmListener? {
        // The hosting context is checked before the parent fragment, and only the first match is
        // used.
        if (mContext is ADBannerCrmListener) {
            return mContext as ADBannerCrmListener
        }
        if (parentFragment is ADBannerCrmListener) {
            return parentFragment as ADBannerCrmListener
        }
        return null
    }

    private fun getParentViewControl(): ADBannerVisibilityListener? {
        if (mContext is ADBannerVisibilityListener) {
            return mContext as ADBannerVisibilityListener
        }
        if (parentFragment is ADBannerVisibilityListener) {
            return parentFragment as ADBannerVisibilityListener
        }
        return null
    }

    // Stops at the first listener that consumes the click
    private fun dispatchADClickEvent(adBannerInfo: AdBannerInfo) {
        // Listeners are tried in this order: parent fragment, hosting context, then the one
        // registered on ADBannerAPI. Any that is absent is skipped.
        val onADClickEventDispatchers = mutableListOf<ADBannerClickListener>()
        getFragmentOnADClickEventImpl()?.run { onADClickEventDispatchers.add(this) }
        getActivityOnADClickEventImpl()?.run { onADClickEventDispatchers.add(this) }
        getApplicationOnADClickEventImpl()?.run { onADClickEventDispatchers.add(this) }
        for (impl in onADClickEventDispatchers) {
            if (impl.onADClick(adBannerInfo)) {
                break
            }
        }
    }

    private fun getFragmentOnADClickEventImpl(): ADBannerClickListener? {
        if (parentFragment is ADBannerClickListener) {
            return parentFragment as ADBannerClickListener
        }
        return null
    }

    private fun getActivityOnADClickEventImpl(): ADBannerClickListener? {
        if (mContext is ADBannerClickListener) {
            return mContext as ADBannerClickListener
        }
        return null
    }

    private fun getApplicationOnADClickEventImpl(): ADBannerClickListener? {
        return ADBannerAPI.Instance.adClickListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
