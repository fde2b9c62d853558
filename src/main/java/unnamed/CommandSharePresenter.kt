/*
 * Fetches command share info through ShareInfoApi and passes a successful BaseModle straight to
 * the CommandShareCallback view, which is called only on success.
 */
package unnamed

import android.content.Context
import android.util.Log

import com.evdanix.duiabang.webivew.bean.CommandShareInfo
import com.evdanix.duiabang.webivew.view.CommandShareCallback
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.disposables.Disposable

class CommandSharePresenter( var context : Context,var view: CommandShareCallback, private val noLoginModel : ShareInfoApi = ShareInfoApi()) {

    /**
     * The request gets the activity passed to this method, not the constructor's context property,
     * and the complete and subscribe callbacks do nothing.
     */
    fun getCommandShareInfo(apptype :Int, sharetypeId : Int, context: RxAppCompatActivity) {
        noLoginModel.getCommandShareInfo(apptype,sharetypeId, context,object : ApiObserver<BaseModle<CommandShareInfo>>(true){
            override fun onFailure(baseModule: BaseModle<CommandShareInfo>?, e: Throwable) {
                Log.e("","")
            }

            override fun onSuccess(baseModule: BaseModle<CommandShareInfo>) {
                view.getCommandShareInfo(baseModule);
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }
}
