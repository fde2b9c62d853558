/*
 * Lists a class type's textbooks fetched from the server, filters them by read state and lets a
 * tap download or open each one. onCreateView reads the arguments, registers for events and
 * requests the list. The response replaces books and calls show, which rebuilds shown from books
 * by looking up each textbook's local download record (downBean) and then redraws the list.
 * onResume and each read-filter event also call show. The adapter and onItemClick both index
 * shown, so the two stay in step only while shown changes go through show.
 */
package com.evdanix.ai_class.ui.textdown.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.TextBookEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.ToolUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import unnamed.DaoManager;
import unnamed.DownloadUtils;
import unnamed.ResultCode;
import unnamed.TextBookSync;
import unnamed.TextDownManager;

/**
 * The class's textbooks under TextbookActivity (arguments skuId, classTypeId, title, classNo, coverUrl, classId,
 * vipStatus, shareLock): each with its title, editor and state, from the server's list of the class type's
 * textbooks; the activity's read filter (ResultCode: 0 all, 1 unread, 2 read) picks the rows. Textbooks kept by the
 * older app version are taken over first (TextBookSync). A textbook is downloaded into TEXT_DOWN_BEAN (downType 1,
 * under the class type) on a tap; a downloaded one opens in the reader.
 */
public class TextbookDownFragment extends Fragment implements AdapterView.OnItemClickListener {

    /** The textbooks of a class type. */
    interface TextbookApi {
        /**
         * Both ids are form fields of a POST; the answer wraps the list in a BaseModel.
         */
        @FormUrlEncoded
        @POST("aiclass/getTextBookList")
        Observable<BaseModel<List<Textbook>>> getTextBookList(@Field("classTypeId") String classTypeId,
                                                              @Field("skuId") String skuId);
    }

    /** One textbook of the list, with the address of its file. */
    static class Textbook extends TextBookEntity {
        /**
         * Passed through ToolUtils.getFileUrl in download before it becomes the download URL.
         */
        String fileUrl;
    }

    /**
     * Every textbook of the latest successful response, in server order.
     */
    private final List<Textbook> books = new ArrayList<>();
    /**
     * The subset of books that passes the current filter, in the same order; positions in the list
     * view are positions here.
     */
    private final List<Textbook> shown = new ArrayList<>();
    /**
     * Starts at 0, so every row shows until the first ResultCode event arrives; a code other than
     * 0, 1 or 2 lets no row through.
     */
    private int readStatus;
    /**
     * Parsed from the classTypeId argument; it keys both the download records and the download
     * path.
     */
    private int classType;
    private int classId;
    private String title;
    private String coverUrl;
    /**
     * Stays null until onCreateView runs, which show uses as its guard.
     */
    private ListView listView;
    private TextView emptyView;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the textbook's own id.
            return shown.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row; otherwise inflates one without attaching it, since the list
            // attaches it.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_classdown_item_textbook, parent, false);
            Textbook book = shown.get(position);
            // One database query per bound row.
            TextDownBean down = downBean(book);
            ((TextView) row.findViewById(R.id.tv_textbook_title)).setText(book.getTitle());
            ((TextView) row.findViewById(R.id.tv_textbook_editor)).setText(book.getChiefEditor());
            // No record means download; a record whose downState is not 1 means downloading; state
            // 1 is read when maxReadPageNum is above 0, else unread. For example, state 1 with
            // page 0 shows unread.
            int state = down == null ? R.string.ai_textbook_download
                    : down.getDownState() != 1 ? R.string.ai_textbook_downloading
                    : isRead(down) ? R.string.ai_textbook_read : R.string.ai_textbook_unread;
            ((TextView) row.findViewById(R.id.tv_textbook_state)).setText(state);
            return row;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ai_classdown_fragment_textbook, container, false);
        listView = view.findViewById(R.id.lv_textbook);
        emptyView = view.findViewById(R.id.tv_textbook_empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Missing arguments become an empty bundle, so getInt gives 0 and each getString gives
        // null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        classId = args.getInt("classId");
        title = args.getString("title");
        coverUrl = args.getString("coverUrl");
        try {
            // "12" gives 12; a null or non-numeric string throws NumberFormatException and falls
            // back to 0.
            classType = Integer.parseInt(args.getString("classTypeId"));
        } catch (NumberFormatException e) {
            classType = 0;
        }
        // Paired with the unregister in onDestroyView, so filter events arrive while this view
        // exists.
        EventBusHelper.register(this);
        // The request sends the raw classTypeId string, not the parsed number.
        ServiceGenerator.getService(TextbookApi.class).getTextBookList(args.getString("classTypeId"), args.getString("skuId"))
                .compose(RxSchedulers.<List<Textbook>>compose())
                .subscribe(new BaseObserver<List<Textbook>>() {
                    @Override
                    protected void onSuccess(List<Textbook> list) {
                        // Cleared first so a repeated response replaces the list instead of
                        // appending to it; a null list leaves it empty.
                        books.clear();
                        if (list != null) {
                            books.addAll(list);
                            // The sync gets a copy of the list typed as TextBookEntity, plus the
                            // parsed class type, id, title and cover.
                            TextBookSync.isSyncJiaocai(new ArrayList<TextBookEntity>(list), classType, classId, title, coverUrl);
                        }
                        // Runs even for a null list, so the empty note appears.
                        show();
                    }
                });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the rows from the download records as they are now, which may have changed
        // while another screen was in front.
        show();
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadFilter(ResultCode code) {
        // 0 all, 1 unread, 2 read, as the filter check in show reads it.
        readStatus = code.getCode();
        show();
    }

    /** The rows that the read filter lets through; the empty note when there are none. */
    private void show() {
        // Returns while no view has been created yet.
        if (listView == null) {
            return;
        }
        shown.clear();
        for (Textbook book : books) {
            TextDownBean down = downBean(book);
            // A textbook without a record counts as unread, so filter 1 shows textbooks that were
            // never downloaded.
            boolean read = down != null && isRead(down);
            // For example, with filter 2 only books whose record has a read page above 0 pass.
            if (readStatus == 0 || (readStatus == 1 && !read) || (readStatus == 2 && read)) {
                shown.add(book);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty note shows whenever the filter leaves no rows, not only when the server sent
        // none.
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes shown, the filtered list, not books.
        Textbook book = shown.get(position);
        TextDownBean down = downBean(book);
        // Four cases: no record starts a download; a finished record whose file exists opens the
        // reader; a finished record without its file is redone; anything else is still
        // downloading.
        if (down == null) {
            download(book);
        } else if (down.getDownState() == 1 && (new File(down.getFilepath()).isFile()
                || new File(FileEncoder.getEncryptFilePath(down.getFilepath())).isFile())) {
            // The reader is started by its class name, with the plain file path and downType 1.
            Intent reader = new Intent().setClassName(requireContext(), "com.evdanix.ai_class.ui.opentext.view.OpenTextActivity")
                    .putExtra("filePath", down.getFilepath())
                    .putExtra("packId", book.getPackId())
                    .putExtra("downType", 1)
                    .putExtra("classId", classId);
            startActivity(reader);
        } else if (down.getDownState() == 1) {
            // The stale record is deleted first, so download can insert a fresh one for the same
            // textbook.
            DaoManager.getInstance().getDaoSession().getTextDownBeanDao().delete(down);
            download(book);
        } else {
            // downState is not 1, so the tap only tells the user that the download is under way.
            SingleToastHelper.showShort(getString(R.string.ai_textbook_downloading));
        }
    }

    /** Keeps the textbook in TEXT_DOWN_BEAN and hands its file to the text download manager. */
    private void download(Textbook book) {
        String url = ToolUtils.getFileUrl(book.fileUrl);
        // The path is built from the kind "textbook", the class type, the textbook id and the
        // class id.
        String path = DownloadUtils.dowloadPath("textbook", classType, book.getId(), classId);
        TextDownBean down = new TextDownBean();
        down.setCourseId(book.getId());
        down.setDownType(1);
        // State 0 keeps the row at downloading until the record's state becomes 1.
        down.setDownState(0);
        down.setDownUrl(url);
        down.setFilepath(path);
        down.setTitle(book.getTitle());
        down.setCourseName(book.getTitle());
        down.setChiefEditor(book.getChiefEditor());
        down.setCoverUrl(book.getCoverUrl());
        down.setPackId(book.getPackId());
        down.setClassId(classId);
        down.setClasstype(classType);
        down.setClassname(title);
        down.setClassImg(coverUrl);
        // -1 keeps a fresh download unread, since isRead needs a page above 0.
        down.setMaxReadPageNum(-1);
        // Inserted before the task is queued, so downBean finds the record at once.
        DaoManager.getInstance().getDaoSession().getTextDownBeanDao().insert(down);
        TextDownTaskInfo info = new TextDownTaskInfo();
        info.setDownUrl(url);
        info.setDownType(1);
        info.setCourseId(book.getId());
        info.setClassId(classId);
        info.setCourseName(book.getTitle());
        info.setFilepath(path);
        info.setStateInte(0);
        TextDownManager.getInstance();
        TextDownManager.addDownTaskInfo(info);
        // Redraws so the tapped row turns to downloading.
        show();
    }

    private TextDownBean downBean(Textbook book) {
        // Matches on textbook id, downType 1 and class type, not class id, so a download made
        // under another class of the same type also matches.
        List<TextDownBean> list = DaoManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.CourseId.eq(book.getId()), TextDownBeanDao.Properties.DownType.eq(1),
                        TextDownBeanDao.Properties.Classtype.eq(classType)).list();
        // With several matching records, the first one returned is used.
        return list.isEmpty() ? null : list.get(0);
    }

    private static boolean isRead(TextDownBean down) {
        // Both 0 and the initial -1 count as unread.
        return down.getMaxReadPageNum() > 0;
    }
}
