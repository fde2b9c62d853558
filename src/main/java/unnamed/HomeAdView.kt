/*
 * Callback contract a home ad screen implements to receive ad and coupon data, either of which may
 * be null.
 */
package unnamed

import android.content.Context
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo

interface HomeAdView {
    fun getContext(): Context
    fun setAdViewData(datas: HottestAdvertiseInfo?)
    fun setCouponData(datas: CouponInfo?)
}
