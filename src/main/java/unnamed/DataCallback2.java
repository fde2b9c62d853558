package unnamed;

/**
 * IMManager sends report 40001 to 40003 here. HTTP requests pass the server or network code.
 */
public interface DataCallback2<T> {

    /**
     * 请求成功方法
     */
    void onSuccess(T t);

    /**
     * 请求失败方法
     *
     * @param errorCode
     * @param msg
     */
    void onFailure(int errorCode, String msg);
}
