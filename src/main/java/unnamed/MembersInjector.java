package unnamed;

/** Sets the injected fields of an existing instance. */
public interface MembersInjector<T> {
    void injectMembers(T instance);
}
