/*
 * A plain bean holding an integer SDK app id and a secret-key string; values are stored and
 * returned unchanged.
 */
package unnamed;

public class TrtcInfo {
    private int sdkAppId;
    private String secretkey;

    public int getSdkAppId() {
        return sdkAppId;
    }

    public void setSdkAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }
}
