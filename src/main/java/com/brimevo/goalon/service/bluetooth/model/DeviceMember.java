/*
 * Ties a student's profile to up to two Bluetooth devices, one per side, and tracks their sync
 * state. The left and right MAC ids are copied from an account or student model; when a scan finds
 * a device, isCreated and createDevice match its address against them and build the Device for
 * that side. The aggregate checks read whichever devices exist, and getLeftSyncData and
 * getRightSyncData produce upload items even for a side never created. release drops both devices.
 */
package com.brimevo.goalon.service.bluetooth.model;

import android.bluetooth.BluetoothDevice;
import android.text.SpannableStringBuilder;

import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.model.StudentModel;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.google.gson.annotations.Until;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.android.StringUtils;

public class DeviceMember extends Member<DeviceMember> {
    @Until(0)
    boolean isNext;
    @Until(0)
    boolean isChecked;
    @Until(0)
    Device mLeftDevice;
    @Until(0)
    Device mRightDevice;

    private String sync_message;
    private String left_mac_id;
    private String right_mac_id;
    private String device_no;
    private int bind_device_status;

    public void cloneAccountModel(AccountPrefModel model) {
        // Only the id, name, head image, sex and both MACs are copied from the account; age, class
        // and bind status keep their previous values.
        setStudent_id(model.getUser_id())
                .setStudent_name(model.getUser_name())
                .setHead_image(model.getHead_image())
                .setSex(model.getSex());
        left_mac_id = model.getLeft_mac();
        right_mac_id = model.getRight_mac();
    }

    public void cloneStudenModel(StudentModel model) {
        setStudent_id(model.getStudent_id())
                .setStudent_name(model.getStudent_name())
                .setHead_image(model.getHead_image())
                .setAge(model.getAge())
                .setSex(model.getSex());
        // Unlike cloneAccountModel, this also copies the age and the bind status.
        bind_device_status = model.getBind_device_status();
        left_mac_id = model.getLeft_mac_id();
        right_mac_id = model.getRight_mac_id();
    }

    public boolean isNext() {
        return isNext;
    }

    public DeviceMember setNext(boolean next) {
        isNext = next;
        return this;
    }

    /**
     * 返回可获取数据的设备
     *
     * @return
     */
    public Device getAvailableDevice() {
        // Left is preferred: the right device is returned only when no left one exists, and null
        // when neither does.
        return mLeftDevice != null ? mLeftDevice
                : mRightDevice != null ? mRightDevice : null;
    }

    /**
     * 返回未同步数据的设备
     *
     * @return
     */
    public Device getUnstartDevice() {
        // Returns the first device, checking left before right, whose result code still equals
        // CODE_UNSTART, or null if none does.
        return mLeftDevice != null && mLeftDevice.isUnstart() ? mLeftDevice
                : mRightDevice != null && mRightDevice.isUnstart() ? mRightDevice : null;
    }

    /**
     * 返回该成员可用的设备数量
     *
     * @return
     */
    public int getAvailableDeviceCount() {
        return mLeftDevice != null && mRightDevice != null ? 2
                : mLeftDevice == null && mRightDevice == null ? 0 : 1;
    }

    /**
     * 该成员所有设备是否同步完毕
     *
     * @return
     */
    public boolean isSyncCompleted() {
        // With both devices present, both must be finished; with one, only that one is checked;
        // with none, the result is false.
        return mLeftDevice != null && mRightDevice != null ? (mLeftDevice.isSyncCompleted() && mRightDevice.isSyncCompleted())
                : (mLeftDevice != null && mLeftDevice.isSyncCompleted())
                || (mRightDevice != null && mRightDevice.isSyncCompleted());
    }


    /**
     * 该成员所有设备是否开始同步了
     *
     * @return
     */
    public boolean isStarted() {
        // True as soon as either existing device is started, so unlike the other checks this does
        // not require both.
        return (mLeftDevice != null && mLeftDevice.isStarted())
                || (mRightDevice != null && mRightDevice.isStarted());
    }


    /**
     * 该成员所有设备是否未开始同步
     *
     * @return
     */
    public boolean isUnStart() {
        // Same shape as isSyncCompleted: both must be unstarted when both exist, otherwise the
        // single existing one decides, and no devices gives false.
        return mLeftDevice != null && mRightDevice != null ? (mLeftDevice.isUnstart() && mRightDevice.isUnstart())
                : (mLeftDevice != null && mLeftDevice.isUnstart())
                || (mRightDevice != null && mRightDevice.isUnstart());
    }

    public boolean isCreated(BluetoothDevice device) {
        // When both sides already exist, the scanned device is reported as created without
        // checking its address. Otherwise the result is true only if its colon-free address
        // matches the MAC of a side whose Device already exists, so with no devices at all it is
        // false.
        boolean result = mLeftDevice == null || mRightDevice == null;
        if (result) {
            String mac = Device.formatMac4Api(device.getAddress());
            return mLeftDevice != null && mac.equalsIgnoreCase(left_mac_id)
                    || mRightDevice != null && mac.equalsIgnoreCase(right_mac_id);
        } else {
            result = true;
        }
        return result;
    }

    public Device createDevice(BluetoothDevice device) {
        Device result = null;
        // The scanned address is reduced to the server form before comparison, so
        // "aa:bb:cc:dd:ee:ff" matches a stored "AABBCCDDEEFF". Left is checked first, a match
        // replaces any existing Device for that side, and an address matching neither side returns
        // null.
        String mac = Device.formatMac4Api(device.getAddress());
        if (mac.equalsIgnoreCase(left_mac_id)) {
            mLeftDevice = new Device(left_mac_id, this);
            result = mLeftDevice;
        } else if (mac.equalsIgnoreCase(right_mac_id)) {
            mRightDevice = new Device(right_mac_id, this);
            result = mRightDevice;
        }

        return result;
    }

    /**
     * 释放
     */
    public void release() {
        // Each Device is released before its reference is dropped, so its member link and data
        // list are cleared too.
        if (mLeftDevice != null)
            mLeftDevice.release();
        mLeftDevice = null;
        if (mRightDevice != null)
            mRightDevice.release();
        mRightDevice = null;
    }

    public Device getLeftDevice() {
        return mLeftDevice;
    }

    public Device getRightDevice() {
        return mRightDevice;
    }

    public String getLeftMac() {
        return Device.formatMac4Android(left_mac_id);
    }

    public String getRightMac() {
        return Device.formatMac4Android(right_mac_id);
    }

    /**
     * raw_mac must be in the same colon-free form as the stored ids, as Device.getDesc passes its
     * own id; for example, a left id of "AABBCCDDEEFF" gives the student name followed by "'s left
     * device(AABBCCDDEEFF)".
     */
    public String getMacDesc(String raw_mac) {
        String result = "";
        if (raw_mac.equalsIgnoreCase(left_mac_id)) {
            result = student_name + "'s left device(" + left_mac_id + ")";
        } else if (raw_mac.equalsIgnoreCase(right_mac_id)) {
            result = student_name + "'s right device(" + right_mac_id + ")";
        } else {
            result = student_name + " unmatch this mac(" + raw_mac + ")";
        }
        return result;
    }

    public SyncDataItem getLeftSyncData() {
        // A side with no Device still gives an item carrying its MAC id, with no data list and
        // result code 0.
        return mLeftDevice == null ? new SyncDataItem()
                .setSync_mac_id(left_mac_id) : mLeftDevice.getData();
    }

    public SyncDataItem getRightSyncData() {
        return mRightDevice == null ? new SyncDataItem()
                .setSync_mac_id(right_mac_id) : mRightDevice.getData();
    }

    public SpannableStringBuilder getSyncTipsTitle() {
        // Fills string resource t59 with the student name, then passes the title, the name and the
        // blue_0099FF color resource to StringUtils.
        String title = ResourceUtils.getString(R.string.t59, student_name);
        return StringUtils.getMatchKeywordColorStr(title, student_name, R.color.blue_0099FF);
    }

    public String getSync_message() {
        return sync_message;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public DeviceMember setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }
}
