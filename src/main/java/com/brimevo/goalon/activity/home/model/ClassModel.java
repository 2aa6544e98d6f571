/*
 * Plain holder for one class entry: its id, name, picture reference and student count, read only
 * through getters.
 */
package com.brimevo.goalon.activity.home.model;

public class ClassModel {
    private String class_id;
    private String class_name;
    private String head_image;
    private int student_count;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public int getStudent_count() {
        return student_count;
    }
}
