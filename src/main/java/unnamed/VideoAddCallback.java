package unnamed;

/**
 * VideoDownWrapper.addDown treats any other code, or an empty message, as failure and records
 * nothing.
 */
public interface VideoAddCallback {
    // code 为 1 时添加成功，message 为文件路径
    void addVideoDownload(int code, String message);
}
