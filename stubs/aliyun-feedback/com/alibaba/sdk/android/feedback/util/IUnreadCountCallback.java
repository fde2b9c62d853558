/* Stand-in for Aliyun's feedback SDK's unread-count callback (com.alibaba.sdk.android.feedback.util): see FeedbackAPI. */
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {
    void onSuccess(int count);

    void onError(int code, String message);
}
