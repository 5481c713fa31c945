/*
 * One selectable entry with a display name, a selection flag and a feedback type code; only select
 * has a setter.
 */
package com.albevel.ybhd.work.bean;

public class FklxBean {
    public String name;
    public boolean select;
    public String feedbackType;

    /**
     * Sets the initial selection along with the name and type.
     */
    public FklxBean(String name, boolean select, String feedbackType) {
        this.name = name;
        this.select = select;
        this.feedbackType = feedbackType;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getFeedbackType() {
        return feedbackType;
    }
}
