/*
 * Declares a single no-argument void method; no data is passed with it.
 */
package unnamed;

public interface TeacherDownListener {
    void onTeacherDown();
}
