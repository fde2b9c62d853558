/*
 * Retrofit builds each call from these annotations. The two chatbot reads are GET queries that
 * return Observables of BasicModel. The three POSTs take a RequestBody the caller builds. The
 * WeChat lookup is also an Observable, but consultation and register return plain Calls that the
 * caller must enqueue or execute itself.
 */
package unnamed

import com.evdanix.xntongji.ResponseBean
import com.example.duia_customerService.base.BasicModel
import com.example.duia_customerService.model.ChatBean
import com.example.duia_customerService.model.ChatDetail
import com.example.duia_customerService.model.WeChatInfoBean

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The chatbot server (deployed chats and their scripts) and the CRM gateway (advisor contact, consultation and
 * register records).
 */
interface CrmApiService {
    @GET("chatbot/chats")
    fun getChats(@Query("appId") appId: Int): Observable<BasicModel<List<ChatBean>>>

    @GET("chatbot/chat")
    fun getChat(@Query("appId") appId: Int, @Query("skuId") skuId: Int, @Query("entNumber") entNumber: Int,
                @Query("version") version: String): Observable<BasicModel<ChatDetail>>

    @POST("crm/salesWechat")
    fun getWeChatInfo(@Body body: RequestBody): Observable<BasicModel<WeChatInfoBean>>

    @POST("track/consultation")
    fun consultation(@Body body: RequestBody): Call<ResponseBean>

    @POST("track/register")
    fun register(@Body body: RequestBody): Call<ResponseBean>
}
