/*
 * Binds BookBean rows into book tiles. The item at layout position 0 is always drawn as a fixed
 * add tile, whatever its data. Every other row shows a cover, a name with a fallback text, and a
 * count that is hidden when the book id is zero.
 */
package com.evdanix.note.mvp.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.note.R
import com.evdanix.note.mvp.data.BookBean
import com.facebook.drawee.view.SimpleDraweeView

class BookAdapter(datas: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.note_item_book, datas) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // Every item must be a BookBean and the holder must be non-null, otherwise the cast or the
        // !! throws.
        convertBook(helper!!, item as BookBean)
    }

    protected fun convertBook(helper: BaseViewHolder, item: BookBean) {
        // The tile kind depends on layoutPosition, so moving a row to or from position 0 changes
        // how it binds.
        var position = helper.layoutPosition

        // Both branches set the visibility of the name, count and overlay views, because recycled
        // holders keep whatever state the other kind of tile left behind.
        if (position == 0) {
            val bookLogo = helper.getView<SimpleDraweeView>(R.id.note_iv_book)
            bookLogo.hierarchy.setPlaceholderImage(R.color.bang_color3)
            bookLogo.setImageURI("res:///" + R.color.bang_color3)
            helper.getView<TextView>(R.id.note_book_name).visibility = View.GONE
            helper.getView<SimpleDraweeView>(R.id.note_book_overlay).visibility = View.VISIBLE
            helper.getView<SimpleDraweeView>(R.id.note_book_overlay).setImageURI("res:///" + R.drawable.note_book_add_default)
            helper.getView<TextView>(R.id.note_book_num).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.note_book_name).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.note_book_num).visibility = View.VISIBLE
            // With no URL, the null or empty value is passed on and the default placeholder shows.
            // Otherwise the URL first goes through
            // HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion.
            if (item.bgPicUrl == null || item.bgPicUrl?.length == 0) {
                helper.getView<SimpleDraweeView>(R.id.note_iv_book).setImageURI(item.bgPicUrl)
                helper.getView<SimpleDraweeView>(R.id.note_iv_book).hierarchy.setPlaceholderImage(R.drawable.note_default_img)
            } else
                helper.getView<SimpleDraweeView>(R.id.note_iv_book).setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item.bgPicUrl))
            helper.setText(R.id.note_book_name, if (item.name == null || item.name?.length == 0) "未知图书" else item.name)
            helper.getView<SimpleDraweeView>(R.id.note_book_overlay).visibility = View.GONE
            // Concatenation with an empty string turns the number into text, e.g. 12 becomes "12".
            helper.getView<TextView>(R.id.note_book_num).text = "" + item.noteTotalPage
            // When id converts to 0, the count is hidden even though it was made visible earlier
            // in this branch.
            if (item.id.toInt() == 0) {
                helper.getView<TextView>(R.id.note_book_num).visibility = View.GONE
            } else {
                helper.getView<TextView>(R.id.note_book_num).visibility = View.VISIBLE
            }
        }
    }
}
