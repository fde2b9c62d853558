/*
 * Callback reporting whether an operation succeeded, or the error it raised.
 */
package unnamed

interface CompletionCallback {
    fun onCompleted(isSuccess: Boolean)

    fun onError(e: Throwable?)
}
