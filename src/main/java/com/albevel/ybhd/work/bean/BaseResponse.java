/*
 * Generic reply envelope: a numeric code, a message and a typed data payload.
 */
package com.albevel.ybhd.work.bean;

public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
