/*
 * Screen for creating or editing a note tied to a book, with a page number, free text, an optional
 * photo and an underlined passage (the digest). handleView reads an optional NoteDetailBean from
 * the intent, fills the views from it, wires the listeners and then builds the presenter. The done
 * button validates the input and calls presenter.createNote or presenter.modifyNote. The results
 * come back through createNoteView and modifyNoteView, which reset submitReady, post a
 * BookRefreshBean on EventBus and finish. Book and photo choices return through onActivityResult
 * and update the shared fields bookId, photoFile, hasPhoto and photoChanged.
 */
package com.evdanix.note.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity;
import com.evdanix.duiba.duiabang_core.view.IconFontTextView;
import com.evdanix.note.R;
import com.evdanix.note.mvp.data.BaseNoteBean;
import com.evdanix.note.mvp.data.BookRefreshBean;
import com.evdanix.note.mvp.data.NoteBean;
import com.evdanix.note.mvp.data.NoteDetailBean;
import com.evdanix.note.mvp.presenter.NoteEditPresenter;
import com.evdanix.note.ocr.SaveFileHelper;
import com.evdanix.note.ocr.ui.ocr.ui.camera.CameraNewActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import unnamed.ContentLimitFilter;
import com.evdanix.library.duia_utils.NetWorkUtils;
import unnamed.NoteContract;
import unnamed.SoftInputAdjuster;

/**
 * 添加、修改笔记
 */
public class CustomNoteActivity extends BaseActivity implements NoteContract.NoteView {

    /**
     * Set to this activity in handleView and used for toasts, the network check and the camera
     * save path.
     */
    private Context context = null;
    private TextView titleView = null;          //标题
    private TextView doneView = null;           //完成
    private TextView bookView = null;           //选择书本
    private EditText contentEdit = null;        //笔记
    private EditText pageEdit = null;           //页码
    private IconFontTextView backView = null;   //退出
    private SimpleDraweeView photoOverView = null;          //选择图片
    private SimpleDraweeView photoView = null;              //图片
    private SimpleDraweeView deletePhotoView = null;        //删除图片
    private SimpleDraweeView selectBookArrowView = null;    //选择 箭头

    private SimpleDraweeView lineSwitchView = null;  //划线的开关

    /**
     * Holds the local picture file to upload. It stays null when the picture is a remote URL, when
     * there is no picture, or after the picture is deleted.
     */
    private File photoFile = null;                  //图片
    private NoteEditPresenter presenter = null;     //提交笔记
    /**
     * Stays 0 until a book is picked in NoteAddBookActivity or taken from noteDetail. It is sent
     * on create and used to open the book detail screen afterwards.
     */
    private long bookId = 0L;                       //所属书本
    private NoteDetailBean noteDetail = null;       //笔记详情
    /**
     * Set to true only when editing an existing note, on delete or on a new capture. It is passed
     * to modifyNote so the presenter knows the picture differs.
     */
    private boolean photoChanged = false;           //图片改变
    /**
     * Decides what a tap on the photo does: true opens the full-size viewer, false opens the
     * camera.
     */
    private boolean hasPhoto = false;               //是否有图片
    /**
     * Cleared right after a request is sent and set back to true in both result callbacks. This
     * blocks a second submit while one is in flight.
     */
    private boolean submitReady = true;             //提交状态
    /**
     * Both filters are also reused at submit time, through retrievalSmiley, to reject text that
     * still contains emoji.
     */
    private ContentLimitFilter contentFilter = null;//输入监听
    private ContentLimitFilter digestFilter = null; //输入监听
    /**
     * True only when the incoming note already names a book. After a successful create without it,
     * the book detail screen is opened.
     */
    private boolean hasBook = false;                //是否有书籍
    //一开始显示给用户的是截断以后的，点开后，显示原文
    //如果用户输入内容跟两者之间有一个相同的话，则开关展示对应的状态
    //如果都不相等，则开关不可点击
    private EditText digestEdit = null;             //内容框
    /**
     * Starts at -2 and is overwritten from noteDetail. It is sent as the last argument of
     * createNote.
     */
    private int digestType = -2 ;                   //划线内容的状态


    /**
     * False means digestEdit shows digestShortText and true means it shows digestFullText. The
     * switch click toggles it.
     */
    private boolean digestOpen = false;             //是否展开
    private String digestFullText = "";             //划线的原数据
    /**
     * The original digest with every newline removed, so "ab\ncd" becomes "abcd".
     */
    private String digestShortText = "";            //划线的截断数据

    private TextView displayWrapView = null;        //换行的显示


    /**
     * Intent extra keys. Their values are read at the end of initView into ocrPath and ocrString,
     * which stay null when the extras are absent.
     */
    public static String EXTRA_OCR_STRING                  = "ocr_string";                      // OCR文字
    public static String EXTRA_OCR_PATH                    = "ocr_path";                      // OCR图片路径

    String  ocrPath ;
    String  ocrString ;


    /**
     * @param context 上下文
     * @param detail  笔记详情
     */
    public static void startActivity(Context context, NoteDetailBean detail) {
        // noteDetail may be null, which makes the screen create a new note from scratch.
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen.
        Intent intent = new Intent(context, CustomNoteActivity.class);
        intent.putExtra("note_bean", detail);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.note_activity_custom_note;
    }

    @Override
    public void handleView() {
        SoftInputAdjuster.assistActivity(this);
        context = this;
        // noteDetail is null when the "note_bean" extra is missing. Every later branch treats null
        // as a brand-new note.
        noteDetail = (NoteDetailBean) getIntent().getSerializableExtra("note_bean");
        // initView must run before initListener because the listeners attach to the views that
        // initView looks up.
        initView();
        initListener();
        presenter = new NoteEditPresenter(this);
    }

    @Override
    public void business() {

    }

    private void initView() {
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor exists only from Lollipop, hence the version check.
            window.setStatusBarColor(getResources().getColor(R.color.note_note_back));
        }
        bookView = (TextView) findViewById(R.id.select_book);
        titleView = (TextView) findViewById(R.id.note_tv_title);
        doneView = (TextView) findViewById(R.id.note_tv_done);
        backView = (IconFontTextView) findViewById(R.id.note_iv_back);
        photoOverView = (SimpleDraweeView) findViewById(R.id.note_photo_over);
        contentEdit = (EditText) findViewById(R.id.custom_edit);
        pageEdit = (EditText) findViewById(R.id.page_edit);
        photoView = (SimpleDraweeView) findViewById(R.id.note_photo);
        deletePhotoView = (SimpleDraweeView) findViewById(R.id.note_delete_photo);
        selectBookArrowView = (SimpleDraweeView) findViewById(R.id.select_book_right);

        lineSwitchView = (SimpleDraweeView) findViewById(R.id.line_switch);


        displayWrapView = (TextView) findViewById(R.id.display_wrap);
        digestEdit = (EditText) findViewById(R.id.custom_digest);
        // The numeric keyboard does not guarantee a valid int, so the page is parsed again on
        // submit.
        pageEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        contentFilter = new ContentLimitFilter(this, "content");//输入过滤
        digestFilter= new ContentLimitFilter(this, "digest");
        // Content is capped at 500 characters and the digest at 1000. The custom filter runs
        // before the length filter.
        contentEdit.setFilters(new InputFilter[]{contentFilter, new InputFilter.LengthFilter(500)});
        digestEdit.setFilters(new InputFilter[]{digestFilter, new InputFilter.LengthFilter(1000)});
        titleView.setText(getResources().getString(R.string.note_edit_note));
        if (noteDetail != null) {
            if (!TextUtils.isEmpty(noteDetail.getPicUrl())) {
                photoOverView.setVisibility(View.GONE);
                deletePhotoView.setVisibility(View.VISIBLE);
                // A path under the device storage directories is loaded as a local file. Any other
                // value is treated as a server URL and first completed by HttpUrlUtils.
                if (noteDetail.getPicUrl().contains("storage/emulated/0") || noteDetail.getPicUrl().contains("data/user/0")) {
                    photoFile = new File(noteDetail.getPicUrl());
                    clearCacheToShowPhoto(photoFile);
                } else {
                    String trueUrl = HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(noteDetail.getPicUrl());
                    photoView.setImageURI(trueUrl);
                    // photoFile stays null here, so a later tap on the photo falls back to
                    // noteDetail.getPicUrl().
                    hasPhoto = true;
                }
            }
            if (!TextUtils.isEmpty(noteDetail.getBookName())) {
                bookView.setText(noteDetail.getBookName());
                bookView.setTextColor(getResources().getColor(R.color.note_333333));
                // A note that arrives with a book keeps it: the picker is disabled and its arrow
                // hidden.
                bookView.setEnabled(false);
                selectBookArrowView.setVisibility(View.GONE);
                hasBook = true;
            }
            // A page number of -1 means no page. The same test later decides between create and
            // modify.
            if (noteDetail.getPageNo() != -1) {
                pageEdit.setText(String.valueOf(noteDetail.getPageNo()));
            }
            if (!TextUtils.isEmpty(noteDetail.getContent())) {
                contentEdit.setText(noteDetail.getContent());
            }
            digestType = noteDetail.getDigestType();
            if (!TextUtils.isEmpty(noteDetail.getDigest())) {
                //划线的初始化

                digestFullText = noteDetail.getDigest();
                // The full text is kept for the expanded state. The collapsed form has all
                // newlines stripped.
                digestShortText = (digestFullText.replaceAll("\n", ""));
                // Inside this non-empty-digest branch, any type other than 0 becomes 1 and a type
                // of 0 is kept. For example, a stored type of -1 becomes 1.
                if(digestType !=0 ){
                    if(  noteDetail.getDigest().length()>0){
                        digestType = 1 ;
                    }else{
                        digestType = -1 ;
                    }
                }
                // The editor starts collapsed. The TextWatcher is not attached yet, so this
                // setText does not update the switch icon.
                digestEdit.setText(digestShortText);
                if(noteDetail.getPageNo() != -1){ //有页码时不显示划线开关和换行提示
                    lineSwitchView.setVisibility(View.GONE);
                    displayWrapView.setVisibility(View.GONE);
                }
            }else{ //如果digest为空，一定不显示开关和阴影

                lineSwitchView.setVisibility(View.GONE);
                displayWrapView.setVisibility(View.GONE);

            }
            // The book id comes from the note even when the book picker stays enabled.
            bookId = noteDetail.getNoteBookId();
        }else{ //没有笔记详情时不显示开关和阴影

            lineSwitchView.setVisibility(View.GONE);
            displayWrapView.setVisibility(View.GONE);

        }

        ocrPath =  getIntent().getStringExtra(EXTRA_OCR_PATH);
        ocrString =  getIntent().getStringExtra(EXTRA_OCR_STRING);

    }

    private int dp2px(float dp) {
        Resources resources = Resources.getSystem();
        // Uses the system display density rather than this activity's and rounds to the nearest
        // pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28 pixels.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获取像素密度
     */
    public float getDensity(Context context) {
        // Unlike dp2px, this reads the density from the given context's resources.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }


    /**
     * 清除缓存已达到显示的效果
     */
    private void clearCacheToShowPhoto(File fileNew) {
        // All three Fresco caches are evicted for this URI, so a file rewritten at the same path
        // is decoded again instead of showing the stale image. It also marks a photo as present.
        Uri uri = Uri.fromFile(fileNew);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromMemoryCache(uri);//内存中的缓存
        imagePipeline.evictFromDiskCache(uri);//保存在磁盘中的缓存
        imagePipeline.evictFromCache(uri);//清除所有缓存
        photoView.setImageURI(uri);
        hasPhoto = true;
    }

    private void initListener() {   //划线的监听
        // After every edit, the text is compared with the version that matches the current mode.
        // The switch stays usable only while the text is an exact match, so expanding or
        // collapsing never throws away the user's changes. For example, collapsed with short text
        // "abcd", typing "abcde" shows the disabled "shut" icon.
        digestEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                //展开状态下，编辑框跟原文相等时开关可点击，否则不可点击
                if(digestOpen){
                    if(digestEdit.getText().toString().equals(digestFullText)){
                        lineSwitchView.setImageResource(R.drawable.note_line_switch_open);
                        lineSwitchView.setEnabled(true);//展开，输入的内容和原文是一样的，可以关闭
                    }else{
                        lineSwitchView.setImageResource(R.drawable.note_ic_notes_open_disabled);
                        lineSwitchView.setEnabled(false);//展开，输入的内容和原文不一样，不可以操作
                    }
                }else{//如果是缩进状态
                    if(digestEdit.getText().toString().equals(digestShortText)){
                        lineSwitchView.setImageResource(R.drawable.note_line_switch_close);
                        lineSwitchView.setEnabled(true);//缩进，输入的内容和截断内容一样，可以打开
                    }else{
                        lineSwitchView.setImageResource(R.drawable.note_ic_notes_shut_disabled);//缩进，输入内容和截断内容不一样，不可操作
                        lineSwitchView.setEnabled(false);
                    }
                }
            }
        });
        // throttleFirst keeps the first tap and drops further taps for one second.
        RxView.clicks(backView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        RxView.clicks(bookView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(CustomNoteActivity.this, NoteAddBookActivity.class);
                // Request code 1001 is matched in onActivityResult to fill in the book name and
                // id.
                startActivityForResult(intent, 1001);
            }
        });

        //展开划线的监听
        lineSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The setText calls below fire the TextWatcher, which finds an exact match and
                // re-enables the switch with the icon for the new state.
                digestOpen = !digestOpen;
                if(digestOpen){//关-------》开  (设置划线完整的文字)
                    digestEdit.setText(digestFullText);
                }else{//开-------》关 (设置划线截取完的文字)
                    digestEdit.setText(digestShortText);
                }
            }
        });

        //图片点击：查看大图或拍照
        RxView.clicks(photoView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (hasPhoto) {
                    // hasPhoto can be true with a null photoFile only after initView loaded a
                    // remote URL, and that path requires a non-null noteDetail.
                    PhotoDraweeActivity.startActivity(context, photoFile == null ? noteDetail.getPicUrl() : photoFile.getPath());
                } else {
                    Intent intent = new Intent(CustomNoteActivity.this, CameraNewActivity.class);
                    // The camera writes to the fixed path from SaveFileHelper, and
                    // onActivityResult reads the picture back from that same path.
                    intent.putExtra(CameraNewActivity.Companion.getKEY_OUTPUT_FILE_PATH(),SaveFileHelper.getSaveFile(context).getAbsolutePath());
                    intent.putExtra(CameraNewActivity.Companion.getKEY_CONTENT_TYPE(),CameraNewActivity.Companion.getCONTENT_TYPE_COMMON());
                    intent.putExtra(CameraNewActivity.Companion.getKEY_OPEN_TYPE_PATH(),CameraNewActivity.Companion.getKEY_OPEN_TYPE_CUSTOM_ACTIVITY_FOR_RESULT());
                    startActivityForResult(intent,REQUEST_CODE_CAMERA);
                }
            }});

        //删除图片
        RxView.clicks(deletePhotoView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Restores the add-photo placeholder. photoChanged is flagged only for an existing
                // note because a new note has nothing to replace.
                photoOverView.setVisibility(View.VISIBLE);
                photoView.setImageResource(R.drawable.note_custom_add_background);
                deletePhotoView.setVisibility(View.GONE);
                photoFile = null;
                if (noteDetail != null) {
                    photoChanged = true;
                }
                hasPhoto = false;
            }});
        // Two-second throttle. The checks run in order (network, pending submit, book, page, text,
        // emoji) and stop at the first failure with its own toast.
        RxView.clicks(doneView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //网络检查
                if (!NetWorkUtils.isNetWorkAvailable(context)) {
                    ToastUtil.showToast(context, getResources().getString(R.string.note_no_net));
                    return;
                }
                //提交状态
                if (!submitReady) {
                    ToastUtil.showToast(context, getResources().getString(R.string.note_please_wait));
                    return;
                }
                //关联的书
                if (TextUtils.isEmpty(bookView.getText().toString())) {
                    ToastUtil.showToast(context, getResources().getString(R.string.note_select_book));
                    return;
                }
                //页码
                if (TextUtils.isEmpty(pageEdit.getText().toString())) {
                    ToastUtil.showToast(context, getResources().getString(R.string.note_input_page));
                    return;
                }
                // This rejects digit strings that do not fit an int, such as "99999999999", which
                // the numeric keyboard still allows.
                try {
                    Integer.parseInt(pageEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(context, getResources().getString(R.string.note_input_page));
                    return;
                }

                //输入提示
                if (TextUtils.isEmpty(contentEdit.getText().toString().trim())
                    && deletePhotoView.getVisibility() == View.GONE
                        &&TextUtils.isEmpty(digestEdit.getText().toString().trim())) {
                    ToastUtil.showToast(context, getResources().getString(R.string.note_input_or_update_file));
                    return;
                }

                //表情检查
                if (contentFilter.retrievalSmiley(contentEdit.getText().toString().trim())) {
                    ToastUtil.showToast(context, getResources().getString(R.string.note_edit_once_more));
                    return;
                }

                //表情检查
                if ( digestFilter.retrievalSmiley(digestEdit.getText().toString().trim())) {
                    ToastUtil.showToast(context, getResources().getString(R.string.note_edit_once_more));
                    return;
                }

                //点击完成直接保存
                if (noteDetail == null) {
                    //新笔记
                    presenter.createNote(bookId, Integer.valueOf(pageEdit.getText().toString().trim()), contentEdit.getText().toString().replace(" ", ""), photoFile
                            ,digestEdit.getText().toString() //增加自定义划线内容
                            ,0
                            ,digestType);
                } else {
                    if (noteDetail.getPageNo() == -1) {//新笔记
                        presenter.createNote(bookId, Integer.valueOf(pageEdit.getText().toString().trim()), contentEdit.getText().toString().replace(" ", ""), photoFile
                                , digestEdit.getText().toString() //增加自定义划线内容
                                ,noteDetail.getDigestType()
                                ,digestType);
                    } else {
                        // modifyNote takes the book name shown on screen, not bookId, together
                        // with photoChanged.
                        presenter.modifyNote(noteDetail.getId(), Integer.valueOf(pageEdit.getText().toString().trim()), contentEdit.getText().toString().replace(" ", ""), photoFile, photoChanged
                                ,digestEdit.getText().toString()  //增加自定义划线内容
                                ,bookView.getText().toString());
                    }
                }
                // Set after the call, and reset to true only by createNoteView or modifyNoteView.
                submitReady = false;
            }});
    }

    /**
     * Kept distinct from the book picker's 1001 so onActivityResult can tell the two results
     * apart.
     */
    private final int REQUEST_CODE_CAMERA = 1314;           //选择图片

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1001) {
            // Any result that carries data is accepted and resultCode is not checked. A null
            // intent leaves the current book unchanged.
            if(data!=null){
                //填充书名，id
                bookView.setText(data.getStringExtra("book_name"));
                bookView.setTextColor(getResources().getColor(R.color.note_333333));
                // The book id falls back to 0 when the result has no "book_id".
                bookId = data.getLongExtra("book_id", 0);
            }
        } else if(requestCode == REQUEST_CODE_CAMERA ){ //相机回调
            if (data != null) {
                // The capture always lands at the same path, which is why clearCacheToShowPhoto
                // evicts the old image before showing it.
                photoFile = new File(SaveFileHelper.getSaveFile(context).getAbsolutePath());
                clearCacheToShowPhoto(photoFile);
                photoOverView.setVisibility(View.GONE);
                deletePhotoView.setVisibility(View.VISIBLE);
                if (noteDetail != null) {
                    photoChanged = true;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void createNoteView(BaseNoteBean data) {
        submitReady = true;
        // A state of 0 means success. Any other state shows the server's stateInfo after the
        // failure message.
        if (data.getState() == 0) {
            //添加完成
            EventBus.getDefault().post(new BookRefreshBean(true));
            ToastUtil.showToast(this, getResources().getString(R.string.note_create_note_success));
            // When the book was chosen on this screen rather than fixed by the note, the chosen
            // book's detail screen opens, with the id passed as a string.
            if (!hasBook) {
                Intent intent = new Intent(this, BookDetailActivity.class);
                intent.putExtra(BookDetailActivity.Companion.getEXTRA_STRING_BOOKID(), String.valueOf(bookId));
                startActivity(intent);
            }
            finish();
        } else {
            //添加失败
            ToastUtil.showToast(this, getResources().getString(R.string.note_create_note_fail) + ":" + data.getStateInfo());
        }
    }

    @Override
    public void modifyNoteView(BaseNoteBean<NoteBean> data) {
        submitReady = true;
        if (data.getState() == 0) {
            //修改成功
            ToastUtil.showToast(this, getResources().getString(R.string.note_modify_note_success));
            EventBus.getDefault().post(new BookRefreshBean(true));
            // The posted NoteDetailBean carries the picture URL from the response (null when
            // resInfo is null), the page and the trimmed content. The page is parsed again from
            // the field, which passed validation on submit.
            EventBus.getDefault().post(new NoteDetailBean(data.getResInfo() == null ? null : data.getResInfo().getPicUrl(), Integer.valueOf(pageEdit.getText().toString().trim()), contentEdit.getText().toString().trim()));
            finish();
        } else {
            //修改失败
            ToastUtil.showToast(this, getResources().getString(R.string.note_modify_note_fail) + ":" + data.getStateInfo());
        }
    }

    @Override
    public void click(View v) {
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void disEmpty() {
    }

    @Override
    public void noteshowProgressDialig() {
        // The progress dialog is shown with an empty message and closed by notedissProgressDialig.
        showProgressDialog("");
    }

    @Override
    public void notedissProgressDialig() {
        dismissProgressDialog();
    }

    @Override
    public void noteShowEmpty() {
    }
}
