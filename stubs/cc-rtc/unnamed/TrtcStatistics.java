/*
 * Stand-in for the TRTC engine's call statistics, under the engine's one-letter field names: c rtt (ms), d upload loss,
 * e download loss (%), h the local streams, i the remote streams.
 */
package unnamed;

import java.util.ArrayList;

public class TrtcStatistics {
    public int c;
    public int d;
    public int e;
    public ArrayList<LocalStats> h = new ArrayList<>();
    public ArrayList<TrtcStreamStats> i = new ArrayList<>();

    /** A local stream: c frame rate, d video bitrate, f audio bitrate (kbps). */
    public static class LocalStats {
        public int c;
        public int d;
        public int f;
    }

    /** A remote stream: a user id, b loss (%), e frame rate, f video bitrate, h audio bitrate (kbps). */
    public static class TrtcStreamStats {
        public String a;
        public int b;
        public int e;
        public int f;
        public int h;
    }
}
