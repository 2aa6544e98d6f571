/*
 * Converts dp and sp to pixels, either from the live display metrics or from adapted
 * DisplayMetrics that rescale density to fit a design. initMetrics must run first. It snapshots
 * the real metrics into OriginalMeterics, which both adaptiveMetrics overloads read, and registers
 * a callback that refreshes the snapshot and reruns the last requested adaptation on configuration
 * changes. The adapted objects are reused in place, and the Adapter conversions prefer the
 * orientation-based result over the size-based one.
 */
package com.cyvirel.quick.base_library.utils.android;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cyvirel.quick.base_library.ContextHolder;

public final class DensityUtils {
    private DensityUtils() {
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dip2px(float dpValue) {
        final float scale = getDensity();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 自适应屏幕情况下计算dip对应的px
     */
    public static int dip2pxWithAdpater(float dpValue) {
        // Needs one adaptiveMetrics overload to have run. When both have run, OrieMeterics is
        // used.
        return dip2pxWithMeterics(OrieMeterics != null ? OrieMeterics : SizeMeterics, dpValue);
    }

    /**
     * 根据给定的DisplayMetrics计算dip对应的px
     */
    public static int dip2pxWithMeterics(DisplayMetrics meterics, float dpValue) {
        return (int) (meterics.density * dpValue + 0.5f);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     */
    public static int sp2px(float spValue) {
        final float fontScale = getScaleDensity();
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 在显示适配的情况下，sp转px
     */
    public static int sp2pxWithAdapter(float spValue) {
        return sp2pxWithmeterics(OrieMeterics != null ? OrieMeterics : SizeMeterics, spValue);
    }

    /**
     * 根据给定的DisplayMetrics计算sp对应的px。
     */
    public static int sp2pxWithmeterics(DisplayMetrics meterics, float spValue) {
        return (int) (spValue * meterics.scaledDensity + 0.5f);
    }

    public static float getDensity() {
        return getDisplayMetrics().density;
    }

    public static float getScaleDensity() {
        return getDisplayMetrics().scaledDensity;
    }

    /**
     * Builds fresh metrics from the default display on every call, so the plain conversions ignore
     * any adaptation.
     */
    public static DisplayMetrics getDisplayMetrics() {
        WindowManager windowManager = (WindowManager) ContextHolder.getInstance().getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics;
    }


    public static final String WIDTH = "width";

    public static final String HEIGHT = "height";

    public static DisplayMetrics OrieMeterics;

    public static DisplayMetrics SizeMeterics;


    public static DisplayMetrics OriginalMeterics;

    private static final float RATIO = 0.5f;

    private static final float BIG_SCREEN_FACTOR = 0.8f;

    @SuppressWarnings("deprecation")
    public static void initMetrics(final Application application) {
        WindowManager windowManager = (WindowManager) application
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        OriginalMeterics = new DisplayMetrics();
        OriginalMeterics.setTo(outMetrics);

        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Refreshes the snapshot from the application's resources. A positive SizeDp or
                // Size marks which adaptation was set up earlier, and both can be redone.
                if (newConfig != null && newConfig.fontScale > 0) {
                    OriginalMeterics.setTo(application.getResources().getDisplayMetrics());
                    if (SizeDp > 0) {
                        adaptiveMetrics(Orientation, SizeDp);
                    }

                    if (Size > 0) {
                        adaptiveMetrics(WidthPx, HeightPx, Size);
                    }
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    private static String Orientation;
    private static float SizeDp;

    /**
     * Sets density so that the chosen dimension spans sizeDp. For example, widthPixels 1080 with
     * sizeDp 360 gives density 3.0 and densityDpi 480. scaledDensity keeps the device's sp-to-dp
     * ratio. Any orientation other than HEIGHT uses width.
     */
    public static DisplayMetrics adaptiveMetrics(String orientation, float sizeDp) {
        Orientation = orientation;
        SizeDp = sizeDp;

        float density = 0;
        if (orientation.equals(HEIGHT)) {
            density = OriginalMeterics.heightPixels / sizeDp;
        } else {
            density = OriginalMeterics.widthPixels / sizeDp;
        }

        final float ratio = OriginalMeterics.scaledDensity / OriginalMeterics.density;

        float scaledDensity = density * ratio;

        // The same object is kept; it is copied from the snapshot each time, so sizes follow a
        // rotation, and then the three density fields are overwritten.
        if (OrieMeterics == null) {
            OrieMeterics = new DisplayMetrics();
        }
        OrieMeterics.setTo(OriginalMeterics);
        OrieMeterics.density = density;
        OrieMeterics.scaledDensity = scaledDensity;
        OrieMeterics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
        return OrieMeterics;
    }

    private static float WidthPx;
    private static float HeightPx;
    private static float Size;
    /**
     * 根据设计图的宽高(px)和屏幕尺寸计算适配后的DisplayMetrics，
     * 计算出的density大于原始density时，超出部分按比例缩小
     */
    public static DisplayMetrics adaptiveMetrics(float widthPx, float heightPx, float size) {
        // Stores the inputs so the configuration callback can recompute with them.
        WidthPx = widthPx;
        HeightPx = heightPx;
        Size = size;
        final float ratio = (float) Math.min(OriginalMeterics.widthPixels, OriginalMeterics.heightPixels)
                / (float) Math.min(widthPx, heightPx);

        final float diagonalRateDpi = (float) Math.sqrt(widthPx * widthPx + heightPx * heightPx) / size;

        // Example: a 1080x1920 screen against a 750x1334 design at size 5 gives ratio 1080/750 =
        // 1.44 and diagonal 1530.4/5 ≈ 306.1. Density is then 1.44 * 306.1 / 160 ≈ 2.75.
        float density = ratio * diagonalRateDpi / DisplayMetrics.DENSITY_DEFAULT;
        // Only 80% of any rise above the device's own density is kept. For example, an original
        // density of 2.5 with a computed 3.0 becomes 2.5 + 0.5 * 0.8 = 2.9.
        if (density > OriginalMeterics.density) {
            density = OriginalMeterics.density + (density - OriginalMeterics.density) * BIG_SCREEN_FACTOR;
        }

        final float fontScaleRatio = OriginalMeterics.scaledDensity / OriginalMeterics.density;

        float scaledDensity = density * fontScaleRatio;

        if (SizeMeterics == null) {
            SizeMeterics = new DisplayMetrics();
        }
        SizeMeterics.setTo(OriginalMeterics);

        SizeMeterics.density = density;
        SizeMeterics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        SizeMeterics.scaledDensity = scaledDensity;
        return SizeMeterics;
    }


}
