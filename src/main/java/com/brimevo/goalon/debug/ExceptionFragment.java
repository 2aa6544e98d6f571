/*
 * Debug page that shows the crash log and offers actions from a floating toolbar opened by a FAB.
 * The actions are edit, copy, WeChat and QQ share, system share, delete, clean and close. Reading
 * the log and clearing the whole crash directory run on an IO thread, and their results reach the
 * view on the main thread. After each delete or clean, `displayLog` reloads the text so the view
 * matches what is on disk.
 */
package com.brimevo.goalon.debug;

import android.content.ClipData;
import android.os.Build;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.text.ClipboardManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.debug.utils.PlatformUtils;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;
import com.github.rubensousa.floatingtoolbar.FloatingToolbarMenuBuilder;
import com.cyvirel.quick.base_library.utils.android.Log;
import com.cyvirel.quick.base_library.utils.android.ToastUtils;
import com.cyvirel.quick.base_library.utils.config.DirEnum;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;
import com.cyvirel.quick.base_library.utils.java.FileUtils;
import com.cyvirel.quick.base_library.utils.java.JodaFormatUtils;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ExceptionFragment extends DebugFragment {

    @BindView(R.id.tv_log)
    TextView mTvContent;
    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;
    @BindView(R.id.floatingToolbar)
    FloatingToolbar mFloatingToolbar;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    public static ExceptionFragment getInstance() {
        return new ExceptionFragment();
    }

    @Override
    public String getTitle() {
        return "Uncatch Crash";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.debug_fragment_file_log;
    }

    @Override
    protected void initView(View layoutView) {
        Log.i("lintest", "ExceptionFragment:initview");
        // Any scroll of the log text collapses the open toolbar.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mFloatingToolbar != null && mFloatingToolbar.isShowing()) {
                    mFloatingToolbar.hide();
                }
            }
        });

        FloatingToolbarMenuBuilder builder = new FloatingToolbarMenuBuilder(getActivity());
        // The numeric ids are what `onItemClick` switches on; insertion order sets the on-screen
        // order.
        builder.addItem(7, R.mipmap.ic_action_edit, "edit");
        builder.addItem(2, R.mipmap.ic_action_copy, "copy");
        // The WeChat and QQ entries appear only when those packages are installed, so ids 5 and 6
        // can be missing from the menu.
        if (PlatformUtils.isInstallApp("com.tencent.mm")) {
            builder.addItem(5, R.mipmap.ic_ation_wechat, "wechat");
        }
        if (PlatformUtils.isInstallApp("com.tencent.mobileqq")) {
            builder.addItem(6, R.mipmap.ic_ation_qq, "QQ");
        }
        builder.addItem(1, R.mipmap.ic_action_share, "share");
        builder.addItem(3, R.mipmap.ic_action_delete, "delete");
        builder.addItem(8, R.mipmap.ic_action_clean, "clean");
        builder.addItem(4, R.mipmap.ic_action_close, "close");
        mFloatingToolbar.setMenu(builder.build());

        mFloatingToolbar.attachFab(mFabBtn);

        mFloatingToolbar.setClickListener(new FloatingToolbar.ItemClickListener() {
            @Override
            public void onItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 7:
                        // Id 7 (edit) only makes the text selectable, so the user can pick part of
                        // it.
                        mTvContent.setTextIsSelectable(true);
                        break;
                    case 2:
                        // Below Honeycomb only the older text clipboard exists; later versions
                        // store a plain-text `ClipData` labelled "content".
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                            clipboardManager.setText(mTvContent.getText());
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                            clipboardManager.setPrimaryClip(ClipData.newPlainText("content", mTvContent.getText()));
                        }
                        ToastUtils.show("Already Copied to Clipboard!");
                        break;
                    case 3:
                        // Id 3 removes just today's dated crash file, on the calling thread, and
                        // then reloads the view.
                        FileUtils.delte(DirEnum.EXTERNAL_SD_CRASH, JodaFormatUtils.formatDate(new Date(), "yyyy-MM-dd"));
                        displayLog();
                        break;
                    case 1:
                        // Ids 1, 5 and 6 share today's crash file and differ only in the platform
                        // string that `shareFile` dispatches on.
                        shareFile(getCrashFile(), "system");
                        break;
                    case 5:
                        shareFile(getCrashFile(), "wechat");
                        break;
                    case 6:
                        shareFile(getCrashFile(), "qq");
                        break;
                    case 8:
                        Observable.just(1).map(new Func1<Integer, Boolean>() {
                            @Override
                            public Boolean call(Integer integer) {
                                // Id 8 deletes the entire crash directory, not only today's file.
                                // The Boolean result drives the toast.
                                return FileUtils.delete(FileUtils.getDir(DirEnum.EXTERNAL_SD_CRASH));
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean result) {
                                        if (result) {
                                            ToastUtils.show("Clean All Crash File Success");
                                        } else {
                                            ToastUtils.show("Clean All Crash File Fail");
                                        }
                                        // The reload is skipped if the host activity was destroyed
                                        // while the IO work ran.
                                        if (!CheckUtils.checkActivityIsDestory(getActivity())) {
                                            displayLog();
                                        }
                                    }
                                });

                        break;
                }
            }

            @Override
            public void onItemLongClick(MenuItem item) {

            }
        });


        mFabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFloatingToolbar != null) {
                    mFloatingToolbar.show();
                }
            }
        });


        // Fills the view once at startup.
        displayLog();
    }

    private void displayLog() {

        Observable.just(1).map(new Func1<Integer, String>() {
            @Override
            public String call(Integer integer) {
                // Read on the IO thread; whatever string comes back, null included, goes unchanged
                // to the TextView.
                return FileUtils.readExceptionLog();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        mTvContent.setText(s);
                    }
                });
    }
}
