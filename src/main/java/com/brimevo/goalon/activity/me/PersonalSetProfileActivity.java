/*
 * Screen that edits one value, the description inside a CoachPersonalSettingRequestBody. start
 * passes the body in an Intent extra and launches this screen for a result. initData reads the
 * body back and keeps the old description, and initView puts it into the EditText. On OK the
 * trimmed text is checked and sent through HttpUtil with Api.setCoachSetting. On completion it is
 * returned to the caller under KEY_PROFILE with RESULT_OK. An error shows a Snackbar and keeps the
 * screen open.
 */
package com.brimevo.goalon.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.me.model.CoachPersonalSettingRequestBody;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;

public class PersonalSetProfileActivity extends BaseActivity {
    /**
     * Result extra key from which the caller reads the new description.
     */
    public static final String KEY_PROFILE = "profile";
    private CoachPersonalSettingRequestBody mRequestBody;
    /**
     * The description as it was on entry; clickOk compares against it to skip the request when
     * nothing changed.
     */
    private String mProfile;
    private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog(this, true);
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.profile_et)
    EditText mProfileEt;

    public static void start(Activity activity, CoachPersonalSettingRequestBody requestBody, int requestCode) {
        Intent starter = new Intent(activity, PersonalSetProfileActivity.class);
        // The key is the body class's simple name, and initData must read with that same key.
        starter.putExtra(CoachPersonalSettingRequestBody.class.getSimpleName(), requestBody);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mRequestBody = intent.getParcelableExtra(CoachPersonalSettingRequestBody.class.getSimpleName());
        // With no extra, the screen starts from an empty body, so mProfile may be null and the
        // field shows empty.
        if (mRequestBody == null) {
            mRequestBody = new CoachPersonalSettingRequestBody();
        }
        mProfile = mRequestBody.getDescription();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_set_profile;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(false, mToolbar);
        // Back navigation finishes without setting a result, so the caller gets RESULT_CANCELED.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mProfileEt.setText(mProfile);
    }

    @OnClick(R.id.ok_btn)
    void clickOk() {
        // Surrounding whitespace is dropped first, so "  " counts as empty and "  abc " matches an
        // old value of "abc".
        String profile = mProfileEt.getText().toString().trim();
        if (validate(profile)) {
            // Unchanged text finishes without a request and without a result. A null mProfile
            // never equals, so any non-empty text is sent.
            if (profile.equals(mProfile)) {
                finish();
            } else {
                requestUpdate(profile);
            }
        }
    }

    /**
     * 校验
     */
    private boolean validate(String profile) {
        // Empty text makes clickOk return without doing anything and without showing a message.
        return !TextUtils.isEmpty(profile);
    }

    /**
     * 请求修改
     */
    private void requestUpdate(final String profile) {
        // The body is changed before sending and keeps the new description even if the request
        // fails.
        mRequestBody.setDescription(profile);
        HttpUtil.request(Api.setCoachSetting(mRequestBody), new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                // The result carries the text that was sent, not a fresh read of the field.
                onUpdateSuccess(profile);
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                // The activity stays open here, so the user can edit the text and tap OK again.
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }
        }, mLifecycleSubject);
    }

    /**
     * 执行成功修改
     */
    private void onUpdateSuccess(String profile) {
        Intent intent = new Intent();
        intent.putExtra(KEY_PROFILE, profile);
        setResult(RESULT_OK, intent);
        PersonalSetProfileActivity.this.finish();
    }

}
