/*
 * Loads one of three live-stream lists from the repository and maps each outcome onto a view
 * state. mType picks the query in refreshData: 1 today, 2 recent, 3 record; any other value loads
 * nothing and leaves the view untouched. All three queries share one callback, which shows content
 * for a non-empty list, the empty state for null or empty data, and the failure or no-network
 * state otherwise.
 */
package unnamed

import com.evdanix.openlive.bean.OpenLive

class LivingListPresenter(
    val mView: LiveListContract.View2,
    val mType: Int
) {
    private val repository: LiveListContract.Presenter = LivingRepositoryImpl()

    private val callback = object : ApiCallback<List<OpenLive>> {
        override fun onSuccess(liveList: List<OpenLive>?, isCache: Boolean) {
            // isCache is ignored, so cached and fresh lists are shown the same way.
            if (liveList != null && liveList.isNotEmpty()) {
                mView.showContent()
                mView.loadData(liveList)
            } else {
                mView.showEmpty()
            }
        }

        override fun onFailed(errorCode: Int) {
            mView.showFail()
        }

        override fun onNetworkNotConnected() {
            mView.showNoNet()
        }

        override fun onNullData() {
            mView.showEmpty()
        }


    }

    fun start() {
        refreshData(true)
    }

    /**
     * Passing false lets a refresh replace the current content without first switching the view to
     * its loading state.
     */
    fun refreshData(isShowLoading: Boolean) {
        when (mType) {
            1 -> refreshToday(isShowLoading)
            2 -> refreshRecent(isShowLoading)
            3 -> refreshRecord(isShowLoading)
            else -> {
            }
        }
    }

    private fun refreshToday(isShowLoading: Boolean) {
        if (isShowLoading) {
            mView.showLoading()
        }
        repository.findToday(callback)
    }

    private fun refreshRecent(isShowLoading: Boolean) {
        if (isShowLoading) {
            mView.showLoading()
        }
        repository.findRecent(callback)
    }

    private fun refreshRecord(isShowLoading: Boolean) {
        if (isShowLoading) {
            mView.showLoading()
        }
        repository.findRecord(callback)
    }
}
