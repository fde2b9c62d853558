/*
 * Hosts TextbookDownFragment for textbook reading. It reads the intent extras into fields and
 * hands them to the fragment under the same keys. It also builds a drop-down popup from the title
 * bar's right icon with "has read" and "unread" filters. Each filter tap toggles readStatus and
 * posts it as a ResultCode on the event bus for listeners to filter by. A tip overlay is shown
 * once the fragment is added and hidden when its content is tapped.
 */
package com.evdanix.ai_class.ui.textdown.ui;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ShareLockEntity;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.view.TitleView;

import unnamed.ResultCode;

/**
 * 类用途:教材阅读界面
 */
public class TextbookActivity extends DActivity{
    private String skuId;
    private String classTypeId;
    private String coverUrl;
    private String title;
    private String classNo;
    private int classId;
    private int vipStatus;
    private ShareLockEntity shareLock;

    private TitleView titleView;
    private RelativeLayout readTipLayout;
    private LinearLayout hasReadLayout;
    private LinearLayout unreadLayout;

    private PopupWindow popupWindow;
    /**
     * Each filter tap toggles only its own value: from 0, "has read" gives 2 and a second tap
     * gives 0 again; tapping "unread" while at 2 jumps straight to 1.
     */
    private int readStatus=0;//0：恢复默认 1:未读 2：已读

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_classdown_activity_textbook;
    }

    @Override
    public void initDataBeforeView() {
        skuId=getIntent().getStringExtra("skuId");
        classTypeId=getIntent().getStringExtra("classTypeId");
        coverUrl=getIntent().getStringExtra("coverUrl");
        title=getIntent().getStringExtra("title");
        classNo=getIntent().getStringExtra("classNo");
        // classId and vipStatus fall back to 0 when the extra is missing.
        classId=getIntent().getIntExtra("classId",0);
        vipStatus = getIntent().getIntExtra("vipStatus", 0);
        // Passed on to the fragment unchanged, including null when the extra is absent.
        shareLock= (ShareLockEntity) getIntent().getSerializableExtra("shareLock");
    }

    @Override
    public void findView(View SuperContentView, Bundle savedInstanceState) {
        titleView= (TitleView) FBIA(R.id.title_view);
        // The popup content is inflated without a parent, so its two filter rows are looked up in
        // this view, not in the activity.
        View viewlayout=View.inflate(this,R.layout.ai_pop_tbook_read,null);
        readTipLayout = (RelativeLayout) findViewById(R.id.rl_layout_readts);
        hasReadLayout = (LinearLayout) viewlayout.findViewById(R.id.tv_text_hasread);
        unreadLayout = (LinearLayout) viewlayout.findViewById(R.id.tv_text_unread);
        // Focusable popup; a background drawable is set together with outside touches so a tap
        // outside the popup can dismiss it.
        popupWindow =new PopupWindow(viewlayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //监听点击事件
        BindingClickHelper.setOnClickListener(hasReadLayout,TextbookActivity.this);
        BindingClickHelper.setOnClickListener(unreadLayout,TextbookActivity.this);
        //提示
        View tvContent = findViewById(R.id.tv_content);
        BindingClickHelper.setOnClickListener(tvContent,TextbookActivity.this);
    }

    @Override
    public void initView(View SuperContentView, Bundle savedInstanceState) {
        //设置头部
        titleView.setBgColor(R.color.white).setMiddleTv("教材", R.color.cl_333333)
                .setLeftImageView(R.drawable.ai_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightImageView(R.drawable.ai_v3_0_yidu_showfl, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check stops a second tap from showing the popup again while it is
                        // open; it drops 10 pixels below the right icon.
                        if (!popupWindow.isShowing()) {
                            popupWindow.showAsDropDown(titleView.getRightImg(),0,10);
                        }
                    }
                });
    }

    @Override
    public void initDataAfterView() {
        TextbookDownFragment fragment=new TextbookDownFragment();
        Bundle bundle=new Bundle();
        bundle.putString("skuId",skuId);
        bundle.putString("classTypeId",classTypeId);
        bundle.putString("title",title);
        bundle.putString("classNo",classNo);
        bundle.putString("coverUrl",coverUrl);
        bundle.putInt("classId",classId);
        bundle.putInt("vipStatus",vipStatus);
        bundle.putSerializable("shareLock",shareLock);
        fragment.setArguments(bundle);
        // The fragment is added into R.id.fragment_container only here, with no tag, so this
        // screen adds it once.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,fragment).commit();
        // The tip overlay appears only after the fragment has been added, and tapping tv_content
        // hides it again.
        readTipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {
        // No connection only produces a toast; the screen and fragment still load.
        if (!NetWorkUtils.hasNetWorkConection(this)){
            SingleToastHelper.showCenterMessage("当前网络不可用");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_content){
            readTipLayout.setVisibility(View.GONE);
        }else if (v.getId()==R.id.tv_text_hasread){
            if (readStatus == 2){
                //readStatus为已读,点击已读取消显示链接
                readStatus=0;
            }else{
                readStatus=2;
            }
            // A status is posted on every tap, including 0, so listeners also learn when a filter
            // is cleared.
            EventBusHelper.post(new ResultCode(readStatus));
            popupWindow.dismiss();
        }else if (v.getId()==R.id.tv_text_unread){
            if (readStatus == 1){
                //readStatus为未读,点击全部取消显示链接
                readStatus=0;
            }else{
                readStatus=1;
            }
            EventBusHelper.post(new ResultCode(readStatus));
            popupWindow.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
