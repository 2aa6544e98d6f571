/*
 * Shows one coach's profile loaded from the network. start puts the coach id into the launching
 * Intent, and initData reads it back and issues the request. The request's subscriber is tied to
 * this activity's load dialog: on success it fills the bound views, and on failure it shows the
 * error message in a snackbar. HttpUtil.request receives the activity's lifecycle subject along
 * with the subscriber, and the view fields are filled by the generated binding class before they
 * are used.
 */
package com.brimevo.goalon.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.me.model.CoachInfoResponse;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.utils.PicassoUtils;

public class CoachInfoActivity extends BaseActivity {
    @BindView(R.id.tool_bar) Toolbar mToolbar;
    @BindView(R.id.avatars_iv) ImageView mAvatarsIv;
    @BindView(R.id.name_tv) TextView mNameTv;
    @BindView(R.id.nation_tv) TextView mNationTv;
    @BindView(R.id.seniority_tv) TextView mSeniorityTv;
    @BindView(R.id.team_num_tv) TextView mTeamNumTv;
    @BindView(R.id.description_tv) TextView mDescriptionTv;

    /**
     * Extra key shared by start, which writes it, and initData, which reads it.
     */
    private final static String KEY_COACH_ID = "coachId";
    /**
     * A single dialog instance per activity, created when the field is initialized with this
     * activity as context and handed to the request subscriber.
     */
    private SimpleLoadDialog mLoadDialog = new SimpleLoadDialog(this, true);

    /**
     * Static launcher, so callers need not know the extra key or the target class.
     */
    public static void start(Activity act, int coachId) {
        Intent starter = new Intent(act, CoachInfoActivity.class);
        starter.putExtra(KEY_COACH_ID, coachId);
        act.startActivity(starter);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Falls back to -1 when the extra is absent, and that value is passed on to the request
        // unchanged.
        int coachId = intent.getIntExtra(KEY_COACH_ID, -1);
        requestCoachInfo(coachId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coach_info;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(false, mToolbar);
        // The toolbar navigation icon closes the screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //请求教练详细信息
    private void requestCoachInfo(int coachId) {
        // _onNext forwards the parsed response to updateCoachInfo. _onError runs the base handling
        // first, then shows the server message in a long snackbar over the content root.
        ProgressDialogSubscriber<CoachInfoResponse> subscriber =
                new ProgressDialogSubscriber<CoachInfoResponse>(mLoadDialog) {
                    @Override
                    protected void _onNext(CoachInfoResponse coachInfoResponse) {
                        updateCoachInfo(coachInfoResponse);
                    }

                    @Override
                    protected void _onError(ErrorResponse error) {
                        super._onError(error);
                        showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
                    }
                };
        HttpUtil.request(Api.getCoachInfo(coachId), subscriber, mLifecycleSubject);
    }

    //更新教练详情
    private void updateCoachInfo(CoachInfoResponse coachInfoResponse) {
        // Passes 2, the same value AccountPrefModel.getDefaultHeadPic returns for the coach role.
        PicassoUtils.showAvatars(coachInfoResponse.getHead_image(), mAvatarsIv, 2);
        mNameTv.setText(coachInfoResponse.getCoach_name());
        mNationTv.setText(coachInfoResponse.getNation());
        mSeniorityTv.setText(coachInfoResponse.getSeniority());
        // class_count is numeric and is converted to text here, because setText with an int would
        // be read as a string resource id.
        mTeamNumTv.setText(String.valueOf(coachInfoResponse.getClass_count()));
        mDescriptionTv.setText(coachInfoResponse.getDescription());
    }
}
