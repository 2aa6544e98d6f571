/*
 * Holds a new student's name, sex, birthday, height and weight so the object can travel as an
 * Intent extra. The five values, two strings and three ints, are parcelled in one fixed order, and
 * the Parcel constructor must read them back in that same order.
 */
package com.brimevo.goalon.activity.student_change.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of api/student/addstudentaccount. Only Parcelable, for the same null putExtra as RegistrationRequestBody.
 */
public class AddClassmateReqBody implements Parcelable {
    private String user_name;
    private int sex;
    private String birthday;
    /**
     * Ints, so an unset height or weight is 0 and not null.
     */
    private int height;
    private int weight;

    public AddClassmateReqBody() {
    }

    /**
     * Mirrors writeToParcel field for field; any mismatch shifts every later read.
     */
    protected AddClassmateReqBody(Parcel in) {
        user_name = in.readString();
        sex = in.readInt();
        birthday = in.readString();
        height = in.readInt();
        weight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_name);
        dest.writeInt(sex);
        dest.writeString(birthday);
        dest.writeInt(height);
        dest.writeInt(weight);
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, hence 0.
        return 0;
    }

    /**
     * Must keep this exact public static name for Android to rebuild the object from a Parcel.
     */
    public static final Creator<AddClassmateReqBody> CREATOR = new Creator<AddClassmateReqBody>() {
        @Override
        public AddClassmateReqBody createFromParcel(Parcel in) {
            return new AddClassmateReqBody(in);
        }

        @Override
        public AddClassmateReqBody[] newArray(int size) {
            return new AddClassmateReqBody[size];
        }
    };

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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
}
