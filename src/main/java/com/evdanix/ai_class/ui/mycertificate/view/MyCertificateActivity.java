/*
 * Lists the signed-in user's certificates and opens a share sheet for a tapped certificate. The
 * presenter created in initDataBeforeView is used by initDataAfterView and by
 * RequestInterfaceAgain to request the list. Results come back through the CertificateView
 * callbacks: resetCertificate fills or refreshes the list; nullData, noNetData, showWait and
 * hideWait switch stateLayout between empty, loading and content. The adapter reports taps to
 * OnItemClick. Only type 1, the inner click view, reaches showZhengShuContent, which can also be
 * called statically from any Context.
 */
package com.evdanix.ai_class.ui.mycertificate.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.mycertificate.adapter.MyCertificateAdapter;
import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.share.ShareSdkUtil;
import com.evdanix.library.share.selfshare.SelfPlatform;
import com.evdanix.library.share.selfshare.SelfShareBuilder;
import com.evdanix.library.share.selfshare.SelfShareContentCustomizeCallback;
import com.evdanix.library.share.selfshare.SelfShareItem;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.DActivity;
import unnamed.PicUrlHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CertificateContract;
import unnamed.CertificatePresenter;

public class MyCertificateActivity extends DActivity implements OnItemClickListener, CertificateContract.CertificateView {
    private CertificatePresenter certificatePresenter;
    private RecyclerView recyclerView;
    private TitleView titleView;
    private ProgressFrameLayout stateLayout;
    /**
     * Created lazily on the first result so that resetCertificate knows whether to build or
     * refresh it.
     */
    private MyCertificateAdapter adapter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_banji_mycertificate;
    }

    @Override
    public void initDataBeforeView() {
        certificatePresenter = new CertificatePresenter(this);
    }

    @Override
    public void findView(View rootVIew, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        stateLayout = FBIA(R.id.state_layout);
        recyclerView = FBIA(R.id.rv_myclass_certificate);
    }

    @Override
    public void initDataAfterView() {
        certificatePresenter.getMyCertificate();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTv(getString(R.string.ai_class_my_zhengshu), 18, R.color.cl_333333);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void resetCertificate(List<CertificateEntity> list) {
        // The first call builds the adapter around the given list. Later calls clear and refill
        // the adapter's own list in place and notify it, so list must be non-null here.
        if (adapter == null) {
            adapter = new MyCertificateAdapter(this, R.layout.ai_item_banji_mycertificate, list, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.getDatas().clear();
            adapter.getDatas().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void RequestInterfaceAgain() {
        certificatePresenter.getMyCertificate();
    }

    @Override
    public void nullData() {
        // Shows the empty state with the message "no certificates yet"; this is the same view that
        // loading state 2 produces.
        stateLayout.showEmpty(R.drawable.ai_v510_ic_def_empty,"暂无证书","",null);
    }

    @Override
    public void noNetData() {
        hideWait();
        // The loading view is cleared first, then state 3 goes to the base class, because this
        // override handles only state 2.
        setLoadingLayoutState(3);
    }

    @Override
    public void showWait() {
        stateLayout.showLoading();
    }

    @Override
    public void hideWait() {
        stateLayout.showContent();
    }

    @Override
    public void OnItemClick(int position, Object itemData, int type) {
        // Type 0, a tap on the row body, is deliberately ignored; only type 1 opens sharing.
        switch (type) {
            case 0:
                break;
            case 1:
                CertificateEntity entity = (CertificateEntity) itemData;
                showZhengShuContent(MyCertificateActivity.this, entity.getTitle(), entity.getUrl());
                break;
        }
    }

    @Override
    protected void setLoadingLayoutState(int loadingLayoutState) {
        // State 2 is redirected to stateLayout's empty view; every other state keeps the base
        // behaviour.
        switch (loadingLayoutState){
            case 2:
                stateLayout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无证书", "", null);
                break;
            default:
                super.setLoadingLayoutState(loadingLayoutState);
                break;
        }
    }

    /**
     * Builds a share sheet for WeChat friends, WeChat Moments, Weibo and QQ. The certificate URL
     * is resolved once, and that value is used both as the shared link and as the share image. The
     * text is the certificate title, and the sheet title is "certificate share".
     */
    public static void showZhengShuContent(final Context context, final String title, final String url) {
        List<SelfShareItem> list = new ArrayList<>();
        list.add(new SelfShareItem("微信好友", SelfPlatform.SELFPLATFORM_WX_ICON, Wechat.NAME, null));
        list.add(new SelfShareItem("朋友圈", SelfPlatform.SELFPLATFORM_WXMENT_ICON, WechatMoments.NAME, null));
        list.add(new SelfShareItem("微博", SelfPlatform.SELFPLATFORM_SINAWEIBO_ICON, SinaWeibo.NAME, null));
        list.add(new SelfShareItem("QQ", SelfPlatform.SELFPLATFORM_QQ_ICON, QQ.NAME, null));
        String shareContentUrl = PicUrlHelper.getPicUrl(url);
        ShareSdkUtil.showShare(context, new SelfShareBuilder()
                .buildContentText(title)
                .buildTitle("证书分享")
                .buildShareUrl(shareContentUrl)
                .buildShareImageUrl(shareContentUrl)
                .buildSharePlatformsList(list)
                .buildShareIcLauncherResId(R.drawable.tc_ic_launcher)
                //在分享之前设置参数 以便于决定自定义平台的分享内容
                .buildShareContentCustomizeCallback(new SelfShareContentCustomizeCallback() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        // Runs on every share, whichever platform is picked, and reports the task
                        // to the core API for the current user with arguments 4 and -1.
                        ReuseCoreApi.completeTasks(UserInfoHelper.getUserId(),4,-1);
                        // Only Moments gets its title and text replaced with the certificate
                        // title; the platform name is matched case-insensitively.
                        if (platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                            paramsToShare.setTitle(title);
                            paramsToShare.setText(title);
                        }
                    }
                }));
    }
}
