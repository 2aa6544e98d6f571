/*
 * Goes through every field of the coach settings screen, using helpers shared with
 * StudentPersonalSettingsActivityTest. open builds the screen and hands back its name label
 * through a one-element array, and edit is given the next screen's class and a lambda that fills
 * that screen in. The avatar is picked through gallery and crop handlers registered with handles
 * and answered with takePicture. Reopening the screen, reading the stored account and fetching the
 * server copy through call and Api.getCoachSetting then show that every change was kept.
 */
package com.brimevo.goalon.activity.me;

import static com.brimevo.goalon.activity.me.StudentPersonalSettingsActivityTest.call;
import static com.brimevo.goalon.activity.me.StudentPersonalSettingsActivityTest.click;
import static com.brimevo.goalon.activity.me.StudentPersonalSettingsActivityTest.dialog;
import static com.brimevo.goalon.activity.me.StudentPersonalSettingsActivityTest.edit;
import static com.brimevo.goalon.activity.me.StudentPersonalSettingsActivityTest.handles;
import static com.brimevo.goalon.activity.me.StudentPersonalSettingsActivityTest.open;
import static com.brimevo.goalon.activity.me.StudentPersonalSettingsActivityTest.png;
import static com.brimevo.goalon.activity.me.StudentPersonalSettingsActivityTest.row;
import static com.brimevo.goalon.activity.me.StudentPersonalSettingsActivityTest.takePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.model.CoachPersonalSetting;
import com.brimevo.goalon.http.net.Api;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J23: a coach edits name, country, seniority and profile through their screens and picks an
 * avatar from the gallery; reopening shows what the server kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachPersonalSettingsActivityTest {

    @Test
    public void editEverySetting() throws Exception {
        // The settings screen loads the avatar with Picasso, so its provider is set up first.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Jobs.register("j23.coach@t.test", "c", "Carla");
        // The same one-element array is passed to both opens, so name[0] holds the label of the
        // screen opened last.
        TextView[] name = new TextView[1];
        CoachPersonalSettingsActivity a = open(CoachPersonalSettingsActivity.class, null, name, R.id.name_tv);

        click(a.findViewById(R.id.name_ll));
        edit(a, PersonalSetNameActivity.class, s -> {
            EditText field = s.findViewById(R.id.set_name_et);
            field.setText("   ");    // a blank name is passed over and the screen stays
            click(s.findViewById(R.id.ok_btn));
            // The screen staying open shows that the blank name was not accepted.
            assertFalse(s.isFinishing());
            field.setText("Carla Ruiz");
        });
        click(a.findViewById(R.id.nationality_ll));
        edit(a, PersonalSelectCountryActivity.class, s -> {
            RecyclerView rv = s.findViewById(R.id.country_rv);
            // The country list fills in asynchronously, so the test waits for rows before clicking
            // one.
            Jobs.until(() -> rv.getAdapter().getItemCount() > 0);
            click(row(rv, 1));    // Australia
        });
        click(a.findViewById(R.id.seniority_ll));
        // Seniority is typed in as the text 12, and the same text is expected back after
        // reopening.
        edit(a, PersonalSetSeniorityActivity.class, s -> ((EditText) s.findViewById(R.id.seniority_et)).setText("12"));
        click(a.findViewById(R.id.profile_ll));
        edit(a, PersonalSetProfileActivity.class, s -> ((EditText) s.findViewById(R.id.profile_et)).setText("Youth football since 2008"));

        // the avatar from the gallery, then the crop
        handles(Intent.ACTION_GET_CONTENT, "image/*");
        handles("com.android.camera.action.CROP", "image/*");
        click(a.findViewById(R.id.head_ll));
        click(dialog(a, "PictureSelectDialog").getDialog().findViewById(R.id.album_btn));
        // The gallery result returns a picture file as its data; the crop step is given the file
        // name avatars_crop.png and an empty result intent.
        takePicture(a, Intent.ACTION_GET_CONTENT, null, new Intent().setData(Uri.fromFile(png("Pictures/me.png"))));
        takePicture(a, "com.android.camera.action.CROP", "avatars_crop.png", new Intent());
        // The stored avatar changes to a name ending in .jpg once the upload finishes, so the test
        // waits on that.
        Jobs.until(() -> new AccountPrefModel().restore().getHead_image().endsWith(".jpg"));

        // Reopening builds a new screen whose fields come from what was saved.
        CoachPersonalSettingsActivity again = open(CoachPersonalSettingsActivity.class, null, name, R.id.name_tv);
        assertEquals("Carla Ruiz", name[0].getText().toString());
        assertEquals("Carla Ruiz", new AccountPrefModel().restore().getUser_name());
        assertEquals("Australia", ((TextView) again.findViewById(R.id.nationality_tv)).getText().toString());
        assertEquals("12", ((TextView) again.findViewById(R.id.seniority_tv)).getText().toString());
        assertEquals("Youth football since 2008", ((TextView) again.findViewById(R.id.profile_tv)).getText().toString());
        // The server's copy of the avatar must match the one stored locally.
        CoachPersonalSetting saved = call(Api.getCoachSetting());
        assertEquals(new AccountPrefModel().restore().getHead_image(), saved.getHead_image());
    }
}
