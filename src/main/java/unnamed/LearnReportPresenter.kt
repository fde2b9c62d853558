/*
 * Presenter for a class study-report screen. It asks `LearnReportModel` for rank and progress and
 * pushes successful results to `StudyReportView`; errors and exceptions are swallowed, so the view
 * keeps whatever it showed before. It also builds login-free web URLs that open
 * `QueryResultWebActivity`, and formats numbers for display. It can render a View into a PNG in
 * the app's external data directory, reporting the outcome to a `Handler` as message 1 for success
 * or 2 for failure.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Handler
import android.view.View

import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassLearnReportBean
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity
import com.evdanix.ai_class.ui_new.report.view.StudyReportView
import com.evdanix.library.duia_utils.SharePreUtil
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.helper.AppHelper
import com.evdanix.tool_core.helper.FrescoImageUtils
import com.evdanix.frame.UserInfoHelper
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

import java.io.File
import java.io.FileOutputStream
import java.math.BigDecimal

import pay.clientZfb.paypost.creater.PayCreater
import pay.freelogin.NewWapLoginUrlUtil
import pay.freelogin.WapJumpUtils
import pay.freelogin.WapLoginFree

class LearnReportPresenter(private val view:StudyReportView){
    /**
     * One model per presenter; both fetch methods share it.
     */
    private val model = LearnReportModel()

    /**
     * 获取个人排名信息
     */
    fun getUserStaryRankNum(classId: Long) {
        model.getUserStaryRankNum(classId,object :MVPModelCallbacks<Long>{
            override fun onSuccess(data: Long) {
                view?: return
                view.updateRank(data)
            }

            override fun onError(e: Throwable?) {
            }

            override fun onException(model: BaseModel<*>?) {
            }

        })
    }
    /**
     * 学习进度数据
     */
    fun getLearnReportData(classListBean : ClassListBean) {
        // `classScheduleId` is widened to `Long` for the model call.
        model.getLearnReportData(
            classListBean.classId,
            classListBean.skuId,
            classListBean.baseScheduleUuid,
            classListBean.classScheduleId.toLong(),
            object :MVPModelCallbacks<ClassLearnReportBean>{
                override fun onSuccess(data: ClassLearnReportBean) {
                    view?: return
                    view.updateStudyProgress(data)
                }

                override fun onError(e: Throwable?) {
                }

                override fun onException(model: BaseModel<*>?) {
                }

            })
    }

    /**
     * Unlike `jumpQueryResult`, this also saves the sku and class ids in shared preferences under
     * "clr_skuId" and "clr_classId" before launching. It sends the user id and sku through
     * `NewWapLoginUrlUtil`.
     */
    fun toQueryResult(activity: Activity, classListBean : ClassListBean){
        val wapLoginFree = WapLoginFree()
        wapLoginFree.userId = UserInfoHelper.getUserId().toString()
        wapLoginFree.sku = classListBean.skuId.toString()
        wapLoginFree.appType = PayCreater.getInstance().appType
        wapLoginFree.classId = classListBean.classId.toString()
        SharePreUtil.saveStringData(AppHelper.context(),"clr_skuId",classListBean.skuId.toString())
        SharePreUtil.saveStringData(AppHelper.context(),"clr_classId",classListBean.classId.toString())
        val url = NewWapLoginUrlUtil.getWapUrl("68", wapLoginFree)
        val intent = Intent(activity, QueryResultWebActivity::class.java)
        intent.putExtra("url",url)
        intent.putExtra("skuId",-333)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }

    /**
     * Formats to one decimal and checks for a trailing zero. If there is one, the integer part is
     * shown; otherwise the raw float text is shown. For example, 12.0 and 12.04 both format to
     * "12.0" and give "12", while 12.5 gives "12.5". Values above 10000 give "9999+", but exactly
     * 10000 prints "10000".
     */
    fun convertTimeToString(watchLength: Float): String {
        var length = String.format("%.1f", watchLength)
        var result = if (length.endsWith("0")){
            if (watchLength.toInt()>10000){
                "9999+"
            }else{
                watchLength.toInt().toString()
            }
        }else{
            if (watchLength > 10000){
                "9999+"
            }else{
                watchLength.toString()
            }
        }
        return result
    }

    fun headImgRoundCorner(view: SimpleDraweeView){
        // `roundAsCircle` makes the avatar draw as a circle regardless of the corner radius.
        val r = RoundingParams.fromCornersRadius(35f)
        r.roundAsCircle = true
        view.hierarchy.roundingParams = r
        FrescoImageUtils.setImageUri(view,UserInfoHelper.getUserPic(),R.drawable.ai_v489_ic_home_no_login1)
    }

    companion object{
        /**
         * Static variant that launches from the application context. It puts the id in `uid`
         * rather than `userId`, sends no sku, uses `WapJumpUtils`, and writes no preferences.
         */
        fun jumpQueryResult(classId:String){
            val wapLoginFree = WapLoginFree()
            wapLoginFree.uid = UserInfoHelper.getUserId().toString()
            wapLoginFree.appType = PayCreater.getInstance().appType
            wapLoginFree.classId = classId
            val url = WapJumpUtils.getWapUrl("68",wapLoginFree)
            val intent = Intent(AppHelper.context(), QueryResultWebActivity::class.java)
            intent.putExtra("url",url)
            intent.putExtra("skuId",-333)
            // 通过 Application 启动 Activity 需要新任务栈
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppHelper.context().startActivity(intent)
        }
    }

    /**
     * Runs synchronously on the caller's thread. The view must already have a nonzero width and
     * height, because the bitmap is created from them outside the try block.
     */
    fun viewSaveToImage(v: View,filename: String,handler: Handler) {
        val bitmap = loadBitmapFromView(v)
        val fileDir = File(getExternalStoragePath())
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val imagePath = File(fileDir, filename)
        try {
            FileOutputStream(imagePath).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
                fos.close()
            }
        } catch (e: Exception) {
            // On a write failure, message 2 is sent and the method returns before the existence
            // check.
            e.printStackTrace()
            handler.sendEmptyMessage(2)
            v.destroyDrawingCache()
            return
        }
        v.destroyDrawingCache()
        // The existence check alone decides between message 1 and message 2.
        if (imagePath.exists()){
            handler.sendEmptyMessage(1)
        }else{
            handler.sendEmptyMessage(2)
        }
    }

    /**
     * Gives v an exact size so `loadBitmapFromView`, which reads `v.width` and `v.height`, sees
     * the requested dimensions. EXACTLY specs make the measured size equal the arguments, so the
     * final layout repeats the first for views that honour their specs.
     */
    fun layoutView(v: View, width: Int, height: Int) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        v.layout(0, 0, width, height)
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        /** 当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。  */
        v.measure(measuredWidth, measuredHeight)
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
    }

    fun loadBitmapFromView(v: View): Bitmap {
        val w = v.width
        val h = v.height
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        /** 如果不设置canvas画布为白色，则生成透明  */
        v.layout(0, 0, w, h)
        v.draw(c)
        return bmp
    }

    fun getExternalStoragePath(): String {
        // Builds the app-specific directory under the external storage root, ending in a separator
        // so a filename can be appended.
        return Environment.getExternalStorageDirectory().absolutePath + File.separator +
                "Android/data/" + AppHelper.context().packageName +
                "/" + File.separator
    }

    /**
     * Caps the displayed class average by how far `teacherProcess` exceeds it. With `classAvg` 50:
     * `teacherProcess` 70 is above 60, giving "60"; 57 is above 55, giving "55"; anything else
     * gives "50". The product goes through its string form so `BigDecimal` rounds the printed
     * value rather than the binary expansion.
     */
    fun getClassAvg(classAvg: Long,teacherProcess:Long): String {
        var result = if (teacherProcess>classAvg*1.2){
            BigDecimal( (classAvg*1.2).toString() ).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
        }else if (teacherProcess>classAvg*1.1){
            BigDecimal( (classAvg*1.1).toString() ).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
        }else{
            BigDecimal.valueOf(classAvg).setScale(0,BigDecimal.ROUND_HALF_UP).toString()
        }
        return result
    }
}
