/*
 * Shows a downloaded PDF handout that is stored encrypted, reopens it at the saved page, and
 * records reading progress. Setup finds the local TextDownBean by file path and an optional remote
 * record, and logs a view when a pack id is given. The file is then encrypted if needed,
 * size-checked, decrypted off the UI thread and loaded into the PDFView. The page listeners keep
 * lastReadPage and maxReadPage current; onPause writes them to the database and uploads them.
 * Short taps toggle the back and rotate buttons, which hide on their own after three seconds.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.mock.entity.MockPdfRecordBean;
import com.evdanix.mock.entity.MockPdfUploadEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.PreferenceHelper;
import com.evdanix_mock.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.DaoManager;
import unnamed.MockExamManager;

public class OpenTextActivity extends DActivity {
    private PDFView pdfView;
    private ImageButton backButton;
    private ImageView turnButton;
    private View tipView;

    /**
     * Plain path from the intent; it is the database lookup key and the base for the encrypted
     * file's path.
     */
    private String filePath;
    private TextDownBean textDownBean;  //已下载资料的bean
    private int packId; //资料包id
    /**
     * Handle to the pending three-second auto-hide, kept so a tap can cancel it and then set to
     * null.
     */
    private Disposable hideDisposable;

    /**
     * Remote reading record; when present, its progress seeds both the max and the last page in
     * place of the local values.
     */
    private MockPdfRecordBean pdfRecord;

    /**
     * Preference file and key; tipShownKey becomes true once the tip is tapped, and then the tip
     * stays hidden on later opens.
     */
    private final String spName = "spname_openbook";
    private final String firstOpenKey = "sp_openbook_first";
    private final String tipShownKey = "sp_tip_has_show";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //唤醒锁
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_open_textbook_new;
    }

    /**
     * Reads filePath and packId (default 0) from the intent, then takes the first database row
     * whose path matches; any further matches are ignored.
     */
    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("filePath");
            packId = intent.getIntExtra("packId", 0);
        }
        List<TextDownBean> list = DaoManager.getInstance()
                .getDaoSession()
                .getTextDownBeanDao()
                .queryBuilder()
                .where(TextDownBeanDao.Properties.Filepath.eq(filePath))
                .build()
                .list();
        if (list != null && !list.isEmpty()) {
            textDownBean = list.get(0);
        }
        // The remote record is fetched only when a local row exists, because its ids come from
        // that row.
        if (textDownBean != null) {
            pdfRecord = MockExamManager.getInstance().getMockCallBack()
                    .getPdfRecord(textDownBean.getClassId(),
                                  (int) textDownBean.getCourseId(),
                                  (int) UserInfoHelper.getStudentId());
        }
        // packId can only be non-zero when the intent was read, so intent is not null here; zero
        // means no view is logged.
        if (packId != 0) {
            int classId = intent.getIntExtra("classId", 0);

            // Stays 0 when no local row was found; otherwise the Long id is narrowed to int.
            int bookId = 0;
            if (textDownBean != null) {
                bookId = textDownBean.getId().intValue();
            }
            MockExamManager.getInstance().getMockCallBack()
                    .trackLookOnlineMaterialAdd(packId, bookId, "", classId, "");
        }
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        backButton = (ImageButton) findViewById(R.id.ib_pdf_back);
        turnButton = FBIA(R.id.iv_turn);
        tipView = FBIA(R.id.iv_tip);
    }

    @Override
    public void initView(View mContentView, Bundle savedInstanceState) {
        // Until the tip is dismissed, it is shown and the screen is held in portrait.
        if (!new PreferenceHelper(this, spName).getBoolean(tipShownKey, false)) {
            tipView.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //竖屏
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataAfterView() {
        // file always points at the encrypted copy; the plain file is only its source.
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            String name = FileEncoder.getEncryptFilePath(filePath);
            file = new File(name);//先打开加密文件
            File _file = new File(filePath);
            // When only the plain file exists, it is encrypted first; file.exists() below checks
            // the disk again, so the new copy is picked up.
            if (!file.exists() && _file.exists()) {  //如果不存在加密后的文件 但是存在未加密的文件  则先加密
                FileEncoder.encode(filePath);
            }
        }
        // An empty file counts as missing, the same as an absent one.
        if (file != null && file.exists() && file.length() > 0) {
            // The limit is 31457280 bytes, which is 30 × 1024 × 1024, so 30 MiB.
            if (file.length() <= 31457280L) {
                display(file);
            } else {
                SingleToastHelper.showShort("文件过大");
                // Clearing the bean stops onPause from saving or uploading progress, and stops the
                // load listener from storing a page count.
                textDownBean = null;
            }
        } else {
            //文件不存在
            SingleToastHelper.showShort("讲义不存在");
            if (textDownBean != null) {
                //删除对应的下载数据
                DaoManager.getInstance().getDaoSession().getTextDownBeanDao().delete(textDownBean);
                textDownBean = null;
            }
        }
    }

    @Override
    public void initListener() {
        // These three views are the ones onClick tells apart by id.
        BindingClickHelper.clicks(backButton, this);
        BindingClickHelper.clicks(turnButton, this);
        BindingClickHelper.clicks(tipView, this);
    }

    /**
     * Picks the start pages before loading: the remote progress wins over the local values, and a
     * negative max is raised to 0. With no local row, both stay 0 and the PDF opens on its first
     * page. For example, remote progress 12 gives maxReadPage 12 and lastReadPage 12.
     */
    private void display(File file) {
        if (textDownBean != null) {
            int pageNum = 0;    //正式使用时取实际最大阅读页的数  判断是否看完pdf
            if (pdfRecord != null) {
                pageNum = pdfRecord.getProgress();
            } else {
                pageNum = textDownBean.getMaxReadPageNum();
            }
            if (pageNum < 0) {
                maxReadPage = 0;
            } else {
                maxReadPage = pageNum;
            }
            if (pdfRecord != null) {
                lastReadPage = pdfRecord.getProgress();
            } else {
                lastReadPage = textDownBean.getLastReadPageNum();
            }
        }

        useAsyncTask(file);

    }

    /**
     * 后台解密文件后显示pdf
     *
     * @param file
     */
    private void useAsyncTask(final File file) {
        // Decryption runs in doInBackground; onPostExecute runs on the UI thread, so loadPdf can
        // touch the view.
        AsyncTask<Void, Integer, byte[]> asyncTask = new AsyncTask<Void, Integer, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... voids) {
                return FileEncoder.decode(file);
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                super.onPostExecute(bytes);
                loadPdf(bytes);
            }
        };
        asyncTask.execute();
    }

    private void loadPdf(byte[] bytes) {
        // Null bytes mean decryption failed; the user gets a toast and nothing is loaded.
        if (bytes != null) {
            pdfView.fromBytes(bytes)
                    .defaultPage(lastReadPage)
                    .enableAnnotationRendering(true)
                    .onRender(renderListener)
                    .onLoad(loadCompleteListener)
                    .onPageChange(pageChangeListener)
                    .scrollHandle(new DefaultScrollHandle(OpenTextActivity.this))
                    .load();
        } else {
            SingleToastHelper.showShort("文件打开失败");
        }
    }

    /**
     * Both are filled by display, changed by the page listener and saved in onPause.
     */
    private int maxReadPage = 0;    //最大浏览页
    private int lastReadPage = 0;   //最后一次浏览页


    /**
     * The last page follows every change, while the max only grows; visiting 3, 7 and then 5
     * leaves last at 5 and max at 7.
     */
    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            lastReadPage = page;
            if (page > maxReadPage) {
                maxReadPage = page;
            }
        }
    };

    /**
     * 加载完成后记录总页数
     */
    private OnLoadCompleteListener loadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {
            // The page count is stored only while it is still unknown (zero or less), and it is
            // saved at once, so a known count is never rewritten.
            if (textDownBean != null && textDownBean.getTotalPageNum() <= 0) {
                textDownBean.setTotalPageNum(nbPages);
                DaoManager.getInstance()
                        .getDaoSession()
                        .getTextDownBeanDao()
                        .insertOrReplace(textDownBean);
            }
        }
    };

    private OnRenderListener renderListener = new OnRenderListener() {
        @Override
        public void onInitiallyRendered(int nbPages) {
            // Once the first render is done, the page is fitted to width at the resume page.
            pdfView.fitToWidth(lastReadPage);
        }
    };

    /**
     * 显示仅支持横屏浏览的提醒
     */
    private void showMSGDialog() {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                new AlertDialog.Builder(OpenTextActivity.this)
                        .setTitle("温馨提示")
                        .setMessage("为了保证您的阅读体验，我们仅支持横屏浏览")
                        .setPositiveButton("知道了", null)
                        .show();
            }
        }.sendEmptyMessageDelayed(0, 600);
    }

    /**
     * 显示返回键，并开始自动倒计时
     */
    private void showBackButton() {
        // Shows both buttons and schedules their hiding after 3 seconds; the disposable is kept so
        // a tap can cancel it.
        backButton.setVisibility(View.VISIBLE);
        turnButton.setVisibility(View.VISIBLE);
        BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 3, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                hideDisposable = disposable;
            }
        }, new BaseListeners.DelayCallback() {
            @Override
            public void onDelay(Long aLong) {
                // The buttons are hidden only if they are still visible, so an earlier manual hide
                // is left as it is.
                if (backButton != null && backButton.getVisibility() == View.VISIBLE) {
                    backButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_pdf_back) {
            // In landscape, back first returns to portrait; only a second press in portrait closes
            // the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
            } else {
                finish();
            }
        } else if (view.getId() == R.id.iv_turn) {
            // The rotate button toggles between the two orientations; any other orientation value
            // is ignored.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            }
        } else if (view.getId() == R.id.iv_tip) {
            // The dismissal is stored, so initView hides the tip on later opens.
            new PreferenceHelper(this, spName).putBoolean(tipShownKey, true);
            tipView.setVisibility(View.GONE);
        }
    }

    float downX = 0f;
    float upX = 0f;
    float downY = 0f;
    float upY = 0f;

    /**
     * Tells taps from swipes by how far the touch moved between down and up. A move over 20 pixels
     * on either axis is a swipe and changes nothing. For example, down at (100,200) and up at
     * (110,215) moves 10 and 15, so it is a tap and toggles the buttons. The event is always
     * passed on, so the PDF still scrolls.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();
            upY = ev.getY();
            if (Math.abs(downY - upY) > 20 || Math.abs(downX - upX) > 20) {
                //横向或纵向滑动会触发
            } else {
                //认为点击
                if (backButton.getVisibility() == View.GONE) {
                    showBackButton();
                } else if (backButton.getVisibility() == View.VISIBLE) {
                    //返回键已经显示就取消结束时间的订阅
                    if (hideDisposable != null) {
                        hideDisposable.dispose();
                        hideDisposable = null;
                    }
                    backButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onPause() {
        super.onPause();
        //将阅读进度数据更新到数据库
        if (textDownBean != null) {
            //更新pdf阅读进度数据
            textDownBean.setMaxReadPageNum(maxReadPage);
            textDownBean.setLastReadPageNum(lastReadPage);
            DaoManager.getInstance().getDaoSession()
                    .getTextDownBeanDao()
                    .insertOrReplace(textDownBean);
            //上传进度数据
            MockPdfUploadEntity uploadBean = new MockPdfUploadEntity();
            uploadBean.setClassId(textDownBean.getClassId());
            uploadBean.setClassScheduleCourseId((int) textDownBean.getCourseId());
            uploadBean.setProgress(lastReadPage);    //阅读进度存当前阅读位置
            uploadBean.setStudentId((int) UserInfoHelper.getStudentId());
            uploadBean.setTotalLenght(textDownBean.getTotalPageNum());  //总大小
            int debit = Math.abs(maxReadPage - textDownBean.getTotalPageNum());
            if (textDownBean.getTotalPageNum() > 0 && debit <= 2) {
                uploadBean.setIsFinish(1);
            } else {
                uploadBean.setIsFinish(0);
            }
            MockExamManager.getInstance().getMockCallBack()
                    .uploadRecord(uploadBean, textDownBean.getChapterName(), textDownBean.getCourseName());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The viewer is recycled first; either branch then asks for a garbage collection, and any
        // exception is ignored.
        if (pdfView != null) {
            pdfView.recycle();
        }
        try {
            if (Build.VERSION.SDK_INT > 21) {
                Runtime.getRuntime().gc();

            } else {
                System.gc();
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int ori = newConfig.orientation;//获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            turnButton.setImageResource(R.drawable.mock_v4_6_7_ic_pdf_turn_v);
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            turnButton.setImageResource(R.drawable.mock_v4_6_7_ic_pdf_turn_h);
        }
    }


    @Override
    public void onBackPressed() {
        //显示横屏提示的时候
        if (tipView.isShown()) {
            showBackButton();
        } else {
            //手机横屏点击返回变成竖屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                super.onBackPressed();
            }
        }

    }
}
