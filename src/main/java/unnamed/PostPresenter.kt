/*
 * Presenter between PostView and the data layer: deleting a post goes through PostModel, and
 * loading the user's posts goes through TopicListApi. Each request registers its disposable with
 * the view on subscribe, toggles a loading or pull-down indicator, and on failure maps the failure
 * cause to a placeholder. Results go back to the view keyed by the caller's position, and list
 * loads report to the view after failures too.
 */
package unnamed

import android.content.Context
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.Disposable

class PostPresenter(var context: Context, var postView: PostView, private val postModel: PostModel = PostModel()) {

    /**
     * Nullable; when it is null, getMyPostList does nothing and the view gets no callback.
     */
    var topicListModule: TopicListApi? = TopicListRepositoryImpl()

    /**
     * The context parameter shadows the constructor's context and is the one used for lifecycle
     * binding; position is handed back so the view can drop that item after success.
     */
    fun deleteMyPost(position: Int, uid: Long, tid: Long, context: RxAppCompatActivity){
        postModel.deleteMyPost(uid, tid,context, object : ApiObserver<BaseModleNoinfo>(true) {
            override fun onSubscribe(disposable: Disposable) {
                postView.showLodding()
                postView.addRetrofitDisposable(disposable)
            }

            override fun onSuccess(baseModule: BaseModleNoinfo) {
                postView.dismissLodding()
                postView.deleteMyPost(position)
            }

            // The loading dialog is dismissed for every failure; causes not listed only dismiss it
            // and show no placeholder.
            override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
                postView.dismissLodding()
                when (e.getHttpApiFailureCause()) {
                    HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> postView.showNoDataPlaceholder(e)
                    HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> postView.showWrongStatePlaceholder(e)
                    HttpApiWrongState.FAILURE_CAUSE_NO_NET -> postView.showNoNetPlaceholder(e)
                    else -> {}
                }
            }

            override fun onComplete() {
            }
        })
    }


    /**
     * Requests topics sent by uid, also passing the logged-in user's id; mLastMinTopicId and
     * length are forwarded unchanged, and position comes back with the result.
     */
    fun getMyPostList(position: Int, uid: Long, mLastMinTopicId: Long, length: Int, appType: Int) {
        topicListModule?.getTopicListThisUserSendTopicRecord(uid, UserHelper.getUSERID(), mLastMinTopicId, length, appType, object : OnCancelableHttpResponseListenner<List<TopicGeneral>> {

            override fun onSubscribe(disposable: Disposable) {
                // Only the first load shows the pull-down indicator; every page registers its
                // disposable, so leaving the screen cancels it.
                if (position == PostFragment.FIRSTLOAD) {
                    postView.showPullDownRefresh()
                }
                postView.addRetrofitDisposable(disposable)
            }

            override fun onSuccsess(data: List<TopicGeneral>?) {
                postView.finishPullDownRefresh()
                postView.getMyPostList(position, data)
            }

            override fun onFailure(datas: List<TopicGeneral>?, e: Throwable) {
                postView.finishPullDownRefresh()
                when (e.getHttpApiFailureCause()) {
                    HttpApiWrongState.FAILURE_CAUSE_NO_INFO -> postView.showNoDataPlaceholder(e)
                    HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE -> postView.showWrongStatePlaceholder(e)
                    HttpApiWrongState.FAILURE_CAUSE_NO_NET -> postView.showNoNetPlaceholder(e)
                    else -> {}
                }
                // After a failure the view still gets the list call, with the failure's data,
                // which may be null, once any placeholder is shown.
                postView?.getMyPostList(position, datas)
            }
        })
    }
}
