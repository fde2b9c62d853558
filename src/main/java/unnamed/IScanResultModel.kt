/*
 * loadBookInfoByISBN looks up a book by a scanned code. addBook sends string parameters and
 * answers with the added BookBean.
 */
package unnamed

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.data.ScanResultBean
import io.reactivex.Observable

/**
 * 扫码（ISBN）结果：查书与加入书架
 */
interface IScanResultModel {
    fun addBook(parms: HashMap<String, String>): Observable<BaseNoteBean<BookBean>>

    fun loadBookInfoByISBN(id: String): Observable<ScanResultBean>
}
