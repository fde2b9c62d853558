/*
 * Bean with one token string, null until set or filled by deserialisation.
 */
package unnamed;

public class MqttTokenResponse {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
