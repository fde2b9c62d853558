/*
 * Stand-in for the Gensee VOD SDK (com.gensee.vod.VodSite, with com.gensee.download.VodDownLoader). The Gensee VOD
 * site can't be had: set-up and every request to it answer with the SDK's "site not available" code (-103), so no
 * recording is found or downloaded.
 */
package com.gensee.vod;

import android.content.Context;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

public class VodSite {
    /** The SDK's code for a site that is not available. */
    public static final int ERR_SITE_UNAVAILABLE = -103;
    private OnVodListener listener;

    public VodSite(Context context) {
    }

    public static void init(Context context, OnTaskRet ret) {
        if (ret != null) ret.onTaskRet(false, ERR_SITE_UNAVAILABLE, "VOD site not available");
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam param) {
        if (listener != null) listener.onVodErr(ERR_SITE_UNAVAILABLE);
    }

    public void getVodDetail(String vodId) {
        if (listener != null) listener.onVodErr(ERR_SITE_UNAVAILABLE);
    }

    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> messages, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> messages, int pageIndex, boolean more);

        void onVodErr(int errCode);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);
    }
}
