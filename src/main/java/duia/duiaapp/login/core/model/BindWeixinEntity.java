package duia.duiaapp.login.core.model;

/**
 * Answer of the WeChat bind call.
 */
public class BindWeixinEntity {
}
