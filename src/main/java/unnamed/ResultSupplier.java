/*
 * Supplies a value on demand, such as ConditionalAction's gating condition.
 */
package unnamed;

/**
 * 无参回调接口，返回结果
 */
public interface ResultSupplier<T>
{
    T call();
}
