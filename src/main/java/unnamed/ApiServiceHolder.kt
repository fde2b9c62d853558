package unnamed

import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.http.LunTanApi

/**
 * The app's Retrofit services, each made once on first use: the bang back end (subjects, tips, scores), the class
 * back end (coupons) and the main server (its clock). Kotlin callers read the properties, the others call the getters.
 */
object ApiServiceHolder {

    val bang: LunTanApi by lazy { HttpServer.createBaseService(HttpUrlUtils.getBaseUrl(), LunTanApi::class.java) }

    val keTang: BangApi by lazy { HttpServer.createBaseService(HttpUrlUtils.getKeTang(), BangApi::class.java) }

    @JvmName("bangService")
    fun getBang(): LunTanApi = bang

    private val duiaService: TimestampApi by lazy { HttpServer.createBaseService(HttpUrlUtils.getDuiaUrl(), TimestampApi::class.java) }

    fun getDuia(): TimestampApi = duiaService
}
