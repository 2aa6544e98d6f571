/*
 * Base class for the debug pager's pages. Each page supplies the tab title through `getTitle` and
 * may override the no-op keyboard hooks that `DebugActivity` forwards. Shared helpers find today's
 * log or crash file by a date-named path. `shareFile` copies a file on an IO thread and then, on
 * the main thread, hands the copy to the share helper chosen by the platform string.
 */
package com.brimevo.goalon.debug;

import android.os.SystemClock;
import android.view.View;

import com.brimevo.goalon.debug.utils.ShareUtils;
import com.cyvirel.quick.base_library.utils.android.ToastUtils;
import com.cyvirel.quick.base_library.utils.config.DirEnum;
import com.cyvirel.quick.base_library.utils.java.FileUtils;
import com.cyvirel.quick.base_library.utils.java.JodaFormatUtils;
import com.cyvirel.quick.ui.fragment.BaseFragment;

import java.io.File;
import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class DebugFragment extends BaseFragment {
    /**
     * 请参照 {@link ExceptionFragment} 编写
     *
     * @return fragment对应的title
     */
    public abstract String getTitle();

    /**
     * 键盘弹起时回调
     *
     * @param keyboardHeight      键盘的高度
     * @param keyboardTopPosition 键盘顶部的位置
     * @param focusView           当前获取焦点的View
     */
    public void keyboardOnShow(int keyboardHeight, int keyboardTopPosition, View focusView) {

    }


    /**
     * 键盘收起时回调
     */
    public void keyboardOnDismiss() {

    }

    /**
     * The name is the current date as yyyy-MM-dd, so each call resolves to today's file in the log
     * directory.
     */
    protected File getLogFile() {
        return FileUtils.getFile(DirEnum.EXTERNAL_SD_LOG, JodaFormatUtils.formatDate(new Date(), "yyyy-MM-dd"));
    }

    protected void shareFile(final File file, final String platform) {
        // Missing files and directories are rejected at once with a toast, and no background work
        // starts.
        if (file != null && file.exists() && !file.isDirectory()) {
            Observable.just(1)
                    .map(new Func1<Integer, File>() {
                        @Override
                        public File call(Integer integer) {
                            // The copy goes next to the source and is named from the date plus
                            // `elapsedRealtime`, so repeated shares on one day get distinct names,
                            // for example "…-share(123456).txt".
                            File shareFile = new File(file.getParentFile(), String.format("%s-share(%s).txt", JodaFormatUtils.formatDate(new Date(), "yyyy-MM-dd"), SystemClock.elapsedRealtime()));
                            // A failed copy yields null, which the subscriber turns into the "Copy
                            // File Fail!" toast.
                            if (!FileUtils.copyFile(file, shareFile, false)) {
                                shareFile = null;
                            }
                            return shareFile;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File result) {
                            if (result != null && result.exists()) {
                                // Case-insensitive match: "wechat" and "qq" pick their own share
                                // helpers; any other string, such as "system", uses the generic
                                // share.
                                if ("wechat".equalsIgnoreCase(platform)) {
                                    ShareUtils.shareFileToWechat(result);
                                } else if ("qq".equalsIgnoreCase(platform)) {
                                    ShareUtils.shareFileToQQ(result);
                                } else {
                                    ShareUtils.shareFile(result);
                                }
                            } else {
                                ToastUtils.show("Copy File Fail!");
                            }
                        }
                    });

        } else {
            ToastUtils.show("File is Empty!");
        }
    }

    /**
     * Same dated naming as `getLogFile`, but in the crash directory.
     */
    protected File getCrashFile() {
        return FileUtils.getFile(DirEnum.EXTERNAL_SD_CRASH, JodaFormatUtils.formatDate(new Date(), "yyyy-MM-dd"));
    }


}
