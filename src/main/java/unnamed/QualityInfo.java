/*
 * Plain mutable holder of nine int readings, each read and written through its own getter and
 * setter with no checks, so any int, negative included, is kept as given and every value stays 0
 * until its setter runs.
 */
package unnamed;

public class QualityInfo {
    private int akbps;
    private int pktLostRate;
    private int rtt;
    private int rxQuality;
    private int txQuality;
    private int vkbps;

    public int getAkbps() {
        return akbps;
    }

    public void setAkbps(int akbps) {
        this.akbps = akbps;
    }

    public int getPktLostRate() {
        return pktLostRate;
    }

    public void setPktLostRate(int pktLostRate) {
        this.pktLostRate = pktLostRate;
    }

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public int getRxQuality() {
        return rxQuality;
    }

    public void setRxQuality(int rxQuality) {
        this.rxQuality = rxQuality;
    }

    public int getTxQuality() {
        return txQuality;
    }

    public void setTxQuality(int txQuality) {
        this.txQuality = txQuality;
    }

    public int getVkbps() {
        return vkbps;
    }

    public void setVkbps(int vkbps) {
        this.vkbps = vkbps;
    }

    /**
     * Declared apart from the six fields above but handled the same way: plain storage, no range
     * check, no link to the other fields.
     */
    private int afps;
    private int downLostRate;
    private int fps;

    public int getAfps() {
        return afps;
    }

    public void setAfps(int afps) {
        this.afps = afps;
    }

    public int getDownLostRate() {
        return downLostRate;
    }

    public void setDownLostRate(int downLostRate) {
        this.downLostRate = downLostRate;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }
}
