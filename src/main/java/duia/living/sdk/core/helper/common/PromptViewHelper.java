/*
 * Shows guide bubbles (PromptView) over the live and replay player and hides them again. Each show
 * method first checks the chat-panel flag and the feature conditions from LVDataTransfer. It then
 * positions or schedules the view, using BindingClickHelper.doSomeThingDelay to show it after a
 * configured delay and hide it after a fixed one. The consult, share and night/light views are
 * also kept in fields, so hideAllEffectGuide can close whichever one is on screen before another
 * guide appears. Counts and once-only flags are stored through livingSharePreHelper, so a guide
 * stays suppressed across sessions.
 */
package duia.living.sdk.core.helper.common;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdanix.novicetips.PromptView;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PromptViewHelper {


    /**
     * Last views passed to the show methods. hideAllEffectGuide reads and clears them, and
     * goShareGuide also reads the share view. They belong to one instance, so hiding only reaches
     * views registered on the same helper object.
     */
    PromptView promptView_consult;
    PromptView promptView_vod_consult;
    PromptView shareProomptView;
     PromptView nightProomptView;
     PromptView lightProomptView;

    /**
     * Builds a new helper on every call, so fields set through one returned object are not seen by
     * another. A caller that needs hideAllEffectGuide to reach earlier guides must keep and reuse
     * one instance.
     */
    public static PromptViewHelper getInstance() {
        return new PromptViewHelper();
    }


    /**
     * 礼物引导
     */
    public void showGiftGuide(final PromptView promptView, DataBuilder dataBuilde) {
        if (promptView.isNeedShow()) {
            // Waits giftTime seconds, taken from the first consult config entry, so an empty list
            // throws here. It then shows the view and hides it with hideView 5 seconds later. The
            // Disposable handed back is ignored, so this class cannot cancel either delay.
            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, dataBuilde.getLivingConfigEntity().getAppLiveConsultConfigs().get(0).getGiftTime(), new BindingClickHelper.DisposableCallback() {
                        @Override
                        public void getDisposable(Disposable disposable) {

                        }



                    },new BaseListeners.DelayCallback(){
                @Override
                public void onDelay(Long aLong) {
                    promptView .setVisibility(View.VISIBLE);
                    promptView.showView();
                    BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 5, new BindingClickHelper.DisposableCallback() {
                        @Override
                        public void getDisposable(Disposable disposable) {

                        }

                    },new BaseListeners.DelayCallback(){
                        @Override
                        public void onDelay(Long aLong) {
                            if (promptView != null) {
                                promptView.hideView();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 咨询引导
     */
    public void showConsultGuide(final PromptView promptView, DataBuilder dataBuilde) {
        // Without the chat panel no consult guide is scheduled, and the view is not registered for
        // hideAllEffectGuide.
        if (!LVDataTransfer.getInstance().getDataBean().isChatPanel)
            return;
        promptView_consult = promptView;
        if(LVDataTransfer.getInstance().getLvData().containAction(1)){
            // Caps how often the guide appears. With consultCount 3 and a stored count of 2, the
            // guide is scheduled and the count becomes 3 once it shows, so the next call hides the
            // view and returns here. This counter is shared with showRecordConsultGuide.
            if(livingSharePreHelper.getShowConsultGuideCount()>= dataBuilde.getLivingConfigEntity().getAppLiveConsultConfigs().get(0).getConsultCount()){
                promptView.hideView();
                return;
            }
            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, dataBuilde.getLivingConfigEntity().getAppLiveConsultConfigs().get(0).getConsultTime(), new BindingClickHelper.DisposableCallback() {
                        @Override
                        public void getDisposable(Disposable disposable) {

                        }
                    },new BaseListeners.DelayCallback(){
                @Override
                public void onDelay(Long aLong) {
                    promptView .setVisibility(View.VISIBLE);
                    promptView.showView();
                    // The count rises only when the delay fires and the view actually shows, not
                    // when the guide is scheduled.
                    livingSharePreHelper.setShowConsultGuideCount(livingSharePreHelper.getShowConsultGuideCount()+1);
                    BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 5, new BindingClickHelper.DisposableCallback() {
                        @Override
                        public void getDisposable(Disposable disposable) {

                        }

                    },new BaseListeners.DelayCallback(){
                        @Override
                        public void onDelay(Long aLong) {
                            if (promptView != null) {
                                // Uses goneView here, unlike the hideView used by the gift guide
                                // and by the cap check above.
                                promptView.goneView();
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * 咨询引导(回看)
     */
    public void showRecordConsultGuide(final PromptView promptView, RecordDataBuilder builder) {
        if (!LVDataTransfer.getInstance().getDataBean().isChatPanel)
            return;
        promptView_vod_consult = promptView;
        // Same flow as showConsultGuide, but gated on action 4 and reading its config from
        // RecordDataBuilder. It reads and writes the same stored count, so the live and replay
        // consult guides share one cap.
        if(LVDataTransfer.getInstance().getLvData().containAction(4)){
            if(livingSharePreHelper.getShowConsultGuideCount()>= builder.getConfigEntity().getAppLiveConsultConfigs().get(0).getConsultCount()){
                promptView.hideView();
                return;
            }
            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, builder.getConfigEntity().getAppLiveConsultConfigs().get(0).getConsultTime(), new BindingClickHelper.DisposableCallback() {
                        @Override
                        public void getDisposable(Disposable disposable) {

                        }
                    },new BaseListeners.DelayCallback(){
                @Override
                public void onDelay(Long aLong) {
                    promptView .setVisibility(View.VISIBLE);
                    promptView.showView();
                    livingSharePreHelper.setShowConsultGuideCount(livingSharePreHelper.getShowConsultGuideCount()+1);
                    BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 5, new BindingClickHelper.DisposableCallback() {
                        @Override
                        public void getDisposable(Disposable disposable) {

                        }

                    },new BaseListeners.DelayCallback(){
                        @Override
                        public void onDelay(Long aLong) {
                            if (promptView != null) {
                                promptView.goneView();
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * 分享参与聚分
     */
    public void showShareJFGuide(final PromptView promptView,boolean isLandscape,final BottomMenuControl.IBottomPopCallBack iBottomPopCallBack) {
        // Registered before the chat-panel check, so hideAllEffectGuide and goShareGuide can reach
        // this view even when this call returns early.
        shareProomptView = promptView;
        if (!LVDataTransfer.getInstance().getDataBean().isChatPanel)
            return;
        // Shown when any of the three actions is present and ifShowJFGuide is set. Unlike the
        // other guides, there is no delay, no stored once-only flag and no auto-hide.
        if ((LVDataTransfer.getInstance().getLvData().containAction(1)
                || LVDataTransfer.getInstance().getLvData().containAction(4)
                ||LVDataTransfer.getInstance().getLvData().containAction(16384))
                && LVDataTransfer.getInstance().getDataBean().ifShowJFGuide) {

            Log.e("引导","showShareJFGuide 000000000000"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            //分享 设置按钮统一显示/隐藏效果引导
            hideAllEffectGuide();
            // Landscape places the bubble 55dp from the right edge and portrait 15dp. The cast
            // requires the view's layout params to be RelativeLayout.LayoutParams.
            if(isLandscape){
                ((RelativeLayout.LayoutParams)promptView.getLayoutParams()).rightMargin = ToolUtils.dip2px(55.0F);
            }else{
                ((RelativeLayout.LayoutParams)promptView.getLayoutParams()).rightMargin = ToolUtils.dip2px(15.0F);
            }
            promptView.setVisibility(View.VISIBLE);
            promptView.showView();
            promptView.setClickListener(new PromptView.ClickListener() {
                @Override
                public void click() {
                    // With a null callback the click does nothing and the bubble stays. Otherwise
                    // action 19 is forwarded and the bubble is removed.
                    if(iBottomPopCallBack!=null) {
                        iBottomPopCallBack.function(19);
                        promptView.goneView();
                    }
                }
            });

        }
    }


    /**
     * Offers the night bubble in the time scope (19,0)-(5,30) when isSkinStatus is set, and the
     * light bubble in the scope (5,30)-(19,0) when it is not. Each is shown only while its stored
     * flag is still false, and the opposite skin-status checks mean one call shows at most one of
     * them. Both views are registered before the chat-panel check.
     */
    public void showToNightOrLightGuide(final PromptView nightProomptView,final PromptView lightProomptView,boolean isLandscape){
        this.nightProomptView=nightProomptView;
        this.lightProomptView=lightProomptView;
        if (!LVDataTransfer.getInstance().getDataBean().isChatPanel)
            return;
        if(TimeUtils.isCurrentInTimeScope(19,0,5,30)
                && !livingSharePreHelper.getLivingIfShowGuideNight(AppHelper.context())&& LVDataTransfer.getInstance().getDataBean().isSkinStatus){

            Log.e("引导","showToNightOrLightGuide   1111111111"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            hideAllEffectGuide();
            if (isLandscape) {
                ((RelativeLayout.LayoutParams)nightProomptView.getLayoutParams()).rightMargin = ToolUtils.dip2px(55.0F);
            } else{
                ((RelativeLayout.LayoutParams)nightProomptView.getLayoutParams()).rightMargin = ToolUtils.dip2px(15.0F);
            }
            nightProomptView.setClickListener(new PromptView.ClickListener() {
                @Override
                public void click() {
                    if (nightProomptView != null) {
                        livingSharePreHelper.setLivingIfShowGuideNight(AppHelper.context());
                        nightProomptView.goneView();
                    }
                }
            });
            // The once-only flag is stored as soon as the bubble shows, not only on click, so a
            // bubble that auto-hides after 3 seconds is never offered again. Setting it again in
            // the click handler changes nothing.
            livingSharePreHelper.setLivingIfShowGuideNight(AppHelper.context());
            nightProomptView.setVisibility(View.VISIBLE);
            nightProomptView.showView();
            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 3, new BindingClickHelper.DisposableCallback() {
                        @Override
                        public void getDisposable(Disposable disposable) {

                        }
                    },new BaseListeners.DelayCallback(){
                @Override
                public void onDelay(Long aLong) {
                    if (nightProomptView != null) {
                        nightProomptView.goneView();
                    }
                }
            });

        }
        if(TimeUtils.isCurrentInTimeScope(5,30,19,0)
                && !livingSharePreHelper.getLivingIfShowGuideLight(AppHelper.context())&& !LVDataTransfer.getInstance().getDataBean().isSkinStatus){

            Log.e("引导","showToNightOrLightGuide   222222222"+Thread.currentThread().getStackTrace()[2].getLineNumber());
            hideAllEffectGuide();
            if (isLandscape) {
                ((RelativeLayout.LayoutParams)lightProomptView.getLayoutParams()).rightMargin = ToolUtils.dip2px(55.0F);
            } else{
                ((RelativeLayout.LayoutParams)lightProomptView.getLayoutParams()).rightMargin = ToolUtils.dip2px(15.0F);
            }
            lightProomptView.setClickListener(new PromptView.ClickListener() {
                @Override
                public void click() {
                    if (lightProomptView != null) {
                        livingSharePreHelper.setLivingIfShowGuideLight(AppHelper.context());
                        lightProomptView.goneView();
                    }
                }
            });
            // Same as the night branch: the flag is stored on show, and the bubble is removed
            // after 3 seconds or on click.
            livingSharePreHelper.setLivingIfShowGuideLight(AppHelper.context());
            lightProomptView.setVisibility(View.VISIBLE);
            lightProomptView.showView();
            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 3, new BindingClickHelper.DisposableCallback() {
                        @Override
                        public void getDisposable(Disposable disposable) {

                        }
                    },new BaseListeners.DelayCallback(){
                @Override
                public void onDelay(Long aLong) {
                    if (lightProomptView != null) {
                        lightProomptView.goneView();
                    }
                }
            });

        }
    }



    /**
     * 隐藏全部引导
     */
    public void hideAllEffectGuide(){
        // Each guide is hidden and its field cleared only when the view is currently shown. A
        // registered view that is not shown keeps its field, so a later call can still hide it.
        if(promptView_consult!=null&&promptView_consult.isShown()){
            promptView_consult.goneView();
            promptView_consult=null;
        }
        if(promptView_vod_consult!=null&&promptView_vod_consult.isShown()){
            promptView_vod_consult.goneView();
            promptView_vod_consult=null;
        }
        if(shareProomptView!=null&&shareProomptView.isShown()){
            shareProomptView.goneView();
            shareProomptView=null;
        }
        if (nightProomptView != null && nightProomptView.isShown()) {
            nightProomptView.goneView();
            nightProomptView = null;
        }

        if (lightProomptView != null && lightProomptView.isShown()) {
            lightProomptView.goneView();
            lightProomptView = null;
        }


    }

    /**
     * 设置按钮 隐藏分享框时
     */
    public void goShareGuide(){
        // Hides the share bubble but keeps the field, unlike hideAllEffectGuide.
        if( shareProomptView!=null&& shareProomptView.isShown()){
            shareProomptView.goneView();
        }
    }




}
