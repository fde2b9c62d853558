package unnamed;

/** Hands out an instance of T (the generated components' provider type). */
public interface Provider<T> {
    T get();
}
