/*
 * Reports a paged load's outcome with its page number and refresh flag: data, empty, or network
 * error.
 */
package unnamed;

public interface DataCallback<T> {
    /**
     * 成功回调
     */
    void successCallBack(T data, int pageNumer, boolean isRefresh);

    /**
     * 无数据回调
     */
    void noDataCallBack(int pageNumer, boolean isRefresh);

    /**
     * 网络加载错误
     */
    void noNetCallBack(int pageNumer, boolean isRefresh);
}
