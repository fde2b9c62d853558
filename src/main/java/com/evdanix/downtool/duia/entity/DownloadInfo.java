package com.evdanix.downtool.duia.entity;

/**
 * One replay download of the Gensee downloader, keyed by its file name: the replay id it was added with, the id
 * the downloader reports it under, its status (the DownTaskEntity codes: 100 waiting, 200 downloading, 300 paused,
 * 400 done, 500 failed) and how far it got.
 */
public class DownloadInfo {
    private String fileName;
    private String downloadUrl;
    private String vodId;
    private int status;
    private int progress;
    private long start;
    private long end;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "DownloadInfo{fileName='" + fileName + "', downloadUrl='" + downloadUrl + "', vodId='" + vodId
                + "', status=" + status + ", start=" + start + ", end=" + end + '}';
    }
}
