package unnamed;

/**
 * 上传回调接口
 */
public interface UploadCallback {
    /**
     * 请求成功调用的方法
     */
    void onRequestSuccess();

    /**
     * 请求失败调用的方法
     *
     * @param errorCode 错误码
     * @param msg       错误消息
     */
    void onRequestFailed(int errorCode, String msg);

    /**
     * 上传进度
     *
     * @param currentCount 当前上传的大小
     * @param totalCount   需要上传的总大小
     */
    void uploadProgress(long currentCount, long totalCount);
}
