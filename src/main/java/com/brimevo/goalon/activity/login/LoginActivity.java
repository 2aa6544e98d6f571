/*
 * Sign-in screen with email and password fields, a password visibility toggle, a row showing the
 * current language, and links to language selection, password reset and registration. The sign-in
 * button is enabled only while both fields hold non-blank text. login() checks the email format
 * and a minimum password length of six before requestSignIn sends the request. A successful
 * response is saved with the entered password and handed to the session manager. On completion the
 * home screen is opened and this screen is closed. The saved account is what the loading screen
 * later reads to skip this screen.
 */
package com.brimevo.goalon.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.home.HomeActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.registration.RegistrationVerifyActivity;
import com.brimevo.goalon.constant.Language;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.utils.LocaleUtils;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.brimevo.goalon.widget.design.TextInputLayout;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.java.MatcherUtils;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarTitleCenter mToolbar;
    @BindView(R.id.login_language_tv)
    TextView mLoginLanguageTv;
    @BindView(R.id.login_country_ic)
    ImageView mLoginCountryIc;
    @BindView(R.id.login_country_ll)
    LinearLayout mLoginCountryLl;
    @BindView(R.id.inputlayout_email)
    TextInputLayout mInputlayoutEmail;
    @BindView(R.id.input_email)
    TextInputEditText mInputEmail;
    @BindView(R.id.inputlayout_pswd)
    TextInputLayout mInputlayoutPswd;
    @BindView(R.id.input_pswd)
    TextInputEditText mInputPswd;
    @BindView(R.id.login_registration_btn)
    TextView mLoginRegistrationBtn;
    @BindView(R.id.login_forget_btn)
    TextView mLoginForgetBtn;
    @BindView(R.id.login_separate_line)
    View mLoginSeparateLine;
    @BindView(R.id.login_sign_in_btn)
    Button mLoginSignInBtn;
    @BindView(R.id.focus_point)
    LinearLayout mFocusPoint;
    @BindView(R.id.scrollview)
    NestedScrollView mScrollview;

    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Clears the existing task and starts this screen as its root. LanguageSelectActivity uses
     * this after a locale change.
     */
    public static void openCleanTask(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(true, mToolbar);

        // Both inputs register the same TransView, built on the content view with a -120 dp offset
        // converted to pixels.
        TransView transView = new TransView(findViewById(android.R.id.content), DensityUtils.dip2px(-120));
        watchKeyBoard(R.id.input_email, transView);
        watchKeyBoard(R.id.input_pswd, transView);

        mInputEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change re-evaluates whether the sign-in button may be enabled. The
                // password watcher below does the same.
                updateLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mInputPswd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mInputlayoutPswd.setToggleDrawableOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caret position is saved and restored around the switch, so toggling
                // visibility does not move the cursor.
                int selection = mInputPswd.getSelectionEnd();
                TransformationMethod transformationMethod = mInputPswd.getTransformationMethod();
                // A non-null transformation means the text is masked, so clearing it shows the
                // plain text. A null transformation means the text is visible, so masking is
                // applied.
                if (transformationMethod != null) {
                    mInputPswd.setTransformationMethod(null);
                } else {
                    mInputPswd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mInputPswd.setSelection(selection);
            }
        });

        // The language row is filled from the current locale. After a language change, this screen
        // is started again through openCleanTask, so the new language shows.
        updateSelectedLanguage();
    }

    private void updateLoginBtnState() {
        // Both fields must be non-empty after trimming. For example, a password of three spaces
        // keeps the button disabled. login() checks the password length without trimming.
        if (mInputPswd.getText().toString().trim().length() > 0 && mInputEmail.getText().toString().trim().length() > 0) {
            mLoginSignInBtn.setEnabled(true);
        } else {
            mLoginSignInBtn.setEnabled(false);
        }
    }

    private void updateSelectedLanguage() {
        Language language = LocaleUtils.getLanguage();
        mLoginCountryIc.setImageResource(language.getIconId());
        mLoginLanguageTv.setText(language.getLanguage());
    }

    @OnClick({R.id.login_country_ll, R.id.login_forget_btn, R.id.login_registration_btn, R.id.login_sign_in_btn})
    void btnOnclick(View v) {
        switch (v.getId()) {
            case R.id.login_country_ll:
                gotoLanguagePage();
                break;
            case R.id.login_forget_btn:
                LoginResetPasswordActivity.start(this);
                break;
            case R.id.login_registration_btn:
                RegistrationVerifyActivity.start(this);
                break;
            case R.id.login_sign_in_btn:
                login();
                break;
        }
    }

    private void gotoLanguagePage() {
        LanguageSelectActivity.open(this);
    }

    private void login() {
        // The email is lower-cased and trimmed before it is validated, so the request sends this
        // normalized form.
        String email = mInputEmail.getText().toString().toLowerCase().trim();
        if (!MatcherUtils.isMatchPattern(email, "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
            mInputlayoutEmail.setError(getString(R.string.input_error_email_tips));
        } else {
            // The password is taken as typed, with no trimming. A length below 6 shows the error,
            // so "abc12" (five characters) is rejected before any request is made.
            String password = mInputPswd.getText().toString();
            if (password.length() < 6) {
                mInputlayoutPswd.setError(ResourceUtils.getString(R.string.t8));
            } else {
                requestSignIn(email, password);
            }
        }
    }


    private void requestSignIn(String email, String password) {

        ProgressDialogSubscriber<AccountPrefModel> listener = new ProgressDialogSubscriber<AccountPrefModel>(new SimpleLoadDialog(this, true)) {
            @Override
            protected void _onNext(AccountPrefModel accountPrefModel) {
                // The entered password is attached to the returned account before the account is
                // persisted and passed to the session manager.
                accountPrefModel.setPassword(password);
                accountPrefModel.save();
                SessionManager.getInstance().login(accountPrefModel);
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                // The error message from the response is shown in a snackbar over the content
                // view.
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onCompleted() {
                super._onCompleted();
                // Navigation happens in the completion callback, which runs after _onNext has
                // saved the account and logged in.
                HomeActivity.open(LoginActivity.this);
                finish();
            }
        };

        // The login call, the subscriber and the activity's lifecycle subject are passed together
        // to HttpUtil.
        HttpUtil.request(Api.login(email, password), listener, mLifecycleSubject);

    }
}
