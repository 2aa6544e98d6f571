/*
 * Lets a coach or a student pick a country and saves it to the matching personal settings. The two
 * start overloads differ in the body type they pass, and only the coach one sets the private
 * KEY_COACH flag. initData uses that flag to decide which body to read and where the current
 * nation code comes from. initView hands that code to CountrySelectRvDelegate, which holds the
 * list and the selection. On OK, a different nation is written into the chosen body and sent
 * through Api.setCoachSetting or Api.setStudentSetting. When that completes, the name and code are
 * returned under KEY_NATION and KEY_NATION_CODE.
 */
package com.brimevo.goalon.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.CountrySelectRvDelegate;
import com.brimevo.goalon.activity.me.model.CoachPersonalSettingRequestBody;
import com.brimevo.goalon.activity.me.model.StudentPersonalSettingRequestBody;
import com.brimevo.goalon.activity.registration.model.NationResponse;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;

import rx.Observable;

public class PersonalSelectCountryActivity extends BaseActivity {
    public static final String KEY_NATION = "nation";

    /**
     * Private, so only the coach overload of start can mark a launch as coach; any other launch is
     * treated as a student.
     */
    private static final String KEY_COACH = "coach";

    public static final String KEY_NATION_CODE = "nationCode";

    @BindView(R.id.tool_bar)    Toolbar mToolbar;
    @BindView(R.id.country_rv)  RecyclerView mCountryRv;

    /**
     * Only one of the two request bodies is set per launch, chosen by mIsCoach; the other stays
     * null.
     */
    private StudentPersonalSettingRequestBody mStudentRequestBody;
    private SimpleLoadDialog mLoadDialog;
    private CoachPersonalSettingRequestBody mCoachRequestBody;

    /**
     * Baseline code taken from the incoming body. clickOk compares the selected nation's code
     * against it.
     */
    private String mNationCode;
    private boolean mIsCoach;

    private CountrySelectRvDelegate mCountrySelectRvDelegate;

    public static void start(Activity activity,
            CoachPersonalSettingRequestBody requestBody,
            int requestCode) {
        Intent starter = new Intent(activity, PersonalSelectCountryActivity.class);
        // Keyed by the simple class name, which initData reads back in the coach branch.
        starter.putExtra(CoachPersonalSettingRequestBody.class.getSimpleName(), requestBody);
        starter.putExtra(KEY_COACH, true);
        activity.startActivityForResult(starter, requestCode);
    }

    public static void start(Activity activity,
            StudentPersonalSettingRequestBody requestBody,
            int requestCode) {
        Intent starter = new Intent(activity, PersonalSelectCountryActivity.class);
        starter.putExtra(StudentPersonalSettingRequestBody.class.getSimpleName(), requestBody);
        activity.startActivityForResult(starter, requestCode);
    }

    public PersonalSelectCountryActivity() {
        mLoadDialog = new SimpleLoadDialog(this, true);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Defaults to false, so a launch without the flag goes down the student path.
        mIsCoach = intent.getBooleanExtra(KEY_COACH, false);
        if (mIsCoach) {
            mCoachRequestBody = intent
                    .getParcelableExtra(CoachPersonalSettingRequestBody.class.getSimpleName());
            // A missing extra falls back to an empty body, so the setters in requestUpdate have an
            // object to write into.
            if (mCoachRequestBody == null) {
                mCoachRequestBody = new CoachPersonalSettingRequestBody();
            }
            mNationCode = mCoachRequestBody.getNation_code();
        }
        else {
            mStudentRequestBody = intent.getParcelableExtra(StudentPersonalSettingRequestBody.class
                    .getSimpleName());
            if (mStudentRequestBody == null) {
                mStudentRequestBody = new StudentPersonalSettingRequestBody();
            }
            mNationCode = mStudentRequestBody.getNation_code();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_select_country;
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
        // The delegate takes over the RecyclerView and is given the current nation code. clickOk
        // later reads the choice back from it through getSelectedNation.
        mCountrySelectRvDelegate = new CountrySelectRvDelegate(this, mCountryRv, mNationCode,
                false);
    }

    @OnClick(R.id.ok_btn)
    void clickOk() {
        NationResponse.NationItem nationItem = mCountrySelectRvDelegate.getSelectedNation();
        // With nothing selected the tap is ignored and the screen stays open.
        if (nationItem != null) {
            // Only the code is compared, not the name. A null baseline never matches, so any pick
            // is sent. An equal code closes without a result, leaving the caller with
            // RESULT_CANCELED.
            if (mNationCode != null && mNationCode.equals(nationItem.getNation_code())) {
                finish();
            }
            else {
                requestUpdate(nationItem.getNation_name(), nationItem.getNation_code());
            }
        }
    }

    private void requestUpdate(final String nation, final String nationCode) {
        // Name and code are written together so the body never pairs one nation's name with
        // another's code. The body changes in place and keeps these values if the request fails.
        if (mIsCoach) {
            mCoachRequestBody.setNation(nation);
            mCoachRequestBody.setNation_code(nationCode);
        }
        else {
            mStudentRequestBody.setNation(nation);
            mStudentRequestBody.setNation_code(nationCode);
        }
        Observable<EmptyResponse> observable;
        // The endpoint follows the same flag as the body, so in this method a coach body is never
        // sent to the student setting call.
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
                        // Name and code are captured as final parameters, so the result carries
                        // exactly what was sent.
                        onUpdateSuccess(nation, nationCode);
                    }

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        // On failure the screen stays open with the error message.
                        showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
                    }
                }, mLifecycleSubject);
    }

    /**
     * Returns the sent name and code with RESULT_OK and closes the screen. Callers read them with
     * KEY_NATION and KEY_NATION_CODE.
     */
    private void onUpdateSuccess(final String nation, final String nationCode) {
        Intent intent = new Intent();
        intent.putExtra(KEY_NATION, nation);
        intent.putExtra(KEY_NATION_CODE, nationCode);
        setResult(RESULT_OK, intent);
        finish();
    }
}
