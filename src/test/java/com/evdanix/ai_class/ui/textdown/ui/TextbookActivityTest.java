/*
 * Opens the class's textbooks from the class home's fourth tile and checks downloading, opening,
 * the read state and the read filter. openTextbooks is shared by every test: it opens the list and
 * waits for both textbooks of the server's answer. The tests use the download records of the DAO,
 * and one test seeds the older app's database before opening, so the order the class fixes
 * matters. Because a record may already exist, the last test taps to download only when none is
 * found.
 */
package com.evdanix.ai_class.ui.textdown.ui;

import static com.evdanix.ai_class.ClassTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.ClassHome;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.view.TitleView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import unnamed.DaoManager;

/**
 * AIC-8: the class home's "教材" tile opens the class's textbooks; the server's textbooks of the class type are
 * listed, a tapped one is downloaded and then opens, and the read filter of the title bar shows the read or the
 * unread ones.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the older app's textbooks are taken over once a process: that test first
public class TextbookActivityTest {

    /** From the start: the class home, class 71's home (class type 9), its "教材" tile. */
    private static TextbookActivity openTextbooks() throws InterruptedException {
        // Class 71's home for user 1; its fourth tile opens the textbooks.
        Intent intent = ClassHome.tile(ClassHome.classHome(1, "初级会计实务精讲班"), R.id.v_replace_four);
        assertEquals(TextbookActivity.class.getName(), intent.getComponent().getClassName());
        TextbookActivity activity = Robolectric.buildActivity(TextbookActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_textbook);
        // The loop polls for up to 20 seconds: idleFor moves the main looper on 200 ms and the
        // sleep gives background loads time, until the list holds two rows.
        long until = System.currentTimeMillis() + 20000;
        while (list.getAdapter().getCount() < 2 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // If the deadline passes with fewer rows, this assertion fails rather than the loop
        // hanging.
        assertEquals(2, list.getAdapter().getCount());
        return activity;
    }

    @Test
    public void theTappedTextbookIsDownloadedAndOpensInTheReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ListView list = openTextbooks().findViewById(R.id.lv_textbook);
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_textbook_title);
        assertEquals("初级会计实务", title.getText().toString());

        // The first tap on a textbook that is not downloaded starts its download and writes a
        // record.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        // Course 301 with download type 1 picks out this textbook's record.
        List<TextDownBean> kept = dao.queryBuilder()
                .where(TextDownBeanDao.Properties.CourseId.eq(301), TextDownBeanDao.Properties.DownType.eq(1)).list();
        // There must be exactly one record, so a repeated tap may not add a second.
        assertEquals(1, kept.size());
        waitFor(() -> dao.load(kept.get(0).getId()).getDownState() == 1); // the file fetched from the server
        String path = kept.get(0).getFilepath();
        // The fetched file must begin with the text the server sends for textbook 301.
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).startsWith("file textbook/301.pdf"));
        TextView state = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_textbook_state);
        // A freshly downloaded textbook still shows as unread.
        assertEquals(app.getString(R.string.ai_textbook_unread), state.getText().toString());

        // The second tap on the downloaded textbook opens the reader instead of downloading again.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 301);
        Intent reader = shadowOf(app).getNextStartedActivity();
        // The reader is compared by class name as a string, not by a class literal.
        assertEquals("com.evdanix.ai_class.ui.opentext.view.OpenTextActivity", reader.getComponent().getClassName());
        assertEquals(path, reader.getStringExtra("filePath"));
    }

    /**
     * A textbook that the older app version finished and read (its BookDownBean table) is taken over as read: the
     * read filter of the title bar shows it alone, the unread filter the other one; it opens in the reader.
     */
    @Test
    public void aTextbookReadInTheOlderAppIsFilteredAsReadAndOpensInTheReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty file is enough: the taken-over record needs only a path that exists.
        File pdf = new File(app.getFilesDir(), "textbook302.pdf");
        assertTrue(pdf.createNewFile());
        // The table is written under the older app's database name and columns, so the list's
        // takeover step can read it.
        File dbFile = app.getDatabasePath("duiaApp.db");
        dbFile.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        old.execSQL("create table BookDownBean (uid text, readNum text, downloadState text, ftype text, filePath text,"
                + " title text, fileUrl text)");
        ContentValues row = new ContentValues();
        row.put("uid", "302");
        row.put("readNum", "12");
        row.put("downloadState", "true");
        row.put("ftype", "1");
        row.put("filePath", pdf.getPath());
        row.put("title", "经济法基础");
        old.insert("BookDownBean", null, row);
        // The database version is set to 20 before closing.
        old.setVersion(20);
        old.close();

        TextbookActivity activity = openTextbooks();
        ListView list = activity.findViewById(R.id.lv_textbook);
        // The taken-over textbook 302 is the second row.
        assertEquals(302, list.getAdapter().getItemId(1));
        TextView state = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_textbook_state);
        assertEquals(app.getString(R.string.ai_textbook_read), state.getText().toString());

        ((View) ((TitleView) activity.findViewById(R.id.title_view)).getRightImg().getParent()).performClick();
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.tv_text_hasread).performClick();
        // Idling lets the filter's work on the main looper update the list before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(302, list.getAdapter().getItemId(0));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 302);
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals("com.evdanix.ai_class.ui.opentext.view.OpenTextActivity", reader.getComponent().getClassName());
        assertEquals(pdf.getPath(), reader.getStringExtra("filePath"));

        // The same pop-up's unread choice is used again without reopening it.
        filter.getContentView().findViewById(R.id.tv_text_unread).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(301, list.getAdapter().getItemId(0));
    }

    /**
     * A downloaded textbook that the reader has opened once (the reader keeps only its encrypted copy) opens in the
     * reader again on the next tap, with its download record kept.
     */
    @Test
    public void theTextbookOpenedOnceOpensAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ListView list = openTextbooks().findViewById(R.id.lv_textbook);
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        // A tap to download happens only when no record exists yet, so the test passes whether or
        // not an earlier test left one.
        if (dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(301), TextDownBeanDao.Properties.DownType.eq(1)).list().isEmpty()) {
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 301);
        }
        List<TextDownBean> kept = dao.queryBuilder()
                .where(TextDownBeanDao.Properties.CourseId.eq(301), TextDownBeanDao.Properties.DownType.eq(1)).list();
        assertEquals(1, kept.size());
        // The test waits for download state 1 before the file is encoded.
        waitFor(() -> dao.load(kept.get(0).getId()).getDownState() == 1);
        String path = kept.get(0).getFilepath();
        // FileEncoder.encode must report success; it leaves only the encoded copy, as the reader
        // does.
        assertTrue(FileEncoder.encode(path)); // what the reader does when it opens the file

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 301);
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals("com.evdanix.ai_class.ui.opentext.view.OpenTextActivity", reader.getComponent().getClassName());
        assertEquals(path, reader.getStringExtra("filePath"));
        // The record's id is unchanged, so the tap reused the record rather than replacing it.
        assertEquals(kept.get(0).getId(), dao.queryBuilder().where(TextDownBeanDao.Properties.CourseId.eq(301),
                TextDownBeanDao.Properties.DownType.eq(1)).list().get(0).getId());
    }
}
