/*
 * Screen where the user asks for a password-reset email. Tapping resend checks the trimmed email
 * text. A valid address is sent through HttpUtil with the reset-password API call, under a
 * progress dialog and linked to the activity's lifecycle subject; an invalid one only shows a
 * snackbar. On success the button is disabled, a sent notice appears, and a 60-tick countdown
 * re-posts itself until zero and then re-enables the button. On failure the error's message is
 * shown.
 */
package com.brimevo.goalon.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.cyvirel.quick.base_library.utils.java.MatcherUtils;

public class LoginResetPasswordActivity extends BaseActivity {

    /**
     * Number of ticks before resend is allowed again; it is displayed with an "s" suffix.
     */
    private static final int COUNT_DOWN = 60;

    @BindView(R.id.tool_bar)
    ToolbarTitleCenter mToolbar;
    @BindView(R.id.reset_password_email_et)
    TextInputEditText mEmailEt;
    @BindView(R.id.reset_password_resend_btn)
    Button mResendBtn;
    @BindView(R.id.reset_password_countdown_tv)
    TextView mCountdownTv;
    @BindView(R.id.reset_password_sent_tip)
    LinearLayout mSentTip;

    /**
     * Progress dialog handed to the request's subscriber.
     */
    private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog(this, true);
    /**
     * Ticks left: showCountdownTv resets it to COUNT_DOWN and the runnable decrements it.
     */
    private int mCountdown;
    /**
     * Example: starting from 60, the first run shows 59s. The sixtieth run reaches 0, hides the
     * text, re-enables the button and posts nothing further. Every earlier run re-posts itself
     * with a 1000 delay.
     */
    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            mCountdown--;
            mCountdownTv.setText(mCountdown + "s");
            if (mCountdown == 0) {
                mCountdownTv.setVisibility(View.GONE);
                mResendBtn.setEnabled(true);
            } else {
                postRunnableOnMainThread(mCountdownRunnable, 1000);
            }
        }
    };

    /**
     * Opens the screen from the given activity with no extras.
     */
    public static void start(Activity act) {
        Intent starter = new Intent(act, LoginResetPasswordActivity.class);
        act.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_reset_password;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(true, mToolbar);
    }

    @OnClick(R.id.reset_password_resend_btn)
    void clickResendBtn() {
        //Request a password reset for the entered email.
        String email = mEmailEt.getText().toString().trim();
        if (!TextUtils.isEmpty(email)
                && MatcherUtils.isMatchPattern(email, "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
            ProgressDialogSubscriber<EmptyResponse> subscriber = new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
                @Override
                protected void _onCompleted() {
                    super._onCompleted();
                    mResendBtn.setEnabled(false);
                    mSentTip.setVisibility(View.VISIBLE);
                    showCountdownTv();
                }

                @Override
                protected void _onError(ErrorResponse error) {
                    super._onError(error);
                    // The button stays enabled after an error, so the user can retry at once.
                    showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
                }
            };
            // Passing mLifecycleSubject links the request to this activity's lifecycle events.
            HttpUtil.request(Api.resetPassword(email), subscriber, mLifecycleSubject);
        } else {
            showSnackbar(android.R.id.content, R.string.input_error_email_tips, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Shows the full 60s straight away; the first decrement comes only after the first delay.
     */
    private void showCountdownTv() {
        mCountdown = COUNT_DOWN;
        mCountdownTv.setText(mCountdown + "s");
        mCountdownTv.setVisibility(View.VISIBLE);
        postRunnableOnMainThread(mCountdownRunnable, 1000);
    }
}
