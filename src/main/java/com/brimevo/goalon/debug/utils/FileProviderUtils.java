/*
 * Turns a file into a content Uri through the support FileProvider, whose authority is the
 * application id plus ".fileprovider". Any failure is printed, written to a file by FileUtils and
 * answered with Uri.EMPTY instead of an exception, so callers should check for Uri.EMPTY.
 */
package com.brimevo.goalon.debug.utils;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.utils.java.FileUtils;

import java.io.File;

public class FileProviderUtils {
    
    public static Uri getFileProviderUriForFile(@NonNull File src) {
        try {
            return FileProvider.getUriForFile(ContextHolder.getInstance().getContext(),
                ContextHolder.APPLICATION_ID + ".fileprovider", src);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.writeExceptionToFile(e);
        }
        return Uri.EMPTY;
    }
}
