/*
 * One callback that gets the DOM sync data as a string.
 */
package unnamed;

public interface DomSocketListener {
    void onDomSync(String data);
}
