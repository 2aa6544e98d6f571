/*
 * Shows one page of historical training indicators at a time and lets the user step between pages
 * with two arrow buttons. initView disables both arrows and requests page 1. Each request goes
 * through HttpUtil with a progress-dialog subscriber. Only a successful response fills the text
 * views, records the page in mCurrentIndex and re-enables the arrows within the page bounds. An
 * arrow click requests mCurrentIndex minus or plus one, so the index moves only after the server
 * has answered.
 */
package com.brimevo.goalon.activity.history_data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.home.model.IndicatorDetail;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.google.android.flexbox.FlexboxLayout;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

public class HistoryDataActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    ToolbarTitleCenter mToolbar;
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
    @BindView(R.id.tv_touch_ball)
    TextView mTvTouchBall;
    @BindView(R.id.tv_leg_swing_speed)
    TextView mTvLegSwingSpeed;
    @BindView(R.id.tv_energy_consumption)
    TextView mTvEnergyConsumption;
    @BindView(R.id.flexbox_layout)
    FlexboxLayout mFlexboxLayout;
    @BindView(R.id.layout_card_content)
    LinearLayout mLayoutCardContent;

    /**
     * 1-based number of the last successfully loaded page; it stays zero until the first response
     * arrives.
     */
    private int mCurrentIndex;

    public static void open(Context context) {
        Intent intent = new Intent(context, HistoryDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_data;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(false, mToolbar);
        // The arrows stay disabled until a page has loaded, so no click can compute a page from
        // the initial zero index.
        mIvLeftArrow.setEnabled(false);
        mIvRightArrow.setEnabled(false);
        getHistoryDataHttp(1);
    }

    @OnClick({R.id.iv_left_arrow, R.id.iv_right_arrow})
    void changeOnClick(View v) {
        // Both arrows share this handler, and the view id decides the direction.
        switch (v.getId()) {
            case R.id.iv_left_arrow:
                getHistoryDataHttp(mCurrentIndex - 1);
                break;
            case R.id.iv_right_arrow:
                getHistoryDataHttp(mCurrentIndex + 1);
                break;
        }
    }

    private void getHistoryDataHttp(final int pageIndex) {
        // On failure, this override changes neither the displayed page, mCurrentIndex nor the
        // arrow states; it only adds a long snackbar with the error message.
        ProgressDialogSubscriber<HistoryDataResponse> progressSubscriber = new ProgressDialogSubscriber<HistoryDataResponse>(new SimpleLoadDialog(this, true)) {
            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(HistoryDataResponse result) {
                // Reads the requested page from the subscriber's tag rather than from the
                // enclosing parameter.
                int pageIndex = (int) getTagObj();
                // A total of zero shows the history_t3 text instead of the page-of-total text
                // built from history_t2.
                if (result.getTotal_count() == 0) {
                    mTvPageIndex.setText(ResourceUtils.getString(R.string.history_t3));
                } else {
                    mTvPageIndex.setText(ResourceUtils.getString(R.string.history_t2, pageIndex, result.getTotal_count()));
                }
                IndicatorDetail indicatorDetail = result.getIndicator_detail();
                mTvTotalDistance.setText(indicatorDetail.getRunning_distance());
                mTvHightSpeedDistance.setText(indicatorDetail.getSprint_distance());
                mTvMediumDistance.setText(indicatorDetail.getJog_distance());
                mTvLowDistance.setText(indicatorDetail.getLowDistance());
                mTvMaxSpeed.setText(indicatorDetail.getMax_speed());
                mTvMaxForce.setText(indicatorDetail.getMax_strength());
                mTvExplosiveForce.setText(indicatorDetail.getMax_explosive_power());
                mTvTouchBall.setText(indicatorDetail.getTotal_big_touches());
                mTvLegSwingSpeed.setText(indicatorDetail.getMax_kick_speed());
                mTvEnergyConsumption.setText(indicatorDetail.getEnergy_consumption());
                mTvDate.setText(indicatorDetail.getSync_date());
                // The index is committed only here, after a successful response.
                mCurrentIndex = pageIndex;
                mIvLeftArrow.setEnabled(true);
                mIvRightArrow.setEnabled(true);
                // With a total of 3, page 1 disables left, page 3 disables right, and page 2
                // leaves both enabled. With a total of 0, the requested page 1 disables both
                // arrows.
                if (mCurrentIndex <= 1) {
                    mIvLeftArrow.setEnabled(false);
                }
                if (mCurrentIndex >= result.getTotal_count()) {
                    mIvRightArrow.setEnabled(false);
                }
            }
        };
        // The tag must be set before the request is issued, because _onNext reads it back as the
        // page number.
        progressSubscriber.setTagObj(pageIndex);
        HttpUtil.request(Api.getHistoryData(null, pageIndex), progressSubscriber, mLifecycleSubject);
    }
}
