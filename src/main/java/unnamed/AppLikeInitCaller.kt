/*
 * Callback that receives the application to run deferred app initialization.
 */
package unnamed

import android.app.Application

interface AppLikeInitCaller {
    fun call(application: Application)
}
