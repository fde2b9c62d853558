/*
 * Runs a camera screen that takes or picks a photo, lets the user crop it, saves the crop to
 * outputFile and then returns a result, opens the note editor with the image, or runs text
 * recognition and opens the editor with the recognized text. handleView reads the intent through
 * initParams, wires the click handlers and camera listener, and builds both dialogs once. A
 * shutter tap goes through capturePicture and the two-step Listener, which saves the frame and
 * calls showCrop. iv_confirm crops into display_image_view and cropAndConfirm hands off to
 * doConfirmResult on CameraThreadPool. contentType, outputFile, orientation, isCameraResult and
 * jumpResult are shared across these steps, so initParams must run before any capture or confirm.
 */
package com.evdanix.note.ocr.ui.ocr.ui.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.newGuide.model.GuidePage
import com.evdanix.note.R
import com.evdanix.note.cameraview.CameraListener
import com.evdanix.note.cameraview.CameraLogger
import com.evdanix.note.cameraview.CameraOptions
import com.evdanix.note.cameraview.PictureResult
import com.evdanix.note.cameraview.controls.Flash
import com.evdanix.note.cameraview.controls.Mode
import com.evdanix.note.mvp.data.NoteDetailBean
import com.evdanix.note.mvp.ui.CustomNoteActivity
import com.evdanix.note.mvp.widget.OrientationDetector
import com.evdanix.note.mvp.widget.ToastHelper
import com.evdanix.note.ocr.SaveFileHelper
import com.evdanix.note.ocr.OcrHelper
import com.evdanix.note.ocr.ui.idcardquality.IDcardQualityProcess
import com.evdanix.note.ocr.ui.ocr.OcrBean
import com.evdanix.note.ocr.ui.ocr.ui.util.ImageUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.GsonBuilder
import com.hss01248.dialog.d
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import kotlinx.android.synthetic.main.bd_ocr_activity_newcamera.*
import unnamed.MdAlertDialog
import unnamed.NewbieGuide
import unnamed.NoteServiceProvider
import unnamed.ViewClickHelper
import unnamed.applySchedulersWithLifeCycle
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * One layout holds two modes, rl_cameramode and rl_confirmmode, and the click handlers switch
 * between them by toggling visibility. Camera, crop and result views are shown or hidden in the
 * same way instead of opening new screens.
 */
class CameraNewActivity: BaseActivity() {
    //选择图片的请求码
    private val REQUEST_CODE_PICK_IMAGE = 100
    private val PERMISSIONS_REQUEST_CAMERA = 800
    /**
     * Request code sent with the READ_EXTERNAL_STORAGE request made when the gallery button is
     * tapped without that permission.
     */
    private val PERMISSIONS_EXTERNAL_STORAGE = 801

    // 屏幕方向监听
    private val orientationDetector: OrientationDetector by lazy {
        OrientationDetector(
            this
        )
    }
    // 获取传入参数
    lateinit var outputFile: File
    /**
     * Set from the intent in handleView and flipped between CONTENT_TYPE_GENERAL and
     * CONTENT_TYPE_COMMON by iv_word_watch. It picks the mask type, decides whether the
     * aspect-ratio check runs, and chooses the branch in doConfirmResult.
     */
    lateinit var contentType //当前识别类型
            : String
    var bookName //笔记本名称
            : String? = null
    /**
     * Compared only with KEY_OPEN_TYPE_CUSTOM_ACTIVITY_FOR_RESULT in doConfirmResult. A match
     * returns a result to the caller instead of opening the note editor.
     */
    lateinit var openTypePath //打开的路径
            : String
    /**
     * True after a shutter capture and false after a retake; the gallery path leaves it unchanged.
     * It picks the back-button label in showCrop and gates the orientation rotation in iv_confirm.
     */
    private var isCameraResult = false
    /**
     * Forced to false in initParams when no token is given and isNativeManual is false. While it
     * is true for ID-card types, the shutter is hidden; together with !isNativeManual it also
     * makes doClear release the quality model.
     */
    private var isNativeEnable = false //是否需要做质检
    private var isNativeManual = false
    /**
     * Two-step capture flag. The shutter sets it to true, the first picture result resets it and
     * requests a snapshot, and only the snapshot's result is cropped and saved.
     */
    private var jumpResult = false
    /**
     * Set just before each capture and reset to 0 after a saved result. If a result arrives while
     * it is still 0, it is set to 300 ms before the arrival time.
     */
    private var mCaptureTime: Long = 0
    private var mFooterImage: ImageView? = null
    private var mFooterImageAnimation: AnimationDrawable? = null
    private var isOcrCamera = true
    private var width : Int? = 1080
    private var height : Int? = 1920
    var orientation : Int = 0
    private val permissionCallback: PermissionCallback = object : PermissionCallback {

        override fun onRequestPermission(): Boolean {
            var requestcallback = false
            RxPermissions(this@CameraNewActivity).request(Manifest.permission.CAMERA)
                .subscribe(
                    { `aBoolean` ->
                        requestcallback = aBoolean
                    },
                    { throwable -> throwable.printStackTrace() }
                )
            return requestcallback
        }
    }

    private val autoTakePictureCallback =
        object : CameraView.OnTakePictureCallback {
            override fun onPictureTaken(bitmap: Bitmap) {
                // 在线程池中保存图片并返回结果
                CameraThreadPool.execute {
                    try {
                        val out = FileOutputStream(outputFile)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        bitmap.recycle()
                        out.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val intent = Intent()
                    intent.putExtra(KEY_CONTENT_TYPE, contentType)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    /**
     * Shown when the recognition quota is used up. Its buttons either finish the screen or open
     * the note editor with the saved image and no recognized text.
     */
    var ocrRefuseDialog: MdAlertDialog? = null
    /**
     * Progress dialog with a frame animation, shown while recognition runs. It is not cancelable,
     * so only its close button or code in doConfirmResult dismisses it.
     */
    var ocrUpdateDialog: MdAlertDialog? = null
    var refuseHeadImage: SimpleDraweeView? = null
    var refuseTitle: TextView? = null
    var handler = Handler()
    private val takePictureCallback =
        object : CameraView.OnTakePictureCallback {
            override fun onPictureTaken(bitmap: Bitmap?) {
                   handler.post{
                       camera_view.visibility = View.INVISIBLE
                       if (crop_mask_view.getMaskType() == 0) {
                           crop_view.setFilePath(outputFile.getAbsolutePath())
                           showCrop()
                       } else if (crop_mask_view.getMaskType() == 11) {
                           crop_view.setFilePath(outputFile.getAbsolutePath())
                           crop_mask_view.setVisibility(View.INVISIBLE)
                           overlay_view.setVisibility(View.VISIBLE)
                           overlay_view.setTypeWide()
                           showCrop()
                       }  else {
                           display_image_view.setImageBitmap(bitmap)
                           showResultConfirm()
                       }
                    }
            }
        }
    /**
     * getLongExtra never returns null, so this is 0 when the extra is missing, and the bookId!!
     * calls below always hold.
     */
    var bookId: Long? = 0
    override fun setLayoutRes(): Int {
        return R.layout.bd_ocr_activity_newcamera
    }

    /**
     * contentType must be assigned before initParams, because initParams branches on it to pick
     * the mask and the visible controls.
     */
    override fun handleView() {
        CameraLogger.setLogLevel(0)
        // A missing extra falls back to general recognition mode.
        contentType = intent.getStringExtra(KEY_CONTENT_TYPE) ?: CONTENT_TYPE_GENERAL
        if (contentType == CONTENT_TYPE_GENERAL) {
            // The guide opens only when the screen starts in general mode. Its "firstCamera" label
            // and setShowCounts(1) limit it to a single showing.
            NewbieGuide.with(this)
                .setLabel("firstCamera")
                .addGuidePage(
                    GuidePage.newInstance()
                        .setLayoutRes(
                            R.layout.bd_ocr_activity_newcamera_new_guide,
                            R.id.guide_know
                        ).setEverywhereCancelable(false)
                ).setShowCounts(1)
                .show()
        }
        // Window.statusBarColor is only available from API 21, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            val window: Window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = resources.getColor(R.color.black)
        }
        initParams()
        ViewClickHelper.clicks(iv_camera, this)
        ViewClickHelper.clicks(iv_photoselect, this)
        ViewClickHelper.clicks(iv_close, this)
        ViewClickHelper.clicks(iv_back, this)
        ViewClickHelper.clicks(iv_confirm, this)
        ViewClickHelper.clicks(iv_word_watch, this)
        ViewClickHelper.clicks(iv_flash, this)
        camera_view.setLifecycleOwner(this)
        // Picture results from camera_view reach Listener.onPictureTaken, which drives the
        // two-step capture.
        camera_view.addCameraListener(Listener())
        // 监听手机方向
        orientationDetector.setOrientationListener(object : OrientationDetector.OrientationListener{
            override fun onOrientationChanged(orientation: Int) {
                this@CameraNewActivity.orientation = orientation
            }
        })
        // The camera view has no size until its first layout pass.
        var viewTreeObserver: ViewTreeObserver? = camera_view.viewTreeObserver
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val view: View = camera_view
                    // The listener removes itself on its first call, so the size is read only
                    // once.
                    view.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    width = camera_view.width
                    height = camera_view.height
                }
            })
        }
        // Both dialogs are inflated only when they are still null, so their views and click
        // handlers are bound once per activity instance.
        if (ocrRefuseDialog == null){
            val layout = View.inflate(this, R.layout.note_ocr_refuse,null) as ViewGroup
            ocrRefuseDialog = d.buildCustom(layout, Gravity.CENTER).apply {
                setBackground(com.evdanix.note.R.color.transenter)
                isCancel = true
            }
            refuseHeadImage = layout.findViewById(R.id.refuse_head_image) as SimpleDraweeView
            refuseTitle = layout.findViewById(R.id.refuse_title1) as TextView
             val tomorrow = layout.findViewById(R.id.refuse_tomorrow) as TextView
            tomorrow.setOnClickListener { finish() }
             // Opens the note editor in mode 0 with the saved image path and no recognized text,
             // so the photo is kept even without recognition.
             layout.findViewById<TextView>(R.id.refuse_save_picture).setOnClickListener {
                CustomNoteActivity.startActivity(
                    this,NoteDetailBean(bookId!!,bookName,SaveFileHelper.getSaveFile(this).absolutePath,0)
                )
                finish()
            }
        }
        // The animation starts when the dialog is built, not when it is shown. It keeps running
        // for every later show of the dialog.
        if (ocrUpdateDialog == null){
            val layout = View.inflate(this, R.layout.note_ocr_update,null) as ViewGroup
            ocrUpdateDialog =  d.buildCustom(layout, Gravity.CENTER).apply {
                setBackground(com.evdanix.note.R.color.transenter)
                sizeRatio = 0.55f
                setHasShadow(false)
                isCancel = false
            }
            mFooterImage = layout.findViewById(R.id.photo_aim) as ImageView
            mFooterImageAnimation = mFooterImage!!.drawable as AnimationDrawable
            mFooterImageAnimation!!.start()
            val close = layout.findViewById(R.id.iv_close) as SimpleDraweeView
            close.setOnClickListener { ocrUpdateDialog!!.dialog.dismiss() }
        }
    }

    /**
     * 拍摄快照, 正在拍照时不做处理
     */
    private fun capturePictureSnapshot() {
        if (camera_view.isTakingPicture()){
            return
        }
        mCaptureTime = System.currentTimeMillis()
        camera_view.takePictureSnapshot()
    }

    /**
     * Returns early in video mode or while a capture is already running, so only one takePicture
     * request is in flight at a time.
     */
    private fun capturePicture() {
        if (camera_view.getMode() === Mode.VIDEO) {
            return
        }
        if (camera_view.isTakingPicture()){
            return
        }
        mCaptureTime = System.currentTimeMillis()
        camera_view.takePicture()
    }

    override fun click(v: View) {
        when (v.id) {
            R.id.iv_camera -> {
                // Freezing the detector keeps orientation at the value the phone had at capture.
                // Both the crop preview and the confirm step rotate by that value.
                orientationDetector.disable()
                // The first result from takePicture sees this flag and asks for a snapshot instead
                // of saving.
                jumpResult = true
                isCameraResult = true
                capturePicture()
            }
            R.id.iv_photoselect -> {
                MobclickAgent.onEvent(this,SkuHelper.GROUP_ID.toString()+"bijixiangjixiangce")
                // Without storage read permission the code requests it and returns. The picker
                // opens only on a later tap once the permission is held.
                if (ActivityCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        PERMISSIONS_EXTERNAL_STORAGE
                    )
                    return
                }
                val pickPhotoIntent = Intent(Intent.ACTION_PICK)
                pickPhotoIntent.type = "image/*"
                startActivityForResult(pickPhotoIntent, REQUEST_CODE_PICK_IMAGE)
            }
            R.id.iv_close -> {
                // The flash is switched off before finishing, so it doesn't stay lit on exit.
                if (camera_view.getFlash() === Flash.ON) {
                    camera_view.setFlashMode(Flash.OFF)
                }
                finish() //取消跳转
            }
            R.id.iv_flash -> {
                // Toggles between ON and OFF, so any other flash state moves to OFF. The icon is
                // refreshed afterwards.
                if (camera_view.getFlash() === Flash.OFF) {
                    camera_view.setFlashMode(Flash.ON)
                } else {
                    camera_view.setFlashMode(Flash.OFF)
                }
                updateFlashMode()
            }
            // Retake: re-enables the detector, clears the preview, swaps confirm mode back to
            // camera mode and restores the capture controls.
            R.id.iv_back -> {
                orientationDetector.enable()
                display_image_view.setImageBitmap(null)
                var ll: RelativeLayout? = null
                ll = rl_confirmmode
                ll.visibility = View.GONE
                ll = rl_cameramode
                ll.visibility = View.VISIBLE
                isCameraResult = false
                showTakePicture()
            }
            R.id.iv_confirm -> {
                // These turns are the negatives of the ones cropCall applies. Orientation 90 got
                // 270 there and gets -270 here; orientation 270 got 90 and gets -90. Gallery
                // images skip both.
                if (isCameraResult && orientation == 90){
                    crop_view.rotate(-270)
                }else if (isCameraResult && orientation == 270){
                    crop_view.rotate(-90)
                }
                val rect: Rect
                // 1、2: 身份证, 11: 银行卡
                rect =  when(crop_mask_view.getMaskType()){
                    0 -> overlay_view.getFrameRect()
                    1 -> crop_mask_view.getFrameRect()
                    2 -> crop_mask_view.getFrameRect()
                    11 -> crop_mask_view.getFrameRect()
                    else -> overlay_view.getFrameRect()
                }
                // 设置矩形的最大比例
                if (contentType == CONTENT_TYPE_GENERAL){
                    val height = rect.bottom - rect.top
                    val width = rect.right - rect.left
                    if ((height > width && (height / width) >=6 ||width>height && (width / height)>=6)){
                        ToastHelper.createToastConfig(this).ToastShow("图片太苗条了，请重新裁剪哦","（长宽相差需在6倍以内）")
                        return
                    }
                }
                // The crop must be set on display_image_view before cropAndConfirm runs, because
                // doConfirmResult reads the bitmap back from that view's drawable.
                val bitmap = crop_view.crop(rect)
                display_image_view.setImageBitmap(bitmap)
                cropAndConfirm()
            }
            // Switches between recognition mode (general, title shown) and plain-photo mode
            // (common, title hidden). The next confirm then opens the editor directly or runs
            // recognition.
            R.id.iv_word_watch -> {
                MobclickAgent.onEvent(this,SkuHelper.GROUP_ID.toString()+"bijixiangjiocr")
                if (isOcrCamera){
                    iv_word_watch.setTextColor(resources.getColor(R.color.note_transport))
                    iv_word_watch.background = null
                    camera_title.visibility = View.GONE
                    contentType = CONTENT_TYPE_COMMON
                }else{
                    iv_word_watch.setTextColor(resources.getColor(R.color.note_camera_title))
                    iv_word_watch.background = resources.getDrawable(R.drawable.note_ocr_title_background)
                    camera_title.visibility = View.VISIBLE
                    contentType = CONTENT_TYPE_GENERAL
                }
                isOcrCamera = !isOcrCamera
            }
            else -> {
            }
        }
    }

    /*
     * 裁剪完毕,确认结果
     */
    private fun cropAndConfirm() {
        updateFlashMode()
        doConfirmResult()
    }

    /**
     * 闪光灯
     */
    private fun updateFlashMode() {
        // Keeps the flash icon in step with camera_view's flash state. It is called after every
        // place that changes the flash or the mode.
        val flashMode = camera_view.getFlash()
        if (flashMode === Flash.ON) {
            iv_flash.setImageResource(R.drawable.note_ic_camera_flash_open)
        } else {
            iv_flash.setImageResource(R.drawable.note_ic_camera_flash_close)
        }
    }

    /**
     * Enters confirm mode after a capture or a pick. It labels the back button retake for camera
     * shots and choose again for gallery images, turns the flash off, and hides the camera-only
     * controls.
     */
    fun showCrop() {
        var ll: RelativeLayout? = null
        ll = rl_cameramode
        ll.visibility = View.GONE
        ll = rl_confirmmode
        ll.visibility = View.VISIBLE
        if (isCameraResult) {
            iv_back_title.setText("重拍")
        } else {
            iv_back_title.setText("重新选择")
        }
        if (camera_view.getFlash() === Flash.ON) {
            val cameraView = camera_view
            cameraView.setFlash(Flash.OFF)
        }
        updateFlashMode()
        camera_view.setVisibility(View.INVISIBLE)
        crop_view_container.setVisibility(View.VISIBLE)
        iv_flash.setVisibility(View.GONE)
        iv_word_watch.setVisibility(View.GONE)
        camera_title.setVisibility(View.GONE)
        crop_title.setVisibility(View.VISIBLE)
    }

    /**
     * Reads every launch extra and maps contentType to a mask type: 1 and 2 for ID card front and
     * back, 11 for bank card, 21 for passport, and 0 otherwise. It also sets which frame and
     * controls are visible.
     */
    private fun initParams() {
        val outputFilePath =
            intent.getStringExtra(KEY_OUTPUT_FILE_PATH)
        // The token only decides whether the native quality check stays enabled.
        val token = intent.getStringExtra(KEY_NATIVE_TOKEN) //token
        isNativeEnable =
            intent.getBooleanExtra(KEY_NATIVE_ENABLE, true)
        isNativeManual =
            intent.getBooleanExtra(KEY_NATIVE_MANUAL, false)
        if (token == null && !isNativeManual) {
            isNativeEnable = false
        }
        if (outputFilePath != null) {
            outputFile = File(outputFilePath)
        }
        // bookName stays null when the extra is missing or empty.
        if (!TextUtils.isEmpty(intent.getStringExtra(KEY_BOOK_NAME))){
            bookName = intent.getStringExtra(KEY_BOOK_NAME)
        }
        bookId = intent.getLongExtra(KEY_BOOK_ID,0)
        // The caller must supply KEY_OPEN_TYPE_PATH, because the value is assigned to a non-null
        // String property.
        openTypePath = intent.getStringExtra(KEY_OPEN_TYPE_PATH)
        if (contentType == null) {
            contentType = CONTENT_TYPE_GENERAL
        }
        var maskType = 0 // 默认无蒙层
        if (contentType == CONTENT_TYPE_ID_CARD_FRONT) {
            maskType = 1 // 身份证正面
            overlay_view.setVisibility(View.INVISIBLE)
            // With native checking on, the shutter is hidden for ID cards on both the front and
            // back branches.
            if (isNativeEnable) {
                iv_camera.setVisibility(View.INVISIBLE)
            }
        } else if (contentType == CONTENT_TYPE_ID_CARD_BACK) {
            maskType = 2 // 身份证反面
            overlay_view.setVisibility(View.INVISIBLE)
            if (isNativeEnable) {
                iv_camera.setVisibility(View.INVISIBLE)
            }
        } else if (contentType == CONTENT_TYPE_BANK_CARD) {
            maskType = 11 // 银行卡
            overlay_view.setVisibility(View.INVISIBLE)
        } else if (contentType == CONTENT_TYPE_PASSPORT) {
            maskType = 21 // 护照
            overlay_view.setVisibility(View.INVISIBLE)
        }else if (contentType == CONTENT_TYPE_GENERAL){
            crop_mask_view.setVisibility(View.INVISIBLE)
        }else if (contentType == CONTENT_TYPE_COMMON){
            crop_mask_view.setVisibility(View.INVISIBLE)
            iv_word_watch.setVisibility(View.GONE)
            camera_title.setVisibility(View.GONE)
        } else {
            crop_mask_view.setVisibility(View.INVISIBLE)
        }
        // 是否需要初始化native, enable默认打开
        if ((maskType == 1 || maskType == 2)
            && isNativeEnable && !isNativeManual) {
            initNative(token)
        }
        // The mask type is stored last. iv_confirm and the capture flow read it back through
        // getMaskType to pick the crop frame.
        crop_mask_view.setMaskType(maskType)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a missing result Intent leaves the screen in camera mode.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return
            }
            val uri = data.data
            // The picked image's content URI is turned into a file path for crop_view before the
            // screen switches to confirm mode.
            crop_view.setFilePath(getRealPathFromURI(uri))
            showCrop()
        }
    }

    /**
     * 通过URl获取本地路径
     */
    private fun getRealPathFromURI(contentURI: Uri): String? {
        var result: String?
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(contentURI, null, null, null, null)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        // If the query throws, yields no cursor, or has no first row with a DATA column, the URI's
        // own path is used. Otherwise the DATA column of the first row is returned.
        result = if (cursor == null) {
            contentURI.path
        } else {
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            if (cursor.moveToFirst() && idx >= 0) cursor.getString(idx) else contentURI.path
        }
        if (cursor != null) {
            cursor.close()
        }
        return result
    }

    /**
     * 点击确认按钮后的操作
     */
    private fun doConfirmResult() {
        // 保存裁剪后的图片, 再按打开方式处理结果
        CameraThreadPool.execute {
            try {
                val out = FileOutputStream(outputFile)
                // The cast holds only because iv_confirm set a Bitmap on this view just before.
                val bitmap =
                    (display_image_view.drawable as BitmapDrawable).bitmap
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // The result-for-caller mode returns contentType with RESULT_OK and skips recognition.
            if (openTypePath == KEY_OPEN_TYPE_CUSTOM_ACTIVITY_FOR_RESULT) {
                val intent = Intent()
                intent.putExtra(KEY_CONTENT_TYPE, contentType)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else if (contentType == CONTENT_TYPE_COMMON){
                CustomNoteActivity.startActivity(this,NoteDetailBean(bookId!!, bookName,SaveFileHelper.getSaveFile(this).absolutePath,0))
                finish()
            }
            else {
                // This block runs on a pool thread, so the dialog is shown on the UI thread.
                runOnUiThread { ocrUpdateDialog!!.show() }
                // The server quota is checked first. Only a state of 0 lets the recognition
                // request go ahead.
                NoteServiceProvider.getNoteService()
                    .getBaiduLimit()
                    .applySchedulersWithLifeCycle(this)
                    .subscribe({stringBaseNoteBean ->
                            if (stringBaseNoteBean.state == 0){
                                //识别图片内容
                                OcrHelper.recGeneralBasic(
                                    this,
                                    SaveFileHelper.getSaveFile(this).absolutePath,
                                    object : OcrHelper.OcrCallback
                                    {
                                        override fun onResult(jsons: String?) {
                                            // Gson returns null for null input, and words_result
                                            // is null when the response carries no results. Both
                                            // cases reach the quota check below.
                                            val bean: OcrBean? = GsonBuilder().create().fromJson(
                                                jsons,
                                                OcrBean::class.java
                                            )
                                            if (bean == null || bean.words_result == null){
                                                // Only a response containing the daily-limit text
                                                // switches to the refuse dialog. Any other failed
                                                // parse returns without dismissing the progress
                                                // dialog.
                                                if (jsons!!.contains("Open api daily request limit reached")){
                                                    Log.d("oop","百度次数已经用完了")
                                                    refuseHeadImage!!.setImageDrawable(resources.getDrawable(R.drawable.note_note_pop_close))
                                                    refuseTitle!!.setText("识别功能今日已打烊")
                                                    ocrUpdateDialog!!.dialog.dismiss()
                                                    ocrRefuseDialog!!.show()
                                                    return
                                                }
                                            }
                                            if (bean !=null && bean.words_result != null){
                                                // The words are joined in order, each followed by a
                                                // newline; for example, ["a","b"] becomes "a\nb\n".
                                                // The editor then opens in mode 1 with that text.
                                                Observable.fromIterable(bean.words_result)
                                                    .map { t ->
                                                        t.words
                                                    }.toList()
                                                    .map{t -> this@CameraNewActivity.ListToString(t)}
                                                    .subscribe{str ->
                                                            ocrUpdateDialog!!.dialog.dismiss()
                                                            CustomNoteActivity.startActivity(
                                                                this@CameraNewActivity,NoteDetailBean(bookId!!,bookName,SaveFileHelper.getSaveFile(this@CameraNewActivity).absolutePath,str,1)
                                                            )
                                                            finish()
                                                    }
                                            }
                                        }
                                    }
                                )
                            }else{
                                // Any non-zero state is treated as the server limit being reached.
                                Log.d("oop","已经超过服务器限制")
                                ocrUpdateDialog!!.dialog.dismiss()
                                ocrRefuseDialog!!.show()
                            }
                       }){ e ->
                        ocrUpdateDialog!!.dialog.dismiss()
                        e.printStackTrace()
                    }
            }
        }
    }

    /**
     * Back turns the flash off and finishes directly. It returns false instead of passing the key
     * to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (camera_view.getFlash() === Flash.ON) {
                val cameraView = camera_view
                cameraView.setFlash(Flash.OFF)
            }
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Receives every picture result from camera_view. Saving only happens when jumpResult is
     * false.
     */
    inner class Listener : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            // Nothing to do here
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // Results that arrive while video is recording are ignored.
            if (camera_view.isTakingVideo()) {
                return
            }
            // Trace: the shutter sets jumpResult to true and calls takePicture. That result resets
            // the flag and calls takePictureSnapshot. The snapshot's result comes back here with
            // the flag false, and only that one is cropped to outputFile.
            if (!jumpResult) {
                Log.d(
                    "sven", "result.data = " + result.data +
                            ", result.size = " + result.size
                )
                var it = System.currentTimeMillis()
                if (mCaptureTime == 0L) {
                    mCaptureTime = it - 300
                }
                // The rotation read from the JPEG data is passed to camera_view.crop along with
                // the raw bytes and outputFile.
                val degrees =
                    ImageUtil.getOrientation(result.data)
                camera_view.crop(
                    outputFile,
                    result.data,
                    degrees,
                    object : com.evdanix.note.cameraview.CameraView.CropCallback
                    {override fun cropCall() {
                        camera_view.visibility = View.INVISIBLE
                        crop_view.setFilePath(outputFile.absolutePath)
                        // The preview is turned by the orientation frozen at the shutter tap: 90
                        // gets 270 and 270 gets 90. iv_confirm applies the opposite turn before
                        // cropping.
                        if (orientation == 90){
                            crop_view.rotate(270)
                        }else if (orientation == 270){
                            crop_view.rotate(90)
                        }
                        showCrop()
                    }
                    }
                )
                mCaptureTime = 0
            } else {
                jumpResult = false
                // 拍照快照
                capturePictureSnapshot()
            }
        }
    }

    /**
     * Intent keys and their accepted values. Callers put extras under these keys, and contentType
     * and openTypePath are compared against the values.
     */
    companion object {
        val KEY_OUTPUT_FILE_PATH = "outputFilePath"
        val KEY_CONTENT_TYPE = "contentType"
        val KEY_NATIVE_TOKEN = "nativeToken"
        val KEY_NATIVE_ENABLE = "nativeEnable"
        val KEY_NATIVE_MANUAL = "nativeEnableManual"
        val KEY_OPEN_TYPE_PATH = "typePath"
        val KEY_BOOK_NAME = "bookName"
        val KEY_BOOK_ID   = "bookId"
        val CONTENT_TYPE_GENERAL = "general"
        val CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront" // 身份证正面
        val CONTENT_TYPE_ID_CARD_BACK = "IDCardBack" // 身份证反面
        val CONTENT_TYPE_BANK_CARD = "bankCard" //银行卡
        val CONTENT_TYPE_PASSPORT = "passport" //护照
        val CONTENT_TYPE_COMMON= "common"
        val KEY_OPEN_TYPE_NOTE_FRAGMENT = "noteFragment"
        val KEY_OPEN_TYPE_CUSTOM_ACTIVITY_FOR_RESULT = "customActivityForResult"
        val KEY_OPEN_TYPE_BOOK_DETAIL = "bookdetailActivity"
        // 传入参数结束
    }

    /**
     * Appends each line followed by "\n", so an empty list gives "" and ["x"] gives "x\n".
     */
    fun ListToString(t:List<String>):String{
        var str = ""
        for(i in 0 .. t.size-1){
            str+= (t[i]+"\n")
        }
        return str
    }

    /**
     * Restores camera mode after a retake. The title returns only in general mode, matching the
     * iv_word_watch toggle.
     */
    private fun showTakePicture() {
        updateFlashMode()
        display_image_view.setVisibility(View.GONE)
        camera_view.setVisibility(View.VISIBLE)
        crop_view_container.setVisibility(View.GONE)
        iv_word_watch.setVisibility(View.VISIBLE)
        if (contentType ==  CONTENT_TYPE_GENERAL){
            camera_title.setVisibility(View.VISIBLE)
        }
        iv_flash.setVisibility(View.VISIBLE)
        crop_title.setVisibility(View.GONE)
    }
    /**
     * Shows the captured bitmap directly in display_image_view, hiding both the live camera and
     * the crop view.
     */
    fun showResultConfirm() {
        updateFlashMode()
        camera_view.setVisibility(View.INVISIBLE)
        display_image_view.setVisibility(View.VISIBLE)
        crop_view_container.setVisibility(View.INVISIBLE)
    }
    /**
     * Cancels the auto-focus timer. The quality model is released only under the same native
     * condition checked in initParams.
     */
    private fun doClear() {
        CameraThreadPool.cancelAutoFocusTimer()
        if (isNativeEnable && !isNativeManual) {
            IDcardQualityProcess.getInstance().releaseModel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        doClear()
    }

    /**
     * The detector runs only while the screen is visible. onStop disables it again.
     */
    override fun onStart() {
        super.onStart()
        orientationDetector.enable()
    }

    override fun onStop() {
        super.onStop()
        orientationDetector.disable()
    }

    private fun initNative(token: String) {
    }

    override fun business() {}
}
