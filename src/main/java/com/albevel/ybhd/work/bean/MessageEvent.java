/*
 * Wraps one message string, set once by the constructor and returned unchanged by getMessage.
 */
package com.albevel.ybhd.work.bean;

public class MessageEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
