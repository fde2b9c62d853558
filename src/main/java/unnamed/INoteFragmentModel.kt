/*
 * Gives a page of books either by start index and size or by page number from the network.
 * downAndSaveBookData returns nothing to the caller.
 */
package unnamed

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import io.reactivex.Observable

/**
 * 笔记首页的书籍列表
 */
interface INoteFragmentModel {
    fun downAndSaveBookData()

    fun getBookDataByIndex(index: Int, size: Int): Observable<BaseNoteBean<List<BookBean>>>

    fun getBookDataFromNet(page: Int): Observable<BaseNoteBean<List<BookBean>>>
}
