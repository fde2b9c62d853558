/*
 * Declares callbacks for a book result screen. It does not extend BaseNoteView, so it declares its
 * own progress and empty-state methods.
 */
package unnamed

import com.evdanix.note.mvp.data.BookResInfo

interface BookResultContract {

    interface BookResultView {
        fun serarchEmpty()
        fun disserarchEmpty()

        fun bindBookinfoView(bookinfo: BookResInfo)

        fun showDialogProgress()
        fun dismisProgress()

        fun addBookSuccess()
        fun addBookFail(msg: String)

    }

}
