/*
 * Shows one advertisement image full screen and opens a mini program when the confirm button is
 * tapped. Callers start it through Launcher, which packs image, original id, path and title into
 * extras; the lazy fields read them back on first use. The handleView method wires the buttons and
 * title, and business turns imgUrl into a loadable address before handing it to bv_img with a
 * logging callback.
 */
package com.evdanix.duiabang.mainpage

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.evdanix.bang.utils.WXLaunchMini
import com.evdanix.duiabang.R
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import kotlinx.android.synthetic.main.activity_bigimage.*
import com.blankj.utilcode.util.ToastUtils

class BigImageViewActivity : BaseActivity() {

    /**
     * Lazy, so the extra is read from the intent only on first access, after the activity has its
     * intent.
     */
    val imgUrl by lazy { intent.getStringExtra("imgUrl") }//广告大图
    val orginId by lazy { intent.getStringExtra("orginId") }//广告跳转原始id
    val wxpath by lazy { intent.getStringExtra("path") }//广告跳转 wxpath
    val titleText by lazy { intent.getStringExtra("title") }//标题

    companion object Launcher {
        /**
         * When no title is passed, "广告" is stored as the title extra.
         */
        fun startBigImageViewActivity(context: Context, imgUrl: String, orginId: String, path: String, title: String? = "广告") {
            val intent = Intent(context, BigImageViewActivity::class.java)
            intent.putExtra("imgUrl", imgUrl)
            intent.putExtra("orginId", orginId)
            intent.putExtra("path", path)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun setLayoutRes(): Int = R.layout.activity_bigimage

    override fun handleView() {
        tv_confirm.setOnClickListener {
            //点击小程序跳转
            WXLaunchMini.launchMiniProgram(this, orginId, wxpath)
        }
        findViewById<View>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_center_title).text = titleText
    }

    override fun business() {
        // Local copy so the extracted address can replace the raw extra without touching the lazy
        // field.
        var imgUrl = imgUrl

        //处理长里面的 tu 连接，将字段辨派出来
        if(!imgUrl.startsWith("http")) {
            // A value not starting with "http" is treated as an HTML fragment; the end quote is
            // searched for only after the 5-character src=" marker.
            var indexTuStart = imgUrl.indexOf("src=\"")
            val indexTuEnd = imgUrl.indexOf("\" title=", indexTuStart + 5)
            // Either marker missing means no address can be cut out, so a toast is shown and no
            // image is loaded.
            if (indexTuStart == -1 || indexTuEnd == -1) {
                ToastUtils.showShort("图片链接地址数据异常")
                return
            }
            indexTuStart = if (indexTuStart == -1 || indexTuEnd == -1) indexTuStart else indexTuStart + 5
            // For <img src="x.jpg" title="t">, the start is 5+5=10 and the end is 15, giving
            // "x.jpg".
            imgUrl = imgUrl.substring(indexTuStart, indexTuEnd)
        }

        //大图替换
        bv_img.setNetUrl(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(imgUrl), BigViewLogListener())
    }

    override fun click(view: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
