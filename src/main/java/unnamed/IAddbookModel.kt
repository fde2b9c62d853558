/*
 * Add and update take the same book fields and optional file; update also needs the id of the book
 * to change. Both answer with the saved BookBean wrapped in BaseNoteBean.
 */
package unnamed

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import io.reactivex.Observable
import java.io.File

/**
 * 添加 / 修改自定义书籍
 */
interface IAddbookModel {
    fun saveBookData(name: String?, publisher: String?, publishDate: String?, author: String?, creatorId: String?, file: File?): Observable<BaseNoteBean<BookBean>>

    fun updateBookData(id: String, name: String?, publisher: String?, publishDate: String?, author: String?, creatorId: String?, file: File?): Observable<BaseNoteBean<BookBean>>
}
