/*
 * Holds one urls string, returned unchanged by its getter.
 */
package com.albevel.ybhd.work.bean;

public class MorePicBean {
    public String urls;

    public String getUrls() {
        return urls;
    }
}
