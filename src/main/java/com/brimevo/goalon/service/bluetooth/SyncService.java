/*
 * startScanDevice runs one scan per call. Each advertised MAC is matched against the members' left
 * and right MACs, and every result is handed to onAcceptScanDevice. The scan ends through
 * onScanResult once every member has two available devices, the scan fails or SCAN_PERIOD passes.
 * startConnectGatt then drives one device's GATT exchange in SyncGattCallback, which reports the
 * Device through onSyncResult once it has a final code. The upload methods send a body to the
 * server and show the outcome in a dialog. mDialog keeps a single general dialog on screen.
 */
package com.brimevo.goalon.service.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brimevo.goalon.activity.home.model.SyncResponse;
import com.brimevo.goalon.constant.Constant.BluetoothUUID;
import com.brimevo.goalon.http.HttpUtil;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.model.http.ErrorResponse;
import com.brimevo.goalon.service.bluetooth.model.Device;
import com.brimevo.goalon.service.bluetooth.model.DeviceMember;
import com.brimevo.goalon.service.bluetooth.model.MultMemberBody;
import com.brimevo.goalon.service.bluetooth.model.SingleMemberBody;
import com.brimevo.goalon.service.bluetooth.ui.AlertDialog;
import com.brimevo.goalon.service.bluetooth.ui.AlertSyncMultResultDilaog;
import com.brimevo.goalon.service.bluetooth.ui.AlertSyncingSuccessDilaog;
import com.brimevo.goalon.service.bluetooth.ui.AlertTipMsgDilaog;
import com.cyvirel.quick.ui.rxjava.ActivityLifeCycleEvent;

import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of the sync services: scans for the members' shoe sensors, reads each sensor over GATT and
 * uploads the data. Subclasses decide what happens between these steps.
 */
public abstract class SyncService extends Service {

    /**
     * 扫描时长
     */
    private static final long SCAN_PERIOD = 10000L;
    /**
     * Written to the sensor once notifications are on. The sensor answers with its readings as
     * notifications, then disconnects.
     */
    private static final byte[] SYNC_COMMAND = "SYNC".getBytes();

    /**
     * Named after the runtime subclass, so each service logs under its own tag.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Must be set before startScanDevice, which dereferences it; createAdapter may give null.
     */
    protected BluetoothAdapter mBluetoothAdapter;
    /**
     * Set once onDestroy runs; nothing here resets it.
     */
    protected boolean isDestroyed;

    /**
     * Ends the upload requests when the service is destroyed.
     */
    private final PublishSubject<ActivityLifeCycleEvent> mLifecycleSubject = PublishSubject.create();
    /**
     * Main-looper handler, so the scan timeout runs on the main thread whichever thread started
     * the scan.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The general dialog on screen; showDialog replaces it.
     */
    private AlertDialog mDialog;
    /**
     * Kept apart from mDialog so the multi-member result can be closed on its own.
     */
    private AlertSyncMultResultDilaog mSyncMultResultDialog;

    public abstract void sync(List<DeviceMember> members);

    public abstract void sync(DeviceMember member);

    /**
     * Called for every device the scan finds. member is the one whose left or right MAC matches the
     * device and has no Device for it yet, or null.
     */
    public abstract boolean onAcceptScanDevice(DeviceMember member, BluetoothDevice bluetoothDevice);

    /**
     * Called once the scan has ended, with the members it was started for.
     */
    public abstract void onScanResult(DeviceMember[] members);

    /**
     * Called when a device's sync has ended, with result_code set. May come from another thread.
     */
    protected abstract void onSyncResult(Device device);

    @Override
    public void onDestroy() {
        // Set before DESTROY is emitted, so subscribers reacting to the event already see the
        // flag.
        isDestroyed = true;
        mLifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * Null when the system gives no Bluetooth service.
     */
    protected BluetoothAdapter createAdapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    /**
     * Dismisses the current dialog and shows the given one. null only dismisses.
     */
    public void showDialog(AlertDialog dialog) {
        // Only a showing dialog is dismissed; mDialog is replaced either way.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = dialog;
        if (dialog != null) {
            dialog.show();
        }
    }

    public void closeSyncMultResultDialog() {
        if (mSyncMultResultDialog != null) {
            mSyncMultResultDialog.dismiss();
            mSyncMultResultDialog = null;
        }
    }

    /**
     * Scans until every member has both devices or SCAN_PERIOD has passed, then calls
     * onScanResult.
     */
    protected void startScanDevice(DeviceMember... members) {
        // Each scan gets its own callback object, so isStopped and the member array belong to that
        // scan alone.
        new ScanDeviceCallback(mBluetoothAdapter.getBluetoothLeScanner(), members).start();
    }

    protected void startConnectGatt(Device device, BluetoothDevice bluetoothDevice) {
        // autoConnect is false, so the connection is attempted now. Retries in finish reuse this
        // callback, so its attempt counter spans all tries.
        bluetoothDevice.connectGatt(this, false, new SyncGattCallback(device, bluetoothDevice));
    }

    protected void syncSingleDataHttp(SingleMemberBody body) {
        // Only the coach's sync names a class.
        Observable<SyncResponse> observable = TextUtils.isEmpty(body.getClass_id())
                ? Api.syncData4Self(body) : Api.syncData4Coach(body);
        HttpUtil.request(observable, new BaseSubscriber<SyncResponse>() {
            @Override
            protected void _onNext(SyncResponse response) {
                // Success replaces whatever general dialog is showing.
                showDialog(AlertSyncingSuccessDilaog.getInstance(SyncService.this, response));
            }

            @Override
            protected void _onError(ErrorResponse error) {
                showTipDialog(error.getMessage());
            }
        }, mLifecycleSubject);
    }

    protected void syncMultDataHttp(MultMemberBody body) {
        HttpUtil.request(Api.syncData4Mult(body), new BaseSubscriber<SyncMultMemberResponse>() {
            @Override
            protected void _onNext(SyncMultMemberResponse response) {
                // Clears the general dialog and any earlier result dialog, so only the new result
                // stays on screen.
                showDialog(null);
                closeSyncMultResultDialog();
                mSyncMultResultDialog = new AlertSyncMultResultDilaog(SyncService.this, response);
                mSyncMultResultDialog.show();
            }

            @Override
            protected void _onError(ErrorResponse error) {
                showTipDialog(error.getMessage());
            }
        }, mLifecycleSubject);
    }

    /**
     * Shows msg through showDialog, replacing the current general dialog.
     */
    private void showTipDialog(String msg) {
        showDialog(AlertTipMsgDilaog.Builder.create()
                .setContent(msg)
                .setRightBtnText(null)
                .build(this));
    }

    /**
     * Matches each found device to a member and ends the scan once. Results after the end are
     * dropped.
     */
    class ScanDeviceCallback extends ScanCallback implements Runnable {
        final BluetoothLeScanner mScanner;
        final DeviceMember[] mMembers;
        /**
         * Set by the first run call; later results, failures and timeouts are then ignored.
         */
        boolean isStopped;

        ScanDeviceCallback(BluetoothLeScanner scanner, DeviceMember[] members) {
            mScanner = scanner;
            mMembers = members;
        }

        void start() {
            // The timeout is posted before scanning starts; run removes it if the scan ends early.
            mHandler.postDelayed(this, SCAN_PERIOD);
            mScanner.startScan(this);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (isStopped) return;
            BluetoothDevice bluetoothDevice = result.getDevice();
            // Both MACs go through formatMac4Api and are compared ignoring case, so differently
            // written addresses still match.
            String mac = Device.formatMac4Api(bluetoothDevice.getAddress());
            DeviceMember matched = null;
            for (DeviceMember member : mMembers) {
                // A member already holding a Device for this sensor is skipped, so repeated
                // advertisements do not match it again. Example: member A has left L1 and right
                // R1; the first R1 result matches A, and later R1 results get null.
                if (!member.isCreated(bluetoothDevice) && (mac.equalsIgnoreCase(Device.formatMac4Api(member.getLeftMac()))
                        || mac.equalsIgnoreCase(Device.formatMac4Api(member.getRightMac())))) {
                    matched = member;
                    break;
                }
            }
            // Called with null too, so the subclass sees unmatched devices; its boolean result is
            // not used here.
            onAcceptScanDevice(matched, bluetoothDevice);
            for (DeviceMember member : mMembers) {
                // Any member below two keeps the scan going; counts of 2 and 1 continue, 2 and 2
                // end it.
                if (member.getAvailableDeviceCount() < 2) return;
            }
            run();
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan ends at once with whatever was matched so far.
            run();
        }

        @Override
        public void run() {
            // Reached from the timeout, from a result and from a failure; the flag makes
            // onScanResult fire once.
            if (isStopped) return;
            isStopped = true;
            mHandler.removeCallbacks(this);
            mScanner.stopScan(this);
            SyncService.this.onScanResult(mMembers);
        }
    }

    /**
     * One device's sync: connect, find the service, turn on notifications, write the sync command
     * and collect the notifications until the sensor disconnects. A failure reconnects until the
     * device's try count is used up.
     */
    class SyncGattCallback extends BluetoothGattCallback {
        final Device mDevice;
        final BluetoothDevice mBluetoothDevice;
        /**
         * Number of the current attempt, starting at 1.
         */
        int mTimes = 1;

        SyncGattCallback(Device device, BluetoothDevice bluetoothDevice) {
            mDevice = device;
            mBluetoothDevice = bluetoothDevice;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A disconnect after any data counts as finished; one with no data is a connect
            // failure and may be retried.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Runs on every connect, including reconnects started by finish.
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The sensor disconnects once it has sent everything.
                finish(gatt, mDevice.getDataSize() > 0 ? BluetoothUUID.CODE_SYNC_FINISH : BluetoothUUID.CODE_ERROR_CONNECT_DISS);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A missing service and a missing characteristic end the attempt with the same code.
            BluetoothGattService service = gatt.getService(UUID.fromString(BluetoothUUID.GattServiceUUID));
            BluetoothGattCharacteristic characteristic = service == null ? null
                    : service.getCharacteristic(UUID.fromString(BluetoothUUID.GattCharacteristicUUID));
            if (characteristic == null) {
                finish(gatt, BluetoothUUID.CODE_ERROR_UNFIND_GATT_SERVICE);
                return;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(BluetoothUUID.NotifyConfigUUID));
            // The steps are evaluated in order: the descriptor must exist, notification is enabled
            // locally, then the value is set and written. The first step that fails ends the
            // attempt; on success the flow continues in onDescriptorWrite.
            if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, true)
                    || !descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    || !gatt.writeDescriptor(descriptor)) {
                finish(gatt, BluetoothUUID.CODE_ERROR_SET_NOTIFY_FAILE);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            // The command is written only after the descriptor write succeeds, so notifications
            // are on before the sensor answers.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                finish(gatt, BluetoothUUID.CODE_ERROR_SET_NOTIFY_FAILE);
            } else if (!characteristic.setValue(SYNC_COMMAND) || !gatt.writeCharacteristic(characteristic)) {
                finish(gatt, BluetoothUUID.CODE_ERROR_WRITE_FAIL);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only failures are handled; on success the data arrives through
            // onCharacteristicChanged.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                finish(gatt, BluetoothUUID.CODE_ERROR_WRITE_FAIL);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Decoded with the platform charset and appended in arrival order.
            mDevice.appendData(new String(characteristic.getValue()));
        }

        private void finish(BluetoothGatt gatt, int code) {
            // Closed before any reconnect, so each attempt gets a new BluetoothGatt.
            gatt.close();
            // A finish is never retried. With a try count of 3, the first failure sees 1 < 3 and
            // reconnects, and the second sees 2 < 3 and reconnects. The third sees 3 < 3 as false
            // and reports its code.
            if (code != BluetoothUUID.CODE_SYNC_FINISH && mTimes++ < mDevice.getTryCount()) {
                mBluetoothDevice.connectGatt(SyncService.this, false, this);
                return;
            }
            // The code of the last attempt is set before the subclass receives the Device.
            mDevice.setResult_code(code);
            onSyncResult(mDevice);
        }
    }
}
