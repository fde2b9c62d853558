/*
 * Shows one user's avatar full screen in a zoomable PhotoDraweeView and lets the user save it to
 * the device. The picture URL comes from the "userHeadUrl" intent extra. With no extra, a bundled
 * default picture is shown. Otherwise Fresco is asked for the full-size variant of the URL, and if
 * that load fails it falls back to the unchanged URL. Each successful network load passes the
 * decoded size to the view and installs a long-press handler, which is the only way to open the
 * save dialog; saving needs storage permission and copies Fresco's disk-cached file into the app's
 * picture folder.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.ActionSheetDialog
import com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview.PhotoDraweeView
import com.evdanix.duiba.luntan.R
import com.evdanix.library.duia_utils.FrescoUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import unnamed.StorageUtils

class ShowPersonHeadActivity : BaseActivity() {

    private val tag = "ShowPersonHeadActivity"
    /**
     * Raw picture URL from the intent extra. When it is null, the default local picture is shown,
     * loadSuccsess is never called and no save handler is installed.
     */
    private var userHeadUrl: String? = null
    private var animatedView: View? = null
    private var titleView: TextView? = null
    
    override fun click(view: View) {

    }

    override fun handleView() {
        setToolBar()
        startAnimation()
    }

    override fun business() {
        userHeadUrl = intent.getStringExtra("userHeadUrl")
        loadHeadPic()
    }

    /**
     * 视图淡入动画
     */
    private fun startAnimation() {
        animatedView = findViewById(R.id.view)
        // Fades the view from transparent to opaque over 200 ms. Fill-after is off, so the
        // animation's alpha is dropped when it ends and the view falls back to its own alpha.
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.setDuration(200)
        alphaAnimation.setFillAfter(false)
        animatedView?.startAnimation(alphaAnimation)
    }

    /**
     * 设置toolbar
     */
    private fun setToolBar() {
        // Clears the activity title before the toolbar becomes the support action bar, so the bar
        // draws no text of its own and only the custom title TextView shows a caption.
        title = ""
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.visibility = View.VISIBLE
        setSupportActionBar(toolbar)
        titleView = findViewById(R.id.activity_mine_personhead_title_tv)
        titleView?.text = "头像"
        findViewById<SimpleDraweeView>(R.id.activity_show_person_head_back_icon).setImageDrawable(createUpDrawable())
        findViewById<SimpleDraweeView>(R.id.activity_show_person_head_back_icon).setOnClickListener {
            finish()
        }
    }
    /**
     * Builds a back arrow. Color -1 is the int form of opaque white, and progress 1 draws the
     * drawable fully as an arrow rather than as the three-line menu icon.
     */
    private fun createUpDrawable(): DrawerArrowDrawable {
        val drawerArrowDrawable = DrawerArrowDrawable(this)
        drawerArrowDrawable.color = -1
        drawerArrowDrawable.progress = 1f
        return drawerArrowDrawable
    }

    /**
     * 加载图片
     */
    private fun loadHeadPic() {
        if (userHeadUrl == null) {
            FrescoApi.setImageURI(findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv),
                    FrescoApi.getUriByRes(R.drawable.lt_mine_head_default))
            XlogApi.d(ShowPersonHeadActivity@ tag, "加载默认本地头像图片")
        }else {
            val showUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl)
            
            val drawable = ProgressBarDrawable()
            // In Kotlin this literal is a Long because it is larger than Int's maximum, so toInt()
            // turns it into the signed ARGB int that the color property takes.
            drawable.color = 0xFFFFCC00.toInt()

            // The full-size URI is passed first and the unchanged URI second, with FIT_CENTER
            // scaling and the yellow progress bar; the listener's two callbacks drive the rest of
            // the screen.
            FrescoUtils.loadNetImageByWH(this,
                    findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv),
                    FrescoUtils.getUriByNetUrl(fullSizeUrl(showUrl)),
                    FrescoUtils.getUriByNetUrl(showUrl), -1, -1, null, null,
                    false, 0, 0, 0, ScalingUtils.ScaleType.FIT_CENTER, drawable, object : BaseControllerListener<ImageInfo>(){
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    super.onFinalImageSet(id, imageInfo, animatable)
                    loadSuccsess(imageInfo, findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv), HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl))
                    XlogApi.d(ShowPersonHeadActivity@ tag, "加载网络头像图片")
                }
                override fun onFailure(id: String?, throwable: Throwable?) {
                    super.onFailure(id, throwable)
                    // Fallback: a new controller loads only the unchanged URL. Passing the view's
                    // current controller as the old one lets Fresco reuse it. Its success callback
                    // also calls loadSuccsess, so saving stays available after the fallback.
                    val controller = Fresco.newDraweeControllerBuilder()
                    controller.setUri(FrescoUtils.getUriByNetUrl((HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl))))
                    controller.oldController = findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv).controller
                    controller.setControllerListener(object : BaseControllerListener<ImageInfo>() {
                        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                            super.onFinalImageSet(id, imageInfo, animatable)
                            loadSuccsess(imageInfo, findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv), HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl)) 
                            XlogApi.d(ShowPersonHeadActivity@ tag, "加载头像图片失败")
                        }
                    })
                    findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv).setController(controller.build())
                }
            })
        }
    }
    /* 保存图片的弹框 */
    fun initDialog() {
        // Cancelable sheet with a single "保存" item. Tapping it starts the permission request, and
        // the rest of the save runs inside the subscriber.
        ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                .addSheetItem("保存", ActionSheetDialog.SheetItemColor.Blue,
                        ActionSheetDialog.OnSheetItemClickListener {
                            // RxPermissions emits one Boolean for this combined request, which is
                            // true only when both read and write storage were granted.
                            RxPermissions(this)
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(Consumer { granted ->
                                        if (granted!!) {
                                            val showUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userHeadUrl)
                                            // The file name is the current time as 14 digits down
                                            // to the second, so two saves in the same second map
                                            // to the same path.
                                            val sdf = SimpleDateFormat("yyyyMMddHHmmss")
                                            val name = sdf.format(Date())

                                            // The full-size picture (the URL without "_sl." or
                                            // "_sl2.") is looked up in Fresco's disk cache first,
                                            // then the unchanged URL. If neither entry is there,
                                            // the save stops silently with no toast.
                                            val imageDiskCacheFile = FrescoUtils.getDiskCacheFile(FrescoUtils.getUriByNetUrl(fullSizeUrl(showUrl)))
                                                    ?: FrescoUtils.getDiskCacheFile(FrescoUtils.getUriByNetUrl(showUrl)) ?: return@Consumer

                                            // The target path is the app's image folder plus that
                                            // name, and it always ends in .jpg.
                                            val path = StorageUtils.getImgSavePath(this@ShowPersonHeadActivity) + File.separator + name + ".jpg"
                                            val save = StorageUtils.copyFile(imageDiskCacheFile.absolutePath, path, true)
                                            if (!save) {
                                                Toast.makeText(this@ShowPersonHeadActivity, getString(com.evdanix.duiba.duiabang_core.R.string.kjb_lib_save_fail), Toast.LENGTH_LONG).show()
                                            } else {
                                                val uri = Uri.fromFile(File(path))
                                                // Asks the media scanner to index the new file so
                                                // that gallery apps can list it. This runs only
                                                // after a successful copy.
                                                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                                                Toast.makeText(this@ShowPersonHeadActivity, getString(com.evdanix.duiba.duiabang_core.R.string.kjb_lib_already_save_to) + path, Toast.LENGTH_LONG).show()
                                            }

                                        } else {
                                            // shouldShowRequestPermissionRationale returns false
                                            // both before the first request and after the user
                                            // chose not to be asked again. When it is false, one
                                            // toast is shown and the handler returns; otherwise
                                            // the generic failure toast below is shown.
                                            val deniedForever = ActivityCompat.shouldShowRequestPermissionRationale(this@ShowPersonHeadActivity,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                            if (!deniedForever) {//已经禁止提示了
                                                Toast.makeText(this@ShowPersonHeadActivity,
                                                        "您已永久拒绝读写外部存储权限",
                                                        Toast.LENGTH_LONG).show()
                                                return@Consumer
                                            }
                                            Toast.makeText(this@ShowPersonHeadActivity,
                                                    "未能获取到相关读写权限",
                                                    Toast.LENGTH_LONG).show()
                                        }
                                    })
                        }).show()
    }

    /** The full-size picture's URL: the thumbnail marker "_sl." or "_sl2." dropped from the file name. */
    private fun fullSizeUrl(showUrl: String) = showUrl.replace("_sl.", ".", ignoreCase = false).replace("_sl2.", ".", ignoreCase = false)

    /**
     * Both success callbacks call this method. A null ImageInfo returns early and leaves no
     * long-press handler. Otherwise the view gets the decoded width and height, and each call
     * replaces the earlier long-press listener.
     */
    private fun loadSuccsess( imageInfo: ImageInfo?, imageView: PhotoDraweeView, url: String?){
        Log.e("loadNetImageByWH", "onFinalImageSet")
        if (imageInfo == null) {
            return
        }
        imageView.update(imageInfo.width, imageInfo.height)
        // Returning false reports the long press as not consumed.
        imageView.setOnLongClickListener(View.OnLongClickListener {
            initDialog()
            false
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_show_person_head
    }


}
