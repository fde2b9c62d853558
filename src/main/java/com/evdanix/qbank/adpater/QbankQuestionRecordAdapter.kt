/*
 * Binds each question record to a list row. convert passes the entity to bindRecord, which fills
 * the type, name and time texts and then picks the row layout from doStatus. Status 0 or 2 shows
 * the continue label. Status 100 shows the finished block, with coloured counts built by
 * spannable.
 */
package com.evdanix.qbank.adpater

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.QuestionRecordEntity

class QbankQuestionRecordAdapter : BaseQuickAdapter<QuestionRecordEntity, QbankQuestionRecordAdapter.RecordViewHolder>(R.layout.nqbank_item_questionrecord_list) {
    override fun convert(holder: RecordViewHolder, obj: QuestionRecordEntity?) {
        bindRecord(holder, obj as QuestionRecordEntity?)
    }

    protected fun bindRecord(helper: RecordViewHolder, entity : QuestionRecordEntity?) {
         helper.qbank_tv_item_record_typename.text = entity?.paperTypeName
         helper.qbank_tv_item_record_name.text = entity?.paperName
         helper.qbank_tv_item_record_time.text = entity?.doTime
         // A null entity, or a status other than 0, 2 or 100, matches no branch, so both views
         // keep whatever visibility the recycled row already had.
         when(entity?.doStatus){
             2, 0 ->{
                 helper.qbank_ll_item_record_finish.visibility = View.GONE
                 helper.qbank_tv_item_record_goon.visibility = View.VISIBLE
             }
             100 ->{
                 helper.qbank_ll_item_record_finish.visibility = View.VISIBLE
                 helper.qbank_tv_item_record_goon.visibility = View.GONE
                 // The prefix "共 " is two characters, so the span runs from 2 to 2 plus the digit
                 // count. For example, 15 gives "共 15道" with [2, 4) coloured. The error line uses
                 // 3 for its three-character prefix.
                 helper.qbank_tv_item_record_totalnum.text = spannable(R.color.qbank_c_6c6f76,"共 ${entity?.totalNums}道",2,entity?.totalNums.toString().length + 2)
                 helper.qbank_tv_item_record_erronum.text = spannable(R.color.qbank_c_f5444b,"做错 ${entity?.errorNums}道",3,entity?.errorNums.toString().length + 3)
             }
         }

    }

    /**
     * length is the exclusive end index of the coloured range, not a count. The !! on the colour
     * lookup throws if mContext's resources come back null.
     */
    fun spannable(colorId: Int, content :String, start : Int, length: Int) : SpannableString{
        var spannableString = SpannableString(content)
        spannableString.setSpan(ForegroundColorSpan(mContext.resources?.getColor(colorId)!!),start,length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
       return spannableString
    }


    /**
     * Looks each row view up once, when the holder is built, so binding reads fields instead of
     * searching the layout.
     */
    class RecordViewHolder(view: View) : BaseViewHolder(view) {
        var qbank_tv_item_record_typename: TextView = view.findViewById(R.id.qbank_tv_item_record_typename)
        var qbank_tv_item_record_name: TextView = view.findViewById(R.id.qbank_tv_item_record_name)
        var qbank_tv_item_record_totalnum: TextView = view.findViewById(R.id.qbank_tv_item_record_totalnum)
        var qbank_tv_item_record_erronum: TextView = view.findViewById(R.id.qbank_tv_item_record_erronum)
        var qbank_tv_item_record_time: TextView = view.findViewById(R.id.qbank_tv_item_record_time)
        var qbank_ll_item_record_finish: LinearLayout = view.findViewById(R.id.qbank_ll_item_record_finish)
        var qbank_tv_item_record_goon: TextView = view.findViewById(R.id.qbank_tv_item_record_goon)
    }

}
