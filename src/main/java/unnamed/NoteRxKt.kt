package unnamed

import android.content.res.Resources
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 网络请求在 io 线程执行、主线程回调，并随界面的生命周期结束而取消
 */
fun <T> applySchedulersWithLifeCycle(observable: Observable<T>, activity: RxAppCompatActivity): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle<T>())

fun <T> applySchedulersWithLifeCycle(observable: Observable<T>, fragment: RxFragment): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle<T>())


fun activityShowToast(activity: FragmentActivity, message: String?) {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}

/** dp to pixels as a plain call, the form the note views use; the same rounding as Int.dp2px(). */
fun dp2px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5F).toInt()

/** Hides the soft keyboard shown for the given view's window. */
fun hideSoftInput(activity: FragmentActivity, view: View) = activity.hideSoftInput(view)
