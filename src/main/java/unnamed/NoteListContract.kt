/*
 * Declares view callbacks for a note list screen, covering refresh, paged loading outcomes,
 * deletion, the list's own empty state and a BookBean for the screen.
 */
package unnamed

import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.data.NoteBean

interface NoteListContract {

    interface NoteListView: BaseNoteView {
        fun refreshListData(notes: List<NoteBean>)
        fun loadMoreRefresh(notes: List<NoteBean>)
        fun loadMoreFail()
        fun loadMoreComplete()
        fun loadMoreEnd()
        fun deleteSuccess()
        fun showlistEmpty()
        fun dislistEmpty()
        fun setBookInfo(bookBean: BookBean)
    }

}
