/*
 * Requests the hottest everyday price info, shows it through SelfRankView, and then uses its
 * paperId to request RankSelfInfo, which it also shows. The second request starts only inside the
 * first one's success callback, so the two always run in that order. reLoad repeats the whole
 * chain.
 */
package com.evdanix.duiabang.mainpage.presenter

import com.evdanix.duiabang.bean.RankSelfInfo
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.Disposable
import unnamed.SelfRankView
import unnamed.UserRankRepository

class RankPresenter(view1: SelfRankView,
                    ctx1: RxAppCompatActivity) {
  /**
   * Both success callbacks use view?., so results are dropped while this is null.
   */
  private var view:SelfRankView? = view1
  private var model: UserRankRepository? = UserRankRepository()
  private var activity: RxAppCompatActivity = ctx1
  /*初始化*/
  fun startLoad() {
      model?.getEverydayPrise(this@RankPresenter.activity,
          object : ApiObserver<BaseModle<HottestEverydayPriceInfo>>(false) {
            override fun onSubscribe(disposable: Disposable) {

            }

            override fun onSuccess(baseModle: BaseModle<HottestEverydayPriceInfo>) {
              view?.SuccessEvery(baseModle.resInfo)
              getRankSelfInfo(baseModle.resInfo?.paperId)
            }

            override fun onFailure(baseModle: BaseModle<HottestEverydayPriceInfo>?, e: Throwable) {

            }

            override fun onComplete() {

            }
          })
  }

  fun reLoad() {
    startLoad()
  }

  fun getRankSelfInfo(pid: Long?) {
    // A missing paperId becomes 0, so the self-rank request is still sent.
    val pid1 = pid ?: 0
      model?.getSelfRank(pid1, activity, object : ApiObserver<BaseModle<RankSelfInfo>>(false) {
        override fun onSubscribe(disposable: Disposable) {}

        override fun onSuccess(baseModle: BaseModle<RankSelfInfo>) {
          view?.SuccessRankSelf(baseModle.resInfo)
        }

        override fun onFailure(baseModle: BaseModle<RankSelfInfo>?, e: Throwable) {}

        override fun onComplete() {}
      })
  }
}
