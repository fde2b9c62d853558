/*
 * Declares a single method that receives one boolean flag and returns nothing.
 */
package unnamed;

public interface TeacherGoListener {
    void OnTeacherGo(boolean isGo);
}
