/*
 * Lists the languages the app offers. Each constant carries a display name written in that
 * language, a drawable icon id and a short code. `getByNationCode` maps a stored code back to a
 * constant.
 */
package com.brimevo.goalon.constant;

import android.support.annotation.DrawableRes;

import com.brimevo.goalon.R;

public enum Language {
    English("English", R.drawable.language_english,"en"),
    Spain("Español",R.drawable.language_spain, "es"),
    Germany("Deutsch",R.drawable.language_germany, "de"),
    France("Français",R.drawable.language_france, "fr"),
    Japan("日本語",R.drawable.language_japan, "jp"),
    China("中文",R.drawable.language_china, "cn"),
    Russia("Pусский",R.drawable.language_russia, "ru");

    private String mLanguage;
    private int mIconId;
    private String mNationCode;

    Language(String language, @DrawableRes int iconId,String nationCode){
        this.mLanguage = language;
        this.mIconId = iconId;
        this.mNationCode = nationCode;
    }

    /**
     * Matches codes exactly and case-sensitively by a linear scan. For example, "cn" gives China,
     * while "JP", "zh" or null all fall through to English, so callers always get a non-null
     * value.
     */
    public static Language getByNationCode(String nationCode){
        for (Language language:Language.values()){
            if (language.getNationCode().equals(nationCode)){
                return language;
            }
        }
        return English;
    }

    public String getLanguage() {
        return mLanguage;
    }

    @DrawableRes
    public int getIconId() {
        return mIconId;
    }

    public String getNationCode() {
        return mNationCode;
    }
}
