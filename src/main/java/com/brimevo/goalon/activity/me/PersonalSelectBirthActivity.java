/*
 * Lets the user pick a birthday and saves it to the student's personal settings. A caller starts
 * it for a result with a StudentPersonalSettingRequestBody, and initData reads that body and the
 * current birthday from it. initView presets the BirthSelectFragment with that birthday. On OK,
 * the screen either just finishes when nothing changed or sends the whole body through
 * Api.setStudentSetting. Only after that request completes does it return the new birthday under
 * KEY_BIRTHDAY with RESULT_OK.
 */
package com.brimevo.goalon.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.BirthSelectFragment;
import com.brimevo.goalon.activity.me.model.StudentPersonalSettingRequestBody;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;

public class PersonalSelectBirthActivity extends BaseActivity {
    /**
     * Extra key under which the chosen birthday string is returned to the caller in the result
     * Intent.
     */
    public static final String KEY_BIRTHDAY = "birthday";

    @BindView(R.id.tool_bar)    Toolbar mToolbar;

    private StudentPersonalSettingRequestBody mRequestBody;
    private String mBirthday;
    private SimpleLoadDialog mLoadDialog;
    private BirthSelectFragment mBirthSelectFragment;

    public static void start(Activity act, StudentPersonalSettingRequestBody requestBody,
                             int requestCode) {
        Intent starter = new Intent(act, PersonalSelectBirthActivity.class);
        // The extra key is the body's simple class name, and initData reads it back with the same
        // key, so both sides must stay in step.
        starter.putExtra(StudentPersonalSettingRequestBody.class.getSimpleName(), requestBody);
        act.startActivityForResult(starter, requestCode);
    }

    public PersonalSelectBirthActivity() {
        // One dialog instance is created up front and handed to the subscriber of each update
        // request from this screen.
        mLoadDialog = new SimpleLoadDialog(this, true);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mRequestBody = intent
                .getParcelableExtra(StudentPersonalSettingRequestBody.class.getSimpleName());
        // A missing extra falls back to a new empty body, so the setter and the request in
        // requestUpdate still have an object to work on.
        if (mRequestBody == null) {
            mRequestBody = new StudentPersonalSettingRequestBody();
        }
        // Kept as the baseline that clickOk compares against. It is not updated when a request
        // fails, so a retry is still seen as a change.
        mBirthday = mRequestBody.getBirthday();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_select_birth;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(false, mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is declared in the layout, so it is looked up by id rather than added here.
        // Preselecting relies on mBirthday, which initData must already have set.
        mBirthSelectFragment = (BirthSelectFragment) getSupportFragmentManager()
                .findFragmentById(R.id.birth_frag);
        mBirthSelectFragment.selectBirthday(mBirthday);
    }

    @OnClick(R.id.ok_btn)
    void clickOk() {
        String birth = mBirthSelectFragment.getSelectedBirth();
        // An unchanged choice finishes without setResult, so the caller receives RESULT_CANCELED
        // and no request is sent.
        if (birth.equals(mBirthday)) {
            finish();
        }
        else {
            requestUpdate(birth);
        }
    }

    private void requestUpdate(final String birthday) {
        // The shared body is changed in place before sending, so all its other fields go out
        // unchanged alongside the new birthday. After a failure the body keeps the new value.
        mRequestBody.setBirthday(birthday);
        HttpUtil.request(Api.setStudentSetting(mRequestBody),
                new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
                    @Override
                    protected void _onCompleted() {
                        super._onCompleted();
                        // The result is set only on completion, so the caller sees the new
                        // birthday only once the request succeeded.
                        onUpdateSuccess(birthday);
                    }

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        // On failure the screen stays open with the error message, so the user can
                        // retry or go back.
                        showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
                    }
                }, mLifecycleSubject);
    }

    /**
     * Packs the saved birthday into the result and closes the screen. The caller reads it with
     * KEY_BIRTHDAY.
     */
    private void onUpdateSuccess(String birthday) {
        Intent intent = new Intent();
        intent.putExtra(KEY_BIRTHDAY, birthday);
        setResult(RESULT_OK, intent);
        finish();
    }
}
