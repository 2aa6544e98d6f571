/*
 * Runs one long scenario on the coach management screen against the CoachData host, with the last
 * registered account, the head coach, signed in when the screen first opens. Helpers wrap each
 * step: open builds the screen and waits for its team count, page and last find views in the team
 * pager and the member lists, input and confirm drive dialogs found by tag, deliverPicture plays
 * the camera and crop apps, and accept signs in as an invitee and accepts the newest message.
 * mActivity is replaced on each open and Jobs.login switches the session, so the order of logins
 * and opens decides which user each assertion sees.
 */
package com.brimevo.goalon.activity.me;

import static com.brimevo.goalon.CoachData.dialog;
import static com.brimevo.goalon.CoachData.management;
import static com.brimevo.goalon.CoachData.shows;
import static com.brimevo.goalon.CoachData.tap;
import static com.brimevo.goalon.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.dialog.CommonInputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * J24: the head coach adds, renames, pictures and removes a class, invites a coach and a student, who
 * accept in their messages, and removes them again; the invited coach may not edit the class.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachManagementCentreActivityTest {
    /**
     * Set by open and read by every helper, so the helpers always act on the most recently opened
     * screen.
     */
    private CoachManagementCentreActivity mActivity;

    @Before
    public void setUp() throws Exception {
        com.brimevo.goalon.CoachData.host();
        // the host's camera and crop apps
        ShadowPackageManager pm = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        // One fake app is registered for each action so that the picture dialog finds a handler;
        // only the crop filter takes image data types, so a crop intent carrying an image type
        // resolves, while the capture filter matches an intent without data.
        for (String action : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, "com.android.camera.action.CROP"}) {
            ComponentName app = new ComponentName("host.camera", "host.camera." + action);
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            if (!action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) filter.addDataType("image/*");
            // The filter can only be attached to an activity the package manager already knows, so
            // the activity is added first.
            pm.addActivityIfNotPresent(app);
            pm.addIntentFilterForActivity(app, filter);
        }
    }

    private CoachManagementCentreActivity open() throws Exception {
        mActivity = Robolectric.buildActivity(CoachManagementCentreActivity.class).setup().get();
        TextView teams = mActivity.findViewById(R.id.team_count_tv);
        // The team count shows two dashes until the management data arrives, so any other text
        // means the load has finished.
        until(() -> !"--".equals(teams.getText().toString()));
        return mActivity;
    }

    /** The team page of that position. */
    private View page(int position) {
        ViewPager pager = mActivity.findViewById(R.id.team_vp);
        // Pager pages are tagged with their position; page 1 is the add page before a class exists
        // and the new class afterwards.
        return pager.findViewWithTag(position).findViewById(R.id.team_iv);
    }

    private View last(int rv) {
        RecyclerView list = mActivity.findViewById(rv);
        // The last laid-out row of a member list is the add avatar that opens the invite dialog.
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** Types into the input dialog under the tag and presses its button. */
    private void input(String tag, String text) throws Exception {
        View dialog = dialog(mActivity, tag);
        ((EditText) dialog.findViewById(R.id.content_et)).setText(text);
        tap(dialog.findViewById(R.id.ok_btn));
        // Waiting until the tag no longer finds a dialog makes sure it closed, even when the input
        // was refused, before the next tap.
        until(() -> dialog(mActivity, tag) == null);
    }

    private void confirm() throws Exception {
        // Presses OK on the tips dialog shown before each removal without waiting for the result;
        // the callers poll their counters instead.
        tap(dialog(mActivity, "CommonTipsDialog").findViewById(R.id.ok_btn));
    }

    /** The host app writes the picture to the requested output and returns OK. */
    private void deliverPicture() throws Exception {
        // Takes the oldest intent started for result, so two calls in a row answer the capture and
        // then the crop.
        ShadowActivity.IntentForResult request = shadowOf(mActivity).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // a content uri of the FileProvider's external_files root, or a file uri
        String path = output.getPath();
        // A content uri's path begins with the provider root, and the rest is the file's path
        // under getExternalFilesDir; for example /external_files/x.jpg maps to that directory plus
        // /x.jpg.
        File file = "file".equals(output.getScheme()) ? new File(path)
                : new File(mActivity.getExternalFilesDir(null), path.substring(path.indexOf('/', 1)));
        try (OutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 PNG is enough to give the screen a decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries no data, so the picture exists only in the file written at the
        // requested output.
        shadowOf(mActivity).receiveResult(request.intent, Activity.RESULT_OK, null);
    }

    /** The invited user accepts the newest message. */
    private void accept(AccountPrefModel user) throws Exception {
        // Switching the session makes MessageActivity load the invitee's messages.
        Jobs.login(user);
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.message_rv);
        until(() -> list.getChildCount() > 0);
        tap(list.getChildAt(0).findViewById(R.id.yes_btn));
        // The yes button disappearing marks that the acceptance was recorded.
        until(() -> list.getChildAt(0).findViewById(R.id.yes_btn).getVisibility() == View.GONE);
    }

    @Test
    public void headCoachEditsClassAndMembers() throws Exception {
        AccountPrefModel coach = Jobs.register("j24.coach@t.test", "c", "Coach Two");
        AccountPrefModel student = Jobs.register("j24.student@t.test", "s", "Pat");
        AccountPrefModel head = Jobs.register("j24.head@t.test", "c", "Head");
        open();
        TextView teams = mActivity.findViewById(R.id.team_count_tv);
        // The head coach starts with one class.
        assertEquals("1", teams.getText().toString());

        // add a class from the add page; a blank name is refused
        tap(page(1));
        // A name of only spaces counts as blank and brings up the none tip.
        input("addTeam", "  ");
        assertTrue(shows(mActivity, mActivity.getString(R.string.input_none_tips)));
        tap(page(1));
        input("addTeam", "Under 12");
        until(() -> "2".equals(teams.getText().toString()));
        // The new class is second in the host's class list, and its id is kept for the checks
        // after the picture upload.
        int classId = management(0).getClass_info_list().get(1).getClass_id();

        // edit: rename and picture the new class
        View edit = mActivity.findViewById(R.id.edit_btn);
        assertEquals(View.VISIBLE, edit.getVisibility());
        tap(edit);
        EditText name = mActivity.findViewById(R.id.team_name_et);
        assertEquals("Under 12", name.getText().toString());
        tap(name);
        input("changeName", "Under 13");
        assertEquals("Under 13", name.getText().toString());
        // The pager's name label changes only after the rename reaches the list, so the test polls
        // for it.
        until(() -> "Under 13".equals(((TextView) ((View) page(1).getParent()).findViewById(R.id.name_tv)).getText().toString()));
        tap(page(1));
        tap(dialog(mActivity, "PictureSelectDialog").findViewById(R.id.camera_btn));
        // Two deliveries: the camera capture, then the crop the screen starts from it.
        deliverPicture();
        deliverPicture();
        // The upload is asynchronous, so the host is polled until the class has a head image.
        until(() -> !management(classId).getClass_info_list().get(1).getHead_image().isEmpty());
        assertEquals("Under 13", management(classId).getClass_info_list().get(1).getClass_name());

        // invite by e-mail: a wrong address is refused
        tap(last(R.id.coach_rv).findViewById(R.id.avatars_iv));
        // An address that is not an e-mail is refused, and the add avatar stays the last row for
        // the next try.
        input("addCoach", "coach-two");
        tap(last(R.id.coach_rv).findViewById(R.id.avatars_iv));
        input("addCoach", "j24.coach@t.test");
        tap(last(R.id.player_rv).findViewById(R.id.avatars_iv));
        input("addStudent", "j24.student@t.test");
        // The student accepts first, leaving the invited coach signed in for the open that
        // follows.
        accept(student);
        accept(coach);

        // the invited coach sees the class but may not edit it
        open();
        ((ViewPager) mActivity.findViewById(R.id.team_vp)).setCurrentItem(1);
        // The head coach, the invited coach and the add row make three coach rows.
        until(() -> ((RecyclerView) mActivity.findViewById(R.id.coach_rv)).getChildCount() == 3);
        // The edit button is invisible rather than gone for a coach who did not create the class.
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.edit_btn).getVisibility());

        // the head coach removes the student, the coach and the class
        Jobs.login(head);
        open();
        ((ViewPager) mActivity.findViewById(R.id.team_vp)).setCurrentItem(1);
        TextView players = mActivity.findViewById(R.id.player_count_tv), coachCount = mActivity.findViewById(R.id.coach_count_tv);
        // Waiting for one player means the members of class 1 have loaded before edit mode starts.
        until(() -> "Players (1)".equals(players.getText().toString()));
        tap(mActivity.findViewById(R.id.edit_btn));
        RecyclerView coaches = mActivity.findViewById(R.id.coach_rv);
        // The first coach row shows no delete icon even in edit mode.
        assertEquals(View.INVISIBLE, coaches.getChildAt(0).findViewById(R.id.delete_iv).getVisibility());
        tap(((RecyclerView) mActivity.findViewById(R.id.player_rv)).getChildAt(0).findViewById(R.id.delete_iv));
        confirm();
        until(() -> "Players (0)".equals(players.getText().toString()));
        // The second coach row is the invited coach.
        tap(coaches.getChildAt(1).findViewById(R.id.delete_iv));
        confirm();
        until(() -> "Coaches (1)".equals(coachCount.getText().toString()));
        // the removals reloaded the pages: the current class still shows its delete icon
        View removeClass = ((ViewPager) mActivity.findViewById(R.id.team_vp)).findViewWithTag(1).findViewById(R.id.delete_iv);
        assertEquals(View.VISIBLE, removeClass.getVisibility());
        tap(removeClass);
        confirm();
        TextView left = mActivity.findViewById(R.id.team_count_tv);
        until(() -> "1".equals(left.getText().toString()));
        // The host is left with only the original class, and its name no longer appears on screen.
        assertEquals(1, management(0).getClass_info_list().size());
        assertFalse(shows(mActivity, "Under 13"));
    }
}
