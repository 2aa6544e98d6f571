/*
 * Runs BaseActivity and BaseDialogFragment under Robolectric through two small subclasses:
 * EditActivity builds its layout in code and logs each focus callback in order, and Dialog
 * inflates a platform list-item layout. One test focuses the EditText, clears the log and expects
 * shiftFocus to log a single loss. The other shows one dialog twice, closes it by its flag, runs
 * the main looper and shows it again, expecting the dialog visible and exactly one dismissal
 * reported.
 */
package com.cyvirel.quick.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyvirel.quick.ui.dialog.BaseDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The focus hooks the keyboard handling rests on, and dialogs shown again after closing.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class EditActivity extends BaseActivity {
        final List<String> focus = new ArrayList<>();
        EditText mEdit;

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected View getLayoutView(Context context) {
            LinearLayout layout = new LinearLayout(context);
            mEdit = new EditText(context);
            layout.addView(mEdit);
            return layout;
        }

        @Override
        protected void onFocusChange2EditText(EditText editText) {
            focus.add("gain");
        }

        @Override
        protected void onFocusLoseFromEditText(EditText editText) {
            focus.add("lose");
        }
    }

    public static class Dialog extends BaseDialogFragment {
        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(View view) {
        }
    }

    @Test
    public void shiftFocusReportsTheEditTextLosingFocus() {
        EditActivity activity = Robolectric.setupActivity(EditActivity.class);
        activity.mEdit.requestFocus();
        // Clears the entries logged during setup and requestFocus, so only what shiftFocus
        // triggers is checked.
        activity.focus.clear();

        activity.shiftFocus();

        assertEquals("[lose]", activity.focus.toString());
    }

    @Test
    public void closedDialogShowsAgainAndReportsEachDismissal() {
        EditActivity activity = Robolectric.setupActivity(EditActivity.class);
        Dialog dialog = new Dialog();
        // A one-element array, because the anonymous listener can only change state through a
        // final reference.
        final int[] dismissed = {0};
        dialog.setOnDialogDismissListener(new BaseDialogFragment.OnDialogDismissListener() {
            @Override
            public void onDialogDismissListener() {
                dismissed[0]++;
            }
        });

        activity.showDialog(dialog);
        // Shows the dialog a second time while it is already shown.
        activity.showDialog(dialog);
        activity.closeDialog(dialog.getFlag());
        // Runs the main looper's pending work, so the close has finished before the dialog is
        // shown again.
        ShadowLooper.idleMainLooper();
        activity.showDialog(dialog);

        assertTrue(dialog.getDialog().isShowing());
        // Two shows before the close still count as one dismissal.
        assertEquals(1, dismissed[0]);
    }
}
