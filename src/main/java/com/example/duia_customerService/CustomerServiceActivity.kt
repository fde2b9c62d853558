/*
 * Hosts the customer-service chat screen: a presenter parses the launch intent, loads the chat for
 * an entNumber and pushes each item back through showData, which appends it to the list adapter
 * and scrolls to the bottom. EventBus events drive the rest: option picks are recorded and
 * forwarded to the presenter, a LoginEvent uploads the recorded option ids, an EntNumberHolder
 * switches to another chat, and a login success is held until onResume. The EventBus registration
 * and the presenter attachment both start in onCreate and end in onDestroy.
 */
package com.example.duia_customerService

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.duia_customerService.CustomerServiceContract.CustomerServicePresenter
import com.example.duia_customerService.CustomerServiceContract.CustomerServiceView
import com.example.duia_customerService.adapter.CustomerServiceMainAdapter
import com.example.duia_customerService.base.BasicActivity
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.network.crm.CrmTracker

import com.jaeger.library.StatusBarUtil

import duia.duiaapp.login.ui.userlogin.login.event.LoginInSuccessMsg

import io.reactivex.disposables.CompositeDisposable

import unnamed.ChatbotApi
import unnamed.DialogueOption
import unnamed.EntNumberHolder
import unnamed.LoginEvent
import unnamed.ScreenUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomerServiceActivity : BasicActivity(), CustomerServiceView {
    private lateinit var presenter: CustomerServicePresenter<CustomerServiceView>
    private var adapter: CustomerServiceMainAdapter? = null
    /**
     * Set by the login-success event and consumed in onResume, so presenter.loginSuccess runs once
     * the screen is visible again, with the option saved by login().
     */
    private var pendingLoginSuccess: Boolean = false
    private var loginEvent: DialogueOption? = null
    /**
     * Option ids picked in the current chat; cleared after upload or when switching chats.
     */
    private val optionIds = mutableListOf<Int>()
    companion object {
        /**
         * @param position 位置
         * @param scene     场景
         * @param title     标题
         */
        @JvmStatic
        fun startMe(context: Context, entNumber: Int, position: String? = null, scene: String? =null, title:String?=null) {
            val intent = Intent(context, CustomerServiceActivity::class.java)
            // Needed when context is not an Activity, such as an application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("entNumber", entNumber)
            intent.putExtra("scene", scene)
            intent.putExtra("position", position)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customerservice_activity)
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0)
        StatusBarUtil.setLightMode(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<ConstraintLayout>(R.id.root).setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0)
        }
        EventBus.getDefault().register(this)
        presenter = com.example.duia_customerService.CustomerServicePresenter(CompositeDisposable())
        presenter.onAttach(this)
        // Hands the launch intent to the presenter before getEntNumber and getTitle are read
        // below.
        extractArguments()
        val mManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.main_recyclerview).layoutManager = mManager
        adapter = CustomerServiceMainAdapter(this, presenter.getEntNumber())
        findViewById<RecyclerView>(R.id.main_recyclerview).adapter = adapter
        bindEvent()
        initData()
    }

    private fun extractArguments() {
        intent.let(presenter::analysisBundle)
    }

    private fun bindEvent() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        findViewById<TextView>(R.id.tv_title).text=presenter.getTitle()
        presenter.getChat(presenter.getEntNumber())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
        presenter.disposeObservableEvent()
        ChatbotApi.destroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        if (pendingLoginSuccess) {
            presenter.loginSuccess(loginEvent)
            pendingLoginSuccess = false
        }
    }

    override fun showData(data: ChatInfo<Any>) {
        // Items with type -1 are not added, but the list still scrolls to the bottom.
        if (data.type != -1) {
            adapter!!.addData(data, presenter.getTeacherUrl(), presenter.getWeChatInfo())
        }
        // Posted so the scroll runs after the RecyclerView has laid out the new row.
        findViewById<RecyclerView>(R.id.main_recyclerview).post {
            findViewById<NestedScrollView>(R.id.scrollVieww).fullScroll(View.FOCUS_DOWN)
        }
    }

    override fun getContent(): Context = this

    override fun login(event: DialogueOption) {
        // Saved for onResume, which passes it to presenter.loginSuccess after the login-success
        // event.
        loginEvent=event
        val bundle = Bundle()
        bundle.putString("chatId", presenter.getChatId().toString())
        // Ids joined by commas, e.g. [3, 7] gives "3,7".
        bundle.putString("optionIds", optionIds.joinToString(","))
        bundle.putString("scene", presenter.getScene())
        bundle.putString("position", presenter.getPosition())
        // Does nothing when no callback was set through CustomerServiceConfig.init.
        CustomerServiceConfig.jumCallBack?.login(bundle)
    }

    /**
     * 选项选择事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DialogueOption) {
        // Only ids above -2 are recorded, e.g. -1 is kept and -2 is skipped; every event still
        // reaches the presenter below.
        if (event.optionId>-2) {
            optionIds.add(event.optionId)
        }
        if (event.type == 1) {
            adapter?.notifyDataSetChanged()
        }
        presenter.pubShowDialogue().onNext(event)
    }

    /**
     * 上传已选的咨询选项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        // Clearing after the upload keeps the same ids from being sent twice.
        if (optionIds.size > 0) {
            CrmTracker.uploadChatInfoConsultation(presenter.getSkuId(), presenter.getScene(), presenter.getPosition(), presenter.getChatId().toString(), optionIds)
            optionIds.clear()
        }
    }

    /**
     * 切换聊天对象事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EntNumberHolder) {
       // Disposes the presenter's current subscriptions, then resets the adapter and recorded ids
       // before loading the new chat.
       presenter.disposeObservableEvent()
        adapter!!.entNumber = event.entNumber
        adapter!!.clear()
        optionIds.clear()
        presenter.getChat(event.entNumber)
    }

    /**
     * 登录成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginInSuccessMsg) {
        pendingLoginSuccess = true
        // Redraws the list now; the presenter call waits for onResume.
        adapter!!.notifyDataSetChanged()
    }
}
