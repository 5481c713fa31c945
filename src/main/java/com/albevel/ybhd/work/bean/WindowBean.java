/*
 * Carries one int type, set by the constructor and read through its public field.
 */
package com.albevel.ybhd.work.bean;

public class WindowBean {
    public int type;

    public WindowBean(int type) {
        this.type = type;
    }
}
