/*
 * Runs a Bluetooth sync of shoe devices for one or more members. sync checks the adapter, shows a
 * dialog and starts a scan; onAcceptScanDevice matches each found device to a member, and
 * onScanResult stores the scanned members and passes them to checkResult. checkResult decides, per
 * member, whether to report missing devices, ask about a single available foot, open GATT
 * connections through connectGatt, or upload the collected data over HTTP. Device results arrive
 * in onSyncResult, which re-runs checkResult so more members get connected and, once nothing is
 * left unfinished, the data is uploaded. mScannedMembers, mSyncMax and isCompletedAll are the
 * state these paths share, and release ends a run.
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
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.cyvirel.quick.base_library.ContextHolder;
import com.cyvirel.quick.base_library.utils.android.Log;
import com.cyvirel.quick.base_library.utils.android.ResourceUtils;
import com.cyvirel.quick.base_library.utils.android.ToastUtils;
import com.cyvirel.quick.base_library.utils.java.FileUtils;
import com.cyvirel.quick.base_library.utils.java.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs the shoe data of one or more members. A non-empty mScannedMembers marks a run in progress,
 * and both sync methods refuse to start another run until release() clears it.
 */
public class MultiSyncService extends SyncService {

    /**
     * Most members connected in one round of checkMember. It is loaded from LOCAL_SYNC_COUNT on
     * each scan result and forced to 1 after the first check, so later rounds start at most one
     * new member each.
     */
    private int mSyncMax;
    DeviceMember[] mScannedMembers;
    /**
     * Set once an upload has been sent. onSyncResult ignores further results while it is true, so
     * late device callbacks cannot cause a second upload. Reset on each new scan result.
     */
    boolean isCompletedAll;
    /**
     * Created once, so every bind returns the same binder pointing at this service.
     */
    private final ServiceBinder mBinder = new ServiceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG,"%s bind",TAG);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG,"%s unbind",TAG);
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Members are released first, before the dialogs are closed and the superclass tears down.
        release();
        showDialog(null);
        closeSyncMultResultDialog();
        super.onDestroy();
    }

    private void release() {
        // Both null and empty arrays are tolerated, so release can run again after a run has
        // already ended, for example from onDestroy.
        if (mScannedMembers != null && mScannedMembers.length > 0) {
            for (DeviceMember member : mScannedMembers) {
                member.release();
            }
        }
        // Clearing the array is what lets the next sync call pass its in-progress check.
        mScannedMembers = null;
    }

    @Override
    public void sync(List<DeviceMember> members) {

        // While a run still holds scanned members, the request is rejected with a toast rather
        // than queued.
        if (mScannedMembers != null && mScannedMembers.length > 0) {
            ToastUtils.show("存在尚未同步完成的设备");
        } else if (members.size() == 1) {
            // A one-element list takes the single-member path, which shows the per-member tip
            // dialog instead of the batch syncing dialog.
            sync(members.get(0));
        } else {
            // The adapter is rebuilt once if it is missing or turned off. If it is still unusable,
            // a tip dialog is shown and no scan starts.
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter = createAdapter();
                if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                    AlertTipMsgDilaog.Builder builder = AlertTipMsgDilaog.Builder.create().
                            setContent(ResourceUtils.getString(R.string.t65)).setRightBtnText(null).setTipListener(new AlertTipMsgDilaog.TipDialogListener() {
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

            AlertSyncingDilaog dialog = AlertSyncingDilaog.Builder.create().
                    setTitle("正在一键同步").
                    setCancel(true).setOutsideCancel(false).
                    build(MultiSyncService.this);
            showDialog(dialog);
            // Found devices come back through onAcceptScanDevice, and the finished scan through
            // onScanResult.
            startScanDevice(members.toArray(new DeviceMember[members.size()]));
        }
    }

    @Override
    public void sync(DeviceMember member) {

        if (mScannedMembers != null && mScannedMembers.length > 0) {
            ToastUtils.show("存在尚未同步完成的设备");
        } else {
            // Same adapter check as in the list version: one rebuild attempt, then a tip dialog
            // and an early return.
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter = createAdapter();
                if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                    AlertTipMsgDilaog.Builder builder = AlertTipMsgDilaog.Builder.create().
                            setContent(ResourceUtils.getString(R.string.t65)).setRightBtnText(null).setTipListener(new AlertTipMsgDilaog.TipDialogListener() {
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


            AlertTipMsgDilaog dialog = AlertTipMsgDilaog.Builder.create().
                    setTitle(member.getSyncTipsTitle()).
                    setCancel(true).setOutsideCancel(false).
                    setContent(R.string.t62).
                    setDrawableId(R.drawable.pop_icon_phone).
                    setLeftBtnText(null).
                    setRightBtnText(null).
                    build(MultiSyncService.this);
            showDialog(dialog);
            startScanDevice(member);
        }
    }


    @Override
    public boolean onAcceptScanDevice(DeviceMember member, BluetoothDevice bluetoothDevice) {
        boolean accepted = true;



        // A null member means the scanned device matched no member, so it is rejected and only
        // logged in debug builds.
        if (member == null) {

            if (ContextHolder.DEBUG) {
                FileUtils.writeLogToFile(String.format("匹配错误 , bluetooth device mac(%s)", bluetoothDevice.getAddress()));
                Log.i(TAG, "匹配错误 , bluetooth device mac(%s)", bluetoothDevice.getAddress());
            }

            accepted = false;

        } else {
            Device device = member.createDevice(bluetoothDevice);
            // null when the address matches neither of the member's ids
            accepted = device != null;

            // device is dereferenced only when accepted, which guarantees it is non-null here.
            if (ContextHolder.DEBUG && accepted) {
                FileUtils.writeLogToFile(String.format("\n%s created bluetooth device(availableCount=%s,isSyncStarted=%s,isSyncCompleted=%s)",
                        device.getDesc(), member.getAvailableDeviceCount(), member.isStarted(), member.isSyncCompleted()));
                Log.i(TAG, "%s created bluetooth device(availableCount=%s,isSyncStarted=%s,isSyncCompleted=%s)",
                        device.getDesc(), member.getAvailableDeviceCount(), member.isStarted(), member.isSyncCompleted());
            }


        }


        return accepted;
    }

    @Override
    public void onScanResult(DeviceMember[] members) {

        // The limit is read before checkResult runs, because checkMember uses it to cap how many
        // members are connected in the first round.
        mSyncMax = SpfManager.getInstance().getValue(AppPrefKey.LOCAL_SYNC_COUNT);
        // A new run starts with no upload sent, so onSyncResult processes results again.
        isCompletedAll = false;

        if (ContextHolder.DEBUG) {
            FileUtils.writeLogToFile(String.format("Sync Max = %s", mSyncMax));
            Log.i(TAG, "Sync Max = %s", mSyncMax);
        }


        //查看扫描到的所有成员
        mScannedMembers = members;
        // A single scanned member is handled by the per-member checkResult; several go through the
        // batch version with its connection cap.
        if (members.length == 1) {

            checkResult(members[0]);

        } else {
            //查看是否有可连接的成员
            checkResult(members);
        }
    }

    private void connectGatt(DeviceMember member) {


        // With both feet available, both devices are resolved through the adapter before any
        // connection starts. If either cannot be found, neither is connected and both are marked
        // not found.
        if (member.getAvailableDeviceCount() == 2) {
            Device leftDevice = member.getLeftDevice();
            Device rightDevice = member.getRightDevice();

            BluetoothDevice leftBluetoothDevice = leftDevice.getBluetoothDevice(mBluetoothAdapter);
            BluetoothDevice rightBluetoothDevice = rightDevice.getBluetoothDevice(mBluetoothAdapter);


            if (leftBluetoothDevice == null || rightBluetoothDevice == null) {
                leftDevice.setResult_code(BluetoothUUID.CODE_ERROR_UNFIND_DEVICE);
                rightDevice.setResult_code(BluetoothUUID.CODE_ERROR_UNFIND_DEVICE);
                if (ContextHolder.DEBUG) {
                    FileUtils.writeLogToFile(String.format("\n%s--连接错误 : %s", Thread.currentThread().getName(), member.getStudent_name()));
                    Log.w(TAG, "%s--连接错误 : %s", Thread.currentThread().getName(), member.getStudent_name());
                }
                // After the failure is marked, checkResult runs again so the run can move on
                // instead of waiting for a connection that never starts.
                if (mScannedMembers.length == 1) {
                    //如果此时只有当前连接对象 , 那就让其结束
                    checkResult(mScannedMembers[0]);
                } else if (mScannedMembers.length > 0) {
                    //看看还有其他的可以继续
                    checkResult(mScannedMembers);
                }

            } else {
                leftDevice.setResult_code(BluetoothUUID.CODE_STARTED);
                startConnectGatt(leftDevice, leftBluetoothDevice);
                rightDevice.setResult_code(BluetoothUUID.CODE_STARTED);
                startConnectGatt(rightDevice, rightBluetoothDevice);
            }

        } else {
            // Otherwise the member's one available device is used, with the same not-found
            // handling when the adapter cannot resolve it.
            Device device = member.getAvailableDevice();
            BluetoothDevice btDevice = device.getBluetoothDevice(mBluetoothAdapter);
            if (btDevice == null) {
                if (ContextHolder.DEBUG) {
                    FileUtils.writeLogToFile(String.format("\n%s--连接错误 : %s", Thread.currentThread().getName(), member.getStudent_name()));
                    Log.w(TAG, "%s--连接错误 : %s", Thread.currentThread().getName(), member.getStudent_name());
                }
                device.setResult_code(BluetoothUUID.CODE_ERROR_UNFIND_DEVICE);
                if (mScannedMembers.length == 1) {
                    //如果此时只有当前连接对象 , 那就让其结束
                    checkResult(mScannedMembers[0]);
                } else if (mScannedMembers.length > 0) {
                    //看看还有其他的可以继续
                    checkResult(mScannedMembers);
                }
            } else {
                device.setResult_code(BluetoothUUID.CODE_STARTED);
                startConnectGatt(device, btDevice);
            }
        }
    }


    /**
     * Synchronized so that results from the left and right devices, or from several members, are
     * checked one at a time.
     */
    @Override
    protected synchronized void onSyncResult(Device device) {

        Log.i(TAG, "%s--check sync result!", Thread.currentThread().getName());

        if (isCompletedAll) {
            return;
        }
        if (isDestroyed) {
            return;
        }

        DeviceMember member = device.getMember();
        // Each member triggers a re-check only once. isNext is set the first time its sync is
        // complete, so the result of its other device does not run checkResult again. With one
        // scanned member the single path runs; with more, the batch path runs.
        if (member.isSyncCompleted() && !member.isNext() && mScannedMembers.length == 1) {
            //判断同步结果
            checkResult(member.setNext(true));

        } else if (member.isSyncCompleted() && !member.isNext() && mScannedMembers.length > 1) {

            //判断同步结果
            member.setNext(true);
            checkResult(mScannedMembers);

        }
    }


    /**
     * 单个数据同步
     */
    public void checkResult(final DeviceMember member) {

        // The branches are checked in order: no devices, one unstarted device, an unstarted
        // member, a completed member. A member that has started but not finished matches none of
        // them, so nothing happens until onSyncResult calls again.
        if (member.getAvailableDeviceCount() == 0) {
            //设备完全不不可用 , 结束同步

            AlertTipMsgDilaog dialog = AlertTipMsgDilaog.Builder.create().setTitle(member.getSyncTipsTitle()).
                    setCancel(false).
                    setContent(R.string.t61).
                    setDrawableId(R.drawable.device_unfind).
                    setLeftBtnText(R.string.t60).
                            setRightBtnText(null).
                            build(MultiSyncService.this);
            showDialog(dialog);
            // There is no device to sync, so the run ends here and the scanned members are
            // released.
            release();

        } else if (member.getAvailableDeviceCount() == 1 && member.isUnStart()) {
            //出现一只脚的设备状况

            AlertTipMsgDilaog dialog = AlertTipMsgDilaog.Builder.create().setTitle(member.getSyncTipsTitle()).
                    setCancel(false).
                    setContent(R.string.t57).
                    setDrawableId(R.drawable.pop_icon_feet).
                    setLeftBtnText(R.string.t58).
                            setRightBtnText(R.string.t22).
                            setTipListener(new AlertTipMsgDilaog.TipDialogListener() {
                        @Override
                        public void _onConfirm() {
                            // Confirming syncs with the one available foot. connectGatt takes its
                            // single-device branch, then the connecting dialog replaces this
                            // prompt.
                            connectGatt(member);
                            AlertTipMsgDilaog dialog = AlertTipMsgDilaog.Builder.create().
                                    setTitle(member.getSyncTipsTitle()).
                                    setCancel(true).setOutsideCancel(false).
                                    setContent(R.string.t62).
                                    setDrawableId(R.drawable.pop_icon_phone).
                                    setLeftBtnText(null).
                                    setRightBtnText(null).
                                    build(MultiSyncService.this);
                            showDialog(dialog);
                        }

                        // Cancelling ends the run by releasing the members, which lets a new sync
                        // start.
                        @Override
                        public void _onCancel() {
                            //结束同步
                            release();
                        }
                    }).
                            build(this);
            showDialog(dialog);

        } else if (member.isUnStart()) {

            connectGatt(member);

        } else if (member.isSyncCompleted()) {

            // Set before the upload so that any device result arriving later is ignored by
            // onSyncResult.
            isCompletedAll = true;
            // Left and right data are appended in that order into one body for this member.
            SingleMemberBody body = new SingleMemberBody().
                    setClass_id(member.getClass_id()).
                    setStudent_id(member.getStudent_id()).
                    setSudent_name(member.getStudent_name()).
                    appenData(member.getLeftSyncData()).
                    appenData(member.getRightSyncData());
            syncSingleDataHttp(body);
            release();
        }
    }


    /**
     * 多数据同步
     */
    public void checkResult(DeviceMember[] members) {

        // checkMember both counts the members and chooses the ones to connect, and it lowers
        // mSyncMax for later calls.
        CheckResult result = checkMember(members);

        // The not-found dialog ends the run only when every counted member lacks a full pair. On
        // this path, a member with fewer than two devices is never connected; it is reported in
        // the upload instead.
        if (result.unAvailableCount == members.length) {

            AlertTipMsgDilaog dialog = AlertTipMsgDilaog.Builder.create().setCancel(false).
                    setContent(R.string.t61).
                    setDrawableId(R.drawable.device_unfind).
                    setLeftBtnText(R.string.t60).
                            setRightBtnText(null).
                            build(this);
            showDialog(dialog);
            release();

        } else if (result.unSyncMembers.size() > 0) {
            // The newly chosen members are connected. The upload waits until a later call finds
            // nothing left to start.
            for (DeviceMember member : result.unSyncMembers) {
                connectGatt(member);
            }

        } else if (result.unCompletedCount <= 0) {
            // Reached when no member is left to start and no started member is unfinished.
            // Example: three members, one with a single device and two completed, give unAvailable
            // 1, an empty unSync list and unCompleted 0, so the upload runs.
            isCompletedAll = true;
            MultMemberBody body = new MultMemberBody().
                    setClass_id(mScannedMembers[0].getClass_id());
            List<String> studentIds = new ArrayList<>();
            // Every scanned member is included, even those never connected, so each appears in
            // both the student id list and the data items.
            for (DeviceMember m : mScannedMembers) {
                studentIds.add(m.getStudent_id());
                SingleMemberDataItem memberDataItem = new SingleMemberDataItem().
                        setStudent_id(m.getStudent_id()).
                        appendData(m.getLeftSyncData()).
                        appendData(m.getRightSyncData());
                // Members with two available devices get no sync_status set here.
                if (m.getAvailableDeviceCount() == 1) {
                    memberDataItem.setSync_status(2);//只连接了一只脚
                } else if (m.getAvailableDeviceCount() == 0) {
                    memberDataItem.setSync_status(6);//没有连接上
                }
                body.appMemberData(memberDataItem);
            }
            //添加所有需要同步的学员信息
            body.setStudent_id_list(studentIds);

            syncMultDataHttp(body);
            release();
        }
    }

    /**
     * Walks the members in order and sorts each into one of four groups: fewer than two devices,
     * unstarted with both devices, started but unfinished, and finished. Unstarted members are
     * picked until mSyncMax are taken. The next unstarted one stops the loop, so members after it
     * are not counted at all. Example: with mSyncMax 2 and members A, B and C all unstarted with
     * two devices, A and B are picked and the loop breaks at C.
     */
    public CheckResult checkMember(DeviceMember... members) {
        int unAvailableCount = 0;
        int unCompletedCount = 0;
        int completedCount = 0;
        int countIndex = 0;
        List<DeviceMember> unSyncMembers = new ArrayList<>();

        for (DeviceMember member : members) {

            if (member.getAvailableDeviceCount() != 2) {
                unAvailableCount++;
            } else if (member.isUnStart()) {
                if (countIndex < mSyncMax) {
                    unSyncMembers.add(member);
                    countIndex++;
                } else {
                    break;
                }
            } else if (!member.isSyncCompleted()) {
                unCompletedCount++;
            } else if (member.isSyncCompleted()) {
                completedCount++;
            }
        }

        // From here on, each call picks at most one new member, so after the first round members
        // are started one by one as earlier ones report.
        mSyncMax = 1;//一次只同步一个


        CheckResult result = new CheckResult(unSyncMembers, unAvailableCount, unCompletedCount, completedCount);

        // The debug log lists the chosen names, or a placeholder when none were chosen, plus the
        // result as JSON.
        if (ContextHolder.DEBUG) {
            StringBuilder sbuilder = new StringBuilder();
            for (DeviceMember member : unSyncMembers) {
                sbuilder.append(member.getStudent_name()).append(" , ");
            }

            FileUtils.writeLogToFile(String.format("\n%s--即将开始连接学员：%s Check Member Result : %s",
                    Thread.currentThread().getName(),
                    unSyncMembers.isEmpty() ? "无 , " : sbuilder.toString(),
                    JsonUtils.write(result)));

            Log.i(TAG, "\n%s--即将开始连接学员：%s Check Member Result : %s",
                    Thread.currentThread().getName(),
                    unSyncMembers.isEmpty() ? "无 , " : sbuilder.toString(),
                    JsonUtils.write(result));
        }

        return result;
    }


    /**
     * Totals from one checkMember pass. unSyncMembers holds the members to connect in this round.
     */
    class CheckResult {
        List<DeviceMember> unSyncMembers;//没有进行同步的学员
        int unAvailableCount;//可用设备不足两只的学员数量
        int unCompletedCount;//同步没有完成的
        int completedCount;//完成同步的数量


        public CheckResult(List<DeviceMember> unSyncMembers, int unAvailableCount, int unCompletedCount, int completedCount) {
            this.unSyncMembers = unSyncMembers;
            this.unAvailableCount = unAvailableCount;
            this.unCompletedCount = unCompletedCount;
            this.completedCount = completedCount;
        }
    }


}
