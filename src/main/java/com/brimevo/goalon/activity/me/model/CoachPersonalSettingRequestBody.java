/*
 * Mutable carrier for the coach's edited settings: screens set the fields one by one and pass the
 * object between activities through a Parcel. writeToParcel and the Parcel constructor must handle
 * the six strings in the same order, because parcelled values carry no names.
 */
package com.brimevo.goalon.activity.me.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Body of api/coachsetting/post. Only Parcelable, like StudentPersonalSettingRequestBody, so the editors pass it as an extra.
 */
public class CoachPersonalSettingRequestBody implements Parcelable {
    private String head_image;
    private String coach_name;
    private String nation;
    private String nation_code;
    private String seniority;
    private String description;

    /**
     * Leaves every field null until a setter fills it.
     */
    public CoachPersonalSettingRequestBody() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same
     * position in both methods, or every later field shifts.
     */
    protected CoachPersonalSettingRequestBody(Parcel in) {
        head_image = in.readString();
        coach_name = in.readString();
        nation = in.readString();
        nation_code = in.readString();
        seniority = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null after the round trip.
        dest.writeString(head_image);
        dest.writeString(coach_name);
        dest.writeString(nation);
        dest.writeString(nation_code);
        dest.writeString(seniority);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // 0 because nothing here holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this through its exact public static name CREATOR when it rebuilds the object
     * from an Intent extra.
     */
    public static final Creator<CoachPersonalSettingRequestBody> CREATOR = new Creator<CoachPersonalSettingRequestBody>() {
        @Override
        public CoachPersonalSettingRequestBody createFromParcel(Parcel in) {
            return new CoachPersonalSettingRequestBody(in);
        }

        @Override
        public CoachPersonalSettingRequestBody[] newArray(int size) {
            return new CoachPersonalSettingRequestBody[size];
        }
    };

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getCoach_name() {
        return coach_name;
    }

    public void setCoach_name(String coach_name) {
        this.coach_name = coach_name;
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
