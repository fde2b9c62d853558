/*
 * Lets the user pick a subject before entering the home screen. The view model requests the
 * subject list for the current skuCode, and the observer stores it and passes it to the adapter,
 * or shows the empty view. Tapping an item records the choice in QbankConfig, saves a per-sku
 * preference flag, opens QbankHomeNActivity with the whole list, and finishes. qbankHomeViewModel
 * is assigned in initViewModel, so that must run before initBeforeView or onRetry, or the lateinit
 * access throws.
 */
package com.evdanix.qbank.ui.home

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.ui.home.viewmodel.QbankHomeViewModel
import java.io.Serializable

class QBankHomeSelectSubjectActivity : QbankBaseActivity() {
    private lateinit var mQbankHomeSelectSubjectRv: RecyclerView
    private lateinit var mSelectSubjectCloseIv: ImageView//关闭按钮
    private lateinit var mSelectSubjectNoNetIv: ImageView

    /**
     * The adapter keeps this activity so a tap can start the next screen and finish this one.
     */
    private var mHomeSelectSubjectAdapter = HomeSelectSubjectAdapter(this)
    lateinit var qbankHomeViewModel: QbankHomeViewModel
    lateinit var data: ArrayList<HomeSubjectEntity>
    /**
     * 科目的
     */
    private var subjectObserver = object : Observer<ArrayList<HomeSubjectEntity>> {
        override fun onChanged(data: ArrayList<HomeSubjectEntity>?) {
            // A null or empty result leaves the adapter's earlier contents in place and only
            // switches to the empty view.
            if (data != null && data.size > 0) {
                this@QBankHomeSelectSubjectActivity.data = data
                mHomeSelectSubjectAdapter.setNewData(data)
            } else {
                qbankHomeViewModel.showEmptyView()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.nqbank_activity_home_select_subject


    override fun initViewModel(): QbankBaseViewModel? {
        qbankHomeViewModel = ViewModelProviders.of(this).get(QbankHomeViewModel::class.java)
        qbankHomeViewModel.qbankRequestSubjectLiveData.observe(this, subjectObserver)
        return qbankHomeViewModel
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
        qbankHomeViewModel.requestSubjectList(QbankConfig.skuCode, true)
    }

    override fun initView(view: View?) {
        mQbankHomeSelectSubjectRv =  findViewById(R.id.qbank_home_select_subject_rv)
        mSelectSubjectCloseIv = findViewById(R.id.qbank_home_select_subject_close_iv)
        mSelectSubjectNoNetIv = findViewById(R.id.qbank_home_select_subject_no_net_iv)
        mQbankHomeSelectSubjectRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // 25 is in dp; SubjectDecoration converts it to pixels.
        mQbankHomeSelectSubjectRv.addItemDecoration( SubjectDecoration(25))
        mQbankHomeSelectSubjectRv.adapter = mHomeSelectSubjectAdapter
    }

    /**
     * Closes the screen without changing the current subject.
     */
    fun selectSubClick(v: View) {
        finish()
    }

    override fun initAfterView() {
    }

    override fun initListener() {

    }

    override fun onRetry() {
        super.onRetry()
        // The content view is restored before the request is repeated, so the empty state from the
        // last failure is cleared.
        qbankHomeViewModel.showContentView()
        qbankHomeViewModel.requestSubjectList(QbankConfig.skuCode, true)

    }

    class HomeSelectSubjectAdapter(activity: QBankHomeSelectSubjectActivity) : BaseQuickAdapter<HomeSubjectEntity, BaseViewHolder>(R.layout.nqbank_item_home_select_subject) {
        var mActivity: QBankHomeSelectSubjectActivity = activity
        /**
         * Starts at 0, so no box is checked on first bind unless an item's id is 0.
         */
        var selectSubjectCode: Long = 0

        override fun convert(helper: BaseViewHolder, item: HomeSubjectEntity) {
            helper.run {
                // The old listener is cleared before setChecked so the programmatic check on a
                // recycled view cannot fire it, which would record a selection and navigate away
                // during binding.
                setOnCheckedChangeListener(R.id.qbank_home_select_subject_item_cb, null)
                setChecked(R.id.qbank_home_select_subject_item_cb, selectSubjectCode == item.id)
                setText(R.id.qbank_home_select_subject_item_cb, item.subName)
                // This fires on any check change, so a tap always selects the item, saves it and
                // leaves the screen.
                setOnCheckedChangeListener(R.id.qbank_home_select_subject_item_cb
                ) { _, _ ->
                    item.run { selectSubjectCode = item.id }
                    QbankConfig.subjectId = selectSubjectCode
                    QbankConfig.subjectName = item.subName
                    // Rebinding all rows leaves only the chosen item's box checked.
                    notifyDataSetChanged()

                    // The key ends in the skuCode, so the flag that a subject was chosen is kept
                    // separately for each sku.
                    SPUtils.getInstance("qbank-setting").put("qbank_home_select_subject_" + QbankConfig.skuCode, true)
                    // Inside this nested adapter, data is the adapter's own list from setNewData,
                    // not the activity's field. It is cast to Serializable for the extra that
                    // QbankHomeNActivity reads under the key data.
                    mActivity.startActivity(
                            Intent(mActivity, QbankHomeNActivity::class.java)
                                    .putExtra("data", data as Serializable))
                    mActivity.finish()

                }
            }
        }
    }

    /**
     * With 3 items and a space of 25, item 0 gets top 0, item 1 gets top 25dp, and item 2 gets top
     * and bottom 25dp. A single item only matches the first branch, so it gets no bottom gap.
     */
    class SubjectDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            parent.let {
                if (it.getChildLayoutPosition(view) == 0) {
                    outRect.top = 0
                } else if (it.getChildLayoutPosition(view) == it.adapter!!.itemCount - 1) {
                    outRect.top = SizeUtils.dp2px(space.toFloat())
                    outRect.bottom = SizeUtils.dp2px(space.toFloat())
                } else outRect.top = SizeUtils.dp2px(space.toFloat())
            }
        }
    }

}
