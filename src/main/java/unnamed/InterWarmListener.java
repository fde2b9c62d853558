/*
 * Declares a single method that takes an untyped Object, so implementers must cast the data
 * themselves.
 */
package unnamed;

public interface InterWarmListener {
    void onInterWram(Object data);
}
