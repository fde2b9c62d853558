package unnamed;

/**
 * 回调接口  无参无返回值
 *
 */
public interface Callback3
{
    /**
     * ConditionalAction calls this with no argument, and only when its condition allows.
     */
    void call();
}
