/*
 * Holds one student's name, avatar, sex and indicator statistic for the comparison screen;
 * CompareResponse uses the setters to build its fallback self student.
 */
package com.brimevo.goalon.activity.compare_detail.model;

import com.brimevo.goalon.activity.home.model.IndicatorStatistic;

public class CompareStudent {

    private String student_name;
    private String head_image;
    /**
     * Passed together with the avatar URL to PicassoUtils.showAvatars.
     */
    private int sex;
    private IndicatorStatistic indicator_statistic;

    public String getStudentName() {
        return student_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public int getSex() {
        return sex;
    }

    public IndicatorStatistic getIndicator_statistic() {
        // Created empty on first access and then kept, so callers never get null and see the same
        // instance on every later call.
        if (null == indicator_statistic)
            indicator_statistic = new IndicatorStatistic();
        return indicator_statistic;
    }

    public void setStudentName(String studentName) {
        this.student_name = studentName;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
