package duia.duiaapp.login.core.model;

/**
 * Answers of the face-check calls.
 */
public class FaceEntity {

    /**
     * Single sign-on check: isCheck -5 means the account must verify its face again.
     */
    public static class faceCheckSingleEntity {
        private int isCheck;

        public int getIsCheck() {
            return isCheck;
        }
    }

    /**
     * Face checks left for the user.
     */
    public static class checkNumEntity {
        public int checkNum;
    }

    /**
     * Result of a face check at login: passed or not, and the checks left.
     */
    public static class checkFaceEntity {
        public boolean checkStatus;
        public int checkNum;
    }

    /**
     * Result of a face check before deleting the account; a pass carries the code the delete
     * call needs.
     */
    public static class checkFaceLogoutEntity {
        public boolean checkStatus;
        public int checkNum;
        private String code;

        public String getCode() {
            return code;
        }
    }
}
