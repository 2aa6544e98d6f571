/*
 * Robolectric tests of the shoe-sensor sync, with ShoeSensors standing in for the Bluetooth shoes
 * and LocalServer for the backend. setUp logs the student in, stores the sensors' MACs on the
 * account, and builds the DeviceMember from the restored account. It also starts a
 * SingleSyncService. Each test then installs zero, one or two sensors, calls sync, and reads the
 * dialog or toast that follows. text and max let the figures shown be compared with the raw
 * readings the sensors gave.
 */
package com.brimevo.goalon.service.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.LocalServer;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.service.bluetooth.model.Device;
import com.brimevo.goalon.service.bluetooth.model.DeviceMember;
import com.brimevo.goalon.service.bluetooth.ui.AlertSyncingSuccessDilaog;
import com.brimevo.goalon.stubsensor.ShoeSensors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/**
 * The sync the home screens start (J20), on the student's own sensors, and the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    /**
     * The member and service are rebuilt in setUp for every test.
     */
    private DeviceMember mMember;
    private SyncService mService;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        // The call completes inside subscribe, so the account is saved and logged in before the
        // member is built below.
        Api.login("student@goalon.test", "123456").subscribe(new BaseSubscriber<AccountPrefModel>() {
            @Override
            protected void _onNext(AccountPrefModel account) {
                // The MACs are stored in the format Device.formatMac4Api produces, so the
                // account's shoes are the installed sensors.
                account.setLeft_mac(Device.formatMac4Api(ShoeSensors.LEFT_MAC))
                        .setRight_mac(Device.formatMac4Api(ShoeSensors.RIGHT_MAC)).save();
                SessionManager.getInstance().login(account);
            }
        });
        // as StudentHomeFragment builds it
        mMember = new DeviceMember();
        // The member copies the account just saved, read back through restore.
        mMember.cloneAccountModel(new AccountPrefModel().restore());
        // setupService creates the service and runs its onCreate.
        mService = Robolectric.setupService(SingleSyncService.class);
    }


    /**
     * Reads a TextView's text from the dialog shown last.
     */
    static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The largest value of a key over the sensors' readings. */
    static int max(ShoeSensors sensors, String key) {
        // The result starts at 0, so a key that appears in no reading gives 0.
        int max = 0;
        for (String reading : sensors.getReadings()) {
            // A reading is comma-separated key=value pairs. For example,
            // "running_distance=120,max_strength=35" with key max_strength gives 35.
            for (String pair : reading.split(",")) {
                // Matching key + "=" keeps a key from matching a longer key that starts with it,
                // and the substring skips the key and the '='.
                if (pair.startsWith(key + "=")) max = Math.max(max, Integer.parseInt(pair.substring(key.length() + 1)));
            }
        }
        return max;
    }

    @Test
    public void syncUploadsBothFeetAndShowsTheServersIndicators() throws Exception {
        ShoeSensors sensors = ShoeSensors.install(RuntimeEnvironment.getApplication(), ShoeSensors.LEFT_MAC, ShoeSensors.RIGHT_MAC);
        mService.sync(Collections.singletonList(mMember));
        // The test waits until the success dialog is the latest one.
        Jobs.until(() -> ShadowDialog.getLatestDialog() instanceof AlertSyncingSuccessDilaog);
        // Both feet together give six readings; one foot alone gives three, as the one-foot test
        // shows.
        assertEquals(6, sensors.getReadings().size());
        assertTrue(text(R.id.tv_title).contains("Sam"));
        // The dialog shows the largest distance and force the sensors reported.
        assertTrue(text(R.id.tv_total_distance).contains(String.valueOf(max(sensors, "running_distance"))));
        assertTrue(text(R.id.tv_max_force).contains(String.valueOf(max(sensors, "max_strength"))));
    }

    @Test
    public void secondSyncWhileOneRunsIsRefused() throws Exception {
        ShoeSensors.install(RuntimeEnvironment.getApplication(), ShoeSensors.LEFT_MAC, ShoeSensors.RIGHT_MAC);
        mService.sync(Collections.singletonList(mMember));
        Dialog running = ShadowDialog.getLatestDialog();
        // A second sync while the first is still running.
        mService.sync(Collections.singletonList(mMember));
        // The second call is refused with toast t66, and the running dialog stays up.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.t66), ShadowToast.getTextOfLatestToast());
        assertTrue(running.isShowing());
    }

    @Test
    public void oneFootFoundAsksWhetherToGoOn() throws Exception {
        ShoeSensors sensors = ShoeSensors.install(RuntimeEnvironment.getApplication(), ShoeSensors.LEFT_MAC);
        mService.sync(Collections.singletonList(mMember));
        // Moving 10 s forward is enough here for the scan to end with only the left sensor found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.t57), text(R.id.tv_content));
        // Choosing btn_left goes on with the one foot found.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        Jobs.until(() -> ShadowDialog.getLatestDialog() instanceof AlertSyncingSuccessDilaog);
        // Only the left sensor's three readings were taken.
        assertEquals(3, sensors.getReadings().size());
    }

    @Test
    public void noSensorFoundShowsNotFound() {
        ShoeSensors.install(RuntimeEnvironment.getApplication());
        mService.sync(Collections.singletonList(mMember));
        // With no sensor installed, the scan ends with the not-found text t61.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.t61), text(R.id.tv_content));
    }

    @Test
    public void aDeviceOfNoMemberIsPassedOver() {
        // This MAC belongs to neither of the member's shoes.
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:A1:00:00:00:09");
        for (SyncService service : new SyncService[]{mService, Robolectric.setupService(MultiSyncService.class)}) {
            // Both the single and the multi service reject the device, whether no member is given
            // or a member who does not own it.
            assertFalse(service.onAcceptScanDevice(null, other));
            assertFalse(service.onAcceptScanDevice(mMember, other));    // neither of the member's shoes
        }
    }
}
