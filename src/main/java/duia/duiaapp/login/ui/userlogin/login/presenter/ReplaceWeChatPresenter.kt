/*
 * Presenter for the WeChat rebinding screen; it pairs the LoginView.IReplaceWx view with a new
 * ReplaceWechatModel from createModel and adds no logic.
 */
package duia.duiaapp.login.ui.userlogin.login.presenter

import com.evdanix.tool_core.base.basemvp.BasePresenter

import duia.duiaapp.login.ui.userlogin.login.model.ReplaceWechatModel
import duia.duiaapp.login.ui.userlogin.login.view.LoginView

class ReplaceWeChatPresenter(iReplaceWx: LoginView.IReplaceWx) : BasePresenter<ReplaceWechatModel,LoginView.IReplaceWx>(iReplaceWx){


    override fun createModel(): ReplaceWechatModel {
        return ReplaceWechatModel()
    }

}
