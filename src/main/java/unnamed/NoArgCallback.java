package unnamed;

/**
 * 回调接口  无参无返回值
 *
 */
public interface NoArgCallback
{
    /**
     * ConditionalAction calls this with no argument, and only when its condition allows.
     */
    void call();
}
