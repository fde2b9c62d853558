package com.evdanix.tool_core.entity;

/**
 * The current version of a downloadable data file (city list, region map) and where to fetch it.
 */
public class CityVersion {
    private String url;
    private String version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
