/*
 * Binds SearchBean hits into book rows with a cover, title, author and publisher. Each non-empty
 * text field has its highlight tags rewritten into blue font tags and is rendered through
 * HtmlTextView. Empty fields show a "--" placeholder. The divider is hidden under the last row.
 */
package com.evdanix.note.mvp.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.note.R
import com.evdanix.note.mvp.data.SearchBean
import com.facebook.drawee.view.SimpleDraweeView
import org.sufficientlysecure.htmltextview.HtmlTextView

class BooklistAdapter(datas: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.note_book_rv_item, datas) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // Every item must be a SearchBean and the holder must be non-null, or the cast or the !!
        // throws.
        convertBooklistItem(helper!!, item as SearchBean)
    }

    protected fun convertBooklistItem(helper: BaseViewHolder, item: SearchBean) {
        // Same cover rule as the book grid: an empty URL is passed through as is, and a non-empty
        // one is passed through HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion.
        if (item.bgPicUrl == null || item.bgPicUrl?.length == 0) {
            helper.getView<SimpleDraweeView>(R.id.note_sdv_bookcover).setImageURI(item.bgPicUrl)
        } else
            helper.getView<SimpleDraweeView>(R.id.note_sdv_bookcover).setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item.bgPicUrl))
        if (item.name == null || item.name?.length == 0) {
            helper.setText(R.id.note_book_name, "书名：" + "--")
        } else {

            // Both replacements ignore case, so uppercase tags match too. For example, "A
            // <highlight>B</highlight>" becomes "A <font color='#4880FF'>B</font>".
            var html_name = item.name?.replace("<highlight>", "<font color='#4880FF'>",true)
                    ?.replace("</highlight>", "</font>",true)
            if (html_name != null) {
                if(html_name?.isEmpty()!!){
                    helper.setText(R.id.note_book_name, item.name)
                }else{
                    helper.getView<HtmlTextView>(R.id.note_book_name).setHtml(html_name)
                }
            }

        }
        // The author line carries the "作者：" prefix in every branch, including the "--"
        // placeholder.
        if (item.author == null || item.author?.length == 0) {
            helper.setText(R.id.note_book_author, "作者：" + "--")
        } else {
            var html_name = item.author?.replace("<highlight>", "<font color='#4880FF'>",true)
                    ?.replace("</highlight>", "</font>",true)
            if (html_name != null) {
                if(html_name?.isEmpty()!!){
                    helper.setText(R.id.note_book_author, "作者：" + item.author)
                }else{
                    helper.getView<HtmlTextView>(R.id.note_book_author).setHtml("作者：" + html_name)
                }
            }

        }
        // Publisher follows the same pattern as author, with the "出版：" prefix.
        if (item.publisher == null || item.publisher?.length == 0) {
            helper.setText(R.id.note_book_from, "出版：" + "--")
        } else {
            var html_name = item.publisher?.replace("<highlight>", "<font color='#4880FF'>",true)
                    ?.replace("</highlight>", "</font>",true)
            if (html_name != null) {
                if(html_name?.isEmpty()!!){
                    helper.setText(R.id.note_book_from, "出版：" + item.publisher)
                }else{
                    helper.getView<HtmlTextView>(R.id.note_book_from).setHtml("出版：" + html_name)
                }
            }

        }
        // Only the row at the last adapter position hides its divider. INVISIBLE keeps the
        // divider's space, so every row keeps the same height.
        var position = helper.layoutPosition
        if (position == itemCount - 1) {
            helper.getView<View>(R.id.divider_line).visibility = View.INVISIBLE

        } else {
            helper.getView<View>(R.id.divider_line).visibility = View.VISIBLE
        }
    }
}
