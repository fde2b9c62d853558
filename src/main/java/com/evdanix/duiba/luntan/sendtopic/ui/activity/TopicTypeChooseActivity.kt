/*
 * Lets the user pick a category for a topic whose title, content, picture paths and optional audio
 * path arrive as intent extras, then submits everything through TopicPresenter. business() reads
 * the extras, creates the presenter with this activity as its SendTopicView and starts the
 * category load. SuccessCate builds the list, while FailGetCate shows a retry placeholder. The
 * send button checks network, login and the isSending flag, then hands the adapter's chosen cid to
 * sendTopic. SuccessSendTopic schedules an EventBus notice, deletes the cached picture and audio
 * folders and finishes. isSending is the shared guard against duplicate sends, and the send,
 * list-load and failure callbacks clear it.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.LunTanBroadcastSender
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.topiclist.adapter.TopicChooseAdapter
import com.evdanix.duiba.luntan.topiclist.entity.SendTopicNotify
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.NetWorkUtils
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.util.concurrent.TimeUnit

import unnamed.SendTopicView
import unnamed.StorageUtils
import unnamed.TopicPresenter

class TopicTypeChooseActivity : BaseActivity(), SendTopicView {
    /**
     * Zero means no category is chosen; it is re-read from the adapter on every send click.
     */
    var cid: Int?=0
    var preccenter: TopicPresenter? = null
    var picList: SelectPic? = null
    var title: String? = null
    var content: String? = null
    var audioLenght: Long = 0
    var audio: String? = null
    /**
     * Set just before sendTopic and cleared by SuccessCate, SuccessSendTopic, FailGetCate and
     * FailSendTopic, so clicks in between only show a "sending" toast.
     */
    var isSending: Boolean = false
    /**
     * Rebuilt from picList on each send attempt.
     */
    var picListFile: ArrayList<File> = ArrayList()
    var adapter: TopicChooseAdapter? = null
    private var cates: MutableList<TopicCates> = ArrayList()


    override fun setLayoutRes(): Int {
        return R.layout.lt_actvity_choose
    }

    override fun handleView() {
        // throttleFirst lets the first click through and drops any further clicks within the next
        // 1000 ms, so a double tap finishes only once.
        RxView.clicks(findViewById<IconFontTextView>(R.id.lt_sendtopic_back_view)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(o: Any) {
                finish()
            }
        })
    }


    override fun business() {
        content = intent.getStringExtra("content")
        title = intent.getStringExtra("title")
        // The extra may be absent, so it is cast to a nullable SelectPic, and the send path then
        // adds no files.
        picList = intent.extras?.getSerializable("picList") as SelectPic?
        audioLenght = intent.getLongExtra("audioLenght", 0)
        audio = intent.getStringExtra("audio")
        // Loading categories starts here, before the send button is wired, so SuccessCate or
        // FailGetCate decides whether that button is shown.
        preccenter = TopicPresenter(this, this)
        preccenter?.startLoad()
        //点击发送
        RxView.clicks(findViewById<TextView>(R.id.lt_sendtopic_push_view)).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(o: Any) {
                if (!NetWorkUtils.hasNetWorkConection(applicationContext)){
                    DuiaToastUtil.show(getCurrentContext(),R.string.net_error)
                    return
                }
                if (UserHelper.USERID <= 0) {
                    LunTanBroadcastSender().sendBroadShowLoginDialog(applicationContext)
                    DuiaToastUtil.show(applicationContext, R.string.lt_substitute_nologin)
                    return
                }
                if (isSending){
                    DuiaToastUtil.show(applicationContext, R.string.lt_topicsending)
                   return
                }
                // The adapter holds the selection made in the list built by SuccessCate.
                cid = adapter?.cid
                if (cid!=0) {
                    // Cleared first so a retry after FailSendTopic does not add each picture
                    // twice, e.g. two paths stay two files rather than four.
                    picListFile.clear()
                    picList?.list?.size?.let {
                        for (i in 0 until it) {
                            picListFile.add(File(picList?.list?.get(i)))
                        }
                    }
                    // Raised before the request so a click arriving before any callback is
                    // rejected by the check above.
                    isSending = true
                    // Audio is optional and is passed as null when absent; title and content must
                    // be in the intent, since they are forced non-null here.
                    if (audio != null) {
                        preccenter?.sendTopic(cid!!, title!!, content!!, audioLenght, picListFile, File(audio!!),0)
                    } else {
                        preccenter?.sendTopic(cid!!, title!!, content!!, audioLenght, picListFile, null,0)
                    }
                }else{
                    DuiaToastUtil.show(applicationContext, R.string.lt_topip_nochoose)
                }
            }
        })

    }


    /**
     * Each load shows the send buttons again, clears any leftover sending state and resets every
     * item's selection before the adapter is built.
     */
    override fun SuccessCate(cate: List<TopicCates>) {
        findViewById<TextView>(R.id.lt_sendtopic_push_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.lt_sendtopic_push).visibility = View.VISIBLE
        isSending=false
        cates=cate.toMutableList()
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.lt_RecyclerView_choosetype).layoutManager = layoutManager
        // number of categories with type 0
        var position = 0
        // position counts categories of type 0, e.g. types [0, 0, 1] give 2, which is passed to
        // TopicChooseAdapter.
        cates.size?.let {
            for ( i in 0 until it){
                cates[i].setSelect(false)
                if (cates[i].type==0){
                    position++
                }
            }
        }
        // With no categories, the empty placeholder replaces the list and both send views are
        // hidden, since nothing can be chosen.
        if(cates?.size!!>0) {
            dismissEmpty()
            adapter = TopicChooseAdapter(cates, position)
            findViewById<RecyclerView>(R.id.lt_RecyclerView_choosetype).adapter = adapter
        }else{
            showEmpty(BaseSubstituteEnum.dataEmpty)
            findViewById<TextView>(R.id.lt_sendtopic_push).visibility = View.GONE
            findViewById<TextView>(R.id.lt_sendtopic_push_view).visibility = View.GONE
        }
    }

    override fun SuccessSendTopic() {
        // The notice is posted 100 ms later on the view's queue, while deleteCache and finish run
        // at once.
        findViewById<TextView>(R.id.lt_sendtopic_push_view).postDelayed(SendTopicNotifyRunnable.getInstance(), 100)
        isSending=false
        deleteCache()
        finish()

    }
    /**
     * A nested class without inner, so the single shared instance holds no reference to the
     * activity.
     */
    private class SendTopicNotifyRunnable : Runnable {
        override fun run() {
            EventBus.getDefault().post(SendTopicNotify())
        }

        companion object {
            private val instance = SendTopicNotifyRunnable()
            fun getInstance()=instance
        }
    }

    /**
     * Removes the "sendtopic_pic" and "sendicAudio" folders from the storage path StorageUtils
     * gives.
     */
    fun deleteCache() {

        StorageUtils.deleteDir(StorageUtils.SDPATH_OtherApp(getCurrentContext(), "sendtopic_pic"))
        StorageUtils.deleteDir(StorageUtils.SDPATH_OtherApp(getCurrentContext(), "sendicAudio"))
    }

    /**
     * Hides sending and shows a failure placeholder whose retry action calls startLoad again.
     */
    override fun FailGetCate() {
        isSending=false
        findViewById<TextView>(R.id.lt_sendtopic_push_view).visibility = View.GONE
        findViewById<TextView>(R.id.lt_sendtopic_push).visibility = View.GONE
        showEmpty(BaseSubstituteEnum.loadingFail){
            preccenter?.startLoad()
        }
    }
    /**
     * Only the flag is reset, so the user can press send again with the same data.
     */
    override fun FailSendTopic() {
        isSending=false
    }

    override fun mContext(): Context {
        // Throws if getCurrentContext returns null.
        return getCurrentContext()!!
    }

    /**
     * Loading state reuses the shared placeholder view.
     */
    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun dismissLodding() {
        hideProgress()
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
    }


    override fun click(view: View) {

    }
}
