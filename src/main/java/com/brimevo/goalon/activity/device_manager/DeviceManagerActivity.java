/*
 * Manages the left and right foot devices bound to the account: it loads the current binding from
 * the server, scans for nearby Bluetooth LE devices, and binds a found device or unbinds a bound
 * one after a confirmation dialog. initView fetches the binding when an adapter exists, and
 * onFirstStart asks the system to turn Bluetooth on if needed and sets the scan button's enabled
 * state, which later decides whether a scan starts on its own. Every server reply goes through
 * showPage, which keeps it in mResponse, retags the two bound-device labels and saves both MAC
 * addresses to account preferences. onLeScan uses mResponse to tell bound devices from new ones
 * and resultMap to list each new address once per scan.
 */
package com.brimevo.goalon.activity.device_manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BaseActivity;
import com.brimevo.goalon.activity.device_manager.model.DeviceModelResponse;
import com.brimevo.goalon.activity.device_manager.model.GoalonDevice;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.dialog.TipDialog;
import com.brimevo.goalon.dialog.TipMsgDialog;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.ProgressDialogSubscriber;
import com.brimevo.goalon.http.ui.SimpleLoadDialog;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.widget.ToolbarTitleCenter;
import com.github.ybq.android.spinkit.SpinKitView;
import com.cyvirel.quick.base_library.utils.android.DensityUtils;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.java.CheckUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备管理
 */
public class DeviceManagerActivity extends BaseActivity implements BluetoothAdapter.LeScanCallback, View.OnClickListener {

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True from startLeScan until the timeout or an explicit stop; while true, a second start
     * request does nothing.
     */
    private boolean            mScanning;
    /**
     * Request code for the system enable-Bluetooth screen, matched in onActivityResult.
     */
    private int                REQUEST_ENABLE_BT = 103;

    @BindView(R.id.toolbar)
    ToolbarTitleCenter mToolbar;
    @BindView(R.id.btn_scan)
    Button mBtnScan;
    @BindView(R.id.progress_scan)
    SpinKitView mProgressScan;
    @BindView(R.id.layout_device_container)
    LinearLayout mLayoutDeviceContainer;
    @BindView(R.id.tv_device_l)
    TextView mTvDeviceL;
    @BindView(R.id.tv_device_r)
    TextView mTvDeviceR;
    @BindView(R.id.tv_purchase)
    TextView mTvPurchase;

    /**
     * Last binding returned by the server; while null, onLeScan lists every matching device and an
     * enable result does not start a scan.
     */
    DeviceModelResponse mResponse;

    public static void open(Context context) {
        Intent intent = new Intent(context, DeviceManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_manager;
    }

    @Override
    protected void initView(View layoutView, Bundle savedInstanceState) {
        super.initView(layoutView, savedInstanceState);
        immersiveByPadding(false, mToolbar);

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // A null adapter means no Bluetooth here: the binding is never fetched and onFirstStart
        // leaves scanning disabled.
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            showSnackbar(android.R.id.content, ResourceUtils.getString(R.string.device_manager_t5), Snackbar.LENGTH_LONG);
        } else {
            getDeviceInfoHttp();
        }
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();

        // With the adapter present but off, the system enable screen is shown and scanning stays
        // disabled until onActivityResult finds the adapter on.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            Intent   enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            mBtnScan.setEnabled(false);
        } else if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBtnScan.setEnabled(true);
        } else {
            mBtnScan.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running scan so the callback is unregistered before teardown; scanLeDevice
        // returns early when the adapter is missing or off.
        scanLeDevice(false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored and the adapter state decides. Once Bluetooth is on and at
        // least one side has a bound MAC, a scan starts at once.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (!mBluetoothAdapter.isEnabled()) {
                mBtnScan.setEnabled(false);
            } else {
                mBtnScan.setEnabled(true);
                //已绑定设备时直接扫描
                if (mResponse != null && (!TextUtils.isEmpty(mResponse.getLeft_device_mac_id()) || !TextUtils.isEmpty(mResponse.getRight_device_mac_id()))) {
                    scanBtnOnclick();
                }
            }
        }
    }

    @OnClick({R.id.btn_scan})
    void scanBtnOnclick() {
        scanLeDevice(true);
    }

    private void scanLeDevice(boolean enable) {
        // Starting while a scan runs does nothing, so only one timeout is pending per scan;
        // stopping goes ahead whenever the adapter is on, even with no scan active.
        if (mScanning && enable) {
            return;
        }
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return;
        }

        if (enable) {
            //10秒后停止扫描
            postRunnableOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The delayed stop skips everything once the activity is destroyed, and
                    // otherwise clears mScanning so a new scan can begin.
                    if (!CheckUtils.checkActivityIsDestory(DeviceManagerActivity.this)) {
                        mProgressScan.setVisibility(View.INVISIBLE);
                        mBluetoothAdapter.stopLeScan(DeviceManagerActivity.this);
                        mScanning = false;
                    }
                }
            }, 10000L);
            // Each scan starts from an empty map and an empty list, so devices from an earlier
            // scan are listed again.
            resultMap.clear();
            mProgressScan.setVisibility(View.VISIBLE);
            mLayoutDeviceContainer.removeAllViews();
            mScanning = true;
            mBluetoothAdapter.startLeScan(this);
        } else {
            mProgressScan.setVisibility(View.INVISIBLE);
            mBluetoothAdapter.stopLeScan(this);
            mScanning = false;
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Callbacks that arrive after destruction are dropped.
        if (CheckUtils.checkActivityIsDestory(this)) {
            return;
        }
        String name = device.getName();
        // Only devices whose name contains this substring count; unnamed ones are skipped. A bound
        // left or right address only recolors its label and is never listed, and any other address
        // is added once per scan.
        if (name != null && name.contains("goalon")) {
            GoalonDevice goalonDevice = new GoalonDevice(name, device.getAddress());
            String address = goalonDevice.getAddress();
            if (mResponse != null && address.equals(mResponse.getLeft_device_mac_id())) {
                mTvDeviceL.setTextColor(ResourceUtils.getColor(R.color.color_253F84));
            } else if (mResponse != null && address.equals(mResponse.getRight_device_mac_id())) {
                mTvDeviceR.setTextColor(ResourceUtils.getColor(R.color.color_253F84));
            } else if (resultMap.get(address) == null) {
                resultMap.put(address, goalonDevice);
                attchDeviceItemView(goalonDevice);
            }
        }
    }

    /**
     * Devices found in the current scan, keyed by MAC address; used to skip duplicate rows and,
     * through its size, to gate binding in onClick.
     */
    Map<String, GoalonDevice> resultMap = new HashMap<>();

    int dp12 = DensityUtils.dip2px(12.0F);
    int dp14 = DensityUtils.dip2px(14.0F);
    int dp1  = DensityUtils.dip2px( 1.0F);

    /**
     * Appends a tappable row for a found device, with the left or right icon picked by isLeftFoot,
     * followed by a divider one dp high.
     */
    private void attchDeviceItemView(GoalonDevice device) {

        TextView tv = new TextView(this);
        Drawable d;
        if (device.isLeftFoot()) {
            d = ResourceUtils.getDrawable(R.drawable.l_icon);
        } else {
            d = ResourceUtils.getDrawable(R.drawable.r_icon);
        }
        // setCompoundDrawables draws only drawables whose bounds are already set, so the icon gets
        // its minimum size here.
        d.setBounds(0,                 0,                  d.getMinimumWidth(), d.getMinimumHeight());
        tv.setCompoundDrawables(   d,              null, null,                null);
        tv.setCompoundDrawablePadding(dp12);
        tv.setText(device.getName() + device.getAddress());
        tv.setPadding(dp12, dp14, dp12, dp14);
        // The tag carries the device to onClick, which is registered as this row's click listener.
        tv.setTag(device);
        tv.setOnClickListener(this);
        tv.setTextColor(ResourceUtils.getColor(R.color.color_253F84));
        mLayoutDeviceContainer.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View line = new View(this);
        line.setBackgroundColor(ResourceUtils.getColor(R.color.line_gray));
        mLayoutDeviceContainer.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, dp1);
    }

    @Override
    public void onClick(View v) {
        // Only rows from attchDeviceItemView use this listener; a view without a device tag is
        // ignored.
        final GoalonDevice device = (GoalonDevice) v.getTag();
        if (device == null) {
            return;
        }

        // With more than two devices found in this scan, binding is refused and a message is shown
        // instead of the confirmation dialog.
        if (resultMap.size() > 2) {
            showSnackbar(android.R.id.content, ResourceUtils.getString(R.string.device_manager_t6), Snackbar.LENGTH_LONG);
            return;
        }

        //绑定提示
        TipMsgDialog.Builder builder = TipMsgDialog.create(ResourceUtils.getString(R.string.t9))
                .setContent(ResourceUtils.getString(R.string.t10))
                .setLeftBtnText(ResourceUtils.getString(R.string.tip_dialog_t20))
                .setRightBtnText(ResourceUtils.getString(R.string.tip_dialog_t5));
        showDialog(builder.build().setTipListener(new TipDialog.TipDialogListener() {
            @Override
            public void _onConfirm() {
                // 执行绑定设备
                bindGoalonDeviceHttp(device);
            }

            @Override
            public void _onCancel() {
            }
        }));
    }

    @OnClick({R.id.tv_device_l, R.id.tv_device_r})
    void unbindBtnOnclick(TextView tv) {
        // showPage tags a label only when that side has a bound MAC, so tapping an empty side
        // returns without a dialog.
        final GoalonDevice device = (GoalonDevice) tv.getTag();
        if (device == null) {
            return;
        }

        //解绑提示
        TipMsgDialog.Builder builder = TipMsgDialog.create(ResourceUtils.getString(R.string.t9))
                .setContent(ResourceUtils.getString(R.string.t11))
                .setLeftBtnText(ResourceUtils.getString(R.string.tip_dialog_t20))
                .setRightBtnText(ResourceUtils.getString(R.string.tip_dialog_t5));
        showDialog(builder.build().setTipListener(new TipDialog.TipDialogListener() {
            @Override
            public void _onConfirm() {
                // 执行解绑设备
                unbindGoalonDeviceHttp(device);
            }

            @Override
            public void _onCancel() {
            }
        }));
    }

    private void showPage(DeviceModelResponse response) {
        // Stored first so later scan callbacks and the enable result compare against this binding.
        mResponse = response;
        mTvDeviceL.setText(response.getLeft_device_name());
        if (!TextUtils.isEmpty(response.getLeft_device_mac_id())) {
            mTvDeviceL.setTag(new GoalonDevice(response.getLeft_device_name(), response.getLeft_device_mac_id()));
        } else {
            mTvDeviceL.setTag(null);
        }

        mTvDeviceR.setText(response.getRight_device_name());
        if (!TextUtils.isEmpty(response.getRight_device_mac_id())) {
            mTvDeviceR.setTag(new GoalonDevice(response.getRight_device_name(), response.getRight_device_mac_id()));
        } else {
            mTvDeviceR.setTag(null);
        }

        // Loads the saved account preferences, overwrites both MAC addresses with the server's
        // values, empty ones included, and saves them.
        AccountPrefModel accountPrefModel = new AccountPrefModel().restore();
        accountPrefModel.setLeft_mac(response.getLeft_device_mac_id()).setRight_mac(response.getRight_device_mac_id()).save();
    }


    ///////////////////////////////////////////////////////////////////////////
    // 网络请求
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 获取已绑定设备信息接口
     */
    private void getDeviceInfoHttp() {
        ProgressDialogSubscriber<DeviceModelResponse> progressSubscriber = new ProgressDialogSubscriber<DeviceModelResponse>(new SimpleLoadDialog(this, true)) {

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(DeviceModelResponse result) {
                showPage(result);
                // Scans automatically only when the button is enabled, which onFirstStart and
                // onActivityResult allow only with the adapter on.
                if (mBtnScan.isEnabled()) {
                    scanBtnOnclick();
                }
            }
        };
        HttpUtil.request(Api.getBindDevice(), progressSubscriber, mLifecycleSubject);
    }

    /**
     * 绑定设备接口
     */
    private void bindGoalonDeviceHttp(GoalonDevice device) {
        ProgressDialogSubscriber<DeviceModelResponse> progressSubscriber = new ProgressDialogSubscriber<DeviceModelResponse>(new SimpleLoadDialog(this, true)) {

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(DeviceModelResponse result) {
                // The reply holds the updated binding; the found-device list is not rebuilt here
                // and changes on the next scan.
                showPage(result);
            }
        };
        HttpUtil.request(Api.bindGoalonDevice(device), progressSubscriber, mLifecycleSubject);
    }

    /**
     * 解绑设备接口
     */
    private void unbindGoalonDeviceHttp(GoalonDevice device) {
        ProgressDialogSubscriber<DeviceModelResponse> progressSubscriber = new ProgressDialogSubscriber<DeviceModelResponse>(new SimpleLoadDialog(this, true)) {

            @Override
            protected void _onError(ErrorResponse error) {
                super._onError(error);
                showSnackbar(android.R.id.content, error.getMessage(), Snackbar.LENGTH_LONG);
            }

            @Override
            protected void _onNext(DeviceModelResponse result) {
                // As with binding, the returned state replaces the page through showPage.
                showPage(result);
            }
        };
        HttpUtil.request(Api.unbindGoalonDevice(device), progressSubscriber, mLifecycleSubject);
    }
}
