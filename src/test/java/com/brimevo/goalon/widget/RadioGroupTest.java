/*
 * Checks the app's own RadioGroup. A button with id 0 is reported to the listener like any other
 * id. A button nested in a LinearLayout inside the group still takes part in the group, so
 * checking one button unchecks the other.
 */
package com.brimevo.goalon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RadioGroupTest {

    @Test
    public void checkedIdZeroIsReportedAndNestedButtonsTakePart() {
        Context context = RuntimeEnvironment.getApplication();
        // Built with null attributes, as when a layout is made in code.
        RadioGroup group = new RadioGroup(context, null);
        // MenuPopupWindown numbers its buttons from 0.
        RadioButton first = new RadioButton(context);
        // Id 0 is a real id here, distinct from View.NO_ID, which is -1.
        first.setId(0);
        RadioButton second = new RadioButton(context);
        second.setId(1);
        LinearLayout row = new LinearLayout(context);
        // second becomes a grandchild of the group, one level down inside row.
        row.addView(second);
        group.addView(first);
        group.addView(row);
        // second starts out checked, so clicking first must uncheck a nested button.
        group.check(1);
        final List<Integer> reported = new ArrayList<>();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                reported.add(checkedId);
            }
        });

        first.performClick();
        // Clicking first unchecks second, even though second sits inside row.
        assertFalse(second.isChecked());
        second.performClick();

        // In turn, clicking second unchecks first.
        assertFalse(first.isChecked());
        // check() before the listener reports nothing.
        assertEquals(Arrays.asList(0, 1), reported);
    }
}
