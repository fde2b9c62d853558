/*
 * Connects EverydayPriceModel to an EverydayPriceView. It widens the Int ids to Long and shows
 * loading when the request is subscribed. When a success or failure arrives, it hides loading and
 * hands the view either the data or a placeholder that matches the failure cause. The failure
 * cause is read through extension functions on the Throwable.
 */
package unnamed

import android.content.Context

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.base_core.kt.ext.setIndex
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.disposables.Disposable

class EverydayPricePresenter(var context: Context, var view: EverydayPriceView,
                             private val everydayPriceModel: EverydayPriceModel = EverydayPriceModel()) {

    /**
     * The request is bound to this RxAppCompatActivity parameter, which shadows the constructor's
     * context.
     */
    fun getEverydaypriseList(gid: Int, uid: Int, context: RxAppCompatActivity) {

        everydayPriceModel.getEverydaypriseList(gid.toLong(), uid.toLong(), context, object : ApiObserver<BaseModle<List<HottestEverydayPriceInfo>>>(false){

            override fun onComplete() {}

            // Loading shows when the request is subscribed, before the response arrives. Both
            // onSuccess and onFailure dismiss it, but onComplete does not.
            override fun onSubscribe(disposable: Disposable) {
                view.showLodding()
            }

            override fun onSuccess(baseModule: BaseModle<List<HottestEverydayPriceInfo>>) {
                view.dismissLodding()
                view.getEverydaypriseList(baseModule)

            }

            override fun onFailure(baseModule: BaseModle<List<HottestEverydayPriceInfo>>?, t: Throwable) {
                view.dismissLodding()
                t.setIndex(1)
                val httpApiFailureCause = t.getHttpApiFailureCause()
                // Any cause other than the three listed leaves the view with loading dismissed and
                // no placeholder shown.
                when(httpApiFailureCause){
                    HttpApiWrongState.FAILURE_CAUSE_NO_INFO ->{//无数据
                        view.showNoDataPlaceholder(t)
                    }
                    HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE ->{//接口错误
                        view.showWrongStatePlaceholder(t)
                    }
                    HttpApiWrongState.FAILURE_CAUSE_NO_NET ->{//无网络
                        view.showNoNetPlaceholder(t)
                    }
                    else -> {}

                }
            }
        })

    }



}
