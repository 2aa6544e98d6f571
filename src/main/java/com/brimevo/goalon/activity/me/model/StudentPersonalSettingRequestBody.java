/*
 * Carries a student's profile settings and lets them cross Android component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor must handle all ten fields in the same
 * order and with the same types, because a Parcel is read back by position, not by name. CREATOR
 * is the entry point the platform uses to rebuild an instance. The accessors get and set each
 * field without validation.
 */
package com.brimevo.goalon.activity.me.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * "student_name" （学生姓名）
 * "head_image" （学生头像）
 * "nation" （国籍）
 * "birthday" （出生年月）
 * "height" （身高）
 * "weight" （体重）
 * "is_public" （是否同意公布）
 * "is_allow_sending" (是否允许发送）
 * "sex"（性别）
 */
public class StudentPersonalSettingRequestBody implements Parcelable {
    /**
     * 学生姓名
     */
    private String student_name;
    /**
     * 学生头像
     */
    private String head_image;
    /**
     * 国籍
     */
    private String nation;
    /**
     * 国籍code
     */
    private String nation_code;
    /**
     * 出生年月
     */
    private String birthday;
    /**
     * 身高
     */
    private int height;
    /**
     * 体重
     */
    private int weight;
    /**
     * 是否同意公布
     */
    private int is_public;
    /**
     * 是否允许发送
     */
    private int is_allow_sending;
    /**
     * 性别
     */
    private int sex;

    /**
     * Leaves every string null and every int 0. For example, a new body reports height 0 and sex 0
     * until its setters are called.
     */
    public StudentPersonalSettingRequestBody() {
    }

    /**
     * Reads values back in exactly the sequence writeToParcel wrote them: five strings, then five
     * ints. Swapping two reads of the same type would not fail. It would quietly put a value into
     * the wrong field, for example height into weight.
     */
    protected StudentPersonalSettingRequestBody(Parcel in) {
        student_name = in.readString();
        head_image = in.readString();
        nation = in.readString();
        nation_code = in.readString();
        birthday = in.readString();
        height = in.readInt();
        weight = in.readInt();
        is_public = in.readInt();
        is_allow_sending = in.readInt();
        sex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(student_name);
        dest.writeString(head_image);
        dest.writeString(nation);
        dest.writeString(nation_code);
        dest.writeString(birthday);
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeInt(is_public);
        dest.writeInt(is_allow_sending);
        dest.writeInt(sex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls this to recreate bodies from a Parcel and to allocate typed arrays. It
     * must stay public, static, final and named CREATOR.
     */
    public static final Creator<StudentPersonalSettingRequestBody> CREATOR = new Creator<StudentPersonalSettingRequestBody>() {
        @Override
        public StudentPersonalSettingRequestBody createFromParcel(Parcel in) {
            return new StudentPersonalSettingRequestBody(in);
        }

        @Override
        public StudentPersonalSettingRequestBody[] newArray(int size) {
            // Allocates an array of the requested size holding only nulls.
            return new StudentPersonalSettingRequestBody[size];
        }
    };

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

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNation_code() {
        return nation_code;
    }

    public void setNation_code(String nation_code) {
        this.nation_code = nation_code;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getIs_public() {
        return is_public;
    }

    public void setIs_public(int is_public) {
        this.is_public = is_public;
    }

    public int getIs_allow_sending() {
        return is_allow_sending;
    }

    public void setIs_allow_sending(int is_allow_sending) {
        this.is_allow_sending = is_allow_sending;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
