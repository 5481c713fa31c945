/*
 * Gson target for the driver info reply, split into driver, user and car objects, and each is null
 * when absent. It is not a BaseResponse, so ResultCallback passes it to onSuccess without any code
 * check.
 */
package com.albevel.ybhd.work.bean;

public class DriverMsgBean {
    public DriverDTO driver;
    public UserDTO user;
    public CarDTO car;

    public DriverDTO getDriver() {
        return driver;
    }

    public UserDTO getUser() {
        return user;
    }

    public CarDTO getCar() {
        return car;
    }

    /**
     * Unlike the car and order DTOs, this class is not Serializable, so it cannot be placed in a
     * Bundle as it is.
     */
    public static class DriverDTO {
        public String id;
        public String name;
        public String phone;
        public String sex;
        public String birth;
        public String card;
        public String allow;
        /**
         * Dates such as initDate and expire stay as server text; nothing here parses them.
         */
        public String initDate;
        public String expire;
        public String photo;
        public String cardImg;
        public String peopleCardImgF;
        public String peopleCardImgB;
        public String qualificationImg;
        /**
         * Both ints read as 0 when the reply leaves them out, so a 0 cannot be told apart from a
         * missing value.
         */
        public int driverState;
        public int driverSituation;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getSex() {
            return sex;
        }

        public String getBirth() {
            return birth;
        }

        public String getCard() {
            return card;
        }

        public String getAllow() {
            return allow;
        }

        public String getInitDate() {
            return initDate;
        }

        public String getExpire() {
            return expire;
        }

        public String getPhoto() {
            return photo;
        }

        public String getCardImg() {
            return cardImg;
        }

        public String getPeopleCardImgF() {
            return peopleCardImgF;
        }

        public String getPeopleCardImgB() {
            return peopleCardImgB;
        }

        public String getQualificationImg() {
            return qualificationImg;
        }

        public int getDriverState() {
            return driverState;
        }

        public int getDriverSituation() {
            return driverSituation;
        }
    }

    /**
     * Carries only the avatar string.
     */
    public static class UserDTO {
        public String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * Only the car's id and plate, a subset of the fields in CarDetailBean.DataDTO.
     */
    public static class CarDTO {
        public String id;
        public String carPlateNum;

        public String getId() {
            return id;
        }

        public String getCarPlateNum() {
            return carPlateNum;
        }
    }
}
