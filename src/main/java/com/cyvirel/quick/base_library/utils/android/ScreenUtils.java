package com.cyvirel.quick.base_library.utils.android;

import android.graphics.Point;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * x is the window width and y its height, in pixels. Needs only ContextHolder's context, so it
     * may run in static initialisers.
     */
    public static Point getWindowWH() {
        DisplayMetrics dm = DensityUtils.getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static void printWindInfo() {
        DisplayMetrics dm = DensityUtils.getDisplayMetrics();
        LogUtils.d("window %sx%s px, density=%s, densityDpi=%s, scaledDensity=%s",
                dm.widthPixels, dm.heightPixels, dm.density, dm.densityDpi, dm.scaledDensity);
    }
}
