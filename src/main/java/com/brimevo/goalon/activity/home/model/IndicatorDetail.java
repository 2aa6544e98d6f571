/*
 * Holds one student's synced training measurements as text and turns each one into styled display
 * text. Each getter puts "--" in place of a missing value and fills the value into a string
 * resource. It then passes the result to StringUtils.getMatchKeyWord, together with the value, an
 * absolute size span and a bold span. Getters without a suffix use the R.string.home_date_fragment
 * templates, while those ending in 2 use the R.string.tip_dialog templates, mostly at a smaller
 * size. The low distance is not stored; it is derived from three of the stored distances.
 */
package com.brimevo.goalon.activity.home.model;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.brimevo.goalon.R;
import com.brimevo.goalon.utils.TimeFormatUtils;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.android.StringUtils;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;

import java.io.Serializable;

public class IndicatorDetail implements Serializable {
    /**
     * Raw sync timestamp; getSync_date parses it with TimeFormatUtils.FROMATE_1.
     */
    private String sync_date;
    //跑动
    private String running_distance;
    //冲刺
    private String sprint_distance;
    //慢跑
    private String jog_distance;
    //消耗
    private String energy_consumption;
    //最大速度
    private String max_speed;
    //最大爆发力
    private String max_explosive_power;
    //最大力量
    private String max_strength;
    //最大踢球速度
    private String max_kick_speed;
    //最大控球
    private String total_big_touches;


    /**
     * Sizes are given in dp and converted by DensityUtils.dip2px, because the int constructor of
     * AbsoluteSizeSpan takes pixels. This getter uses 36 dp, larger than the 34 dp of the other
     * unsuffixed getters.
     */
    public SpannableStringBuilder getRunning_distance() {
        String value = running_distance;
        // TextUtils.isEmpty covers both null and "", so an absent or blank field shows "--".
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.home_date_fragment_t17, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(36));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The value is passed as the keyword to match within res, together with the two spans to
        // apply to it.
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Same value as getRunning_distance, laid out with R.string.tip_dialog_t15 at 24 dp.
     */
    public SpannableStringBuilder getRunning_distance2() {
        String value = running_distance;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.tip_dialog_t15, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(24));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Sprint distance in R.string.home_date_fragment_t13 at 34 dp.
     */
    public SpannableStringBuilder getSprint_distance() {
        String value = sprint_distance;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.home_date_fragment_t13, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Unlike most getters ending in 2, this one keeps 34 dp rather than 24 dp, and
     * getJog_distance2 and getLowDistance2 do the same.
     */
    public SpannableStringBuilder getSprint_distance2() {
        String value = sprint_distance;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.tip_dialog_t12, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Jog distance in R.string.home_date_fragment_t14 at 34 dp; the variant ending in 2 uses
     * R.string.tip_dialog_t13.
     */
    public SpannableStringBuilder getJog_distance() {
        String value = jog_distance;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.home_date_fragment_t14, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    public SpannableStringBuilder getJog_distance2() {
        String value = jog_distance;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.tip_dialog_t13, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Derived distance equal to running minus sprint minus jog. For example, running "5000",
     * sprint "800" and jog "1200" give "3000".
     */
    public SpannableStringBuilder getLowDistance() {
        String value;
        // When CheckUtils finds an empty one among the three fields, the whole value becomes "--",
        // since no difference can be formed.
        if (CheckUtils.checkStrHasEmpty(running_distance, sprint_distance, jog_distance)) {
            value = "--";
        } else {
            // All three fields must hold integer text, because Integer.parseInt accepts no
            // decimals or units. The result is not clamped, so it goes negative if sprint plus jog
            // exceeds running.
            value = String.valueOf(Integer.parseInt(running_distance) - Integer.parseInt(sprint_distance) - Integer.parseInt(jog_distance));
        }
        String res = ResourceUtils.getString(R.string.home_date_fragment_t15, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Same calculation as getLowDistance, placed in R.string.tip_dialog_t14 at 34 dp.
     */
    public SpannableStringBuilder getLowDistance2() {
        String value;
        if (CheckUtils.checkStrHasEmpty(running_distance, sprint_distance, jog_distance)) {
            value = "--";
        } else {
            value = String.valueOf(Integer.parseInt(running_distance) - Integer.parseInt(sprint_distance) - Integer.parseInt(jog_distance));
        }
        String res = ResourceUtils.getString(R.string.tip_dialog_t14, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Uses template R.string.home_date_fragment_t7 at 34 dp; getMax_speed2 uses
     * R.string.tip_dialog_t6 at 24 dp.
     */
    public SpannableStringBuilder getMax_speed() {
        String value = max_speed;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.home_date_fragment_t7, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    public SpannableStringBuilder getMax_speed2() {
        String value = max_speed;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.tip_dialog_t6, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(24));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Uses R.string.home_date_fragment_t9 here and R.string.tip_dialog_t8 in the variant ending in
     * 2.
     */
    public SpannableStringBuilder getMax_explosive_power() {
        String value = max_explosive_power;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.home_date_fragment_t9, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    public SpannableStringBuilder getMax_explosive_power2() {
        String value = max_explosive_power;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.tip_dialog_t8, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(24));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Uses R.string.home_date_fragment_t8 at 34 dp; the variant ending in 2 uses
     * R.string.tip_dialog_t7 at 24 dp.
     */
    public SpannableStringBuilder getMax_strength() {
        String value = max_strength;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.home_date_fragment_t8, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    public SpannableStringBuilder getMax_strength2() {
        String value = max_strength;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.tip_dialog_t7, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(24));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Uses R.string.home_date_fragment_t11 here and R.string.tip_dialog_t10 at 24 dp in the
     * variant ending in 2.
     */
    public SpannableStringBuilder getMax_kick_speed() {
        String value = max_kick_speed;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.home_date_fragment_t11, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    public SpannableStringBuilder getMax_kick_speed2() {
        String value = max_kick_speed;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.tip_dialog_t10, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(24));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * The count is first wrapped in an inner resource chosen by its size, and that text is then
     * placed in R.string.home_date_fragment_t10.
     */
    public SpannableStringBuilder getTotal_big_touches() {
        String value = total_big_touches;
        String res;
        // An empty count goes through R.string.t26 with "--" as its value.
        if (TextUtils.isEmpty(value)) {
            value = "--";
            String time = ResourceUtils.getString(R.string.t26, value);
            res = ResourceUtils.getString(R.string.home_date_fragment_t10, time);
        } else {
            // Counts of 1 or less, including 0 and negatives, use R.string.t26, and larger counts
            // use R.string.t27, so "3" goes through t27. Text that is not an integer throws
            // NumberFormatException here.
            if (Integer.parseInt(value) <= 1) {
                String time = ResourceUtils.getString(R.string.t26, value);
                res = ResourceUtils.getString(R.string.home_date_fragment_t10, time);
            } else {
                String time = ResourceUtils.getString(R.string.t27, value);
                res = ResourceUtils.getString(R.string.home_date_fragment_t10, time);
            }
        }
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The keyword is the raw count or "--", which sits inside the nested text built above.
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Same selection as getTotal_big_touches, but with R.string.tip_dialog_t9 as the outer
     * template and 24 dp text.
     */
    public SpannableStringBuilder getTotal_big_touches2() {
        String value = total_big_touches;
        String res;
        if (TextUtils.isEmpty(value)) {
            value = "--";
            String time = ResourceUtils.getString(R.string.t26, value);
            res = ResourceUtils.getString(R.string.tip_dialog_t9, time);
        } else {
            if (Integer.parseInt(value) <= 1) {
                String time = ResourceUtils.getString(R.string.t26, value);
                res = ResourceUtils.getString(R.string.tip_dialog_t9, time);
            } else {
                String time = ResourceUtils.getString(R.string.t27, value);
                res = ResourceUtils.getString(R.string.tip_dialog_t9, time);
            }
        }
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(24));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Energy value in R.string.home_date_fragment_t12 at 34 dp; the variant ending in 2 uses
     * R.string.tip_dialog_t11 at 24 dp.
     */
    public SpannableStringBuilder getEnergy_consumption() {
        String value = energy_consumption;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.home_date_fragment_t12, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(34));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    public SpannableStringBuilder getEnergy_consumption2() {
        String value = energy_consumption;
        if (TextUtils.isEmpty(value)) {
            value = "--";
        }
        String res = ResourceUtils.getString(R.string.tip_dialog_t11, value);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(24));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, value, sizeSpan, styleSpan);
    }

    /**
     * Returns "" rather than null when no date came back. Otherwise the text is parsed with
     * FROMATE_1 and written out again with FROMATE_2, so the stored text must match FROMATE_1.
     */
    public String getSync_date() {
        if (TextUtils.isEmpty(sync_date)) {
            return "";
        }
        return TimeFormatUtils.format(TimeFormatUtils.parse(sync_date, TimeFormatUtils.FROMATE_1), TimeFormatUtils.FROMATE_2);
    }
}
