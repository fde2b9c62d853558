/*
 * Keeps one shared OkHttpClient in the companion and builds a Retrofit service on demand against a
 * base URL chosen by the current environment code. The client starts with only the
 * RequestInspector interceptor; after destroy() clears it, the next makeRequest() calls
 * manualInitial(), which rebuilds it with body-level logging added.
 */
package unnamed

import com.evdanix.frame.AppInfoHelper
import com.evdanix.signature.RequestInspector
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ChatbotApi {


    companion object {
        private var client: OkHttpClient? = OkHttpClient.Builder()
                .addInterceptor(RequestInspector())
                .build()

        @JvmStatic
        fun destroy() {
            client = null
        }

        /**
         * 请求服务器
         */
        @JvmStatic
        fun makeRequest(): CrmApiService {

            // A null client, as left by destroy(), is rebuilt here, which is what lets the
            // client!! below succeed.
            if (client == null) {
                manualInitial()
            }

            val baseUrl = when (AppInfoHelper.getEnvironment()) {
                127474 -> "http://chatbot.api.test.example/"
                193010 -> "http://chatbot.api.rd.example/"
                else -> "https://chatbot.api.example/"
            }

            // Each call builds a fresh Retrofit instance and service proxy; only the OkHttpClient
            // is reused between calls.
            return Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client!!)
                    .baseUrl(baseUrl)
                    .build()
                    .create(CrmApiService::class.java)
        }

        @JvmStatic
        fun manualInitial() {
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
            client = OkHttpClient.Builder()
                    .addInterceptor(RequestInspector())
                    .addInterceptor(logging)
                    .build()
        }
    }
}
