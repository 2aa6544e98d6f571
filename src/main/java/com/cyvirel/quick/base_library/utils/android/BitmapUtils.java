/*
 * Static helpers for image files. One shrinks and recompresses a photo to bounded pixel and byte
 * sizes, doing all the JPEG work in memory before writing dest once. The other reads the EXIF
 * orientation as degrees.
 */
package com.cyvirel.quick.base_library.utils.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.cyvirel.quick.base_library.utils.java.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales src down by powers of two until it fits maxWidth x maxHeight, then writes it to dest
     * as JPEG, lowering the quality until it is at most limitSizeKb (or the quality reaches 10).
     */
    public static boolean compressImageFile(File src, File dest, int maxWidth, int maxHeight, int limitSizeKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions. A file that cannot be decoded leaves them at zero or below
        // and yields false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sampleSize = 1;
        // Doubles until both sides fit. For a 4000x3000 image with a 1280x720 limit, the loop
        // stops at 8, giving 500x375.
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer kilobytes: 102399 bytes count as 99 KB. Quality drops in steps of 10 and stops
        // at 10, so the result may still exceed the limit.
        while (out.size() / 1024 > limitSizeKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The JPEG bytes are already held in out, so the bitmap can be released before writing.
        bitmap.recycle();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
            out.writeTo(fos);
            return true;
        } catch (IOException e) {
            LogUtils.logException(e);
            return false;
        } finally {
            FileUtils.close(fos);
        }
    }

    /**
     * The EXIF rotation in degrees: 0, 90, 180 or 270.
     */
    public static int getPhotoOrientation(File file) {
        try {
            // A missing tag reads as normal. Flip values and anything other than the three
            // rotations map to 0, and so does a read failure.
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
