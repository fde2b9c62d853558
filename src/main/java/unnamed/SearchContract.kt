/*
 * Declares view callbacks for a screen with separate book and note lists built from SearchBean.
 * Each list has refresh, load-more and count updates, and empty-state toggles cover either list,
 * both lists, or the whole view.
 */
package unnamed

import com.evdanix.note.mvp.data.SearchBean

interface SearchContract {

    interface SearchView: BaseNoteView {

        fun refreshBookData(datas : List<SearchBean>)

        fun refreshNoteData(datas: List<SearchBean>)

        fun loadMoreBookData(datas: List<SearchBean>)
        fun loadMoreNoteData(datas: List<SearchBean>)

        fun loadMoreFail()

        fun loadMoreComplete()

        fun loadMoreEnd()

        fun refreshComplete()

        fun setBookNum(num: Int)

        fun setNoteNum(num: Int)

        fun allEmpty()
        fun disallEmpty()
        fun booknotEmpty()
        fun disNoteEmpty()
        fun bookEmpty()
        fun noteEmpty()

        fun showEmptyView()
        fun hideEmptyView()


    }


}
