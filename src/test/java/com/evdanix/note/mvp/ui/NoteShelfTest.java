package com.evdanix.note.mvp.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.note.R;
import com.evdanix.note.mvp.adapter.BookAdapter;
import com.evdanix.note.mvp.data.BookBean;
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
 * NT-3 then NT-1: a custom book saved from the form is stored by the back end and shows on the shelf.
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
        String name = "Test" + System.currentTimeMillis() % 100000;
        AddbookActivity form = Robolectric.buildActivity(AddbookActivity.class).setup().get();
        ((EditAndLineViewGroup) form.findViewById(R.id.note_et_bookname)).setEditText(name);
        form.findViewById(R.id.note_tv_save).performClick();
        waitUntil(form::isFinishing);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoteFragment shelf = NoteFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
        RecyclerView books = shelf.requireView().findViewById(R.id.note_rv);
        waitUntil(() -> books.getAdapter().getItemCount() > 1
                && ((BookAdapter) books.getAdapter()).getData().stream().anyMatch(b -> name.equals(((BookBean) b).getName())));
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
