/*
 * Carries a list position and a type string; only type has a getter, so position is read through
 * its public field.
 */
package com.albevel.ybhd.work.bean;

public class RreshDataBean {
    public int position;
    public String type;

    public RreshDataBean(int position, String type) {
        this.position = position;
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
