package com.cyvirel.quick.base_library.utils.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import com.cyvirel.quick.base_library.ContextHolder;

/**
 * Resources read through ContextHolder's context, so they follow the locale it was given.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    private static Context getContext() {
        return ContextHolder.getInstance().getContext();
    }

    /**
     * Without format args the string is returned as is, so a literal '%' is kept.
     */
    public static String getString(@StringRes int id, Object... formatArgs) {
        return formatArgs == null || formatArgs.length == 0 ? getContext().getString(id) : getContext().getString(id, formatArgs);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return getContext().getResources().getStringArray(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * Returns the colour value, not the id.
     */
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * The entry name of an id, e.g. "et_email" for R.id.et_email.
     */
    public static String getResName(@IdRes int id) {
        return getContext().getResources().getResourceEntryName(id);
    }
}
