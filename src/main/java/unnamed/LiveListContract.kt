/*
 * Pairs a live-list view, which shows data or a loading, failure, content, no-network or empty
 * state, with a presenter that fetches three OpenLive lists.
 */
package unnamed

import com.evdanix.openlive.bean.OpenLive

interface LiveListContract {

    interface View2 {
        fun loadData(videoListList: List<OpenLive>)

        fun showLoading()

        fun showFail()

        fun showContent()

        fun showNoNet()

        fun showEmpty()
    }

    interface Presenter {

        fun findToday(callback: ApiCallback<List<OpenLive>>)

        fun findRecent(callback: ApiCallback<List<OpenLive>>)

        fun findRecord(callback: ApiCallback<List<OpenLive>>)

        fun destroy()
    }
}
