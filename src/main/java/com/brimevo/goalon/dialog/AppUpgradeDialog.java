/*
 * Shows an upgrade prompt as a dialog fragment. The nested Builder packs the force flag, version
 * text, store url and a version code to ignore into fragment arguments, initArguments reads them
 * back, and initView fills in the text and buttons. OK opens the url with an ACTION_VIEW intent,
 * dismissing first only when the upgrade is not forced. Cancel is hidden when forced; otherwise it
 * dismisses and stores a positive ignore code under CONFIG_IGNORE_VERSION.
 */
package com.brimevo.goalon.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.cyvirel.quick.ui.dialog.BaseDialogFragment;

public class AppUpgradeDialog extends BaseDialogFragment {

    @BindView(R.id.content_tv)
    TextView mContentTv;
    @BindView(R.id.ok_btn)
    Button mOkBtn;
    @BindView(R.id.cancel_btn)
    Button mCancelBtn;

    /**
     * When true, back cannot cancel the dialog, Cancel is hidden, and OK leaves the dialog on
     * screen.
     */
    private boolean mForce;
    private String mVersion;
    private String mUrl;
    /**
     * Saved as the ignored version when the user cancels; zero or below means nothing is saved.
     */
    private int mIgnoreVersionCode;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upgrade;
    }

    /**
     * Read back from the arguments, so a dialog restored after a rotation keeps its options.
     */
    @Override
    protected void initArguments(Bundle arguments) {
        // These keys must match the ones Builder.build writes, or the values come back as
        // defaults.
        mForce = arguments.getBoolean("force");
        mVersion = arguments.getString("version");
        mUrl = arguments.getString("url");
        // getInt yields 0 when the key is absent, which clickCancel treats as nothing to save.
        mIgnoreVersionCode = arguments.getInt("ignore_version");
    }

    @Override
    protected void initView(View view) {
        // Blocks the back key for a forced upgrade.
        setCancelable(!mForce);
        // Turns off cancel-on-outside-touch in every case, whatever onCreateDialog set from
        // mForce.
        getDialog().setCanceledOnTouchOutside(false);
        mContentTv.setText(getString(R.string.me_check_update_dialog_content, mVersion));
        if (mForce) {
            mCancelBtn.setVisibility(View.GONE);
        } else {
            mCancelBtn.setVisibility(View.VISIBLE);
        }
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A forced dialog stays up, so it is still showing when the user returns from the
                // store.
                if (!mForce) {
                    dismissDialog();
                }
                startAppStore(mUrl);
            }
        });
    }

    /**
     * 启动应用商店
     */
    private void startAppStore(String url) {
        // A missing or unhandled url makes parsing or startActivity throw; the exception is only
        // printed, so the dialog stays usable.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void configWindow(Window window) {
        super.configWindow(window);
        window.setWindowAnimations(R.style.TipDialogAnimation);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches cancel only a dialog that is not forced.
        dialog.setCanceledOnTouchOutside(!mForce);
        return dialog;
    }

    @OnClick(R.id.cancel_btn)
    void clickCancel() {
        dismissDialog();
        // Only a positive code is saved, so a dialog built without ignoreVersionCode leaves the
        // stored value as it was.
        if (mIgnoreVersionCode > 0) {
            SpfManager.getInstance()
                .setValue(AppPrefKey.CONFIG_IGNORE_VERSION, mIgnoreVersionCode);
        }
    }

    /**
     * Options go into the new instance's fragment arguments, which initArguments reads.
     */
    public static class Builder {
        private boolean mForce;
        private String mVersion;
        private String mUrl;
        private int mIgnoreVersionCode;

        public Builder force(boolean force) {
            mForce = force;
            return this;
        }

        public Builder version(String version) {
            mVersion = version;
            return this;
        }

        public Builder ignoreVersionCode(int versionCode) {
            mIgnoreVersionCode = versionCode;
            return this;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        /**
         * Options never set go in as false, null or 0.
         */
        public AppUpgradeDialog build() {
            AppUpgradeDialog dialog = new AppUpgradeDialog();
            Bundle b = new Bundle();
            b.putBoolean("force", mForce);
            b.putString("version", mVersion);
            b.putString("url", mUrl);
            b.putInt("ignore_version", mIgnoreVersionCode);
            dialog.setArguments(b);
            return dialog;
        }
    }
}
