package com.brimevo.goalon.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Space;

import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.me.model.VersionResponse;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.utils.android.AppUtils;
import com.cyvirel.quick.ui.dialog.BaseDialogFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks the server for a newer app version and, when one is due, launches an otherwise blank
 * activity that hosts AppUpgradeDialog. checkUpgrade runs the request on the io scheduler and
 * handles the answer on the main thread. start packs the options into intent extras, initData
 * reads them back, and initView shows the dialog. Dismissing the dialog finishes the activity.
 */
public class AppUpgradeDialogActivity extends BaseActivity {

    /**
     * Extra keys written by start and read back by initData.
     */
    private static final String EXTRA_FORCE = "force";
    private static final String EXTRA_VERSION = "version";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_IGNORE_VERSION = "ignore_version";

    private boolean mForce;
    private String mVersion;
    private String mUrl;
    private int mIgnoreVersion;

    /**
     * Safe to call from non-activity code. No dialog appears when the app is in the background,
     * when no new version is reported, or when the reported code is not above the stored ignored
     * code.
     */
    public static void checkUpgrade() {
        Api.checkVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber<VersionResponse>() {
                @Override
                protected void _onNext(VersionResponse versionResponse) {
                    super._onNext(versionResponse);

                    if (!AppUtils.isActivityBackground(AppUtils.getPackageName())) {
                        // Example: with have_new_version 1, a current code of 42 and a stored
                        // ignored code of 42, the check 42 > 42 fails and nothing is shown; a
                        // later release with code 43 passes.
                        boolean showDialog = versionResponse.getHave_new_version() == 1
                            && versionResponse.getCurrent_version_code() > SpfManager
                            .getInstance().getValue(AppPrefKey.CONFIG_IGNORE_VERSION);
                        if (showDialog) {
                            // The current version code is passed as the ignore code, so Cancel in
                            // the dialog records exactly this version.
                            start(
                                versionResponse.getIs_forced_upgrade() == 1,
                                versionResponse.getCurrent_version(),
                                versionResponse.getApp_store_url(),
                                versionResponse.getCurrent_version_code());
                        }
                    }
                }

                @Override
                protected void _onError(ErrorResponse errorResponse) {
                    // Errors only go through the base subscriber; no dialog is shown.
                    super._onError(errorResponse);
                }
            });
    }

    public static void start(
        boolean force, String version, String url, int ignoreVersionCode) {
        // Nothing is started when the held context is null.
        Context context = ContextHolder.getInstance().getContext();
        if (context != null) {
            Intent intent = new Intent(context, AppUpgradeDialogActivity.class);
            intent.putExtra(EXTRA_FORCE, force);
            intent.putExtra(EXTRA_VERSION, version);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_IGNORE_VERSION, ignoreVersionCode);
            // Android requires this flag when the context starting the activity is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void superOnCreateAffter(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Missing extras fall back to false and 0.
        mForce = intent.getBooleanExtra(EXTRA_FORCE, false);
        mVersion = intent.getStringExtra(EXTRA_VERSION);
        mUrl = intent.getStringExtra(EXTRA_URL);
        mIgnoreVersion = intent.getIntExtra(EXTRA_IGNORE_VERSION, 0);
    }

    @Override
    protected View getLayoutView(Context context) {
        // A bare Space as content keeps the activity blank behind the dialog.
        return new Space(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // Relies on initData having already filled the fields from the intent.
        showUpgradeDialog(mForce, mVersion, mUrl, mIgnoreVersion);
    }

    private void showUpgradeDialog(boolean force, String version, String url, int ignoreVersion) {
        // After a rotation the fragment manager has already restored the dialog; it is kept.
        AppUpgradeDialog dialog = (AppUpgradeDialog) getSupportFragmentManager()
            .findFragmentByTag(AppUpgradeDialog.class.getSimpleName());
        if (dialog == null) {
            dialog = new AppUpgradeDialog.Builder()
                .version(version)
                .force(force)
                .url(url)
                .ignoreVersionCode(ignoreVersion)
                .build();
        }
        showDialog(dialog);
        // The listener is set on new and restored dialogs alike, so dismissing either finishes
        // this host activity.
        dialog.setOnDialogDismissListener(new BaseDialogFragment.OnDialogDismissListener() {
            @Override
            public void onDialogDismissListener() {
                AppUpgradeDialogActivity.this.finish();
            }
        });
    }

}
