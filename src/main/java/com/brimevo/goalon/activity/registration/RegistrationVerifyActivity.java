/*
 * This is the first registration step. The user enters an email, asks for a verification code, and
 * then submits that code. Sending checks the email format and calls the API. On success it hides
 * the send button and starts a 60-second countdown; the countdown runnable posts itself again each
 * second and brings the button back at zero. Next checks the typed code against the email from the
 * last send. On success it starts the password screen with a new request body that holds only that
 * email. The code field's watcher enables next, and the privacy text carries a clickable link to a
 * web page.
 */
package com.brimevo.goalon.activity.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.registration.model.CheckVerificationCode;
import com.brimevo.goalon.activity.registration.model.RegistrationRequestBody;
import com.brimevo.goalon.activity.registration.model.SendVerificationCode;
import com.brimevo.goalon.activity.web.WebActivity;
import com.brimevo.goalon.constant.Constant;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.java.MatcherUtils;

public class RegistrationVerifyActivity extends BaseActivity {

    @BindView(R.id.tool_bar) ToolbarTitleCenter mToolbar;
    @BindView(R.id.registration_email_et) EditText mEmailEt;
    @BindView(R.id.registration_code_et) EditText mCodeEt;
    @BindView(R.id.registration_send_btn) Button mSendBtn;
    @BindView(R.id.registration_next_btn) Button mNextBtn;
    @BindView(R.id.registration_sent_tips_ll) LinearLayout mSentTipsLl;
    @BindView(R.id.registration_countdown_tv) TextView mCountdownTv;

    @BindView(R.id.registration_privacy_policy) TextView mPrivacyTv;

    /**
     * Both the send request and the check request use this one loading dialog.
     */
    private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog(this, true);

    /**
     * Countdown length in seconds; each tick of mCountdownRunnable is posted 1000 ms apart.
     */
    private static final int COUNT_DOWN = 60;
    private int mCountdown;

    /**
     * Set only in clickSendBtn, so it keeps the email from the last send attempt even if the field
     * is edited later. It is null if send was never pressed.
     */
    private String mEmail;

    public static void start(Activity act) {
        Intent starter = new Intent(act, RegistrationVerifyActivity.class);
        act.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registration_verify;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(true, mToolbar);

        // Both input fields share one TransView, built on the content root with an offset of -100
        // dp converted to pixels.
        TransView transView = new TransView(findViewById(android.R.id.content),
                DensityUtils.dip2px(-100.0F));
        watchKeyBoard(R.id.registration_email_et, transView);
        watchKeyBoard(R.id.registration_code_et, transView);

        mCodeEt.addTextChangedListener(mCodeWatcher);

        addPrivacyLink();
    }

    private void addPrivacyLink() {
        String privacyPrefix = getString(R.string.registration_verification_privacy_policy);
        String spanStr = getString(R.string.registration_verification_privacy_policy_span);
        // The span covers exactly the appended part. For example, a 10-character prefix and a
        // 5-character link text give the range 10 to 15.
        SpannableString privacySpannableStr = new SpannableString(privacyPrefix + spanStr);
        privacySpannableStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The language value from preferences is appended as the lc parameter.
                WebActivity.open(RegistrationVerifyActivity.this
                        , ResourceUtils.getString(R.string.me_privacy_statement)
                        , com.brimevo.goalon.BuildConfig.PRIVACY_POLICY_URL + "?lc="
                                + SpfManager.getInstance().getValue(AppPrefKey.LOCAL_CONFIG_LANGUAGE));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the app's color with an underline on top of the default link
                // style.
                ds.setColor(getResources().getColor(R.color.color_253F84));
                ds.setUnderlineText(true);
            }
        }, privacyPrefix.length(), privacyPrefix.length() + spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A highlight color of 0 is fully transparent, so tapping the link leaves no colored box
        // behind.
        mPrivacyTv.setHighlightColor(0);
        mPrivacyTv.setText(privacySpannableStr);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        mPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.registration_send_btn)
    void clickSendBtn() {
        mEmail = mEmailEt.getText().toString().trim();
        // An empty email or one that fails the pattern only shows a snackbar; no request is sent.
        if (!TextUtils.isEmpty(mEmail) && MatcherUtils.isMatchPattern(mEmail,
                    Constant.Match.EMAIL)) {
            requestSendVerificationCode(mEmail);
        } else {
            showSnackbar(android.R.id.content, R.string.input_error_email_tips, Snackbar.LENGTH_LONG);
        }
    }

    private void requestSendVerificationCode(String email) {
        ProgressDialogSubscriber<SendVerificationCode> subscriber
                = new ProgressDialogSubscriber<SendVerificationCode>(mLoadDialog) {
            @Override
            protected void _onNext(SendVerificationCode sendVerificationCode) {
                super._onNext(sendVerificationCode);
                // Hiding the send button here keeps the user from requesting another code until
                // the countdown ends.
                mSentTipsLl.setVisibility(View.VISIBLE);
                mSendBtn.setVisibility(View.GONE);
                showCountdownTv();
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }
        };
        HttpUtil.request(Api.sendVerificationCode(email), subscriber, mLifecycleSubject);
    }

    private void showCountdownTv() {
        // Resets to 60 so a new send always restarts at "60s"; the first tick, one second later,
        // shows "59s".
        mCountdown = COUNT_DOWN;
        mCountdownTv.setText(mCountdown + "s");
        mCountdownTv.setVisibility(View.VISIBLE);
        postRunnableOnMainThread(mCountdownRunnable, 1000);
    }

    @OnClick(R.id.registration_next_btn)
    void requestCheckVerificationCode() {
        // Copied into final locals so the callback works with the values from the moment of the
        // click.
        final String email = mEmail;
        final String verificationCode = mCodeEt.getText().toString().trim();
        ProgressDialogSubscriber<CheckVerificationCode> subscriber
                = new ProgressDialogSubscriber<CheckVerificationCode>(mLoadDialog) {
            @Override
            protected void _onNext(CheckVerificationCode checkVerificationCode) {
                super._onNext(checkVerificationCode);
                // Each success builds a fresh request body, so no fields carry over from an
                // earlier attempt.
                startRegistrationSetPasswordAct(email);
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }
        };
        HttpUtil.request(Api.checkVerificationCode(email, verificationCode), subscriber,
                mLifecycleSubject);
    }

    private void startRegistrationSetPasswordAct(String email) {
        RegistrationRequestBody requestBody = new RegistrationRequestBody();
        requestBody.setEmail(email);
        RegistrationSetPasswordActivity.start(this, requestBody);
    }

    private TextWatcher mCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Next is enabled for any non-empty text. Text of only spaces counts here, even though
            // it is trimmed before sending.
            mNextBtn.setEnabled(s.length() > 0);
        }
    };

    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the 60th tick sets "0s" and then hides the label, so the send
            // button comes back about 60 seconds after a successful send.
            mCountdown--;
            mCountdownTv.setText(mCountdown + "s");
            if (mCountdown == 0) {
                mCountdownTv.setVisibility(View.GONE);
                mSendBtn.setVisibility(View.VISIBLE);
            } else {
                postRunnableOnMainThread(mCountdownRunnable, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        mCodeEt.removeTextChangedListener(mCodeWatcher);
        super.onDestroy();
        // Cancelling the pending tick stops the countdown from touching views once the screen is
        // destroyed.
        cancelRunnableOnMainThread(mCountdownRunnable);
    }
}
