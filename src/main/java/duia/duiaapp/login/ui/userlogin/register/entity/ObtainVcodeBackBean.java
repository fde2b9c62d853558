package duia.duiaapp.login.ui.userlogin.register.entity;

/**
 * Answer of a send-verification-code call.
 */
public class ObtainVcodeBackBean {
}
