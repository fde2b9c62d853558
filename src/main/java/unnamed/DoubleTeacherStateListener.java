/*
 * Declares two methods that each take one boolean: a draw flag and a stage flag.
 */
package unnamed;

public interface DoubleTeacherStateListener {
    void DoubleTeacherIsDraw(boolean isDraw);
    void DoubleTeacherIsSetUpTeacher(boolean goOnStage);
}
