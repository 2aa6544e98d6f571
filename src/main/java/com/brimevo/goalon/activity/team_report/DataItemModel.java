/*
 * Holds one player's entry in a team report: name, avatar image, a sex value passed along with
 * that image, and the display value.
 */
package com.brimevo.goalon.activity.team_report;

public class DataItemModel {
    private int sex;

    private String student_name;
    private String head_image;
    private String show_value;

    public int getSex() {
        return sex;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getShow_value() {
        return show_value;
    }
}
