package com.evdanix.note.mvp.ui;

import static com.evdanix.note.mvp.ui.NoteShelfTest.waitUntil;
import static org.junit.Assert.assertEquals;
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

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.note.R;
import com.evdanix.note.mvp.adapter.NoteListInBookInfoAdapter;
import com.evdanix.note.mvp.data.NoteBean;
import com.evdanix.note.mvp.model.NoteEditModel;
import com.evdanix.note.ocr.SaveFileHelper;
import com.evdanix.note.ocr.ui.ocr.ui.camera.CameraNewActivity;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import duia.duiaapp.login.api.RestClassApi;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import unnamed.NoteServiceProvider;

/**
 * A book's notes: a note taken from a picture through the OCR camera is filed under the book (NT-4); the book
 * lists its notes, a note opens and is deleted (NT-5).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookNotesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private long bookId;
    private String bookName;

    @Before
    public void signInWithABook() {
        Fresco.initialize(app);
        ApplicationHelper.Companion.setMAppContext(app);
        LoginUserInfoHelper.getInstance().insertDBUserInfo(ServiceGenerator.getService(RestClassApi.class)
                .passWordLogin("13800000001", "pass1234", 0, "", 0).blockingFirst().getResInfo());
    }

    private void addBook() throws InterruptedException {
        bookName = NoteShelfTest.addCustomBook("Book");
        bookId = NoteServiceProvider.INSTANCE.getNoteService()
                .getAllBookByUid(String.valueOf(LoginUserInfoHelper.getInstance().getUserId()), 0, 20, true).blockingFirst()
                .getResInfo().stream().filter(b -> bookName.equals(b.getName())).findFirst().get().getId();
    }

    @Test
    public void aNoteFromAPictureIsFiledUnderTheBook() throws Exception {
        addBook();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent open = new Intent(app, CameraNewActivity.class)
                .putExtra(CameraNewActivity.Companion.getKEY_OUTPUT_FILE_PATH(), SaveFileHelper.getSaveFile(app).getAbsolutePath())
                .putExtra(CameraNewActivity.Companion.getKEY_CONTENT_TYPE(), CameraNewActivity.Companion.getCONTENT_TYPE_GENERAL())
                .putExtra(CameraNewActivity.Companion.getKEY_OPEN_TYPE_PATH(), CameraNewActivity.Companion.getKEY_OPEN_TYPE_BOOK_DETAIL())
                .putExtra(CameraNewActivity.Companion.getKEY_BOOK_NAME(), bookName)
                .putExtra(CameraNewActivity.Companion.getKEY_BOOK_ID(), bookId);
        CameraNewActivity camera = Robolectric.buildActivity(CameraNewActivity.class, open).setup().get();
        camera.findViewById(R.id.iv_photoselect).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        camera.findViewById(R.id.iv_confirm).performClick();
        waitUntil(camera::isFinishing);

        Intent noteForm = shadowOf(camera).getNextStartedActivity();
        assertEquals(CustomNoteActivity.class.getName(), noteForm.getComponent().getClassName());
        CustomNoteActivity form = Robolectric.buildActivity(CustomNoteActivity.class, noteForm).setup().get();
        assertEquals(bookName, ((TextView) form.findViewById(R.id.select_book)).getText().toString());
        ((EditText) form.findViewById(R.id.page_edit)).setText("12");
        ((EditText) form.findViewById(R.id.custom_edit)).setText("第一章重点");
        form.findViewById(R.id.note_tv_done).performClick();
        waitUntil(form::isFinishing);

        NoteListInBookInfoAdapter notes = notesOf(openBook());
        assertEquals(12, ((NoteBean) notes.getData().get(0)).getPageNo());
        assertEquals("第一章重点", ((NoteBean) notes.getData().get(0)).getContent());
    }

    @Test
    public void aNoteOfTheBookOpensAndIsDeleted() throws Exception {
        addBook();
        assertEquals(0, new NoteEditModel().createNote(bookId, 3, "要背的公式", null, "", 0, 0).blockingFirst().getState());

        BookDetailActivity book = openBook();
        waitUntil(() -> "1条笔记".contentEquals(((TextView) book.findViewById(R.id.note_tv_title)).getText()));
        RecyclerView list = book.findViewById(R.id.rv_note_list);
        NoteListInBookInfoAdapter notes = notesOf(book);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(notes.getHeaderLayoutCount()).itemView.performClick();
        Intent opened = shadowOf(book).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), opened.getComponent().getClassName());

        NoteDetailActivity detail = Robolectric.buildActivity(NoteDetailActivity.class, opened).setup().get();
        waitUntil(() -> "要背的公式".contentEquals(((TextView) detail.findViewById(R.id.note_content)).getText()));
        detail.findViewById(R.id.note_delete_layout).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(detail::isFinishing);
        waitUntil(() -> "0条笔记".contentEquals(((TextView) book.findViewById(R.id.note_tv_title)).getText()));
    }

    private BookDetailActivity openBook() throws InterruptedException {
        Intent intent = new Intent(app, BookDetailActivity.class)
                .putExtra(BookDetailActivity.Companion.getEXTRA_STRING_BOOKID(), String.valueOf(bookId));
        BookDetailActivity book = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        waitUntil(() -> book.getAdapter() != null && !book.getAdapter().getData().isEmpty());
        return book;
    }

    private static NoteListInBookInfoAdapter notesOf(BookDetailActivity book) {
        return book.getAdapter();
    }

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
