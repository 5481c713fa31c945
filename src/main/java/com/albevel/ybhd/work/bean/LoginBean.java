/*
 * Holds a login reply's status code, message and token, each returned unchanged by its plain
 * getter.
 */
package com.albevel.ybhd.work.bean;

public class LoginBean {
    public int code;
    public String msg;
    public String token;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
