/*
 * Lazily creates one UserApi with HttpServer.createBaseService on the first read of bang and
 * reuses it afterwards; personInfoutil is public, so clearing it forces a rebuild.
 */
package unnamed

import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils

class PersonInfoHolder {
    companion object {
        var personInfoutil: UserApi? = null

        val bang: UserApi
            get() {
                if (personInfoutil == null)
                    personInfoutil = HttpServer.createBaseService(HttpUrlUtils.getKeTang(),UserApi::class.java)
                return personInfoutil!!
            }
    }
}
