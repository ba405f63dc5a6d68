/*
 * Describes the newest app release: its display name and numeric code, a description, the download
 * url, and whether the update is forced.
 */
package com.velrolin.model;

/**
 * The newest app version and where to get it.
 */
public class Version {

    private String versionName;
    /**
     * A plain int, unlike the display name, so releases can be ordered by simple numeric
     * comparison.
     */
    private int versionCode;
    private String description;
    private String url;
    private boolean forceUpdate;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
