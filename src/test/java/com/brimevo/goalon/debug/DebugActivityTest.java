/*
 * Tests the shake-to-debug path. A linear acceleration sensor is added to the shadow
 * SensorManager, and shake feeds it two strong readings and then waits out the delay before the
 * dialog shows. Cancelling the offer must start nothing, while accepting starts DebugActivity. On
 * that screen the preference list must show the stored account and an unset token. Editing saves
 * through Enter and through Done, and a long press strikes out a key. Every other tab is then
 * opened so the watch log fragment can be read.
 */
package com.brimevo.goalon.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.HomeActivity;
import com.brimevo.goalon.sharepreference.AppPrefKey;
import com.brimevo.goalon.sharepreference.SpfManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/**
 * J29: a shake on a screen offers the debug console; accepting opens DebugActivity, whose
 * preference tab lists the stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    /** Two strong readings, a sample (at most one a second) apart, then the offer's 500 ms delay. */
    private static AlertDialog shake(SensorManager manager) {
        // Returns the sensor the test added; without it this would be null.
        Sensor linear = manager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        for (int i = 0; i < 2; i++) {
            // Idling six seconds before each reading puts the two readings well over a second
            // apart.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            // A reading of (15, 15, 0) has a magnitude of about 21.2.
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(linear).setValues(new float[]{15, 15, 0}).build());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The offer comes back as the latest dialog Robolectric saw.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void shakeOffersConsoleWhosePreferenceTabListsStoredAccount() throws Exception {
        // PicassoProvider is where Picasso takes its application context from, so it is set up
        // first.
        Robolectric.setupContentProvider(PicassoProvider.class);
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The shadow manager starts without this sensor type.
        shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));
        Jobs.register("j29.student@t.test", "s", "J29 Student");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        // Cancelled: nothing opens.
        shake(manager).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // A second shake yields a fresh offer, and its idling also moves the clock on.
        AlertDialog offer = shake(manager);
        assertTrue(offer.isShowing());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), next.getComponent().getClassName());
        // Built with the started intent so that any extras reach the console.
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();

        // The preference tab: the stored account first, then the local keys (unset ones marked).
        RecyclerView list = debug.findViewById(R.id.recycler_view);
        // At least two rows must exist before the checks read child views by index.
        Jobs.until(() -> list.getChildCount() > 1);
        // The first row's value must equal what SpfManager holds for the account key.
        assertRow(list, 0, "account.model.config : ", SpfManager.getInstance().getValue(AppPrefKey.ACCOUNT_MODEL_CONFIG));
        // An unset key shows this marker in place of a value.
        assertRow(list, 1, "CONFIG_VISTER_TOKEN : ", "value is Empty!");
        // Edit from the toolbar; Enter on a value saves it.
        Jobs.click(debug.findViewById(R.id.fab_btn));
        // The floating toolbar's first child switches the rows into editing.
        Jobs.click(((ViewGroup) debug.findViewById(R.id.floatingToolbar)).getChildAt(0));
        EditText token = list.getChildAt(1).findViewById(R.id.edit_value);
        assertTrue(token.isEnabled());
        token.setText("t0k3n");
        // A key-down Enter alone saves the value.
        token.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("t0k3n", SpfManager.getInstance().getValue(AppPrefKey.CONFIG_VISTER_TOKEN));
        // the keyboard's Done (it comes without a key event) saves too
        token.setText("d0ne");
        // The Done action, sent without a key event, also saves.
        token.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("d0ne", SpfManager.getInstance().getValue(AppPrefKey.CONFIG_VISTER_TOKEN));
        // a long press on the key removes it: the row is struck through, its text still smoothed
        list.getChildAt(1).findViewById(R.id.tv_key).performLongClick();
        // Idling lets the row rebind after its key is removed.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.tv_key, R.id.edit_value}) {
            int flags = ((TextView) list.getChildAt(1).findViewById(id)).getPaintFlags();
            // The mask checks that both flags are set, whatever other paint flags the text
            // carries.
            assertEquals(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG, flags & (Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));
        }

        TabLayout tabs = debug.findViewById(R.id.tablayout_indicator);
        // Selecting every tab after the first, one at a time, makes each fragment create its view.
        for (int t = 1; t < tabs.getTabCount(); t++) {
            tabs.getTabAt(t).select();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The fourth fragment's log opens with the system information header.
        TextView watchInfo = debug.mFragmentList.get(3).getView().findViewById(R.id.tv_log);
        assertTrue(watchInfo.getText().toString().startsWith("System: res("));
        controller.destroy(); // leaves the account preference listeners
    }

    /**
     * Reads rows by child index, so only rows currently laid out can be checked.
     */
    private static void assertRow(RecyclerView list, int row, String key, String value) {
        assertEquals(key, ((TextView) list.getChildAt(row).findViewById(R.id.tv_key)).getText().toString());
        assertEquals(value, ((TextView) list.getChildAt(row).findViewById(R.id.edit_value)).getText().toString());
    }
}
