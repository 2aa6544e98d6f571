/*
 * Builds styled text for a unit label, sized in dp converted to pixels and optionally given a
 * colour.
 */
package com.brimevo.goalon.utils;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.StringUtils;

public class UnitUtils {

    public static SpannableStringBuilder getUnit(String unit, int sizeDp){
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(DensityUtils.dip2px(sizeDp));
        // The unit string is passed as both the text and the keyword it is matched against.
        return StringUtils.getMatchKeyWord(unit, unit, spanSize);
    }

    public static SpannableStringBuilder getUnit(String unit, int sizeDp, int fontColor){
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(DensityUtils.dip2px(sizeDp));
        ForegroundColorSpan spanColor = new ForegroundColorSpan(fontColor);
        // ForegroundColorSpan takes a color int, so fontColor must be a resolved ARGB value, not a
        // resource ID.
        return StringUtils.getMatchKeyWord(unit, unit, spanSize,spanColor);
    }
}
