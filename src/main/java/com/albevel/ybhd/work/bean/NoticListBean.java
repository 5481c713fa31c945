/*
 * Holds a notice list reply: a status code, a data count and a list of notice rows. Each row
 * carries an id, a title, content, two time strings and an int state. Every field is public and
 * has a getter that returns it as it is. The list field has no initializer, so it stays null until
 * something assigns it.
 */
package com.albevel.ybhd.work.bean;

import java.io.Serializable;
import java.util.List;

public class NoticListBean {
    public int code;
    public int dataCount;
    public List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public int getDataCount() {
        return dataCount;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * Only the row type implements Serializable, so a single row can be stored as a Serializable
     * value but the outer reply bean cannot.
     */
    public static class DataDTO implements Serializable {
        public String id;
        public String title;
        public String content;
        public String startTime;
        public String createTime;
        public int state;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getState() {
            return state;
        }
    }
}
