package unnamed;

/**
 * Scoping for the generated components: provider() makes a factory's instance once and keeps it (a singleton of
 * its component), lazy() defers it to the first use.
 */
public final class Providers<T> implements Provider<T>, Lazy<T> {
    private volatile Provider<T> source;
    private volatile T instance;

    private Providers(Provider<T> source) {
        this.source = source;
    }

    public static <T> Provider<T> provider(Provider<T> source) {
        return source instanceof Providers ? source : new Providers<>(Preconditions.checkNotNull(source));
    }

    @SuppressWarnings("unchecked")
    public static <T> Lazy<T> lazy(Provider<T> source) {
        return source instanceof Lazy ? (Lazy<T>) source : new Providers<>(Preconditions.checkNotNull(source));
    }

    @Override
    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = source.get();
                    instance = result;
                    source = null;
                }
            }
        }
        return result;
    }
}
