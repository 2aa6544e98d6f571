/*
 * Shows the log text in a scrollable TextView and offers a floating toolbar, opened from the
 * floating action button, with edit, copy, share, delete, clean and close items. displayLog reads
 * the log through FileUtils.readLog on the io scheduler and sets the text on the main thread; it
 * runs once at the end of initView and again after each delete or clean. Any scroll of the view
 * hides an open toolbar, and each toolbar item is handled in one switch keyed on the item ids
 * declared below. initView uses the four @BindView fields directly, so they must be filled before
 * it runs.
 */
package com.brimevo.goalon.debug;

import android.app.Activity;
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

public class LogFragment extends DebugFragment {

    /**
     * These ids double as the case labels in onItemClick, so each must stay distinct from the
     * others.
     */
    private static final int item_share_system = 1;
    private static final int item_copy = 2;
    private static final int item_delete = 3;
    private static final int item_close = 4;
    private static final int item_share_wechat = 5;
    private static final int item_share_qq = 6;
    private static final int item_edit = 7;
    private static final int item_clean = 8;

    @BindView(R.id.tv_log)
    TextView mTvContent;

    @BindView(R.id.fab_btn)
    FloatingActionButton mFabBtn;

    @BindView(R.id.floatingToolbar)
    FloatingToolbar mFloatingToolbar;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    public static LogFragment getInstance(){
        return new LogFragment();
    }

    @Override
    public String getTitle() {
        return "Log Event";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.debug_fragment_file_log;
    }

    @Override
    protected void initView(View layoutView) {
        Log.i("lintest", "LogFragment:initview");
        // Any scroll change, in either direction, hides the toolbar if it is open.
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(mFloatingToolbar != null && mFloatingToolbar.isShowing()){
                    mFloatingToolbar.hide();
                }
            }
        });
        FloatingToolbarMenuBuilder builder = new FloatingToolbarMenuBuilder(getActivity());
        builder.addItem(item_edit, R.mipmap.ic_action_edit,"edit");
        builder.addItem(item_copy, R.mipmap.ic_action_copy,"copy");
        // The two app-specific share items are added only when PlatformUtils.isInstallApp reports
        // the matching package, so item_share_wechat and item_share_qq reach the switch only on
        // such devices.
        if(PlatformUtils.isInstallApp("com.tencent.mm"))
            builder.addItem(item_share_wechat, R.mipmap.ic_ation_wechat,"wechat");
        if(PlatformUtils.isInstallApp("com.tencent.mobileqq"))
            builder.addItem(item_share_qq, R.mipmap.ic_ation_qq,"QQ");
        builder.addItem(item_share_system, R.mipmap.ic_action_share,"share");
        builder.addItem(item_delete, R.mipmap.ic_action_delete,"delete");
        builder.addItem(item_clean, R.mipmap.ic_action_clean,"clean");
        builder.addItem(item_close, R.mipmap.ic_action_close,"close");
        mFloatingToolbar.setMenu(builder.build());
        mFloatingToolbar.attachFab(mFabBtn);
        mFloatingToolbar.setClickListener(new FloatingToolbar.ItemClickListener() {
            @Override
            public void onItemClick(MenuItem item) {
                // Each share case passes getLogFile() with a different channel string to
                // shareFile.
                switch (item.getItemId()){
                    case item_share_system:
                        shareFile(getLogFile(),"system");
                        break;
                    case item_share_wechat:
                        shareFile(getLogFile(),"wechat");
                        break;
                    case item_share_qq:
                        shareFile(getLogFile(),"qq");
                        break;
                    case item_copy:
                        // android.content.ClipboardManager and ClipData exist only from API 11
                        // (HONEYCOMB), so older devices fall back to the
                        // android.text.ClipboardManager imported above, which takes plain text
                        // through setText.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
                            clipboardManager.setText(mTvContent.getText());
                        } else {
                            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) getActivity().getSystemService(Activity.CLIPBOARD_SERVICE);
                            clipboardManager.setPrimaryClip(ClipData.newPlainText("content", mTvContent.getText()));
                        }
                        ToastUtils.show("Already Copied to Clipboard!");
                        break;
                    case item_delete:
                        // Passes the log directory and today's date as a yyyy-MM-dd string to
                        // FileUtils.delte, then rereads the log so the view shows what remains;
                        // unlike clean, this file work runs on the main thread.
                        FileUtils.delte(DirEnum.EXTERNAL_SD_LOG, JodaFormatUtils.formatDate(new Date(),"yyyy-MM-dd"));
                        displayLog();
                        break;
                    case item_clean:
                        {
                            // Deleting the whole log directory runs on the io scheduler, and the
                            // toast and reload run back on the main thread, where views may be
                            // touched.
                            Observable.just(1)
                                    .map(new Func1<Integer, Boolean>() {
                                        @Override
                                        public Boolean call(Integer integer) {
                                            return FileUtils.delete(FileUtils.getDir(DirEnum.EXTERNAL_SD_LOG));
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Boolean>() {
                                        @Override
                                        public void call(Boolean result) {
                                            if(result){
                                                ToastUtils.show("Clean All Log File Success");
                                            }else{
                                                ToastUtils.show("Clean All Log File Fail");
                                            }
                                            // The result can arrive after the user has left the
                                            // screen, so displayLog is skipped when
                                            // CheckUtils.checkActivityIsDestory reports the
                                            // activity as destroyed.
                                            if(!CheckUtils.checkActivityIsDestory(getActivity()))
                                                displayLog();
                                        }
                                    });
                        }
                        break;
                    case item_edit:
                        // Editing only makes the shown text selectable so parts of it can be
                        // chosen and copied; the log file itself is not changed.
                        mTvContent.setTextIsSelectable(true);
                        break;
                    // Close has no action of its own in this switch.
                    case item_close:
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
                if(mFloatingToolbar != null){
                    mFloatingToolbar.show();
                }
            }
        });
        // The first load runs after all listeners are in place.
        displayLog();
    }

    /**
     * Each call builds a fresh one-item Observable: FileUtils.readLog runs on an io thread and the
     * resulting string is set on the main thread, so reading the file never blocks the UI. Earlier
     * loads are not cancelled, so two quick reloads both end by setting the text.
     */
    private void displayLog(){
        Observable.just(1)
                .map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer integer) {
                        return FileUtils.readLog();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        mTvContent.setText(text);
                    }
                });
    }
}
