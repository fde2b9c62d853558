/*
 * Shows a paged list of collected questions for one subject in a RecyclerView whose rows live in
 * the shared data list. The subject id, type and extra info come from the host activity's intent.
 * requestData records the current page in the shared ListLiveDataManager and asks the
 * activity-scoped view model for that page, and collectObserver then appends rows or switches
 * among the empty view, the network-error view and the footer states. Scrolling to the end
 * advances pageNum, while a successful delete from the one, two or three observers clears the list
 * and reloads page one. The manager's list LiveData carries the whole list to the answer screen on
 * item click and back through listChangeObserver.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetAdapter
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.listener.EndlessRecyclerOnScrollListener
import com.evdanix.qbank.listener.QbankItemClickListener
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.evdanix.qbank.utils.WrongFooterHelper

 class QbankNewsetCollectListFragment : QbankBaseFragment() {

     lateinit var adapter: QbankWrongNewsetAdapter
     lateinit var newsetRv: RecyclerView
     /**
      * Backing list handed to the inner adapter by reference, so each change here is followed by a
      * notify on rvAdapter.
      */
     lateinit var data: ArrayList<TitleEntity>
     lateinit var rvAdapter: QbankWrongNewsetRecyclerViewAdapter
     lateinit var notData: View
     lateinit var netError: ConstraintLayout
     lateinit var retry: TextView
     lateinit var backView: View
     var type = 0
     /**
      * Sent with every request and also the threshold for loading more: with fewer than 10 rows
      * loaded, reaching the end fetches nothing.
      */
     val pageSize = 10
     /**
      * 1-based page index, set back to 1 before every full reload and copied to the shared manager
      * on each request.
      */
     var pageNum = 1
     var mId = QbankConfig.subjectId // 设置上个页面传来的subjectId
     var info = HashMap<String, Any>()


     override fun getLayoutId(): Int {
         return R.layout.nqbank_fragment_wrong_newset
     }

     private lateinit var qbankWrongViewModel: QbankWrongTopicSetViewModel


     override fun initViewModel(): QbankBaseViewModel? {
         // Scoped to the activity, so this view model and its LiveData are shared with the host
         // activity and anything else using the same owner.
         qbankWrongViewModel = ViewModelProviders.of(activity!!).get(QbankWrongTopicSetViewModel::class.java)
         qbankWrongViewModel.qbankCollectNewsetLivaData.observe(this, collectObserver)
         qbankWrongViewModel.qbankCollectAllCloseLiveData.observe(this, allCloseObserver)
         qbankWrongViewModel.qbankCollectOneCloseLiveData.observe(this, oneCloseObserver)
         qbankWrongViewModel.qbankCollectTwoCloseLiveData.observe(this, twoCloseObserver)
         qbankWrongViewModel.qbankCollectThreeCloseLiveData.observe(this, threeCloseObserver)
         return qbankWrongViewModel
     }

     lateinit var entity: WrongTopicNewsetEntity
     private val listChangeObserver = object : Observer<WrongTopicNewsetEntity> {
         override fun onChanged(titles: WrongTopicNewsetEntity?) {
             // Acts only when the manager's receiver flag is 1; the item click sets it to 2 before
             // posting, so the list this fragment posts itself is not reapplied here.
             if (ListLiveDataManager.getInstance().mReceiver == 1) {
                 data.clear()
                 data.addAll(titles!!.titles)
                 entity = titles
                 // Takes the page count from the manager so later scroll loads continue after the
                 // pages already held in the received list.
                 pageNum = ListLiveDataManager.getInstance().mPageNum
                 rvAdapter.notifyDataSetChanged()
                 smoothMoveToPosition(newsetRv, titles.titles.size)
             }
         }
     }

     override fun initBeforeView(savedInstanceState: Bundle?) {
         try {
             val extras = activity!!.intent.extras
             if (extras != null) {
                 type = extras.getInt("type", 0)
                 mId = extras.getLong("mId", QbankConfig.subjectId) // 设置上个页面传来的subjectId
                 // 其他参数
                 if (extras.getSerializable("info") != null) {
                     // Unchecked cast inside the try, so an extra of another type is printed and
                     // the default empty map is kept.
                     info = extras.getSerializable("info") as HashMap<String, Any>
                 }

             }
         } catch (e: Exception) {
             e.printStackTrace()
         }



         ListLiveDataManager.getInstance().resetData()
         ListLiveDataManager.getInstance().mListLiveData.observe(this, listChangeObserver)
     }

     override fun onResume() {
         super.onResume()
         // When the manager reports a change, all loaded rows are dropped and the list reloads
         // from page one.
         if (ListLiveDataManager.getInstance().isChange) {
             data.clear()
             rvAdapter.notifyDataSetChanged()
             pageNum = 1
             ListLiveDataManager.getInstance().mPageNum = pageNum
             requestData()
         }
     }

     override fun initView(view: View) {
         data = arrayListOf()
         newsetRv = view.findViewById(R.id.qbank_wrong_newset_rv)
         newsetRv.layoutManager = LinearLayoutManager(activity)
         adapter = QbankWrongNewsetAdapter(data, -101, itemClickListener)
         rvAdapter = QbankWrongNewsetRecyclerViewAdapter(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
         newsetRv.adapter = rvAdapter
         notData = view.findViewById(R.id.qbank_not_data_wrong_set)
         netError = view.findViewById(R.id.qbank_net_error_wrong_set)
         retry = view.findViewById(R.id.qbank_status_retry)
         backView = view.findViewById(R.id.qbank_fragment_back_view)
         // Uses qbankWrongViewModel, so initViewModel must already have run or the lateinit access
         // throws.
         requestData()


     }


     override fun initAfterView() {

     }

     override fun initListener() {
         retry.setOnClickListener {
             // On retry the error overlay is hidden only if a connection exists; otherwise it
             // stays visible and no request is sent.
             if (NetworkUtils.isConnected()) {
                 netError.visibility = View.GONE
                 backView.visibility = View.GONE
                 requestData()
             } else {
                 netError.visibility = View.VISIBLE
                 backView.visibility = View.VISIBLE
             }
         }
         newsetRv.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
             override fun onLoadNextPage(view: View) {
                 super.onLoadNextPage(view)
                 val state = WrongFooterHelper.getFooterViewState(newsetRv)
                 // Skips while a page is in flight or after the last page was reached, so repeated
                 // end-of-list scroll events don't send duplicate requests.
                 if (state == QbankWrongLoadingFooter.State.Loading || state == QbankWrongLoadingFooter.State.TheEnd) {
                     return
                 }
                 if (NetworkUtils.isConnected()) {
                     // Example: page 1 returned 7 rows, so size 7 < 10 and no further page is
                     // requested.
                     if (data.size >= pageSize) {
                         //加载更多
                         WrongFooterHelper.setFooterViewState(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.Loading, null)
                         // After a network error the page was already advanced when the error
                         // footer was set: page 1 loaded, an offline scroll sets pageNum 2, and
                         // the next online scroll requests page 2 again rather than 3.
                         if (state != QbankWrongLoadingFooter.State.NetWorkError) {
                             pageNum += 1
                         }

                         requestData()
                     }
                 } else {
                     // Advanced now so the error footer's click handler, which leaves pageNum
                     // alone, asks for the next page.
                     if (state != QbankWrongLoadingFooter.State.NetWorkError) {
                         pageNum += 1
                     }
                     WrongFooterHelper.setFooterViewState(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.NetWorkError, mFooterClick)
                 }
             }
         })

     }

     fun requestData() {
         // Recorded in the shared manager before each call; listChangeObserver later reads this
         // value back.
         ListLiveDataManager.getInstance().mPageNum = pageNum
         qbankWrongViewModel.getCollectData(mId, pageNum, pageSize, type, info)
     }

     private val collectObserver = object : Observer<WrongTopicNewsetEntity> {
         override fun onChanged(collectTitles: WrongTopicNewsetEntity?) {
             // A null result is shown as a network failure: beyond page 1 only the footer shows
             // the error so loaded rows stay visible, while on page 1 the full error view covers
             // the list.
             if (collectTitles == null) {
                 if (pageNum > 1) {
                     netError.visibility = View.GONE
                     backView.visibility = View.GONE
                     WrongFooterHelper.setFooterViewState(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.NetWorkError, mFooterClick)
                 } else {
                     netError.visibility = View.VISIBLE
                     backView.visibility = View.VISIBLE
                     (activity as QbankCollectSetActivity).emptyData()
                 }
             } else if (collectTitles.titles.size == 0) {
                 // An empty page beyond the first ends paging with the TheEnd footer, which the
                 // scroll listener then treats as final.
                 if (pageNum > 1) {
                     notData.visibility = View.GONE
                     backView.visibility = View.GONE
                     WrongFooterHelper.setFooterViewState(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.TheEnd, null)
                 } else {
                     notData.visibility = View.VISIBLE
                     backView.visibility = View.VISIBLE
                     (activity as QbankCollectSetActivity).emptyData()
                 }
             } else {
                 // Only the first page asks the host activity to refresh its own view.
                 if (pageNum == 1) {
                     (activity as QbankCollectSetActivity).refreshView()
                 }
                 newsetRv.visibility = View.VISIBLE
                 notData.visibility = View.GONE
                 netError.visibility = View.GONE
                 backView.visibility = View.GONE
                 // Appends without clearing; every reload path clears data and resets pageNum
                 // before requesting page one.
                 data.addAll(collectTitles.titles)
                 entity = collectTitles
                 rvAdapter?.notifyDataSetChanged()
                 // Back to Normal so the scroll listener accepts the next end-of-list event.
                 WrongFooterHelper.setFooterViewState(newsetRv, QbankWrongLoadingFooter.State.Normal)

             }
         }
     }

     private val allCloseObserver = object : Observer<String> {
         override fun onChanged(s: String?) {
             // Success is detected only by exact equality with the fixed success text; any other
             // value, including null, shows the failure toast.
             if ("删除成功" == s) {
                 data.clear()
                 try {
                     rvAdapter?.notifyDataSetChanged()
                 } catch (e: Exception) {
                     e.printStackTrace()
                 }

                 // Unlike the other delete observers, no reload follows: the list is hidden and
                 // the empty view shown directly.
                 newsetRv.visibility = View.GONE
                 netError.visibility = View.GONE
                 notData.visibility = View.VISIBLE
                 backView.visibility = View.VISIBLE
             } else {
                 showToast("删除失败")
             }
         }
     }


     /**
      * The one, two and three delete observers behave alike: on success they clear the list and
      * reload page one, otherwise they show the failure toast.
      */
     private val oneCloseObserver = Observer<String> { s ->
         if ("删除成功" == s) {
             data.clear()
             rvAdapter?.notifyDataSetChanged()
             pageNum = 1
             requestData()
         } else {
             showToast("删除失败")
         }
     }
     private val twoCloseObserver = Observer<String> { s ->
         if ("删除成功" == s) {
             data.clear()
             rvAdapter?.notifyDataSetChanged()
             pageNum = 1
             requestData()

         } else {
             showToast("删除失败")
         }
     }

     private val threeCloseObserver = Observer<String> { s ->
         if ("删除成功" == s) {
             data.clear()
             rvAdapter?.notifyDataSetChanged()
             pageNum = 1
             requestData()
         } else {
             showToast("删除失败")
         }
     }

     /**
      * Does nothing while offline; pageNum is not touched because it was already advanced when the
      * error footer was set.
      */
     var mFooterClick: View.OnClickListener = View.OnClickListener {
         if (NetworkUtils.isConnected()) {
             WrongFooterHelper.setFooterViewState(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.Loading, null)
             requestData()
         }
     }

     /**
      * 列表中条目的点击事件
      */
     private val itemClickListener = object : QbankItemClickListener {


         override fun onClick(position: Int) {
             ListLiveDataManager.getInstance().mReceiver = 2
             // Wraps the same data list, not a copy, with the total count from the last received
             // entity; entity is only set once a page has loaded, which holds whenever a row
             // exists to click.
             val wrongTopicNewsetEntity = WrongTopicNewsetEntity(entity.titleCount, data)
             // Posted after the receiver flag is set to 2, so listChangeObserver here ignores it.
             ListLiveDataManager.getInstance().mListLiveData.value = wrongTopicNewsetEntity
             QbankAnswerLauncher(
                 activity!!,
                 -101,
                 -1
             )
                 .setId(mId.toString())
                 .setClassInfo(info)
                 .setType(type)
                 .setSyncData(true)
                 .setCurrentTitleId(data[position]!!.titleId)
                 .goToAnswer()
         }
     }

     private fun notifyDataSetChanged() {
         rvAdapter.notifyDataSetChanged()
     }

     private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
         // Example: visible layout positions 3 to 8 and target 5 give movePosition 2, so the list
         // scrolls by that child's top and the item lands at the top edge; a target outside 3 to 8
         // uses smoothScrollToPosition instead.
         val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
         val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
         if (position < firstItem) {
             mRecyclerView.smoothScrollToPosition(position)
         } else if (position <= lastItem) {
             val movePosition = position - firstItem
             if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                 val top = mRecyclerView.getChildAt(movePosition).top
                 mRecyclerView.smoothScrollBy(0, top)

             }
         } else {
             mRecyclerView.smoothScrollToPosition(position)
         }
     }

 }
