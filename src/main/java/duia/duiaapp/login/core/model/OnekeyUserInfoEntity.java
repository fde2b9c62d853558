package duia.duiaapp.login.core.model;

/**
 * Answer of the one-key login: the user, and resultType 2 when the number was registered just now.
 */
public class OnekeyUserInfoEntity {

    public UserInfoEntity users;
    public int resultType;

    public UserInfoEntity getUserInfoEntity() {
        return users;
    }
}
