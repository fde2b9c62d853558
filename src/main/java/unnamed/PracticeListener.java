/*
 * Receives bluetooth draw and page-change event payloads from IMManager as strings.
 */
package unnamed;

public interface PracticeListener {
    void onDraw(String path);

    void pageChange(String data);

}
