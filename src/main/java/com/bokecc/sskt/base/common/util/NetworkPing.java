package com.bokecc.sskt.base.common.util;

import com.bokecc.sskt.base.bean.PingResult;

import java.net.InetAddress;

/**
 * Measures how fast a dispatch server answers: the best time over the result's tries, each a
 * reachability check of its host; the ping time stays "-1" when no try got through.
 */
public final class NetworkPing {
    private NetworkPing() {
    }

    public static PingResult ping(PingResult result) {
        long best = -1;
        for (int i = 0; i < Math.max(1, result.getCount()); i++) {
            long start = System.currentTimeMillis();
            try {
                boolean reached = InetAddress.getByName(result.getDomain()).isReachable(result.getTimeout() * 1000);
                long took = System.currentTimeMillis() - start;
                result.getLog().append(result.getDomain()).append(reached ? " " + took + "ms\n" : " timeout\n");
                if (reached && (best < 0 || took < best)) {
                    best = took;
                }
            } catch (Exception e) {
                result.getLog().append(result.getDomain()).append(' ').append(e.getMessage()).append('\n');
            }
        }
        result.setPingTime(String.valueOf(best));
        return result;
    }
}
