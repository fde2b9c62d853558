package com.evdanix.qbank.bean;

/** The share settings answer of the class server. */
public class QbankShareContentVo {
    private int state;
    private ShareBean resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ShareBean getResInfo() {
        return resInfo;
    }

    public void setResInfo(ShareBean resInfo) {
        this.resInfo = resInfo;
    }

    public static class ShareBean {
        private String txTitle;
        private String txContent;
        private String txUrl;
        private String txPicUrl;

        public String getTxTitle() {
            return txTitle;
        }

        public void setTxTitle(String txTitle) {
            this.txTitle = txTitle;
        }

        public String getTxContent() {
            return txContent;
        }

        public void setTxContent(String txContent) {
            this.txContent = txContent;
        }

        public String getTxUrl() {
            return txUrl;
        }

        public void setTxUrl(String txUrl) {
            this.txUrl = txUrl;
        }

        public String getTxPicUrl() {
            return txPicUrl;
        }

        public void setTxPicUrl(String txPicUrl) {
            this.txPicUrl = txPicUrl;
        }

    }

}
