/*
 * Guide screen that offers three choices: register, skip to the main screen, or log in. handleView
 * sets the title from the current SKU and routes the three views' clicks to click, which
 * dispatches on view id. Register opens RegisterActivity with its options bundled under the
 * "scheme" extra. Skip starts MainActivity and finishes this screen. When a LoginSuccessEvent
 * reaches onLoginSuccess, it does the same as skip, so a login that begins here also ends on the
 * main screen.
 */
package com.evdanix.duiabang.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.evdanix.duiabang.R
import com.evdanix.duiabang.mainpage.MainActivity
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.util.SkuUtil
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity
import kotlinx.android.synthetic.main.activity_guide_register.*
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity
import unnamed.ViewClickHelper

/**
 * 注册页
 */
class GuideRegisterActivity : BaseActivity() {
    override fun setLayoutRes(): Int = R.layout.activity_guide_register

    override fun handleView() {
        // If the lookup for the current SKU id returns null or empty, the title falls back to the
        // static SKU_NAME.
        if (TextUtils.isEmpty(SkuUtil.getSkuNameBySkuId(SkuHelper.SKU_ID_CURRENT))) {
            findViewById<TextView>(R.id.tv_title).text = SkuHelper.SKU_NAME
        } else {
            findViewById<TextView>(R.id.tv_title).text = SkuUtil.getSkuNameBySkuId(SkuHelper.SKU_ID_CURRENT)
        }
        ViewClickHelper.clicks(tv_jump, this)
        ViewClickHelper.clicks(go_register, this)
        ViewClickHelper.clicks(tv_gologin, this)
    }

    override fun business() {
    }



    override fun click(view: View) {
        when (view.id) {
            // These ids come from the com.evdanix.duiba.jinrong R class, not from this module's R
            // used for the layout.
            com.evdanix.duiba.jinrong.R.id.go_register//注册

            -> {
                val intent = Intent(this, RegisterActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("sku", SkuHelper.SKU_ID_CURRENT)//当前skuid
                bundle.putString("scene", "other")
                bundle.putString("position", "r_ydyzc_otherregister")
                bundle.putString("task", "finish")
                intent.putExtra("scheme",bundle)
                startActivity(intent)
            }

            com.evdanix.duiba.jinrong.R.id.tv_jump//跳过
            -> {
               // finish removes the guide from the back stack, so pressing Back in MainActivity
               // does not return here.
               startActivity<MainActivity>()
                finish()
            }

            com.evdanix.duiba.jinrong.R.id.tv_gologin//去登陆

            -> {
                // This does not finish the activity; leaving this screen depends on
                // onLoginSuccess.
                UserHelper.startDuiaLoginActivity(this)
            }
        }
    }

    @Subscribe
    fun onLoginSuccess(event: LoginSuccessEvent){
        startActivity<MainActivity>()
        finish()
    }


}
