/*
 * Loads either the collected list or the remembered list through CollectListModel. Both results go
 * to the same two view callbacks, so the view cannot tell from the callback alone which list
 * arrived. A failure always runs the base observer's handling before the view is told.
 */
package unnamed

import com.evdanix.qbank.bean.recite.AiCollectListVo
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

class ReciteCollectPresenter(reciteCollectView: ReciteCollectContract.View2) {
    var mView: ReciteCollectContract.View2=reciteCollectView
    var mModle = CollectListModel()
    fun getCollectList(provider: LifecycleProvider<ActivityEvent?>, jsonMap: HashMap<String, Any>) {
        mModle.getLammaByAppCollect(provider, jsonMap, object : BaseHttpObserver<AiCollectListVo>() {
            override fun onSuccess(t: AiCollectListVo?) {
                mView.getCollectSuccess(t)
            }

            // The base failure handling runs first, and only then does the view switch to its
            // failure state.
            override fun onFailure(code: Int, message: String?, ssoUrl: String?) {
                super.onFailure(code, message, ssoUrl)
                mView.getCollectFail()
            }
        })
    }

    fun getRemberList(provider: LifecycleProvider<ActivityEvent?>, jsonMap: HashMap<String, Any>) {
        // This uses the remembered endpoint, but success and failure are routed exactly as in
        // getCollectList.
        mModle.getLammaByAppRember(provider, jsonMap, object : BaseHttpObserver<AiCollectListVo>() {
            override fun onSuccess(t: AiCollectListVo?) {
                mView.getCollectSuccess(t)
            }

            override fun onFailure(code: Int, message: String?, ssoUrl: String?) {
                super.onFailure(code, message, ssoUrl)
                mView.getCollectFail()
            }
        })
    }
}
