/*
 * Declares a single method that receives an int style value and returns nothing.
 */
package unnamed;

public interface TemplateListener {
    void onTemplateUpdate(int style);
}
