/*
 * Top-level Kotlin extensions shared across screens: toasts, dp-to-pixel conversion, RxJava thread
 * setup, launching an image crop, date formatting and soft keyboard control. The Rx helpers
 * subscribe on the IO scheduler and deliver on the main thread. The lifecycle variants also end
 * the stream when the bound activity or fragment reaches its matching teardown event.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.note.mvp.ui.NoteFragment
import com.lidroid.xutils.util.ToastUtil
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

fun Fragment.fragmentShowToast(str: String) {
    ToastUtil.showToast(this.activity, str)
}

fun FragmentActivity.activityShowToast(str: String) {
    ToastUtil.showToast(this, str)
}

/**
 * Adds 0.5 before truncating so the result rounds to the nearest pixel, e.g. 10 at density 2.75
 * gives 27.5 + 0.5 = 28. It uses system-wide display metrics.
 */
fun Int.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5F).toInt()

/**
 * subscribeOn picks where upstream work runs, and observeOn moves emissions to the Android main
 * thread so subscribers can touch views.
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> = this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * compose is applied after observeOn, so the lifecycle binding disposes the subscription at the
 * activity's matching lifecycle event.
 */
fun <T> Observable<T>.applySchedulersWithLifeCycle(rxAppCompatActivity: RxAppCompatActivity): Observable<T> =
        this.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(rxAppCompatActivity.bindToLifecycle<T>())

fun <T> Observable<T>.applySchedulersWithLifeCycle(rxFragment: RxFragment): Observable<T> =
        this.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(rxFragment.bindToLifecycle<T>())

/**
 * Launches the system crop activity and expects the result under NoteFragment.ZOOM_PICTURE. The
 * cropped JPEG is written to a file rather than returned, so the caller must read it from the
 * output path.
 */
fun FragmentActivity.startPhotoZoom(uri: Uri?, size: Int, aspectX: Int, aspectY: Int, userIconName: String) {
    if (uri != null) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", aspectX)
        intent.putExtra("aspectY", aspectY)
        intent.putExtra("outputX", size)
        // Integer division runs first: size 100 with aspect 3:2 gives 100/3 = 33, then 33 × 2 =
        // 66. With 1:1 the result is just size, and an aspectX of 0 throws ArithmeticException.
        intent.putExtra("outputY", size / aspectX * aspectY) // 输出图片大小
        intent.putExtra("return-data", false)  //返回类型
        // The directory must exist before the crop app tries to write the output file into it.
        FileUtils.checkFileDir(FileUtils.SDPATH_OtherApp(this)) //校验储存的fileDir
        intent.putExtra("output", Uri.fromFile(File(FileUtils.SDPATH_OtherApp(this) + userIconName)))  //获取路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        startActivityForResult(intent, NoteFragment.ZOOM_PICTURE) // 启动裁剪程序
        XlogApi.d("", "剪裁头像")
    } else {
        // A null uri only shows this toast, and no crop is launched.
        activityShowToast("获取图片失败！")
    }
}

fun FragmentActivity.getPhotoFileName(): String {
    val date = Date(System.currentTimeMillis())
    // The quoted 'IMG' is literal text, so the name is IMG_ followed by yyyyMMdd_HHmmss and .jpg.
    // Two calls in the same second return the same name.
    val dateFormat: SimpleDateFormat = SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss")
    return dateFormat.format(date) + ".jpg"
}

/**
 * Treats the receiver as epoch milliseconds and formats it in the device's default time zone and
 * locale.
 */
fun Long.covert2Date(format: String): String {
    val date = SimpleDateFormat(format).format(Date(this))
    return date
}

fun Date.todateString(format: String): String {
    val date = SimpleDateFormat(format).format(this)
    return date
}

fun FragmentActivity.hideSoftInput(view: View) {
    // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED. The view must be
    // attached for its window token to be valid.
    val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as (InputMethodManager)
    imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun FragmentActivity.showSoftInput(view: View) {
    val imm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as (InputMethodManager)
    if (imm != null) {
        // Focus is requested first because showSoftInput acts on the focused view.
        view.requestFocus()
        imm.showSoftInput(view, 0)
    }
}
