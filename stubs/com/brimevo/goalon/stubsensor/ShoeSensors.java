package com.brimevo.goalon.stubsensor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/*
 * Stands in for the Goalon shoe sensors, a left and a right one, under Robolectric's Bluetooth shadows (tests
 * only; nothing in the app uses it).
 *
 * install() turns Bluetooth on and puts the chosen sensors in range: their names contain "goalon", with 'r' at
 * index 7 for the right foot, as GoalonDevice reads them. They answer
 *  - an LE scan through BluetoothLeScanner (each scan hears them at once), and one through
 *    BluetoothAdapter.startLeScan when advertise() is called (Robolectric only records those callbacks);
 *  - a GATT connection: they connect, offer service 0000fab0 with characteristic 0000fab1 (write, notify) and its
 *    0x2902 descriptor, and let notifications be turned on;
 *  - the sync command "SYNC", written once notifications are on: three notifications of readings
 *    "key=value,..." (keys the indicator_detail fields, values random per run), then they disconnect.
 * Every callback reaches the app on the main looper, as posted by the Bluetooth stack; tests idle the looper.
 */
public class ShoeSensors {

    public static final String LEFT_MAC = "C0:A1:00:00:00:01";
    public static final String RIGHT_MAC = "C0:A1:00:00:00:02";
    public static final String LEFT_NAME = "goalon-l01";
    public static final String RIGHT_NAME = "goalon-r01";

    static final UUID SERVICE = UUID.fromString("0000fab0-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC = UUID.fromString("0000fab1-0000-1000-8000-00805f9b34fb");
    static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final byte[] SYNC_COMMAND = "SYNC".getBytes();
    /** Keys and the range of each reading. */
    static final String[] KEYS = {"running_distance", "sprint_distance", "jog_distance", "max_speed", "max_strength",
            "max_explosive_power", "total_big_touches", "max_kick_speed", "energy_consumption"};
    static final int[][] RANGES = {{2000, 8000}, {200, 1500}, {500, 3000}, {15, 30}, {200, 900}, {200, 900}, {5, 30},
            {40, 110}, {200, 900}};

    final List<BluetoothDevice> mDevices = new ArrayList<>();
    final Handler mHandler = new Handler(Looper.getMainLooper());
    final Random mRandom = new Random();
    final List<String> mReadings = new ArrayList<>();

    /**
     * Turns Bluetooth on and puts the sensors of the given MACs (LEFT_MAC, RIGHT_MAC; none for no sensor) in range.
     */
    public static ShoeSensors install(Context context, String... macs) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ShoeSensors sensors = new ShoeSensors();
        for (String mac : macs) {
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            shadowOf(device).setName(RIGHT_MAC.equals(mac) ? RIGHT_NAME : LEFT_NAME);
            shadowOf(device).setGattConnectionInterceptor(sensors::connect);
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0L));
            sensors.mDevices.add(device);
        }
        return sensors;
    }

    /**
     * Answers the scans running through BluetoothAdapter.startLeScan.
     */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            for (BluetoothDevice device : mDevices) {
                callback.onLeScan(device, -60, new byte[0]);
            }
        }
    }

    /**
     * A new GATT connection: the sensor's services go in, the app's callback goes behind a Link.
     */
    void connect(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE);
        characteristic.addDescriptor(config);
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(characteristic);
        shadow.setGattCallback(new Link(gatt, shadow.getGattCallback(), config));
        shadow.notifyConnection(gatt.getDevice().getAddress());
    }

    String reading() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < KEYS.length; i++) {
            builder.append(i == 0 ? "" : ",").append(KEYS[i]).append('=')
                    .append(RANGES[i][0] + mRandom.nextInt(RANGES[i][1] - RANGES[i][0] + 1));
        }
        mReadings.add(builder.toString());
        return builder.toString();
    }

    /**
     * Every reading the sensors have sent.
     */
    public List<String> getReadings() {
        return mReadings;
    }

    /**
     * Between the GATT shadow and the app's callback.
     */
    class Link extends BluetoothGattCallback {
        final BluetoothGatt mGatt;
        final BluetoothGattCallback mApp;
        final BluetoothGattDescriptor mConfig;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattDescriptor config) {
            mGatt = gatt;
            mApp = app;
            mConfig = config;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> mApp.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> mApp.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mHandler.post(() -> mApp.onDescriptorWrite(gatt, descriptor, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mHandler.post(() -> mApp.onCharacteristicWrite(gatt, characteristic, status));
            if (!Arrays.equals(characteristic.getValue(), SYNC_COMMAND)
                    || !Arrays.equals(mConfig.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                return;
            }
            for (int i = 0; i < 3; i++) {
                byte[] value = reading().getBytes();
                mHandler.post(() -> {
                    characteristic.setValue(value);
                    mApp.onCharacteristicChanged(gatt, characteristic, value);
                });
            }
            mHandler.post(() -> shadowOf(mGatt).notifyDisconnection(gatt.getDevice().getAddress()));
        }
    }
}
