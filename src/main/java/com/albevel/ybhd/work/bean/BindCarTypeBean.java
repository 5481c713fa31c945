/*
 * Carries a car detail entry together with a type string; the one-argument constructor sets only
 * the type and leaves the entry null until setItem is called.
 */
package com.albevel.ybhd.work.bean;

public class BindCarTypeBean {
    public CarDetailBean.DataDTO item;
    public String type;

    public BindCarTypeBean(CarDetailBean.DataDTO item, String type) {
        this.item = item;
        this.type = type;
    }

    public CarDetailBean.DataDTO getItem() {
        return item;
    }

    public void setItem(CarDetailBean.DataDTO item) {
        this.item = item;
    }

    public BindCarTypeBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
