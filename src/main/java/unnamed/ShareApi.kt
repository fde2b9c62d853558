/*
 * Declares the share-configuration endpoint, a form-encoded POST of app type and share type id,
 * answered by a BaseModle wrapping CommandShareInfo.
 */
package unnamed

import com.evdanix.duiabang.webivew.bean.CommandShareInfo
import com.evdanix.duiba.base_core.http.BaseModle

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ShareApi {
    @FormUrlEncoded
    @POST("/appShare/findCommonShareList")
    fun getShareConfig(@Field("appType") apptype: Int, @Field("shareTypeId") sharetype: Int): Observable<BaseModle<CommandShareInfo>>
}
