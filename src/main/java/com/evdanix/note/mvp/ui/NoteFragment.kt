/*
 * Shows the signed-in user's books in a three-column grid, with pull-to-refresh and load-more.
 * business() attaches the adapter and asks BookListPresenter for the first page, and the presenter
 * reports back through the BookListView callbacks below. Every successful refresh puts a blank
 * BookBean at position 0. That cell acts as the add-book tile: it opens a bottom sheet that leads
 * either to a permission-gated scan (result code 2312) or to manual entry. The add, search and
 * tile actions send the user to login when signed out and show a message when offline. The
 * @Subscribe handlers auto-refresh the list after book changes, login and logout.
 */
package com.evdanix.note.mvp.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.Preference
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.library.duia_utils.ScreenUtil
import com.evdanix.note.R
import com.evdanix.note.mvp.adapter.BookAdapter
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.data.BookRefreshBean
import com.evdanix.note.mvp.presenter.BookListPresenter
import com.evdanix.note.ocr.SaveFileHelper
import com.evdanix.note.ocr.ui.ocr.ui.camera.CameraNewActivity
import com.hss01248.dialog.d
import com.jakewharton.rxbinding2.view.RxView
import com.lidroid.xutils.util.ToastUtil
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity
import kotlinx.android.synthetic.main.note_fragment_note.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.bundleOf
import unnamed.BookListContract
import unnamed.MdAlertDialog
import unnamed.DoubleClickGuard
import unnamed.dp2px
import unnamed.fragmentShowToast
import java.util.concurrent.TimeUnit

class NoteFragment : BaseFragment(), BookListContract.BookListView {

    companion object {
        //相机
        val TAKE_PICTURE = 0
        //相册
        val SELECT_FROM_ALBUM = 1
        //裁剪
        val ZOOM_PICTURE = 2
        val PREVIEW_HEAD_PICTURE = 200
        /**
         * Builds the fragment with an empty arguments bundle, so it takes no parameters.
         */
        fun newInstance(): NoteFragment {
            val bundle = Bundle()
            val fragment = NoteFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Stored through the Preference delegate under the key "note_hasspecification", with true as
     * the default. Logout sets it back to true.
     */
    var hasSpecification: Boolean by Preference(
        ApplicationHelper.mAppContext,
        "note_hasspecification",
        true
    )
    /**
     * Created on first use with this fragment as its view, so presenter callbacks land in the
     * overrides below.
     */
    val mPresenter: BookListPresenter by lazy { BookListPresenter(this) }
    /**
     * The adapter's starting list. It stays empty until refrehBookView gives the adapter a new
     * list headed by the placeholder tile.
     */
    val bookdatas:ArrayList<BookBean> = ArrayList<BookBean>()
    val mbookAdapter: BookAdapter by lazy { BookAdapter(bookdatas) }
    /**
     * The dialog and its three rows are created together in openBookSelDialog on the first tap and
     * reused afterwards.
     */
    var addBookDialog: MdAlertDialog? = null
    var scanLayout: RelativeLayout? = null
    var customLayout: RelativeLayout? = null
    var cancelLayout: RelativeLayout? = null

    override fun setLayoutRes(): Int {
        return R.layout.note_fragment_note
    }

    override fun click(view: View) {

    }

    override fun business() {
        // Attaches the adapter and grid to note_rv before the first refresh, so the presenter's
        // results have a list to land in.
        initAdapter()
        mPresenter.refreshData(true)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initAdapter() {
        // Despite its name, this is a three-column grid manager.
        val linearLayoutManager = GridLayoutManager(activity as FragmentActivity, 3)
        note_rv.layoutManager = linearLayoutManager
        mbookAdapter.setOnItemClickListener(object :
            BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (position) {
                    // Position 0 is the blank BookBean that refrehBookView always inserts, so this
                    // cell opens the add-book sheet instead of a book.
                    0 -> {
                        if (!LoginUserInfoHelper.getInstance().isLogin) {
                            startDuiaLoginActivity(requireActivity())
                            return
                        }
                        if (NetWorkUtils.hasNetWorkConection(activity)) {
                            openBookSelDialog()
                        } else {
                            showMessage(resources.getString(R.string.note_no_net))
                        }
                    }
                    else -> {
                        // Taps are ignored while a pull-to-refresh runs, because the finished
                        // refresh replaces the whole list under the tapped position.
                        if (notebook_refresh_layout.state == RefreshState.Refreshing)
                            return
                        if (!DoubleClickGuard.isFastDoubleClick()) {
                            val intent1 = Intent(activity, BookDetailActivity::class.java)
                            // The book id is passed as a string through a template, so
                            // BookDetailActivity must read it as a String extra.
                            intent1.putExtra(BookDetailActivity.EXTRA_STRING_BOOKID, "${adapter.getItem(position).let { it as BookBean }.id}")
                            startActivity(intent1)
                        }
                    }
                }
            }
        })
        note_rv.adapter = mbookAdapter
    }

    override fun handleView() {
        //下拉刷新
        notebook_refresh_layout.setOnRefreshListener {
            // Without a network connection, finishRefresh(false) stops the spinner as a failed
            // refresh instead of leaving it spinning.
            if (NetWorkUtils.hasNetWorkConection(context))
                mPresenter.refreshData(true)
            else {
                ToastUtil.showToast(context, getString(R.string.duia_base_no_net_use))
                notebook_refresh_layout.finishRefresh(false)
            }
        }
        //上拉加载
        notebook_refresh_layout.setOnLoadMoreListener {
            // The presenter answers through loadMoreBook, noMoreData or loadMoreComplete.
            mPresenter.loadMore()
        }

        // throttleFirst passes the first click and drops any further clicks within the next 200
        // ms.
        RxView.clicks(note_iv_add).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            if (!LoginUserInfoHelper.getInstance().isLogin) {
                activity?.let { it1 -> startDuiaLoginActivity(it1) }
                return@subscribe
            }
            if (NetWorkUtils.hasNetWorkConection(activity)) {
                MobclickAgent.onEvent(mContext, SkuHelper.GROUP_ID.toString() + "shouyetianjiabiji")
                // Without the OCR permission flag, the string event "apply_for_ocr_token" goes out
                // on the default EventBus and the user is asked to wait. The camera does not open
                // on this tap.
                if (UserHelper.OCR_ALLOW) {
                    val intent = Intent(activity, CameraNewActivity::class.java)
                    // Tells the camera screen where to write its output, that it was opened from
                    // this fragment, and to use an empty book name.
                    intent.putExtra(CameraNewActivity.KEY_OUTPUT_FILE_PATH, SaveFileHelper.getSaveFile(activity).absolutePath)
                    intent.putExtra(CameraNewActivity.KEY_CONTENT_TYPE, CameraNewActivity.CONTENT_TYPE_GENERAL)
                    intent.putExtra(CameraNewActivity.KEY_OPEN_TYPE_PATH, CameraNewActivity.KEY_OPEN_TYPE_NOTE_FRAGMENT)
                    intent.putExtra(CameraNewActivity.KEY_BOOK_NAME, "")
                    startActivity(intent)
                } else {
                    EventBus.getDefault().post("apply_for_ocr_token")
                    ToastUtil.showToast(activity, "token获取中，请稍后")
                }
            } else {
                showMessage(resources.getString(R.string.note_no_net))
            }
        }

        RxView.clicks(note_tvsearch).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe {
            if (!LoginUserInfoHelper.getInstance().isLogin) {
                activity?.let { it1 -> startDuiaLoginActivity(it1) }
                return@subscribe
            }
            if (NetWorkUtils.hasNetWorkConection(activity)) {
                MobclickAgent.onEvent(mContext, SkuHelper.GROUP_ID.toString() + "shouyebijisousuo")
                val intent = Intent(activity, SearchResultActivity::class.java)
                startActivity(intent)
            } else {
                showMessage(resources.getString(R.string.note_no_net))
            }
        }
        // Runs after the listeners are set, once note_rv exists, so the padding applies to the
        // grid shown here.
        setRecylerViewPadding()
    }

    override fun refrehBookView(newdatas: List<BookBean>?, isSuccess: Boolean) {
        if (isSuccess) {
            dismissEmpty()
            // The list is rebuilt on every refresh so the placeholder always sits at index 0. A
            // null newdatas leaves only the tile.
            val abooknulls = ArrayList<Any>()
            abooknulls.add(BookBean())
            newdatas?.let { abooknulls.addAll(it) }
            mbookAdapter.setNewData(abooknulls)
            notebook_refresh_layout.finishRefresh(true)
            // Scrolls back to the top so the add tile is visible after a refresh.
            note_rv.smoothScrollToPosition(0)
        }else{
            // A failed refresh keeps the current items and only marks the refresh as failed.
            notebook_refresh_layout.finishRefresh(false)
        }
    }

    private fun openBookSelDialog() {
        // The first call inflates the layout and wires the rows. Later calls reshow the same
        // dialog.
        if (addBookDialog == null) {
            val view = View.inflate(activity, R.layout.note_add_book_popup, null) as ViewGroup
            addBookDialog = d.buildCustom(view, Gravity.BOTTOM)
            addBookDialog!!.heightRatio = 0.97f
            addBookDialog!!.canceledOutside = true
            addBookDialog!!.setBackground(R.color.transenter)
            scanLayout = view.findViewById<View>(R.id.scan_layout) as RelativeLayout
            customLayout = view.findViewById<View>(R.id.custom_layout) as RelativeLayout
            cancelLayout = view.findViewById<View>(R.id.cancel_layout) as RelativeLayout
            // Each row closes the sheet before acting, so returning from the next screen does not
            // show the sheet again.
            scanLayout!!.setOnClickListener(View.OnClickListener {
                addBookDialog!!.dialog.dismiss()
                checkPermissonAndScan()
            })
            customLayout!!.setOnClickListener(View.OnClickListener {
                addBookDialog!!.dialog.dismiss()
                MobclickAgent.onEvent(mContext, SkuHelper.GROUP_ID.toString() + "zidingyitushu")
                val intent = Intent(activity, AddbookActivity::class.java)
                startActivity(intent)
            })
            cancelLayout!!.setOnClickListener(View.OnClickListener { addBookDialog!!.dialog.dismiss() })
            addBookDialog!!.show()
        } else {
            addBookDialog!!.show()
        }
    }

    private fun checkPermissonAndScan() {
        activity?.let {
            // Requests storage and camera together. RxPermissions emits one boolean, which is true
            // only when every requested permission is granted.
            RxPermissions(it).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe {
                if (it!!) {
                    MobclickAgent.onEvent(mContext, SkuHelper.GROUP_ID.toString() + "saomiaotushu")
                    // The request code 2312 must match the branch in onActivityResult.
                    startActivityForResult(Intent(activity, CaptureBackActivity::class.java), 2312)
                } else {
                    showMessage("请先开启相关权限")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2312 -> {
                // SCAN_RESULT is read only when result data came back. RESULT_OK without a string
                // shows the failure message, and any other result code is ignored without a
                // message.
                var str_result: String? = null
                if (data != null) {
                    str_result = data.getStringExtra("SCAN_RESULT") as String?
                }
                if (resultCode == Activity.RESULT_OK) {
                    if (str_result == null) {
                        showMessage("扫描失败")
                    } else {
                        val intent = Intent(activity, ScanResultActivity::class.java)
                        intent.putExtra(ScanResultActivity.EXTRA_STRING_ISBN, str_result)
                        // Started through the hosting activity, so nothing is returned to this
                        // fragment.
                        activity?.startActivity(intent)
                    }
                }
            }
        }
    }


    override fun noteshowProgressDialig() {
        showProgress()
    }

    override fun notedissProgressDialig() {
        hideProgress()
    }

    override fun disEmpty() {
        dismissEmpty()
    }

    override fun showNetError() {
        // The retry button in the no-network view calls refreshData(false). Pull-to-refresh and
        // business() pass true.
        showEmpty(BaseSubstituteEnum.noNet) { mPresenter.refreshData(false) }
    }

    override fun noteShowEmpty() {

    }

    override fun showMessage(message: String) {
        fragmentShowToast(message)
    }

    override fun loadMoreBook(bookinfos: List<BookBean>?, isSuccess: Boolean) {
        if (isSuccess) {
            notebook_refresh_layout.finishLoadMore(true)
            bookinfos?.let { mbookAdapter.addData(it) }
        } else {
            notebook_refresh_layout.finishLoadMore(false)
        }
    }

    override fun noMoreData() {
        notebook_refresh_layout.finishLoadMoreWithNoMoreData()
    }

    fun startDuiaLoginActivity(
        context: Context
        , crmScene: String = "other"
        , crmPosition: String = "r_other"
        , loginExtraBundle: Bundle? = null
    ) {
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK for Android to start the
        // login screen from it.
        val intent = Intent(context, LoginActivity::class.java)
        if (context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // The caller's bundle is reused and changed in place when one is given.
        val bundle = loginExtraBundle ?: bundleOf()
        // Custom values are kept only when both differ from the defaults. For example, scene "x"
        // with position "r_other" is sent as "other" and "r_other".
        if (crmScene != "other" && crmPosition != "r_other") {
            bundle.putString("scene", crmScene)
            bundle.putString("position", crmPosition)
        } else {
            bundle.putString("scene", "other")
            bundle.putString("position", "r_other")
        }
        bundle.putInt("sku", SkuHelper.SKU_ID_CURRENT)
        // Scene, position and the current SKU id travel together in one Bundle under the extra
        // "scheme".
        intent.putExtra("scheme", bundle)
        context.startActivity(intent)
    }

    override fun loadMoreComplete() {
        notebook_refresh_layout.finishLoadMore()
    }

    override fun refreshComplete() {
        notebook_refresh_layout.finishRefresh()
    }

    /**
     * Counts the real books by subtracting the placeholder tile: the tile plus 9 books gives 9.
     * Before the first successful refresh the list is empty, so the result is -1.
     */
    override fun getIndex():Int=mbookAdapter?.let { it.itemCount-1 }?:0

    override fun resetRefreshStatu() {
        // Clears the no-more-data state so load-more works again after a new refresh.
        notebook_refresh_layout.setNoMoreData(false)
    }

    @Subscribe
    fun someThingChance(bookRefreshBean: BookRefreshBean) {
        // Refreshes only when the event reports a change, so other BookRefreshBean posts leave the
        // list alone.
        if (bookRefreshBean.ischange) {
            notebook_refresh_layout.autoRefresh()
        }
    }
    /**
     * 登录相关操作
     */
    @Subscribe
    fun loginChange(loginSuccessEvent: LoginSuccessEvent) {
        notebook_refresh_layout.autoRefresh()
    }

    @Subscribe
    fun loginOutChange(loginoutEvent: OutLoginSuccessEvent) {
        // Logout puts the stored flag back to its default before reloading the list.
        hasSpecification = true
        notebook_refresh_layout.autoRefresh()
    }

    /**
     * 设置RecyclerView的左右padding
     */
    fun setRecylerViewPadding() {
        // Padding is a quarter of the gap between dp2px(405) and the screen width, using integer
        // division. For example, if dp2px(405) returns 1215 on a 1080 px screen, each side gets
        // (1215 - 1080) / 4 = 33.
        val paddingWidth = (dp2px(405) - ScreenUtil.getScreenWidth(activity)) / 4
        note_rv.setPadding(paddingWidth,0,paddingWidth,0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
