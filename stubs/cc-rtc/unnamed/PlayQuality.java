/* Stand-in for the Zego engine's play quality report: frame rates, bitrates (kbps), rtt (ms), loss (0-255) and the quality level. */
package unnamed;

public class PlayQuality {
    public int fps;
    public int afps;
    public int vkbps;
    public int akbps;
    public int rtt;
    public int pktLostRate;
    public int quality;
}
