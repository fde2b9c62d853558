/*
 * Lets the user edit their nickname, prefilling the field with the stored username and capping
 * input at 10 characters. Taps on the save button and the clear icon both arrive in click(). Save
 * validates the text, then hands the user id, old name and new text to the presenter. When the
 * presenter calls back modifyNickName, the new name is written to LoginUserInfoHelper and saved.
 * The activity then posts "showNewUserInfo" on RxBus, shows a toast, and closes through
 * exitSoftInput.
 */
package com.evdanix.duiabang.mainpage.mine.personInfo.head

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.duiabang.R
import com.facebook.drawee.view.SimpleDraweeView

import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity

import unnamed.RxBus
import unnamed.ToolbarNavigation
import unnamed.NickNameView
import unnamed.PersonInfoPresenter
import unnamed.ViewClickHelper

class NickNameActivity: BaseActivity(), NickNameView ,ToolbarNavigation{

    private val toolbarLazy = lazy { findViewById<View>(R.id.toolbar) as Toolbar }
    /**
     * Read once when the activity is created; it supplies the prefilled text and the old name sent
     * with each save.
     */
    var user: UserInfoEntity = LoginUserInfoHelper.getInstance().getUserInfo()
    /**
     * Passed to setResult in exitSoftInput, so both a successful save and the back path report 100
     * to the caller.
     */
    private val resultCode = 100
    override fun setLayoutRes()= R.layout.activity_nick_name

    override val toolbar: Toolbar get() = toolbarLazy.value

    override fun mContext(): Context = this

    override fun handleView() {
        val tv =  findViewById<IconFontTextView>(R.id.wodehuodong_back)
        tv?.setOnClickListener {
            this@NickNameActivity.finish()
        }
        val tvRightText = findViewById<IconFontTextView>(R.id.tvRightText)
        tvRightText.visibility = View.VISIBLE
        findViewById<TextView>(R.id.toolbarTitle).text = "修改昵称"
        initListener()
        // If the username is null, the field starts empty; otherwise the caret is placed after the
        // last character.
        user.username?.let {
            findViewById<EditText>(R.id.activity_mine_nickname_et).setText(it)
            findViewById<EditText>(R.id.activity_mine_nickname_et).setSelection(it.length)

        }
        findViewById<EditText>(R.id.activity_mine_nickname_et).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10)) // 最多输入10个字
    }

    /**
     * Only the two views registered in initListener reach this method, and each is matched by
     * comparing it with a fresh lookup.
     */
    override fun click(view: View) {
        if (view == findViewById<IconFontTextView>(R.id.tvRightText)) {
            setUserName()
        } else if (view == findViewById<SimpleDraweeView>(R.id.sdv_state)) {
            findViewById<EditText>(R.id.activity_mine_nickname_et).setText("")
            findViewById<EditText>(R.id.activity_mine_nickname_et).requestFocus()
        }
    }

    //点击保存后修改昵称 不能为空
    private fun setUserName(){
        val nickname = findViewById<EditText>(R.id.activity_mine_nickname_et).text.toString()
        // Whitespace-only input counts as empty, so "   " is rejected here.
        if (nickname.trim().equals("")) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show()
            return
        }
        // The length check uses the trimmed text, so " a " (length 1 after trim) is rejected.
        // Together with the 10-character filter, this gives the 2–10 range named in the toast.
        if (findViewById<EditText>(R.id.activity_mine_nickname_et).text.toString().trim().length < 2) {
            Toast.makeText(this, "昵称为2-10个字", Toast.LENGTH_SHORT).show()
            return
        }
        val oldName = user.getUsername()
        //执行修改昵称操作
        personInfoPresenterImpl.modifyNickName((LoginUserInfoHelper.getInstance().getUserInfo().id), oldName, findViewById<EditText>(R.id.activity_mine_nickname_et).text.toString(), this)

    }
    override fun business() {

    }
    override fun showLodding() {
    }
    override fun dismissLodding() {
    }
    override fun showNoDataPlaceholder(throwable: Throwable) {
    }
    override fun showNoNetPlaceholder(throwable: Throwable) {
    }
    override fun showWrongStatePlaceholder(throwable: Throwable) {
    }

    override fun modifyNickName(skulist: BaseModle<List<String>>) {
        // The saved name is read again from the field rather than from the response.
        LoginUserInfoHelper.getInstance().updateNickName(findViewById<EditText>(R.id.activity_mine_nickname_et).text.toString())
        LoginUserInfoHelper.getInstance().updateDB()
        RxBus.getDefault().post("showNewUserInfo")

        DuiaToastUtil.show(this,"修改成功！")
        exitSoftInput()
    }
    /**
     * The presenter is built on first use, which happens at the first valid save.
     */
    val personInfoPresenterImpl: PersonInfoPresenter by lazy {
        PersonInfoPresenter(
                context = this@NickNameActivity,
                nickNameView = this@NickNameActivity
        )
    }

    private fun initListener() {
        findViewById<IconFontTextView>(R.id.tvRightText)?.let {
            ViewClickHelper.clicks(it, this)
        }
        findViewById<SimpleDraweeView>(R.id.sdv_state)?.let {
            ViewClickHelper.clicks(it, this)
        }
    }

    /**
     * The back path also hides the keyboard and sets the result code through exitSoftInput.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitSoftInput()
    }

    /**
     * Uses the nickname field's window token to hide the keyboard, returns resultCode with the
     * launching intent, and then finishes the activity.
     */
    fun exitSoftInput(){
        val imm  = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.activity_mine_nickname_et).windowToken, 0) //隐藏键盘
        setResult(resultCode,intent)
        finish()
    }
}
