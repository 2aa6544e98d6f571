package com.cyvirel.quick.base_library.utils.android;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Applies every span to the first occurrence of keyword. A null or missing keyword leaves the
     * text plain.
     */
    public static SpannableStringBuilder getMatchKeyWord(String text, String keyword, Object... spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int start = keyword == null || keyword.length() == 0 ? -1 : text.indexOf(keyword);
        if (start >= 0 && spans != null) {
            for (Object span : spans) {
                builder.setSpan(span, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Colours every occurrence of keyword. Callers pass either a colour resource id (0x7f......)
     * or a resolved colour; an id is resolved here.
     */
    public static SpannableStringBuilder getMatchKeywordColorStr(String text, String keyword, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (keyword == null || keyword.length() == 0) {
            return builder;
        }
        if ((color >>> 24) == 0x7f) {
            color = ResourceUtils.getColor(color);
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, start + keyword.length());
        }
        return builder;
    }
}
