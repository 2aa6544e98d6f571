/*
 * Shows the signed-in student's home dashboard: avatar and name from the stored account, a
 * five-axis radar of indices, a left/right balance view and a card of detailed figures, all filled
 * from one data-center request. initView seeds every radar axis with -1, draws the stored account,
 * sets the sync button and starts the request. showPage then saves the returned left and right MAC
 * ids into the account and redraws the button. The button's tag picks its action: tag 1 checks
 * overlay permission and Bluetooth, then hands a one-member list to a sync service that is bound
 * on first use; tag 2 opens device management. The binding state lives in fields shared by the
 * click handler, the connection callback and onDestroy.
 */
package com.brimevo.goalon.activity.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.curves_data.CurvesActivity;
import com.brimevo.goalon.activity.device_manager.DeviceManagerActivity;
import com.brimevo.goalon.activity.history_data.HistoryDataActivity;
import com.brimevo.goalon.activity.home.model.DataResponse;
import com.brimevo.goalon.activity.home.model.IndicatorDetail;
import com.brimevo.goalon.activity.home.model.IndicatorStatistic;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.student_change.ChangeClassmateActivity;
import com.brimevo.goalon.constant.Constant;
import com.brimevo.goalon.dialog.TipDialog;
import com.brimevo.goalon.dialog.TipMsgDialog;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.service.bluetooth.MultiSyncService;
import com.brimevo.goalon.service.bluetooth.ServiceBinder;
import com.brimevo.goalon.service.bluetooth.SingleSyncService;
import com.brimevo.goalon.service.bluetooth.SyncService;
import com.brimevo.goalon.service.bluetooth.model.DeviceMember;
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.brimevo.goalon.utils.ImmersiveUtils;
import com.brimevo.goalon.utils.PicassoUtils;
import com.brimevo.goalon.widget.FootPrecentView;
import com.brimevo.goalon.widget.RadarChartView;
import com.hwangjr.rxbus.RxBus;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.util.Log;

public class StudentHomeFragment extends HomeFragment {
    @BindView(R.id.iv_head_pic) CircleImageView mIvHeadPic;
    @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.ll_user_info) LinearLayout mLlUserInfo;
    @BindView(R.id.foot_precent_view) FootPrecentView mFootPrecentView;
    @BindView(R.id.btn_sync) Button mBtnSync;
    @BindView(R.id.tv_total_distance) TextView mTvTotalDistance;
    @BindView(R.id.tv_hight_speed_distance) TextView mTvHightSpeedDistance;
    @BindView(R.id.tv_medium_distance) TextView mTvMediumDistance;
    @BindView(R.id.tv_low_distance) TextView mTvLowDistance;
    @BindView(R.id.tv_max_speed) TextView mTvMaxSpeed;
    @BindView(R.id.tv_max_force) TextView mTvMaxForce;
    @BindView(R.id.tv_explosive_force) TextView mTvExplosiveForce;
    @BindView(R.id.tv_touch_ball) TextView mTvTouchBall;
    @BindView(R.id.tv_leg_swing_speed) TextView mTvLegSwingSpeed;
    @BindView(R.id.tv_energy_consumption) TextView mTvEnergyConsumption;
    @BindView(R.id.radar_chart_view) RadarChartView mRadarChartView;
    @BindView(R.id.tv_overall) TextView mTvOverall;
    @BindView(R.id.tv_card_empty) TextView mTvCardEmpty;
    @BindView(R.id.layout_card_content) LinearLayout mLayoutCardContent;


    /**
     * Radar axis labels from R.array.radar_items, set in initData; initView and showPage index
     * entries 0 to 4, so the array needs at least five items and initData must have run before
     * initView.
     */
    String[] mRadarArray;

    public static StudentHomeFragment getInstance() {
        return new StudentHomeFragment();
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mRadarArray = ResourceUtils.getStringArray(R.array.radar_items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_home;
    }

    @Override
    protected void initView(View contentView) {
        RxBus.get().register(this);
        super.initView(contentView);

        ImmersiveUtils.setTopPadding(mLlUserInfo);
        // Reloaded from preferences here; refreshView, refreshSyncBtn and the sync click all read
        // this model.
        mAccountModel = new AccountPrefModel().restore();
        LogUtils.i(mAccountModel.toString());

        // LinkedHashMap keeps insertion order, so the axes follow the array order; each holds -1
        // until showPage replaces it through addOrReplace, and two equal labels would collapse
        // into one key.
        Map<String, Float> axis = new LinkedHashMap<>(5);
        axis.put(mRadarArray[0], -1f);
        axis.put(mRadarArray[1], -1f);
        axis.put(mRadarArray[2], -1f);
        axis.put(mRadarArray[3], -1f);
        axis.put(mRadarArray[4], -1f);
        mRadarChartView.setAxis(axis);

        // The stored account is drawn at once; showPage later overwrites the sync button and fills
        // the charts when the request answers.
        refreshView();
        refreshSyncBtn();
        getDataCenterHttp();
    }

    /**
     * 刷新界面
     */
    void refreshView() {
        // Returns early once unbind has nulled the views (mTvName is null) or when the fragment
        // has no manager.
        if (mTvName == null || getFragmentManager() == null) return;
        PicassoUtils.showAvatars(mAccountModel.getHead_image(), mIvHeadPic, mAccountModel.getDefaultHeadPic());
        mTvName.setText(mAccountModel.getUser_name());
    }
    /**
     * 用户信息存储改变时的事件
     * @param account 最新信息
     */
    @Override
    public void onChangeAccountModel(AccountPrefModel account) {
        if(!isAdded()) return;
        // The id is compared before super runs, against the model this fragment still holds, so
        // only a real switch of person triggers a reload; account.getRole_related_id() must not be
        // null here or equals throws.
        if(!account.getRole_related_id().equals(mAccountModel.getRole_related_id())) {
            getDataCenterHttp();
        }
        super.onChangeAccountModel(account);
        refreshView();
        refreshSyncBtn();
    }

    private void showPage(DataResponse result) {
        // The MACs are saved before refreshSyncBtn so the button follows the pairing the server
        // reports, for example a null left id may flip it to the device-manager tag.
        mAccountModel.setLeft_mac(result.getLeft_mac_id());
        mAccountModel.setRight_mac(result.getRight_mac_id());
        mAccountModel.save();
        refreshSyncBtn();

        mFootPrecentView.setLeftPercent(result.getLeft_balance_percent());

        // The statistic block must be present; only the detail block has a null case.
        IndicatorStatistic indicatorStatistic = result.getIndicator_statistic();
        mTvOverall.setText(indicatorStatistic.getOverall_index());
        mRadarChartView.addOrReplace(mRadarArray[0], indicatorStatistic.getPhysical_fitness_index());
        mRadarChartView.addOrReplace(mRadarArray[1], indicatorStatistic.getSpeed_index());
        mRadarChartView.addOrReplace(mRadarArray[2], indicatorStatistic.getExplosive_power_index());
        mRadarChartView.addOrReplace(mRadarArray[3], indicatorStatistic.getBody_mass_index());
        mRadarChartView.addOrReplace(mRadarArray[4], indicatorStatistic.getPhysical_strength_index());

        IndicatorDetail indicatorDetail = result.getIndicator_detail();
        // A null detail hides the figures and shows the empty-card text; otherwise the reverse, so
        // exactly one of the two is visible.
        if(indicatorDetail == null) {
            mLayoutCardContent.setVisibility(View.GONE);
            mTvCardEmpty.setVisibility(View.VISIBLE);
        } else {
            mLayoutCardContent.setVisibility(View.VISIBLE);
            mTvCardEmpty.setVisibility(View.GONE);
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
        }
    }

    /**
     * 获取中心数据
     */
    private void getDataCenterHttp() {
        // Each call builds a new subscriber showing a load dialog; errors call super first, then
        // show the message in a snackbar on layout_content.
        ProgressDialogSubscriber<DataResponse> progressSubscriber =
                new ProgressDialogSubscriber<DataResponse>(new SimpleLoadDialog(getActivity(), true)) {

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showSnackbar(R.id.layout_content, error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(DataResponse result) {
                showPage(result);
            }
        };
        // Passing mLifecycleSubject ties the request to this fragment's lifecycle events.
        HttpUtil.request(Api.getDataCenter(), progressSubscriber, mLifecycleSubject);
    }

    @OnClick({R.id.ll_user_info, R.id.iv_history, R.id.iv_grow_up})
    void btnOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_info:
                // Opened with null as its second argument.
                ChangeClassmateActivity.open(getActivity(), null);
                break;
            case R.id.iv_history:
                HistoryDataActivity.open(getActivity());
                break;
            case R.id.iv_grow_up:
                CurvesActivity.open(getActivity());
                break;
        }
    }

    /**
     * 刷新同步按钮
     */
    private void refreshSyncBtn() {
        // Tag 1 means a sync is possible and tag 2 means the device manager opens; syncBtnOnclick
        // reads this tag, so this must run before any tap, as initView does.
        if(mAccountModel.hasMac()) {
            mBtnSync.setText(ResourceUtils.getString(R.string.home_date_fragment_t4));
            mBtnSync.setTag(1);
        } else {
            mBtnSync.setText(ResourceUtils.getString(R.string.home_date_fragment_t19));
            mBtnSync.setTag(2);
        }
    }

    @OnClick(R.id.btn_sync)
    void syncBtnOnclick(View view) {
        // The tag unboxes from Integer; any other value matches neither case and the tap does
        // nothing.
        int tag = (int) view.getTag();
        switch (tag) {
            case 1:
                // When permission or Bluetooth is missing the tap ends here; onActivityResult
                // reports the outcome but starts no sync, so the user taps again.
                if(!checkDrawOverlays()) return;
                // A single member copied from the current account forms the whole sync list.
                DeviceMember item = new DeviceMember();
                item.cloneAccountModel(mAccountModel);
                List<DeviceMember> list = new ArrayList<>();
                list.add(item);
                // A bound service syncs at once; otherwise binding starts and onServiceConnected
                // runs the sync with this list.
                if(mBluetoothLeService != null) {
                    mBluetoothLeService.sync(list);
                } else {
                    // While a binding is pending but not yet connected, isCreated is true and
                    // further taps do nothing.
                    if(mBluetoothLeService == null && !isCreated) {
                        createServiceConnect(list);
                    }
                }
                break;
            case 2:
                DeviceManagerActivity.open(getActivity());
                break;
        }
    }


    /**
     * 检查是否可以重叠在别的应用上
     * @return true 正常，false 无可重叠权限
     */
    public boolean checkDrawOverlays() {
        boolean ready;
        // The overlay check applies only from Android 6.0 (M) upward. The result comes back in
        // onActivityResult under REQUEST_DRAW_OVERLAYS. Bluetooth is checked only once the overlay
        // check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(getActivity())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, Constant.ActivityForResultCode.REQUEST_DRAW_OVERLAYS);
            // False here because the permission answer arrives later in onActivityResult.
            ready = false;
        } else {
            ready = checkBluetoothAdapter();
        }
        return ready;
    }

    /**
     * Returns true only when the device has a Bluetooth adapter and it is enabled. A missing
     * adapter shows a snackbar. A disabled one shows a dialog whose confirm button requests
     * enabling under REQUEST_ENABLE_BLUETOOTH.
     */
    public boolean checkBluetoothAdapter() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        //判断设备是否支持蓝牙
        if (bluetoothAdapter == null) {
            //该设备不支持蓝牙功能
            showSnackbar(R.id.layout_container, ResourceUtils.getString(R.string.t53), Snackbar.LENGTH_LONG);
            return false;
        }
        if (bluetoothAdapter.isEnabled()) {
            // 蓝牙已开启.
            return true;
        }
        // The right button confirms and asks the system to enable Bluetooth; cancel does nothing,
        // and the method still returns false either way.
        TipMsgDialog dialog = TipMsgDialog.create(ResourceUtils.getString(R.string.common_tips_dialog_title))
                .setContent(ResourceUtils.getString(R.string.t54))
                .setLeftBtnText(ResourceUtils.getString(R.string.t52))
                .setRightBtnText(ResourceUtils.getString(R.string.t51))
                .build().setTipListener(new TipDialog.TipDialogListener() {
            @Override
            public void _onConfirm() {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, Constant.ActivityForResultCode.REQUEST_ENABLE_BLUETOOTH);
            }

            @Override
            public void _onCancel() {}
        });
        showDialog(dialog);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the overlay screen (which always returns a cancelled result) the permission is
        // read again; once granted, Bluetooth is checked again, which may open the enable dialog.
        // The success snackbar shows only when Bluetooth is already on. No sync is started here.
        if(requestCode == Constant.ActivityForResultCode.REQUEST_DRAW_OVERLAYS && Settings.canDrawOverlays(getActivity())) {
            if(checkBluetoothAdapter()) {
                showSnackbar(R.id.layout_content, ResourceUtils.getString(R.string.t55), Snackbar.LENGTH_LONG);
            }
        } else if(requestCode == Constant.ActivityForResultCode.REQUEST_ENABLE_BLUETOOTH && resultCode == Activity.RESULT_OK) {
            // The adapter is read again after RESULT_OK, and its state picks snackbar t55 when
            // enabled or t56 otherwise.
            final BluetoothManager bluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter.isEnabled()) {
                showSnackbar(R.id.layout_content, ResourceUtils.getString(R.string.t55), Snackbar.LENGTH_LONG);
            } else {
                showSnackbar(R.id.layout_content, ResourceUtils.getString(R.string.t56), Snackbar.LENGTH_LONG);
            }
        }
    }

    // Code to manage Service lifecycle.
    SyncService mBluetoothLeService;
    /**
     * isCreated keeps bindService to one binding at a time: a disconnect unbinds and resets it.
     */
    boolean isCreated = false;
    /**
     * The connection currently held; onServiceDisconnected compares itself to it by identity.
     */
    ServiceConnection mBlueConnectionCallback;

    /**
     * Binds one sync service and syncs memberList once it connects; isCreated is set before
     * bindService so a second tap cannot bind twice.
     */
    private void createServiceConnect(final List<DeviceMember> memberList) {
        if(!isCreated) {
            isCreated = true;
            mBlueConnectionCallback = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName componentName, IBinder service) {
                    Log.i("lintest", "BluetoothServiec onConnected." );
                    // The binder is cast to ServiceBinder, so the bound service must return one;
                    // the list synced is the one captured when this binding began.
                    mBluetoothLeService = ((ServiceBinder) service).getService();
                    mBluetoothLeService.sync(memberList);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Only the connection still held is let go: one already unbound is done with.
                    if (mBlueConnectionCallback == this) {
                        mBluetoothLeService = null;
                        getActivity().unbindService(this);
                        isCreated = false;
                        mBlueConnectionCallback = null;
                    }
                }
            };

            Intent intent;
            // The service class is chosen once per binding: a LOCAL_SYNC_COUNT of 0 binds
            // SingleSyncService and, for example, 3 binds MultiSyncService; a new count applies
            // only after a disconnect resets the binding.
            if(SpfManager.getInstance().getValue(AppPrefKey.LOCAL_SYNC_COUNT) == 0) {
                intent = new Intent(getActivity(), SingleSyncService.class);
            } else {
                intent = new Intent(getActivity(), MultiSyncService.class);
            }
            getActivity().bindService(intent, mBlueConnectionCallback, Context.BIND_AUTO_CREATE);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Only with a bound service: each stop passes null to its showDialog and closes its
        // multi-result dialog, while the binding itself stays until onDestroy.
        if(mBluetoothLeService != null){
            mBluetoothLeService.showDialog(null);
            mBluetoothLeService.closeSyncMultResultDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when a binding was made, using the connection stored for it.
        if(isCreated) {
            getActivity().unbindService(mBlueConnectionCallback);
            mBlueConnectionCallback = null;
        }
    }

}
