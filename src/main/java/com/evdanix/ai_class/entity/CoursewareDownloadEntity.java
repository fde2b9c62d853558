/*
 * Serializable record for one downloadable file: an id, its name, its size and the address it is
 * fetched from, each set and read through plain accessors.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class CoursewareDownloadEntity implements Serializable {
    private int id;
    private String filename;
    /**
     * The size is kept as text, so no unit or number format is checked here.
     */
    private String filesize;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
