/*
 * Lets the user create a custom book, or edit one passed in as a BookBean under EXTRA_DATA, and
 * submits it through BookEditPresenter. handleView wires clicks for the cover, save, publish-date
 * and back views, and business then fills the form from the incoming book. A cover image reaches
 * the screen through onActivityResult, which passes camera or gallery results to
 * PhotoHelper.Caiqie and, on request code 3, records the output file in path. saveBookInfo uses
 * path and book to choose between saveBook and updateBookById. The presenter answers through the
 * BookAddView callbacks, which re-enable saving or post a refresh event and close the screen.
 */
package com.evdanix.note.mvp.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.note.R
import com.evdanix.note.mvp.data.BookBean
import com.evdanix.note.mvp.data.BookRefreshBean
import com.evdanix.note.mvp.presenter.BookEditPresenter
import com.evdanix.note.mvp.widget.ActionSheetDialog
import com.evdanix.note.mvp.widget.picker.OnTimeSelectListener
import com.evdanix.note.mvp.widget.picker.TimePickerBuilder
import com.facebook.drawee.backends.pipeline.Fresco
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import kotlinx.android.synthetic.main.note_activity_addbook.*
import org.greenrobot.eventbus.EventBus
import unnamed.BookAddContract
import unnamed.IntentFileUtils
import unnamed.PhotoHelper
import unnamed.activityShowToast
import unnamed.todateString
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class AddbookActivity : BaseActivity(), BookAddContract.BookAddView {
    val TAG: String = javaClass.name
    var path: String? = null
    /**
     * Created on first use with this activity as its view, so presenter results come back through
     * the BookAddView overrides below.
     */
    val mPresenter by lazy { BookEditPresenter(this) }
    /**
     * Null when the starting Intent carries no BookBean under EXTRA_DATA; saveBookInfo then calls
     * saveBook, otherwise it calls updateBookById with this book's id.
     */
    val book by lazy { intent.getParcelableExtra<BookBean>(EXTRA_DATA) }
    var type: Int = 1

    companion object {
        /**
         * Private backing key that EXTRA_DATA exposes read-only, so callers and the book property
         * read the same extra name.
         */
        private var extraDataKey: String = "extra_data"
        val EXTRA_DATA: String
            get() = extraDataKey
    }

    override fun setLayoutRes(): Int = R.layout.note_activity_addbook

    override fun handleView() {
        note_tv_title.text = "自定义图书"
        note_tv_right.visibility = View.INVISIBLE
        RxView.clicks(note_sdv_bookimg).subscribe({
            openBookSelDialog()
        })
        // throttleFirst drops further clicks within one second, and the button stays disabled
        // until addBookSuccess or addBookFail re-enables it, which blocks duplicate submissions.
        RxView.clicks(note_tv_save)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe({
                    note_tv_save.isEnabled = false
                    saveBookInfo()
                })
        RxView.clicks(note_et_time.getEditText())
                .subscribe({
                    showTimePicker()
                })
        RxView.clicks(note_iv_back)
                .subscribe({
                    finish()
                })
    }

    override fun business() {
        if (book != null) {
            val bookName = book?.name
            if (bookName != null) {
                note_et_bookname.setEditText(bookName)
            }
            val bookAuthor = book?.author
            if (bookAuthor != null) {
                note_et_author.setEditText(bookAuthor)
            }
            val bookPublisher = book?.publisher
            if (bookPublisher != null) {
                note_et_bookfrom.setEditText(bookPublisher)
            }
            val bookPublishDate = book?.publishDate
            if (bookPublishDate != null) {
                note_et_time.setEditText(bookPublishDate)
            }
            // A null URL leaves the cover overlay visible. An empty URL shows the default drawable
            // and returns, which only ends business because this is its last step.
            val bgPicUrl = book?.bgPicUrl
            if (bgPicUrl != null) {
                note_sdv_bookimg_over.visibility = View.GONE
                if (bgPicUrl.isEmpty()) {
                    note_sdv_bookimg.setImageResource(R.drawable.note_default_img)
                    return
                }
                note_sdv_bookimg.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(bgPicUrl))
            }
        }
    }

    /***
     * 显示日期选择器
     */
    fun showTimePicker() {
        // The same instant serves as the upper range bound and the initial selection, so the
        // picker offers dates from 1 January 1970 up to now.
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(1970, Calendar.JANUARY, 1)
        TimePickerBuilder(this@AddbookActivity, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // Only the year and month of the chosen date are kept, formatted with the pattern
                // yyyy年MM月.
                note_et_time.setEditText(date!!.todateString("yyyy年MM月"))
            }
        }).setRangDate(startDate, selectedDate)
                .setDate(selectedDate)
                .setType(booleanArrayOf(true, true, false, false, false, false))
                .build()
                .show()
    }

    private fun takePhoto() {
        val rxPermissions = RxPermissions(this)
        // The camera step runs only when both CAMERA and READ_EXTERNAL_STORAGE are granted;
        // otherwise a toast asks the user to enable the permission.
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        // The target file tupian.jpg is the same path that request code 1 in
                        // onActivityResult reads back.
                        PhotoHelper.paizhao(this@AddbookActivity, File("/mnt/sdcard/" + "tupian.jpg"))
                    } else {
                        activityShowToast(this@AddbookActivity, "请先打开相机权限")
                    }
                }
    }

    private fun openBookSelDialog() {
        // Cancelable is false, so the back key does not dismiss the sheet, but a touch outside it
        // still does.
        ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.note_camera), ActionSheetDialog.SheetItemColor.BLACK, R.drawable.note_icon_xangji, ActionSheetDialog.OnItemClickListener { i -> takePhoto() })
                .addSheetItem(getString(R.string.note_form_pic), ActionSheetDialog.SheetItemColor.BLACK, R.drawable.note_icon_xiangce, ActionSheetDialog.OnItemClickListener { i -> PhotoHelper.zhaopian(this@AddbookActivity) })
                .show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any cancelled or failed result returns here, which leaves path and the cover unchanged.
        if (resultCode != Activity.RESULT_OK) return
        // tupian_out.jpg is the shared output file that codes 1 and 2 pass to Caiqie and that code
        // 3 displays.
        val file = File("/mnt/sdcard/" + "tupian_out.jpg")
        when (requestCode) {
            1 -> {
                val currentImagePath1 = "/mnt/sdcard/" + "tupian.jpg"
                val file1 = File(currentImagePath1)
                PhotoHelper.Caiqie(this@AddbookActivity, IntentFileUtils.uriFromFile(this@AddbookActivity, file1), file)
                return
            }
            2 -> run {
                // With no returned Uri there is nothing to hand on, so Caiqie is not called.
                if (data == null || data.getData() == null)
                    return
                val uriv = data.getData()
                PhotoHelper.Caiqie(this@AddbookActivity, uriv, file)
                return
            }
            3 -> {
                try {
                    // Setting path is what makes saveBookInfo send this image with the book.
                    path = "/mnt/sdcard/" + "tupian_out.jpg"
                    val uri = Uri.fromFile(file)
                    note_sdv_bookimg_over.visibility = View.GONE
                    val imagePipeline = Fresco.getImagePipeline()
                    // The output path never changes, so Fresco's cached copies under this Uri are
                    // evicted first; otherwise a second chosen cover could still show the previous
                    // image.
                    imagePipeline.evictFromMemoryCache(uri)
                    imagePipeline.evictFromDiskCache(uri)
                    imagePipeline.evictFromCache(uri)
                    note_sdv_bookimg.setImageURI(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return
            }
        }
    }

    override fun noteshowProgressDialig() {
        // Shows BaseActivity's loading placeholder while the presenter works;
        // notedissProgressDialig removes it.
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun notedissProgressDialig() {
        dismissEmpty()
    }

    override fun showMessage(message: String) {
        activityShowToast(this, message)
    }

    override fun addBookSuccess() {
        // Posts BookRefreshBean(true) to EventBus subscribers before this screen closes;
        // updateBookSuccess posts the same event.
        EventBus.getDefault().post(BookRefreshBean(true))
        showMessage("添加图书成功")
        note_tv_save.isEnabled = true
        finish()
    }

    /**
     * This callback and the next two are empty, so those presenter signals change nothing on this
     * screen.
     */
    override fun disEmpty() {

    }

    override fun showNetError() {

    }

    override fun noteShowEmpty() {

    }

    private fun saveBookInfo() {
        // Only the name is trimmed; author, publisher and date are sent exactly as typed.
        val bookName = note_et_bookname.getEditString().trim()
        val bookAuthor = note_et_author.getEditString()
        val bookFrom = note_et_bookfrom.getEditString()
        val bookTime = note_et_time.getEditString()
        // A picture is sent only when path is set and the file still exists, otherwise null is
        // sent. For example, if tupian_out.jpg exists and book is present, updateBookById receives
        // the book's id and that file.
        if (path.isNullOrEmpty()) {
            //保存图书
            if (book == null) {
                // The argument order is name, publisher, date, author, user id as a string, then
                // picture, which differs from the order the fields were read above.
                mPresenter.saveBook(bookName, bookFrom, bookTime, bookAuthor, LoginUserInfoHelper.getInstance().getUserId().toString() + "", null)
            } else {
                mPresenter.updateBookById(book!!.id.toString(), bookName, bookFrom, bookTime, bookAuthor, LoginUserInfoHelper.getInstance().getUserId().toString() + "", null)
            }
        } else {
            val pic = File(path)
            if (pic.exists()) {
                if (book == null) {
                    mPresenter.saveBook(bookName, bookFrom, bookTime, bookAuthor, LoginUserInfoHelper.getInstance().getUserId().toString() + "", pic)
                } else {
                    mPresenter.updateBookById(book!!.id.toString(), bookName, bookFrom, bookTime, bookAuthor, LoginUserInfoHelper.getInstance().getUserId().toString() + "", pic)
                }
            } else {
                if (book == null) {
                    mPresenter.saveBook(bookName, bookFrom, bookTime, bookAuthor, LoginUserInfoHelper.getInstance().getUserId().toString() + "", null)
                } else {
                    mPresenter.updateBookById(book!!.id.toString(), bookName, bookFrom, bookTime, bookAuthor, LoginUserInfoHelper.getInstance().getUserId().toString() + "", null)
                }
            }
        }
    }

    /**
     * Save is not re-enabled here because the activity finishes right after posting the refresh.
     */
    override fun updateBookSuccess() {
        EventBus.getDefault().post(BookRefreshBean(true))
        finish()
    }

    /**
     * Re-enabling save lets the user correct the input and retry after the failure message is
     * shown.
     */
    override fun addBookFail(msg: String) {
        note_tv_save.isEnabled = true
        activityShowToast(this, msg)
    }

    override fun click(view: View) {
    }
}
