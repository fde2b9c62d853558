/*
 * Declares methods that receive a web URL, an image URL or draw data, each as a String.
 */
package unnamed;

public interface DocContentListener {

  void onWebView(String url);

  void onImageView(String url);

  void onDrawData(String data);

}
