/*
 * One entry of a ranking list: the student's identity, position, age and sex, a shown value with
 * its unit, and nation details. Most accessors return fields as stored, but the age, the sex and
 * the shown value are adapted for display.
 */
package com.brimevo.goalon.activity.home.model;

import android.text.TextUtils;

import com.brimevo.goalon.R;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

public class RankingItem {
    private String student_id;
    private int position;
    private String student_name;
    private String head_image;
    private int age;
    private int sex;
    private String show_value;
    private String show_unit;
    private String nation;
    private String nation_code;
    private String nation_image;

    public String getNation() {
        return nation;
    }

    public String getNation_code() {
        return nation_code;
    }

    public String getNation_image() {
        return nation_image;
    }

    /**
     * Only sex code 1 counts as a boy; any other code gives false.
     */
    public boolean isBoy() {
        return sex == 1;
    }

    /**
     * Returns formatted text rather than the number: the int age is filled into
     * R.string.home_pk_fragment_t1, while setAge takes the raw int.
     */
    public String getAge() {
        return ResourceUtils.getString(R.string.home_pk_fragment_t1, age);
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * "--" replaces a null or empty value on read only; the setter stores whatever it is given.
     */
    public String getShow_value() {
        return TextUtils.isEmpty(show_value) ? "--" : show_value;
    }

    public void setShow_value(String show_value) {
        this.show_value = show_value;
    }

    public String getShow_unit() {
        return show_unit;
    }

    public void setShow_unit(String show_unit) {
        this.show_unit = show_unit;
    }
}
