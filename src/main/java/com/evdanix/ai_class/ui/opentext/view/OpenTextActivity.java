/*
 * Shows a downloaded textbook or courseware PDF that is stored encrypted on disk, and keeps the
 * reader's place in it. The download record is looked up by file path, and the starting and
 * furthest pages are restored from a courseware record, a textbook record or the download record
 * itself. The file is decoded on a background thread and rendered with PDFView, whose listeners
 * keep currentPage and maxReadPage up to date. onPause writes those pages back to the database and
 * uploads a progress entry. A tap toggles overlay buttons that hide again after three seconds, and
 * sharing decodes a plain copy that is sent to WeChat or QQ.
 */
package com.evdanix.ai_class.ui.opentext.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.CoursewareRecordBean;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TBookUploadEntity;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CoursewareUploadEntity;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.ai_class.hepler.TBookRecordHelper;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.share.ShareSdkUtil;
import com.evdanix.library.share.selfshare.SelfCallback;
import com.evdanix.library.share.selfshare.SelfPlatform;
import com.evdanix.library.share.selfshare.SelfShareBuilder;
import com.evdanix.library.share.selfshare.SelfShareItem;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tongji.api.TongJiApi;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import unnamed.FileUriHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.DaoManager;
import com.evdanix.tool_core.utils.FileEncoder;
import unnamed.SpHelper;

public class OpenTextActivity extends DActivity {

    // 文件路径
    private String filePath;
    /**
     * Study pack id from the intent, 0 when absent; a nonzero value triggers the tracking call and
     * is uploaded as the study pack of a textbook.
     */
    private int packId;
    /**
     * -1 marks that the intent did not supply a type, so the download record's type can fill it
     * in; 0 means courseware and any other value means textbook.
     */
    private int downType;
    /**
     * Highest page index reached so far; the page listener only ever raises it, and onPause
     * compares it with the total page count to decide whether reading is finished.
     */
    private int maxReadPage = 0;
    /**
     * Page to open at and the page last shown; passed as the viewer's default page and saved back
     * on pause.
     */
    private int currentPage = 0;
    /**
     * Copied from the download record and used as the book id for textbook lookups and uploads;
     * stays 0 when no record matches.
     */
    private long courseId;

    /**
     * First download record whose path equals filePath; while null, no progress is saved or
     * uploaded on pause.
     */
    private TextDownBean bookDownBean;

    /**
     * Becomes true once a decoded share copy is known to exist, so a later share reuses it instead
     * of decoding again.
     */
    private boolean pdfShared;

    /**
     * At most one of these two records is looked up, chosen by downType.
     */
    private CoursewareRecordBean coursewareRecord;
    private TBookRecordEntity tBookRecord;

    //是课件
    private boolean isCourseware;

    //pdf 视图
    private PDFView pdfView;
    //返回键
    private ImageButton backButton;
    //翻转键
    private ImageView turnButton;
    //分享键
    private ImageView shareButton;
    //提示页
    private View tipView;
    //本地存储 提示页状态
    private final String spNameOpenBook = "spname_openbook";
    private final String spKeyFirstOpen ="sp_openbook_first";
    /**
     * Set to true when the tip view is tapped; initView reads it to decide whether the tip is
     * shown.
     */
    private final String spKeyTipShown="sp_tip_has_show";
    //弹框
    private ProgressDialog mProgressDialog;
    //倒计时
    private Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag goes on the window before super.onCreate, so the screen stays on for the whole
        // reading session.
        getWindow ( ).addFlags ( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_classdown_activity_open_textbook_new;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("filePath");
            packId = intent.getIntExtra("packId", 0);
            // The default of -1 lets the download record supply the type below.
            downType = intent.getIntExtra("downType", -1);
        }

        //下载记录
        List<TextDownBean> list = DaoManager.getInstance()
                .getDaoSession().getTextDownBeanDao()
                .queryBuilder()
                .where(TextDownBeanDao.Properties.Filepath.eq(filePath))
                .build()
                .list();
        // Only the first matching record is used if several share the same path.
        if (list != null && !list.isEmpty()) {
            bookDownBean = list.get(0);
        }
        if (null != bookDownBean) {
            // An explicit type from the intent takes precedence over the stored one.
            if (downType < 0) {
                downType = bookDownBean.getDownType();
            }

            courseId =  bookDownBean.getCourseId();


            //课件
            if (downType == 0) {
                // Long ids are narrowed to int to match the helper's lookup signature.
                coursewareRecord = CourseWareRecordHelper.getInstance().getRecordById(bookDownBean.getClassId(), (int) bookDownBean.getCourseId(), (int)UserInfoHelper.getStudentId());
            } else {

                // The textbook record is keyed by class, course id and student, in the same way as
                // the courseware record.
                tBookRecord = TBookRecordHelper.getInstance().getRecordById(bookDownBean.getClassId(), (int)courseId, (int)UserInfoHelper.getStudentId());
            }
        }


        //课件与电子书区分开   课件 downType  = 0   其余为电子书
        if (downType == 0) {
            // isCourseware decides whether the share button appears in the overlay.
            isCourseware = true;
        } else {
            isCourseware = false;
        }
        if (packId != 0) {
            int classID = intent.getIntExtra("classId",0);
            // Falls back to chapter id 0 when no download record was found.
            int chapterID =bookDownBean != null ? bookDownBean.getId().intValue() : 0;
            TongJiApi.trackLookOnlineMaterialAdd(packId,chapterID,"",classID,"");
        }


    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        backButton =(ImageButton) findViewById(R.id.ib_pdf_back);
        turnButton = FBIA(R.id.iv_turn);
        shareButton = FBIA(R.id.iv_share);
        tipView =FBIA(R.id.iv_tip);

    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        //提示页未关闭过时才显示
        SpHelper spHelper = new SpHelper(this,spNameOpenBook);
        // Holds the tip-shown flag, which is false until the user has once tapped the tip view
        // away.
        boolean firstOpen = spHelper.getBoolean(spKeyTipShown,false);
        if (!firstOpen) {
            tipView.setVisibility(View.VISIBLE);
            //这个页面打开时，强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            //提示页消失，设置隐藏
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataAfterView() {
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            // The viewer reads the encrypted path derived from filePath, not filePath itself.
            String encodeFileName = FileEncoder.getEncryptFilePath(filePath);
            file = new File(encodeFileName);
            // 未加密的原文件先加密
            File oldFile = new File(filePath);
            // Encoding runs only when the encrypted copy is missing but the plain file is still
            // there; file.exists() is queried afresh below, so a copy created here is seen by that
            // check.
            if (!file.exists() && oldFile.exists()) {
                FileEncoder.encode(filePath);
            }
        }

        //判断课件是否存在
        if (null != file && file.exists() && file.length() > 0) {
            // The limit is 30 × 1024 × 1024 = 31,457,280 bytes; larger files are not opened,
            // because display decodes the whole file into one byte array.
            if (file.length() <= 30 * 1024 * 1024) {
                //加载课件
               display(file);
            } else {
                SingleToastHelper.showShort("文件过大");
            }

        } else {
            //课件不存在，则删除数据库的记录
            SingleToastHelper.showShort("讲义不存在");
            // Clearing the field after the delete keeps onPause from writing the record back with
            // insertOrReplace.
            if (bookDownBean != null) {
                // 文件不存在，删除记录
                DaoManager.getInstance()
                        .getDaoSession().getTextDownBeanDao()
                        .delete(bookDownBean);
                bookDownBean = null;
            }
        }
    }

    @Override
    public void initListener() {
        // All four views route their clicks to onClick.
        BindingClickHelper.clicks(backButton,this);
        BindingClickHelper.clicks(turnButton,this);
        BindingClickHelper.clicks(shareButton,this);
        BindingClickHelper.clicks(tipView,this);
    }



    private void display(File fileName) {

        // Without a download record, currentPage and maxReadPage keep their initial 0.
        if (bookDownBean != null) {
            int maxReadPageDb;
            if (coursewareRecord != null) {
                // For courseware the larger of the record progress and the stored maximum wins;
                // for example, progress 5 and stored maximum 8 give 8.
                maxReadPageDb = Math.max(coursewareRecord.getProgress(), bookDownBean.getMaxReadPageNum());
            } else if (tBookRecord != null) {
                maxReadPageDb=tBookRecord.getProgress();
            } else {
                maxReadPageDb=bookDownBean.getMaxReadPageNum();
            }
            // A negative stored value is clamped to page 0.
            if (maxReadPageDb < 0) {
                maxReadPage = 0;
            } else {
                // A textbook record's maxProgress string overrides its progress when it is not
                // empty; onPause uploads it as the text of maxReadPage.
                if (null != tBookRecord && !TextUtils.isEmpty(tBookRecord.getMaxProgress())) {
                    maxReadPage = Integer.parseInt(tBookRecord.getMaxProgress());
                }else {
                maxReadPage = maxReadPageDb;}
            }

            int currentPageDb;
            // The server-side record's progress takes precedence over the locally saved last page.
            if (coursewareRecord != null) {
                currentPageDb = coursewareRecord.getProgress();
            } else if (tBookRecord != null) {
                currentPageDb = tBookRecord.getProgress();
            } else {
                currentPageDb =  bookDownBean.getLastReadPageNum();
            }
            currentPage = currentPageDb;

        }

        useAsyncTask(fileName);
    }

    // 在后台线程解码文件后加载
    private void useAsyncTask(final File file) {
        // doInBackground runs on a worker thread and onPostExecute on the main thread, so decoding
        // stays off the UI thread while the view is touched only from the main thread.
        new AsyncTask<Void, Integer, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... params) {
                return decodeFile(params);
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                showPdf(bytes);
            }

            protected byte[] decodeFile(Void... params) {
                return FileEncoder.decode(file);
            }

            protected void showPdf(byte[] bytes) {
                super.onPostExecute(bytes);
                if (bytes != null) {
                    // The listeners attached here keep currentPage and maxReadPage current and
                    // record the total page count after loading.
                    pdfView.fromBytes(bytes)
                            .defaultPage(currentPage)

                            .enableAnnotationRendering(true)
                            .onRender(renderListener)
                            .onLoad(loadCompleteListener)
                            .onPageChange(pageChangeListener)
                            .scrollHandle(new DefaultScrollHandle(OpenTextActivity.this))
                            .load();
                } else {
                    // A null result from decode is reported as a failed open and nothing is
                    // loaded.
                    SingleToastHelper.showShort("文件打开失败");
                }
            }
        }.execute();
    }


    /**
     * The total page count is written only while it is still unknown (0 or less), because the
     * finish check in onPause needs a positive total.
     */
    private OnLoadCompleteListener loadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {
            if (bookDownBean != null && bookDownBean.getTotalPageNum() <= 0) {
                bookDownBean.setTotalPageNum(nbPages);
                DaoManager.getInstance()
                        .getDaoSession().getTextDownBeanDao()
                        .insertOrReplace(bookDownBean);
            }
        }
    };

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            // Every page change updates the position that onPause saves.
            currentPage=page;
            //记录最大读到的页数
            if (page > maxReadPage) {
                // Example: reading pages 3, 7 and then 4 leaves maxReadPage at 7.
                maxReadPage = page;
            }
        }
    };

    /**
     * After the first render, the current page is fitted to the screen width.
     */
    private OnRenderListener renderListener = new OnRenderListener() {
        @Override
        public void onInitiallyRendered(int nbPages) {
            // 强制适适配宽度
            pdfView.fitToWidth(currentPage);
        }
    };


    /**
     * A Handler created here posts to the main thread's looper, and the notice appears 600 ms
     * after the call.
     */
    private void showMSGDialog(){
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 提示框
                new AlertDialog.Builder((OpenTextActivity.this))
                        .setTitle("温馨提示")
                        .setMessage("为了保证您的阅读体验，我们仅支持横屏浏览")
                        .setPositiveButton("知道了",null)
                        .show();

            }
        }.sendEmptyMessageDelayed(0, 600);

    }

    /**
     * The share button is shown only for courseware, matching what the auto-hide and tap handling
     * hide.
     */
    private void showBackButton(){
        backButton.setVisibility(View.VISIBLE);
        turnButton.setVisibility(View.VISIBLE);
        if (isCourseware) {
            shareButton.setVisibility(View.VISIBLE);
        }
        //3秒后隐藏
        BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 3, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                // The timer's Disposable is stored so a tap can cancel a pending hide in
                // dispatchTouchEvent.
                OpenTextActivity.this.disposable=disposable;
            }
        }, new BaseListeners.DelayCallback() {
            @Override
            public void onDelay(Long aLong) {
                // Hides only if the buttons are still visible, since a tap may already have hidden
                // them.
                if (null != backButton && backButton.getVisibility() == View.VISIBLE) {
                    backButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                    if (isCourseware) {
                        shareButton.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
         // In landscape the back button first returns to portrait; the activity finishes only from
         // portrait.
         if (v.getId() == R.id.ib_pdf_back) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish ();
            }
        } else if (v.getId() == R.id.iv_share) {
            //删除分享文件夹内所有文件
            FileUtils.deleteFilesInDir(FileUtils.getResumePath());
             //申请分享
             List<SelfShareItem> lstSelfShareItem = new ArrayList<SelfShareItem>();
             // List order matters: the callback maps index 0 to WeChat and index 1 to QQ.
             lstSelfShareItem.add(new SelfShareItem("微信好友", SelfPlatform.SELFPLATFORM_WX_ICON, Wechat.NAME, null,true));
             lstSelfShareItem.add(new SelfShareItem("QQ", SelfPlatform.SELFPLATFORM_QQ_ICON,QQ.NAME, null,true));
             ShareSdkUtil.showShare(OpenTextActivity.this, new SelfShareBuilder()
                     .buildSharePlatformsList(lstSelfShareItem)
                     .buildShareSelfCallBack(new SelfCallback(){

                         @Override public void callBack(int selfPlatformIndex){
                             // Each index passes the package and activity of the target app's
                             // share screen.
                             if(selfPlatformIndex == 0){
                                 //微信分享
                                share("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
                             }else if(selfPlatformIndex == 1){
                                 //QQ分享
                                 share("com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity");

                             }
                         }

                     }));

        } else if (v.getId() == R.id.iv_turn) {
             //进行屏幕横竖屏幕转换
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //切换为竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //切换为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (v.getId() == R.id.iv_tip){
            // Persisting the flag keeps the tip hidden on every later open.
            new SpHelper(this,spNameOpenBook).putBoolean(spKeyTipShown,true);
            tipView.setVisibility(View.GONE);
        }

    }

    /**
     *
     * @param packageName  微信：com.tencent.mm  QQ：com.tencent.mobileqq
     * @param activityName  微信：com.tencent.mm.ui.tools.ShareImgUI  QQ:com.tencent.mobileqq.activity.JumpActivity
     */
    private void share(String packageName, String activityName) {
        // Like initDataAfterView, this first makes sure the encrypted copy exists, because the
        // decode reads that file.
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            String encodeFileName = FileEncoder.getEncryptFilePath(filePath);
            file = new File(encodeFileName);
            // 未加密的原文件先加密
            File oldFile = new File(filePath);
            if (!file.exists() && oldFile.exists()) {
                FileEncoder.encode(filePath);
            }
        }

        //  检查分享用的pdf文件是否已存在
        if (!pdfShared && bookDownBean!=null) {
            // Checking the disk lets a share copy left from an earlier session be reused.
            pdfShared = FileUtils.isFileExists(FileUtils.getPdfSharePdfName(bookDownBean.getTitle()));
        }

        // With a record but no copy, the file is decoded into a copy named after the book title;
        // with a copy, it is shared directly; with no record, a name built from the app share name
        // plus "书籍" is used and the file is decoded every time.
        if (bookDownBean!=null && !pdfShared) {
            asynDecode(packageName, activityName, file, new File(FileUtils.getPdfSharePdfName(bookDownBean.getTitle())));
        } else if (pdfShared && bookDownBean != null) {
            sharePdf(packageName, activityName, new File(FileUtils.getPdfSharePdfName(bookDownBean.getTitle())));
        } else {
            asynDecode(packageName, activityName, file, new File(FileUtils.getPdfSharePdfName(AppInfoHelper.getAppShareName() + "书籍")));
        }
    }


    /**
     * 解码并拷贝至新文件
     */
    private void asynDecode(final String packageName,final String activityName,final File decodeFile, final File saveFile) {
        // The loading dialog is dismissed in both onError and onComplete.
        showLoading();
        // fromCallable() defers the decode and copy until subscription, so they run on the io
        // thread. observeOn moves the callbacks back to the main thread.
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // The whole encrypted file is decoded in memory and then written to
                        // saveFile; the returned Boolean is not inspected.
                        return FileUtils.copyByteToFile(FileEncoder.decode(decodeFile), saveFile);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception from decoding or copying ends here and leaves pdfShared
                        // unchanged.
                        hideLoading();
                        Log.e("LG" , "文件分享失败" + e.getMessage());
                        SingleToastHelper.showCenterMessage("文件分享失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        // Setting the flag before sharing lets the next share skip decoding.
                        pdfShared = true;
                        sharePdf(packageName, activityName, saveFile);
                    }
                });
    }

    /**
     * 分享pdf文件
     * @param packageName 目标应用包名
     * @param activityName 目标Activity类名
     * @param file  需要分享的pdf文件
     */
    private void sharePdf(String packageName, String activityName,File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // The explicit component sends the intent to the given app activity instead of letting the
        // system list all handlers.
        ComponentName comp = new ComponentName(packageName, activityName);
        shareIntent.setComponent(comp);
        // The file is turned into a shareable content Uri through the helper, which the receiving
        // app reads from EXTRA_STREAM.
        Uri uri = FileUriHelper.getUriForFile(this, file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType ( "application/pdf");
        // FLAG_ACTIVITY_NO_HISTORY keeps the launched activity out of the history stack.
        shareIntent.addFlags ( Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(Intent.createChooser(shareIntent, AppInfoHelper.getAppShareName()));
    }




    public void showLoading() {
        // One dialog is created lazily and reused for every later loading call.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog();
            mProgressDialog.setBack(true);
            mProgressDialog.setTitleTv("加载中...");
        }
        mProgressDialog.show(getSupportFragmentManager(), null);
    }



    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Touch positions in pixels, recorded here to tell a tap from a swipe.
     */
    float touchDownX = 0;
    float touchUpX = 0;
    float touchDownY = 0;
    float touchUpY = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == event.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();

        } else if (event.getAction() == event.ACTION_UP) {
            touchUpX = event.getX();
            touchUpY = event.getY();

            // 视为点击而非滑动时切换按钮显示
            if (!(Math.abs(touchDownY - touchUpY) > 20 || Math.abs(touchDownX - touchUpX) > 20)) {
                if (backButton.getVisibility() == View.GONE) {
                    showBackButton();
                } else if (backButton.getVisibility() == View.VISIBLE) {
                    //如果在倒数计时，防止内存泄漏
                    if (null != disposable) {
                        // Disposing cancels the pending three-second hide, so it cannot fire after
                        // the buttons are hidden manually.
                        disposable.dispose();
                        disposable = null;
                    }
                    backButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                    if (isCourseware) {
                        shareButton.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The event is always passed on, so the PDF view still scrolls and zooms while the overlay
        // toggles.
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (bookDownBean != null) {
            // Local progress is saved first and then uploaded, for courseware or for a textbook
            // according to downType.
            bookDownBean.setMaxReadPageNum(maxReadPage);
            bookDownBean.setLastReadPageNum(currentPage);
            //保存最后一次阅读页码和最大页码
            DaoManager.getInstance()
                    .getDaoSession().getTextDownBeanDao()
                    .insertOrReplace(bookDownBean);

            if (downType == 0) {
                CoursewareUploadEntity uploadEntity = new CoursewareUploadEntity();
                uploadEntity.setClassId(bookDownBean.getClassId());
                uploadEntity.setClassScheduleCourseId((int) bookDownBean.getCourseId());
                uploadEntity.setProgress(currentPage);
                uploadEntity.setStudentId((int)UserInfoHelper.getStudentId());
                uploadEntity.setTotalLenght(bookDownBean.getTotalPageNum());
                //误差2页算完成
                uploadEntity.setIsFinish(bookDownBean.getTotalPageNum()>0&&Math.abs(maxReadPage-bookDownBean.getTotalPageNum())<=2?1:0);
                CourseWareRecordHelper.getInstance().uploadRecord((int)UserInfoHelper.getUserId(), uploadEntity, bookDownBean.getChapterName(),
                        bookDownBean.getCourseName());
            } else {
                TBookUploadEntity uploadEntity = new TBookUploadEntity();
                uploadEntity.setProgress( currentPage);
                uploadEntity.setStudentId( (int)UserInfoHelper.getStudentId());
                uploadEntity.setTotalLenght(bookDownBean.getTotalPageNum());
                uploadEntity.setIsFinish(bookDownBean.getTotalPageNum()>0&&Math.abs(maxReadPage-bookDownBean.getTotalPageNum())<=2?1:0);

                // Class type and number are filled in only when the class list holds the class;
                // otherwise they are left unset.
                ClassListBean  classListBean = ClassListDataHelper.findDataById(bookDownBean.getClassId());
                if(classListBean!=null){
                    uploadEntity.setClassTypeName(classListBean.getClassTypeTitle());
                    uploadEntity.setClassTypeId(classListBean.getClassTypeId());
                    uploadEntity.setClassNo(classListBean.getClassNo());
                }
                uploadEntity.setStudyPackId(packId);
                uploadEntity.setBookName(bookDownBean.getTitle());
                uploadEntity.setClassId(bookDownBean.getClassId());
                // courseId is sent as both the study textbook id and the book id.
                uploadEntity.setStudyTbookId( (int)courseId);
                uploadEntity.setBookId( (int)courseId);
                uploadEntity.setUpdateTime(ServerTimeHelper.currentTimeMillis());
                // Uploaded as text; display parses it back as the maximum page on the next open.
                uploadEntity.setMaxProgress(""+maxReadPage);
                TBookRecordHelper.getInstance().uploadRecord((int)UserInfoHelper.getUserId(), uploadEntity);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pdfView != null) {
            // Releases the viewer's rendered pages when the activity is destroyed.
            pdfView.recycle();
        }
        try {
            // Both branches only request a garbage collection, and any exception is ignored.
            if (Build.VERSION.SDK_INT > 21) {
                Runtime.getRuntime().gc();
            } else {
                System.gc();
            }
        } catch (Exception ignore) {}
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换时,变更按钮图片
        int orientationV = Configuration.ORIENTATION_PORTRAIT;
        int orientationH = Configuration.ORIENTATION_LANDSCAPE;
        // The turn button's icon follows the new orientation, which happens only if the activity
        // handles the configuration change itself.
        if (newConfig.orientation == orientationV) {
            turnButton.setImageResource(R.drawable.ai_v4_6_7_ic_pdf_turn_v);
        } else if (newConfig.orientation == orientationH) {
            turnButton.setImageResource(R.drawable.ai_v4_6_7_ic_pdf_turn_h);
        }
    }

    @Override
    public void onBackPressed() {
        // While the tip view is on screen, back shows the overlay buttons instead of leaving;
        // otherwise landscape returns to portrait first, as the on-screen back button does.
        if (tipView.isShown()){
            showBackButton();
        }else {
            //监听物理返回键
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //返回键点击时横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                //返回键点击时竖屏
                super.onBackPressed();
            }
        }
    }
}
