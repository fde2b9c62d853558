/*
 * Callbacks PostPresenter drives: list results and deletions by position, pull-down state,
 * disposables; loading and placeholders come from ToastPlaceholderView.
 */
package unnamed

import com.evdanix.duiba.duiabang_core.ToastPlaceholderView
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import io.reactivex.disposables.Disposable

interface PostView : ToastPlaceholderView {
    fun getMyPostList(position: Int, data: List<TopicGeneral>?)
    fun deleteMyPost(position: Int)
    fun showPullDownRefresh()
    fun finishPullDownRefresh()
    fun addRetrofitDisposable(disposable: Disposable)
}
