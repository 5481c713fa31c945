/*
 * Carries one money amount as a string, set by the constructor.
 */
package com.albevel.ybhd.work.bean;

public class PayResult {
    public String money;

    public PayResult(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }
}
