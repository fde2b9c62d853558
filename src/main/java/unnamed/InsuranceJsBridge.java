/*
 * Gives a WebView page access to native actions through @JavascriptInterface methods. The page can
 * ask for a video to be played, which fetches the URL through InsuranceVideoModel and opens it in
 * the view's dialog; it can close the page; and it can send JSON messages, of which type 30
 * reveals the title bar's right view. Each action that needs the view does nothing, or only shows
 * a toast, when the view is null, as it is after the one-argument constructor.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.ui.home.event.VideoUrlBean;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.List;

public class InsuranceJsBridge {
    public Context context;
    /**
     * May be null; each method checks it before use.
     */
    public InsuranceView iInsuranceView;
    private String scene;

    public InsuranceJsBridge(Context context) {
        this.context = context;
    }

    public InsuranceJsBridge(Context context, InsuranceView iInsuranceView) {
        this.context = context;
        this.iInsuranceView = iInsuranceView;
    }

    public InsuranceJsBridge(Context context, InsuranceView iInsuranceView,String scene) {
        this.context = context;
        this.iInsuranceView = iInsuranceView;
        this.scene = scene;
    }

    /**
     * 播放视频
     */
    @JavascriptInterface
    public void playInsuranceVideo(String vid, int type){
        // A new model is created for each call, so the requests from the page are independent.
        InsuranceVideoModel videoModel = new InsuranceVideoModel();
        videoModel.getInsuranceVideoUrl(type, vid, new MVPModelCallbacks<List<VideoUrlBean>>() {
            @Override
            public void onSuccess(List<VideoUrlBean> videoUrlBeans) {
                // Only the first entry's URL is used. An empty list, a null first entry or an
                // empty URL, or a missing view, all fall through to the same failure toast.
                if (iInsuranceView != null && ToolUtils.checkList(videoUrlBeans) && videoUrlBeans.get(0) != null && ToolUtils.checkString(videoUrlBeans.get(0).getVideoUrl())){
                    iInsuranceView.showVideoDialog(videoUrlBeans.get(0).getVideoUrl());
                }else {
                    SingleToastHelper.showCenterMessage("\u89c6\u9891\u5730\u5740\u83b7\u53d6\u5931\u8d25");
                }
            }

            @Override
            public void onException(BaseModel responseBean) {
                // Server exceptions and transport errors show the same toast as an unusable reply,
                // so the page gets no separate error signal.
                SingleToastHelper.showCenterMessage("\u89c6\u9891\u5730\u5740\u83b7\u53d6\u5931\u8d25");
            }

            @Override
            public void onError(Throwable e) {
                SingleToastHelper.showCenterMessage("\u89c6\u9891\u5730\u5740\u83b7\u53d6\u5931\u8d25");
            }
        });
    }

    /**
     * 支持通知js关闭（x图标）
     */
    @JavascriptInterface
    public void finishPage(int src){
        // The src argument is not read; every call closes the page if a view is attached.
        if (iInsuranceView != null){
            iInsuranceView.finishActivity();
        }
    }

    /**
     * 处理网页交互消息，type 为 30 时显示标题栏右侧视图
     */
    @JavascriptInterface
    public String interactiveFun(String jsonData) {
        try {
            JSONObject jsonObject = JSON.parseObject(jsonData);
            // getInteger gives a boxed value, so a message without "type" fails when it is unboxed
            // and ends in the catch block, as malformed JSON does.
            int type = jsonObject.getInteger("type");
            String date = jsonObject.getString("data");
            Log.e("SupportJs", type + "-" + date);
            if (iInsuranceView != null && type == 30){
                iInsuranceView.showTitleRightView();
            }
        } catch (Exception e) {
            Log.e("SupportJs", e.getMessage());
        }
        // The page always gets the same return value, whatever the message held and whether or not
        // parsing succeeded.
        return "";
    }
}
