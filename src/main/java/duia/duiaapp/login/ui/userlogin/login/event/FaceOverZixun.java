package duia.duiaapp.login.ui.userlogin.login.event;

/**
 * Posted when the user leaves the face check for customer service: the face screens close.
 */
public class FaceOverZixun {
}
