package unnamed;

/** An instance made on the first get() and kept. */
public interface Lazy<T> {
    T get();
}
