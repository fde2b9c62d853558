/*
 * Lets the user attach up to nine pictures to a topic, either taken with the camera or picked from
 * the gallery, and shows them in a horizontal RecyclerView. The shared list sendPicEntities holds
 * one entity per picture, plus a trailing placeholder with an empty picPath that is drawn as the
 * add tile; new pictures are inserted just before it. After a capture or pick, onActivityResult
 * checks the file, scales it down with imageZoom, writes a JPEG copy into the sendtopic_pic
 * directory and adds an entity. formatPicNum then posts a SelectPic event with the copies' paths,
 * and picGvOpration redraws the list. Adding is gated by login, by the phone-validation state read
 * from UserVerifyRepository and by camera or storage permission, with the results arriving through
 * doNext and EventBus handlers.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.view.ActionSheetDialog
import com.evdanix.duiba.luntan.LunTanBroadcastSender
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.AudioVerifyNotify
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicEntity
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.FrescoUtils
import com.evdanix.library.duia_utils.StringUtil
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.lt_fragment_piclist.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CommonUtils2
import unnamed.DialogUtils
import unnamed.StorageUtils
import unnamed.UserVerifyRepository

class SelPicFragment: BaseFragment() {


    private var selPicListener: OnSelPicChangeListener? = null//图片
    /**
     * Incremented on each camera launch and gallery pick; the camera target is named
     * photo<counter>.jpg, and onActivityResult rebuilds that same name from the counter, so it
     * must not change between launching the camera and receiving its result.
     */
    private var photoCounter: Int = 0
    /**
     * When false, ClickCameraBt posts a SelectPic event with showVerify 8 instead of opening the
     * camera; it is set in business and by SelectPic events 10 and 5.
     */
    private var cameraPermitted = false
    private var adapter: TopicPicListAdapter? = null
    /**
     * Holds the last URI returned by the gallery pick.
     */
    var uri: Uri? = null
    /**
     * Set once an AudioVerifyNotify success arrives; it lets clickAddPicBt skip the showVerify 2
     * step on later taps.
     */
    private var verifyPassed: Boolean = false
    /**
     * While fewer than nine pictures are held, the last element is the placeholder; formatPicNum,
     * DeletePicObserver and the adapter all read the last element directly, so initPhtotoBt must
     * have run first.
     */
    private val sendPicEntities = ArrayList<SendPicEntity>()
    internal val mkdirName = "sendtopic_pic"

    /**
     * Builds a new list on each read from every entity's picCatePath, the compressed copy,
     * skipping empty values, so the placeholder (created with "") never appears.
     */
    val picFilePaths: ArrayList<String>
        get() {
            val result = ArrayList<String>()
            for(item in sendPicEntities){
                item.picCatePath.let {
                    if (!TextUtils.isEmpty(it)){
                        result.add(it)
                    }

                }
            }
            return result
        }

    //帖子图片操作
    private val permissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * Passed to requestPermissions and matched again in doNext.
     */
    private val storagePermissionRequestCode = 1
    /**
     * Upper bound on pictures; formatPicNum and DeletePicObserver use the same count of nine to
     * drop or restore the placeholder.
     */
    val MAX_PIC_NUM = 9

    override fun setLayoutRes(): Int {
        return R.layout.lt_fragment_piclist
    }

    override fun handleView() {

    }

    val mVerifyModel = UserVerifyRepository();
    /**
     * Starts the phone-validation query for the group, records whether the camera is usable (SDK
     * below 23, or CommonUtils2.isAllow reports the permission), then seeds the list with the
     * placeholder.
     */
    override fun business() {
        mVerifyModel.sendPicIsValidationPhoneNo(SkuHelper.GROUP_ID);
        if (CommonUtils2.getAndroidSDKVersion() >= 23 && !CommonUtils2.isAllow(mContext, permissions)) {
            // 尚未获得相机权限
        } else {
            cameraPermitted = true
        }

            initPhtotoBt()


    }

    /**
     * Runs three gates in order. If the validation state is still false it queries again and, on
     * success, calls itself to re-check; on failure it shows a server-failure toast. If
     * VALIDATA_MOBILE is 1 and verification has not passed, it posts showVerify 2 and waits for
     * receiveEvent(AudioVerifyNotify) to call back. Only then is the source dialog opened.
     */
    private fun clickAddPicBt() {
        if (UserVerifyRepository.ValidationState.SEND_PIC_ALREADY_ACCESS_IS_VALIDATION_PHONE === false) {
            mVerifyModel.sendPicIsValidationPhoneNo(SkuHelper.GROUP_ID, { clickAddPicBt() }, { DuiaToastUtil.show(ApplicationHelper.mAppContext, R.string.lt_link_server_failure_alert) });
            return;
        }
        if (verifyPassed !== true && UserVerifyRepository.ValidationState.VALIDATA_MOBILE === 1) {
            EventBus.getDefault().post(SelectPic(ArrayList<String>()).apply { this.showVerify = 2 });
            return;
        }
        openPicSelDialog();
    }

    /**
     * Overwritten by SelectPic events whose showVerify is 12.
     */
    var picSize = 800//默认800

    /**
     * 增加发送图片的 recycleView
     */
    private fun picGvOpration() {
        if (sendPicEntities == null)
            return
        // While the adapter field is null, the RecyclerView gets a horizontal LinearLayoutManager
        // and a new TopicPicListAdapter; otherwise the existing adapter is notified. Both branches
        // scroll to the last index, which is the placeholder or the last picture.
        if (adapter == null) {
            var layoutManager = LinearLayoutManager(currentContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            lt_RecyclerView_pic.layoutManager = layoutManager
            lt_RecyclerView_pic.adapter = TopicPicListAdapter()
            lt_RecyclerView_pic?.scrollToPosition(sendPicEntities.size - 1)
        } else {
            adapter?.notifyDataSetChanged()
            lt_RecyclerView_pic?.scrollToPosition(sendPicEntities.size - 1)
        }

    }




    /**
     * Appends the placeholder entity (empty paths, add-image drawable), publishes the current
     * picture count and draws the list.
     */
    fun initPhtotoBt() {
        sendPicEntities.add(
            sendPicEntities.size,
            SendPicEntity("", "", R.drawable.lt_sendtopic_addimg)
        )
        formatPicNum()
        picGvOpration()
    }

    /**
     * 格式化显示的图片个数
     */
    private fun formatPicNum() {
        // Nine pictures plus the placeholder make ten entries; in that case the last entry, the
        // placeholder, is removed so a full list shows no add tile.
        if (sendPicEntities.size - 1 == 9) {
            sendPicEntities.removeAt(sendPicEntities.size - 1)
        }
        val picEntoty = sendPicEntities[sendPicEntities.size - 1]
        // Counts real pictures: with a trailing placeholder the count is size minus one, so three
        // pictures plus the placeholder give size 4 and a count of 3; a full list of nine has no
        // placeholder and counts all nine.
        val picNum = if (TextUtils.isEmpty(picEntoty.picPath)) sendPicEntities.size - 1 else sendPicEntities.size
        // Subscribers get an empty list when there are no pictures, otherwise the compressed-copy
        // paths.
        if (picNum == 0) {
            EventBus.getDefault().post(SelectPic(ArrayList<String>()))
        } else {
            EventBus.getDefault().post(SelectPic(picFilePaths));
        }
    }

    /**
     * 从URI获取文件路径
     *
     * @param uri
     * @return
     */
    fun getPath(uri: Uri): String {
        if (uri.toString().contains("file://")) {
            val path = uri.toString().substring(7)
            return path
        }

        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val actualimagecursor = activity?.managedQuery(uri, proj, null, null, null)
        val actual_image_column_index = actualimagecursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        actualimagecursor?.moveToFirst()
        val img_path = actual_image_column_index?.let { actualimagecursor?.getString(it) }
        // The !! throws a NullPointerException when there is no activity, no cursor or no value in
        // that column.
        return img_path!!

    }


    fun setSelPicListner(selPicListner: OnSelPicChangeListener) {
        this.selPicListener = selPicListner
    }

    /**
     * Callback contract taking whether any picture is present and the list of paths; an
     * implementation is stored through setSelPicListner.
     */
    interface OnSelPicChangeListener {
        fun onSelPicChange(isHasPic: Boolean, picFilePaths: ArrayList<String>)
    }


    /**
     * Clears the focus of the topic content editor in SendTopicActivity before the sheet opens,
     * and calls resumeContentFocus when the sheet is cancelled. The first sheet item, camera,
     * leads to ClickCameraBt; the second, album, leads to ClickPicsBt.
     */
    private fun openPicSelDialog() {
        if (activity is SendTopicActivity) {
            val sendTopicActivity = activity as SendTopicActivity
            if (sendTopicActivity.contentEditTextHasFoucus()) {
                sendTopicActivity.clearContentEditTextFoucus()
            }
        }
        val mActionSheetDialog = ActionSheetDialog(activity).builder()
            .setCancelable(false)
            .setCanceledOnTouchOutside(true)
            .addSheetItem("相机", ActionSheetDialog.SheetItemColor.Blue,
                ActionSheetDialog.OnSheetItemClickListener { ClickCameraBt() })
            .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                ActionSheetDialog.OnSheetItemClickListener { ClickPicsBt() })
        mActionSheetDialog.setOnCancelListener(ActionSheetDialog.OnSheetCancelListener {
            if (activity is SendTopicActivity) {
                val sendTopicActivity = activity as SendTopicActivity
                sendTopicActivity.resumeContentFocus()
            }

        })
        mActionSheetDialog.show()
    }


    /**
     * 进入相册
     */
    fun ClickPicsBt() {
        getStoragePermission()
    }

    /**
     * 读写权限
     */
    private fun getStoragePermission() {
        // Without WRITE_EXTERNAL_STORAGE the permission is requested through the activity, so the
        // result goes to the activity and continues in doNext; with the permission the gallery
        // picker opens directly.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), storagePermissionRequestCode)
        } else {
            startActivityForResult(
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE
            )
        }
    }

    /**
     * Handles only the storage request code. An empty grant array means the request was
     * interrupted and is ignored. On a grant it opens the gallery. On a denial where the system
     * will not show a rationale, the user has chosen not to be asked again, so a long toast says
     * the permission was permanently refused; otherwise a short message is shown.
     */
    fun doNext(requestCode: Int, grantResults: IntArray) {
        if (requestCode == storagePermissionRequestCode) {
            // 判断请求code是否为校验code
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 执行下一步操作

                startActivityForResult(
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    RESULT_LOAD_IMAGE
                )

            } else {
                val shouldShowRequestPermissionRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (!shouldShowRequestPermissionRationale) {
                    Toast.makeText(context, "您已永久拒绝读写外部存储权限", Toast.LENGTH_LONG).show()
                } else {
                    DuiaToastUtil.show(activity, "没有获取存储权限！");
                }
            }
        }
    }


    /**
     * 进入相机
     */
     fun ClickCameraBt() {
        if (!cameraPermitted) {
            EventBus.getDefault().post(SelectPic(ArrayList<String>()).apply { this.showVerify = 8 });
            return;
        }
        photoCounter++
        val photoName = "photo$photoCounter"
        StorageUtils.checkFileDir(StorageUtils.SDPATH_OtherApp(currentContext, mkdirName))
        val f = File(StorageUtils.SDPATH_OtherApp(currentContext, mkdirName) + photoName + ".jpg")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= 24) {
            val fileProviderName = StringUtil.appendStrings(context?.packageName, ".luntan.sel.pic.fileprovider")
            val imageUri = FileProvider.getUriForFile(mContext, fileProviderName, f)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f))
        }
        startActivityForResult(intent, TAKE_PICTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Result code -1 is Activity.RESULT_OK; any other code, including a cancel, is ignored in
        // both branches.
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            TAKE_PICTURE -> {//拍照
                if (resultCode != -1)
                    return
                if (sendPicEntities.size <= MAX_PIC_NUM) {
                    // Rebuilds the capture file name from photoCounter, which ClickCameraBt
                    // incremented before launching the camera.
                    val photoName = "photo$photoCounter"
                    val newDate = Date()
                    @SuppressLint("SimpleDateFormat") val sdf = SimpleDateFormat("yyyyMMddhhmmss")
                    val timeStamp = sdf.format(newDate)
                    val originalPath = StorageUtils.SDPATH_OtherApp(currentContext, mkdirName) + photoName + ".jpg"
                    // A missing file at the capture path ends the flow with a "failed to get
                    // photo" toast.
                    if (!File(originalPath).exists()) {
                        DuiaToastUtil.show(context, "获取照片失败")
                        return
                    }
                    val bm = imageZoom(originalPath)
                    if (bm == null) {
                        DuiaToastUtil.show(context, "获取照片失败")
                        return
                    }
                    // Writes a compressed copy named by the timestamp, then recycles the bitmap
                    // because its pixels are now on disk.
                    saveBitmapToJPG(currentContext, bm, "$timeStamp.jpg")
                    if (!bm.isRecycled()) {
                        bm.recycle()
                    }
                    // saveBitmapToJPG catches and only logs write errors and deletes a partial
                    // file, so the copy's existence is the only sign that the write succeeded.
                    if (!File(StorageUtils.SDPATH_OtherApp(currentContext, mkdirName) + "$timeStamp.jpg").exists()) {
                        DuiaToastUtil.show(context, "获取照片失败")
                        return
                    }
                    // Inserting at size - 1 places the picture just before the placeholder; the
                    // entity keeps the original path, the compressed path and resource 0.
                    sendPicEntities.add(
                        sendPicEntities.size - 1,
                        SendPicEntity(
                            originalPath,
                            StorageUtils.SDPATH_OtherApp(currentContext, mkdirName) + "$timeStamp.jpg",
                            0
                        )
                    )
                    formatPicNum()
                    picGvOpration()
                }


            }
            RESULT_LOAD_IMAGE -> {//相册
                if (resultCode != -1)
                    return
                // The picker result needs both an Intent and a data URI before the picture is
                // processed in startPhotoZoom.
                if (data == null)
                    return
                if (data.data == null)
                    return
                if (sendPicEntities.size <= MAX_PIC_NUM) {
                    val pickuri = data.data
                    pickuri?.let {
                        uri = it
                        startPhotoZoom(it)
                    }
                }

            }


        }

    }

    /**
     * 当图片大于800k的时候，压缩图片的大小
     *
     * @param filePath
     * @return
     */
    private fun imageZoom(filePath: String): Bitmap {
        //案bitmap方式解析
        val originalBm = resizeImageFilePath(filePath)
        // Measures the decoded image by compressing it in memory as JPEG at quality 100 and taking
        // the size in KB. Above 800 KB both sides are divided by the square root of the ratio, so
        // the pixel area shrinks by the ratio: 3200 KB gives a factor of 4, the square root is 2,
        // and 4000x3000 becomes 2000x1500.
        val baos = ByteArrayOutputStream()
        originalBm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val picSize = 800
        val photoSize = (baos.toByteArray().size / 1024).toDouble()
        if (photoSize > picSize.toDouble()) {
            val zoomFactor = photoSize / picSize//计算出缩放系数
            //通过缩放系数来重新设置宽高
            val imageWidth = originalBm.width / Math.sqrt(zoomFactor)
            val imageHeight = originalBm.height / Math.sqrt(zoomFactor)
            val zoomBm = this.zoomImage(originalBm, imageWidth, imageHeight)
            return zoomBm
        } else {
            return originalBm
        }
    }

    /**
     * 对原生的照片缩放
     *
     * param [bgimage] 原生图像
     * param [newWidth] 新的宽度
     * param [newHeight]  新高度
     * return 缩放好的bitmap
     */
    fun zoomImage(bgimage: Bitmap, newWidth: Double, newHeight: Double): Bitmap {
        // 获取这个图片的宽和高
        val width = bgimage.width.toFloat()
        val height = bgimage.height.toFloat()
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算宽高缩放率
        val scaleWidth = newWidth.toFloat() / width
        // The scale factors are target size over current size, for example 2000 / 4000 = 0.5.
        // createBitmap with this matrix and filtering on returns a scaled copy; the source bitmap
        // is not recycled here.
        val scaleHeight = newHeight.toFloat() / height
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight)
        val bitmap = Bitmap.createBitmap(bgimage, 0, 0, width.toInt(), height.toInt(), matrix, true)
        return bitmap
    }


    /**
     * 对从相册中取出的图片进行比列压缩
     *
     * @param filePath
     * @return
     */
    fun resizeImageFilePath(filePath: String): Bitmap {
        // A first decode with inJustDecodeBounds reads only the dimensions, and a second decode
        // loads the pixels with the chosen inSampleSize.
        val newOpts = BitmapFactory.Options()
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true
        //获取到这个图片的原始宽度和高度
        BitmapFactory.decodeFile(filePath, newOpts)
        var picWidth = newOpts.outWidth
        var picHeight = newOpts.outHeight
        newOpts.inDither = false
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888
        newOpts.inSampleSize = 1
        //初始化压缩比例
        if (picWidth > 0 && picHeight > 0) {
            // Subsampling applies only to images wider than 1080, using integer division:
            // 4032x3024 gives (3 + 1) / 2 = 2, which halves each side. For 1200x1000 the result is
            // (1 + 0) / 2 = 0, which BitmapFactory treats as 1.
            if (picWidth > 1080) {
                // 设置缩放比
                val be = (picWidth / 1080 + picHeight / 1920) / 2
                // 文件的压缩
                newOpts.inSampleSize = be
            }
        }
        newOpts.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(filePath, newOpts)
        return bitmap
    }

    /**
     * 校验所选图片并压缩保存，添加到待发送列表
     */
    private fun startPhotoZoom(uri: Uri?) {
        // Requires a non-empty list (the placeholder at least) and a URI. The picked file must
        // exist and decode as an image; after scaling it must still be at least 225 pixels on each
        // side. Only then is the copy saved, checked on disk and inserted before the placeholder.
        if (sendPicEntities.size > 0 && uri != null) {
            photoCounter++
            val path = getPath(uri)
            if (!File(path).exists()) {
                DuiaToastUtil.show(context, "获取照片失败")
                return
            }
            if (!checkIsImage(path)) {
                DuiaToastUtil.show(context, "照片格式不正确")
                return
            }
            @SuppressLint("SimpleDateFormat") val timeStamp = SimpleDateFormat("yyyyMMddhhmmss").format(Date())
            val bm = imageZoom(path)
            val height = bm.height
            val width = bm.width
            if (bm == null) {
                DuiaToastUtil.show(context, "获取照片失败")
                return
            }
            if (width >= 225 && height >= 225) {
                saveBitmapToJPG(currentContext, bm, "$timeStamp.jpg")
                if (!bm.isRecycled()) {
                    bm.recycle()
                }
                if (!File(StorageUtils.SDPATH_OtherApp(currentContext, mkdirName) + "$timeStamp.jpg").exists()) {
                    DuiaToastUtil.show(context, "获取照片失败")
                    return
                }
                sendPicEntities.add(
                    sendPicEntities.size - 1,
                    SendPicEntity(
                        path,
                        StorageUtils.SDPATH_OtherApp(currentContext, mkdirName) + "$timeStamp.jpg",
                        0
                    )
                )
                formatPicNum()
                picGvOpration()
            } else {
                DuiaToastUtil.show(context, "图片大小或尺寸不符合要求")
            }
        }
    }

    /**
     * 将图片保存为JPG文件
     */
    fun saveBitmapToJPG(context: Context?, bm: Bitmap, picName: String) {
        System.currentTimeMillis()
        try {
            // Creates the directory if it is missing, and appends ".jpg" when the name lacks it,
            // so "a" becomes "a.jpg" while "x.jpg" is kept as is.
            if (!StorageUtils.isFileExist(context, "${StorageUtils.SDPATH_OtherApp(context, mkdirName)}")) {
                StorageUtils.createSDDir(context, mkdirName)
            }

            var newFile: File? = null
            if (!picName.contains(".jpg")) {
                newFile = File(StorageUtils.SDPATH_OtherApp(currentContext, mkdirName), picName + ".jpg")
            } else {
                newFile = File(StorageUtils.SDPATH_OtherApp(currentContext, mkdirName), picName)
            }
            if (!newFile!!.exists()) {
                newFile.createNewFile()
            }
            // Write failures are logged and the partial file is removed, so callers can check
            // that the file exists.
            try {
                // use closes the stream on every path; a false return from compress is turned into
                // an IOException so the same cleanup runs.
                FileOutputStream(newFile).use { fOut ->
                    if (!bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) throw IOException("JPEG compression failed")
                    fOut.flush()
                }
            } catch (e: IOException) {
                newFile.delete()
                throw e
            }
        } catch (e: FileNotFoundException) {
            // Both catches only print the stack trace, so the method never throws to its callers.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Handles the verification result on the main thread. On success it remembers the pass and
     * resumes the add flow for a logged-in user (USERID above 0); otherwise it asks for the login
     * dialog by broadcast.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: AudioVerifyNotify) {
        if (eventBean.isVerifySuccess()) {
            verifyPassed = true
            if (UserHelper.USERID > 0) {
                clickAddPicBt();
            } else {
                //登录
                LunTanBroadcastSender().sendBroadShowLoginDialog(mContext);
            }
        }
    }

    /**
     * Handles SelectPic on the main thread: showVerify 12 copies picSize, 10 re-checks the camera
     * permission and either opens the camera or shows a toast, and 5 only re-checks the
     * permission. Events this fragment posts with showVerify 2, 8 or 11 match none of these
     * branches.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic) {
        if (eventBean.showVerify == 12) {
            picSize = eventBean.picSize
        } else if (eventBean.showVerify == 10) {
            if (CommonUtils2.getAndroidSDKVersion() >= 23 && !CommonUtils2.isAllow(mContext, permissions)) {
                DuiaToastUtil.show(context, R.string.lt_camera_quanxian)
            } else {
                cameraPermitted = true
                ClickCameraBt()
            }

        } else if (eventBean.showVerify == 5) {
            if (CommonUtils2.getAndroidSDKVersion() >= 23 && !CommonUtils2.isAllow(mContext, permissions)) {
                // 尚未获得相机权限
            } else {
                cameraPermitted = true
            }
        }
    }


    /**
     * Draws one cell per entity, in which an empty picPath shows the add tile and any other entity
     * shows its compressed copy with a delete button.
     */
    inner class TopicPicListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override
        fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.lt_item_sendtopic_pic, viewGroup, false)
            return ViewHolder(v)
        }

        override
        fun getItemViewType(position: Int): Int {
            // Returning the position as the view type gives every position its own type, so a
            // holder is only reused for the same position.
            return position
        }

        override
        fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val holder = viewHolder as ViewHolder
            val item = sendPicEntities[position]
            if (TextUtils.isEmpty(item.picPath)) {
                holder.lt_item_pic_delete.visibility = View.GONE
                holder.simledraweeview_learnhome_recycle.visibility = View.GONE
                holder.lt_item_pic_add.visibility = View.VISIBLE
            } else {
                holder.lt_item_pic_delete.visibility = View.VISIBLE
                holder.simledraweeview_learnhome_recycle.visibility = View.VISIBLE
                holder.lt_item_pic_add.visibility = View.GONE
                holder.simledraweeview_learnhome_recycle.scaleType = ImageView.ScaleType.CENTER_CROP
                // Loads the compressed copy through a file URI, sized to the image view's layout
                // width and height and center-cropped.
                FrescoApi.loadNetImageByWH(
                    this@SelPicFragment.currentContext,
                    holder.simledraweeview_learnhome_recycle,
                    FrescoUtils.getUriByFilePath(item.picCatePath),
                    holder.simledraweeview_learnhome_recycle.layoutParams.width,
                    holder.simledraweeview_learnhome_recycle.layoutParams.height,
                    null,
                    null,
                    false,
                    0,
                    0,
                    0,
                    ScalingUtils.ScaleType.CENTER_CROP
                )
            }
            // Every bind subscribes a new click stream; throttleFirst passes the first click and
            // drops further clicks for one second.
            RxView.clicks(holder.contentView)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(o: Any) {
                        if (sendPicEntities == null || sendPicEntities.isEmpty())
                            return
                        // Uses the position captured at bind time, and only the placeholder cell
                        // continues on to the login check and the add flow.
                        val bean = sendPicEntities[position]
                        if (!TextUtils.isEmpty(bean.picPath))
                            return
                        EventBus.getDefault().post(SelectPic(ArrayList<String>()).apply { this.showVerify=11 })
                        if (UserHelper.USERID > 0) {
                            clickAddPicBt()
                        } else {
                            //登录
                            LunTanBroadcastSender().sendBroadShowLoginDialog(mContext);
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }
                })
            // Delete clicks are throttled the same way and handled by an observer holding this
            // cell's bound position.
            RxView.clicks(holder.lt_item_pic_delete)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(DeletePicObserver(this@TopicPicListAdapter, position))
        }

        override fun getItemCount(): Int {
            return sendPicEntities.size
        }


        /**
         * Looks up the picture, add and delete views once per holder; each lookup is cast to
         * SimpleDraweeView.
         */
        inner class ViewHolder(val contentView: View) : RecyclerView.ViewHolder(contentView) {
            val simledraweeview_learnhome_recycle: SimpleDraweeView
            val lt_item_pic_add: SimpleDraweeView
            val lt_item_pic_delete: SimpleDraweeView

            init {

                simledraweeview_learnhome_recycle = contentView.findViewById<View>(R.id.lt_item_pic) as SimpleDraweeView
                lt_item_pic_add = contentView.findViewById<View>(R.id.lt_item_pic_add) as SimpleDraweeView
                lt_item_pic_delete = contentView.findViewById<View>(R.id.lt_item_pic_delete) as SimpleDraweeView
            }
        }

        /**
         * Asks for confirmation in a two-choice dialog and, on confirm, removes the entity at the
         * bound position.
         */
        internal inner class DeletePicObserver(private val adapter: TopicPicListAdapter,
                                               private val position: Int) : Observer<Any> {

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(o: Any) {
                DialogUtils.showTwoChoseDialog(
                    (mContext as Context),
                    getString(R.string.lt_topic_send_cancel),
                    getString(R.string.lt_topic_send_picdelete_yes),
                    getString(R.string.lt_topic_send_picdelete),
                    false,
                    {
                        sendPicEntities.removeAt(position)
                        // If the last entry is now a real picture, the list was full and had no
                        // placeholder, so one is added back: deleting one of nine pictures leaves
                        // eight, the last is real, and appending the placeholder gives nine
                        // entries. formatPicNum then publishes the new paths.
                        val picBean = sendPicEntities[sendPicEntities.size - 1]
                        if (!TextUtils.isEmpty(picBean.picPath) && sendPicEntities.size < MAX_PIC_NUM) {
                            sendPicEntities.add(sendPicEntities.size, SendPicEntity("", "", R.drawable.lt_sendtopic_addimg))
                        }
                        formatPicNum()
                        adapter.notifyDataSetChanged()
                    },
                    { },
                )
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

    }

    override fun click(v: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }



    companion object {
        /**
         * Request codes passed to startActivityForResult: 0 for the camera and 1 for the gallery,
         * matched again in onActivityResult.
         */
        val TAKE_PICTURE: Int = 0
        var RESULT_LOAD_IMAGE: Int = 1
            private set
    }

    /**
     * 检验图片是否损坏
     * @param filePath
     * @return true 完整图片 false 损坏图片
     */
    fun checkIsImage(filePath: String): Boolean {
        // Decodes only the bounds; BitmapFactory sets outWidth and outHeight to -1 when the file
        // cannot be decoded, which is reported as not an image.
        val newOpts = BitmapFactory.Options()
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true
        //获取到这个图片的原始宽度和高度
        BitmapFactory.decodeFile(filePath, newOpts)
        val picWidth = newOpts.outWidth
        val picHeight = newOpts.outHeight
        if (picWidth == -1 || picHeight == -1) {
            return false
        }
        return true
    }

}
