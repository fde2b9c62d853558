/*
 * Groups the view interfaces of the note screens, each extending BaseNoteView; NoteView adds
 * nothing to NoteEditView, so the note screen answers the same create and modify callbacks.
 */
package unnamed;

import com.evdanix.note.mvp.data.BaseNoteBean;
import com.evdanix.note.mvp.data.NoteBean;
import com.evdanix.note.mvp.data.NoteDetailBean;
import com.evdanix.note.mvp.data.SearchBookBean;
import com.evdanix.note.mvp.data.SearchBookResultBean;

import java.util.List;

/**
 * @Description 自定义笔记各界面与其 presenter 之间的约定
 */
public interface NoteContract {

    /** 新建 / 修改笔记 */
    interface NoteEditView extends BaseNoteView {
        void createNoteView(BaseNoteBean data);

        void modifyNoteView(BaseNoteBean<NoteBean> data);
    }

    /** 自定义笔记界面 */
    interface NoteView extends NoteEditView {
    }

    /** 笔记详情 */
    interface NoteDetailView extends BaseNoteView {
        void getNoteDetailView(BaseNoteBean<NoteDetailBean> baseBean);

        void deleteNoteView(BaseNoteBean baseBean);
    }

    /** 选择书籍（我的书籍列表与关键字搜索） */
    interface AddBookView extends BaseNoteView {
        /**
         * Results arrive with success and refresh flags instead of separate failure callbacks,
         * while searchBookNotMore is a separate signal that no further results follow.
         */
        void searchBookView(BaseNoteBean<List<SearchBookResultBean>> baseBean, boolean isSuccess, boolean isFreshing);

        void searchBookByKeyWordView(BaseNoteBean<List<SearchBookBean>> baseBean, boolean isSuccess, boolean isFreshing);

        void searchBookNotMore();
    }
}
