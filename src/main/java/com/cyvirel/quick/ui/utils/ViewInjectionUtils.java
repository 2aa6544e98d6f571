package com.cyvirel.quick.ui.utils;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * View binding through ButterKnife, which finds the generated X_ViewBinding classes.
 */
public class ViewInjectionUtils {

    /**
     * Binds target's annotated fields and listeners to views found in source.
     */
    public static Unbinder bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }

    /**
     * Binds a custom view to its own children.
     */
    public static Unbinder bind(View target) {
        return ButterKnife.bind(target);
    }
}
