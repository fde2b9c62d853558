/*
 * Builds note API clients against the base server URL from HttpUrlUtils. The noteService getter
 * calls getNoteService on each access, and @JvmName keeps its Java getter from clashing with that
 * function.
 */
package unnamed

import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils

object NoteServiceProvider {
    fun getNoteService() = HttpServer.createBaseService(HttpUrlUtils.getDuiaBangBaseServerUrl(),
            NoteService::class.java)

    val noteService: NoteService
        @JvmName("noteService") get() = getNoteService()

    fun getCustomNoteService() = HttpServer.createBaseService(HttpUrlUtils.getDuiaBangBaseServerUrl(),
            NoteApi::class.java)

}
