package unnamed;

/**
 * Reports a list load result along with the cityId, typeId, jobId, expId, start, type and key
 * values of the request that produced it.
 */
public interface ListLoadCallback<T> {
    /**
     * 没有网络返回逻辑
     */
    void noNetCallBack(long cityId, long typeId, long jobId, int expId, int start, int type,int key,boolean isEmpty);

    /**
     * 数据为空
     */
    void noDataCallBack(long cityId, long typeId, long jobId, int expId, int start, int type,int key,boolean isEmpty);
    /**
     * 成功返回逻辑
     */
    void successCallBack(T t, long cityId, long typeId, long jobId, int expId, int start, int type, int key, boolean isEmpty);
}
