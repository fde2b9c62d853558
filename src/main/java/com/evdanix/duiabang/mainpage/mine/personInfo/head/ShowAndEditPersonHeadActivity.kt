/*
 * Shows the signed-in user's avatar at full size and lets the user replace it or save a copy to
 * storage. The option text opens a sheet with camera, album and save actions. Camera and album
 * results go to a 225×225 crop whose output file is uploaded through the presenter once storage
 * permission and a network connection are confirmed. uploadUserHead then records the new picture
 * URL, reloads the view, posts an RxBus event and closes the page. photoFile carries the camera
 * output path from takePhoto to onActivityResult, and the crop file name is shared by
 * startPhotoZoom and updateUserPhoto.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.evdanix.duiabang.mainpage.mine.personInfo.head

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.evdanix.duiabang.R
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.ActionSheetDialog
import com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview.PhotoDraweeView
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.FrescoUtils
import com.evdanix.library.duia_utils.NetWorkUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity

import io.reactivex.functions.Consumer

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.MediaType
import okhttp3.RequestBody

import unnamed.FileUtils
import unnamed.RxBus
import unnamed.StorageUtils
import unnamed.UserHeadView
import unnamed.PersonInfoPresenter

/**
 * 个人头像展示界面
 */

class ShowAndEditPersonHeadActivity : BaseActivity(), UserHeadView {

    /**
     * TAKE_PICTURE, SELECT_FROM_ALBUM and ZOOM_PICTURE are startActivityForResult request codes
     * matched in onActivityResult. PREVIEW_HEAD_PICTURE is different: it is the result code handed
     * back to the caller in onBackPressed.
     */
    companion object{
        val TAKE_PICTURE = 0
        var SELECT_FROM_ALBUM = 1
            private set
        var ZOOM_PICTURE = 2
            private set
        var PREVIEW_HEAD_PICTURE = 200
            private set
    }

    // 控件
    private var titleView: TextView? = null
    /**
     * Text in the toolbar that opens the picture selection sheet; it is made visible in
     * setToolBar.
     */
    private var optionView: TextView? = null
    /**
     * Target of the 200 ms fade-in started by startAnimation.
     */
    private var animatedView: View? = null

    override fun mContext(): Context {
        return this
    }

    /**
     * Set by takePhoto just before the camera starts and read when the TAKE_PICTURE result
     * arrives, because the camera writes to this file through EXTRA_OUTPUT instead of returning it
     * in the result Intent.
     */
    private var photoFile: File? = null

    private val logTag = "ShowPersonHeadActivity"
    /**
     * startPhotoZoom writes the crop output under this name and updateUserPhoto reads it back, so
     * both must keep using the same name and prefix.
     */
    private val headFileName = "photo_user_icon.jpg" //裁剪后的头像文件名
    /**
     * These runtime-permission request codes come back through onRequestPermissionsResult and are
     * separate from the activity request codes in the companion object.
     */
    private val storagePermissionRequestCode = 1// 存储权限请求码
    private val cameraPermissionRequestCode = 2 // 相机权限请求码

    /**
     * Built on first access, which in this class is the upload call in updateUserPhoto. The
     * activity itself fills two of the constructor arguments.
     */
    val personInfoPresenterImpl: PersonInfoPresenter by lazy {
        PersonInfoPresenter(
                this,
                null,
                null,
                this,
                null
        )
    }

    /**
     * Read once when the activity is constructed. loadHeadPic and both save actions take picUrl
     * from this snapshot.
     */
    var user: UserInfoEntity = LoginUserInfoHelper.getInstance().userInfo

    override fun click(view: View) {

    }

    /**
     * Hands the outcome to doNext, which picks the follow-up action by request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        doNext(requestCode, grantResults)
    }

    /**
     * An empty result array, for example when the permission dialog is dismissed, ends here with
     * no message. Only grantResults[0] is read. For the camera request that entry is CAMERA
     * because it is listed first, so the WRITE_EXTERNAL_STORAGE result does not affect the branch.
     */
    private fun doNext(requestCode: Int, grantResults: IntArray) {
        if (grantResults.isEmpty()) return
        if (requestCode == storagePermissionRequestCode){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // Storage granted after the crop: this path uploads straight away, without the
                // network check that getStoragePermission makes on its non-request path.
                updateUserPhoto()
            }else{
                val toast = Toast.makeText(this, "没有获取存储权限！", Toast.LENGTH_SHORT)
                toast.show()
            }
        }else if (requestCode == cameraPermissionRequestCode){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // Camera granted, so the capture that was put off in getPhotoAndStoragePermission
                // starts now.
                takePhoto()
            }else{
                val toast = Toast.makeText(this, "没有获取相机权限！", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    override fun handleView() {
        initPhotoError()
        setToolBar()
        startAnimation()
    }

    /**
     * Loads the avatar once the views are ready.
     */
    override fun business() {
        loadHeadPic()
    }

    /**
     * 页面打开渐显动画
     */
    private fun startAnimation() {
        // The alpha goes from 0 to 1 over 200 ms. Because fillAfter is false, the view draws
        // without the animation's transform once it ends.
        animatedView = findViewById<View>(R.id.view)
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.setDuration(200)
        alphaAnimation.setFillAfter(false)
        animatedView?.startAnimation(alphaAnimation)
    }

    /**
     * 初始化toolbar
     */
    private fun setToolBar() {
        // Clears the default action bar title so the custom title TextView is the only title
        // shown.
        setTitle("")
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setVisibility(View.VISIBLE)
        setSupportActionBar(toolbar)

        titleView = findViewById(R.id.activity_mine_personhead_title_tv)
        titleView?.setText("头像")

        optionView = findViewById(R.id.activity_mine_personhead_option_tv)
        optionView?.setVisibility(View.VISIBLE)

        // The click opens the camera/album/save sheet. The upload flow starts only from there.
        optionView?.setOnClickListener { v: View? ->
            openPicSelDialog()
        }

        // The back icon finishes the page directly, so unlike onBackPressed it sets no
        // PREVIEW_HEAD_PICTURE result.
        findViewById<SimpleDraweeView>(R.id.activity_show_person_head_back_icon).setImageDrawable(createUpDrawable())
        findViewById<SimpleDraweeView>(R.id.activity_show_person_head_back_icon).setOnClickListener { v: View? ->
            finish()
        }

    }

    /**
     * With progress set to 1 the drawable is drawn fully as the arrow rather than the three-line
     * icon, in white to suit the dark bar.
     */
    private fun createUpDrawable(): DrawerArrowDrawable {
        val drawerArrowDrawable = DrawerArrowDrawable(this)
        drawerArrowDrawable.color = Color.WHITE
        drawerArrowDrawable.progress = 1f
        return drawerArrowDrawable
    }

    /**
     * Ignores barColor and always passes the black status bar color.
     */
    override fun initImmersionBar(barColor: Int) {
        super.initImmersionBar(R.color.black_status_bar)
    }

    /**
     * 加载头像
     */
    private fun loadHeadPic() {
        // With no picture URL, the bundled default head drawable is shown and no network load
        // happens.
        if (user.picUrl == null) {
            FrescoApi.setImageURI(findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv),
                    FrescoApi.getUriByRes(R.drawable.lt_mine_head_default))
            XlogApi.d(logTag, "加载默认本地头像图片")
        } else {
            // The stored URL is first completed by HttpUrlUtils. The save actions and the failure
            // retry complete it the same way, so they all resolve the same address.
            var url = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(user.picUrl)
            val pd = ProgressBarDrawable()
            pd.setColor(-0x3400)
            // Two Uris are passed. The first has the "_sl." and "_sl2." markers removed, so
            // ".../a_sl2.jpg" becomes ".../a.jpg". The second is the completed URL unchanged.
            FrescoUtils.loadNetImageByWH(
                    this,
                    findViewById(R.id.activity_mine_personhead_head_pdv),
                    FrescoUtils.getUriByNetUrl(url.replace("_sl.", ".").replace("_sl2.", ".")),
                    FrescoUtils.getUriByNetUrl(url),
                    -1,
                    -1,
                    null,
                    null,
                    false,
                    0,
                    0,
                    0,
                    ScalingUtils.ScaleType.FIT_CENTER,
                    pd,
                    object : BaseControllerListener<ImageInfo?>() {
                        // On a successful load the zoom view is sized to the image and the
                        // long-press save becomes available.
                        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                            super.onFinalImageSet(id, imageInfo, animatable)
                            loadSuccsess(imageInfo, findViewById(R.id.activity_mine_personhead_head_pdv), HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(user.picUrl))
                            XlogApi.d(logTag, "加载网络头像图片")
                        }

                        // On failure a new controller loads only the unchanged completed URL. It
                        // reuses the view's current controller through setOldController. This
                        // retry's listener has no onFailure, so a second failure leaves the view
                        // as it is.
                        override fun onFailure(id: String?, throwable: Throwable?) {
                            super.onFailure(id, throwable)
                            val controller = Fresco.newDraweeControllerBuilder()
                            controller.setUri(FrescoUtils.getUriByNetUrl(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(user.picUrl)))
                            controller.setOldController(findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv).controller)
                            controller.setControllerListener(object : BaseControllerListener<ImageInfo?>() {
                                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                                    super.onFinalImageSet(id, imageInfo, animatable)
                                    loadSuccsess(imageInfo, findViewById(R.id.activity_mine_personhead_head_pdv), HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(user.picUrl))
                                    XlogApi.d(logTag, "加载头像图片失败")
                                }
                            })
                            findViewById<PhotoDraweeView>(R.id.activity_mine_personhead_head_pdv).controller = controller.build()
                        }
                    }
            )
        }
    }
    /**
     * 初始化dialog
     */
    fun initDialog() {
        // Sheet shown on long-press of a loaded avatar, with a single save item. RxPermissions
        // emits true only when both READ and WRITE storage permissions are granted.
        ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(
                        "保存",
                        ActionSheetDialog.SheetItemColor.Blue
                ) { which: Int ->
                    RxPermissions(this)
                            .request(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .subscribe(
                                    { aBoolean: Boolean ->
                                        if (aBoolean) {
                                            // "HH" is the 24-hour field, as in getPhotoFileName.
                                            val format = SimpleDateFormat("yyyyMMddHHmmss")
                                            // The 14-digit timestamp changes once per second, so
                                            // two saves within the same second produce the same
                                            // file name.
                                            val fileName = format.format(Date())
                                            val uri = FrescoUtils.getUriByNetUrl(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(user.picUrl))
                                            // The saved copy comes from Fresco's disk cache, not
                                            // from the network. If the image is not cached the
                                            // handler returns with no message.
                                            val sourceFile = FrescoUtils.getDiskCacheFile(uri)
                                            if (sourceFile == null) {
                                                return@subscribe
                                            }
                                            val imgSavePath =  StorageUtils.getImgSavePath(this) + File.separator + fileName + ".jpg"
                                            // The destination is the app's image save directory
                                            // plus "<timestamp>.jpg". Success or failure is
                                            // reported only through this return value.
                                            val writeSucess = FileUtils.copyFile(sourceFile.absolutePath, imgSavePath, true)
                                            if (!writeSucess) {
                                                Toast.makeText(
                                                        this,
                                                        getString(R.string.kjb_lib_save_fail),
                                                        Toast.LENGTH_LONG
                                                ).show()
                                            } else {
                                                // The media scanner broadcast makes the new file
                                                // show up in gallery apps without waiting for a
                                                // rescan.
                                                val contentUri = Uri.fromFile(File(imgSavePath))
                                                sendBroadcast(
                                                        Intent(
                                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                                contentUri
                                                        )
                                                )
                                                Toast.makeText(
                                                        this,
                                                        getString(R.string.kjb_lib_already_save_to) + imgSavePath,
                                                        Toast.LENGTH_LONG
                                                ).show()
                                            }
                                        } else {
                                            // After a denial, a false rationale result is read as
                                            // a permanent refusal, so the two toasts tell that
                                            // case apart from an ordinary denial.
                                            val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                                                    this,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            )
                                            if (!shouldShowRequestPermissionRationale) {
                                                Toast.makeText(
                                                        this,
                                                        "您已永久拒绝读写外部存储权限", Toast.LENGTH_LONG).show()
                                            } else {
                                                Toast.makeText(
                                                        this,
                                                        "未能获取到相关读写权限", Toast.LENGTH_LONG).show()
                                            }
                                        }
                                    },
                                    SavePhotoErrorConsumer
                            )
                }
                .show()
    }

    /**
     * Errors from the permission stream are only printed, so the user sees no message for them.
     */
    private object SavePhotoErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }


    /**
     * A null ImageInfo returns before the long-press listener is set, so saving by long press
     * stays unavailable. update gives the photo view the image's pixel size so zooming works on
     * the real dimensions.
     */
    private fun loadSuccsess(imageInfo: ImageInfo?, imageView: PhotoDraweeView, url: String?) {
        Log.e("loadNetImageByWH", "onFinalImageSet")
        if (imageInfo == null) {
            return
        }
        imageView.update(imageInfo.width, imageInfo.height)
        imageView.setOnLongClickListener { v: View? ->
            initDialog()
            // Returning false leaves the long press unconsumed, so other long-click handling on
            // the view still runs.
            false
        }
    }
    /**
     * 选择头像
     */
    private fun openPicSelDialog() {
        // Three items: camera capture (after the permission checks), album pick, and save, which
        // repeats the initDialog save flow with its own error consumer.
        ActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(
                        applicationContext.getString(R.string.kjb_lib_text_tale_picture),
                        ActionSheetDialog.SheetItemColor.Blue
                ) { which: Int -> getPhotoAndStoragePermission() }
                .addSheetItem(
                        applicationContext.getString(R.string.kjb_lib_text_get_photo_by_xiangce),
                        ActionSheetDialog.SheetItemColor.Blue
                ) { which: Int ->
                    // 选择手机相册
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    // The picked image's Uri comes back under SELECT_FROM_ALBUM and is then
                    // cropped.
                    startActivityForResult(intent, SELECT_FROM_ALBUM)
                }
                .addSheetItem(applicationContext.getString(R.string.kjb_lib_text_save_photo),
                        ActionSheetDialog.SheetItemColor.Blue
                ) { which: Int ->
                    RxPermissions(this)
                            .request(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .subscribe(
                                    { aBoolean: Boolean ->
                                        if (aBoolean) {
                                            // Same per-second timestamp naming as the long-press
                                            // save.
                                            val format = SimpleDateFormat("yyyyMMddHHmmss")
                                            val fileName = format.format(Date())
                                            val uri = FrescoUtils.getUriByNetUrl(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(user.picUrl))
                                            val sourceFile =
                                                FrescoUtils.getDiskCacheFile(uri)
                                            // Nothing is saved, and nothing is shown, when the
                                            // avatar is not in Fresco's disk cache.
                                            if (sourceFile == null) {
                                                return@subscribe
                                            }
                                            val imgSavePath: String =  StorageUtils.getImgSavePath(this) + File.separator + fileName + ".jpg"
                                            val writeSucess = FileUtils.copyFile(sourceFile.absolutePath, imgSavePath, true)
                                            if (!writeSucess) {
                                                Toast.makeText(this, getString(R.string.kjb_lib_save_fail), Toast.LENGTH_LONG).show()
                                            } else {
                                                // Registers the copy with the media scanner so
                                                // galleries list it.
                                                val contentUri = Uri.fromFile(File(imgSavePath))
                                                sendBroadcast(
                                                        Intent(
                                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                                contentUri)
                                                )
                                                Toast.makeText(this,
                                                        getString(R.string.kjb_lib_already_save_to) + imgSavePath,
                                                        Toast.LENGTH_LONG
                                                ).show()
                                            }
                                        } else {
                                            // As in initDialog, the rationale flag separates a
                                            // permanent refusal from a one-time denial.
                                            val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                                                            this,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    )
                                            if (!shouldShowRequestPermissionRationale) {
                                                Toast.makeText(this, "您已永久拒绝读写外部存储权限", Toast.LENGTH_LONG).show()
                                            } else {
                                                Toast.makeText(this, "未能获取到相关读写权限", Toast.LENGTH_LONG).show()
                                            }
                                        }
                                    },
                                    SaveAlbumErrorConsumer
                            )
                }
                .show()
    }


    /**
     * Only prints errors from the permission request in the picker's save action.
     */
    private object SaveAlbumErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * 获取选择结果
     */
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera result: the image is cropped from photoFile because a capture with EXTRA_OUTPUT
        // does not carry the image in data. 225 is the square crop size in pixels.
        if (requestCode == TAKE_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                XlogApi.d(logTag, "拍照返回")
                startPhotoZoom(Uri.fromFile(photoFile), 225)
            }
        } else if (requestCode == SELECT_FROM_ALBUM) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                XlogApi.d(logTag, "相册选择返回")
                val selectedImage = data.data
                // A missing data Uri is ignored here without a toast, so startPhotoZoom's null
                // branch is not reached from this path.
                if (selectedImage != null) startPhotoZoom(selectedImage, 225)
            }
        } else if (requestCode == ZOOM_PICTURE) {
            // The crop result is accepted when it is RESULT_OK and data is non-null. The image
            // itself is read from the EXTRA_OUTPUT file, not from data.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A successful crop leads on to the permission and network checks, then the upload
                // of the crop file.
                getStoragePermission()
            }
        }
    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_show_person_head
    }

    /**
     * 初始化Strict错误
     */
    private fun initPhotoError() {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    /**
     * 时间戳命名
     */
    private fun getPhotoFileName(): String {
        // The quoted 'IMG' is literal text, so names come out as IMG_yyyyMMdd_HHmmss.jpg, one per
        // second.
        val date = Date(System.currentTimeMillis())
        var format = SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss")
        return format.format(date) + ".jpg"
    }

    /**
     * 更新用户头像
     */
    private fun updateUserPhoto() {
        try {
            // Paths are built by plain concatenation here, in takePhoto and in startPhotoZoom, so
            // this resolves the crop output only because the prefix and name match those used in
            // startPhotoZoom.
            val head = File(FileUtils.SDPATH_OtherApp(this).toString() + headFileName)
            val fileExist = head.exists() // 判断文件是否存在
            val requestBody = RequestBody.create(MediaType.parse("image/png"), head)
            // The upload happens only if the crop file exists. Otherwise the method ends silently,
            // and any exception in this block is only printed.
            if (head!!.exists()) {
                XlogApi.d(logTag, "接口上传头像")
                // The id comes from the helper's current userInfo, not from the user field. The
                // cast succeeds only when this activity is an RxAppCompatActivity; otherwise the
                // exception is caught below.
                personInfoPresenterImpl.uploadHeadPic(
                        LoginUserInfoHelper.getInstance().userInfo.id,
                        requestBody,
                        this as RxAppCompatActivity
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 判断是否有存储权限
     */
    private fun getStoragePermission() {
        // Without WRITE permission the request is made, and the upload continues in doNext. With
        // it, the upload runs only when a network connection is present.
        val context: Context = this
        if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    storagePermissionRequestCode
            )
        } else {
            //判断是否有网络
            if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
                val toast = Toast.makeText(this, "当前无网络", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                updateUserPhoto()
            }
        }
    }

    /**
     * 判断是否有相机和存储权限
     */
    private fun getPhotoAndStoragePermission() {
        val context: Context = this
        // A capture needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing, both are
        // requested under the camera code, and doNext resumes the capture.
        if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            takePhoto()
        } else {
            ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), cameraPermissionRequestCode
            )
        }
    }

    /**
     * 拍照获取头像
     */
    private fun takePhoto() {
        // The directory is created first so the camera app can write photoFile into it.
        FileUtils.checkFileDir(FileUtils.SDPATH_OtherApp(applicationContext))
        photoFile = File(FileUtils.SDPATH_OtherApp(applicationContext) + getPhotoFileName())
        // This action string is the standard image capture action. The camera saves the full image
        // to the EXTRA_OUTPUT file.
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
        startActivityForResult(intent, TAKE_PICTURE)
    }

    /**
     * 裁剪图片
     */
    private fun startPhotoZoom(uri: Uri?, size: Int) {
        // A null Uri shows a failure toast instead of starting the crop.
        if (uri != null) {
            val intent = Intent("com.android.camera.action.CROP")
            intent.setDataAndType(uri, "image/*")
            //下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", "true")
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1)
            // 1:1 aspect ratio, so the avatar crop is always square.
            intent.putExtra("aspectY", 1)
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", size)
            // Output width and height both equal size; from onActivityResult this is 225×225.
            intent.putExtra("outputY", size)
            // No bitmap in the result Intent: the crop is written to the EXTRA_OUTPUT file, which
            // updateUserPhoto later reads.
            intent.putExtra("return-data", false)
            FileUtils.checkFileDir(FileUtils.SDPATH_OtherApp(this))
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(File(FileUtils.SDPATH_OtherApp(this) + headFileName))
            )
            // The enum's toString gives "JPEG", so the crop app is asked for a JPEG file.
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            // The crop result comes back under ZOOM_PICTURE, which leads to the upload.
            startActivityForResult(intent, ZOOM_PICTURE)
            XlogApi.d(logTag, "剪裁头像")
        } else {
            val toast = Toast.makeText(this, "获取图片失败！", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * 返回值
     */
    override fun onBackPressed() {
        // Returns 200 to the caller so it can tell this page was closed with the back key.
        setResult(PREVIEW_HEAD_PICTURE)
        super.onBackPressed()
        finish()
    }

    /**
     * No loading indicator is shown while uploading.
     */
    override fun showLodding() {

    }

    /**
     * Paired with showLodding; also does nothing.
     */
    override fun dismissLodding() {

    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
    }

    /**
     * Of the three placeholder callbacks, only this one tells the user; no-network and no-data
     * cases pass silently.
     */
    override fun showWrongStatePlaceholder(throwable: Throwable) {
        val toast = Toast.makeText(this, "上传头像失败！", Toast.LENGTH_SHORT)
        toast.show()
    }

    // 上传头像
    override fun uploadUserHead(baseModul: BaseModle<String>) {
        // On success, resInfo is stored as the new picture and persisted with updateDB. The view
        // reloads, the "showNewUserInfo" RxBus event is posted so subscribers can refresh, and the
        // page finishes with no result code set.
        XlogApi.d(logTag, "上传头像成功！")
        DuiaToastUtil.show(this,"上传头像成功！")
        LoginUserInfoHelper.getInstance().updatePic(baseModul.resInfo)
        LoginUserInfoHelper.getInstance().updateDB()
        loadHeadPic()
        RxBus.getDefault().post("showNewUserInfo")
        finish()
    }
}
