package unnamed;

/**
 * 回调接口  无返回值
 *
 */
public interface ArgCallback<T>
{
    /**
     * 回调接口
     */
    void call(T arg);
}
