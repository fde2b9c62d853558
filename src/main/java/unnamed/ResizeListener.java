/*
 * Declares a single method that receives an x and y pair of ints in one call.
 */
package unnamed;

public interface ResizeListener {
    void onUpdate(int x, int y);

}
