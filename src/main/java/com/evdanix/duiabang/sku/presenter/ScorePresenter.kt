/*
 * Sends two score requests for a user through the repository, each bound to an
 * RxAppCompatActivity: one changes score status and the other fetches it. Only the fetch reports
 * back, passing the full response to the optional scoreStatusView. Results of the change are
 * ignored, and its failures are only printed.
 */
package com.evdanix.duiabang.sku.presenter

import android.content.Context

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.reply.bean.ScoreBean
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import io.reactivex.disposables.Disposable

import unnamed.ScoreStatusRepository
import unnamed.ScoreStatusView

class ScorePresenter (
        var context: Context,
        var scoreStatusView: ScoreStatusView? = null,
        private val scoreStatusImpl: ScoreStatusRepository = ScoreStatusRepository()
){
    //更改积分得到参与结果
    class AddScoreObserver : ApiObserver<BaseModleNoinfo>() {

        /**
         * A nested, not inner, class, so it holds no presenter reference and cannot reach
         * scoreStatusView; success does nothing.
         */
        override fun onSubscribe(d: Disposable) {

        }

        override fun onSuccess(baseModule: BaseModleNoinfo) {
        }

        override fun onFailure(baseModule: BaseModleNoinfo?, e: Throwable) {
            e.printStackTrace()
        }

        override fun onComplete() {

        }
    }

    //更改积分 add
    fun addScoreStatus(uid: Long, type: Int, context: RxAppCompatActivity) {
        // A fresh observer is made for each call.
        scoreStatusImpl.addScoreStatus(uid, type, context, AddScoreObserver())

    }
    //获取积分情况
    fun getScoreStatus(uid: Long, context: RxAppCompatActivity) {
        scoreStatusImpl.getScoreStatus(uid,context,object : ApiObserver<BaseModle<ScoreBean>>(){

            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(baseModule: BaseModle<ScoreBean>) {
               // The whole BaseModle wrapper is passed, so the view unwraps the ScoreBean itself.
               scoreStatusView?.getScoreStatus(baseModule)
            }

            // Failures are silent; the view is not told.
            override fun onFailure(baseModule: BaseModle<ScoreBean>?, e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }
}
