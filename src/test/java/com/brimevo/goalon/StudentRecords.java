package com.brimevo.goalon;

import android.app.Dialog;

import com.brimevo.goalon.activity.device_manager.model.DeviceModelResponse;
import com.brimevo.goalon.activity.device_manager.model.GoalonDevice;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.service.bluetooth.SingleSyncService;
import com.brimevo.goalon.service.bluetooth.model.Device;
import com.brimevo.goalon.service.bluetooth.model.DeviceMember;
import com.brimevo.goalon.service.bluetooth.model.SingleMemberBody;
import com.brimevo.goalon.service.bluetooth.model.SyncDataItem;
import com.brimevo.goalon.service.bluetooth.ui.AlertSyncingSuccessDilaog;
import com.brimevo.goalon.stubsensor.ShoeSensors;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/**
 * Records of the student job tests, made through the app's own calls: registration, the device
 * calls of the device manager, one real sync of the stand-in sensors, then more records uploaded
 * with the sensors' readings through Api.syncData4Self as SyncService uploads them.
 */
public final class StudentRecords {

    /**
     * Registers a student and binds both stand-in sensors to it, as the device manager does. Starts
     * Picasso's provider too, which a device starts with the app (Robolectric only on demand).
     */
    public static AccountPrefModel student(String email, String name) throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        AccountPrefModel account = Jobs.register(email, "s", name);
        bind(ShoeSensors.LEFT_NAME, ShoeSensors.LEFT_MAC);
        bind(ShoeSensors.RIGHT_NAME, ShoeSensors.RIGHT_MAC);
        account.setLeft_mac(Device.formatMac4Api(ShoeSensors.LEFT_MAC))
                .setRight_mac(Device.formatMac4Api(ShoeSensors.RIGHT_MAC)).save();
        return account;
    }

    static void bind(String name, String mac) {
        Api.bindGoalonDevice(new GoalonDevice(name, mac)).subscribe(new BaseSubscriber<DeviceModelResponse>() {
        });
    }

    /** One real sync of the current student's sensors through SingleSyncService; the sensors keep the readings. */
    public static ShoeSensors sync() throws Exception {
        ShoeSensors sensors = ShoeSensors.install(RuntimeEnvironment.getApplication(), ShoeSensors.LEFT_MAC, ShoeSensors.RIGHT_MAC);
        DeviceMember member = new DeviceMember();
        member.cloneAccountModel(new AccountPrefModel().restore());
        Robolectric.setupService(SingleSyncService.class).sync(Collections.singletonList(member));
        Jobs.until(() -> ShadowDialog.getLatestDialog() instanceof AlertSyncingSuccessDilaog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dismiss();
        return sensors;
    }

    /** One more record of the current student: the readings uploaded as one foot's data. */
    public static void upload(List<String> readings) {
        SingleMemberBody body = new SingleMemberBody().appenData(new SyncDataItem()
                .setSync_mac_id(Device.formatMac4Api(ShoeSensors.LEFT_MAC)).setSync_data_list(readings));
        Api.syncData4Self(body).subscribe(new BaseSubscriber<Object>() {
        });
    }

    /** A field's value in a reading of the sensors ("key=value" pairs, comma-separated). */
    public static String value(String reading, String key) {
        for (String pair : reading.split(",")) {
            if (pair.startsWith(key + "=")) return pair.substring(key.length() + 1);
        }
        return null;
    }
}
