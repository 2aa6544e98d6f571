/*
 * Lets a coach or a student edit a display name and saves it to the matching personal settings.
 * Only the coach start overload sets the private KEY_COACH flag. initData uses that flag to pick
 * which body to read and whether the name comes from getCoach_name or getStudent_name. initView
 * puts that name in the text field. On OK the trimmed text is rejected if empty, closes the screen
 * if unchanged, and otherwise is written to the body and sent to Api.setCoachSetting or
 * Api.setStudentSetting. On completion the name is returned under KEY_NAME with RESULT_OK.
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
import com.brimevo.goalon.activity.me.model.StudentPersonalSettingRequestBody;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;

import rx.Observable;

public class PersonalSetNameActivity extends BaseActivity {
    public static final String KEY_NAME = "name";

    /**
     * Private, so only the coach overload of start marks a launch as coach.
     */
    private static final String KEY_COACH = "coach";

    @BindView(R.id.tool_bar)    Toolbar mToolbar;
    @BindView(R.id.set_name_et) EditText mNameEt;

    /**
     * Baseline name from the incoming body. It prefills the field and is used to detect an
     * unchanged entry.
     */
    private String mName;
    private StudentPersonalSettingRequestBody mStudentRequestBody;
    private SimpleLoadDialog mLoadDialog;

    public static void start(Activity activity,
                             CoachPersonalSettingRequestBody requestBody,
                             int requestCode) {
        Intent starter = new Intent(activity, PersonalSetNameActivity.class);
        starter.putExtra(CoachPersonalSettingRequestBody.class.getSimpleName(), requestBody);
        starter.putExtra(KEY_COACH, true);
        activity.startActivityForResult(starter, requestCode);
    }

    public static void start(Activity activity,
            StudentPersonalSettingRequestBody requestBody,
            int requestCode) {
        Intent starter = new Intent(activity, PersonalSetNameActivity.class);
        starter.putExtra(StudentPersonalSettingRequestBody.class.getSimpleName(), requestBody);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Set from the intent in initData and read again in requestUpdate to choose both the body and
     * the endpoint.
     */
    private boolean mIsCoach;
    private CoachPersonalSettingRequestBody mCoachRequestBody;

    public PersonalSetNameActivity() {
        mLoadDialog = new SimpleLoadDialog(this, true);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);

        // Defaults to false, so any launch without the flag follows the student path.
        mIsCoach = intent.getBooleanExtra(KEY_COACH, false);
        if (mIsCoach) {
            mCoachRequestBody = intent
                    .getParcelableExtra(CoachPersonalSettingRequestBody.class.getSimpleName());
            // A missing extra falls back to an empty body; mName then takes whatever that body's
            // name getter returns.
            if (mCoachRequestBody == null) {
                mCoachRequestBody = new CoachPersonalSettingRequestBody();
            }
            mName = mCoachRequestBody.getCoach_name();
        }
        else {
            mStudentRequestBody = intent.getParcelableExtra(StudentPersonalSettingRequestBody.class
                    .getSimpleName());
            if (mStudentRequestBody == null) {
                mStudentRequestBody = new StudentPersonalSettingRequestBody();
            }
            mName = mStudentRequestBody.getStudent_name();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_set_name;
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
        // Prefills the field with the current name. initData must have run before this for mName
        // to be set.
        mNameEt.setText(mName);
    }

    @OnClick(R.id.ok_btn)
    void clickOk() {
        // Trimming means " abc " is compared and saved as "abc", so padding alone never counts as
        // a change.
        String name = mNameEt.getText().toString().trim();
        // An empty or all-space entry does nothing: no message is shown and the screen stays open.
        if (validateName(name)) {
            // A null baseline never equals the entry, so a request is sent. An equal name closes
            // without a result, giving the caller RESULT_CANCELED.
            if (name.equals(mName)) {
                finish();
            }
            else {
                requestUpdate(name);
            }
        }
    }

    private boolean validateName(String name) {
        return !TextUtils.isEmpty(name);
    }

    private void requestUpdate(final String name) {
        // The body changes in place before sending and keeps the new name if the request fails.
        if (mIsCoach) {
            mCoachRequestBody.setCoach_name(name);
        }
        else {
            mStudentRequestBody.setStudent_name(name);
        }
        Observable<EmptyResponse> observable;
        if (mIsCoach) {
            observable = Api.setCoachSetting(mCoachRequestBody);
        }
        else {
            observable = Api.setStudentSetting(mStudentRequestBody);
        }
        HttpUtil.request(observable,
                new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
                    @Override
                    protected void _onCompleted() {
                        super._onCompleted();
                        // The result is set only after completion and carries the trimmed name
                        // that was sent.
                        onUpdateSuccess(name);
                    }

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        // On failure the screen and the typed text stay as they are, so the user
                        // can retry.
                        showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
                    }
                }, mLifecycleSubject);
    }

    /**
     * Returns the saved name under KEY_NAME and closes the screen.
     */
    private void onUpdateSuccess(final String name) {
        Intent intent = new Intent();
        intent.putExtra(KEY_NAME, name);
        setResult(RESULT_OK, intent);
        finish();
    }
}
