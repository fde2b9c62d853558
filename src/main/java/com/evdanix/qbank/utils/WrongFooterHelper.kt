/*
 * Manages a loading footer at the end of a RecyclerView. The first setFooterViewState creates the
 * footer on first use, sets its state, attaches the error listener for network errors and scrolls
 * to the last position. The second overload only updates a footer that already exists, and
 * getFooterViewState reads the state back. All three act only when the adapter is a
 * QbankWrongNewsetRecyclerViewAdapter, and they cast its footer to QbankWrongLoadingFooter.
 */
package com.evdanix.qbank.utils

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.adpater.wrongset.QbankWrongNewsetRecyclerViewAdapter
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter

/**
 * desc:错题Footer 辅助类
 */
class WrongFooterHelper {
    companion object {
        /**
         * 为recyclerView添加底部视图
         * 设置底部视图状态
         *
         * @param recyclerView
         * @param pageSize       每次请求返回的数据数量
         * @param state          Loading, normal, TheEnd, NetWorkError
         * @param errorListener
         */
        fun setFooterViewState(
            instance: Activity?,
            recyclerView: RecyclerView,
            pageSize: Int,
            state: QbankWrongLoadingFooter.State,
            errorListener: View.OnClickListener?
        ) {
            // Nothing is done for a missing or finishing activity, which is also the context for
            // any new footer.
            if (instance == null || instance.isFinishing) return
            val adapter = recyclerView.adapter
            if (adapter == null || adapter !is QbankWrongNewsetRecyclerViewAdapter) return
            // When the inner list holds fewer items than one page, e.g. 12 with pageSize 20, no
            // footer is added or changed.
            if (adapter.innerAdapter!!.itemCount < pageSize) return
            if (adapter.footerViewsCount > 0) {
                // The adapter's footerView is reused; the cast assumes it is a
                // QbankWrongLoadingFooter.
                val footView = adapter.footerView as QbankWrongLoadingFooter
                footView.setState(state)
                if (state == QbankWrongLoadingFooter.State.NetWorkError)
                    footView.setOnClickListener(errorListener)

                // Scrolls to the adapter's last position so the updated footer is reached.
                recyclerView.scrollToPosition(adapter.itemCount - 1)

            } else {
                val footView = QbankWrongLoadingFooter(instance)
                footView.setState(state)
                if (state == QbankWrongLoadingFooter.State.NetWorkError)
                    footView.setOnClickListener(errorListener)

                adapter.addFooterView(footView)
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            }

        }

        /**
         * 获取底部视图状态
         *
         * @param recyclerView
         * @return
         */
        fun getFooterViewState(recyclerView: RecyclerView): QbankWrongLoadingFooter.State {
            val adapter = recyclerView.adapter
            // Without a matching adapter or any footer, Normal is reported.
            if (adapter == null || adapter !is QbankWrongNewsetRecyclerViewAdapter) return QbankWrongLoadingFooter.State.Normal

            if (adapter.footerViewsCount > 0) {
                val footView = adapter.footerView as QbankWrongLoadingFooter
                return footView.getState()
            }
            return QbankWrongLoadingFooter.State.Normal
        }

        /**
         * 设置底部视图状态
         *
         * @param recyclerView
         * @param state          Loading, normal, TheEnd, NetWorkError,
         */
        fun setFooterViewState(
            recyclerView: RecyclerView,
            state: QbankWrongLoadingFooter.State
        ) {
            val adapter = recyclerView.adapter
            if (adapter == null || adapter !is QbankWrongNewsetRecyclerViewAdapter) return


            // Unlike the first overload, this never creates a footer, checks pageSize or scrolls.
            if (adapter.footerViewsCount > 0) {
                val footView = adapter.footerView as QbankWrongLoadingFooter
                footView.setState(state)
            }
        }
    }
}
