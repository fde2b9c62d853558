/*
 * Shows a local PDF full screen and keeps per-file reading progress. initBeforeView reads the path
 * and name from the intent and looks up the stored record for that path. initAfterView loads files
 * up to 30 MB at the last-read page, and pageChangeListener updates the last and highest page
 * counters that onPause writes back. A tap toggles back, share and rotate controls that auto-hide
 * after three seconds; each hide arms an orientation listener that unlocks full sensor rotation
 * once the device turns more than 30 degrees. Sharing sends a broadcast with the file path and
 * name.
 */
package com.evdanix.qbank.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbank.R;
import com.evdanix.qbank.base.QbankBaseActivity;
import com.evdanix.qbank.base.QbankBaseViewModel;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BroadcastSender;
import unnamed.DaoManager;

/**
 * Pdf预览界面
 */
public class OpenPdfActivity extends QbankBaseActivity implements View.OnClickListener {
    private PDFView pdfView;
    private ImageButton backButton, shareButton;
    private String filePath;
    /**
     * Stored record whose path matches filePath; when null, no progress is restored or saved.
     */
    private TextDownBean readRecord;
    private ImageView turnButton;
    /**
     * Device angle in degrees when the listener was last armed; -2 means not yet taken, and each
     * hide resets it to -2 before enabling the listener.
     */
    private int initialOrientation;
    /**
     * Armed only after the controls hide, and turned off again once it unlocks rotation or the
     * screen is destroyed.
     */
    private OrientationEventListener orientationListener;
    /**
     * Pending three-second auto-hide, kept so a manual hide or onDestroy can cancel it.
     */
    private Disposable hideDisposable;
    private View tipView;
    private View shareView;
    /**
     * Key in the "qbank-setting" preferences; it is set to true once the first-use tip has been
     * tapped away.
     */
    private final String spName = "spname_openpdf";
    private LinearLayout wxShareLayout;
    private LinearLayout qqShareLayout;
    private TextView cancelView;
    private PopupWindow sharePopup;
    /**
     * Display name sent with the path when sharing.
     */
    private String fileName;

    @Override
    public int getLayoutId() {
        return R.layout.nqbank_activity_open_pdf;
    }

    /**
     * Only the first row matching the path becomes readRecord.
     */
    @Override
    public void initBeforeView(Bundle savedInstanceState) {
        //阅读pdf时屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("filePath");
            fileName = intent.getStringExtra("fileName");
        }
        //从数据库查询阅读记录
        List<TextDownBean> textDownBeanList = DaoManager.getInstance().getDaoSession().getTextDownBeanDao()
                .queryBuilder()
                .where(TextDownBeanDao.Properties.Filepath.eq(filePath))
                .build()
                .list();
        if (textDownBeanList != null && !textDownBeanList.isEmpty()) {
            readRecord = textDownBeanList.get(0);
        }

    }

    @Override
    public void initView(View view) {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        backButton = (ImageButton) findViewById(R.id.ib_pdf_back);
        shareButton = (ImageButton) findViewById(R.id.ib_pdf_share);
        turnButton = (ImageView) findViewById(R.id.iv_turn);
        tipView = findViewById(R.id.iv_tip);
        // getBoolean defaults to false, so the tip shows until it has been tapped once; while it
        // shows, the screen is held in portrait.
        boolean isFirst = !SPUtils.getInstance("qbank-setting").getBoolean(spName, false);
        if (isFirst) {//显示提示
            tipView.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        } else {//隐藏提示
            tipView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//跟随手机横竖屏
        }
        initSharePop();
    }

    /**
     * Built once; the WeChat, QQ and cancel rows all route through onClick, which tells them apart
     * by view id.
     */
    private void initSharePop() {
        shareView = getLayoutInflater().inflate(R.layout.nqbank_pop_share_pdf, null);
        wxShareLayout = (LinearLayout) shareView.findViewById(R.id.ll_share_wx);
        wxShareLayout.setOnClickListener(this);
        qqShareLayout = (LinearLayout) shareView.findViewById(R.id.ll_share_qq);
        qqShareLayout.setOnClickListener(this);
        cancelView = (TextView) shareView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setOutsideTouchable(true);
    }



    @Override
    public void initListener() {
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                //-2 表示尚未记录起始角度
                if (initialOrientation == -2) {
                    initialOrientation = orientation;
                }
                // The angle difference is folded to the shorter way round: start 350 and now 25
                // gives 325, folded to 35, which is over 30, so rotation is unlocked and the
                // listener turns itself off until the next hide re-arms it.
                int targetOrientation = Math.abs(initialOrientation - orientation);
                if (targetOrientation > 180) {
                    targetOrientation = 360 - targetOrientation;
                }
                if (targetOrientation > 30) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    disable();
                }
            }
        };
        tipView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        turnButton.setOnClickListener(this);
    }

    /**
     * A missing or empty file shows nothing; above 31,457,280 bytes (30 MB) only a toast appears
     * and nothing is loaded.
     */
    @Override
    public void initAfterView() {
        File file = new File(filePath);
        if (file.exists() && file.length() > 0) {
            //最大显示30M
            if (file.length() <= 30 * 1024 * 1024) {
                display(file);
            } else {
                SingleToastHelper.showShort("文件过大");
            }
        }
    }

    @Override
    public QbankBaseViewModel initViewModel() {
        return null;
    }

    /**
     * Progress is written on every pause, replacing the row read at start with the current
     * counters.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //保存pdf阅读记录
        if (readRecord != null) {
            readRecord.setMaxReadPageNum(maxReadPageNum);
            readRecord.setLastReadPageNum(lastReadPageNum);
            DaoManager.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(readRecord);
        }

    }

    /**
     * Cancelling the pending hide stops its callback from touching views after destruction, and
     * disabling the listener stops sensor updates.
     */
    @Override
    protected void onDestroy() {
        if (hideDisposable != null) {
            hideDisposable.dispose();
            hideDisposable = null;
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
    }


    /**
     * Page numbers as reported by PDFView; lastReadPageNum also feeds defaultPage and fitToWidth,
     * so it must be restored in display before loading.
     */
    private int maxReadPageNum = 0;
    private int lastReadPageNum = 0;
    private OnRenderListener renderListener = new OnRenderListener() {
        @Override
        public void onInitiallyRendered(int nbPages) {
            //按上次阅读的页适配宽度
            pdfView.fitToWidth(lastReadPageNum);
        }
    };
    private OnLoadCompleteListener loadListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {

        }
    };
    /**
     * maxReadPageNum never decreases, so paging back keeps the furthest page reached.
     */
    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            //记录pdf最新阅读页码
            lastReadPageNum = page;
            //记录pdf最大阅读页码
            if (page > maxReadPageNum) {
                maxReadPageNum = page;
            }
        }
    };


    @Override
    public void onClick(View v) {
        if (v.getId() ==R.id.iv_tip){
            // Persisting the flag keeps the tip hidden on later openings.
            SPUtils.getInstance("qbank-setting").put(spName, true);
            tipView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//跟随手机横竖屏
        }else if(v.getId() ==R.id.ib_pdf_back){
            // In landscape, back first requests portrait; only a press in portrait closes the
            // screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            } else {
                finish();
            }
        }else if(v.getId() ==R.id.iv_turn){
            // Rotate toggles between locked portrait and locked landscape, which overrides any
            // sensor mode set before.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            }
        }else if(v.getId() ==R.id.ib_pdf_share){
            sharePopup.showAtLocation(shareView, Gravity.BOTTOM, 0, 0);
        }else if(v.getId() ==R.id.tv_cancel){
            sharePopup.dismiss();
        }else if(v.getId() ==R.id.ll_share_wx){
            // Each share target is checked first; if its app is missing, a message shows and the
            // popup stays open.
            if (!ToolUtils.isWeixinAvilible()) {
                SingleToastHelper.showCenterMessage("未安装微信");
                return;
            }
            shareWechat();
        }else if(v.getId() ==R.id.ll_share_qq){
            if (!ToolUtils.isQQClientAvailable(this)) {
                SingleToastHelper.showCenterMessage("未安装QQ");
                return;
            }
            shareQQ();
        }
    }

    /**
     * Sends the share request as a broadcast whose action is the package name plus
     * ".QBANK_ACTION"; QBANK_ACTION_TYPE is 10 here and 9 in shareWechat, and the popup is closed
     * afterwards.
     */
    private void shareQQ() {
        Intent actionIntent = new Intent();
        actionIntent.setAction(AppContext.context().getPackageName() + ".QBANK_ACTION");
        actionIntent.putExtra("QBANK_ACTION_TYPE", 10);
        //传附件
        actionIntent.putExtra("qbank_share_pdf", filePath);
        actionIntent.putExtra("qbank_share_pdf_name",fileName);

        BroadcastSender.getInstance(AppContext.context()).sendBroadcast(actionIntent);
        if (sharePopup != null) {
            sharePopup.dismiss();
        }

    }

    private void shareWechat() {
        Intent actionIntent = new Intent();
        actionIntent.setAction(AppContext.context().getPackageName() + ".QBANK_ACTION");
        actionIntent.putExtra("QBANK_ACTION_TYPE", 9);
        //传附件
        actionIntent.putExtra("qbank_share_pdf", filePath);
        actionIntent.putExtra("qbank_share_pdf_name", fileName);

        BroadcastSender.getInstance(AppContext.context()).sendBroadcast(actionIntent);
        if (sharePopup != null) {
            sharePopup.dismiss();
        }

    }

    /**
     * Positions of the last down and up events, compared in dispatchTouchEvent to tell a tap from
     * a drag.
     */
    float downX = 0, upX = 0, downY = 0, upY = 0;//按下和抬起的坐标，用于判断点击

    /**
     * Sees every touch before the child views and always passes it on through super, so the PDF
     * view still gets the gesture. Down at (100,200) then up at (115,210) moves at most 20 on both
     * axes and counts as a tap; up at (130,200) is a drag and leaves the controls alone.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();
            upY = ev.getY();
            //点击事件(按下与抬起的x,y差值都不大于20)
            if (!(Math.abs(downY - upY) > 20) && !(Math.abs(downX - upX) > 20)) {
                if (backButton.getVisibility() == View.GONE) {//显示返回按钮，share和turn
                    showBackButton();
                } else if (backButton.getVisibility() == View.VISIBLE) {//立即消失
                    if (hideDisposable != null) {
                        hideDisposable.dispose();
                        hideDisposable = null;
                    }
                    backButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                    initialOrientation = -2;
                    orientationListener.enable();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the controls and schedules their hide after three seconds; getDisposable hands over
     * the timer handle so it can be cancelled.
     */
    private void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        turnButton.setVisibility(View.VISIBLE);
        //三秒后自动隐藏
        BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 3, new BindingClickHelper.DisposableCallback() {

            @Override
            public void getDisposable(Disposable d) {
                hideDisposable = d;
            }

        }, new BaseListeners.DelayCallback() {
            @Override
            public void onDelay(Long aLong) {
                if (backButton != null && backButton.getVisibility() == View.VISIBLE) {
                    backButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                }
                initialOrientation = -2;
                orientationListener.enable();
            }
        });
    }


    /**
     * Restores saved progress before loading so defaultPage opens at the last page read.
     */
    private void display(File file) {
        if (readRecord != null) {//上次阅读进度
            lastReadPageNum = readRecord.getLastReadPageNum();
            maxReadPageNum = readRecord.getMaxReadPageNum();
        }
        useAsyncTask(file);
    }

    /**
     * Hooks the render and page listeners into the load and opens at lastReadPageNum.
     */
    private void useAsyncTask(File file) {
        pdfView.fromFile(file)
                .defaultPage(lastReadPageNum)
                //渲染注释
                .enableAnnotationRendering(true)
                .onRender(renderListener)
                .onLoad(loadListener)
                .onPageChange(pageChangeListener)
                //滑块
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }
}
