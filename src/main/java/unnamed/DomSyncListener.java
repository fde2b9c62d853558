/*
 * Declares a single method that receives a String named url and returns nothing.
 */
package unnamed;

public interface DomSyncListener {

  void onOnDomSync(String url);


}
