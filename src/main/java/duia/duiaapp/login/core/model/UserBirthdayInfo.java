package duia.duiaapp.login.core.model;

/**
 * Answer of the user birthday call.
 */
public class UserBirthdayInfo {
}
