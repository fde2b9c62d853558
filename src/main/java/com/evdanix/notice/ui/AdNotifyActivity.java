/*
 * Lists notice titles from the local table. A tap on an unread notice marks it read, saves it and
 * rebuilds the list, then reports the click to the server in the background.
 */
package com.evdanix.notice.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdanix.bang.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.JpushMessageEntityDao;
import com.evdanix.notice.utils.NoticeDbHelper;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import unnamed.JpushApi;

/**
 * The stored important notices, newest first, unread ones marked; opening one marks it read and counts the click.
 * The result is OK once any notice was read, so the caller refreshes its red dot.
 */
public class AdNotifyActivity extends Activity {
    private final List<JpushMessageEntity> notices = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.notice_title);
        ListView listView = new ListView(this);
        listView.setId(R.id.notice_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The position works as an index into notices because load fills notices and the adapter
        // in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> read(notices.get(position)));
        setContentView(listView);
        load();
    }

    private void load() {
        JpushMessageEntityDao dao = NoticeDbHelper.getInstance().getDao(this);
        notices.clear();
        // Sorting by createTime keeps a refetched notice in its original place, because its stored
        // time is carried over.
        notices.addAll(dao.queryBuilder().orderDesc(JpushMessageEntityDao.Properties.CreateTime).list());
        adapter.clear();
        for (JpushMessageEntity notice : notices) {
            adapter.add((notice.getIsShow() ? "" : getString(R.string.notice_unread)) + notice.getTitle());
        }
    }

    private void read(JpushMessageEntity notice) {
        if (!notice.getIsShow()) {
            notice.setIsShow(true);
            NoticeDbHelper.getInstance().getDao(this).update(notice);
            // Set only when a notice actually changed, so the caller hears of it only when the
            // unread count could have dropped.
            setResult(RESULT_OK);
            // Rebuilds both lists from the table so that the unread prefix disappears.
            load();
        }
        // Sent on every tap, whether the notice was read or not. The reply and any error are
        // ignored.
        ServiceGenerator.getService(JpushApi.class).setClickCount(notice.getType(), notice.getId())
                .subscribeOn(Schedulers.io())
                .subscribe(model -> { }, e -> { });
    }
}
