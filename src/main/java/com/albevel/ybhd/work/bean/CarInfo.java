/*
 * Outer holder for DataDTO, the element type of the car list reply.
 */
package com.albevel.ybhd.work.bean;

import java.io.Serializable;

public class CarInfo {

    public static class DataDTO implements Serializable {
        public String carId;
        public CarDetailBean.DataDTO carInfo;
        /**
         * Defaults to false when the reply lacks it, and its setter lets it change after parsing.
         */
        public boolean select;

        public String getCarId() {
            return carId;
        }

        public CarDetailBean.DataDTO getCarInfo() {
            return carInfo;
        }

        public void setCarInfo(CarDetailBean.DataDTO carInfo) {
            this.carInfo = carInfo;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
