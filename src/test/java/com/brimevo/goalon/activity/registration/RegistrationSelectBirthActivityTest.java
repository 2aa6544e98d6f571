/*
 * Checks that the registration birth screen clamps the day to the new month's length. spin turns a
 * NumberPicker one row per step by scrolling pixel by pixel; it is also used by the registration
 * wizard test. The day wheel is turned back from 1 to 31 and the month forward one, and the result
 * is checked on the summary text and in the request body passed to the next screen.
 */
package com.brimevo.goalon.activity.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.registration.model.RegistrationRequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Issue 13.5: picking 31 January and then February clamps the day to February's last, on the
 * screen and in the birthday handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationSelectBirthActivityTest {

    /** Turns the wheel row by row as a finger would: positive steps to later values. */
    static void spin(NumberPicker picker, int steps) {
        // For each step, scrolls one pixel at a time until the shown value changes. A negative dy
        // moves to later values, and the loop stops after one picker height so a wheel that never
        // changes cannot loop forever.
        for (int i = 0; i < Math.abs(steps); i++) {
            int value = picker.getValue();
            for (int px = 0; px < picker.getHeight() && picker.getValue() == value; px++) {
                picker.scrollBy(0, steps > 0 ? -1 : 1);
            }
        }
    }

    /**
     * The body goes in as an extra keyed by the class's simple name, the same key the next
     * screen's intent is read with below.
     */
    static Intent birthScreen(RegistrationRequestBody body) {
        return new Intent(RuntimeEnvironment.getApplication(), RegistrationSelectBirthActivity.class)
                .putExtra(RegistrationRequestBody.class.getSimpleName(), body);
    }

    @Test
    public void thirtyFirstOfJanuaryThenFebruaryKeepsFebruary() {
        RegistrationSelectBirthActivity activity = Robolectric.buildActivity(RegistrationSelectBirthActivity.class,
                birthScreen(new RegistrationRequestBody())).setup().get();
        TextView result = activity.findViewById(R.id.birth_result_tv);
        spin(activity.findViewById(R.id.birth_date_npv), -1);    // 1 wraps round to 31
        assertTrue(result.getText().toString(), result.getText().toString().contains("31, "));
        // One row later moves the month from January to February.
        spin(activity.findViewById(R.id.birth_month_npv), 1);

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The expected day is 28, or 29 when the current year is a leap year.
        int last = new GregorianCalendar().isLeapYear(year) ? 29 : 28;
        assertTrue(result.getText().toString(), result.getText().toString().contains(last + ", " + year));
        Jobs.click(activity.findViewById(R.id.birth_next_btn));
        RegistrationRequestBody body = shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra(RegistrationRequestBody.class.getSimpleName());
        // The birthday is handed on as MM/dd/yyyy, for example "02/28/" followed by the year.
        assertEquals("02/" + last + "/" + year, body.getBirthday());
    }
}
