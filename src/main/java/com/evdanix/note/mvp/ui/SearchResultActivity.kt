/*
 * Shows search results as two lists, books and notes, in one refresh layout, and acts as the view
 * for SearchPresenter. Keyboard search, the search button, pull-to-refresh and load-more all read
 * the text field and call the presenter. The presenter then calls back into the
 * SearchContract.SearchView overrides here, which fill the adapters, show or hide sections and
 * empty states, and end the refresh or load-more indicator. The two data lists are the shared
 * state: each backs one adapter.
 */
package com.evdanix.note.mvp.ui

import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo

import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.FullyLinearLayoutManager
import com.evdanix.note.R
import com.evdanix.note.mvp.adapter.BooklistAdapter
import com.evdanix.note.mvp.adapter.NoteListAdapter
import com.evdanix.note.mvp.data.BookRefreshBean
import com.evdanix.note.mvp.data.SearchBean
import com.evdanix.note.mvp.presenter.SearchPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.note_activity_search_result.*

import org.greenrobot.eventbus.Subscribe

import unnamed.ContentLimitFilter
import unnamed.SearchContract
import unnamed.activityShowToast
import unnamed.hideSoftInput

/**
 * 搜索结果页面
 */
class SearchResultActivity : BaseActivity(), SearchContract.SearchView {
    /**
     * Backing list for bookAdapter. After setup it changes only through the adapter's setNewData
     * and addData calls below.
     */
    val bookdatas = arrayListOf<SearchBean>()
    val notedatas = arrayListOf<SearchBean>()
    /**
     * Lazy, so each adapter is built on first access in handleView and wraps the list declared
     * above it.
     */
    val bookAdapter by lazy { BooklistAdapter(bookdatas) }
    val noteAdapter by lazy { NoteListAdapter(notedatas) }
    /**
     * The presenter gets this activity as its view. Its results arrive through the override
     * methods below, not as return values.
     */
    val mPresenter by lazy { SearchPresenter(this) }

    override fun setLayoutRes(): Int {
        return R.layout.note_activity_search_result
    }

    override fun handleView() {
        note_rv_book.layoutManager = FullyLinearLayoutManager(this)
        note_rv_note.layoutManager = FullyLinearLayoutManager(this)
        note_rv_book.adapter = bookAdapter
        note_rv_note.adapter = noteAdapter
        note_rv_note.isNestedScrollingEnabled = false
        note_rv_book.isNestedScrollingEnabled = false
        // Pull-to-refresh repeats the search for the current text and passes true. If the text is
        // empty, the refresh is ended as failed so the header does not stay spinning.
        notebook_refresh_layout.setOnRefreshListener(OnRefreshListener {
            val content = note_et_search.text.toString()
            if (content.isEmpty()) {
                notebook_refresh_layout.finishRefresh(false)
                return@OnRefreshListener
            }
            mPresenter.loadSearchData(note_et_search.text.toString(), true)
        })
        // Load-more is ended here only for empty text. Otherwise it ends when the presenter calls
        // loadMoreComplete, loadMoreEnd or loadMoreFail.
        notebook_refresh_layout.setOnLoadMoreListener(OnLoadMoreListener {
            val content = note_et_search.text.toString()
            if (content.isEmpty()) {
                notebook_refresh_layout.finishLoadMore(false)
                return@OnLoadMoreListener
            }
            mPresenter.loadMoreSearchData(note_et_search.text.toString())
        })
        note_et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed before the check, so text that is only spaces, such as "  ", shows the
                // toast instead of searching.
                val content = note_et_search.text.toString().trim()
                if (content.isEmpty()) {
                    showMessage("搜索内容不能为空")
                    return@setOnEditorActionListener false
                }
                hideSoftInput(this@SearchResultActivity, note_rv_note)
                mPresenter.loadSearchData(note_et_search.text.toString())
            }
            // Returns false in every case, so the editor action is not marked as consumed.
            return@setOnEditorActionListener false
        }
        // 设置搜索事件
        RxView.clicks(note_tv_search).subscribe {
            // Same empty check as the keyboard search path, so both entry points reject blank
            // input the same way.
            val content = note_et_search.text.toString().trim()
            if (content.isEmpty()) {
                showMessage("搜索内容不能为空")
                return@subscribe
            }
            hideSoftInput(this@SearchResultActivity, note_rv_note)
            mPresenter.loadSearchData(note_et_search.text.toString())
        }
        // 搜索页面返回
        RxView.clicks(note_tv_back).subscribe {
           finish()
        }
        // Assigning filters replaces any input filters already set on the field.
        note_et_search.filters = arrayOf<InputFilter>(ContentLimitFilter(this, ""))

    }

    override fun business() {
        // Taps are ignored while the refresh layout is in the Refreshing state.
        bookAdapter.setOnItemClickListener { adapter, view, position ->
            if (notebook_refresh_layout.state != RefreshState.Refreshing) {
                val intent = Intent(this@SearchResultActivity, BookDetailActivity::class.java)
                // Only the tapped SearchBean's id is passed to the detail screen.
                intent.putExtra(BookDetailActivity.EXTRA_STRING_BOOKID, ((adapter as BooklistAdapter).getItem(position) as SearchBean).id)
                this@SearchResultActivity.startActivity(intent)
            }
        }
        noteAdapter.setOnItemClickListener { adapter, view, position ->
            if (notebook_refresh_layout.state != RefreshState.Refreshing) {
                // The tapped SearchBean is converted with searchBean2NoteBean before it is passed
                // on.
                NoteDetailActivity.startActivity(this@SearchResultActivity, ((adapter as NoteListAdapter).getItem(position) as SearchBean).searchBean2NoteBean())
            }
        }
    }

    override fun click(view: View) {
    }

    override fun disEmpty() {
    }

    override fun noteShowEmpty() {
    }

    override fun bookEmpty() {
        // Hides the whole book section container, not only its RecyclerView.
        note_ll_booklist.visibility = View.GONE
    }

    override fun showEmptyView() {
        showEmpty(BaseSubstituteEnum.searchEmpty) {
            // The retry action only shows a toast. It does not reload anything.
            activityShowToast(this@SearchResultActivity, "重新加载")
        }
    }

    override fun hideEmptyView() {
        dismissEmpty()
    }

    override fun booknotEmpty() {
        note_ll_booklist.visibility = View.VISIBLE
    }

    override fun refreshBookData(datas: List<SearchBean>) {
        // Ends the pull-to-refresh as successful, then replaces the book list with the new page.
        notebook_refresh_layout.finishRefresh(true)
        bookAdapter.setNewData(datas)

    }

    override fun loadMoreBookData(datas: List<SearchBean>) {
        // Appends to the list. The load-more indicator is ended separately by loadMoreComplete or
        // loadMoreEnd.
        bookAdapter.addData(datas)
    }

    override fun loadMoreNoteData(datas: List<SearchBean>) {
        noteAdapter.addData(datas)
    }

    override fun refreshNoteData(datas: List<SearchBean>) {
        notebook_refresh_layout.finishRefresh(true)
        noteAdapter.setNewData(datas)
    }

    override fun allEmpty() {
        // Hides both lists behind the empty view. disallEmpty makes them visible again.
        note_rv_book.visibility = View.GONE
        note_rv_note.visibility = View.GONE
        // 空页面点击不做处理
        showEmpty(BaseSubstituteEnum.searchEmpty) {}
    }

    override fun loadMoreEnd() {
        // Marks that there is no more data. refreshComplete clears this flag with
        // setNoMoreData(false).
        notebook_refresh_layout.finishLoadMoreWithNoMoreData()

    }

    override fun loadMoreComplete() {
        notebook_refresh_layout.finishLoadMore(true)

    }

    override fun loadMoreFail() {
        notebook_refresh_layout.finishLoadMore(false)
    }

    override fun noteshowProgressDialig() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun notedissProgressDialig() {
        dismissEmpty()
    }

    override fun showMessage(message: String) {
        activityShowToast(this@SearchResultActivity, message)
    }

    override fun disallEmpty() {
        note_rv_book.visibility = View.VISIBLE
        note_rv_note.visibility = View.VISIBLE
        dismissEmpty()
    }

    override fun setBookNum(num: Int) {
        // A count of 0 hides the book section. A count of 3 shows it with the header "图书（3)".
        if (num == 0) {
            bookEmpty()
        } else {
            booknotEmpty()
            note_tv_section.text = "图书（$num)"
        }
    }

    override fun setNoteNum(num: Int) {
        // Same rule as setBookNum for the note section and its header "笔记（n)".
        if (num == 0) {
            noteEmpty()
        } else {
            disNoteEmpty()
            note_note_section.text = "笔记（$num)"
        }
    }

    override fun noteEmpty() {
        note_ll_notelist.visibility = View.GONE
    }

    override fun disNoteEmpty() {
        note_ll_notelist.visibility = View.VISIBLE
    }

    override fun showNetError() {
        showEmpty(BaseSubstituteEnum.noNet)
    }

    override fun refreshComplete() {
        notebook_refresh_layout.finishRefresh(true)
        // Clears the no-more-data flag so load-more works again after a fresh search.
        notebook_refresh_layout.setNoMoreData(false)
    }
    @Subscribe
    fun somethingChange(refreshbean: BookRefreshBean){
        // Runs when a BookRefreshBean event is posted on EventBus. autoRefresh fires the
        // OnRefreshListener above, which searches again with the current text, or ends at once if
        // the text is empty.
        notebook_refresh_layout.autoRefresh()
    }
}
