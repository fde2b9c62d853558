/*
 * Shows a list of practice papers: each onResume asks the presenter to load the list for the
 * current group and user, and the presenter reports back through the view callbacks in this class.
 * Results go into one list object that is created on the first load and refilled in place later,
 * with the adapter built once around that same object. Tapping a row opens the answer page with a
 * map of paper fields, or asks for login if the user is signed out. Load failures show a
 * full-screen placeholder with retry when nothing is loaded yet, and only a toast once rows are
 * showing.
 */
package com.evdanix.everydayprise

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.baseui.WebViewUtilActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.everydayprise.adapter.EverydayPriseAdapter
import com.evdanix.everydayprise.R
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.qbank_transfer.QbankConstants
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import kotlinx.android.synthetic.main.everyday_prise_activity_everydayprise.*
import unnamed.EverydayPricePresenter
import unnamed.EverydayPriceView
import unnamed.ViewClickHelper

/**
 * 天天有奖
 */
class EverydayPriseListActivity : BaseActivity(), EverydayPriceView {

    /**
     * Path fragment for the guide page; click() builds the URL as base URL + this fragment +
     * AppTypeHelper.APP_TYPE.
     */
    val BANGEVERYDAY_LISTWAX = "g-p/duiba/testTaste-"

    /**
     * Created lazily on first use, which is in onResume at the earliest.
     */
    private val presenter: EverydayPricePresenter by lazy { EverydayPricePresenter(this, this) }

    override fun setLayoutRes(): Int =
            R.layout.everyday_prise_activity_everydayprise

    /**
     * Runs the setup that must happen before data arrives; the layout manager has to be set before
     * getEverydaypriseList assigns the adapter.
     */
    override fun handleView() {
        initLister()

        tv_pagetitle?.text = getString(R.string.everyday_prise_activity_title)

        rcv_evedayprise?.layoutManager = LinearLayoutManager(this)
    }

    override fun business() {
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is fetched again whenever the user comes back to
        // this screen, including from the answer page opened below.
        presenter.getEverydaypriseList(SkuHelper.GROUP_ID, LoginUserInfoHelper.getInstance().userId, this)
    }


    //region -------------------点击事件------------------------------------------

    fun initLister() {

        // ViewClickHelper sends taps on these views to click(), which tells them apart by view
        // identity.
        tv_if_back?.let { ViewClickHelper.clicks(it, this@EverydayPriseListActivity) }

        sdv_gonglue?.let { ViewClickHelper.clicks(it, this@EverydayPriseListActivity) }
    }

    override fun click(view: View) {
        when (view) {
            tv_if_back -> clickBack()
            // The page title comes from a string resource, and the URL is joined at click time.
            sdv_gonglue -> WebViewUtilActivity.open(this, HttpUrlUtils.getBaseUrl_APP() + BANGEVERYDAY_LISTWAX + AppTypeHelper.APP_TYPE, getString(R.string.everyday_learn_lxggl))
        }
    }

    fun clickBack() {
        finish()
    }
    //endregion


    //region -------------------层View#Ifv#EverydayPriseView------------------------------------------
    override fun mContext(): Context = this@EverydayPriseListActivity
    /**
     * The loading state reuses the same placeholder area as the empty and error states.
     */
    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        dismissEmpty()
    }

    /**
     * Built once, on the first non-empty load; later loads only notify it.
     */
    var meverydaypriseadapter: EverydayPriseAdapter? = null
    /**
     * After the first load this always refers to the same list object the adapter holds, so it
     * must be changed in place, never reassigned.
     */
    private var everydayPriseList: ArrayList<HottestEverydayPriceInfo>? = null


    /**
     * resInfo is force-unwrapped, so a null payload throws. An empty payload shows the empty
     * placeholder only if nothing was loaded before; otherwise the old rows stay on screen.
     */
    override fun getEverydaypriseList(everydaypriselist: BaseModle<List<HottestEverydayPriceInfo>>) {
        everydaypriselist.resInfo!!.also {
            if (it.isEmpty()) {
                if (everydayPriseList == null) {
                    showEmpty(BaseSubstituteEnum.dataEmpty) {}
                }
            } else {

                when {
                    // On the first load the response list itself is cast and kept, and that same
                    // object is handed to the adapter.
                    everydayPriseList == null -> everydayPriseList = everydaypriselist.resInfo as ArrayList<HottestEverydayPriceInfo>?
                    else -> {
                        // Later loads clear and refill the existing list so the adapter's
                        // reference stays valid. Reassigning here would leave the adapter showing
                        // stale data.
                        everydayPriseList?.clear()
                        everydayPriseList?.addAll(everydaypriselist.resInfo as ArrayList<HottestEverydayPriceInfo>)
                    }
                }

                if (meverydaypriseadapter == null) {
                    // The click lambda looks up the row by position in everydayPriseList at tap
                    // time, so it always sees the latest refill.
                    meverydaypriseadapter = EverydayPriseAdapter(this, everydayPriseList!!, { position ->


                        if (duia.duiaapp.login.core.helper.LoginUserInfoHelper.getInstance().isLogin) {
                            when {

                                // A row whose data is null matches no branch, so the tap does
                                // nothing.
                                everydayPriseList!![position].data != null ->

                                    when {
                                        // The four branches differ only in two map values. A null
                                        // state sends QBANK_STATE_NEW, otherwise data.state as
                                        // text. A null userPaperId sends null, otherwise its text.
                                        // Example: state null with userPaperId 42 gives state NEW
                                        // and userPaperId "42".
                                        everydayPriseList!![position].data?.state == null ->

                                            when {
                                                everydayPriseList!![position].data?.userPaperId == null -> {

                                                    var data = everydayPriseList!![position].data!!

                                                    // The event key is the group id followed by a fixed
                                                    // suffix, e.g. GROUP_ID 3 gives "3mrylztan". All
                                                    // four branches send the same key.
                                                    MobclickAgent.onEvent(this, SkuHelper.GROUP_ID.toString() + "mrylztan")

                                                    QbankTransferHelper.toAnswerPage(hashMapOf<String, Any?>().apply {
                                                        this["source"] = QbankConstants.QbankSourceConstants.QBANK_SOURCE_MRYL//来源
                                                        this["state"] = QbankConstants.QbankStateConstants.QBANK_STATE_NEW
                                                        this["id"] = data.id.toString()//试卷id
                                                        this["userPaperId"] = null
                                                        this["examId"] = data.examId.toLong()//考试id
                                                        this["paperName"] = data.paperName.toString()//试卷名称
                                                        // topicId is read from the row itself, not from its
                                                        // data object.
                                                        this["topicId"] = everydayPriseList!![position].topicId.toLong()//闯关id
                                                    })
                                                }
                                                else -> {

                                                    val data = everydayPriseList!![position].data!!


                                                    MobclickAgent.onEvent(this, SkuHelper.GROUP_ID.toString() + "mrylztan")

                                                    QbankTransferHelper.toAnswerPage(hashMapOf<String, Any?>().apply {
                                                        this["source"] = QbankConstants.QbankSourceConstants.QBANK_SOURCE_MRYL//来源
                                                        this["state"] = QbankConstants.QbankStateConstants.QBANK_STATE_NEW
                                                        this["id"] = data.id.toString()//试卷id
                                                        this["userPaperId"] = data.userPaperId.toString()
                                                        this["examId"] = data.examId.toLong()//考试id
                                                        this["paperName"] = data.paperName.toString()//试卷名称
                                                        this["topicId"] = everydayPriseList!![position].topicId.toLong()//闯关id
                                                    })
                                                }
                                            }

                                        else ->
                                            when {
                                                everydayPriseList!![position].data?.userPaperId == null -> {
                                                    val data = everydayPriseList!![position].data!!

                                                    MobclickAgent.onEvent(this, SkuHelper.GROUP_ID.toString() + "mrylztan")
                                                    QbankTransferHelper.toAnswerPage(hashMapOf<String, Any?>().apply {
                                                        this["source"] = QbankConstants.QbankSourceConstants.QBANK_SOURCE_MRYL//来源
                                                        // A non-null state is forwarded as text instead of
                                                        // being replaced by the NEW constant.
                                                        this["state"] = data.state.toString()//试卷状态
                                                        this["id"] = data.id.toString()//试卷id
                                                        this["userPaperId"] = null
                                                        this["examId"] = data.examId.toLong()//考试id
                                                        this["paperName"] = data.paperName.toString()//试卷名称
                                                        this["topicId"] = everydayPriseList!![position].topicId.toLong()//闯关id
                                                    })
                                                }
                                                else -> {

                                                    val data = everydayPriseList!![position].data!!


                                                    MobclickAgent.onEvent(this, SkuHelper.GROUP_ID.toString() + "mrylztan")

                                                    QbankTransferHelper.toAnswerPage(hashMapOf<String, Any?>().apply {
                                                        this["source"] = QbankConstants.QbankSourceConstants.QBANK_SOURCE_MRYL//来源
                                                        this["state"] = data.state.toString()//试卷状态
                                                        this["id"] = data.id.toString()//试卷id
                                                        this["userPaperId"] = data.userPaperId.toString()
                                                        this["examId"] = data.examId.toLong()//考试id
                                                        this["paperName"] = data.paperName.toString()//试卷名称
                                                        this["topicId"] = everydayPriseList!![position].topicId.toLong()//闯关id
                                                    })
                                                }

                                            }
                                    }
                            }
                        } else {
                            // A signed-out user gets only a login-dialog broadcast; no page is
                            // opened and the list is not refreshed.
                            LoginDialogBroadcaster().sendBroadShowLoginDialog(applicationContext)
                        }
                    })
                    rcv_evedayprise?.adapter = meverydaypriseadapter
                } else {
                    // The list was already refilled above, so a full rebind is all the adapter
                    // needs.
                    meverydaypriseadapter?.notifyDataSetChanged()
                }


            }
        }
    }

    /**
     * When rows are already showing they stay visible and only a toast appears. Otherwise the
     * no-network placeholder is shown, and its lambda repeats the onResume request as a retry.
     */
    override fun showNoNetPlaceholder(throwable: Throwable) {
        if (everydayPriseList != null) {
            DuiaToastUtil.show(this@EverydayPriseListActivity, "无网络连接")
        } else {
            showEmpty(BaseSubstituteEnum.noNet) {
                presenter.getEverydaypriseList(SkuHelper.GROUP_ID, LoginUserInfoHelper.getInstance().userId, this)
            }
        }
    }

    /**
     * This always replaces the screen with the empty placeholder, even when rows were loaded
     * before, and offers no retry.
     */
    override fun showNoDataPlaceholder(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.dataEmpty) {}
    }

    /**
     * This follows the same rule as showNoNetPlaceholder: a toast when rows exist, otherwise a
     * load-failed placeholder whose action reloads the list.
     */
    override fun showWrongStatePlaceholder(throwable: Throwable) {
        if (everydayPriseList != null) {
            DuiaToastUtil.show(this@EverydayPriseListActivity, "获取数据失败")
        } else {
            showEmpty(BaseSubstituteEnum.loadingFail) {
                presenter.getEverydaypriseList(SkuHelper.GROUP_ID, LoginUserInfoHelper.getInstance().userId, this)
            }
        }
    }


    //endregion
}
