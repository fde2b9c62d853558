/*
 * A plain holder for four values: a numeric app id, a byte-array app sign, a stream id and a
 * token. The getter and setter pass the same array reference, so a change made to the array
 * through either one reaches the stored field.
 */
package unnamed;

public class ZegoInfo {
    private long zegoAppId;
    private byte[] zegoAppSign;
    private String zegoStreamId;
    private String zegoToken;

    public long getZegoAppId() {
        return zegoAppId;
    }

    public void setZegoAppId(long zegoAppId) {
        this.zegoAppId = zegoAppId;
    }

    public byte[] getZegoAppSign() {
        return zegoAppSign;
    }

    public void setZegoAppSign(byte[] zegoAppSign) {
        this.zegoAppSign = zegoAppSign;
    }

    public String getZegoStreamId() {
        return zegoStreamId;
    }

    public void setZegoStreamId(String zegoStreamId) {
        this.zegoStreamId = zegoStreamId;
    }

    public String getZegoToken() {
        return zegoToken;
    }

    public void setZegoToken(String zegoToken) {
        this.zegoToken = zegoToken;
    }
}
