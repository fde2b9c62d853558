/*
 * Links a view to AiExampointModel: it asks for the exam point list and passes a successful
 * result, which may be null, to the view.
 */
package unnamed

import com.evdanix.qbank.bean.recite.AiExampointListVo
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.android.ActivityEvent

class AiExampointPresenter(qbankReciteView: AiExampointContract.View) {
    var mView = qbankReciteView
    var mModle=AiExampointModel()
    fun getAiExampointList(provider: LifecycleProvider<ActivityEvent?>, jsonMap: HashMap<String, Any>) {
        // Only onSuccess is overridden, so BaseHttpObserver handles failures itself and the view
        // is not told of them.
        mModle.getAiExampointList(provider, jsonMap, object : BaseHttpObserver<AiExampointListVo>() {
            override fun onSuccess(t: AiExampointListVo?) {
                mView.getAiExampointListSuceess(t)
            }
        })
    }
}
