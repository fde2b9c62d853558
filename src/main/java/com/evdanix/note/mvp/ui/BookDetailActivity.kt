/*
 * Shows one book's details and the notes recorded in it, with a presenter doing the loading and
 * calling back through the NoteListView methods. business() asks for the book info and the first
 * page of notes. setBookInfo stores the result in `book` and fills the list header.
 * refreshListData builds the adapter on its first call and replaces the data on later calls.
 * Pull-to-refresh, load-more, the EventBus refresh event and the no-network retry all go back
 * through the same presenter calls. The overflow menu offers edit and delete, and a successful
 * delete broadcasts a BookRefreshBean and closes the screen.
 */
package com.evdanix.note.mvp.ui

import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.Preference
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.note.R
import com.evdanix.note.mvp.adapter.NoteListInBookInfoAdapter
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.data.BookRefreshBean
import com.evdanix.note.mvp.data.NoteBean
import com.evdanix.note.mvp.presenter.BookNotePresenter
import com.evdanix.note.ocr.SaveFileHelper
import com.evdanix.note.ocr.ui.ocr.ui.camera.CameraNewActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.hss01248.dialog.StyledDialog
import com.jakewharton.rxbinding2.view.RxView
import com.lidroid.xutils.util.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import unnamed.DialogClickListener
import unnamed.MdAlertDialog
import unnamed.NoteListContract
import unnamed.activityShowToast
import unnamed.dp2px

class BookDetailActivity : BaseActivity(), NoteListContract.NoteListView {


    companion object {
        /**
         * Callers put the book id under EXTRA_STRING_BOOKID, which only exposes this key
         * read-only.
         */
        private var bookIdExtraKey = "extra_string_bookid"

        val EXTRA_STRING_BOOKID: String
            get() = bookIdExtraKey

    }

    /**
     * Inflated once with no parent and attached to the adapter in refreshListData, so setBookInfo
     * and the empty-state methods can fill it even before the adapter exists.
     */
    val headerView by lazy {
        LayoutInflater.from(this).inflate(R.layout.note_bookdetail_header, null, false)
    }

    /**
     * Read once from the launching intent; no fallback is applied if the extra is missing.
     */
    private val bookIdLazy by lazy {
        intent.getStringExtra(EXTRA_STRING_BOOKID)
    }

    val bookid: String
        get() = bookIdLazy

    /**
     * Created on first use with this activity as its view, so handleView or business triggers
     * construction.
     */
    private val presenter: BookNotePresenter by lazy {
        BookNotePresenter(this)
    }

    val mPresenter: BookNotePresenter
        get() = presenter

    /**
     * Backed by a stored preference under "note_hasspecification", defaulting to true;
     * deleteSuccess sets it false when the deleted book has id 0.
     */
    private val hasSpecificationPref = Preference(this, "note_hasspecification", true)
    var hasSpecification by hasSpecificationPref

    /**
     * Pull-to-refresh sets this false so noteshowProgressDialig skips the full loading placeholder
     * once; that method then resets it to true, so other loads still show it.
     */
    var allowShowDialog: Boolean? = true

    override fun setLayoutRes(): Int {
        return R.layout.note_activity_bookdetail
    }

    var adapter: NoteListInBookInfoAdapter? = null

    override fun handleView() {


        findViewById<SmartRefreshLayout>(R.id.bookdetail_refresh_layout).setOnRefreshListener {
            allowShowDialog = false
            // Passes true, as business and refreshBookInfoData do, while the load-more listener
            // relies on the presenter's default for that argument.
            mPresenter.getNoteListInBook(bookid, true)
        }

        RxView.clicks(findViewById(R.id.note_tv_right)).subscribe {
            showPopMenuWindow()
        }
        RxView.clicks(findViewById(R.id.note_iv_back)).subscribe {
            finish()
        }

        RxView.clicks(findViewById(R.id.note_sdv_publishnote)).subscribe {
            // Network is checked before anything else; without it only a toast is shown and no
            // camera screen opens.
            if (NetWorkUtils.hasNetWorkConection(this)) {
                MobclickAgent.onEvent(this, SkuHelper.GROUP_ID.toString() + "xiangqingtianjiabiji")

                // If OCR isn't allowed yet, a string event asks elsewhere for a token and the user
                // is told to wait, so a second tap is needed once the token arrives.
                if (UserHelper.OCR_ALLOW) {
                    val intent = Intent(this, CameraNewActivity::class.java)
                    val file = SaveFileHelper.getSaveFile(this)
                    intent.putExtra(CameraNewActivity.KEY_OUTPUT_FILE_PATH, file.absolutePath)
                    intent.putExtra(CameraNewActivity.KEY_CONTENT_TYPE, CameraNewActivity.CONTENT_TYPE_GENERAL)
                    intent.putExtra(CameraNewActivity.KEY_OPEN_TYPE_PATH,CameraNewActivity.KEY_OPEN_TYPE_BOOK_DETAIL)
                    // Both extras dereference `book` with !!, so this path requires setBookInfo to
                    // have run before the button is tapped.
                    intent.putExtra(CameraNewActivity.KEY_BOOK_NAME,book!!.convert2NoteDetailBean()!!.bookName)
                    intent.putExtra(CameraNewActivity.KEY_BOOK_ID,book!!.convert2NoteDetailBean()!!.noteBookId)
                    startActivity(intent)

                } else {
                    EventBus.getDefault().post("apply_for_ocr_token")
                    ToastUtil.showToast(this, "token获取中，请稍后")
                }

            } else {
                activityShowToast(this,getString(R.string.note_no_net))
            }

        }
        // Without network the menu button is hidden and the login check below is skipped; the
        // click listeners registered above stay active.
        if(!NetWorkUtils.hasNetWorkConection(this)){
            findViewById<IconFontTextView>(R.id.note_tv_right).visibility = View.GONE
            return
        }
        if(!LoginUserInfoHelper.getInstance().isLogin()){
            findViewById<IconFontTextView>(R.id.note_tv_right).visibility = View.GONE
        }else{
            findViewById<IconFontTextView>(R.id.note_tv_right).visibility = View.VISIBLE

        }

    }

    /**
     * The two requests are independent and their callbacks may arrive in either order, which the
     * lazily created header tolerates.
     */
    override fun business() {
        mPresenter.getNoteListInBook(bookid, true)
        mPresenter.getBookDetailInfo(bookid)
    }

    override fun click(view: View) {
    }


    /**
     * Either a pull refresh or a load-more may have started the request, so both indicators are
     * finished.
     */
    override fun loadMoreComplete() {
        findViewById<SmartRefreshLayout>(R.id.bookdetail_refresh_layout).finishRefresh()
        adapter?.loadMoreComplete()
    }

    override fun loadMoreFail() {
        findViewById<SmartRefreshLayout>(R.id.bookdetail_refresh_layout).finishRefresh(false)
        adapter?.loadMoreFail()
    }

    override fun deleteSuccess() {
        // Other subscribers are told to reload before this screen closes; StyledDialog.dismiss
        // then hides the confirmation dialog.
        EventBus.getDefault().post(BookRefreshBean(true))
        StyledDialog.dismiss()
        // A book with id 0 is handled apart throughout: no publish button, no edit option, and
        // deleting it clears hasSpecification.
        if (book?.id == 0L)
            this.hasSpecification = false
        finish()
    }

    override fun showlistEmpty() {
        headerView.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
    }

    override fun setBookInfo(bookBean: BookBean) {

        // The title shows noteTotalPage from the book info, e.g. 12 gives "12条笔记".
        findViewById<TextView>(R.id.note_tv_title).text = "${bookBean.noteTotalPage}条笔记"
        book = bookBean
        headerView.findViewById<SimpleDraweeView>(R.id.note_sdv_bookcover).setImageURI(
            HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(bookBean.bgPicUrl))
        headerView.findViewById<TextView>(R.id.note_book_name).text = bookBean.name

        // Each missing text field shows its label followed by "--", e.g. a null publisher gives
        // "出版：--".
        if (bookBean.publisher.isNullOrEmpty()) {
            headerView.findViewById<TextView>(R.id.note_book_from).text = "出版：" + "--"
        } else {
            headerView.findViewById<TextView>(R.id.note_book_from).text = "出版：" + bookBean.publisher
        }

        // The publish-note button is hidden for the id-0 book, which also keeps the camera path
        // from reading its fields.
        if(bookBean.id==0L){
            findViewById<SimpleDraweeView>(R.id.note_sdv_publishnote).visibility = View.GONE
        }else{
            findViewById<SimpleDraweeView>(R.id.note_sdv_publishnote).visibility = View.VISIBLE
        }
        if (bookBean.author.isNullOrEmpty()) {
            headerView.findViewById<TextView>(R.id.note_book_author).text = "作者：" + "--"
        } else {
            headerView.findViewById<TextView>(R.id.note_book_author).text = "作者：" + bookBean.author
        }

        if (bookBean.publishDate.isNullOrEmpty()) {
            headerView.findViewById<TextView>(R.id.note_book_time).text = "出版时间：" + "--"
        } else {
            headerView.findViewById<TextView>(R.id.note_book_time).text = "出版时间：" + bookBean.publishDate
        }
    }

    override fun dislistEmpty() {
        headerView.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
    }

    override fun noteshowProgressDialig() {

        // Shows the loading placeholder unless a pull-to-refresh just cleared the flag.
        if (allowShowDialog!!)
            showEmpty(BaseSubstituteEnum.loading)
        allowShowDialog = true
    }

    override fun notedissProgressDialig() {
        dismissEmpty()
    }

    override fun noteShowEmpty() {
    }

    override fun disEmpty() {
    }

    var book: BookBean? = null

    override fun showMessage(message: String) {
        activityShowToast(this,message)
    }

    override fun refreshListData(notes: List<NoteBean>) {

        // An empty list gets a plain white background, and a non-empty one gets white_f0 behind
        // the note cards.
        if(notes.isEmpty()){
            findViewById<ConstraintLayout>(R.id.rl_keyboard).setBackgroundColor(resources.getColor(R.color.white))
        }else{
            findViewById<ConstraintLayout>(R.id.rl_keyboard).setBackgroundColor(resources.getColor(R.color.white_f0))
        }

        // On the first result the adapter is built with the header, load-more, layout manager and
        // item clicks wired once.
        if (adapter == null) {
            adapter = NoteListInBookInfoAdapter(notes)
            adapter!!.addHeaderView(headerView)
            adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                // Load-more calls the presenter without the second argument, and its results
                // arrive via loadMoreRefresh, loadMoreEnd or loadMoreFail.
                mPresenter.getNoteListInBook(bookid.toString())
            }, findViewById(R.id.rv_note_list))
            findViewById<RecyclerView>(R.id.rv_note_list).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rv_note_list).adapter = adapter
            // Tapping a note opens its detail screen with the NoteBean at that adapter position.
            adapter!!.setOnItemClickListener(
                BaseQuickAdapter.OnItemClickListener { adapter, _, position -> NoteDetailActivity.startActivity(
                    this,
                    adapter.data[position] as NoteBean) })
            // If the first page does not fill the screen, load-more is turned off so it doesn't
            // fire immediately.
            adapter!!.disableLoadMoreIfNotFullPage()
        } else {
            // Later full reloads replace the list, while loadMoreRefresh appends pages.
            adapter?.setNewData(notes)
        }
    }

    override fun loadMoreRefresh(notes: List<NoteBean>) {
        adapter?.addData(notes)
    }

    override fun loadMoreEnd() {
        adapter?.loadMoreEnd()
    }

    var menuWindow: PopupWindow? = null
    var dialog: MdAlertDialog? = null
    var popview: View? = null

    fun showPopMenuWindow() {

        // The popup is built once and reused; its items are refreshed on every show because `book`
        // and login state may have changed since.
        if (menuWindow == null) {
            menuWindow = PopupWindow(this)
            popview = LayoutInflater.from(this).inflate(R.layout.note_popwindow_menu, null, false)
            menuWindow?.contentView = popview
            menuWindow?.isOutsideTouchable = true
            menuWindow?.setBackgroundDrawable(null)
            menuWindow?.height = FrameLayout.LayoutParams.WRAP_CONTENT
            menuWindow?.width = dp2px(94)

            updatePopwindowChildView()
            menuWindow?.showAsDropDown(findViewById<IconFontTextView>(R.id.note_tv_right), dp2px(-10), dp2px(-10), 5)

        } else {
            updatePopwindowChildView()
            menuWindow?.showAsDropDown(findViewById<IconFontTextView>(R.id.note_tv_right), dp2px(-10), dp2px(-10), 5)
        }
    }

    fun updatePopwindowChildView() {

        val editView = popview?.findViewById<TextView>(R.id.note_tv_edit)
        // Edit is enabled only when the book is loaded with a non-zero id and a non-zero type.
        if (book == null || book!!.id == 0L || book!!.type == 0) {
            editView?.isSelected = false
        } else {
            editView?.isSelected = true
            editView?.setOnClickListener {
                menuWindow?.dismiss()
                val intent = Intent(this, AddbookActivity::class.java)
                if (book != null) {
                    // The loaded book is handed to the edit screen as a Parcelable.
                    intent.putExtra(AddbookActivity.EXTRA_DATA, book as Parcelable)
                }
                startActivity(intent)
            }
        }

        val deleteView = popview?.findViewById<TextView>(R.id.note_tv_delete)
        // Delete is enabled only for a logged-in user.
        val flag = LoginUserInfoHelper.getInstance().isLogin()
        if (!flag) {
            deleteView?.isSelected = false
        } else {
            deleteView?.isSelected = true
            deleteView?.setOnClickListener {
                showConfirmDialog()
            }
        }
    }

    fun showConfirmDialog() {
        menuWindow?.dismiss()

        // The dialog is built once; "确定" calls deleteBook, whose success arrives at deleteSuccess,
        // and "取消" just dismisses it.
        if (dialog == null) {
            dialog = StyledDialog.buildMdAlert(null, "你确定要删除本书籍以及书籍的所有笔记吗？", object : DialogClickListener {
                override fun onSecond() {
                    StyledDialog.dismiss()
                }

                override fun onFirst() {
                    mPresenter.deleteBook(bookid)
                }
            }).setBtnText("确定", "取消")
            dialog?.show()
        } else {
            dialog?.show()
        }
    }


    /**
     * EventBus handler that reloads both the book info and the first page of notes whenever a
     * BookRefreshBean is posted.
     */
    @Subscribe
    fun refreshBookInfoData(bookBean: BookRefreshBean) {
        mPresenter.getBookDetailInfo(bookid)
        mPresenter.getNoteListInBook(bookid, true)
    }

    override fun showNetError() {
        // The no-network placeholder retries by calling business(), repeating both requests.
        showEmpty(BaseSubstituteEnum.noNet){
            business()
        }
    }
}
