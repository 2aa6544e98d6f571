/*
 * Lets a student pick height and weight and saves both to the student's personal settings. The
 * caller passes a StudentPersonalSettingRequestBody, which initData keeps. initView reads the
 * current height and weight from that body and presets the HeightWeightSelectFragment with them.
 * On OK, an unchanged pair just closes the screen; otherwise both values are written into the body
 * and sent through Api.setStudentSetting. Only on completion are they returned under KEY_HEIGHT
 * and KEY_WEIGHT with RESULT_OK.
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
import com.brimevo.goalon.activity.HeightWeightSelectFragment;
import com.brimevo.goalon.activity.me.model.StudentPersonalSettingRequestBody;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.EmptyResponse;
import com.brimevo.goalon.model.http.ErrorResponse;

public class PersonalSelectHeightWeightActivity extends BaseActivity {
    /**
     * Result extras are put as ints, so callers read them back with getIntExtra.
     */
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_WEIGHT = "weight";

    @BindView(R.id.tool_bar)    Toolbar mToolbar;

    private StudentPersonalSettingRequestBody mRequestBody;
    private SimpleLoadDialog mLoadDialog;
    private HeightWeightSelectFragment mHeightWeightSelectFragment;
    /**
     * Baseline values captured in initView. clickOkBtn compares the fragment's selection against
     * them.
     */
    private int mHeight;
    private int mWeight;

    public static void start(Activity act,
                             StudentPersonalSettingRequestBody requestBody,
                             int requestCode) {
        Intent starter = new Intent(act, PersonalSelectHeightWeightActivity.class);
        starter.putExtra(StudentPersonalSettingRequestBody.class.getSimpleName(), requestBody);
        act.startActivityForResult(starter, requestCode);
    }

    public PersonalSelectHeightWeightActivity() {
        mLoadDialog = new SimpleLoadDialog(this, true);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mRequestBody = intent.getParcelableExtra(StudentPersonalSettingRequestBody.class
                .getSimpleName());
        // A missing extra falls back to an empty body, so initView and requestUpdate always have
        // one to read and write.
        if (mRequestBody == null) {
            mRequestBody = new StudentPersonalSettingRequestBody();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_select_height_weight;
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
        // The fragment is declared in the layout and found by id. initData must already have set
        // the body, because the baselines are read from it next.
        mHeightWeightSelectFragment = (HeightWeightSelectFragment) getSupportFragmentManager()
                .findFragmentById(R.id.height_weight_select_fragment);

        mHeight = mRequestBody.getHeight();
        mWeight = mRequestBody.getWeight();
        mHeightWeightSelectFragment.selectHeight(mHeight);
        mHeightWeightSelectFragment.selectWeight(mWeight);
    }

    @OnClick(R.id.ok_btn)
    void clickOkBtn() {
        int height = mHeightWeightSelectFragment.getSelectedHeight();
        int weight = mHeightWeightSelectFragment.getSelectedWeight();
        // Both values must match for the screen to close unchanged. For example, stored 175 and 70
        // with a selection of 175 and 72 fails this check and sends both values.
        if (height == mHeight && mWeight == weight) {
            finish();
        }
        else {
            requestUpdate(height, weight);
        }
    }

    private void requestUpdate(final int height, final int weight) {
        // Both fields are written even if only one changed, and the rest of the body is resent as
        // it came in.
        mRequestBody.setHeight(height);
        mRequestBody.setWeight(weight);
        HttpUtil.request(Api.setStudentSetting(mRequestBody),
                new ProgressDialogSubscriber<EmptyResponse>(mLoadDialog) {
                    @Override
                    protected void _onCompleted() {
                        super._onCompleted();
                        // The result is set only after completion, using the values that were
                        // sent.
                        onUpdateSuccess(height, weight);
                    }

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        // On failure the screen stays open with the error message. mHeight and
                        // mWeight still hold the original values.
                        showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
                    }
                }, mLifecycleSubject);
    }

    /**
     * Returns the new height and weight pair and closes the screen.
     */
    private void onUpdateSuccess(int height, int weight) {
        Intent intent = new Intent();
        intent.putExtra(KEY_HEIGHT, height);
        intent.putExtra(KEY_WEIGHT, weight);
        setResult(RESULT_OK, intent);
        finish();
    }
}
