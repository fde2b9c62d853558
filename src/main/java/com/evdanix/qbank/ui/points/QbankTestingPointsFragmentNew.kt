/*
 * Shows the current subject's testing points as an expandable list backed by
 * QbankTestingPointsViewModel, and opens the answer screen when an item is clicked. initViewModel
 * registers two observers and starts the first-level request. oneLevelObserver builds
 * QbankPointOneAdapter on the first result and afterwards refills it in place. Expanding a row
 * stores that row's id, RecyclerView and callback, then requests its children. twoLevelObserver
 * reads the shared clickLevel to decide how those children reach the adapter, and every item click
 * must pass the login and VIP checks in userIsLogin before skip navigates.
 */
package com.evdanix.qbank.ui.points

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.frame.UserInfoHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.points.QbankPointOneAdapter
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankUserInfo
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.listener.QbankPointListener
import com.evdanix.qbank.ui.points.viewmodel.QbankTestingPointsViewModel
import com.evdanix.qbank.utils.BroadcastSender
import com.evdanix.qbank.utils.VipIntegralDialogs
import com.evdanix.qbank.view.CommonDialog

class QbankTestingPointsFragmentNew : QbankBaseFragment() {
    /**
     * Works on a new fragment rather than on this one; the bundle is read in initView under the
     * keys "flistener", "model_vip_state" and "showTitle".
     */
    fun getInstance(bundle: Bundle): QbankTestingPointsFragmentNew {
       var qtpfn = QbankTestingPointsFragmentNew()
        qtpfn.arguments=bundle
        return qtpfn
    }
    /**
     * 段落、考点、vip
     */
    lateinit var qbankTestingPointsViewModel: QbankTestingPointsViewModel

    /**
     * Set to the adapter callback the first time a row is unfolded; until then twoLevelObserver
     * ignores results in its clickLevel 1 branch.
     */
    var listener: QbankPointListener? = null

    lateinit var rv: RecyclerView

    lateinit var twoRecyclerView: RecyclerView

    lateinit var listTestingCl: ConstraintLayout

    lateinit var ll_layout: LinearLayout

    lateinit var qbank_gv_vip: ImageView

    /**
     * When true, the VIP badge is shown and clicks open the answer screen only for users whose
     * QbankUserInfo.userVip is set.
     */
    var modelVipState = false

    /*是否显示title true 空页面 false 不显示*/
    var isPage = true

    var homeNotDataListener: QbankHomeNotDataListener? = null

    /**
     * Id of the last unfolded row; 0 means none yet, which makes oneLevelObserver build a new
     * adapter instead of updating the existing one.
     */
    var twoId: Long = 0

    /**
     * Routes level-2 results in twoLevelObserver: 2 sends them to setTwoAdapterData as a refresh,
     * and any other value attaches them to the unfolded row via setTwoData.
     */
    var clickLevel = 1


    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_list_testing_points
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {

    }

    override fun initViewModel(): QbankBaseViewModel? {
        // The view model must be assigned before request(), which calls it directly.
        qbankTestingPointsViewModel = ViewModelProviders.of(this).get<QbankTestingPointsViewModel>(QbankTestingPointsViewModel::class.java!!)
        qbankTestingPointsViewModel.qbankRequestOneLiveData.observe(this, oneLevelObserver)

        qbankTestingPointsViewModel.qbankRequestTwoLiveData.observe(this, twoLevelObserver)

        request()

        return qbankTestingPointsViewModel
    }

    fun request()
    {
        // When offline, the error view appears only if the title area is hidden (isPage false);
        // with isPage true nothing changes.
        if (NetworkUtils.isConnected()) {

            qbankTestingPointsViewModel.showContentView()
            //请求一级
            qbankTestingPointsViewModel.getRequestData(QbankConfig.subjectId, 0, 1)


        } else {
            if (!isPage) {
                qbankTestingPointsViewModel.showNetErrorView()
            }
        }
    }
    /**
     * Setting clickLevel to 2 before the child request makes its result refresh the adapter
     * through setTwoAdapterData; with twoId still 0, the child request uses parent 0.
     */
    override fun onResume() {
        super.onResume()
        /**
         * 刷新当前展开的二级数据
         */
        clickLevel = 2
        qbankTestingPointsViewModel.getRequestData(QbankConfig.subjectId, twoId, clickLevel)
        //重新请求
        qbankTestingPointsViewModel.getRequestData(QbankConfig.subjectId, 0, 1)
    }

    override fun initView(view: View) {


        ll_layout = view.findViewById(R.id.ll_layout) as LinearLayout
        qbank_gv_vip = view.findViewById(R.id.qbank_gv_vip) as ImageView


        // A missing "flistener" casts null to a non-null type and throws here, so modelVipState
        // keeps its false default because its line is never reached.
        try {
            if (arguments != null) {
                homeNotDataListener= arguments?.getParcelable<Parcelable>("flistener") as QbankHomeNotDataListener
                modelVipState=arguments?.getBoolean("model_vip_state", false)?: throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Defaults to true when there are no arguments or the key is absent, so the title layout
        // is shown.
        isPage=arguments?.getBoolean("showTitle", true)?: true

        //页面显示
        if (isPage) {
            ll_layout.visibility = View.VISIBLE
        } else {
            ll_layout.visibility = View.GONE
        }


        if (modelVipState) {
            qbank_gv_vip.visibility = View.VISIBLE
        } else {
            qbank_gv_vip.visibility = View.GONE
        }

        rv = view.findViewById(R.id.qbank_fragment_list_testing_points_rv) as RecyclerView

        listTestingCl = view.findViewById(R.id.qbank_fragment_list_testing_cl) as ConstraintLayout

        rv.layoutManager = LinearLayoutManager(activity)

        statusManager.setTransY(150f)

    }

    /**
     * Retrying from the error view repeats the same connectivity check and first-level load.
     */
    override fun onRetry() {
        super.onRetry()

        request()
    }

    override fun initAfterView() {

    }

    override fun initListener() {

    }

    var oneAdapter: QbankPointOneAdapter? = null

    /**
     * 一级数据监听
     */
    private val oneLevelObserver: Observer<ArrayList<TestingPointsEntity>?> = object : Observer<ArrayList<TestingPointsEntity>?> {
        override fun onChanged(list: ArrayList<TestingPointsEntity>?) {
            // A positive twoId means an adapter already exists, so only its data is replaced. Both
            // branches treat null as a load failure and an empty list as no data, and both report
            // to homeNotDataListener.
            if (twoId > 0) {
                if (list != null) {
                    if (list.size == 0) {
                        homeNotDataListener?.noData()
                        if (!isPage) {
                            qbankTestingPointsViewModel.showEmptyView()
                        }
                        listTestingCl.visibility = View.GONE
                    } else {
                        qbankTestingPointsViewModel.showContentView()
                        listTestingCl.visibility = View.VISIBLE
                        oneAdapter?.setOneAdapterData(list)
                        oneAdapter?.notifyDataSetChanged()
                    }
                } else {
                    homeNotDataListener?.noData()
                    listTestingCl.visibility = View.GONE
                    if (!isPage) {
                        qbankTestingPointsViewModel.showNetErrorView()
                    }
                }
            } else {
                if (list != null) {
                    if (list.size == 0) {
                        homeNotDataListener?.noData()
                        if (!isPage) {
                            qbankTestingPointsViewModel.showEmptyView()
                        }
                        listTestingCl.visibility = View.GONE
                    } else {
                        qbankTestingPointsViewModel.showContentView()

                        listTestingCl.visibility = View.VISIBLE

                        // One* callbacks pass level 1 and every Two* and Three* callback passes
                        // level 2; userIsLogin stores that value in clickLevel after a successful
                        // skip.
                        oneAdapter = QbankPointOneAdapter(list, object : QbankPointListener {
                            override fun OneItemClick(data: TestingPointsEntity) {
                                userIsLogin(data, 1)
                            }

                            override fun TwoItemClick(data: TestingPointsEntity) {
                                userIsLogin(data, 2)
                            }

                            override fun ThreeItemClick(data: TestingPointsEntity) {
                                userIsLogin(data, 2)
                            }

                            override fun OneInfoClick(data: TestingPointsEntity) {
                                userIsLogin(data, 1)
                            }

                            override fun TwoInfoClick(data: TestingPointsEntity) {
                                userIsLogin(data, 2)
                            }

                            override fun ThreeInfoClick(data: TestingPointsEntity) {
                                userIsLogin(data, 2)
                            }

                            // Row id, row RecyclerView and this callback are saved even when
                            // folding, but children are requested only when unfolding (isPull).
                            // clickLevel is reset to 1 so the reply is attached as children rather
                            // than treated as a refresh.
                            override fun OneUnfoldClick(l: Long, rv: RecyclerView, isPull: Boolean) {
                                twoRecyclerView = rv
                                twoId = l
                                listener = this
                                //展开
                                if (isPull) {
                                    qbankTestingPointsViewModel.getRequestData(QbankConfig.subjectId, l, 2)

                                    clickLevel = 1
                                }
                            }
                        })
                        rv.adapter = oneAdapter
                    }
                } else {
                    homeNotDataListener?.noData()
                    if (!isPage) {
                        qbankTestingPointsViewModel.showNetErrorView()
                    }
                    listTestingCl.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 点击是否登录
     */
    fun userIsLogin(data: TestingPointsEntity, level: Int) {
        // A user who is not logged in only triggers the login broadcast; nothing opens.
        if (UserInfoHelper.isLogin()) {

        } else {
            BroadcastSender.sendLoginBroadcast("r_ztmkzckd_tikuregister")
            return
        }

        // A non-VIP user in VIP mode gets a dialog instead of navigation. The
        // "sp_qbank_have_integral_shop" flag in the "qbank-setting" preferences picks the combined
        // points-and-VIP dialog over the VIP-only one.
        if (modelVipState) {
            if (QbankUserInfo.userVip) {
                skip(data.lastDoStatus, data.id, data?.lastDoUserPaperId?:"")
                clickLevel = level
            } else {
                if (SPUtils.getInstance("qbank-setting").getBoolean("sp_qbank_have_integral_shop", false)) {
                    VipIntegralDialogs.isJifenAndVipDialogShow(context,fragmentManager)
                }else {
                    isVipDialogShow()
                }
            }
        } else {
            skip(data.lastDoStatus, data.id, data?.lastDoUserPaperId?:"")
            clickLevel = level
        }
    }

    /**
     * 二级数据监听
     */
    private val twoLevelObserver: Observer<ArrayList<TestingPointsEntity>?> = object : Observer<ArrayList<TestingPointsEntity>?> {
        override fun onChanged(list: ArrayList<TestingPointsEntity>?) {
            // The list must be non-null and non-empty to be shown; otherwise the list container is
            // hidden, and the empty view appears only when isPage is false.
            if (clickLevel == 2) {
                //设置三级数据
                if (list != null && list.size > 0) {
                    qbankTestingPointsViewModel.showContentView()
                    listTestingCl.visibility = View.VISIBLE
                    oneAdapter?.setTwoAdapterData(list)
                } else {
                    listTestingCl.visibility = View.GONE
                    //无数据状态
                    if (!isPage) {
                        qbankTestingPointsViewModel.showEmptyView()
                    }
                }
            } else {
                //设置二级数据
                if (list != null && listener != null) {
                    oneAdapter?.setTwoData(list, listener)
                    oneAdapter?.notifyDataSetChanged()
                }
            }

        }
    }

    /**
     * 进答题页
     */
    fun skip(state: Int, l: Long, userPagerId: String) {
        // The parameter is shadowed so it can be remapped; for example, lastDoStatus 100 becomes
        // -1, while 3 passes through as 3.
        var state = state

        if (state == 100) {
            state = -1
        }
        // Both ids are passed as strings; callers send an empty user paper id when
        // lastDoUserPaperId is null.
        QbankAnswerLauncher(activity as Context
                , 21, state).setId(l.toString()).setUserPaperId(userPagerId).goToAnswer()

    }

    fun isVipDialogShow() {
        // activity!! throws if the fragment is no longer attached when the dialog is requested.
        CommonDialog(activity!!).setContent("本项目只有VIP成员可以学习哈!")
                .setBottomType(1)
                .setBottomText("点击咨询")
                .setBottomImg(R.drawable.nqbank_dialog_common_consult)
                .showClose(true)
                .onCancelable(false)
                .onClickListener(object : CommonDialog.BottomClickListener {
                    override fun onClick() {
                        // The consult button sends a broadcast only when QbankConfig.skuZxStatus
                        // is set; otherwise it shows a toast.
                        if (QbankConfig.skuZxStatus) {
                            BroadcastSender.sendConsultBroadcast("c_guide_vip")
                        } else {
                            showToast("暂未开通咨询功能")
                        }
                    }

                }).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
