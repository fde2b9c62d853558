/*
 * User-facing Chinese messages for network, parsing and file-write failures, kept as public static
 * non-final strings so any code can read them or replace them at runtime.
 */
package unnamed;

public class ErrorMessages {
    public static String networkUnavailable = "网络无法访问，请确认网络正常后重试！";
    public static String networkTimeout = "网络连接超时！";
    public static String connectFailed = "网络连接失败！";
    public static String unknownNetworkError = "未知网络错误！";
    public static String domainResolveFailed = "域名无法解析！";
    public static String unknownErrorPrefix = "未知错误：";
    public static String dataParseError = "数据解析错误！";
    public static String fileWriteFailed = "文件写入失败，请在系统设置中开启软件存储权限！";
    public static String storageFull = "存储卡已满，请删除一些文件后重试！";
    public static String fileWriteUnknownError = "文件写入未知错误！";
}
