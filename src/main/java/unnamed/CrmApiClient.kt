/*
 * Builds Retrofit services for a CRM gateway chosen by environment code, and builds a signed JSON
 * string of common request parameters. One OkHttpClient is shared by every service built.
 * manualInitial replaces that client with one that logs full bodies, and destroy clears it. The
 * next makeRequest after destroy rebuilds it through manualInitial.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.evdanix.signature.MD5
import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.UserInfoHelper
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object CrmApiClient {
    private var okHttpClient: OkHttpClient? = OkHttpClient.Builder().build()

    /**
     * 手动初始化OkHttpClient
     */
    @JvmStatic
    fun manualInitial() {
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BODY
        okHttpClient = OkHttpClient.Builder()
            .addInterceptor(logger)
            .build()
    }


    @JvmStatic
    fun makeRequest(): CrmApiService {

        // A cleared client is rebuilt here so that the later non-null assertion holds.
        if(okHttpClient == null){
            manualInitial()
        }

        // 按环境码选择网关地址
        val baseUrl = when(AppInfoHelper.getEnvironment()){
            // Any environment code other than the two listed falls through to the HTTPS gateway.
            127474 ->{
                "http://crm-gateway.test.example/"
            }
            193010 -> {
                "http://crm-gateway.rd.example/"
            }
            else -> {
                "https://crm-gateway.example/"
            }
        }

        // Each call creates a new Retrofit instance and service proxy; only the HTTP client is
        // shared between them.
        return   Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient!!)
            .baseUrl(baseUrl)
            .build().create(CrmApiService::class.java)
    }

    /**
     * 获取crm的公参
     *   action":"5",
     *     "serialNum":"serialNum",
     *     "skuCode":"20",
     *     "deviceId":"deviceId",
     *     "platform":"1",
     *     "appType":"1",
     *     "channel":"channel",
     *     "scene":"3",
     *     "position":"4",
     *     "mobile":"mobile",
     *     "wx":"-1",
     *     "qq":"-1",
     *     "nonSign":"",
     *     "signature":"b2f0c80ebb6896273e119426ae2e4389"
     *     @param skuId    科目
     *     @param position 广告位置
     *     @param scene    场景
     * */
    @JvmStatic
    fun createCommonParam(skuId: Int, position: String, scene: String):String{
        // serialNum hashes the device id concatenated with the current time in milliseconds, so it
        // changes from call to call.
        val serialNum =  MD5.GetMD5Code(AppInfoHelper.getDeviceId() + System.currentTimeMillis().toString())
        val deviceID = AppInfoHelper.getDeviceId()
        val appType = AppInfoHelper.getAppType()
        val channel = AppInfoHelper.getChannel()
        val mobile = UserInfoHelper.getMobile()
        val params:MutableMap<String,Any> = mutableMapOf()
        params["action"] = "5"
        params["serialNum"] = serialNum
        params["skuCode"] = skuId
        params["deviceId"] = deviceID
        params["platform"] = "1"
        params["appType"] = appType
        params["channel"] = channel
        params["scene"] = scene
        params["position"] = position
        // A blank mobile number is sent as "-1", the same placeholder used for wx and qq.
        params["mobile"] = if (mobile.isBlank()) "-1" else mobile
        params["wx"] = "-1"
        params["qq"] = "-1"

        // The signature is computed before signature and nonSign are added, so neither field is
        // covered by it.
        val signature = SignatureUtil.signature(params)
        params["signature"] = signature
        params["nonSign"] = ""

        return GsonUtils.toJson(params)
    }


    /**
     * 删除okhttp client
     */
    @JvmStatic
    fun destroy(){
        okHttpClient = null
    }
}
