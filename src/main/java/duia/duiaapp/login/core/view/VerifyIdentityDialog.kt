/*
 * Shows a dialog that cannot be cancelled and asks the signed-in user to re-enter their password
 * for the stored mobile number. onCreate inflates the layout, then initView binds the views and
 * initListener wires the button. Each tap either sends the password through passWordLogin or, once
 * five attempts have failed, hands control to CaptchaValidateHelper with a CaptchaStateListener
 * that holds this dialog. A successful request dismisses the dialog, and every failed one
 * increments the shared mWrongCount.
 */
package duia.duiaapp.login.core.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.evdanix.tool_core.helper.AppHelper
import com.evdanix.tool_core.helper.SingleToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.ToolUtils

import duia.duiaapp.login.R
import duia.duiaapp.login.api.RestClassApi
import duia.duiaapp.login.core.constant.Constants
import duia.duiaapp.login.core.helper.CaptchaValidateHelper
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity

class VerifyIdentityDialog(context:Activity) : Dialog(context) {

    /**
     * Null until initView runs inside onCreate, so every use goes through a safe call.
     */
    private var mInput: AppCompatEditText? = null
    private var mButton:AppCompatButton? = null
    var mActivity: Activity? = context
    /**
     * Failed attempts since onCreate; initView resets it to 0, and at 5 or more the button
     * switches to the captcha path.
     */
    internal var mWrongCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_verify_identity)
        // With both cancel paths off, the only dismiss in this file is the success callback in
        // verifyIdentity.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // setContentView has already attached the window, so the non-null assertion holds at this
        // point.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        initView()
        initListener()
    }

    fun initView(){
        mWrongCount = 0
        mInput = findViewById<AppCompatEditText>(R.id.login_dialog_verify_identity_input)
        mButton = findViewById<AppCompatButton>(R.id.login_dialog_verify_identity_btn)
        val mAccountTx = findViewById<AppCompatTextView>(R.id.login_dialog_verify_identity_account)
        mAccountTx?.apply {
            this.text  = "验证账号："+ToolUtils.formatMobile(LoginUserInfoHelper.getInstance().userMobile)
        }
    }

    fun initListener(){
        mButton?.run {
            setOnClickListener {
                //连续失败5次后需先通过验证码校验
                if (mWrongCount>=5){
                    if (ToolUtils.hasNetWorkConection()){
                        // The listener gets this dialog, not the button, because the lambda runs
                        // inside run on mButton.
                        CaptchaValidateHelper.getInstance().captchaValidate(mActivity,CaptchaStateListener(this@VerifyIdentityDialog))
                    }else{
                        SingleToastHelper.showCenterMessage("请检查网络状态")
                    }
                }else{
                    verifyIdentity()
                }
            }
        }
    }

    internal fun verifyIdentity(){
        // Length is checked before trimming: 20 characters pass, 21 fail even if some of them are
        // trailing spaces.
        if(mInput?.text.toString().length>20){
            SingleToastHelper.showCenterMessage("请输入小于20位的密码")
            return
        }
        ServiceGenerator.getService(RestClassApi::class.java).passWordLogin(LoginUserInfoHelper.getInstance().userMobile,mInput?.text.toString().trim(),Constants.getAPPTYPE(),ToolUtils.getUniqueID(AppHelper.context()),2)
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(entity: UserInfoEntity) {
                        // The returned entity is ignored; success only closes the dialog.
                        dismiss()
                    }
                    override fun onError(e:Throwable) {
                        super.onError(e)
                        SingleToastHelper.showCenterMessage("验证失败")
                        // Transport errors and server-side rejections both raise the count, so
                        // repeated network failures also lead to the captcha.
                        mWrongCount++
                    }
                    override fun onException(model: BaseModel<UserInfoEntity>) {
                        super.onException(model)
                        SingleToastHelper.showCenterMessage("密码错误")
                        mWrongCount++
                    }
                })
    }
}
