/*
 * Lazily builds a ShareApi with HttpServer.createBaseService on the first read of duiashare, then
 * returns that cached instance.
 */
package unnamed

import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils

/**
 * 分享相关
 */
class DuiashareServiceHolder {

    companion object {
        /**
         * Publicly writable; setting it to null makes the next read rebuild the service.
         */
        var duiashareUtil: ShareApi? = null

        val duiashare: ShareApi
            get() {
                if (duiashareUtil == null)
                    duiashareUtil = HttpServer.createBaseService(HttpUrlUtils.getKeTang(),ShareApi::class.java)
                return duiashareUtil!!
            }
    }
}
