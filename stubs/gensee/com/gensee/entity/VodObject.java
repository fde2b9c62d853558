/* Stand-in for the Gensee SDK's recording details (com.gensee.entity): see com.gensee.vod.VodSite. */
package com.gensee.entity;

public class VodObject {
    private String vodId;
    private long storage;

    public String getVodId() {
        return vodId;
    }

    public long getStorage() {
        return storage;
    }
}
