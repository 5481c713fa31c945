/*
 * Holds update details: an int version code, a download url, an int update type and the text
 * describing the update.
 */
package com.albevel.ybhd.work.bean;

public class VersonMessageBean {
    public int versionCode;
    public String url;
    public int updateType;
    public String updateContent;

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
