/*
 * One student of a class as received from the server: identity, picture, sex, age, device binding
 * status and the two device ids, all exposed read-only.
 */
package com.brimevo.goalon.activity.home.model;

import com.brimevo.goalon.R;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

public class StudentModel {
    private String student_id;
    private String student_name;
    private String head_image;
    private int sex;
    private String age;
    private int bind_device_status;
    private String left_mac_id;
    private String right_mac_id;

    public String getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public int getSex() {
        return sex;
    }

    /**
     * The age arrives as text and is filled into R.string.t7, so the result is display text rather
     * than a number.
     */
    public String getAge() {
        return ResourceUtils.getString(R.string.t7, age);
    }

    public int getBind_device_status() {
        return bind_device_status;
    }

    /**
     * True only for sex code 1; any other code gives false.
     */
    public boolean isBoy() {
        return sex == 1;
    }

    public String getLeft_mac_id() {
        return left_mac_id;
    }

    public String getRight_mac_id() {
        return right_mac_id;
    }
}
