/*
 * One student as sent by the server, with getters that turn raw values into display text. Age and
 * overall index become formatted strings, while is_default and sex become booleans. isChecked is a
 * local selection flag changed only through setChecked.
 */
package com.brimevo.goalon.activity.student_change.model;

import android.text.TextUtils;

import com.brimevo.goalon.R;
import com.google.gson.annotations.Until;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

/**
 * 学员 数据结构
 * <p>
 */

public class Classmate {

    private String student_id;
    private String student_name;
    private String head_image;
    private int age;
    private int is_default;
    private int sex;
    private String overall_index;
    @Until(0)
    private boolean isChecked;

    public String getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getHead_image() {
        return head_image;
    }

    /**
     * Returns text, not the number, because age is formatted into the change_classmate_t1 string.
     */
    public String getAge() {
        return ResourceUtils.getString(R.string.change_classmate_t1, age);
    }

    public boolean isDefault() {
        return is_default == 1;
    }

    public int getSex() {
        return sex;
    }

    /**
     * A null or empty index shows as "--", and getOverallIndexFormat1 formats that placeholder
     * too.
     */
    public String getOverall_index() {
        return TextUtils.isEmpty(overall_index) ? "--":overall_index;
    }

    public String getOverallIndexFormat1(){
        return ResourceUtils.getString(R.string.pk_student_list_t3, getOverall_index());
    }

    /**
     * Sex 1 means a boy, the same value RegistrationRole uses for TraineeBoy.
     */
    public boolean isBoy(){
        return sex == 1;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
