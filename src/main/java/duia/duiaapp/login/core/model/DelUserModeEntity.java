package duia.duiaapp.login.core.model;

/**
 * How the account may be deleted (logoutMode), the face checks left, and whether a delete went
 * through.
 */
public class DelUserModeEntity {

    private int checkNum;
    private int logoutMode;
    private boolean deleteStatus;

    public int getCheckNum() {
        return checkNum;
    }

    public int getLogoutMode() {
        return logoutMode;
    }

    public boolean getDeleteStatus() {
        return deleteStatus;
    }
}
