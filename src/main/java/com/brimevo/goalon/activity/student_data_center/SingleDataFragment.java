/*
 * Pages through a student's history records one at a time. getInstance puts the student id in the
 * arguments, and initView disables both arrows and asks for page 1. Each arrow asks for the page
 * before or after mCurrentIndex. A successful response fills the page label, the ten indicator
 * texts and the date, stores the page as current and enables each arrow only if a page lies that
 * way; a failed one only shows a Snackbar.
 */
package com.brimevo.goalon.activity.student_data_center;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.history_data.HistoryDataResponse;
import com.brimevo.goalon.activity.home.model.IndicatorDetail;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.ui.fragment.BaseFragment;

public class SingleDataFragment extends BaseFragment {
    public static SingleDataFragment getInstance(String studentId) {
        Bundle bundle = new Bundle();
        bundle.putString("id-student", studentId);

        SingleDataFragment fragment = new SingleDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private String mStudentId;
    /**
     * Page number of the record on screen, counted from 1; only a successful response changes it,
     * so a failed request leaves it and the arrows as they were.
     */
    private int mCurrentIndex;

    @BindView(R.id.iv_left_arrow)
    ImageView mIvLeftArrow;

    @BindView(R.id.tv_pageIndex)
    TextView mTvPageIndex;

    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.iv_right_arrow)
    ImageView mIvRightArrow;

    @BindView(R.id.tv_total_distance)
    TextView mTvTotalDistance;

    @BindView(R.id.tv_hight_speed_distance)
    TextView mTvHightSpeedDistance;

    @BindView(R.id.tv_medium_distance)
    TextView mTvMediumDistance;

    @BindView(R.id.tv_low_distance)
    TextView mTvLowDistance;

    @BindView(R.id.tv_max_speed)
    TextView mTvMaxSpeed;

    @BindView(R.id.tv_max_force)
    TextView mTvMaxForce;

    @BindView(R.id.tv_explosive_force)
    TextView mTvExplosiveForce;

    @BindView(R.id.tv_touch_the_ball)
    TextView mTvTouchTheBall;

    @BindView(R.id.tv_leg_speed)
    TextView mTvLegSpeed;

    @BindView(R.id.tv_energy_consumption)
    TextView mTvEnergyConsumption;


    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);

        // Read under the same "id-student" key that getInstance writes.
        mStudentId = arguments.getString("id-student");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_single_data;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        // Both arrows stay off until the first page arrives, so no page can be requested from the
        // starting mCurrentIndex of 0.
        mIvLeftArrow.setEnabled(false);
        mIvRightArrow.setEnabled(false);
        getHistoryDataHttp(1);
    }

    @OnClick({R.id.iv_left_arrow, R.id.iv_right_arrow})
    void changeOnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_arrow:
                // This only steps by one; the arrows' enabled state, set after each response, is
                // what keeps the index within 1 to the total count.
                getHistoryDataHttp(mCurrentIndex - 1);
                break;

            case R.id.iv_right_arrow:
                getHistoryDataHttp(mCurrentIndex + 1);
                break;

            default:
                break;
        }
    }

    private void getHistoryDataHttp(int pageIndex) {
        ProgressDialogSubscriber<HistoryDataResponse> progressSubscriber = new ProgressDialogSubscriber<HistoryDataResponse>(new SimpleLoadDialog(getActivity(), true)) {
            @Override
            protected void _onError(ErrorResponse ex) {
                super._onError(ex);

                showSnackbar(android.R.id.content, ex.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(HistoryDataResponse t) {

                // The requested page comes back through the tag set before the request, so the
                // label and mCurrentIndex use the page this response answers, not a later click.
                int pageIndex = (Integer) getTagObj();

                // history_t3 replaces the page-of-total text of history_t2 when the total count is
                // 0.
                if (t.getTotal_count() == 0) {
                    mTvPageIndex.setText(ResourceUtils.getString(R.string.history_t3));
                } else {
                    mTvPageIndex.setText(ResourceUtils.getString(R.string.history_t2, pageIndex, t.getTotal_count()));
                }

                IndicatorDetail indicatorDetail = t.getIndicator_detail();
                mTvTotalDistance.setText(indicatorDetail.getRunning_distance());
                mTvHightSpeedDistance.setText(indicatorDetail.getSprint_distance());
                mTvMediumDistance.setText(indicatorDetail.getJog_distance());
                mTvLowDistance.setText(indicatorDetail.getLowDistance());
                mTvMaxSpeed.setText(indicatorDetail.getMax_speed2());
                mTvMaxForce.setText(indicatorDetail.getMax_strength2());
                mTvExplosiveForce.setText(indicatorDetail.getMax_explosive_power2());
                mTvTouchTheBall.setText(indicatorDetail.getTotal_big_touches2());
                mTvLegSpeed.setText(indicatorDetail.getMax_kick_speed2());
                mTvEnergyConsumption.setText(indicatorDetail.getEnergy_consumption2());
                mTvDate.setText(indicatorDetail.getSync_date());

                mCurrentIndex = pageIndex;

                // Both arrows are enabled, then each end turns one off: page 1 of 5 leaves only
                // the right arrow on, page 5 of 5 only the left, and page 1 of 1 neither.
                mIvLeftArrow.setEnabled(true);
                mIvRightArrow.setEnabled(true);
                if (mCurrentIndex <= 1) {
                    mIvLeftArrow.setEnabled(false);
                }

                // With a total of 0, the requested page 1 is already past the end, so the right
                // arrow stays off too.
                if (mCurrentIndex >= t.getTotal_count()) {
                    mIvRightArrow.setEnabled(false);
                }

            }

        };
        // Must be set before the request so _onNext can read it.
        progressSubscriber.setTagObj(pageIndex);
        HttpUtil.request(Api.getHistoryData(mStudentId, pageIndex), progressSubscriber, mLifecycleSubject);
    }
}
