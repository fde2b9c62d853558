/*
 * Forwards VoicePlayModel results to a VoicePlayShareView, passing a successful share-config
 * response or a loaded Bitmap straight to the view. Failures and errors from either request are
 * ignored. Neither request shows or hides any progress.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayShareView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class VoicePlayPresenter(var context: Context, var view: VoicePlayShareView, private val voicePlayModel: VoicePlayModel = VoicePlayModel()) {

    /**
     * The request is bound to this activity parameter, not to the constructor's context.
     */
    fun getCommandShareInfo(apptype: Int, sharetypeId: Int, context: RxAppCompatActivity) {

        voicePlayModel.getShareInfo(apptype, sharetypeId, context, object : ApiObserver<BaseModle<VoicePlayShareInfo>>(false) {

            override fun onSubscribe(disposable: Disposable) {}

            override fun onSuccess(baseModule: BaseModle<VoicePlayShareInfo>) {

                view.getShareInfo(baseModule)

            }

            override fun onFailure(baseModule: BaseModle<VoicePlayShareInfo>?, e: Throwable) {
            }

            override fun onComplete() {}
        })

    }

    fun getBlurView(netUrl: String, context: RxAppCompatActivity) {

        voicePlayModel.getBlurView(netUrl, context, object : Observer<Bitmap>{

            override fun onComplete() {}

            // onNext fires at most once, because the model's stream starts from a single URL.
            override fun onNext(blurview: Bitmap) {

                view.getBlurView(blurview)

            }

            override fun onError(e: Throwable) {}

            override fun onSubscribe(disposable: Disposable) {}

        })
    }

}
