/*
 * Holds a student's summary index values as text. The overall index becomes styled or plain text,
 * and the five component indexes become floats, with -1 for a missing value.
 */
package com.brimevo.goalon.activity.home.model;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.brimevo.goalon.R;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.android.StringUtils;

import java.io.Serializable;

public class IndicatorStatistic implements Serializable {
    private String overall_index;
    private String physical_fitness_index;
    private String physical_strength_index;
    private String body_mass_index;
    private String speed_index;
    private String explosive_power_index;

    /**
     * Overwrites the field with "--" when it is empty, so the placeholder stays in this object and
     * in any later serialized copy of it. The text uses R.string.home_date_fragment_t20 at 36 dp.
     */
    public SpannableStringBuilder getOverall_index() {
        if (TextUtils.isEmpty(overall_index)) {
            overall_index = "--";
        }
        String res = ResourceUtils.getString(R.string.home_date_fragment_t20, overall_index);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.dip2px(36));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        return StringUtils.getMatchKeyWord(res, overall_index, sizeSpan, styleSpan);
    }

    /**
     * Plain text with no spans. It shows "--" when the field is empty, and after getOverall_index
     * has run it shows the "--" that method stored.
     */
    public SpannableStringBuilder getOverall_index2() {
        return TextUtils.isEmpty(overall_index) ? new SpannableStringBuilder("--") : new SpannableStringBuilder(overall_index);
    }

    /**
     * -1 marks a missing value. Other text is parsed as a float, so "72.5" gives 72.5f, and
     * non-numeric text throws NumberFormatException; the four getters below follow the same rule.
     */
    public float getPhysical_fitness_index() {
        return TextUtils.isEmpty(physical_fitness_index) ? -1 : Float.parseFloat(physical_fitness_index);
    }

    public float getPhysical_strength_index() {
        return TextUtils.isEmpty(physical_strength_index) ? -1 : Float.parseFloat(physical_strength_index);
    }

    public float getBody_mass_index() {
        return TextUtils.isEmpty(body_mass_index) ? -1 : Float.parseFloat(body_mass_index);
    }

    public float getSpeed_index() {
        return TextUtils.isEmpty(speed_index) ? -1 : Float.parseFloat(speed_index);
    }

    public float getExplosive_power_index() {
        return TextUtils.isEmpty(explosive_power_index) ? -1 : Float.parseFloat(explosive_power_index);
    }
}
