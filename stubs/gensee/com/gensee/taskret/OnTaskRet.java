/* Stand-in for the Gensee SDK's task result callback (com.gensee.taskret): see com.gensee.vod.VodSite. */
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean success, int code, String message);
}
