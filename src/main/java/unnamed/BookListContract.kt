/*
 * Declares view callbacks for a book list that refreshes and loads more pages, with each result
 * arriving alongside a success flag.
 */
package unnamed

import com.evdanix.note.mvp.data.BookBean

interface BookListContract {
    interface BookListView: BaseNoteView {
        fun refrehBookView(newdatas: List<BookBean>?, isSuccess: Boolean)


        fun refreshComplete()
        fun resetRefreshStatu()

        fun loadMoreBook(bookinfos: List<BookBean>?, isSuccess: Boolean)
        fun loadMoreComplete()

        fun noMoreData()

        fun getIndex(): Int
    }

}
