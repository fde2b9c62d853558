package duia.duiaapp.login.core.net;

import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * Services of the user centre (the one-key login goes there rather than to the class back end).
 */
public class MyServiceGenerator {

    public static <T> T getService(Class<T> service) {
        return ServiceGenerator.getCustomService(EnvironmentUrls.UCURL(), service);
    }
}
