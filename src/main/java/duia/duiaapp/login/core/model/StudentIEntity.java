package duia.duiaapp.login.core.model;

/**
 * The student record of a user; a studentId of 0 means the user is no student.
 */
public class StudentIEntity {

    private int studentId;
    private String name;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }
}
