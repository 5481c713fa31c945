/*
 * Gson target for a reply of rows, each with a type, a time, totals and a nested sonList of
 * per-entry records.
 */
package com.albevel.ybhd.work.bean;

import java.util.List;

public class HdDetailBean {
    public List<RowsDTO> rows;

    public List<RowsDTO> getRows() {
        return rows;
    }

    public static class RowsDTO {
        public int type;
        public String occurrenceTime;
        /**
         * A boxed Integer, so an absent value stays null, unlike type, which reads as 0; check for
         * null before unboxing getDayUser.
         */
        public Integer dayUser;
        public String totalMoney;
        /**
         * Null when the row has no sonList; an empty array gives an empty list.
         */
        public List<SonListDTO> sonList;

        public int getType() {
            return type;
        }

        public String getOccurrenceTime() {
            return occurrenceTime;
        }

        public Integer getDayUser() {
            return dayUser;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public List<SonListDTO> getSonList() {
            return sonList;
        }

        public static class SonListDTO {
            public String driverPhone;
            public String createTime;
            /**
             * Type and money details are held as plain text.
             */
            public String typeInfo;
            public String moneyInfo;

            public String getDriverPhone() {
                return driverPhone;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTypeInfo() {
                return typeInfo;
            }

            public String getMoneyInfo() {
                return moneyInfo;
            }
        }
    }
}
