/*
 * Screen for one SKU's downloaded PDFs: it embeds a TkPdfFragment with type 4 and the SKU id, and
 * runs edit mode from a title button and a bottom bar. It reaches the fragment only through
 * MyClassRecordEventBean codes (1 normal, 2 edit, 3 select all, 5 unselect all, 11 delete). It
 * listens back for TkPdfF2AEvent, which hides the edit controls once the list is empty. Codes 6
 * and 7 on the same event type only set the select-all label.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.TkPdfF2AEvent;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.TitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TkSkuPdfActivity extends DActivity {
    private TitleView titleView;
    private LinearLayout bottomLayout;
    private TextView selectAllTv;
    private TextView deleteTv;
    private String modifyText = "编辑";
    private String skuName;
    /**
     * Set to -1 when the starting intent carries no skuId extra.
     */
    private int skuId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_activity_tk_sku_pdf;
    }

    @Override
    public void initDataBeforeView() {
        skuName = getIntent().getStringExtra("skuName");
        skuId = getIntent().getIntExtra("skuId", -1);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        bottomLayout = FBIA(R.id.ll_bottom_layout);
        selectAllTv = FBIA(R.id.tv_select_all);
        deleteTv = FBIA(R.id.tv_delete);
        // The fragment is added here, before initView; its arguments are set before commit, and
        // skuId has already been read in initDataBeforeView.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        TkPdfFragment tkPdfFragment = new TkPdfFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("only_id", skuId);//传入skuid，获取到skuid的错题列表数据
        bundle.putInt("only_type", 4); // 4：为题库错题type
        bundle.putBoolean("only_showTop", true);//是否展示上方替代的空白格
        tkPdfFragment.setArguments(bundle);
        transaction.replace(R.id.v_replace, tkPdfFragment);
        transaction.commit();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The title is skuName followed by a fixed suffix; a missing extra makes skuName null,
        // which concatenation shows as "null".
        titleView.setBgColor(R.color.white).setMiddleTv(skuName + "题库错题下载", R.color.cl_333333)
                .setLeftImageView(R.drawable.offline_title_back, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightTv(getString(R.string.offline_cache_modify), R.color.cl_47c88a, 14, 16
                        , new TitleView.ClickListener() {
                            @Override
                            public void onClick(View view) {
                                // After TkPdfF2AEvent blanks the label, clicks fall through both
                                // checks and do nothing.
                                if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
                                    toNormalState();
                                } else if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_modify))) {
                                    toModifyState();
                                }
                            }
                        });
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(selectAllTv, this);
        BindingClickHelper.setOnClickListener(deleteTv, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select_all) {
            selectAll();
        } else if (id == R.id.tv_delete) {
            delCache();
        }
    }

    public void delCache() {
       // Deletion itself is done by the fragment's handler for code 11.
       EventBusHelper.post(new MyClassRecordEventBean(11));
    }

    public void selectAll() {
        // The label doubles as the toggle state: 全选 (select all) posts 3 and switches to 取消全选
        // (deselect all); any other text posts 5 and switches back.
        if (selectAllTv.getText().toString().equals("全选")) {
            EventBusHelper.post(new MyClassRecordEventBean(3));
            selectAllTv.setText("取消全选");
        } else {
            EventBusHelper.post(new MyClassRecordEventBean(5));
            selectAllTv.setText("全选");
        }
    }

    /**
     * Resets the label to 全选 so the first press selects everything, matching the fragment clearing
     * all checks on code 2.
     */
    public void toModifyState() {
        modifyText = getString(R.string.offline_cache_cancel);
        titleView.setRightTvStr(modifyText);
        selectAllTv.setText("全选");
        bottomLayout.setVisibility(View.VISIBLE);
        EventBusHelper.post(new MyClassRecordEventBean(2)); //编辑状态
    }

    /**
     * Posts code 1, on which the fragment also clears every check.
     */
    public void toNormalState() {
        titleView.setRightTvStr(getString(R.string.offline_cache_modify));
        bottomLayout.setVisibility(View.GONE);
        EventBusHelper.post(new MyClassRecordEventBean(1)); //正常状态
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTkPdfF2AEvent(TkPdfF2AEvent tkPdfF2AEvent) {
        titleView.setRightTvStr("");
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first exits edit mode; otherwise it closes the screen.
        if (titleView.getRightTvStr().equals(getString(R.string.offline_cache_cancel))) {
            toNormalState();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Priority 100 makes EventBus deliver to this subscriber before lower-priority ones of the
     * same thread mode. Codes 6 and 7 set the label to 全选 or 取消全选; every other code, including
     * those this activity posts, is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(MyClassRecordEventBean eventBean) {
        switch (eventBean.getState()) {
            case 6:
                selectAllTv.setText("全选");
                break;

            case 7:
                selectAllTv.setText("取消全选");
                break;
        }
    }

}
