package com.evdanix.recruit.entity;

/**
 * The current version of a downloadable data file (the city list or the option lists) and where to fetch it
 * (a path under the resume back end).
 */
public class CityVersion {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
