/*
 * Declares a single method taking one boolean flag; the implementer decides what follows from it.
 */
package unnamed;

public interface DoubleTeacherListener {
    void isDoubleTeacher(boolean isTowSpeak);
}
