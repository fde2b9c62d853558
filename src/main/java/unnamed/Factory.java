package unnamed;

/** A provider that makes its instance from its own inputs. */
public interface Factory<T> extends Provider<T> {
}
