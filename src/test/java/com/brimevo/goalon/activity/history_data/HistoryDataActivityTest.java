/*
 * Checks that the history page's arrows step through a student's records, newest first. One real
 * sync and two single-reading uploads give three records. Page 1 shows the upload of reading 1,
 * page 2 the upload of reading 0, and page 3 the sync's record. Each step waits for the page label
 * and checks which arrows are enabled at the ends. It then runs the looper so the next debounced
 * tap goes through.
 */
package com.brimevo.goalon.activity.history_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.StudentRecords;
import com.brimevo.goalon.stubsensor.ShoeSensors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * J10: the arrows page through the student's stored records, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDataActivityTest {

    @Test
    public void arrowsPageThroughTheRecords() throws Exception {
        StudentRecords.student("j10.student@t.test", "Hugo");
        List<String> readings = StudentRecords.sync().getReadings();
        // Uploaded in this order, so the record from reading 1 is the newest.
        StudentRecords.upload(readings.subList(0, 1));
        StudentRecords.upload(readings.subList(1, 2));

        HistoryDataActivity activity = Robolectric.buildActivity(HistoryDataActivity.class).setup().get();
        TextView page = activity.findViewById(R.id.tv_pageIndex);
        TextView distance = activity.findViewById(R.id.tv_total_distance);
        View left = activity.findViewById(R.id.iv_left_arrow), right = activity.findViewById(R.id.iv_right_arrow);
        // history_t2 is formatted with the page and the total, so "1 of 3" is checked in the app's
        // own wording.
        Jobs.until(() -> activity.getString(R.string.history_t2, 1, 3).equals(page.getText().toString()));
        // Every non-digit is stripped, so only the number is compared with the reading's
        // running_distance.
        assertEquals(StudentRecords.value(readings.get(1), "running_distance"), distance.getText().toString().replaceAll("\\D", ""));
        assertFalse(left.isEnabled());

        right.performClick();
        Jobs.until(() -> activity.getString(R.string.history_t2, 2, 3).equals(page.getText().toString()));
        assertEquals(StudentRecords.value(readings.get(0), "running_distance"), distance.getText().toString().replaceAll("\\D", ""));
        assertTrue(left.isEnabled() && right.isEnabled());
        // Runs the looper so ButterKnife's debounce lets the next arrow tap through.
        shadowOf(Looper.getMainLooper()).idle();

        right.performClick();
        Jobs.until(() -> activity.getString(R.string.history_t2, 3, 3).equals(page.getText().toString()));
        assertFalse(right.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();

        left.performClick();
        Jobs.until(() -> activity.getString(R.string.history_t2, 2, 3).equals(page.getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
