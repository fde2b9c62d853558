/*
 * Returns unsubscribed Rx observables for ad and coupon data, filling SKU, app type and user id
 * from global helpers; no scheduler or lifecycle binding is applied, so callers must add both.
 */
package unnamed

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import io.reactivex.Observable

class AdCouponRepository {

    fun getMineAdList(): Observable<BaseModle<HottestAdvertiseInfo>> {
        // This is the same endpoint as HomeDataRepository.getLearnAd, which passes 5 here instead
        // of 3.
        return ApiServiceHolder.bang.getMineAdv(SkuHelper.SKU_ID_CURRENT, AppTypeHelper.APP_TYPE, 3)
    }

    fun getCouponData(): Observable<BaseModle<CouponInfo>> {
        return ApiServiceHolder.keTang.getCouponData(UserHelper.getUSERID(),
                AppTypeHelper.APP_TYPE, SkuHelper.SKU_ID_CURRENT)
    }
}
