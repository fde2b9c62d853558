/*
 * Shows the book found for a scanned ISBN and lets the user add it. The ISBN comes from the
 * launching intent. handleView displays it and asks the presenter to look it up. The presenter
 * then calls back into this view to show progress, the book details or an empty state. Tapping the
 * book card sends the stored book to addBook, and success closes the screen.
 */
package com.evdanix.note.mvp.ui

import android.view.View
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.note.R
import com.evdanix.note.mvp.data.BookRefreshBean
import com.evdanix.note.mvp.data.BookResInfo
import com.evdanix.note.mvp.presenter.BookInfoPresenter
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.note_activity_scanresult.*
import org.greenrobot.eventbus.EventBus
import unnamed.BookResultContract
import unnamed.ToastUtil
import java.util.concurrent.TimeUnit

class ScanResultActivity : BaseActivity(), BookResultContract.BookResultView {

    val mPresenter: BookInfoPresenter by lazy {
        BookInfoPresenter(this)
    }

    override fun handleView() {
        // With no ISBN extra, nothing is shown and no lookup starts.
        isbn?.let {
            note_tv_isbn.text = isbn
            mPresenter.startScan(it)
        }
    }

    override fun setLayoutRes(): Int = R.layout.note_activity_scanresult

    override fun business() {
        // throttleFirst keeps only the first tap in each 200 ms window, so a double tap sends one
        // add request; bookinfo is filled by bindBookinfoView.
        RxView.clicks(book_info).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe { _ ->
                    mPresenter.addBook(bookinfo!!.bookInfo2RequestMap(isbn))
                }
        RxView.clicks(note_ift_back).subscribe {
            finish()
        }
    }

    var bookinfo: BookResInfo? = null

    override fun bindBookinfoView(bookinfo: BookResInfo) {
        this.bookinfo = bookinfo

        book_info.visibility = View.VISIBLE
        note_book_name.text = bookinfo.name
        note_book_from.text = "出版：${bookinfo.publisher}"
        note_book_author.text = "作者：${bookinfo.author}"
        // The cover URL is the image base URL joined with the book's relative picture path.
        note_sdv_bookcover.setImageURI(HttpUrlUtils.getTuBaseUrl() + bookinfo.bgPicUrl)
    }

    override fun dismisProgress() {
        dismissProgressDialog()
    }

    override fun showDialogProgress() {
        showProgressDialog()
    }

    override fun serarchEmpty() {
        rl_empty.visibility = View.VISIBLE
        book_info.visibility = View.GONE
    }

    override fun disserarchEmpty() {
        rl_empty.visibility = View.GONE
        book_info.visibility = View.VISIBLE
    }

    override fun addBookSuccess() {
        finish()
        // Any subscriber on the default EventBus receives BookRefreshBean(true).
        EventBus.getDefault().post(BookRefreshBean(true))
        ToastUtil.activityShowToast(this, "添加图书成功")
    }

    override fun addBookFail(msg: String) {
        ToastUtil.activityShowToast(this, msg)
    }

    override fun click(view: View) {
    }

    /**
     * Read once, on first access; null when the intent lacks the extra.
     */
    val isbn: String? by lazy {
        intent.getStringExtra(EXTRA_STRING_ISBN)
    }

    companion object {
        /**
         * Intent extra key a caller uses to pass the ISBN.
         */
        val EXTRA_STRING_ISBN = "extra_string_isbn"
    }


}
