/*
 * Declares a single method that receives an error type and a message as two Strings and returns
 * nothing.
 */
package unnamed;

public interface ErrorListener {
    void onError(String errorType, String message);
}
