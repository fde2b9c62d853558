package com.evdanix.note.mvp.ui;

import static duia.duiaapp.login.LoginWalk.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.ui.learn.NoteActivity;
import com.evdanix.duiba.luntan.FromMain;
import com.evdanix.note.R;
import com.evdanix.note.mvp.adapter.BookAdapter;
import com.evdanix.note.mvp.adapter.BooklistAdapter;
import com.evdanix.note.mvp.data.BookBean;
import com.evdanix.note.mvp.data.SearchBean;
import com.evdanix.note.mvp.widget.EditAndLineViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.NoteServiceProvider;

import duia.duiaapp.login.LoginWalk;

/**
 * The book shelf (NT-1), reached from the study tab's notes item, and the ways a book gets onto it from the shelf's
 * add row: the custom-book form (NT-3) and an ISBN scan (NT-2); and the shelf's keyword search (NT-6).
 */
@RunWith(RobolectricTestRunner.class)
public class NoteShelfTest {

    @Test
    public void aSavedCustomBookShowsOnTheShelf() throws Exception {
        String name = addCustomBook("Test");
        assertOnShelf(name);
    }

    @Test
    public void aScannedLibraryBookIsAddedToTheShelf() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        NoteActivity notes = FromMain.noteShelf(1);
        tapBook(notes, 0);
        LoginWalk.<View>inShownDialogs(d -> d.findViewById(R.id.scan_layout)).performClick();
        FromMain.idle();
        ShadowActivity.IntentForResult scan = shadowOf(notes).getNextStartedActivityForResult();
        assertEquals(CaptureBackActivity.class.getName(), scan.intent.getComponent().getClassName());
        // the scanner (a camera) reads the book's barcode
        shadowOf(notes).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "9787500000035"));
        FromMain.idle();
        ScanResultActivity result = FromMain.open(ScanResultActivity.class, shadowOf(notes).getNextStartedActivity());
        TextView title = result.findViewById(R.id.note_book_name);
        waitUntil(() -> "中级财务会计".contentEquals(title.getText()));
        result.findViewById(R.id.book_info).performClick();
        waitUntil(result::isFinishing);
        assertOnShelf("中级财务会计");
    }

    @Test
    public void searchingABookNameListsTheBook() throws Exception {
        String name = addCustomBook("Find");
        NoteActivity notes = FromMain.noteShelf(1);
        SearchResultActivity search = FromMain.open(SearchResultActivity.class, FromMain.tap(notes, R.id.note_tvsearch));
        ((EditText) search.findViewById(R.id.note_et_search)).setText(name);
        search.findViewById(R.id.note_tv_search).performClick();
        RecyclerView books = search.findViewById(R.id.note_rv_book);
        waitUntil(() -> ((BooklistAdapter) books.getAdapter()).getData().stream()
                .anyMatch(b -> ((SearchBean) b).getName().replaceAll("</?highlight>", "").equals(name)));
        assertEquals("图书（1)", ((TextView) search.findViewById(R.id.note_tv_section)).getText().toString());
    }

    /** A custom book saved through the shelf's add row; answers its name. */
    static String addCustomBook(String prefix) throws InterruptedException {
        String name = prefix + System.nanoTime() % 1000000;
        NoteActivity notes = FromMain.noteShelf(1);
        tapBook(notes, 0);
        LoginWalk.<View>inShownDialogs(d -> d.findViewById(R.id.custom_layout)).performClick();
        FromMain.idle();
        AddbookActivity form = FromMain.open(AddbookActivity.class, shadowOf(notes).getNextStartedActivity());
        ((EditAndLineViewGroup) form.findViewById(R.id.note_et_bookname)).setEditText(name);
        form.findViewById(R.id.note_tv_save).performClick();
        waitUntil(form::isFinishing);
        waitUntil(() -> bookId(name) != null);
        return name;
    }

    /** The id of user 1's book of that name as the server lists it, or null. */
    static Long bookId(String name) {
        return NoteServiceProvider.INSTANCE.getNoteService().getAllBookByUid("1", 0, 20, true).blockingFirst()
                .getResInfo().stream().filter(b -> name.equals(b.getName())).map(b -> b.getId()).findFirst().orElse(null);
    }

    /** Taps the shelf's row at position (0 is the add-a-book row) once the server's books show. */
    static void tapBook(NoteActivity notes, int position) throws InterruptedException {
        RecyclerView books = notes.findViewById(R.id.note_rv);
        waitUntil(() -> books.getAdapter() != null && books.getAdapter().getItemCount() > position);
        FromMain.layOut(books);
        books.findViewHolderForAdapterPosition(position).itemView.performClick();
        FromMain.idle();
    }

    /** The shelf, opened again from the start, lists the book of that name; answers its notes screen. */
    static NoteActivity assertOnShelf(String name) throws InterruptedException {
        NoteActivity notes = FromMain.noteShelf(1);
        RecyclerView books = notes.findViewById(R.id.note_rv);
        waitUntil(() -> books.getAdapter() != null && ((BookAdapter) books.getAdapter()).getData().stream()
                .anyMatch(b -> name.equals(((BookBean) b).getName())));
        return notes;
    }
}
