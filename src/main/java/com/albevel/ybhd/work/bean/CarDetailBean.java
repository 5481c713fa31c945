/*
 * Gson target for the car detail reply: every value sits in the nested DataDTO under data, and
 * each field is a string.
 */
package com.albevel.ybhd.work.bean;

import java.io.Serializable;

public class CarDetailBean {
    /**
     * Null when the reply has no data object.
     */
    public DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Serializable, so it can travel in a Bundle or Intent; CarInfo.DataDTO embeds it too.
     */
    public static class DataDTO implements Serializable {
        public String id;
        public String carPlateNum;
        public String carBrandSeries;
        /**
         * Held as text here, while changeCarState sends the state as an int.
         */
        public String carState;
        public String inspectionDate;
        public String compulsoryTimeEnd;
        public String commercialTimeEnd;
        public String carLicensePhoto;
        public String transImg;

        public String getId() {
            return id;
        }

        public String getCarPlateNum() {
            return carPlateNum;
        }

        public String getCarBrandSeries() {
            return carBrandSeries;
        }

        public String getCarState() {
            return carState;
        }

        public String getInspectionDate() {
            return inspectionDate;
        }

        public String getCompulsoryTimeEnd() {
            return compulsoryTimeEnd;
        }

        public String getCommercialTimeEnd() {
            return commercialTimeEnd;
        }

        public String getCarLicensePhoto() {
            return carLicensePhoto;
        }

        public String getTransImg() {
            return transImg;
        }
    }
}
