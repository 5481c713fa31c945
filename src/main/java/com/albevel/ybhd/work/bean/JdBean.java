/*
 * Holds one list position, set once in the constructor and read through getPosition.
 */
package com.albevel.ybhd.work.bean;

public class JdBean {
    public int position;

    public JdBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
