/*
 * Gson target for the captcha reply: an img string and a uuid.
 */
package com.albevel.ybhd.work.bean;

public class ImagCodeBean {
    public String img;
    public String uuid;

    public String getImg() {
        return img;
    }

    public String getUuid() {
        return uuid;
    }
}
