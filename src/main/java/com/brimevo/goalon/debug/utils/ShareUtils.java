package com.brimevo.goalon.debug.utils;

import android.content.Context;
import android.content.Intent;

import com.cyvirel.quick.base_library.ContextHolder;

import java.io.File;

/**
 * Sends a file through the system share sheet or straight to WeChat or QQ, as a FileProvider uri.
 */
public class ShareUtils {

    public static void shareFile(File file) {
        Intent intent = Intent.createChooser(createShareIntent(file), file.getName());
        start(intent);
    }

    public static void shareFileToWechat(File file) {
        start(createShareIntent(file).setPackage("com.tencent.mm"));
    }

    public static void shareFileToQQ(File file) {
        start(createShareIntent(file).setPackage("com.tencent.mobileqq"));
    }

    private static Intent createShareIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.getFileProviderUriForFile(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static void start(Intent intent) {
        // The held context is the application's, so the share screen needs a task of its own.
        Context context = ContextHolder.getInstance().getContext();
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
