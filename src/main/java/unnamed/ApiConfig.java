/*
 * Request base address plus a derived room-config endpoint.
 */
package unnamed;

public final class ApiConfig {

    public static String baseUrl = "https://api.example";
    /**
     * Concatenated once when the class loads, so later baseUrl changes never reach it.
     */
    public static final String roomConfigUrl = baseUrl + "/cloudclass-core-api/api/room/config";

}
