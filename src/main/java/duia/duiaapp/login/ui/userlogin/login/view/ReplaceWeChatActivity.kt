/*
 * Shows a screen where a phone number already bound to another account can be rebound to the
 * current WeChat account. initView reads the nicknames, phone, replaceStatus and userInfo from
 * intent extras and fills the two account rows. If replaceStatus is true, it goes straight to the
 * success state through clickReplace. Otherwise it waits in onClick, where choosing to rebind
 * returns result code 10 to the caller. Every way out of the screen (close icon, back key, the
 * success back button) saves userInfo through LoginUserInfoManage only after a successful rebind.
 * The presenter callbacks ReplaceSuccess and ReplaceError do nothing.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.utils.ToolUtils

import duia.duiaapp.login.R
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage
import duia.duiaapp.login.ui.userlogin.login.presenter.ReplaceWeChatPresenter

import unnamed.MvpView

open class ReplaceWeChatActivity : MvpActivity<ReplaceWeChatPresenter>(),
        LoginView.IReplaceWx {
    private var cl1: ConstraintLayout? = null
    var cl2: ConstraintLayout? = null
    private var btnReplace: AppCompatTextView? = null
    private var btnNotReplace: AppCompatTextView? = null
    private var tvHint: AppCompatTextView? = null
    private var tvReplaceTv1: AppCompatTextView? = null
    private var tvReplaceTv3: AppCompatTextView? = null
    private var tvReplaceTv2: AppCompatTextView? = null
    private var btnReplaceWxBack: AppCompatTextView? = null
    private var tvReplaceNowState: AppCompatTextView? = null
    private var tvReplaceWxTitle: AppCompatTextView? = null
    private var ivReplaceWxBack: AppCompatImageView? = null
    private var tvReplaceNowAccount: AppCompatTextView? = null
    private var tvReplaceOldAccount: AppCompatTextView? = null
    /**
     * Set only from the "replaceStatus" extra; it decides whether leaving the screen persists
     * userInfo.
     */
    var replaceStatus = false//检验是否换绑成功
    /**
     * Taken as-is from the "userInfo" serializable extra, so it is null when the caller did not
     * send one.
     */
    var userInfo: UserInfoEntity? = null

    var nowNickName: String? = ""
    var oldNickName: String? = ""
    var unionId: String? = ""
    var openId: String? = ""
    var phone: String? = ""
    /**
     * Handles the four views registered in initListener; any other id falls through and does
     * nothing.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id
        if(viewId == R.id.btn_replace_wx){//换绑
            // Result code 10 with no data intent; the caller reacts to this code.
            setResult(10)
            finish()
        }else if(viewId == R.id.iv_replace_wx_back){//关闭
            if (replaceStatus) {
                // Closing before a successful rebind leaves the stored user info unchanged.
                LoginUserInfoManage.getInstance().setUserInfo(this, userInfo)
            }
            finish()
        }else if(viewId == R.id.btn_no_replace_wx){//不换绑
            // Finishes without setResult, so the caller receives the default cancelled result.
            finish()
        }else if(viewId == R.id.btn_replace_wx_back){//换绑成功后返回账号绑定
            // Saves without checking replaceStatus, because this button is only made visible in
            // clickReplace.
            LoginUserInfoManage.getInstance().setUserInfo(this, userInfo)
            finish()
        }
    }

    override fun initDataBeforeView() {

    }

    override fun createPresenter(apl: MvpView): ReplaceWeChatPresenter {
        return ReplaceWeChatPresenter(this)
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_replace_wechat
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        cl1 = FBIA(R.id.cl_replace_wx) as ConstraintLayout?
        cl2 = FBIA(R.id.cl_replace_wx2) as ConstraintLayout?
        btnReplace = FBIA(R.id.btn_replace_wx) as AppCompatTextView?
        btnNotReplace = FBIA(R.id.btn_no_replace_wx) as AppCompatTextView?
        tvHint = FBIA(R.id.tv_replace_wx_account) as AppCompatTextView?
        tvReplaceTv1 = FBIA(R.id.tv_replace_tv1) as AppCompatTextView?
        tvReplaceTv3 = FBIA(R.id.tv_replace_tv3) as AppCompatTextView?
        tvReplaceTv2 = FBIA(R.id.tv_replace_tv2) as AppCompatTextView?
        btnReplaceWxBack = FBIA(R.id.btn_replace_wx_back) as AppCompatTextView?
        tvReplaceNowState = FBIA(R.id.tv_replace_now_state) as AppCompatTextView?
        tvReplaceWxTitle = FBIA(R.id.tv_replace_wx_title) as AppCompatTextView?
        ivReplaceWxBack = FBIA(R.id.iv_replace_wx_back) as AppCompatImageView?
        tvReplaceNowAccount = FBIA(R.id.tv_replace_now_account) as AppCompatTextView?
        tvReplaceOldAccount = FBIA(R.id.tv_replace_old_account) as AppCompatTextView?
    }

    override fun onBackPressed() {
        // The base call finishes the activity, and the save below still runs afterwards.
        super.onBackPressed()
        if (replaceStatus) {
            LoginUserInfoManage.getInstance().setUserInfo(this, userInfo)
        }
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // Any missing string extra gives null and a missing boolean gives false, which shows the
        // not-yet-rebound state.
        oldNickName = intent.getStringExtra("nickName")
        phone = intent.getStringExtra("phone")
        replaceStatus = intent.getBooleanExtra("replaceStatus", false)
        nowNickName = intent.getStringExtra("nowNickName")
        userInfo = intent.getSerializableExtra("userInfo") as UserInfoEntity?
        tvReplaceNowAccount?.text = nowNickName
        tvReplaceOldAccount?.text = oldNickName
        // The success layout is entered while views are still being set up, not after a user tap.
        if (replaceStatus) {//换绑成功之后点击手动进来
            clickReplace()
        } else {
            tvHint?.text = "你的手机号 $phone 已被下方账号绑定"
        }
    }

    override fun initDataAfterView() {

    }

    override fun ReplaceSuccess() {

    }

    override fun ReplaceError() {

    }

    override fun initListener() {
        BindingClickHelper.setOnClickListener(btnNotReplace,this)
        BindingClickHelper.setOnClickListener(btnReplace,this)
        BindingClickHelper.setOnClickListener(btnReplaceWxBack,this)
        BindingClickHelper.setOnClickListener(ivReplaceWxBack,this)
    }

    //换绑判断
    private fun clickReplace() {
        // If cl1 sits above cl2 (for example cl1.y 400, cl2.y 100) the margin is 300 and cl2
        // slides up 300px. If the result is zero or negative, for example when the layout has not
        // been measured yet, a fixed 174dp shift is used instead.
        val margin = cl1!!.y - cl2!!.y
        // The slide takes 200ms, faster than the 500ms fades below, so cl2 is in place before the
        // old content has faded out.
        ObjectAnimator.ofFloat(cl2, "translationY", 0f, -if (margin > 0) margin else ToolUtils.dip2px(174f).toFloat()).setDuration(200).start()
        alphaAnim(cl1, 1F, 0F)
        alphaAnim(tvReplaceTv1, 1F, 0F)
        alphaAnim(tvReplaceTv3, 1F, 0F)
        alphaAnim(btnReplace, 1F, 0F)
        alphaAnim(btnNotReplace, 1F, 0F)
        // Made visible before its fade-in starts; otherwise the alpha animation would run on a
        // view that cannot be seen.
        btnReplaceWxBack?.visibility = View.VISIBLE
        alphaAnim(btnReplaceWxBack, 0F, 1F)
        tvHint?.text = "你的手机号 $phone 已成功绑定至当前微信号"
        tvReplaceTv2?.text = "换绑成功后自动解除之前账号绑定关系"
        tvReplaceWxTitle?.text = "换绑成功"
        tvReplaceNowState?.text = "当前微信"
        tvReplaceNowState?.background = resources.getDrawable(R.drawable.shape_green_line)
        tvReplaceNowState?.setTextColor(resources.getColor(R.color.cl_47c88a))

    }

    /**
     * Animates alpha from a to b over 500ms on the given view, with no listener attached.
     */
    private fun alphaAnim(v: View?, a: Float, b: Float) {
        ObjectAnimator.ofFloat(v, "alpha", a, b).setDuration(500).start()
    }

}
