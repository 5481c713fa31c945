package com.albevel.ybhd.work.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for the order replies of the dispatch, list and driver order endpoints: a code and a
 * list of RowsDTO rows. In each row, fields named expect and fields named actual sit side by side.
 */
public class JddtListBean {
    /**
     * Not a BaseResponse, so ResultCallback never checks this code; a caller has to check it
     * itself.
     */
    public int code;
    /**
     * Null when the reply has no rows array.
     */
    public List<RowsDTO> rows;

    public int getCode() {
        return code;
    }

    public List<RowsDTO> getRows() {
        return rows;
    }

    /**
     * Serializable, so a row can be passed in a Bundle or Intent.
     */
    public static class RowsDTO implements Serializable {
        public String id;
        public String orderStatus;
        public String orderType;
        public String callingMode;
        public String passengerPhone;
        public String expectStartTime;
        public String expectStartPlace;
        /**
         * Coordinates are doubles that read as 0.0 when absent, so a 0, 0 pair may mean the value
         * was missing.
         */
        public double expectStartLat;
        public double expectStartLng;
        public String expectEndPlace;
        public double expectEndLat;
        public double expectEndLng;
        /**
         * Mileage, money and distance values are text, not numbers.
         */
        public String expectMileage;
        public String expectMoney;
        public String realTimeDistance;
        /**
         * The actual fields mirror the expected ones: a place name with a latitude and a
         * longitude.
         */
        public String actualStartPlace;
        public double actualStartLat;
        public double actualStartLng;
        public String actualEndPlace;
        public double actualEndLat;
        public double actualEndLng;
        public String actualMoney;

        public String getId() {
            return id;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        /**
         * orderStatus is the only field with a setter, so it can be updated in place after
         * parsing.
         */
        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getCallingMode() {
            return callingMode;
        }

        public String getPassengerPhone() {
            return passengerPhone;
        }

        public String getExpectStartTime() {
            return expectStartTime;
        }

        public String getExpectStartPlace() {
            return expectStartPlace;
        }

        public double getExpectStartLat() {
            return expectStartLat;
        }

        public double getExpectStartLng() {
            return expectStartLng;
        }

        public String getExpectEndPlace() {
            return expectEndPlace;
        }

        public double getExpectEndLat() {
            return expectEndLat;
        }

        public double getExpectEndLng() {
            return expectEndLng;
        }

        public String getExpectMileage() {
            return expectMileage;
        }

        public String getExpectMoney() {
            return expectMoney;
        }

        public String getRealTimeDistance() {
            return realTimeDistance;
        }

        public String getActualStartPlace() {
            return actualStartPlace;
        }

        public double getActualStartLat() {
            return actualStartLat;
        }

        public double getActualStartLng() {
            return actualStartLng;
        }

        public String getActualEndPlace() {
            return actualEndPlace;
        }

        public double getActualEndLat() {
            return actualEndLat;
        }

        public double getActualEndLng() {
            return actualEndLng;
        }

        public String getActualMoney() {
            return actualMoney;
        }
    }
}
