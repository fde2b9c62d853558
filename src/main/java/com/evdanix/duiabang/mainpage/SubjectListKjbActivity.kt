/*
 * Shows the subjects of the current SKU in a three-column grid. business wires a throttled back
 * button and calls loginHandle when the network is up; otherwise it shows a no-network placeholder
 * whose retry reruns the check. loginHandle fetches the subject list, copies each entry into an
 * unselected KjbSubject and hands the list to LearnHomeSubjectAdapter. An empty list falls back to
 * a data-empty placeholder, and a failure falls back to the retryable no-network placeholder.
 */
package com.evdanix.duiabang.mainpage

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.evdanix.duiabang.R
import com.evdanix.duiabang.bean.KjbSubject
import com.evdanix.duiabang.bean.qbank.QbankASList
import com.evdanix.duiabang.bean.qbank.QbankBaseModle
import com.evdanix.duiabang.bean.qbank.QbankSubject
import com.evdanix.duiabang.mainpage.adapter.LearnHomeSubjectAdapter
import com.evdanix.duiabang.view.SelfSpaceItemDecoration
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_subjectlist_kjb.*
import unnamed.ApiClient
import unnamed.QbankApiObserver
import java.util.concurrent.TimeUnit

class SubjectListKjbActivity : BaseActivity() {

    override fun setLayoutRes(): Int {
        return R.layout.activity_subjectlist_kjb
    }

    override fun handleView() {
        lt_subject_title.setText(R.string.learn_subject)
    }

    override fun business() {
        //返回
        RxView.clicks(lt_subject_back_view)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : io.reactivex.Observer<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(o: Any) {
                        finish()
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                })
        if (NetWorkUtils.hasNetWorkConection(currentContext)) {
            loginHandle()
        } else {
            // While there is still no connection the retry does nothing and the placeholder stays;
            // with a connection it reloads and then hides the placeholder.
            showEmpty(BaseSubstituteEnum.noNet) {
                if (NetWorkUtils.hasNetWorkConection(currentContext)) {
                    loginHandle()
                    dismissEmpty()
                }
            }
        }
    }

    /**
     * Puts the current SKU id under key a and the fixed value 1 under key c, then passes the SKU
     * id, the user id and two timestamps as further arguments.
     */
    fun loginHandle(){
        // Created on each call but attached only on success; with 3 columns, 5 subjects lay out as
        // rows of 3 and 2.
        val  gridLayoutManager = GridLayoutManager(currentContext, 3)
        var map = HashMap<String, Any>()
        map.put("a", SkuHelper.SKU_ID_CURRENT.toString())
        map.put("c", "1")

        ApiClient.getService().getSwitchSubjectList(
                System.currentTimeMillis().toString(), map, SkuHelper.SKU_ID_CURRENT.toString(),
                 UserHelper.USERID.toString(), System.currentTimeMillis().toString()
        )
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : QbankApiObserver<QbankBaseModle<QbankASList<QbankSubject>>>(false) {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }


                    override fun onSuccess(baseModule: QbankBaseModle<QbankASList<QbankSubject>>) {
                        if (baseModule.data.`as`.size > 0) {
                            var QbankASList = QbankASList<KjbSubject>()
                            QbankASList.`as` = ArrayList<KjbSubject>()
                            var subjects = baseModule.data.`as`
                            var subjectsSize = subjects.size
                            // Each subject is copied field by field with isSelect 0, so nothing
                            // starts selected, and only code, name and picture are carried over.
                            for (x in 0 until subjectsSize) {
                                var kjbSubject = KjbSubject()
                                kjbSubject.isSelect = 0
                                kjbSubject.subjectCode = subjects.get(x).subjectCode
                                kjbSubject.subjectName = subjects.get(x).subjectName
                                kjbSubject.subjectPic = subjects.get(x).subjectPic
                                QbankASList.`as`.add(kjbSubject)
                            }
                            recyclerview_videohome.layoutManager = gridLayoutManager
                            // The 7 dp spacing is converted to pixels for the current screen
                            // density.
                            recyclerview_videohome.addItemDecoration(SelfSpaceItemDecoration(ScreenUtil.dip2px(currentContext, 7f)))
                            recyclerview_videohome.adapter = LearnHomeSubjectAdapter(this@SubjectListKjbActivity, currentContext, QbankASList)
                        } else {
                            showEmpty(BaseSubstituteEnum.dataEmpty)
                        }
                    }

                    override fun onFailure(baseModule: QbankBaseModle<QbankASList<QbankSubject>>?, e: Throwable) {
                        // Every failure, whatever its cause, shows the no-network placeholder; its
                        // retry reruns loginHandle only when a connection exists.
                        showEmpty(BaseSubstituteEnum.noNet) {
                            if (NetWorkUtils.hasNetWorkConection(currentContext)) {
                                loginHandle()
                                dismissEmpty()
                            }
                        }
                    }

                })
    }

    override fun click(view: View) {

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Back closes the screen directly, the same as the back view.
     */
    override fun onBackPressed() {
        finish()
    }

}
