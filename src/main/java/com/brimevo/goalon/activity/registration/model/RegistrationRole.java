/*
 * Fixed set of roles offered at registration, each bundling a server type code, a sex value, a
 * trainee flag and the string and drawable resources shown for it. getByType maps a type code back
 * to a role and falls back to TraineeBoy.
 */
package com.brimevo.goalon.activity.registration.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.brimevo.goalon.R;

/**
 * 注册角色选择
 * <p>
 */

public enum RegistrationRole {

    /**
     * TraineeBoy and TraineeGirl share type "s" and differ only in sex (1 vs 0), while Coach uses
     * "c" with sex 1.
     */
    TraineeBoy("s", 1, true, R.string.registration_select_role_trainee_boy, R.drawable.role_pic_boy),
    TraineeGirl("s", 0, true, R.string.registration_select_role_trainee_girl, R.drawable.role_pic_girl),
    Coach("c", 1, false, R.string.registration_select_role_coach, R.drawable.role_pic_coach);

    private String mType;
    private int mSex;
    private boolean mIsTrainee;
    private int mName;
    private int mPic;

    RegistrationRole(@NonNull String type, int sex, boolean isTrainee, @StringRes int name, @DrawableRes int pic) {
        mType = type;
        mSex = sex;
        mIsTrainee = isTrainee;
        mName = name;
        mPic = pic;
    }

    public static RegistrationRole getByType(String type) {
        for(RegistrationRole registrationRole : RegistrationRole.values()){
            // Scans in declaration order, so "s" always matches TraineeBoy first and TraineeGirl
            // is never returned here. A null type fails equals and falls through.
            if(registrationRole.mType.equals(type)){
                return registrationRole;
            }
        }

        // Any unmatched code, for example "x", also yields TraineeBoy rather than null.
        return RegistrationRole.TraineeBoy;
    }

    public String getType() {
        return mType;
    }
    public int getSex() {
        return mSex;
    }
    public boolean isTrainee() {
        return mIsTrainee;
    }
    @StringRes
    public int getName() {
        return mName;
    }
    @DrawableRes
    public int getPic() {
        return mPic;
    }

}
