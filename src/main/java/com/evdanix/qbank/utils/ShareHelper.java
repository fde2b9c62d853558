/*
 * Fetches share content from the API and turns it into a share broadcast for the rest of the app.
 * The request runs on the IO scheduler and delivers on the main thread, and it is bound to the
 * caller's lifecycle. A valid response fills an intent with title, content, links and URL and
 * sends it through BroadcastSender. An invalid response or an error only shows the same short
 * toast.
 */
package com.evdanix.qbank.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.bean.QbankShareContentVo;
import com.evdanix.qbank.net.ApiClientHolder;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import unnamed.BroadcastSender;

public class ShareHelper {

    /**
     * Created on the first getInstance call and reused afterwards; the helper holds no other
     * state.
     */
    private static ShareHelper instance;

    private ShareHelper(){
    }

    public static ShareHelper getInstance(){
        if(instance==null){
            instance=new ShareHelper();
        }
        return instance;
    }

    public void share(LifecycleProvider provider, String shareSource){
        // Passes a null path, which is only read when the source is the answer-share source.
        share(provider, shareSource,null);
    }

    public void share(LifecycleProvider provider, String shareSource,String path){
        // Observing on the main thread lets onNext show toasts and send broadcasts directly.
        // bindToLifecycle stops delivery once the provider's lifecycle ends, so no toast or
        // broadcast fires after the screen is gone.
        ApiClientHolder.INSTANCE.getKTService().findCommonShareList(QbankConfig.INSTANCE.getAppType(), 2)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(provider.bindToLifecycle())
                .subscribe(new Observer<QbankShareContentVo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QbankShareContentVo qbankShareContentVo) {

                        // Only state 0 with a non-null info block and a non-empty title and
                        // content counts as valid. The weibo fields, link and URL are copied as
                        // they are, even if empty or null.
                        if(qbankShareContentVo.getState()==0 && qbankShareContentVo.getResInfo()!=null
                                && !TextUtils.isEmpty(qbankShareContentVo.getResInfo().getTxContent())
                                && !TextUtils.isEmpty(qbankShareContentVo.getResInfo().getTxTitle())){
                            QbankShareContentVo.ShareBean shareBean = qbankShareContentVo.getResInfo();
                            Intent intent=new Intent();
                            intent.setAction(AppContext.context().getPackageName()+".QBANK_ACTION");
                            intent.putExtra("qbank_share_source", shareSource);
                            // shareSource must not be null, since equals is called on it. The
                            // answer source adds the app id and path extras with type 6; every
                            // other source uses type 1.
                            if(shareSource.equals("SHARE_SOURCE_QBANK_ANSWER")){
                                intent.putExtra("qbank_action_share_appid","YOUR_MINI_PROGRAM_ID");
                                intent.putExtra("qbank_action_share_path",path);
                                intent.putExtra("QBANK_ACTION_TYPE",6);
                            }else{
                                intent.putExtra("QBANK_ACTION_TYPE",1);
                            }
                            // Each "TK" in the title is replaced by the SKU name, so "TK notes"
                            // with SKU name "Math" becomes "Math notes".
                            intent.putExtra("qbank_action_share_title",shareBean.getTxTitle().replace("TK",QbankConfig.INSTANCE.getSkuName()));
                            intent.putExtra("qbank_action_share_content",shareBean.getTxContent());
                            intent.putExtra("qbank_action_share_weibo_content",shareBean.getWeiboContent());
                            intent.putExtra("qbank_action_share_link",shareBean.getTxLink());
                            intent.putExtra("qbank_action_share_weibo_link",shareBean.getWeiboLink());
                            intent.putExtra("qbank_action_share_url", shareBean.getTxUrl());
                            BroadcastSender.getInstance(AppContext.context()).sendBroadcast(intent);
                        }else{
                            Toast.makeText(AppContext.context(),"该功能暂未开通",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the same message as an invalid response, so the
                        // user cannot tell the two apart.
                        Toast.makeText(AppContext.context(),"该功能暂未开通",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
