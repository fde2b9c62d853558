/*
 * Callback contract a home screen implements to receive advertisement lists, a single advert,
 * daily-price data, the shop entrance and live-broadcast info, on top of everything ForumPageView
 * requires; the get-prefixed methods take results rather than return them.
 */
package unnamed

import com.evdanix.duiabang.bean.ShopBean
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiba.luntan.forumhome.view.ForumPageView
import com.evdanix.openlive.bean.OpenLive

import io.reactivex.disposables.Disposable

interface HomeView : ForumPageView {
    fun getHottestAdvertise(advlists: BaseModle<List<HottestAdvertiseInfo>>)
    fun getShopEntrance(shopBean: ShopBean?)
    fun addDisposable(disposable: Disposable)
    fun getZhiListInfo(zhiboinfo: OpenLive?, statetype: Int)
    fun getAdvertInfo(advertInfo: BaseModle<HottestAdvertiseInfo>)
    fun getEverydayPrise(everydayprise: BaseModle<HottestEverydayPriceInfo>)
}
