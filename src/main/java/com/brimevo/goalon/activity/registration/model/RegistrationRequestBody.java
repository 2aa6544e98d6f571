/*
 * Collects the sign-up data across several screens: each screen sets its part and passes the
 * object on as a Parcelable extra. The Parcel methods write and read fifteen values, strings and
 * ints mixed, in one fixed order, so the two lists must stay aligned.
 */
package com.brimevo.goalon.activity.registration.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of api/register/post, filled in screen by screen. Only Parcelable: putExtra(key, (RegistrationRequestBody) null)
 * would be ambiguous if it were Serializable too.
 */
public class RegistrationRequestBody implements Parcelable {
    private String email;
    private String password;
    private String confirm_password;
    /**
     * The flags and sex are ints, so when unset they default to 0, and 0 is what gets parcelled.
     */
    private int is_public;
    private int is_allow_sending;
    private String user_name;
    private String nation;
    private String nation_code;
    /**
     * role_type is a String, unlike sex and the flags; its accepted values are not defined here.
     */
    private String role_type;
    private int sex;
    private String birthday;
    /**
     * Height and weight are ints here, while StudentPersonalSetting returns them as strings.
     */
    private int height;
    private int weight;
    /**
     * seniority and description also appear in the coach settings, but not in
     * StudentPersonalSetting.
     */
    private String seniority;
    private String description;

    /**
     * Starts with null strings and zero ints.
     */
    public RegistrationRequestBody() {
    }

    /**
     * This order mirrors writeToParcel exactly. Reading the wrong type, such as readInt where a
     * string was written, misreads that value and every field after it.
     */
    protected RegistrationRequestBody(Parcel in) {
        email = in.readString();
        password = in.readString();
        confirm_password = in.readString();
        is_public = in.readInt();
        is_allow_sending = in.readInt();
        user_name = in.readString();
        nation = in.readString();
        nation_code = in.readString();
        role_type = in.readString();
        sex = in.readInt();
        birthday = in.readString();
        height = in.readInt();
        weight = in.readInt();
        seniority = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written in declaration order; keep this list and the Parcel constructor in
        // step.
        dest.writeString(email);
        dest.writeString(password);
        dest.writeString(confirm_password);
        dest.writeInt(is_public);
        dest.writeInt(is_allow_sending);
        dest.writeString(user_name);
        dest.writeString(nation);
        dest.writeString(nation_code);
        dest.writeString(role_type);
        dest.writeInt(sex);
        dest.writeString(birthday);
        // Written as ints, so an unset height or weight arrives as 0 and never as null.
        dest.writeInt(height);
        dest.writeInt(weight);
        dest.writeString(seniority);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so this returns 0.
        return 0;
    }

    /**
     * Looked up by name when the extra is unparcelled, so it must stay public static final and
     * keep the name CREATOR.
     */
    public static final Creator<RegistrationRequestBody> CREATOR = new Creator<RegistrationRequestBody>() {
        @Override
        public RegistrationRequestBody createFromParcel(Parcel in) {
            return new RegistrationRequestBody(in);
        }

        @Override
        public RegistrationRequestBody[] newArray(int size) {
            // Used when the objects are unparcelled as an array.
            return new RegistrationRequestBody[size];
        }
    };

    public String getEmail() {
        return email;
    }

    /**
     * Setters only store the value, with no check of format, emptiness or a match with
     * confirm_password.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getConfirm_password() {
        return confirm_password;
    }

    public void setConfirm_password(String confirm_password) {
        this.confirm_password = confirm_password;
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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getRole_type() {
        return role_type;
    }

    public void setRole_type(String role_type) {
        this.role_type = role_type;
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

    public String getSeniority() {
        return seniority;
    }

    public void setSeniority(String seniority) {
        this.seniority = seniority;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
