/*
 * Screen that edits one value, the seniority inside a CoachPersonalSettingRequestBody. start sends
 * the body as an Intent extra and launches for a result. initData restores the body and remembers
 * the old seniority, and initView shows it in the EditText. OK trims and checks the text. If it
 * changed, the text is sent through HttpUtil with Api.setCoachSetting. Completion returns it under
 * KEY_SENIORITY with RESULT_OK. A failure shows a Snackbar and leaves the screen open for another
 * try.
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

public class PersonalSetSeniorityActivity extends BaseActivity {
    /**
     * Extra key under which the new seniority goes back to the caller.
     */
    public static final String KEY_SENIORITY = "seniority";
    private CoachPersonalSettingRequestBody mRequestBody;
    /**
     * The seniority at entry, used by clickOk to skip the request when the text is unchanged.
     */
    private String mSeniority;
    private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog(this, true);
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.seniority_et)
    EditText mSeniorityEt;

    public static void start(Activity activity, CoachPersonalSettingRequestBody requestBody, int requestCode) {
        Intent starter = new Intent(activity, PersonalSetSeniorityActivity.class);
        // The extra key is the body class's simple name, and initData reads with that same key.
        starter.putExtra(CoachPersonalSettingRequestBody.class.getSimpleName(), requestBody);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mRequestBody = intent.getParcelableExtra(CoachPersonalSettingRequestBody.class.getSimpleName());
        // If no body was passed, an empty one is used, so mSeniority may be null and the field
        // starts blank.
        if (mRequestBody == null) {
            mRequestBody = new CoachPersonalSettingRequestBody();
        }
        mSeniority = mRequestBody.getSeniority();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_set_seniority;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(false, mToolbar);
        // The toolbar's navigation closes the screen without a result, so the caller sees
        // RESULT_CANCELED.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mSeniorityEt.setText(mSeniority);
    }

    @OnClick(R.id.ok_btn)
    void clickOk() {
        // The text is trimmed, so " 5 " is treated as "5" both for the empty check and for the
        // comparison.
        String seniority = mSeniorityEt.getText().toString().trim();
        if (validate(seniority)) {
            // An unchanged value just closes the screen without a request. If mSeniority is null,
            // any non-empty text differs and is sent.
            if (seniority.equals(mSeniority)) {
                finish();
            } else {
                requestUpdate(seniority);
            }
        }
    }

    /**
     * 校验
     */
    private boolean validate(String seniority) {
        // Blank input stops clickOk silently, with no request and no message.
        return !TextUtils.isEmpty(seniority);
    }

    /**
     * 请求修改
     */
    private void requestUpdate(final String seniority) {
        // The shared body is changed before the call and keeps the new seniority even when the
        // request fails.
        mRequestBody.setSeniority(seniority);
        HttpUtil.request(Api.setCoachSetting(mRequestBody), new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
            @Override
            protected void _onCompleted() {
                super._onCompleted();
                // The value returned is the one that was sent, captured when the request began.
                onUpdateSuccess(seniority);
            }

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                // The screen is not closed on error, so OK can be tapped again.
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }
        }, mLifecycleSubject);
    }

    /**
     * 执行成功修改
     */
    private void onUpdateSuccess(String seniority) {
        Intent intent = new Intent();
        intent.putExtra(KEY_SENIORITY, seniority);
        setResult(RESULT_OK, intent);
        PersonalSetSeniorityActivity.this.finish();
    }

}
