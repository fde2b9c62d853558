/*
 * Shows an update notice passed in by the caller and lets the user start an APK download from it.
 * onCreate reads the serialized bean from the intent, and initView fills the text and wires both
 * buttons to onClick. Leaving by the back icon or the system back key posts the same sticky
 * OnlineEvent(true) before closing. download records a per-version preference flag, then starts
 * DownLoadService only if it is not already running; otherwise it shows a "please wait" message.
 */
package com.evdanix.onlineconfig.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ServiceUtils
import com.evdanix.onlineconfig.R
import com.evdanix.onlineconfig.api.OnlineAppInfo
import com.evdanix.onlineconfig.bean.OnlineEvent
import com.evdanix.onlineconfig.bean.OnlineInternalBean
import com.evdanix.onlineconfig.service.DownLoadService
import com.evdanix.tool_core.helper.SingleToastHelper
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.greenrobot.eventbus.EventBus

class OnlineInternalInfoActivity : RxAppCompatActivity(), View.OnClickListener {

    /**
     * Null when the "internalBean" extra is missing or of another type; initView then shows empty
     * text, and download sends a null URL.
     */
    var internalInfoBean: OnlineInternalBean.InternalInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_online_internal_info)
        // The safe cast yields null instead of throwing on a missing or mismatched extra.
        internalInfoBean = intent.getSerializableExtra("internalBean") as? OnlineInternalBean.InternalInfoBean
        initView()
    }

    private fun initView() {
        // "@" in the content marks a line break, so "a@b" is shown as two lines.
        val content = internalInfoBean?.content?.replace("@", "\n")
        findViewById<TextView>(R.id.online_internal_content).text = content
        findViewById<ImageView>(R.id.online_internal_back).setOnClickListener(this)
        findViewById<TextView>(R.id.online_internal_download).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.online_internal_back) {
            // Sticky, so a subscriber that registers after this activity closes still receives the
            // event.
            EventBus.getDefault().postSticky(OnlineEvent(true))
            finish()
        } else if (v.id == R.id.online_internal_download) {
            download()
        }
    }

    override fun onBackPressed() {
        EventBus.getDefault().postSticky(OnlineEvent(true))
        super.onBackPressed()
    }

    private fun download() {
        // The key ends with the version name, so the flag is kept per app version; it is written
        // before the running check, so repeated taps also set it.
        SPUtils.getInstance("local-config").put("is_internal_will_overdue_show" + AppUtils.getAppVersionName(), true)
        // Starts at most one download: while the service runs, later taps only show the message
        // below.
        if (!ServiceUtils.isServiceRunning(DownLoadService::class.java)) {
            val intent = Intent(this, DownLoadService::class.java)
            intent.putExtra("apkurl", internalInfoBean?.downloadUrl)
            // From API 26 the service must be started as a foreground service, and it then has to
            // call startForeground itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent)
            } else {
                startService(intent)
            }
            return
        }
        // appType 1 uses the shared centered toast helper; any other value uses a plain Toast with
        // the same text.
        if (OnlineAppInfo.appType == 1) {
            SingleToastHelper.showCenterMessage("下载中 请稍候")
        } else {
            Toast.makeText(this, "下载中 请稍候", Toast.LENGTH_SHORT).show()
        }
    }
}
