/*
 * Implements a change-password screen. handleView wires the toolbar and the tap targets, click
 * routes each tap, and checkPassWord runs a chain of local checks on three EditText fields before
 * it passes the user id and the old and new passwords to PersonInfoPresenter. Each failed check
 * shows one toast and returns, so only the first failing rule is reported. This activity is handed
 * to the presenter as its view. Of the PassWordView callbacks, only showSuccess acts: it shows a
 * toast, hides the keyboard and closes the screen.
 */
package com.evdanix.duiabang.mainpage.mine.personInfo.nickname

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.evdanix.duiabang.R
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.library.duia_utils.NetWorkUtils
import com.facebook.drawee.view.SimpleDraweeView

import duia.duiaapp.login.core.helper.LoginUserInfoHelper

import unnamed.ViewClickHelper
import unnamed.ToolbarNavigation
import unnamed.PersonInfoPresenter
import unnamed.PassWordView

/**
 * 修改密码
 */
class PassWordActivity : BaseActivity(), ToolbarNavigation, PassWordView {
    /**
     * The Toolbar.
     */
    override val toolbar: Toolbar by lazy {
        findViewById<View>(R.id.toolbar) as Toolbar
    }

    /**
     * Created lazily on first access, which here is the first submit that passes every check in
     * checkPassWord. This activity is passed as both the first and the third argument.
     */
    val personInfoPresenterImpl by lazy {
        PersonInfoPresenter(this, null, this, null, null)
    }

    /**
     * Listeners are registered first. Then the right-hand toolbar text is made visible, and that
     * view is the one that submits the form through click.
     */
    override fun handleView() {
        initListener()
        // The safe call skips the back handler if the layout has no such view.
        findViewById<IconFontTextView>(R.id.wodehuodong_back)?.setOnClickListener { finish() }
        findViewById<IconFontTextView>(R.id.tvRightText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.toolbarTitle).text = "修改密码"

    }

    /**
     * Names ToolbarNavigation explicitly, so this override runs that interface's default
     * implementation.
     */
    override fun enableHomeAsUp(up: () -> Unit) {
        super<ToolbarNavigation>.enableHomeAsUp(up)
    }

    /**
     * The tapped view is matched by identity against the same views registered in initListener.
     * Each clear icon empties its field, makes it focusable in touch mode and requests focus, so
     * the user can retype straight away.
     */
    override fun click(view: View) {
        when (view) {
            findViewById<IconFontTextView>(R.id.tvRightText) -> checkPassWord()
            findViewById<SimpleDraweeView>(R.id.sdv_state_old) -> {
                findViewById<EditText>(R.id.activity_mine_password_oldpass_tv).setText("")
                findViewById<EditText>(R.id.activity_mine_password_oldpass_tv).isFocusable = true
                findViewById<EditText>(R.id.activity_mine_password_oldpass_tv).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.activity_mine_password_oldpass_tv).requestFocus()
            }
            findViewById<SimpleDraweeView>(R.id.sdv_state_new) -> {
                findViewById<EditText>(R.id.activity_mine_password_newPass_et).setText("")
                findViewById<EditText>(R.id.activity_mine_password_newPass_et).isFocusable = true
                findViewById<EditText>(R.id.activity_mine_password_newPass_et).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.activity_mine_password_newPass_et).requestFocus()
            }
            findViewById<SimpleDraweeView>(R.id.sdv_state_confirm) -> {
                findViewById<EditText>(R.id.activity_mine_password_confirm_et).setText("")
                findViewById<EditText>(R.id.activity_mine_password_confirm_et).isFocusable = true
                findViewById<EditText>(R.id.activity_mine_password_confirm_et).isFocusableInTouchMode = true
                findViewById<EditText>(R.id.activity_mine_password_confirm_et).requestFocus()
            }
        }
    }


    /**
     * Nothing is loaded at start. Work begins only when the user submits.
     */
    override fun business() {}

    override fun setLayoutRes(): Int = R.layout.activity_pass_word

    /**
     * 注册点击事件
     */
    private fun initListener() {
        findViewById<IconFontTextView>(R.id.tvRightText)?.let { ViewClickHelper.clicks(it, this) }
        findViewById<SimpleDraweeView>(R.id.sdv_state_old)?.let { ViewClickHelper.clicks(it, this) }
        findViewById<SimpleDraweeView>(R.id.sdv_state_new)?.let { ViewClickHelper.clicks(it, this) }
        findViewById<SimpleDraweeView>(R.id.sdv_state_confirm)?.let { ViewClickHelper.clicks(it, this) }
    }


    /**
     * 验证输入
     */
    private fun checkPassWord() {
        // The network check runs first, so no field-validation message appears while offline.
        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
            val toast = Toast.makeText(this@PassWordActivity, getString(R.string.duia_base_no_net), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // TextUtils.isEmpty treats null and zero-length text alike. A field holding only spaces
        // passes here and is caught later by the length or space check.
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.activity_mine_password_oldpass_tv).text)
                || TextUtils.isEmpty(findViewById<EditText>(R.id.activity_mine_password_newPass_et).text)
                || TextUtils.isEmpty(findViewById<EditText>(R.id.activity_mine_password_confirm_et).text)) {
            val toast = Toast.makeText(this@PassWordActivity, getString(R.string.text_pw_must_not_null), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // Example: an old password of "abc12" has length 5, so this toast shows even if the other
        // fields are valid.
        if (findViewById<EditText>(R.id.activity_mine_password_oldpass_tv).text.length < 6 ||
                findViewById<EditText>(R.id.activity_mine_password_newPass_et).text.length < 6 ||
                findViewById<EditText>(R.id.activity_mine_password_confirm_et).text.length < 6) {
            val toast = Toast.makeText(this@PassWordActivity, getString(R.string.text_pw_must_greater_than_6), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // Example: old "abcdef" and new "abcdef" stop here, before the confirmation check runs.
        if (findViewById<EditText>(R.id.activity_mine_password_oldpass_tv).text.toString() == findViewById<EditText>(R.id.activity_mine_password_newPass_et).text.toString()) {
            val toast = Toast.makeText(this@PassWordActivity, getString(R.string.text_pw_new_old_fit), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // New and confirm must match exactly, including case.
        if (findViewById<EditText>(R.id.activity_mine_password_newPass_et).text.toString() != findViewById<EditText>(R.id.activity_mine_password_confirm_et).text.toString()) {
            val toast = Toast.makeText(this@PassWordActivity, getString(R.string.text_twice_pw_no_fit), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // The space rule runs last. So "abc def" typed identically into new and confirm is
        // rejected here, after it has passed every earlier check.
        if (findViewById<EditText>(R.id.activity_mine_password_oldpass_tv).text.toString().contains(" ") ||
                findViewById<EditText>(R.id.activity_mine_password_newPass_et).text.toString().contains(" ") ||
                findViewById<EditText>(R.id.activity_mine_password_confirm_et).text.toString().contains(" ")) {
            val toast = Toast.makeText(this@PassWordActivity, getString(R.string.pwd_kg), Toast.LENGTH_SHORT)
            toast.show()
            return
        }

        // Only the old and new strings are sent. The confirmation field serves only the match
        // check above.
        personInfoPresenterImpl.modifyPassWord(LoginUserInfoHelper.getInstance().getUserInfo().getId(), findViewById<EditText>(R.id.activity_mine_password_oldpass_tv).text.toString(),
                findViewById<EditText>(R.id.activity_mine_password_newPass_et).text.toString(), this)

    }

    /**
     * Hides the keyboard using the window token of the currently focused view, then closes the
     * activity.
     */
    private fun exitSoftInput() {
        val mInputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mInputMethodManager.hideSoftInputFromWindow(this@PassWordActivity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        finish()
    }

    /**
     * Left empty; the visible result of a submit is handled in showSuccess.
     */
    override fun modifyPassWord(skulist: BaseModle<String>) {

    }

    override fun mContext(): Context {
        return this
    }

    /**
     * Shows a fixed success message, then calls exitSoftInput to hide the keyboard and close the
     * screen.
     */
    override fun showSuccess(baseModule: BaseModle<String>?, throwable: Throwable) {
        val toast = Toast.makeText(this@PassWordActivity, "修改密码成功！", Toast.LENGTH_SHORT)
        toast.show()
        exitSoftInput()
        finish()
    }

    /**
     * This and the following callbacks are empty, so no loading or error UI is shown for a
     * request.
     */
    override fun showLodding() {

    }

    override fun showNoDataPlaceholder(throwable: Throwable) {

    }

    override fun dismissLodding() {

    }

    override fun showNoNetPlaceholder(throwable: Throwable) {

    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {

    }
}
