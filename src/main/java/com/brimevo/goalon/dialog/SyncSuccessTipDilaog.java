/*
 * Tip dialog shown after a sync. It fills eleven text views with the user's name and values from
 * an IndicatorDetail. getInstance stores that object in the arguments Bundle under "data", and
 * initArguments reads it back under the same key. initView reads the field, so mIndicatorDetail
 * must already be set when it runs. The dialog can be closed with back or by a touch outside it.
 */
package com.brimevo.goalon.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.model.IndicatorDetail;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.android.StringUtils;

public class SyncSuccessTipDilaog extends TipDialog<SyncSuccessTipDilaog> {


    private IndicatorDetail mIndicatorDetail;
    //姓名
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    //累计里程
    @BindView(R.id.tv_total_distance)
    TextView mTvTotalDistance;
    @BindView(R.id.tv_high_speed)
    TextView mTvHighSpeed;
    @BindView(R.id.tv_medium_speed)
    TextView mTvMediumSpeed;
    @BindView(R.id.tv_low_speed)
    TextView mTvLowSpeed;
    //最大速度
    @BindView(R.id.tv_max_speed)
    TextView mTvMaxSpeed;
    //最大力量
    @BindView(R.id.tv_max_force)
    TextView mTvMaxForce;
    //最大爆发力
    @BindView(R.id.tv_explosive_force)
    TextView mTvExplosiveForce;
    //总触球
    @BindView(R.id.tv_touch_the_ball)
    TextView mTvTouchTheBall;
    //踢球最大速度
    @BindView(R.id.tv_leg_speed)
    TextView mTvLegSpeed;
    //卡路里消耗
    @BindView(R.id.tv_energy_consumption)
    TextView mTvEnergyConsumption;

    public static SyncSuccessTipDilaog getInstance(IndicatorDetail data) {
        SyncSuccessTipDilaog dialog = new SyncSuccessTipDilaog();
        Bundle b = new Bundle();
        // putSerializable takes a Serializable, so IndicatorDetail must implement it to travel in
        // the arguments.
        b.putSerializable("data", data);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        super.initArguments(bundle);
        mIndicatorDetail = (IndicatorDetail) bundle.getSerializable("data");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sync_success_tip;
    }

    @Override
    protected void initView(View view) {
        // Together these two calls let both the back key and a touch outside the window close the
        // dialog.
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        AccountPrefModel accountPrefModel = new AccountPrefModel().restore();
        // The stored user name fills the tip_dialog_t2 format. It is also passed as the keyword,
        // with color_359FFB, to StringUtils.getMatchKeywordColorStr, whose result becomes the
        // title.
        String title = ResourceUtils.getString(R.string.tip_dialog_t2, accountPrefModel.getUser_name());
        mTvTitle.setText(StringUtils.getMatchKeywordColorStr(title, accountPrefModel.getUser_name(), ResourceUtils.getColor(R.color.color_359FFB)));

        // Each view shows the text from the getter ending in 2. The high, medium and low speed
        // rows take the sprint, jog and low distance values respectively.
        mTvTotalDistance.setText(mIndicatorDetail.getRunning_distance2());
        mTvHighSpeed.setText(mIndicatorDetail.getSprint_distance2());
        mTvMediumSpeed.setText(mIndicatorDetail.getJog_distance2());
        mTvLowSpeed.setText(mIndicatorDetail.getLowDistance2());
        mTvMaxSpeed.setText(mIndicatorDetail.getMax_speed2());
        mTvMaxForce.setText(mIndicatorDetail.getMax_strength2());
        mTvExplosiveForce.setText(mIndicatorDetail.getMax_explosive_power2());
        mTvTouchTheBall.setText(mIndicatorDetail.getTotal_big_touches2());
        mTvLegSpeed.setText(mIndicatorDetail.getMax_kick_speed2());
        mTvEnergyConsumption.setText(mIndicatorDetail.getEnergy_consumption2());
    }
}
