/*
 * Fills each list row with a book's name, publisher, author and cover image.
 */
package com.evdanix.note.mvp.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.note.R;
import com.evdanix.note.mvp.data.SearchBookBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NoteAddBookListAdapter extends BaseQuickAdapter<SearchBookBean, BaseViewHolder> {

    public NoteAddBookListAdapter(List<SearchBookBean> data) {
        super(R.layout.note_item_note_add_book, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBookBean item) {
        // Delegates to bindBook, which subclasses can reuse or override.
        bindBook(helper,item);
    }

    protected void bindBook(BaseViewHolder helper, SearchBookBean item) {
        // Empty or null fields get placeholders: a missing name shows 未命名, and a missing publisher
        // or author shows -- after its label.
        helper.setText(R.id.note_book_name,TextUtils.isEmpty(item.getName())? "未命名" : item.getName())
                .setText(R.id.note_book_from,"出版： "+(TextUtils.isEmpty(item.getPublisher()) ? "--" : item.getPublisher()))
                .setText(R.id.note_book_author, "作者： "+(TextUtils.isEmpty(item.getAuthor())? "--" : item.getAuthor()));

        SimpleDraweeView imageView = helper.getView(R.id.note_sdv_bookcover);

        // The cover URL passes through the HttpUrlUtils helper before Fresco's view loads it.
        imageView.setImageURI(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(item.getBgPicUrl()));
    }
}
