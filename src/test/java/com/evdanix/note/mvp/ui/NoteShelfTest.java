package com.evdanix.note.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.note.R;
import com.evdanix.note.mvp.adapter.BookAdapter;
import com.evdanix.note.mvp.adapter.BooklistAdapter;
import com.evdanix.note.mvp.data.BookBean;
import com.evdanix.note.mvp.data.SearchBean;
import com.evdanix.note.mvp.widget.EditAndLineViewGroup;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * The book shelf (NT-1) and the ways a book gets onto it: the custom-book form (NT-3) and an ISBN scan (NT-2);
 * and the keyword search over it (NT-6).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteShelfTest {

    @Before
    public void signIn() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // set at start by ForumNavigation.ininApplication, which the app calls through LunTanAppUtils
        ApplicationHelper.Companion.setMAppContext(RuntimeEnvironment.getApplication());
        LoginUserInfoHelper.getInstance().insertDBUserInfo(ServiceGenerator.getService(RestClassApi.class)
                .passWordLogin("13800000001", "pass1234", 0, "", 0).blockingFirst().getResInfo());
    }

    @Test
    public void aSavedCustomBookShowsOnTheShelf() throws Exception {
        String name = addCustomBook("Test");
        assertOnShelf(name);
    }

    @Test
    public void aScannedLibraryBookIsAddedToTheShelf() throws Exception {
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class)
                .putExtra(ScanResultActivity.Companion.getEXTRA_STRING_ISBN(), "9787500000035");
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, scanned).setup().get();
        TextView title = result.findViewById(R.id.note_book_name);
        waitUntil(() -> "中级财务会计".contentEquals(title.getText()));
        result.findViewById(R.id.book_info).performClick();
        waitUntil(result::isFinishing);
        assertOnShelf("中级财务会计");
    }

    @Test
    public void searchingABookNameListsTheBook() throws Exception {
        String name = addCustomBook("Find");
        SearchResultActivity search = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.note_et_search)).setText(name);
        search.findViewById(R.id.note_tv_search).performClick();
        RecyclerView books = search.findViewById(R.id.note_rv_book);
        waitUntil(() -> ((BooklistAdapter) books.getAdapter()).getData().stream()
                .anyMatch(b -> ((SearchBean) b).getName().replaceAll("</?highlight>", "").equals(name)));
        assertEquals("图书（1)", ((TextView) search.findViewById(R.id.note_tv_section)).getText().toString());
    }

    static String addCustomBook(String prefix) throws InterruptedException {
        String name = prefix + System.nanoTime() % 1000000;
        AddbookActivity form = Robolectric.buildActivity(AddbookActivity.class).setup().get();
        ((EditAndLineViewGroup) form.findViewById(R.id.note_et_bookname)).setEditText(name);
        form.findViewById(R.id.note_tv_save).performClick();
        waitUntil(form::isFinishing);
        return name;
    }

    private static void assertOnShelf(String name) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoteFragment shelf = NoteFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
        RecyclerView books = shelf.requireView().findViewById(R.id.note_rv);
        waitUntil(() -> ((BookAdapter) books.getAdapter()).getData().stream()
                .anyMatch(b -> name.equals(((BookBean) b).getName())));
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
