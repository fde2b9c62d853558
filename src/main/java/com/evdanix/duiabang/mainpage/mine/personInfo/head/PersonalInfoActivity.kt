/*
 * Shows the logged-in user's profile (masked phone, nickname, birthday, sex, area, avatar) and
 * lets the user edit it or open account deletion. Values come from the `UserInfoEntity` held in
 * `user`, which `initView` copies into the rows. Birthday, sex and area are edited in pickers:
 * each selection updates the row text and `user`, and sends a one-key map to
 * `PersonInfoPresenter.modifyUserInfo`; on success the `modifyUserInfo` callback writes `user` to
 * the local database. Nickname and avatar are edited in other activities, and `onActivityResult`
 * re-reads the user when they return. A `LogoffBean` event runs the logout cleanup and closes the
 * screen.
 */
package com.evdanix.duiabang.mainpage.mine.personInfo.head

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.bigkoo.pickerview.OptionsPickerView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.listener.CustomListener
import com.evdanix.bang.entity.bean.OutLoginSuccessBean
import com.evdanix.bang.utils.AppUtils
import com.evdanix.duiabang.R
import com.evdanix.bang.app.BangApplication
import com.evdanix.duiabang.bean.HideScore
import com.evdanix.duiabang.bean.JsonBean
import com.evdanix.duiabang.bean.LogoffBean
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.eventbus.OutLoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.everydayprise.EverydayPriseManager
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.xiaoneng.MeiqiaHelper
import com.evdanix.xiaoneng.XiaoNengManager
import com.facebook.drawee.view.SimpleDraweeView
import duia.duiaapp.login.core.helper.LoginIntentHelper
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.ui.logout.LogoutActivity
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import unnamed.OnNoLinkOptionsSelectedListener
import unnamed.PickerViews
import unnamed.TimePickerListener
import unnamed.CommonUtils2
import unnamed.ViewClickHelper
import unnamed.ToolbarNavigation
import unnamed.RxBus
import unnamed.PersonInfoPresenter
import unnamed.UserInfoView

class PersonalInfoActivity : BaseActivity(), ToolbarNavigation, UserInfoView {
    /**
     * Request codes for the nickname and avatar screens; `onActivityResult` tells the two results
     * apart only by these values, so they must stay different.
     */
    companion object {
        // 编辑昵称请求码
         var UPDATE_NICK_NAME = 100

        // 查看/修改头像的请求码
        var PREVIEW_HEAD_PICTURE = 200
    }

    // 是否加载过数据
    private var isLoaded = false
    // 生日选择器
    private var timePicker: TimePickerView? = null
    // 性别选择器
    private var sexPicker: OptionsPickerView<*>? = null
    // 地区选择器
    private var areaPicker: OptionsPickerView<Any>? = null

    /**
     * Resolved on first access, so the content view must already be set before the `toolbar`
     * property is read.
     */
    private val _toolbar by lazy { findViewById<View>(R.id.toolbar) as Toolbar }

    /**
     * Three parallel lists filled by `PickerViews.initJsonData`. `options2Items[i]` holds the
     * second-level names under `options1Items[i]`, and `options3Items[i][j]` holds the third-level
     * names under that pair; the area picker indexes them in exactly this way.
     */
    private val options1Items = ArrayList<JsonBean>()
    private val options2Items = ArrayList<ArrayList<String>>()
    private val options3Items = ArrayList<ArrayList<ArrayList<String>>>()
    // 用户信息
    var user: UserInfoEntity = LoginUserInfoHelper.getInstance().userInfo
   //注入用户个人中心presenter
    val personInfoPresenterImpl by lazy { PersonInfoPresenter(this,null,null,null,this) }

    override fun mContext(): Context {
        return this
    }

    /**
     * Success callback for every profile edit. It writes the whole in-memory `user` to the local
     * database, and the pickers have already set the new value on it. The response body is not
     * read.
     */
    override fun modifyUserInfo(skulist: BaseModle<String>){
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user)
        // 跟新本地内存用户数据
        DuiaToastUtil.show(this, "修改成功！")
    }

    /**
     * Failure only shows a toast; the row text and `user` keep the value the picker set before the
     * request.
     */
    override fun showWrongStatePlaceholder(throwable: Throwable) {
        DuiaToastUtil.show(this, "修改失败！")
    }

    /**
     * The loading and placeholder callbacks are empty, so profile updates show no spinner and no
     * placeholder screen.
     */
    override fun dismissLodding() {
    }

    override fun showLodding() {
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
    }

    /**
     * 初始化监听器
     *
     */
    private fun intLister() {
        // 生日
        var rl7 = findViewById<View>(R.id.activity_mine_persionInfo_birthday_rl) as RelativeLayout?
        if (rl7 != null) {
            // Every row is registered with this activity as its click handler, and `click()` tells
            // the rows apart by comparing view identity.
            ViewClickHelper.clicks(rl7, this)
        }
        // 昵称
        var rl2 = findViewById<View>(R.id.activity_mine_persionInfo_name_rl) as RelativeLayout?
        if (rl2 != null) {
            ViewClickHelper.clicks(rl2, this)
        }
        //性别
        var rl4 = findViewById<View>(R.id.activity_mine_persionInfo_sex_rl) as RelativeLayout?
        if (rl4 != null) {
            ViewClickHelper.clicks(rl4, this)
        }
        //所在地区
        var rl5 = findViewById<View>(R.id.activity_mine_persionInfo_area_rl) as RelativeLayout?
        if (rl5 != null) {
            ViewClickHelper.clicks(rl5, this)
        }

        //头像
        var rl3 = findViewById<View>(R.id.activity_mine_persionInfo_head_rl) as RelativeLayout?
        if (rl3 != null) {
            ViewClickHelper.clicks(rl3, this)
        }

        //注销
        var rl6 = findViewById<View>(R.id.activity_mine_persionInfo_logoff_rl) as RelativeLayout?
        if (rl6 != null) {
            ViewClickHelper.clicks(rl6, this)
        }

    }



    /**
     * The network check runs first, so with no connection no row opens anything, including the
     * logoff row and the editing screens.
     */
    override fun click(view: View) {
        if (!NetWorkUtils.hasNetWorkConection(applicationContext)) {
            val text = getResources().getString(R.string.duia_base_no_net)
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
            return
        }
        val rl_birthday = findViewById<View>(R.id.activity_mine_persionInfo_birthday_rl) as RelativeLayout?
        val rl_name = findViewById<View>(R.id.activity_mine_persionInfo_name_rl) as RelativeLayout?
        val rl_sex = findViewById<View>(R.id.activity_mine_persionInfo_sex_rl) as RelativeLayout?
        val rl_area = findViewById<View>(R.id.activity_mine_persionInfo_area_rl) as RelativeLayout?
        val rl_head = findViewById<View>(R.id.activity_mine_persionInfo_head_rl) as RelativeLayout?
        val rl_logoff = findViewById<View>(R.id.activity_mine_persionInfo_logoff_rl) as RelativeLayout?

        if (view === rl_birthday) {
            if (timePicker != null) {
                timePicker!!.show(findViewById(R.id.activity_mine_persionInfo_birthday_tv))
            }
            // Called after `show()` so the picker starts on the birthday currently shown; when
            // that text is empty the picker keeps its own default date.
            recoverTime()
        } else if (view === rl_name) {
            val intent = Intent(this, NickNameActivity::class.java)
            startActivityForResult(intent, UPDATE_NICK_NAME)
        } else if (view === rl_sex) {
            if (sexPicker != null) {
                sexPicker!!.show()
            }
            // The index must match the list order in `initNoLinkOptionsPicker`: only the exact
            // text "男" selects 0, and anything else, including an empty row, selects 1.
            if ((findViewById<View>(R.id.activity_mine_persionInfo_sex_tv) as TextView).getText() == "男") {
                if (sexPicker != null) {
                    sexPicker!!.setSelectOptions(0)
                }
            } else {
                if (sexPicker != null) {
                    sexPicker!!.setSelectOptions(1)
                }
            }
        } else if (view === rl_area) {
            showAreaPickerView()
        } else if (view === rl_head) {
            showHead()
        }else if( view === rl_logoff){
            // Passes the user id and phone number to the logout screen. This activity reacts only
            // when a `LogoffBean` event reaches `receiveLogOffMessage`.
            val i:Intent = Intent(this@PersonalInfoActivity,LogoutActivity::class.java)
            i.putExtra("userId",LoginUserInfoHelper.getInstance().userId)
            i.putExtra("myphone",LoginUserInfoHelper.getInstance().userInfo.mobile)
            startActivity(i)
        }
    }

    /**
     * Opened for a result, so `onActivityResult` reloads the avatar when this screen closes.
     */
    private fun showHead() {
        val intent = Intent(this, ShowAndEditPersonHeadActivity::class.java)
        startActivityForResult(intent, PREVIEW_HEAD_PICTURE)
    }

    override fun setLayoutRes(): Int {
        return R.layout.activity_personal_info
    }

    override val toolbar: androidx.appcompat.widget.Toolbar get() {
        return _toolbar
    }

    override fun handleView() {
        intLister()
        initView()
    }

    /**
     * Parses the area data on a background thread through anko's `doAsync`. Success sets
     * `isLoaded`, which gates `showAreaPickerView`. The error toast is posted to the UI thread and
     * is shown only when the exception has a message.
     */
    override fun business() {
        doAsync {
            PickerViews.initJsonData(this@PersonalInfoActivity, options1Items, options2Items, options3Items, object : JsonLoadCallback {
                override fun onCompleted() {
                    isLoaded = true
                }

                override fun onError(e: Throwable) {
                    if (null != e.message) {
                        runOnUiThread { Toast.makeText(this@PersonalInfoActivity, e.message!!, Toast.LENGTH_SHORT).show() }
                    }
                }
            })

        }
    }

    /**
     * Builds both pickers, then fills each row only when the matching `user` field is non-null, so
     * null fields leave the layout's default text. The phone number is shown masked with `*`, and
     * line breaks are stripped from the address.
     */
    private fun initView() {
        val tv = findViewById<View>(R.id.wodehuodong_back) as IconFontTextView?
        if (tv != null) {
            tv.setOnClickListener { finish() }
        }
        (findViewById<View>(R.id.toolbarTitle) as TextView).setText("个人资料")
        //初始化控件状态
        initTimePicker()
        initNoLinkOptionsPicker()
        if (user.mobile != null) {
            (findViewById<View>(R.id.activity_mine_persionInfo_count_tv) as TextView).setText(AppUtils.getMaskSelf(user.mobile, "*", 3, 7))
        }
        if (user.username !== null) {
            (findViewById<View>(R.id.activity_mine_persionInfo_name_tv) as TextView).setText(user.username)
        }
        if (user.birthday != null) {
            (findViewById<View>(R.id.activity_mine_persionInfo_birthday_tv) as TextView).setText(user.birthday)
        }
        if (user.sex != null) {
            (findViewById<View>(R.id.activity_mine_persionInfo_sex_tv) as TextView).setText(user.sex)
        }
        if (user.userAddress != null) {
            (findViewById<View>(R.id.activity_mine_persionInfo_area_tv) as TextView).setText(deleteLineBreak(user.userAddress))
        }
        // 设置用户头像
        setUserHeadPic()

    }
    /**
     * Runs on the main thread and only when `isLogOff` is true. After `loginOut` succeeds it
     * clears the stored id, password and VIP flag, logs out the chat services, posts logout events
     * on both EventBus and RxBus, clears the login bundle, and starts clearing `rxCache`. The
     * activity finishes right away without waiting; the cache-clear callbacks also call
     * `finish()`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveLogOffMessage(pair: LogoffBean) {
        if (pair.isLogOff) {
            VideoTransferHelper.getInstance().quitLogin();
            LoginUserInfoManage.getInstance().loginOut( object:LoginUserInfoManage.LoginOutOnSuccess {
                override fun outSuccess() {
                    UserHelper.setUSERID(0);
                    UserHelper.setPASSWORD("");
                    UserHelper.setUSER_IS_SKUVIP(false);
                    XiaoNengManager.getInstance().logout(applicationContext);
                    EventBus.getDefault().post(HideScore(""));
                    EventBus.getDefault().post(OutLoginSuccessEvent());
                    RxBus.getDefault().post(OutLoginSuccessBean("退出登录成功"));
                    RxBus.getDefault().post("退出登录成功");
                    LoginIntentHelper.getInstance().getBundle()?.clear();
                    MeiqiaHelper.logout(applicationContext);
                    EverydayPriseManager().onOutLoginSuccess(applicationContext);
                    //清除全局缓存
                    BangApplication.rxCache.clear()
                            .observeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doAfterTerminate (Action {
                                finish()
                            })
                            .subscribe(Consumer<Boolean> {
                                finish()
                            }, IgnoreErrorConsumer)
                    finish()
                }

            })
        }
    }
    /**
     * Swallows any error from clearing the cache, so the subscription has an error handler and the
     * error is not passed to RxJava's global handler.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
        }
    }
    /**
     * Reloads the user from `LoginUserInfoHelper` on every result, whatever `resultCode` is, so
     * the in-memory entity is replaced by the stored one. Only the row for the returning screen is
     * refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        user = LoginUserInfoHelper.getInstance().userInfo
        if (requestCode === UPDATE_NICK_NAME) {
            if (user.username !== null) {
                (findViewById<View>(R.id.activity_mine_persionInfo_name_tv) as TextView).setText(user.username);
            }
        } else if (requestCode === PREVIEW_HEAD_PICTURE) {
            setUserHeadPic()
        }
    }
    // 设置头像
    private fun setUserHeadPic() {
        // A null `picUrl` shows the bundled default avatar; any other value is loaded as a network
        // URI.
        if (user.picUrl == null) {
            FrescoApi.setImageURI(findViewById<View>(R.id.activity_mine_persionInfo_head_sdv) as SimpleDraweeView, FrescoApi.getUriByRes(R.drawable.lt_mine_head_default))
        } else if (user.picUrl != null) {
            FrescoApi.setImageURI(findViewById<View>(R.id.activity_mine_persionInfo_head_sdv) as SimpleDraweeView, CommonUtils2.getUriByNetUrl(user.picUrl))
        }

    }

    // 初始化生日选择器
    private fun initTimePicker() {
        // Formatting both today and the picked date as yyyy-MM-dd and parsing them back compares
        // whole days only. A birthday later than today is rejected with a toast, and today itself
        // is accepted because the comparison is strict. On acceptance the raw picked string is
        // sent, stored in `user` and shown.
        timePicker = PickerViews.initTimePicker(this,object:TimePickerListener{
            override fun timePickerSelected(date: String, view:View) {
               val format = SimpleDateFormat("yyyy-MM-dd")
               val thisDate = format.format(Date());
               val toSetDate =  format.format(format.parse(date));
                if (format.parse(thisDate).getTime() < format.parse(toSetDate).getTime()) {
                    Toast.makeText(this@PersonalInfoActivity, "生日不能大于当前日期!", Toast.LENGTH_SHORT).show()
                } else {
                   val map = HashMap<String,String>();
                    map["birthday"] = date;
                    personInfoPresenterImpl.modifyUserInfo(LoginUserInfoHelper.getInstance().userInfo.id,map,this@PersonalInfoActivity)
                    user.birthday = date
                    (view as TextView).setText(date)
                }
            }
        })
    }

    /**
     * The row text must be in yyyy-MM-dd form, because it is parsed with that pattern and passed
     * to the picker as a `Calendar`.
     */
    private fun recoverTime() {
        if ((findViewById<View>(R.id.activity_mine_persionInfo_birthday_tv) as TextView).getText() != "") {
            var date: Date
            date = SimpleDateFormat("yyyy-MM-dd")
                    .parse((findViewById<View>(R.id.activity_mine_persionInfo_birthday_tv) as TextView).getText()
                            .toString())
            var calendar = Calendar.getInstance()
            calendar.setTime(date)
            if (timePicker != null) {
                timePicker!!.setDate(calendar)
            }

        }
    }

    /**
     * This local `options1Items` list shadows the area field of the same name. Its order defines
     * indexes 0 and 1, which `click()` relies on when preselecting. A selection updates the row,
     * then `user.sex`, then sends the "sex" key to the server.
     */
    private fun initNoLinkOptionsPicker() {// 不联动的多级选项
        val options1Items = ArrayList<String>()
        options1Items.add("男")
        options1Items.add("女")

        sexPicker = PickerViews.initNoLinkOptionsPicker(this, options1Items, object : OnNoLinkOptionsSelectedListener {
            override fun noLinkOptionsSelected(options1: Int, option2: Int, options3: Int, view: View?) {
                // 返回的分别是三个级别的选中位置
                if ((findViewById<View>(R.id.activity_mine_persionInfo_sex_tv) as TextView?) != null) {
                    (findViewById<View>(R.id.activity_mine_persionInfo_sex_tv) as TextView).setText(options1Items[options1])
                }
                user.sex = options1Items[options1]
                // 跟新本地缓存用户信息
                // 向网络发出修改用户信息请求
                // 跟新服务器用户信息
                val map = HashMap<String,String>()
                 map["sex"] = options1Items[options1]
                personInfoPresenterImpl.modifyUserInfo(LoginUserInfoHelper.getInstance().userInfo.id,map,this@PersonalInfoActivity)
            }
        })
    }

    /**
     * Builds a new picker on every tap, and only after the area data has loaded. The address joins
     * the level names with spaces and drops the second level when it equals the first. For
     * example, first "A", second "A", third "C" gives "A C", while first "A", second "B", third
     * "C" gives "A B C". The value is sent as "userAddress", then shown and stored in `user`.
     */
    private fun showAreaPickerView() {
        if (!isLoaded) {
            Toast.makeText(this, "数据加载中...", Toast.LENGTH_SHORT).show()
            return
        }
        areaPicker = OptionsPickerView.Builder(this, object : OptionsPickerView.OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                // 省名与市名相同时只拼接一次
                var tx = if (options1Items[options1].getPickerViewText() == options2Items[options1][options2])
                    options1Items[options1].getPickerViewText() + " " + options3Items[options1][options2][options3]
                else
                    options1Items[options1].getPickerViewText() + " " + options2Items[options1][options2] + " " + options3Items[options1][options2][options3]
                val map = HashMap<String,String>();
                map["userAddress"] = tx;
                personInfoPresenterImpl.modifyUserInfo(LoginUserInfoHelper.getInstance().userInfo.id,map,this@PersonalInfoActivity)
                if ((findViewById<View>(R.id.activity_mine_persionInfo_area_tv) as TextView?) != null) {
                    (findViewById<View>(R.id.activity_mine_persionInfo_area_tv) as TextView).setText(tx)
                }
                user.userAddress = tx
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, object : CustomListener {
                    // The custom layout replaces the built-in buttons. Submit calls
                    // `returnData()`, which delivers the selection to `onOptionsSelect`, and then
                    // dismisses; cancel only dismisses. `areaPicker` is assigned once `build()`
                    // returns, before any button can be tapped.
                    override fun customLayout(v: View) {
                        val tvTitle = v.findViewById<View>(R.id.picker_view_title) as TextView
                        val tvSubmit = v.findViewById<View>(R.id.pickerview_submmit_tv) as TextView
                        val tvCancel = v.findViewById<View>(R.id.pickerview_cancle_tv) as TextView
                        tvTitle.setText("所在地区")
                        tvSubmit.setOnClickListener { v ->
                            areaPicker?.returnData()
                            areaPicker?.dismiss()
                        }
                        tvCancel.setOnClickListener { v -> areaPicker?.dismiss() }
                    }
                })
                .setDividerColor(0xffcccccc.toInt())
                .setTextColorCenter(0xFF000000.toInt())
                .setContentTextSize(14)
                .setOutSideCancelable(true)
                .setTitleSize(16).build()
        // Unchecked casts turn the typed lists into the element types `setPicker` expects; the
        // same list instances are passed, not copies.
        areaPicker?.setPicker(options1Items as List<Any>?, options2Items as List<MutableList<Any>>?, options3Items as List<MutableList<MutableList<Any>>>?)
        areaPicker?.show()
    }


    /**
     * Callback contract for `PickerViews.initJsonData`: `business()` sets `isLoaded` on completion
     * and shows a toast on error.
     */
    interface JsonLoadCallback {
        fun onCompleted()

        fun onError(e: Throwable)
    }

    /**
     * Removes every "\n" and nothing else, so "\r" stays; for example "A\nB" becomes "AB". It is
     * used for the address shown in the area row.
     */
    fun deleteLineBreak(string: String): String {
        val p = Pattern.compile("\n")
        val m = p.matcher(string)
        return m.replaceAll("")
    }

}
