/*
 * Marks an object that can be torn down through onDestroy.
 */
package unnamed;

public interface Destroyable {
    void onDestroy();
}
