/*
 * A BaseQuickAdapter that lists `Papers` rows, each with an icon, difficulty, title, attempt count
 * and an action button. `mType` is set through `setPaperType`; it picks the icon and is passed on
 * to `QbankAnswerLauncher`. `lastDoStatus` picks the button's label, text colour and background. A
 * button tap first reports the item's index to the optional listener. Then, with a network
 * connection, it opens the answer screen, and without one it shows a toast. `mContext` and `mData`
 * come from the base adapter.
 */
package com.evdanix.qbank.adpater.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankAnswerLauncher
import com.evdanix.qbank.bean.list.PapersEntity.Papers

class QbankHistoryAndBetAdapter : BaseQuickAdapter<Papers, QbankHistoryAndBetAdapter.HistoryAndBetViewHolder>(R.layout.nqbank_item_betzhenti_view) {
    /**
     * A value of 3 selects one icon and any other value selects the other. It should be set before
     * rows bind, because each row reads it when it is bound and again when its button is tapped.
     */
    var mType = 0




    interface ItemListener {
        fun onItemListener(position: Int)
    }

    /**
     * Optional; while it is null, a tap only launches the answer screen or shows the toast.
     */
    var mListener: ItemListener? = null

    override fun convert(helper: HistoryAndBetViewHolder, item: Papers) {
        bindPaper(helper, item)
    }

    fun setPaperType(type: Int) {
        mType = type
    }

    protected fun bindPaper(helper: HistoryAndBetViewHolder, item: Papers) {
        if (mType == 3) {
            helper.qbank_iv_bzt_icon?.setImageResource(R.drawable.nqbank_zt_item_icon)
        } else {
            helper.qbank_iv_bzt_icon?.setImageResource(R.drawable.nqbank_bet_item_icon)
        }
        helper.qbank_tv_bzt_difficulty?.text = item.difficulty.toString()
        helper.qbank_tv_bzt_title?.text = item.name
        helper.qbank_tv_bzt_peoplnum?.text = item.doCountString
        // Only -1, 0, 2 and 100 are handled; any other status leaves the button's text, colour and
        // background as they already were.
        when (item.lastDoStatus) {
            -1// 从未做过
            -> {
                helper.qbank_tv_bzt_click?.text = mContext.resources.getString(R.string.qbank_list_startnew)
                helper.qbank_tv_bzt_click?.setTextColor(mContext.resources.getColor(R.color.qbank_c_ffffff))
                helper.qbank_tv_bzt_click?.background = mContext.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg1)
            }
            0, 2// 暂停，继续
            -> {
                helper.qbank_tv_bzt_click?.text = mContext.resources.getString(R.string.qbank_list_goon)
                helper.qbank_tv_bzt_click?.setTextColor(mContext.resources.getColor(R.color.qbank_color_main))
                helper.qbank_tv_bzt_click?.background = mContext.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg2)
            }
            100// 完成
            -> {
                helper.qbank_tv_bzt_click?.text = mContext.resources.getString(R.string.qbank_list_finish)
                helper.qbank_tv_bzt_click?.setTextColor(mContext.resources.getColor(R.color.qbank_color_vice))
                helper.qbank_tv_bzt_click?.background = mContext.resources.getDrawable(R.drawable.nqbank_bzt_btn_bg3)
            }
        }
        // The divider is reset to visible first because holders are reused. Then it is hidden for
        // an item that equals (==) the last element of `mData`.
        helper.qbank_v_bzt_bline?.visibility = View.VISIBLE
        if (mData[mData.size - 1] == item) {
            helper.qbank_v_bzt_bline?.visibility = View.INVISIBLE
        }
        // The listener is called before the network check, so it fires even when the launch is
        // skipped for being offline.
        helper.qbank_tv_bzt_click?.setOnClickListener {
            mListener?.onItemListener(getItemPosition(item))
            var connected = NetworkUtils.isConnected()
            if (connected){
                // With no earlier user paper id, only the paper id is passed; otherwise the
                // earlier id is passed as well.
                if (item.lastDoUserPaperId.isNullOrEmpty()){
                    QbankAnswerLauncher(mContext,mType,item.lastDoStatus)
                        .setId(item.id.toString())
                        .goToAnswer()
                }else{
                    QbankAnswerLauncher(mContext,mType,item.lastDoStatus).setId(item.id.toString())
                        .setUserPaperId(item.lastDoUserPaperId)
                        .goToAnswer();
                }
            }else{
                Toast.makeText(mContext,mContext.getString(R.string.qbank_nonetwork_toast),Toast.LENGTH_SHORT).show()
            }


        }


    }


    /**
     * Returns -1 for a null item or an empty list; otherwise `indexOf` returns the first equal
     * element's index, or -1 if none matches.
     */
    private fun getItemPosition(item: Papers?): Int {
        return if (item == null || mData == null || mData.isEmpty()) {
            -1
        } else mData.indexOf(item)
    }

    fun setItemListener(listener: ItemListener) {
        mListener = listener
    }




    /**
     * `view` is nullable, so any field can stay null, which is why the binding code uses `?.`
     * throughout.
     */
    class HistoryAndBetViewHolder(view: View?) : BaseViewHolder(view) {


        var qbank_tv_bzt_title: TextView? = null
        var qbank_tv_bzt_difficulty: TextView? = null
        var qbank_tv_bzt_peoplnum: TextView? = null
        var qbank_tv_bzt_click: TextView? = null
        var qbank_v_bzt_bline: View? = null
        var qbank_iv_bzt_icon: ImageView? = null

        init {
            qbank_tv_bzt_title = view?.findViewById(R.id.qbank_tv_bzt_title)
            qbank_tv_bzt_difficulty = view?.findViewById(R.id.qbank_tv_bzt_difficulty)
            qbank_tv_bzt_peoplnum = view?.findViewById(R.id.qbank_tv_bzt_peoplnum)
            qbank_tv_bzt_click = view?.findViewById(R.id.qbank_tv_bzt_click)
            qbank_v_bzt_bline = view?.findViewById(R.id.qbank_v_bzt_bline)
            qbank_iv_bzt_icon = view?.findViewById(R.id.qbank_iv_bzt_icon)
        }
    }

}
