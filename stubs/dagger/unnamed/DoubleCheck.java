/*
 * Stand-in for Dagger's DoubleCheck, here under the name its callers in this project use (the generated Dagger code
 * in this package names it so, beside Provider and Lazy): a Lazy that asks its Provider once, on first get(), and
 * keeps the answer.
 */
package unnamed;

public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }

    public static <T> Lazy<T> lazy(Provider<T> provider) {
        if (provider instanceof Lazy) {
            @SuppressWarnings("unchecked")
            Lazy<T> lazy = (Lazy<T>) provider;
            return lazy;
        }
        return new DoubleCheck<>(provider);
    }
}
