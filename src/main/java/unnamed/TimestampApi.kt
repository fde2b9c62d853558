/*
 * Declares one Retrofit POST with no body, whose response maps straight onto QbankTimestamp
 * without a BaseModle wrapper.
 */
package unnamed

import com.evdanix.duiabang.bean.QbankTimestamp

import io.reactivex.Observable

import retrofit2.http.POST

interface TimestampApi {
    /**
     * Qbank时间戳
     */
    @POST("duiaApp/getTimestamp")
    fun getTimestamp(): Observable<QbankTimestamp>
}
