/*
 * Shows one student's data page: the activity reads a student id and team name from its launching
 * intent, builds three fragments, and uses a two-button radio group to switch between an analysis
 * fragment and a single-data fragment, while a line-chart fragment sits in its own container. Once
 * the views are set up it requests the student's info. The response fills in the avatar and name,
 * passes the indicator statistics and balance percent to the analysis fragment, and passes the
 * curve data to the chart fragment. The fragments must exist before the request is sent, because
 * the response handler writes into them.
 */
package com.brimevo.goalon.activity.student_data_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.classmate.ClassmateActivity;
import com.brimevo.goalon.activity.student_data_center.model.StudentDataCenterResponse;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.utils.PicassoUtils;
import com.brimevo.goalon.widget.RadioGroup;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.cyvirel.quick.ui.fragment.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 学生数据中心
 */

public class StudentDataCenterActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.btn_pk)
    Button mBtnPk;
    @BindView(R.id.line_analysis)
    View mLineAnalysis;
    @BindView(R.id.line_data)
    View mLineData;
    @BindView(R.id.toolbar)
    ToolbarTitleCenter mToolbar;
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private String mStudentId;
    private String mTeamName;

    /**
     * Starts this screen. The two extra keys written here are the ones initData reads back, so a
     * change to either key must be made in both places.
     */
    public static void open(Context context, String studentId, String teamName) {
        Intent intent = new Intent(context, StudentDataCenterActivity.class);
        intent.putExtra("id-student", studentId);
        intent.putExtra("name-team", teamName);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mStudentId = intent.getStringExtra("id-student");
        mTeamName = intent.getStringExtra("name-team");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_data_center;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(false, mToolbar);
        // A missing team name shows as an empty title instead of passing null to the text view.
        mTvTitle.setText(mTeamName == null ? "" : mTeamName);

        // Only SingleDataFragment receives the student id at creation. The other two fragments get
        // their data later from showPage.
        analysisFragment = AnalysisFragment.getInstance();
        singleDataFragment = SingleDataFragment.getInstance(mStudentId);
        lineChartFragment = LineChartFragment.getInstance();

        mRadioGroup.check(R.id.radio_analysis);
        mRadioGroup.setOnCheckedChangeListener(this);
        // The listener is registered only after check, so the first tab's underline and fragment
        // are applied by calling the handler directly. mCurrentFragment is still null on this
        // first call.
        onCheckedChanged(mRadioGroup, R.id.radio_analysis);

        showFragment(R.id.line_chart_container, lineChartFragment);

        getStudentInfoHttp();
    }

    /**
     * Fragment shown in the tab area. Each switch passes it as the outgoing fragment, then
     * replaces it with the incoming one.
     */
    BaseFragment mCurrentFragment;
    AnalysisFragment analysisFragment;
    SingleDataFragment singleDataFragment;
    LineChartFragment lineChartFragment;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the analysis button selects the single-data tab. The underline views
        // are toggled with INVISIBLE, so they keep their layout space.
        if (checkedId == R.id.radio_analysis) {
            mLineAnalysis.setVisibility(View.VISIBLE);
            mLineData.setVisibility(View.INVISIBLE);

            switchContent(mCurrentFragment, analysisFragment);
            mCurrentFragment = analysisFragment;
        } else {
            mLineAnalysis.setVisibility(View.INVISIBLE);
            mLineData.setVisibility(View.VISIBLE);

            switchContent(mCurrentFragment, singleDataFragment);
            mCurrentFragment = singleDataFragment;
        }
    }

    /**
     * Runs on a successful response. The sex value is passed with the image address to the avatar
     * loader.
     */
    private void showPage(StudentDataCenterResponse result) {
        PicassoUtils.showAvatars(result.getHead_image(), mIvAvatar, result.getSex());
        mTvName.setText(result.getStudent_name());

        // The balance percent is null when the server sent an empty or missing string.
        analysisFragment.attchData(result.getIndicator_statistic(), result.getLeft_balance_percent());
        lineChartFragment.showPage(result.getCurversData());
    }

    @OnClick(R.id.btn_pk)
    void pkBtnOnclick() {
        ClassmateActivity.open(this, mStudentId);
    }

    /**
     * 获取学生
     */
    private void getStudentInfoHttp() {
        ProgressDialogSubscriber<StudentDataCenterResponse> progressSubscriber = new ProgressDialogSubscriber<StudentDataCenterResponse>(new SimpleLoadDialog(this, true)) {
            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                // After the subscriber's default error handling, the error message is shown as a
                // long snackbar on the content view.
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(StudentDataCenterResponse result) {
                showPage(result);
            }
        };
        // The subscriber carries a progress dialog for the call, and the activity's lifecycle
        // subject is passed alongside it.
        HttpUtil.request(Api.getStudentInfo(mStudentId), progressSubscriber, mLifecycleSubject);
    }
}
