/*
 * Holds an upload reply's status code, its message and the url returned for the image.
 */
package com.albevel.ybhd.work.bean;

public class UploadImgBean {
    public int code;
    public String msg;
    public String url;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
