/*
 * Shows one note, starting from the NoteBean passed in the "note_bean" parcelable extra and then
 * asking NoteDetailPresenter for that note's current details by id. A successful response fills
 * the views and copies the picture, page, content and digest back into the held note, so the edit
 * screen and the fallback display use the latest values. On a network error, installData draws the
 * passed-in note instead. Editing opens CustomNoteActivity with a NoteDetailBean built from the
 * note, and a later NoteDetailBean event triggers a fresh detail request. Deleting asks for
 * confirmation, then calls the presenter; on success it posts BookRefreshBean(true) and closes.
 */
package com.evdanix.note.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity;
import com.evdanix.duiba.duiabang_core.view.IconFontTextView;
import com.evdanix.note.R;
import com.evdanix.note.mvp.data.BaseNoteBean;
import com.evdanix.note.mvp.data.BookRefreshBean;
import com.evdanix.note.mvp.data.NoteBean;
import com.evdanix.note.mvp.data.NoteDetailBean;
import com.evdanix.note.mvp.presenter.NoteDetailPresenter;
import com.evdanix.note.mvp.widget.BubbleLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.dialog.d;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.util.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DialogClickListener;
import unnamed.MdAlertDialog;
import com.evdanix.library.duia_utils.NetWorkUtils;
import unnamed.NoteContract;

/**
 * Description:笔记详细界面
 */
public class NoteDetailActivity extends BaseActivity implements NoteContract.NoteDetailView{
    /**
     * Shared by all instances. Date(long) reads updateTime as milliseconds since the epoch, and
     * the result is formatted in the device's default time zone, with several spaces between the
     * date and the time.
     */
    private static SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy/MM/dd     HH:mm:ss");
    private Context context=null;
    private NoteDetailPresenter notePresenter=null;
    private IconFontTextView backIcon=null;
    private TextView doneView=null;
    private TextView titleView=null;
    private SimpleDraweeView photoView=null;
    private TextView contentView=null;
    private TextView digestView=null;
    private BubbleLinearLayout digestLayout=null;
    private TextView pageNumView=null;
    private TextView dateView=null;
    private RelativeLayout editLayout=null;
    private RelativeLayout deleteLayout=null;
    private View divider=null;
    private LinearLayout bottomLayout=null;
    private MdAlertDialog deleteDialog=null;


    /**
     * This is the note from the intent, updated in place by getNoteDetailView. When it is null,
     * initView sends no detail request.
     */
    private NoteBean note=null;
    /**
     * Set only when installData loads a local file path; the edit click resets it to null.
     */
    private File photoFile=null;
    private LinearLayout contentLayout=null;
    private LinearLayout digestEmptyLayout=null;
    private TextView digestEmptyView=null;

    /**
     * handleView reads the bean back with getParcelableExtra under the same "note_bean" key.
     */
    public static void startActivity(Context context, NoteBean bean){
        Intent intent = new Intent(context,NoteDetailActivity.class);
        intent.putExtra("note_bean",bean);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutRes() {
        return R.layout.note_activity_note_detail;
    }

    @Override
    public void handleView() {
        context=this;
        // The note is read before initView, which uses it to decide the bottom bar and the
        // request.
        note=getIntent().getParcelableExtra("note_bean");
        notePresenter=new NoteDetailPresenter(this);

        initView();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        backIcon=findViewById(R.id.note_iv_back);
        doneView=findViewById(R.id.note_tv_done);
        titleView=findViewById(R.id.note_tv_title);
        photoView=findViewById(R.id.note_photo);
        contentView=findViewById(R.id.note_content);
        contentLayout=findViewById(R.id.note_content_layout);
        digestLayout=findViewById(R.id.digest_layout);
        digestEmptyLayout=findViewById(R.id.digest_layout_photo_empty);
        digestEmptyView=findViewById(R.id.note_digest_content_empty);
        digestView=findViewById(R.id.note_digest_content);
        pageNumView=findViewById(R.id.note_page_num);
        dateView=findViewById(R.id.note_date);
        editLayout=findViewById(R.id.note_edit);
        deleteLayout=findViewById(R.id.note_delete_layout);
        divider=findViewById(R.id.line2);
        bottomLayout=findViewById(R.id.bottom_layout);

        doneView.setVisibility(View.GONE);
        titleView.setText(R.string.note_note_detail);
        if(note!=null){
            // A note book id of 0 hides the divider and the edit/delete bar. INVISIBLE keeps their
            // space in the layout.
            if(note.getNoteBookId()==0){
                divider.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
            }
            // The response arrives in getNoteDetailView; a network failure lands in showNetError
            // instead.
            notePresenter.getNoteDetail(note.getId());
        }

    }

    /**
     * Draws the views from the note as passed in. It is called only from showNetError, as the
     * fallback when the server can't be reached.
     */
    private void installData(){

            if(TextUtils.isEmpty(note.getPicUrl())){//照片路径为空，笔记详情就没有此照片
                photoView.setVisibility(View.GONE);
            }else{
                photoView.setVisibility(View.VISIBLE);
                // Paths containing "storage/emulated/0" are loaded as local files through a file
                // Uri. Anything else goes through
                // HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion first.
                if(note.getPicUrl().contains("storage/emulated/0")){
                    photoFile =new File(note.getPicUrl());
                    Uri uri=Uri.fromFile(photoFile);
                    photoView.setImageURI(uri);
                }else{
                    photoView.setImageURI(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(note.getPicUrl()));
                }
            }
            if(TextUtils.isEmpty(note.getContent())){
                contentLayout.setVisibility(View.GONE);
            }else{
                contentLayout.setVisibility(View.VISIBLE);
                contentView.setText(note.getContent());
            }

            //摘录
            if (TextUtils.isEmpty(note.getDigest())){//摘录内容为空
                digestLayout.setVisibility(View.GONE);
                digestEmptyLayout.setVisibility(View.GONE);
            }else{
                // The digest position depends on the photo, so the photo's visibility must be set
                // first. With a photo the digest goes in the bubble layout, and without one in the
                // photo-empty layout; at most one of them is shown.
                if(photoView.getVisibility()==View.VISIBLE){
                    digestLayout.setVisibility(View.VISIBLE);
                    digestEmptyLayout.setVisibility(View.GONE);
                    digestView.setText(note.getDigest());
                }else{
                    digestLayout.setVisibility(View.GONE);
                    digestEmptyLayout.setVisibility(View.VISIBLE);
                    digestEmptyView.setText(note.getDigest());
                }
            }
            // The page label wraps the number, so page 12 shows as "第12页".
            pageNumView.setText("第"+String.valueOf(note.getPageNo())+"页");

            Date date=new Date(note.getUpdateTime());
            dateView.setText(dateFormat.format(date));


    }

    private void initListener(){
        RxView.clicks(backIcon).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });

        /**
         * 编辑笔记详情
         * */
        RxView.clicks(editLayout).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Without network, editing is blocked with a toast and nothing else
                        // changes.
                        if(!NetWorkUtils.isNetWorkAvailable(context)){
                            ToastUtil.showToast(context,getResources().getString(R.string.note_no_net));
                            return;
                        }
                        photoFile=null;
                        CustomNoteActivity.startActivity(NoteDetailActivity.this, new NoteDetailBean(Long.valueOf(note.getId()),
                                note.getBookName(),
                                note.getPicUrl(),
                                note.getPageNo(),
                                note.getContent(),
                                note.getDigest(), 0));
                    }
                });

        /**
         *删除笔记
         * */
        RxView.clicks(deleteLayout).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                        // The dialog is built on the first delete click and reused afterwards. Its
                        // listener reads the note field when pressed, so it uses the note's id at
                        // that moment.
                        if (deleteDialog==null){
                            deleteDialog = d.buildMdAlert(getResources().getString(R.string.note_delete_note),
                                    getResources().getString(R.string.note_delete_note_detail),
                                    new DialogClickListener() {
                                        @Override
                                        public void onFirst() {
                                            if(!NetWorkUtils.isNetWorkAvailable(context)){
                                                ToastUtil.showToast(context,getResources().getString(R.string.note_no_net));
                                                return;
                                            }
                                            // Both buttons are disabled while the delete is
                                            // pending, so no edit or second delete can start.
                                            // deleteNoteView enables them again if the server
                                            // reports a failure.
                                            notePresenter.deleteNote(Long.valueOf(note.getId()));
                                            editLayout.setEnabled(false);
                                            deleteLayout.setEnabled(false);

                                        }

                                        @Override
                                        public void onSecond() {
                                            d.dismiss();
                                        }
                                    });

                        }
                        deleteDialog.show();
                    }


                });
        RxView.clicks(photoView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(note!=null){
                    PhotoDraweeActivity.startActivity(context,note.getPicUrl());
                }
            }
        });

    }

    /**
     * 接收修改后的笔记,刷新界面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveModifyNoteMessage(NoteDetailBean noteDetailBean) {
        // The event's contents are not used; any NoteDetailBean event reloads this note from the
        // server by its id.
        notePresenter.getNoteDetail(note.getId());
    }

    @Override
    public void getNoteDetailView(BaseNoteBean<NoteDetailBean> baseBean) {

        // A non-zero state shows the server's stateInfo as a toast and leaves every view as it
        // was.
        if(baseBean.getState()!= 0){
            ToastUtil.showToast(this,baseBean.getStateInfo());
            return;
        }

        if(baseBean.getResInfo()==null){return;}//数据为空什么都不显示

        if(TextUtils.isEmpty(baseBean.getResInfo().getPicUrl())){
            photoView.setVisibility(View.GONE);
        }else{
            photoView.setVisibility(View.VISIBLE);
            // Server pictures always go through the URL helper, unlike installData, which also
            // handles local paths.
            photoView.setImageURI(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(baseBean.getResInfo().getPicUrl()));

        }

        //摘录
        if (TextUtils.isEmpty(baseBean.getResInfo().getDigest())){
            digestLayout.setVisibility(View.GONE);
            digestEmptyLayout.setVisibility(View.GONE);
        }else{
            if(photoView.getVisibility()==View.VISIBLE){
                digestLayout.setVisibility(View.VISIBLE);
                digestEmptyLayout.setVisibility(View.GONE);
                digestView.setText(baseBean.getResInfo().getDigest());
            }else{
                digestLayout.setVisibility(View.GONE);
                digestEmptyLayout.setVisibility(View.VISIBLE);
                digestEmptyView.setText(baseBean.getResInfo().getDigest());
            }
        }
        if (TextUtils.isEmpty(baseBean.getResInfo().getContent())){
            contentLayout.setVisibility(View.GONE);
        }else{
            contentLayout.setVisibility(View.VISIBLE);
            contentView.setText(baseBean.getResInfo().getContent());
        }
        pageNumView.setText("第"+String.valueOf(baseBean.getResInfo().getPageNo())+"页");
        Date date=new Date(baseBean.getResInfo().getUpdateTime());
        dateView.setText(dateFormat.format(date));
        //更新note相关数据
        note.setPicUrl(TextUtils.isEmpty(baseBean.getResInfo().getPicUrl())?"":baseBean.getResInfo().getPicUrl());
        note.setPageNo(baseBean.getResInfo().getPageNo());
        note.setContent(TextUtils.isEmpty(baseBean.getResInfo().getContent())?"":baseBean.getResInfo().getContent());
        note.setDigest(TextUtils.isEmpty(baseBean.getResInfo().getDigest())?"":baseBean.getResInfo().getDigest());
        dismissEmpty();
    }

    @Override
    public void deleteNoteView(BaseNoteBean baseBean) {
        if(baseBean.getState()!= 0){
            ToastUtil.showToast(this,baseBean.getStateInfo());
            // Enabling both buttons again lets the user retry after a failed delete.
            editLayout.setEnabled(true);
            deleteLayout.setEnabled(true);
            return;
        }
        // Subscribers can check the flag; NoteAddBookActivity ignores events whose flag is false
        // and reloads its book list on true.
        EventBus.getDefault().post(new BookRefreshBean(true));//笔记删除后，通知刷新数据
        ToastUtil.showToast(this,getResources().getString(R.string.note_delete_note_success));
        editLayout.setEnabled(false);
        deleteLayout.setEnabled(false);
        finish();
    }

    @Override
    public void noteShowEmpty() {

    }


    @Override
    public void noteshowProgressDialig() {
        showProgressDialog("");
    }

    @Override
    public void notedissProgressDialig() {
        dismissProgressDialog();
    }

    @Override
    public void disEmpty() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showNetError() {
        // Falls back to the data passed in the intent, which getNoteDetailView may already have
        // updated.
        installData();//当请求服务器出错时，直接用传进来的note数据直接显示
    }

    @Override
    public void click(View v) {

    }

    @Override
    public void business() {

    }

}
