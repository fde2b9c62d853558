/*
 * Receives each custom socket event's first argument from IMManager's listeners.
 */
package unnamed;

public interface MessageCallback<T> {
    public void onResponse(T arg);
}
