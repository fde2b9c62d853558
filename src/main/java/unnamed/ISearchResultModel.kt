/*
 * One keyword search per page; each page arrives as one BaseSearchBean wrapped in BaseNoteBean.
 */
package unnamed

import com.evdanix.note.mvp.data.BaseNoteBean
import com.evdanix.note.mvp.data.BaseSearchBean
import io.reactivex.Observable

/**
 * 按关键字搜索书籍与笔记
 */
interface ISearchResultModel {
    fun searchByKeyWord(key: String, page: Int): Observable<BaseNoteBean<BaseSearchBean>>
}
