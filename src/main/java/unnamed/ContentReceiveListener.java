/*
 * Declares a single void method that receives content as a String.
 */
package unnamed;

public interface ContentReceiveListener {
    void onReceiveContent(String content);
}
