/*
 * Outer holder for DataDTO, the element type of the list that getDriverActivities returns inside a
 * BaseResponse.
 */
package com.albevel.ybhd.work.bean;

import java.io.Serializable;

public class HdListBean {

    /**
     * Serializable, so it can be passed in a Bundle or Intent.
     */
    public static class DataDTO implements Serializable {
        public String id;
        public int type;
        public String activityName;
        public String remark;
        /**
         * isLongTerm and isEffective are ints, not booleans, and read as 0 when absent.
         */
        public int isLongTerm;
        public String startTime;
        public String endTime;
        public int isEffective;
        /**
         * Totals arrive as text, so any arithmetic needs parsing first.
         */
        public String sumUser;
        public String sumMoney;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getRemark() {
            return remark;
        }

        public int getIsLongTerm() {
            return isLongTerm;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getIsEffective() {
            return isEffective;
        }

        public String getSumUser() {
            return sumUser;
        }

        public String getSumMoney() {
            return sumMoney;
        }
    }
}
