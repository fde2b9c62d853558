/*
 * Uploads one local file to an OSS bucket asynchronously and reports the outcome only through
 * LogUtils.e. The constructor stores the client, bucket, object key and file path.
 * asyncPutObjectFromLocalFile builds a PutObjectRequest from those four values, attaches a
 * progress callback and hands the request to the SDK. The SDK's completion callback then logs
 * either the ETag and request id, or the client and service error details.
 */
package com.evdanix.logupload.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.evdanix.logupload.util.LogUtils;

public class PutObjectSamples {

    private OSS oss;
    private String testBucket;
    private String testObject;
    private String uploadFilePath;

    public PutObjectSamples(OSS oss, String testBucket, String testObject, String uploadFilePath) {
        this.oss = oss;
        this.testBucket = testBucket;
        this.testObject = testObject;
        this.uploadFilePath = uploadFilePath;
    }

    /**
     * 异步上传本地文件
     */
    public void asyncPutObjectFromLocalFile() {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(testBucket, testObject, uploadFilePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            // Progress reports are received but ignored, so nothing is logged while the upload
            // runs.
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // The call returns before the upload finishes, so the caller gets no result. The outcome
        // exists only in these callbacks.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                LogUtils.e("oss++UploadSuccess");    //上传成功
                // The ETag is the object tag the server returned for the stored upload.
                LogUtils.e("oss++"+result.getETag());
                LogUtils.e("oss++"+result.getRequestId());    //请求的序列号
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    // Local failures carry only a message, which is logged after the stack trace
                    // is printed.
                    LogUtils.e("ossloacl++"+clientExcepion.getMessage());
                }
                // Each exception is checked on its own because either one may be null. If both are
                // set, both are logged.
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.e("oss++"+serviceException.getErrorCode());
                    LogUtils.e("oss++"+serviceException.getRequestId());
                    LogUtils.e("oss++"+serviceException.getHostId());
                    LogUtils.e("oss++"+serviceException.getRawMessage());
                }
            }
        });
    }
}
