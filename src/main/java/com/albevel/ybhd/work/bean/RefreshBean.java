/*
 * Carries one type string, set by the constructor and read back by getType.
 */
package com.albevel.ybhd.work.bean;

public class RefreshBean {
    public String type;

    public RefreshBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
