/*
 * Shows one contact card in a chat list: an info message, a phone number, a chat account id and a
 * QR image, with buttons to dial, copy the id and switch to another app, or save the QR image.
 * render stores the WeChatInfoBean and resets the cached bitmap, and the three click subscriptions
 * created once in init read those fields later. Before any render, dial and copy do nothing and
 * save can only ask for permission. The QR URL is loaded twice: once into the ImageView for
 * display, and once as a Bitmap kept in qrBitmap for saving.
 */
package com.example.duia_customerService.holders

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.duia_customerService.R
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Options
import com.example.duia_customerService.model.WeChatInfoBean
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

class WeChatHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {





    //咨询话术
    private val infoText:TextView
    //电话号码
    private val phoneText:TextView
    //微信号
    private val chatText:TextView
    //拨打电话
    private val dialButton:TextView
    //复制微信
    private val copyButton:TextView
    //保存二维码
    private val saveButton:TextView
    //二维码
    private val qrImage:ImageView

    /**
     * Filled asynchronously by the bitmap target in render and reset to null on each rebind there;
     * save is skipped while it is null.
     */
    private var qrBitmap: Bitmap?=null
    /**
     * The views are looked up once per holder, and the click streams subscribed here read fields
     * that render sets later.
     */
    init {
        infoText=itemView.findViewById(R.id.tv1)
        phoneText=itemView.findViewById(R.id.tv2)
        dialButton=itemView.findViewById(R.id.tv3)
        chatText=itemView.findViewById(R.id.tv4)
        copyButton=itemView.findViewById(R.id.tv5)
        saveButton=itemView.findViewById(R.id.tv7)
        qrImage=itemView.findViewById(R.id.image)

        //拨打电话
        RxView.clicks(dialButton).throttleFirst(2100,TimeUnit.MILLISECONDS).subscribe(object :Consumer<Any>{
            override fun accept(t: Any) {
                weChatInfoBean?.run {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    val call = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:" + weChatInfoBean!!.salesPhone)
                    call.data = data
                    itemView.context.startActivity(call);
                }
            }

        })
        // throttleFirst passes the first tap and drops every further tap within 2100 ms, so a
        // double tap copies and switches apps once.
        RxView.clicks(copyButton).throttleFirst(2100,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object :Consumer<Any>{
            override fun accept(t: Any) {
                weChatInfoBean?.run {
                    // copyWeixin runs right away while just() is built, so the clipboard write and
                    // the toast happen at once. Only go2Weixin waits the 1 s, and bindToLifecycle
                    // drops it if the activity ends first. The context must be an
                    // RxAppCompatActivity, and salesChat must be non-null.
                    Observable.just(copyWeixin(salesChat!!)).delay(1000,TimeUnit.MILLISECONDS)
                            .compose((itemView.context as RxAppCompatActivity).bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object :Consumer<Boolean>{
                                override fun accept(t: Boolean) {
                                    go2Weixin()
                                }

                            })
                }
            }

        })
        RxView.clicks(saveButton).throttleFirst(2100,TimeUnit.MILLISECONDS).subscribe(object :Consumer<Any>{
            override fun accept(t: Any) {
                // Without write permission the tap only requests it, with request code 1, and
                // saves nothing; the user must tap again after granting.
                val writePermission= ContextCompat.checkSelfPermission(itemView.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (writePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(itemView.context as Activity, PERMISSIONS, 1)
                }else{
                    weChatInfoBean?.run {
                        // If the bitmap load started in render has not finished yet, the tap saves
                        // nothing.
                        if(qrBitmap!=null){
                            saveImageToGallery(itemView.context,qrBitmap!!)
                        }
                    }
                }
            }
        })
    }
    /**
     * Set by render and read by all three click handlers in init.
     */
    private var weChatInfoBean: WeChatInfoBean?=null
    var PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Compared by identity in render, so a recycled holder that gets the same ChatInfo again skips
     * the whole rebind.
     */
    private var boundChatInfo: ChatInfo<Any>?=null
    /**
     * Binds while runFirst is true or when this holder last showed another ChatInfo, then clears
     * runFirst. dada must be a non-null list whose first item is an Options.
     */
    fun render(chatInfo: ChatInfo<Any>, weChatInfoBean: WeChatInfoBean?){
        if (chatInfo.runFirst || boundChatInfo !== chatInfo){
            boundChatInfo=chatInfo
            qrBitmap=null
            // Only the first element is read; it is cast to Options, so any other type there
            // throws.
            var list=chatInfo.dada!!as List<*>
            this.weChatInfoBean=weChatInfoBean
            infoText.run {
                text=(list[0] as Options).option.salerInfoMsg
            }
            phoneText.run {
                text=weChatInfoBean?.salesPhone
            }
            chatText.run {
                text=weChatInfoBean?.salesChat
            }
            Glide.with(itemView.context).load(weChatInfoBean?.salesQRCode).centerCrop().into(qrImage)
            // This second load fetches the same URL only to keep a Bitmap for saveImageToGallery.
            Glide.with(itemView.context).asBitmap().load(weChatInfoBean?.salesQRCode).into(object :SimpleTarget<Bitmap>(){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    qrBitmap=resource
                }

            })

            // After this, later binds of the same ChatInfo to this holder are skipped until
            // another ChatInfo is bound.
            chatInfo.runFirst=false
        }
    }

    /**
     * 复制微信号
     *
     * @param weixin 微信号
     */
    private fun copyWeixin(weixin: String): Boolean {
        val cmb = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("", weixin))
        ToastUtils.showShort("微信号已复制到剪贴板,即将跳转到微信", *arrayOfNulls(0))
        // The value is always true; it only gives the Observable in the copy click an item to
        // emit.
        return true
    }

    /**跳转到微信主界面
     *
     */
    private fun go2Weixin(){
        val intent = Intent(Intent.ACTION_MAIN)
        // Targets a fixed package and activity class, and sends it as a launcher MAIN intent in a
        // new task, which a non-activity context also needs.
        val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.component = cmp
        itemView.context.startActivity(intent)

    }


    /**
     * 保存图片到相册
     *
     * @param context
     * @param bmp
     */
    private fun saveImageToGallery(context: Context, bmp: Bitmap) {
        var storePath: String?=null
        // If external storage is not mounted, a fixed path is used as the base directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED, ignoreCase = true)) {
            val sdCardDir = Environment.getExternalStorageDirectory()
            storePath =sdCardDir.absolutePath
        } else {
            storePath="/mnt/sdcard"
        }
        val appDir = File("$storePath/ZoomImage/")
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        // The file is named from the current time in milliseconds plus ".png".
        val fileName = System.currentTimeMillis().toString() + ".png"
        val file = File(appDir, fileName)
        try {
            if (!file.exists())
                file.createNewFile()
            val fos = FileOutputStream(file)
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        val uri = Uri.fromFile(file)
        // Asks the media scanner to index the new file so that it shows up in the gallery.
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        Toast.makeText(context, "已保存到本地相册", Toast.LENGTH_LONG).show()
    }
}
