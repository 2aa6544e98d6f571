/*
 * Shows one member's sync result. The title is a formatted string with the student's name
 * highlighted in a fixed color. Ten text views are filled with the preformatted values from the
 * response's IndicatorDetail. The response is stored in initArguments during the base constructor
 * and read in initView. The dialog can be closed with back or an outside touch. getInstance only
 * calls the constructor.
 */
package com.brimevo.goalon.service.bluetooth.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.model.IndicatorDetail;
import com.brimevo.goalon.activity.home.model.SyncResponse;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.android.StringUtils;

public class AlertSyncingSuccessDilaog extends AlertDialog<SyncResponse> {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_total_distance)
    TextView mTvTotalDistance;
    @BindView(R.id.tv_high_speed)
    TextView mTvHighSpeed;
    @BindView(R.id.tv_medium_speed)
    TextView mTvMediumSpeed;
    @BindView(R.id.tv_low_speed)
    TextView mTvLowSpeed;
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
    SyncResponse mSyncResponse;

    public static AlertSyncingSuccessDilaog getInstance(@NonNull Context context, SyncResponse response) {
        return new AlertSyncingSuccessDilaog(context,response);
    }

    public AlertSyncingSuccessDilaog(@NonNull Context context, SyncResponse response) {
        super(context, response);
    }

    @Override
    protected void initArguments(SyncResponse argument) {
        super.initArguments(argument);
        // Must be set here, because initView runs before this subclass's constructor body.
        mSyncResponse = argument;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alert_sync_success;
    }

    @Override
    protected void initView(View view) {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The student name is inserted into the template, and then the name's occurrences in the
        // result are colored color_359FFB.
        String title = ResourceUtils.getString(R.string.tip_dialog_t2, mSyncResponse.getStudent_name());
        mTvTitle.setText(StringUtils.getMatchKeywordColorStr(title, mSyncResponse.getStudent_name(),
                ResourceUtils.getColor(R.color.color_359FFB)));

        // The response must carry a non-null indicator detail.
        IndicatorDetail indicatorDetail = mSyncResponse.getIndicator_detail();
        // The getters ending in 2 supply display strings that are set as they are.
        mTvTotalDistance.setText(indicatorDetail.getRunning_distance2());
        mTvHighSpeed.setText(indicatorDetail.getSprint_distance2());
        mTvMediumSpeed.setText(indicatorDetail.getJog_distance2());
        mTvLowSpeed.setText(indicatorDetail.getLowDistance2());
        mTvMaxSpeed.setText(indicatorDetail.getMax_speed2());
        mTvMaxForce.setText(indicatorDetail.getMax_strength2());
        mTvExplosiveForce.setText(indicatorDetail.getMax_explosive_power2());
        mTvTouchTheBall.setText(indicatorDetail.getTotal_big_touches2());
        mTvLegSpeed.setText(indicatorDetail.getMax_kick_speed2());
        mTvEnergyConsumption.setText(indicatorDetail.getEnergy_consumption2());
    }

}
