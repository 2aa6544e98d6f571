/*
 * Runs a profile-switching walkthrough under Robolectric. It seeds Max and Zoe, opens home on its
 * second tab, then adds Leo through four registration screens and returns to the same switch
 * screen. Switching to Leo must finish that screen, store his id in the account, and reload home.
 * A fresh switch screen then makes Leo the default, cancels one delete of Zoe and confirms a
 * second. The helpers resolve started intents, lay out list rows and find profiles by name. Each
 * step relies on the profile count left by the one before: two, then three, then two.
 */
package com.brimevo.goalon.activity.student_change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.StudentRecords;
import com.brimevo.goalon.activity.home.HomeActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.student_change.model.AddClassmateReqBody;
import com.brimevo.goalon.activity.student_change.model.Classmate;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * J12: add a student profile through the registration screens, switch to it (the dashboard and the
 * leaderboard reload for it), make it the default, delete another after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeClassmateActivityTest {
    /**
     * Kept in a field so tearDown can destroy home even when an assertion fails partway.
     */
    private ActivityController<HomeActivity> mHome;

    @After
    public void tearDown() {
        // Null when the test fails before home is built.
        if (mHome != null) mHome.destroy();
    }

    static void click(View view) {
        // Draining the main looper after the click runs posted work, such as dialogs and started
        // intents, before the next assertion reads state.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        // Throws if the id is missing or its view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started, built and shown. */
    static Activity next(Activity from) {
        // Reading the next started intent consumes it, so each started screen can be fetched once.
        // Null here fails inside classOf.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Building with the very intent passes its extras on, and setup takes the screen through
        // create, start and resume.
        return Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup().get();
    }

    static Class<?> classOf(Intent intent) {
        try {
            // Works for explicit intents only: an implicit one has no component and throws here.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Wrapped so a bad class name fails the test without a checked exception.
            throw new AssertionError(e);
        }
    }

    /** The row of the named profile, laid out. */
    static View row(ChangeClassmateActivity screen, String name) {
        // The list has no size until it is measured and laid out, and until then
        // findViewHolderForAdapterPosition returns null at every position. The exact 1080 by 1920
        // spec gives it room for the rows.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Searches adapter positions rather than child views, so the index found maps straight to
        // its holder.
        for (int i = 0; i < screen.mAdapter.getCount(); i++) {
            if (name.equals(screen.mAdapter.getItem(i).getStudent_name()))
                return list.findViewHolderForAdapterPosition(i).itemView;
        }
        // Fails the test with the name that was not found.
        throw new AssertionError("no row " + name);
    }

    static Classmate profile(ChangeClassmateActivity screen, String name) {
        for (Classmate classmate : screen.mAdapter.getDataSource()) {
            if (name.equals(classmate.getStudent_name())) return classmate;
        }
        // Null means absent, which the delete step asserts.
        return null;
    }

    @Test
    public void addSwitchSetDefaultAndDeleteProfiles() throws Exception {
        // Max is seeded on the account. Zoe is added straight through the Api, so the switch
        // screen starts with two profiles.
        StudentRecords.student("j12.student@t.test", "Max");
        StudentRecords.sync();
        AddClassmateReqBody zoe = new AddClassmateReqBody();
        zoe.setUser_name("Zoe");
        zoe.setBirthday("03/03/2012");
        // The empty subscriber overrides nothing; it only makes the request run.
        Api.addStudents(zoe).subscribe(new BaseSubscriber<Object>() {
        });
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        View home = mHome.get().findViewById(R.id.fragment_container);
        click(mHome.get().findViewById(R.id.rb_second));
        // Home's dashboard card must be showing Max before the switch, so the later empty card can
        // be credited to Leo.
        Jobs.until(() -> home.findViewById(R.id.layout_card_content).getVisibility() == View.VISIBLE);

        // add Leo through the registration screens; an empty name goes nowhere
        ActivityController<ChangeClassmateActivity> classmates = Robolectric.buildActivity(ChangeClassmateActivity.class).setup();
        ChangeClassmateActivity screen = classmates.get();
        // Max and Zoe.
        Jobs.until(() -> screen.mAdapter.getCount() == 2);
        click(screen.findViewById(R.id.add_student));
        Activity name = next(screen);
        click(name.findViewById(R.id.set_name_btn));
        // With the name field empty, the button starts nothing.
        assertNull(shadowOf(name).getNextStartedActivity());
        ((EditText) name.findViewById(R.id.set_name_et)).setText(" Leo ");
        click(name.findViewById(R.id.set_name_btn));
        Activity role = next(name);
        // The role, birth and height-weight screens accept their untouched defaults.
        click(role.findViewById(R.id.role_next_btn));
        Activity birth = next(role);
        click(birth.findViewById(R.id.birth_next_btn));
        Activity heightWeight = next(birth);
        click(heightWeight.findViewById(R.id.height_weight_next_btn));
        Intent back = shadowOf(heightWeight).getNextStartedActivity();
        assertEquals(ChangeClassmateActivity.class.getName(), back.getComponent().getClassName());
        // The last screen restarts the switch screen, and delivering that intent to the existing
        // controller lets the same adapter grow to three.
        classmates.newIntent(back);
        Jobs.until(() -> screen.mAdapter.getCount() == 3);

        // switching to Leo reloads the dashboard and the leaderboard
        String leo = profile(screen, "Leo").getStudent_id();
        click(row(screen, "Leo"));
        assertTrue(screen.isFinishing());
        assertEquals(leo, new AccountPrefModel().restore().getRole_related_id());
        // Leo has no sessions, so the dashboard's empty card marks the reload.
        Jobs.until(() -> home.findViewById(R.id.tv_card_empty).getVisibility() == View.VISIBLE);
        assertEquals("Leo", text(home, R.id.tv_name));
        // The leaderboard's first name comes from home's own list, not the fragment container.
        Jobs.until(() -> "Leo".equals(text(mHome.get().findViewById(R.id.recycler_view), R.id.tv_name)));

        // Leo the default; Zoe deleted once confirmed
        ChangeClassmateActivity again = Robolectric.buildActivity(ChangeClassmateActivity.class).setup().get();
        Jobs.until(() -> again.mAdapter.getCount() == 3);
        click(row(again, "Leo").findViewById(R.id.tv_default));
        Jobs.until(() -> profile(again, "Leo").isDefault());
        // Making Leo the default clears Max's flag.
        assertFalse(profile(again, "Max").isDefault());
        click(row(again, "Zoe").findViewById(R.id.tv_delete));
        // The right button cancels, so Zoe stays and the count is still three.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        assertEquals(3, again.mAdapter.getCount());
        click(row(again, "Zoe").findViewById(R.id.tv_delete));
        // The left button confirms the delete.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        Jobs.until(() -> again.mAdapter.getCount() == 2);
        assertNull(profile(again, "Zoe"));
    }
}
