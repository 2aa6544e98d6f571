/*
 * Collects the password and two opt-in choices for a registration request handed over by the
 * previous screen, then passes that request on to the name step. Two text watchers store the
 * trimmed text of the password and confirm fields and re-run the match check on every edit, so the
 * mismatch label stays current while the user types. The next button runs the same check, and only
 * on a match does it copy both passwords and the switch states into the request body before
 * starting RegistrationSetNameActivity.
 */
package com.brimevo.goalon.activity.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.registration.model.RegistrationRequestBody;
import com.brimevo.goalon.widget.ToolbarTitleCenter;

public class RegistrationSetPasswordActivity extends BaseActivity {

    @BindView(R.id.tool_bar) ToolbarTitleCenter mToolbar;

    @BindView(R.id.password_et) EditText mPasswordEt;
    @BindView(R.id.password_confirm_et) EditText mPasswordConfirmEt;
    @BindView(R.id.password_not_same_tv) TextView mNotSameTv;

    @BindView(R.id.info_viewed_switch) SwitchCompat mInfoViewedSwitch;
    @BindView(R.id.receive_switch) SwitchCompat mReceiveSwitch;

    private String mPassword;
    private String mPasswordConfirm;

    private RegistrationRequestBody mRegistrationRequestBody;

    public static void start(Activity act, RegistrationRequestBody registrationRequestBody) {
        Intent starter = new Intent(act, RegistrationSetPasswordActivity.class);
        // The extra key is the simple class name, and initData reads it back with the same key, so
        // the two must stay in step.
        starter.putExtra(RegistrationRequestBody.class.getSimpleName(), registrationRequestBody);
        act.startActivity(starter);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mRegistrationRequestBody = intent.getParcelableExtra(RegistrationRequestBody.class.getSimpleName());
        // A missing request body closes the screen, because clickNextBtn writes straight into it.
        if (mRegistrationRequestBody == null) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registration_set_password;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(true, mToolbar);

        mPasswordEt.addTextChangedListener(mPasswordWatcher);
        mPasswordConfirmEt.addTextChangedListener(mPasswordConfirmWatcher);
    }

    /**
     * Passes only when both trimmed values are non-empty and equal; for example "abc " and "abc"
     * both become "abc" and match. INVISIBLE rather than GONE keeps the label's space, so the
     * layout does not jump as the state flips.
     */
    private boolean confirmPassword() {
        boolean isOk = !TextUtils.isEmpty(mPassword) && !TextUtils.isEmpty(mPasswordConfirm)
                && mPasswordConfirm.equals(mPassword);
        mNotSameTv.setVisibility(isOk ? View.INVISIBLE : View.VISIBLE);
        return isOk;
    }

    @OnClick(R.id.set_password_next_btn)
    void clickNextBtn() {
        if (confirmPassword()) {
            mRegistrationRequestBody.setPassword(mPassword);
            mRegistrationRequestBody.setConfirm_password(mPasswordConfirm);
            // The request carries the switch states as integers: 1 when checked, 0 when not.
            mRegistrationRequestBody.setIs_public(mInfoViewedSwitch.isChecked() ? 1 : 0);
            mRegistrationRequestBody.setIs_allow_sending(mReceiveSwitch.isChecked() ? 1 : 0);
            RegistrationSetNameActivity.start(this, mRegistrationRequestBody, null);
        }
    }

    private TextWatcher mPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means leading and trailing spaces never reach the request. Re-checking here
            // also shows the mismatch label while the confirm field is still empty.
            mPassword = s.toString().trim();
            confirmPassword();
        }
    };

    private TextWatcher mPasswordConfirmWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mPasswordConfirm = s.toString().trim();
            confirmPassword();
        }
    };

    @Override
    protected void onDestroy() {
        // Both watchers are detached before the base class tears the screen down, so no late text
        // event reaches the match check.
        mPasswordEt.removeTextChangedListener(mPasswordWatcher);
        mPasswordConfirmEt.removeTextChangedListener(mPasswordConfirmWatcher);
        super.onDestroy();
    }
}
