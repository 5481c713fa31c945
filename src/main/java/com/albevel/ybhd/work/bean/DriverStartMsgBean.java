/*
 * Holds the place name and the longitude and latitude where a trip actually started.
 */
package com.albevel.ybhd.work.bean;

public class DriverStartMsgBean {

    public String actualStartPlace="";
    /**
     * The sole constructor assigns all three fields, so these defaults are always overwritten, and
     * a null place passed in stays null. The constructor takes longitude before latitude.
     */
    public double actualStartLng=0.0;
    public double actualStartLat=0.0;

    public DriverStartMsgBean(String actualStartPlace, double actualStartLng, double actualStartLat) {
        this.actualStartPlace = actualStartPlace;
        this.actualStartLng = actualStartLng;
        this.actualStartLat = actualStartLat;
    }

    public String getActualStartPlace() {
        return actualStartPlace;
    }

    public void setActualStartPlace(String actualStartPlace) {
        this.actualStartPlace = actualStartPlace;
    }

    public double getActualStartLng() {
        return actualStartLng;
    }

    public void setActualStartLng(double actualStartLng) {
        this.actualStartLng = actualStartLng;
    }

    public double getActualStartLat() {
        return actualStartLat;
    }

    public void setActualStartLat(double actualStartLat) {
        this.actualStartLat = actualStartLat;
    }
}
