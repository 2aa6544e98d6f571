/*
 * Drives the device manager through a scan, two binds and one unbind. Setup logs in the seeded
 * student and installs the two shoe sensors. The test waits for the page to register its scan,
 * makes the sensors advertise, and taps each listed row. It then confirms the tip dialog and waits
 * for the label to change. After each change it checks the server's bound devices and the stored
 * account.
 */
package com.brimevo.goalon.activity.device_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.LocalServer;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.device_manager.model.DeviceModelResponse;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.service.bluetooth.model.Device;
import com.brimevo.goalon.stubsensor.ShoeSensors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * J19: the scan lists the sensors in range; tapping one binds it, tapping a bound label unbinds it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerActivityTest {
    /**
     * Made fresh for each test in setUp; advertise feeds them to the scan callbacks the page
     * registers.
     */
    private ShoeSensors mSensors;
    /**
     * Written by the subscriber in serverDevices, which returns it right after subscribe. Its
     * result therefore depends on the reply being delivered within that call.
     */
    private DeviceModelResponse mDevices;

    @Before
    public void setUp() throws Exception {
        // The server must be running and the host set before the first Api call.
        LocalServer.start();
        // Logs in an account from the server's seed data, then stores it and puts it into the
        // session as a login would.
        Api.login("student@goalon.test", "123456").subscribe(new BaseSubscriber<AccountPrefModel>() {
            @Override
            protected void _onNext(AccountPrefModel account) {
                account.save();
                SessionManager.getInstance().login(account);
            }
        });
        mSensors = ShoeSensors.install(RuntimeEnvironment.getApplication(), ShoeSensors.LEFT_MAC, ShoeSensors.RIGHT_MAC);
    }


    /** Taps the tip dialog's confirm button and waits for the page to show the new state. */
    static void confirm(TextView label, String text) throws InterruptedException {
        // The latest dialog is the tip the preceding tap opened; btn_left confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_left).performClick();
        // The bind or unbind reply arrives from the io thread, so the wait runs until the label
        // shows the expected text.
        Jobs.until(() -> text.equals(label.getText().toString()));
    }

    private DeviceModelResponse serverDevices() {
        Api.getBindDevice().subscribe(new BaseSubscriber<DeviceModelResponse>() {
            @Override
            protected void _onNext(DeviceModelResponse response) {
                mDevices = response;
            }
        });
        return mDevices;
    }

    @Test
    public void scanBindBothFeetUnbindOne() throws Exception {
        DeviceManagerActivity activity = Robolectric.buildActivity(DeviceManagerActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.layout_device_container);
        TextView left = activity.findViewById(R.id.tv_device_l), right = activity.findViewById(R.id.tv_device_r);
        // the page loads the bound devices, then scans
        Jobs.until(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        // Advertising works only after the scan callback exists; otherwise no row would be added.
        mSensors.advertise();
        assertEquals(4, list.getChildCount());    // two rows, each with its divider

        // Child 0 is the left sensor's row and child 2 the right one's; children 1 and 3 are
        // dividers.
        list.getChildAt(0).performClick();
        confirm(left, ShoeSensors.LEFT_NAME);
        list.getChildAt(2).performClick();
        confirm(right, ShoeSensors.RIGHT_NAME);
        assertEquals(Device.formatMac4Api(ShoeSensors.LEFT_MAC), serverDevices().getLeft_device_mac_id());
        // The right MAC must also reach the locally stored account, in the API's format.
        assertEquals(Device.formatMac4Api(ShoeSensors.RIGHT_MAC), new AccountPrefModel().restore().getRight_mac());

        // Tapping a bound label asks to unbind it. After confirming, the label falls back to the
        // t1 text and the server reports no left device, while the right one stays bound.
        left.performClick();
        confirm(left, activity.getString(R.string.t1));
        assertNull(serverDevices().getLeft_device_mac_id());
        assertEquals(ShoeSensors.RIGHT_NAME, right.getText().toString());
    }
}
