/*
 * Binds note search hits into rows showing a book cover, the book name and the note text. It uses
 * the same highlight-to-font rewrite as the book list, so matched words render blue through
 * HtmlTextView. A missing name shows "书名：--", and the last row hides its divider.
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

class NoteListAdapter(datas: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.note_note_rv_item, datas) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // Every item must be a SearchBean and the holder must be non-null, or the cast or the !!
        // throws.
        convertNoteItem(helper!!, item as SearchBean)
    }

    protected fun convertNoteItem(helper: BaseViewHolder, item: SearchBean) {
        // The cover uses bookPicUrl. An empty value is set as is, and a non-empty one goes through
        // HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion.
        if (item.bookPicUrl == null || item.bookPicUrl?.length == 0) {
            helper.getView<SimpleDraweeView>(R.id.note_sdv_notecover).setImageURI(item.bookPicUrl)
        } else
            helper.getView<SimpleDraweeView>(R.id.note_sdv_notecover).setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item.bookPicUrl))
        if (item.bookName == null || item.bookName?.length == 0) {
            helper.setText(R.id.note_tv_notename, "书名：" + "--")
        } else {
            // Matching ignores case, so "<HIGHLIGHT>x</HIGHLIGHT>" also becomes "<font
            // color='#4880FF'>x</font>".
            var html_name = item.bookName?.replace("<highlight>", "<font color='#4880FF'>",true)
                    ?.replace("</highlight>", "</font>",true)
            if (html_name != null) {

                if(html_name?.isEmpty()!!){
                    helper.setText(R.id.note_tv_notename, item.bookName)
                }else{
                    helper.getView<HtmlTextView>(R.id.note_tv_notename).setHtml(html_name)
                }
            }

        }
        if (item.content == null || item.content?.length == 0) {
            // empty content clears the text view
            helper.setText(R.id.note_tv_content, "")
        } else {
            // Note content gets the same tag rewrite, so a highlighted search term shows in blue
            // inside the body text.
            var html_name = item.content?.replace("<highlight>", "<font color='#4880FF'>",true)
                    ?.replace("</highlight>", "</font>",true)
            if (html_name != null) {
                if(html_name?.isEmpty()!!){
                    helper.setText(R.id.note_tv_content, item.content)
                }else{
                    helper.getView<HtmlTextView>(R.id.note_tv_content).setHtml(html_name)
                }
            }

        }
        // The last row's divider becomes INVISIBLE rather than GONE, so that row keeps the same
        // height as the others.
        var position = helper.layoutPosition
        if (position == itemCount - 1) {
            helper.getView<View>(R.id.divider_line).visibility = View.INVISIBLE

        } else {
            helper.getView<View>(R.id.divider_line).visibility = View.VISIBLE
        }
    }
}
