package unnamed;

/** A factory that always hands out the one instance it was given. */
public final class InstanceFactory<T> implements Factory<T>, Lazy<T> {
    private final T instance;

    private InstanceFactory(T instance) {
        this.instance = instance;
    }

    public static <T> Factory<T> create(T instance) {
        return new InstanceFactory<>(Preconditions.checkNotNull(instance, "instance cannot be null"));
    }

    @Override
    public T get() {
        return instance;
    }
}
