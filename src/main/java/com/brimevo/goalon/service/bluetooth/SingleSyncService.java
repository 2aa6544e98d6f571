/*
 * Runs one bluetooth sync round for one or several members, each of which can have up to two
 * devices. Both sync() overloads refuse to start while a round is active, recreate the adapter if
 * needed, show a dialog and start a scan. onAcceptScanDevice filters each found device, and
 * onScanResult stores the members in mScannedMembers and passes them to checkResult, which
 * connects one pending device at a time through connectGatt. Each device's onSyncResult either
 * calls checkResult again or connects that member's next device. When nothing is pending,
 * checkResult uploads the collected data, sets isCompletedAll and calls release(), which lets
 * sync() accept a new round.
 */
package com.brimevo.goalon.service.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;

import com.brimevo.goalon.R;
import com.brimevo.goalon.constant.Constant.BluetoothUUID;
import com.brimevo.goalon.service.bluetooth.model.Device;
import com.brimevo.goalon.service.bluetooth.model.DeviceMember;
import com.brimevo.goalon.service.bluetooth.model.MultMemberBody;
import com.brimevo.goalon.service.bluetooth.model.SingleMemberBody;
import com.brimevo.goalon.service.bluetooth.model.SingleMemberDataItem;
import com.brimevo.goalon.service.bluetooth.ui.AlertSyncingDilaog;
import com.brimevo.goalon.service.bluetooth.ui.AlertTipMsgDilaog;
import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.utils.android.Log;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.android.ToastUtils;
import com.cyvirel.quick.base_library.utils.java.FileUtils;
import com.cyvirel.quick.base_library.utils.java.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleSyncService extends SyncService {

    private final ServiceBinder mBinder = new ServiceBinder(this);
    /**
     * Members of the current round. It holds the members from onScanResult until release(), and
     * the busy guard in both sync() overloads reads it.
     */
    DeviceMember[] mScannedMembers;
    /**
     * Set once the round's upload has been triggered, so that later onSyncResult callbacks return
     * early. Each onScanResult clears it.
     */
    boolean isCompletedAll;


    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "%s bind", TAG);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "%s unbind",TAG);
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Ends any running round so its members are freed even when the service is destroyed
        // mid-sync.
        release();
        showDialog(null);
        closeSyncMultResultDialog();
        super.onDestroy();
    }

    /**
     * Frees every scanned member and clears mScannedMembers. A null or empty mScannedMembers is what
     * lets sync() accept a new request.
     */
    private void release(){
        if (mScannedMembers != null && mScannedMembers.length > 0 ){
            for(DeviceMember member : mScannedMembers){
                member.release();
            }
        }
        mScannedMembers = null;
    }

    @Override
    public void sync(List<DeviceMember> members) {

        // A non-empty mScannedMembers means a sync round is still running, so a second request is
        // refused with a toast.
        if(mScannedMembers != null && mScannedMembers.length > 0){
            ToastUtils.show(ResourceUtils.getString(R.string.t66));
            return ;
        }

        // A one-element list takes the single-member path, which has its own adapter check and tip
        // dialog and scans with only that member.
        if(members.size() == 1){
            sync(members.get(0));
            return;
        }

        // The adapter is recreated when it is missing or off. If it is still unusable, the user
        // gets only a tip dialog whose buttons do nothing, no scan starts, and mScannedMembers
        // stays empty.
        if(mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()){
            mBluetoothAdapter = createAdapter();
            if(mBluetoothAdapter==null || !mBluetoothAdapter.isEnabled()){
                AlertTipMsgDilaog.Builder builder = AlertTipMsgDilaog.Builder.create()
                        .setContent(ResourceUtils.getString(R.string.t65))
                        .setRightBtnText(null)
                        .setTipListener(new AlertTipMsgDilaog.TipDialogListener() {
                            @Override
                            public void _onConfirm() {
                            }

                            @Override
                            public void _onCancel() {
                            }
                        });
                showDialog(builder.build(this));
                return;
            }
        }

        AlertSyncingDilaog dialog = AlertSyncingDilaog.Builder.create()
                .setTitle(R.string.t69)
                .setCancel(true)
                .setOutsideCancel(false)
                .build(this);
        showDialog(dialog);

        startScanDevice(members.toArray(new DeviceMember[members.size()]));

    }

    @Override
    public void sync(DeviceMember deviceMember) {

        // This is the same busy guard as the list overload; it is also reached when the list had
        // one element.
        if(mScannedMembers != null && mScannedMembers.length > 0){
            ToastUtils.show(ResourceUtils.getString(R.string.t66));
            return ;
        }

        if(mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()){
            mBluetoothAdapter = createAdapter();

            if(mBluetoothAdapter==null || !mBluetoothAdapter.isEnabled()){
                AlertTipMsgDilaog.Builder builder = AlertTipMsgDilaog.Builder.create()
                        .setContent(R.string.t65)
                        .setRightBtnText(null)
                        .setTipListener(new AlertTipMsgDilaog.TipDialogListener() {
                            @Override
                            public void _onConfirm() {
                            }

                            @Override
                            public void _onCancel() {
                            }
                        });
                showDialog(builder.build(this));
                return;
            }
        }

        // Unlike the list overload, this path shows a tip titled for the member instead of the
        // progress dialog.
        AlertTipMsgDilaog dialog = AlertTipMsgDilaog.Builder.create()
                .setTitle(deviceMember.getSyncTipsTitle())
                .setCancel(true)
                .setOutsideCancel(false)
                .setContent(R.string.t62)
                .setDrawableId(R.drawable.pop_icon_phone)
                .setLeftBtnText(null)
                .setRightBtnText(null)
                .build(this);
        showDialog(dialog);

        startScanDevice(deviceMember);
    }

    /**
     * Returns true only when a member is given and a Device has been created for the found
     * bluetooth device.
     */
    @Override
    public boolean onAcceptScanDevice(DeviceMember member, BluetoothDevice bluetoothDevice){
        boolean accepted = false;
        // An unmatched device is only logged, in DEBUG builds, and is rejected.
        if(member==null){

            if(ContextHolder.DEBUG){
                FileUtils.writeLogToFile(String.format("匹配错误 , bluetooth device mac(%s)",
                        bluetoothDevice.getAddress()));

                Log.i(TAG, "匹配错误 , bluetooth device mac(%s)",
                        bluetoothDevice.getAddress());
            }
        }else{                      //成功索引到一个设备 回调
            Device device = member.createDevice(bluetoothDevice);
            // null when the address matches neither of the member's ids
            accepted = device != null;

            if(ContextHolder.DEBUG && accepted){
                FileUtils.writeLogToFile(String.format("\n%s created bluetooth device(availableCount=%s,isSyncStarted=%s,isSyncCompleted=%s)"
                        ,device.getDesc(),member.getAvailableDeviceCount(),member.isStarted(),member.isSyncCompleted()
                ));

                Log.i(TAG, "%s created bluetooth device(availableCount=%s,isSyncStarted=%s,isSyncCompleted=%s)"
                        ,device.getDesc(),member.getAvailableDeviceCount()
                        ,member.isStarted(),member.isSyncCompleted());
            }
        }
        return accepted;
    }

    @Override
    public void onScanResult(DeviceMember[] members) {
        // A scan that finishes after the service is destroyed must not reopen dialogs or start
        // connections.
        if(isDestroyed)return;
        isCompletedAll = false;

        // Storing the array starts the round: from here on, both sync() overloads refuse new
        // requests until release().
        mScannedMembers = members;
        // An empty array takes the array path. There, 0 unavailable out of 0 members matches the
        // all-unavailable case, so the not-found dialog is shown.
        if(mScannedMembers.length == 1){        //单人同步
            checkResult(members[0]);
        }else{
            checkResult(members);
        }
    }

    @Override
    protected void onSyncResult(Device device) {
        Log.i(TAG, "%s--check sync result!",Thread.currentThread().getName());
        // After the upload, or after destruction, further device results are ignored.
        if(isCompletedAll || isDestroyed){
            return ;
        }

        DeviceMember member = device.getMember();

        // isNext makes a member's completion drive checkResult only once. setNext(true) returns
        // the member, so it can be passed straight on.
        if(member.isSyncCompleted() && !member.isNext() && mScannedMembers.length ==1 ){
            checkResult(member.setNext(true));
        }else if(member.isSyncCompleted() && !member.isNext() &&  mScannedMembers.length > 1 ){
            member.setNext(true);
            checkResult(mScannedMembers);
        }else if(member.getUnstartDevice() != null){
            connectGatt(member.getUnstartDevice());
        }
    }

    private void connectGatt(Device device){
        if(isDestroyed)return;
        // The scanned device is resolved again through the current adapter before connecting.
        BluetoothDevice bluetoothDevice = device.getBluetoothDevice(mBluetoothAdapter);
        if(bluetoothDevice == null){

            if(ContextHolder.DEBUG){
                FileUtils.writeLogToFile(String.format("\n%s--连接错误 : %s", Thread.currentThread().getName(),device.getDesc()) );
                Log.w(TAG, "%s--连接错误 : %s",Thread.currentThread().getName(),device.getDesc() );
            }

            // The failure is recorded on the device, and the round is then re-evaluated with the
            // same single/array split that onScanResult uses.
            device.setResult_code(BluetoothUUID.CODE_ERROR_UNFIND_DEVICE);

            if(mScannedMembers.length == 1){                //如果表示单个个数据同步,这里应该结束
                checkResult(mScannedMembers[0]);
            }else if(mScannedMembers.length > 0){
                checkResult(mScannedMembers);
            }
        }else{                                          //连接gatt设备
            // The device is marked as started before the connection begins.
            device.setResult_code(BluetoothUUID.CODE_STARTED);
            startConnectGatt(device,bluetoothDevice);
        }
    }

    /**
     * Branches are checked in order: no device found, one device found and not yet started, a
     * pending device, then completed. A member whose sync has started but not finished matches
     * none of them and waits for onSyncResult.
     */
    public void checkResult(DeviceMember member){
        if(member.getAvailableDeviceCount()==0) {           //找不到该设备
            AlertTipMsgDilaog dialog = AlertTipMsgDilaog.Builder.create()
                    .setTitle(member.getSyncTipsTitle())
                    .setCancel(false)
                    .setContent(R.string.t61)
                    .setDrawableId(R.drawable.device_unfind)
                    .setLeftBtnText(R.string.t60)
                    .setRightBtnText(null)
                    .build(this);
            showDialog(dialog);

            release();

        }else if(member.getAvailableDeviceCount()==1 && member.getUnstartDevice() != null){        //还有一个设备没有连接
            AlertTipMsgDilaog dialog = AlertTipMsgDilaog.Builder.create()
                    .setTitle(member.getSyncTipsTitle())
                    .setCancel(false)
                    .setContent(R.string.t57)
                    .setDrawableId(R.drawable.pop_icon_feet)
                    .setLeftBtnText(R.string.t58)
                    .setRightBtnText(R.string.alert_dialog_cancel)
                    .setTipListener(new AlertTipMsgDilaog.TipDialogListener() {
                        @Override
                        public void _onConfirm() {
                            // On confirm, the device is connected and the same sync tip as in
                            // sync(DeviceMember) replaces the prompt.
                            connectGatt(member.getUnstartDevice());
                            AlertTipMsgDilaog dialog = AlertTipMsgDilaog.Builder.create()
                                    .setTitle(member.getSyncTipsTitle())
                                    .setCancel(true)
                                    .setOutsideCancel(false)
                                    .setContent(R.string.t62)
                                    .setDrawableId(R.drawable.pop_icon_phone)
                                    .setLeftBtnText(null)
                                    .setRightBtnText(null)
                                    .build(SingleSyncService.this);
                            showDialog(dialog);
                        }

                        @Override
                        public void _onCancel() {
                            release();
                        }
                    }).build(this);
            showDialog(dialog);
        }else if(member.getUnstartDevice() != null){
            connectGatt(member.getUnstartDevice());
        }else if(member.isSyncCompleted()){                 //同步完成
            // This is set before the upload so that late onSyncResult callbacks for this round are
            // ignored.
            isCompletedAll = true;
            SingleMemberBody body = new SingleMemberBody()
                    .setClass_id(member.getClass_id())
                    .setStudent_id(member.getStudent_id())
                    .setSudent_name(member.getStudent_name())
                    .appenData(member.getLeftSyncData())
                    .appenData(member.getRightSyncData());
            syncSingleDataHttp(body);

            release();
        }
    }

    /**
     * Handles the multi-member case using the counts from checkMember. It connects the first
     * member with a pending device, and uploads only when no member is pending or still running.
     */
    public void checkResult(DeviceMember[] members){

        CheckResult result = checkMember(members);

        // This holds when every member lacks a full device pair, and also when the array is empty.
        if(result.unAvailableCount == members.length){

            AlertTipMsgDilaog dialog = AlertTipMsgDilaog.Builder.create()
                    .setCancel(false)
                    .setContent(R.string.t61)
                    .setDrawableId(R.drawable.device_unfind)
                    .setLeftBtnText(R.string.t60)
                    .setRightBtnText(null)
                    .build(this);
            showDialog(dialog);

            release();

        }else if(result.unSyncMember != null){
            connectGatt(result.unSyncMember.getUnstartDevice());                //连接
        }else if(result.unCompletedCount <= 0){                                     //同步完成


            isCompletedAll = true;

            // The class id is taken from the first scanned member only.
            MultMemberBody body = new MultMemberBody()
                    .setClass_id(mScannedMembers[0].getClass_id());

            List<String> student_ids = new ArrayList<>();
            for(DeviceMember member : mScannedMembers){
                student_ids.add(member.getStudent_id());

                SingleMemberDataItem dataItem = new SingleMemberDataItem()
                        .setStudent_id(member.getStudent_id())
                        .appendData(member.getLeftSyncData())
                        .appendData(member.getRightSyncData());
                // The status follows the device count. Members with both devices leave it as
                // SingleMemberDataItem sets it by default.
                if(member.getAvailableDeviceCount() == 1){
                    dataItem.setSync_status(2);
                }else if(member.getAvailableDeviceCount() == 0){
                    dataItem.setSync_status(6);
                }
                body.appMemberData(dataItem);
            }
            body.setStudent_id_list(student_ids);
            syncMultDataHttp(body);

            release();
        }
    }

    /**
     * Classifies members in array order. Any device count other than 2 counts as unavailable, so
     * in the array path only members with both devices are ever connected. The loop stops at the
     * first member with an unstarted device, so members after it are not counted; that member is
     * never counted as unavailable, so checkResult then takes its connect branch.
     */
    public CheckResult checkMember(DeviceMember ...members){
        int unAvailableCount = 0;                       //找不到设备的数量
        int unCompletedCount = 0;                       //同步组中正在同步的数量
        int completedCount = 0;                         //同步组中同步完成的数量
        DeviceMember unSyncMember = null;

        for(DeviceMember member : members){

            if(member.getAvailableDeviceCount() != 2){          //未找到该设备
                unAvailableCount++;
            }else if(member.getUnstartDevice() != null){        //有可以链接的设备了
                unSyncMember = member;
                break;
            }else if(member.isStarted()){                       //正在同步
                unCompletedCount++;
            }else if(member.isSyncCompleted()){                 //同步完成
                completedCount++;
            }
        }

        CheckResult result = new CheckResult(unSyncMember,unAvailableCount,unCompletedCount,completedCount);

        if(ContextHolder.DEBUG){
            FileUtils.writeLogToFile( String.format("\n%s--即将开始链接学员：%s ,Check Member Result : %s",
                    Thread.currentThread().getName(),
                    unSyncMember==null?"无":unSyncMember.getStudent_name(),
                    JsonUtils.write(result)));

            Log.i(TAG, "\n%s--即将链接开始学员：%s ,Check Member Result : %s",
                    Thread.currentThread().getName(),
                    unSyncMember==null?"无":unSyncMember.getStudent_name(),
                    JsonUtils.write(result));
        }
        return result;
    }

    /**
     * Snapshot returned by checkMember. unSyncMember is null when no member has a pending device.
     */
    class CheckResult{
        DeviceMember unSyncMember;
        int unAvailableCount;                       //找不到设备的数量
        int unCompletedCount;                       //同步组中正在同步的数量
        int completedCount;                         //同步组中同步完成的数量

        public CheckResult(DeviceMember unSyncMember, int unAvailableCount, int unCompletedCount, int completedCount) {
            this.unSyncMember = unSyncMember;
            this.unAvailableCount = unAvailableCount;
            this.unCompletedCount = unCompletedCount;
            this.completedCount = completedCount;
        }
    }

}
