/*
 * Loads the forum home page by driving pieces of ForumHomePageFragment: the filter label row from
 * LunTanHomeRepository, a top list (forumListTop3RV), the main list (forumListRV) and an
 * advertisement. Start and refresh request the labels, and separately chain the two lists so the
 * main list loads only from the top list's callback. Load-more touches only the main list, and
 * reload takes the refresh path.
 */
package com.evdanix.duiba.luntan.forumhome.precenter

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.duiabang_core.DataLoader
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.luntan.forumhome.view.ForumHomePageFragment
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import unnamed.LunTanHomeRepository

class ForumHomePresenter(val forumHomePageFragment: ForumHomePageFragment): DataLoader {
    val filtrateLabelmodule = LunTanHomeRepository()
    override fun startLoad(onComplete: (() ->Unit)?) {
        // The label request is not part of the completion chain. onComplete may fire before or
        // after the labels arrive.
        filtrateLabelmodule.getTopicListLunTanHomeMainFiltrateLabel(
                forumHomePageFragment,
                SkuHelper.getGROUP_ID(),
                object :OnHttpResponseListenner<List<LabelLunTanHomeSearch>>{

                    override fun onSuccsess(data: List<LabelLunTanHomeSearch>?) {
                        forumHomePageFragment.notifyLabelRecyclerViewDataChage(data)
                    }

                    // On failure the fragment is still handed whatever data the listener received,
                    // possibly null, so the label row is updated either way.
                    override fun onFailure(data: List<LabelLunTanHomeSearch>?, throwable: Throwable) {
                        forumHomePageFragment.notifyLabelRecyclerViewDataChage(data)
                    }

                }
        )

        // Nesting fixes the order: top list, then main list, then the caller's onComplete.
        forumHomePageFragment.forumListTop3RV.startLoad({
            forumHomePageFragment.forumListRV.startLoad({
                onComplete?.invoke()
            })
        })
    }

    override fun reLoad(onComplete: (() ->Unit)?) {
        pullRefresh(onComplete)
    }

    override fun pullRefresh(onComplete: (() ->Unit)?) {
        filtrateLabelmodule.getTopicListLunTanHomeMainFiltrateLabel(
                forumHomePageFragment,
                SkuHelper.getGROUP_ID(),
                object : OnHttpResponseListenner<List<LabelLunTanHomeSearch>> {

                    override fun onSuccsess(data: List<LabelLunTanHomeSearch>?) {
                        forumHomePageFragment.notifyLabelRecyclerViewDataChage(data)
                    }

                    // Mirrors startLoad's failure handling, so a failed refresh still reaches the
                    // label row.
                    override fun onFailure(data: List<LabelLunTanHomeSearch>?, throwable: Throwable) {
                        forumHomePageFragment.notifyLabelRecyclerViewDataChage(data)
                    }

                }
        )

        forumHomePageFragment.forumListTop3RV.pullRefresh({
            forumHomePageFragment.forumListRV.pullRefresh({
                onComplete?.invoke()
            })
        })

    }

    override fun pullDownLoadMore(onComplete: (() ->Unit)?) {
        forumHomePageFragment.forumListRV.pullDownLoadMore(
                {
                    // A null or empty page marks the end of the list. The fragment switches to its
                    // no-more-data state before onComplete runs.
                    if (it == null || it.isEmpty()){
                        forumHomePageFragment.noMoreDataStatu()
                    }
                    onComplete?.invoke()
                }
        )
    }

    /**
     * Only onNext acts, passing resInfo on. Errors and completion are ignored, so a failed ad
     * request leaves the page as it was. The fragment must be an RxFragment or the cast throws.
     */
    override fun getAd() {
            filtrateLabelmodule.getLunTanAd(
                forumHomePageFragment as RxFragment,
                object:Observer<BaseModle<HottestAdvertiseInfo>>{
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(data: BaseModle<HottestAdvertiseInfo>) {
                        forumHomePageFragment.getAd(data.resInfo)
                    }

                    override fun onError(e: Throwable) {
                    }

                }
            )
    }

}
