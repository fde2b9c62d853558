/*
 * Runs the topic search screen. It shows the keyboard shortly after start and lists earlier
 * keywords read from a comma-joined preference. A search action, the send button or a tapped
 * record launches FiltrateSearchResultActivity with the trimmed keyword, then closes this screen.
 * The keyword list is loaded once when the object is built and edited through SearchRecordAdapter.
 * In onDestroy it is written back to the preference, with any text left in the input put at the
 * front. The scene code and the IS_NEW_BANG flag arrive as intent extras that business reads.
 */
package com.evdanix.duiba.luntan.topicsearch

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity
import com.evdanix.duiba.luntan.topiclist.view.TopicListView
import com.evdanix.library.duia_utils.DuiaToastUtil
import com.evdanix.library.duia_utils.KeyboardUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.lt_activity_search_topic.*
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit
import unnamed.ViewClickHelper

class SearchTopicActivity : BaseActivity() {

    companion object {

        val INTENT_USE_WHERE = "useWhere"

        val IS_NEW_BANG = "isNewBang"

        val SHARE_KEY_SEARCH_TOPIC_KEY_WORD_RECORD = "shareKeySearchKeyWordRecord"

        val SHARE_KEY_SEARCH_TOPIC_KEY_WORD_RECORD_SEPARATEOR = ","

        /**
         * Cap on kept records: when the list holds exactly this many, onDestroy drops the last
         * entry before adding the new one.
         */
        val SAVE_SEARCH_TOPIC_KEY_WORD_RECORD_MAX_NUM = 5

        /**
         * Passes only the scene code, so mIsNewBang keeps its default of false.
         */
        fun open(activity: Activity, useWhere: Int) {
            activity.startActivity<SearchTopicActivity>(INTENT_USE_WHERE to useWhere)

        }

        fun open(activity: Activity, useWhere: Int, isNewBang: Boolean) {
            activity.startActivity<SearchTopicActivity>(INTENT_USE_WHERE to useWhere, IS_NEW_BANG to isNewBang)

        }

    }

    var mUseWhere: Int = TopicListView.USE_WHERE_USER_JOIN_HUO_DONG

    var mIsNewBang: Boolean = false

    var mSearchTopicKeyWordList: MutableList<String> = mutableListOf()

    //存储默认为空参，获取默认已经保存的值
    var mShareKeySearchKeyWordRecord: String by DelegatesExt.preference(ApplicationHelper.mAppContext, SHARE_KEY_SEARCH_TOPIC_KEY_WORD_RECORD, "")

    /**
     * Runs at construction, before onCreate, which is why the preference delegate is given the
     * application context rather than the activity. The literal comma matches the separator used
     * when saving.
     */
    init {
        if (mShareKeySearchKeyWordRecord.isNotEmpty()) {
            mSearchTopicKeyWordList = mShareKeySearchKeyWordRecord.split(",").toMutableList()
        }
    }

    override fun setLayoutRes() = R.layout.lt_activity_search_topic

    override fun handleView() {
        lt_sq_fragment_forum_search_view_et.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                openSearchResultActivity(lt_sq_fragment_forum_search_view_et.text.toString())
            }
            // Returns true only for the search action, so other IME actions keep their default
            // handling.
            return@setOnEditorActionListener actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    override fun business() {
        // Waits 500 ms and moves to the main thread before showing the keyboard. Errors go to
        // LogErrorConsumer rather than to RxJava's global error handler.
        Observable.just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    KeyboardUtil.showInput(lt_sq_fragment_forum_search_view_et)

                }, LogErrorConsumer)

        // Without the extra, the scene falls back to USE_WHERE_USER_JOIN_HUO_DONG (-16), the same
        // as the field's initial value.
        mUseWhere = intent.getIntExtra(INTENT_USE_WHERE, TopicListView.USE_WHERE_USER_JOIN_HUO_DONG)
        mIsNewBang = intent.getBooleanExtra(IS_NEW_BANG, false)

        lt_activity_search_topic_itv.setOnClickListener { finish() }
        // The "record" header shows only when at least one earlier keyword exists.
        if (mSearchTopicKeyWordList.size > 0) {
            lt_activity_search_topic_record_tv.visibility = View.VISIBLE
        } else {
            lt_activity_search_topic_record_tv.visibility = View.GONE
        }
        val adapter = SearchRecordAdapter(mSearchTopicKeyWordList)
        lt_activity_search_topic_record_rv.adapter = adapter
        lt_activity_search_topic_record_rv.layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.VERTICAL, false)
        lt_activity_search_topic_record_rv.itemAnimator = DefaultItemAnimator()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.lt_item_search_record_delete_itv) {
                adapter.remove(position)
                // After a row is deleted, the header is hidden once mSearchTopicKeyWordList has no
                // entries left.
                if (mSearchTopicKeyWordList.size == 0) {
                    lt_activity_search_topic_record_tv.visibility = View.GONE

                }
            }

        }
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The adapter's items are the keyword strings it was given, so the cast yields the
                // tapped keyword.
                val keyWord = adapter.data[position] as String
                Log.d("SearchTopicActivity", "OnItemClick keyWord = $keyWord")
                openSearchResultActivity(keyWord)
            }

        }
        ViewClickHelper.clicks(lt_sq_fragment_forum_search_view_sbt_itv, this)
    }

    /**
     * Only the send button is handled here; it was registered through ViewClickHelper in business.
     */
    override fun click(view: View) {
        when (view) {
            lt_sq_fragment_forum_search_view_sbt_itv -> openSearchResultActivity(lt_sq_fragment_forum_search_view_et.text.toString())
            else -> {
            }
        }
    }

    /**
     * 保存关键词的记录
     */
    override fun onDestroy() {
        // Saves whatever is typed at close, whether or not it was searched. For example, with
        // [a,b,c,d,e] and input " f ", e is dropped and "f" goes first, giving [f,a,b,c,d].
        val currentInputSearchContentTrim = lt_sq_fragment_forum_search_view_et.text.toString().trim()
        if (!TextUtils.isEmpty(currentInputSearchContentTrim)) {

            if (mSearchTopicKeyWordList.size == SAVE_SEARCH_TOPIC_KEY_WORD_RECORD_MAX_NUM) {
                mSearchTopicKeyWordList.removeAt(mSearchTopicKeyWordList.size - 1)
            }
            mSearchTopicKeyWordList.add(0, currentInputSearchContentTrim)
        }

        // Stores the list newest first; [f,a,b,c,d] is written as f,a,b,c,d, which init splits
        // back on the next launch.
        mShareKeySearchKeyWordRecord = mSearchTopicKeyWordList.joinToString(SHARE_KEY_SEARCH_TOPIC_KEY_WORD_RECORD_SEPARATEOR)
        super.onDestroy()
    }

    private fun openSearchResultActivity(currentInputSearchContent: String) {
        val currentInputSearchContentTrim = currentInputSearchContent.trim()
        // Blank or whitespace-only input shows a toast and keeps the screen open.
        if (currentInputSearchContentTrim.isEmpty()) {
            DuiaToastUtil.show(applicationContext,getString(R.string.lt_search_content_cant_empty))
            return
        }

        // The two branches differ only in the search type constant and pass the trimmed keyword
        // twice. Calling finish leads to onDestroy, which saves the input field's text; after a
        // record tap, that is the typed text, not the tapped keyword.
        if (mIsNewBang) {
            FiltrateSearchResultActivity.openMe(this, mUseWhere, LabelLunTanHomeSearch.TYPE_KEY_WORD_NEW_BANG, currentInputSearchContentTrim, currentInputSearchContentTrim)
            finish()
        } else {
            FiltrateSearchResultActivity.openMe(this, mUseWhere, LabelLunTanHomeSearch.TYPE_KEY_WORD, currentInputSearchContentTrim, currentInputSearchContentTrim)
            finish()
        }
    }

    /**
     * Writes the stack trace of a failed keyboard display to xlog under this activity's tag.
     */
    private object LogErrorConsumer :Consumer<Throwable>{
        override fun accept(e: Throwable) {
            com.tencent.mars.xlog.Log.e("SearchTopicActivity","onCreate KeyboardUtil.showInput delay fail " + " e = " + Log.getStackTraceString(e))
        }
    }
}
