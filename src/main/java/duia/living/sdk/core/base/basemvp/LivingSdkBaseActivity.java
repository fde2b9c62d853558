/*
 * Base activity for the living screens that ties an MVP presenter, skin switching, level-badge
 * icons and two broadcast receivers to the Android lifecycle. onCreate installs the skin inflater
 * factory and fills the shared level-icon map with local defaults, which network icons replace as
 * they arrive. It also registers the receivers, and connectivity changes reach subclasses through
 * onNetStatus. The presenter is built in initDataAfterView, and each later lifecycle callback
 * forwards to it. SkinManager theme updates re-apply skins through the same factory that recorded
 * views at inflation time.
 */
package duia.living.sdk.core.base.basemvp;

import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.LayoutInflaterCompat;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.helper.LevelIconHelper;
import com.evdanix.tool_core.utils.PreferenceHelper;
import com.tencent.mars.xlog.Log;

import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.broadcast.LivingBroadcastReceive;
import duia.living.sdk.core.broadcast.StartServiceReceiver;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.NetWorkStatusCallback;
import duia.living.sdk.living.chat.kit.ChatKitTools;
import duia.living.sdk.skin.attr.DynamicAttr;
import duia.living.sdk.skin.listener.IDynamicNewView;
import duia.living.sdk.skin.listener.ISkinUpdate;
import duia.living.sdk.skin.load.SkinInflaterFactory;
import duia.living.sdk.skin.load.SkinManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * V is the view type the concrete activity must implement; the presenter receives this activity
 * cast to V, and because of erasure that cast is unchecked, so a mismatch only fails later inside
 * the presenter.
 */
public abstract class LivingSdkBaseActivity<V, T extends LivingSdkBasePresenter<V>> extends DActivity implements IDynamicNewView, ISkinUpdate {
    protected T mPresenter;
    StartServiceReceiver startServiceReceiver;
    Map<String, String> map;
    public PreferenceHelper spUtils;

    private SkinInflaterFactory mSkinInflaterFactory;
    private boolean isResponseOnSkinChanging = true;
    LivingBroadcastReceive broadcastReceive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The factory is installed before super.onCreate so it sees any inflation done there; a
        // LayoutInflater accepts only one factory, so setting another one afterwards fails.
        mSkinInflaterFactory = new SkinInflaterFactory();
        LayoutInflaterCompat.setFactory(getLayoutInflater(), mSkinInflaterFactory);
        super.onCreate(savedInstanceState);
        //初始化表情数据
        ChatKitTools.parseByMe("【礼物】【礼物】");
        //整个房间内徽章资源的获取
        //获取logo集合
        map = SkuInfoHelper.getLevelIconList(AppHelper.context());
        // Horizontal DPI truncated to int, e.g. 440.7 becomes 440; the same value scales the
        // default bitmaps and, captured by the callback, the network ones.
        int dpDensity = (int) (AppHelper.context().getResources().getDisplayMetrics().xdpi);
        //本地的logo图片
        Log.e("直播回放", "targetWidth:" + dpDensity);
        // The map lives in the LVDataTransfer singleton, so it is created once and shared; each
        // onCreate rewrites keys "1" to "6".
        if (LVDataTransfer.getInstance().getDataBean().levelDrawable == null)
            LVDataTransfer.getInstance().getDataBean().levelDrawable = new HashMap<>();
        for (int i = 1; i <= 6; i++) {
            // Local defaults are stored first, so every level from 1 to 6 has a bitmap even if a
            // network fetch never calls back.
            Drawable d = getResources().getDrawable(LevelIconHelper.Companion.getDefualtDid(i));
            LVDataTransfer.getInstance().getDataBean().levelDrawable.put("" + (i), LivingUtils.zoom(LivingUtils.drawableToBitmap(d), dpDensity));
        }
        if (map != null) {
            for (int i = 1; i <= 6; i++) {
                // Fetches are asynchronous; when levelIconBack fires, it overwrites the default
                // under the same key, e.g. level 3 replaces "3".
                LevelIconHelper.Companion.getNetLevelIcon(i, EnvironmentUrls.getTuUrl(map.get(i + "")), new LevelIconHelper.LevelIconCallback() {
                    @Override
                    public void levelIconBack(int level, Drawable icon) {
                        LVDataTransfer.getInstance().getDataBean().levelDrawable.put("" + (level), LivingUtils.zoom(LivingUtils.drawableToBitmap(icon), dpDensity));
                    }
                });
            }
        }
        // Only created when still null, so a value set earlier by a subclass is kept.
        if (spUtils == null) {
            spUtils = new PreferenceHelper(AppHelper.context(), "living_sp");
        }
        changeStatusColor();
        if (!ToolUtils.NonNull(broadcastReceive)) {
            broadcastReceive = new LivingBroadcastReceive();
        }
        // Registered as not exported, so only broadcasts from this app reach the forwarding
        // receiver.
        ContextCompat.registerReceiver(this, broadcastReceive, ToolUtils.livingIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        //监听网路状态服务
        Log.e("网络", "网络注册");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // A new receiver per onCreate; its callback routes every connectivity result to the
        // subclass's onNetStatus.
        startServiceReceiver = new StartServiceReceiver();
        startServiceReceiver.setCallBack(new NetWorkStatusCallback() {
            @Override
            public void netStatus(NetStatus netStatus) {
                onNetStatus(netStatus);
            }
        });
        // Connectivity changes are sent as a sticky broadcast, so onNetStatus can fire right after
        // registration with the current state.
        registerReceiver(startServiceReceiver, intentFilter);
        Log.e("网络", "(onCreate:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 网络注册成功");
    }

    public T getPresenter() {
        return mPresenter;
    }

    @Override
    public void initDataAfterView() {
        // Every lifecycle method below dereferences mPresenter, so this must have run before
        // onResume.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    public void onResume() {
        mPresenter.onResume();
        super.onResume();
        // Attached after resuming and detached in onDestroy, so onThemeUpdate is only delivered
        // between the two.
        SkinManager.getInstance().attach(this);
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }
    @Override
    public void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Any exception is printed and swallowed; steps after the one that threw, including
        // super.onDestroy, are then skipped.
        try {
            mPresenter.onDestroy();
            mPresenter.detachView();
            Log.e("网络", "网络反注册");
            unregisterReceiver(startServiceReceiver);
            if (ToolUtils.NonNull(broadcastReceive)) {
                unregisterReceiver(broadcastReceive);
            }

            SkinManager.getInstance().detach(this);
            mSkinInflaterFactory.clean();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onThemeUpdate() {
        Log.i("SkinBaseActivity", "onThemeUpdate");
        // When disabled through enableResponseOnSkinChanging, theme changes leave both the views
        // and the status bar untouched.
        if (!isResponseOnSkinChanging) {
            return;
        }
        mSkinInflaterFactory.applySkin();
        changeStatusColor();
    }

    /**
     * 动态添加皮肤属性
     *
     * @param view       view
     * @param dAttrsList list
     */
    @Override
    public void dynamicAddView(View view, List<DynamicAttr> dAttrsList) {
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, dAttrsList);
    }

    /**
     * 动态添加皮肤属性
     *
     * @param view         view
     * @param attributeKey key
     * @param resId        resId
     */
    protected void dynamicAddSkinEnableView(View view, String attributeKey, int resId) {
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, attributeKey, resId);
    }


    /**
     * 动态添加皮肤属性
     *
     * @param view     view
     * @param dAttrsLs 属性集合
     */
    protected void dynamicAddSkinEnableView(View view, List<DynamicAttr> dAttrsLs) {
        mSkinInflaterFactory.dynamicAddSkinEnableView(this, view, dAttrsLs);
    }

    /**
     * 设置动是否相应换肤需求
     *
     * @param isResponseOnSkinChanging 动是否相应换肤需求
     */
    protected final void enableResponseOnSkinChanging(boolean isResponseOnSkinChanging) {
        this.isResponseOnSkinChanging = isResponseOnSkinChanging;
    }


    protected abstract T createPresenter();

    /**
     * Empty hook called in onCreate and after each applied skin update; subclasses recolour the
     * status bar here.
     */
    public void changeStatusColor() {

    }

    public abstract void onNetStatus(NetWorkStatusCallback.NetStatus netStatus);


}
