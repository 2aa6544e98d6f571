/*
 * Models one Bluetooth device being synced for a member. It keeps the MAC id in the colon-free
 * form that is compared against the member's stored ids, a result code that marks the device as
 * unstarted, started or finished, and the data strings collected from it. Static helpers convert
 * MAC strings between the Android and server forms, and getData packs the state into a
 * SyncDataItem.
 */
package com.brimevo.goalon.service.bluetooth.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.brimevo.goalon.constant.Constant.BluetoothUUID;
import com.google.gson.annotations.Until;

import java.util.ArrayList;
import java.util.List;

public class Device {
    protected String sync_mac_id;
    @Until(0)
    protected int result_code = 0;
    private List<String> sync_data_list;

    @Until(0)
    protected int tryCount = 5;
    @Until(0)
    private DeviceMember mMember;

    public Device(String sync_mac_id, DeviceMember member) {
        this.sync_mac_id = sync_mac_id;
        mMember = member;
    }

    /**
     * 同步完成
     *
     * @return
     */
    public boolean isSyncCompleted() {
        // Any code above CODE_STARTED counts as finished, so the order of the code constants
        // decides the three states.
        return result_code > BluetoothUUID.CODE_STARTED;
    }

    /**
     * 设备已启动
     *
     * @return
     */
    public boolean isStarted() {
        return result_code == BluetoothUUID.CODE_STARTED;
    }

    /**
     * 设备未启动
     *
     * @return
     */
    public boolean isUnstart() {
        return result_code == BluetoothUUID.CODE_UNSTART;
    }

    public void release() {
        if (mMember != null)
            mMember = null;
        if (sync_data_list != null)
            sync_data_list = null;
    }

    /**
     * 针对android端，对mac进行格式化
     *
     * @param src
     * @return
     */
    public static String formatMac4Android(String src) {
        if (!TextUtils.isEmpty(src)) {
            String reg = "(.{2})";
            // Example: "aabbccddeeff" becomes "aa:bb:cc:dd:ee:ff:" after the replace, the
            // substring drops the trailing colon, and upper-casing gives "AA:BB:CC:DD:EE:FF"; null
            // or empty input is returned unchanged.
            src = src.replaceAll(reg, "$1:");
            src = src.substring(0, src.length() - 1);
            src = src.toUpperCase();
        }
        return src;
    }

    /**
     * 针对服务器api端，对mac进行格式化
     *
     * @param src
     */
    public static String formatMac4Api(String src) {
        if (!TextUtils.isEmpty(src)) {
            // Reverses formatMac4Android: "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF", while null
            // or empty input is returned as given.
            src = src.replace(":", "").trim();
            src = src.toUpperCase();
        }
        return src;
    }

    /**
     * 返回蓝牙对象
     *
     * @param bluetoothAdapter
     * @return
     */
    public BluetoothDevice getBluetoothDevice(BluetoothAdapter bluetoothAdapter) {
        BluetoothDevice result = null;
        // getRemoteDevice throws for an address that is not a valid colon-separated MAC; the
        // exception is caught here, so the caller gets null instead.
        try {
            result = bluetoothAdapter.getRemoteDevice(Device.formatMac4Android(sync_mac_id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getTryCount() {
        return tryCount;
    }

    public Device setResult_code(int result_code) {
        this.result_code = result_code;
        return this;
    }

    public int getResult_code() {
        return result_code;
    }

    public DeviceMember getMember() {
        return mMember;
    }

    public Device appendData(String value) {
        if (sync_data_list == null)
            sync_data_list = new ArrayList<>();
        // The list is made on the first append, and getData hands this same list to the
        // SyncDataItem, so appends made later also show up in an item already built.
        sync_data_list.add(value);
        return this;
    }

    public int getDataSize() {
        return sync_data_list == null ? 0 : sync_data_list.size();
    }

    public SyncDataItem getData() {
        return new SyncDataItem()
                .setSync_mac_id(sync_mac_id)
                .setSync_data_list(sync_data_list)
                .setResult_code(result_code);
    }

    public String getDesc() {
        // With a member, the description names its student and side; without one, it is just the
        // Android-form MAC.
        return mMember == null ? Device.formatMac4Android(sync_mac_id)
                : mMember.getMacDesc(sync_mac_id);
    }
}
