package com.evdanix.onlineconfig.bean;

import java.io.Serializable;

/**
 * The internal (beta) versions: the current one (for the expiry reminder) and the new one
 * offered to part of the users.
 */
public class OnlineInternalBean {
    private InternalInfoBean curInternalInfo;
    private InternalInfoBean newInternalInfo;

    public InternalInfoBean getCurInternalInfo() {
        return curInternalInfo;
    }

    public InternalInfoBean getNewInternalInfo() {
        return newInternalInfo;
    }

    /**
     * One internal version: offered while installers &lt; partIcipants, to the users that vipState
     * and skus (comma-separated sku codes) select; it expires at expire (ms).
     */
    public static class InternalInfoBean implements Serializable {
        private int id;
        private String version;
        private String content;
        private String downloadUrl;
        private long expire;
        private int installers;
        private int partIcipants;
        private String skus;
        private int vipState;

        public int getId() {
            return id;
        }

        public String getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public long getExpire() {
            return expire;
        }

        public int getInstallers() {
            return installers;
        }

        public int getPartIcipants() {
            return partIcipants;
        }

        public String getSkus() {
            return skus;
        }

        public int getVipState() {
            return vipState;
        }
    }
}
