/*
 * Helpers for loading images into ImageViews with Picasso, each supplying placeholder and error
 * images, plus a density-based file suffix and a builder for android.resource URIs of resources.
 */
package com.brimevo.goalon.utils;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brimevo.goalon.R;
import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.squareup.picasso.Picasso;

public class PicassoUtils {

    /**
     * Chosen once at class load from the scale density, using the thresholds below.
     */
    public static String PIC_SUFFIX = "";

    static {
        float scaleDensity = DensityUtils.getScaleDensity();
        LogUtils.d("scaleDensity=%s", scaleDensity);
        // Each threshold sits halfway between standard densities: for example, 2.0 falls in (1.75,
        // 2.5] and gives "@2x", 3.0 gives "@3x", and anything above 3.5 gives "@4x".
        if (scaleDensity <= 1.25) {
            PIC_SUFFIX = "";
        } else if (scaleDensity <= 1.75) {
            PIC_SUFFIX = "@1.5x";
        } else if (scaleDensity <= 2.5) {
            PIC_SUFFIX = "@2x";
        } else if (scaleDensity <= 3.5) {
            PIC_SUFFIX = "@3x";
        } else {
            PIC_SUFFIX = "@4x";
        }
    }

    public static Uri getUriFromDrawableRes(int id) {
        Resources resources = ContextHolder.getInstance().getContext().getResources();
        String path = ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(id)
                + '/' + resources.getResourceTypeName(id)
                + '/' + resources.getResourceEntryName(id);
        return Uri.parse(path);
    }

    public static void showTeamIcon(String url, ImageView imageView) {
        // An empty or null URL is swapped for a non-empty path, so Picasso still runs the request,
        // which fails and shows the default logo.
        if (TextUtils.isEmpty(url)) {
            url = "unknown";
        }
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.default_logo)
                .error(R.drawable.default_logo)
                .into(imageView);
    }

    public static void showAvatars(String url, ImageView imageView, int identity) {
        int placeholderResId;
        if (TextUtils.isEmpty(url)) {
            url = "unkonw";
            // Only an empty URL picks one of three default drawables by identity 0, 1 or 2. Other
            // identities, and every non-empty URL, fall back to the white color resource, which
            // serves as both placeholder and error image.
            switch (identity) {
                case 0:
                    placeholderResId = R.drawable.common_def_img_girl;
                    break;
                case 1:
                    placeholderResId = R.drawable.common_def_img_boy;
                    break;
                case 2:
                    placeholderResId = R.drawable.common_def_img_jiaolian;
                    break;
                default:
                    placeholderResId = R.color.white_FFF;
                    break;
            }
        } else {
            placeholderResId = R.color.white_FFF;
        }

        Picasso.get()
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .into(imageView);
    }

    public static void cancel(ImageView imageView) {
        Picasso.get().cancelRequest(imageView);
    }

    public static void showNationPic(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            url = "unknown";
        }
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.default_logo)
                .error(R.drawable.default_logo)
                .into(imageView);
    }
}
