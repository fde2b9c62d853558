/*
 * Tests a book's notes through the notes screens. Each test that needs a book first adds a
 * uniquely named custom book through NoteShelfTest and keeps its name and server id in fields. One
 * test takes a note from a picked picture through the OCR camera and finds it listed under the
 * book. Another creates a note through the model, then opens and deletes it. A third checks that
 * an over-long page number is refused with a toast, and the last that a book whose info request
 * fails still opens its menu. openBook reaches a book's screen by tapping its row on a freshly
 * opened shelf.
 */
package com.evdanix.note.mvp.ui;

import static duia.duiaapp.login.LoginWalk.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.ui.learn.NoteActivity;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.note.R;
import com.evdanix.note.mvp.adapter.BookAdapter;
import com.evdanix.note.mvp.adapter.NoteListInBookInfoAdapter;
import com.evdanix.note.mvp.data.BookBean;
import com.evdanix.note.mvp.data.NoteBean;
import com.evdanix.note.mvp.data.NoteDetailBean;
import com.evdanix.note.mvp.model.NoteEditModel;
import com.evdanix.note.ocr.ui.ocr.ui.camera.CameraNewActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.LoginWalk;

/**
 * A book's notes, the book tapped on the shelf (NoteShelfTest's walk): a note taken from a picture through the OCR
 * camera of the book's screen is filed under the book (NT-4); the book lists its notes, a note opens and is deleted
 * (NT-5).
 */
@RunWith(RobolectricTestRunner.class)
public class BookNotesTest {
    /**
     * bookId and bookName are set only by addBook and are read by openBook and the note checks, so
     * any test using openBook must call addBook first.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private long bookId;
    private String bookName;

    /**
     * addCustomBook returns only once the server lists that name, so bookId(name) is non-null here
     * and unboxes into the long field.
     */
    private void addBook() throws InterruptedException {
        bookName = NoteShelfTest.addCustomBook("Book");
        bookId = NoteShelfTest.bookId(bookName);
    }

    @Test
    public void aNoteFromAPictureIsFiledUnderTheBook() throws Exception {
        addBook();
        // The camera screen is opened with storage and camera permissions already granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Taps the book screen's publish-note button and opens the camera screen that tap starts.
        CameraNewActivity camera = FromMain.open(CameraNewActivity.class, FromMain.tap(openBook(), R.id.note_sdv_publishnote));
        camera.findViewById(R.id.iv_photoselect).performClick();
        // The photo button starts a pick for result. The test answers it with the JPEG written by
        // picture().
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        camera.findViewById(R.id.iv_confirm).performClick();
        // Confirming the picked picture finishes the camera screen after it starts the note form.
        waitUntil(camera::isFinishing);

        // Intents started from the camera are read in order, and ones without a component are
        // passed over until the explicit intent for the note form.
        Intent noteForm = shadowOf(camera).getNextStartedActivity();
        while (noteForm.getComponent() == null) noteForm = shadowOf(camera).getNextStartedActivity(); // the picture pick
        assertEquals(CustomNoteActivity.class.getName(), noteForm.getComponent().getClassName());
        CustomNoteActivity form = Robolectric.buildActivity(CustomNoteActivity.class, noteForm).setup().get();
        // The form comes with the current book already selected.
        assertEquals(bookName, ((TextView) form.findViewById(R.id.select_book)).getText().toString());
        ((EditText) form.findViewById(R.id.page_edit)).setText("12");
        ((EditText) form.findViewById(R.id.custom_edit)).setText("第一章重点");
        // Saving page 12 and the text finishes the form once the note is stored.
        form.findViewById(R.id.note_tv_done).performClick();
        waitUntil(form::isFinishing);

        // The book is opened again from the shelf so its note list loads from the server afresh.
        NoteListInBookInfoAdapter notes = notesOf(openBook());
        waitUntil(() -> !notes.getData().isEmpty());
        // The single note in the list carries page 12 and the entered text.
        assertEquals(12, ((NoteBean) notes.getData().get(0)).getPageNo());
        assertEquals("第一章重点", ((NoteBean) notes.getData().get(0)).getContent());
    }

    @Test
    public void aNoteOfTheBookOpensAndIsDeleted() throws Exception {
        addBook();
        // The model call blocks for its first response and requires state 0 before the UI is used.
        assertEquals(0, new NoteEditModel().createNote(bookId, 3, "要背的公式", null, "", 0, 0).blockingFirst().getState());

        BookDetailActivity book = openBook();
        // Waits until the adapter has data and the title reads 1条笔记, so the created note is in the
        // list.
        waitUntil(() -> !book.getAdapter().getData().isEmpty() && "1条笔记".contentEquals(((TextView) book.findViewById(R.id.note_tv_title)).getText()));
        RecyclerView list = book.findViewById(R.id.rv_note_list);
        NoteListInBookInfoAdapter notes = notesOf(book);
        // measure with zero specs and a 480×1600 layout give the RecyclerView a size, so it binds
        // view holders. Without that, findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Position getHeaderLayoutCount() is the first note row, placed after any header rows.
        list.findViewHolderForAdapterPosition(notes.getHeaderLayoutCount()).itemView.performClick();
        Intent opened = shadowOf(book).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), opened.getComponent().getClassName());

        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, opened).setup().get();
        waitUntil(() -> "要背的公式".contentEquals(((TextView) detail.findViewById(R.id.note_content)).getText()));
        detail.findViewById(R.id.note_delete_layout).performClick();
        // The delete confirmation is the shown platform AlertDialog, and its positive button
        // confirms.
        LoginWalk.inShownDialogs(d -> d instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) : null).performClick();
        waitUntil(detail::isFinishing);
        // The book screen, still open beneath, refreshes its title to 0条笔记 after the delete.
        waitUntil(() -> "0条笔记".contentEquals(((TextView) book.findViewById(R.id.note_tv_title)).getText()));
    }

    @Test
    public void aPageNumberTooLongIsAskedForAgain() throws Exception {
        // The form is started directly with a NoteDetailBean, and the intent recorded on the
        // application is picked up on the next line.
        CustomNoteActivity.startActivity(app, new NoteDetailBean(1L, "书", ""));
        CustomNoteActivity form = Robolectric.buildActivity(CustomNoteActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.page_edit)).setText("12345678901");
        ((EditText) form.findViewById(R.id.custom_edit)).setText("第一章重点");
        // An 11-digit page number is refused: the toast asks for the page again and the form stays
        // open.
        form.findViewById(R.id.note_tv_done).performClick();
        assertEquals(app.getString(R.string.note_input_page), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void theMenuOfABookWhoseInfoDidNotLoadOpens() throws Exception {
        // Signed in as user 1, book id 987654 yields the failed-request toast, so the screen has
        // no book info.
        FromMain.signedIn(1);
        BookDetailActivity book = Robolectric.buildActivity(BookDetailActivity.class, new Intent(app, BookDetailActivity.class)
                .putExtra(BookDetailActivity.Companion.getEXTRA_STRING_BOOKID(), "987654")).setup().get();
        waitUntil(() -> "接口请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // The right-hand title button still shows the menu window although the info never loaded.
        book.findViewById(R.id.note_tv_right).performClick();
        assertTrue(book.getMenuWindow().isShowing());
    }

    /** The book, tapped on the shelf: its screen, once its notes show. */
    private BookDetailActivity openBook() throws InterruptedException {
        // assertOnShelf reopens the shelf and waits until the book with this name is listed.
        NoteActivity notes = NoteShelfTest.assertOnShelf(bookName);
        RecyclerView books = notes.findViewById(R.id.note_rv);
        // The position tapped is the book's index in the adapter data, found by its name. tapBook
        // waits until the adapter has more rows than that index.
        NoteShelfTest.tapBook(notes, ((BookAdapter) books.getAdapter()).getData().indexOf(
                ((BookAdapter) books.getAdapter()).getData().stream().filter(b -> bookName.equals(((BookBean) b).getName())).findFirst().get()));
        BookDetailActivity book = FromMain.open(BookDetailActivity.class, shadowOf(notes).getNextStartedActivity());
        // Waits until the title ends with 条笔记, meaning the note count has loaded.
        waitUntil(() -> ((TextView) book.findViewById(R.id.note_tv_title)).getText().toString().endsWith("条笔记"));
        return book;
    }

    private static NoteListInBookInfoAdapter notesOf(BookDetailActivity book) {
        return book.getAdapter();
    }

    /**
     * Writes a 60×80 white JPEG at quality 90 into the cache directory as the picked picture. Each
     * call overwrites the same page.jpg.
     */
    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "page.jpg");
        Bitmap page = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        page.eraseColor(0xFFFFFFFF);
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
