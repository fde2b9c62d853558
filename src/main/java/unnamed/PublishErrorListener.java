/*
 * Declares a single method that receives its payload as a String rather than as a parsed object.
 */
package unnamed;

public interface PublishErrorListener {
    void publishStreamErr(String jsonObject);
}
