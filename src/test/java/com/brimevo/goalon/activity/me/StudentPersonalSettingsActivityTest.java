package com.brimevo.goalon.activity.me;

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
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.BirthSelectFragment;
import com.brimevo.goalon.activity.HeightWeightSelectFragment;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.model.StudentPersonalSetting;
import com.brimevo.goalon.activity.me.model.UserMessage;
import com.brimevo.goalon.dialog.CommonInputDialog;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.manager.SessionManager;
import com.brimevo.goalon.widget.HeightSelectView;
import com.brimevo.goalon.widget.WeightSelectView;
import com.squareup.picasso.PicassoProvider;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import rx.Observable;

/**
 * J22: a student edits every setting through its screen, swaps the avatar, looks at, quits and
 * stops syncing with a coach, and applies to join another; reopening shows what the server kept.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentPersonalSettingsActivityTest {
    static final String STUDENT = "j22.student@t.test";

    /** A direct call to the server; it replies on the calling thread. */
    @SuppressWarnings("unchecked")
    static <T> T call(Observable<T> request) {
        final Object[] reply = new Object[1];
        request.subscribe(new BaseSubscriber<T>() {
            @Override
            protected void _onNext(T t) {
                reply[0] = t;
            }
        });
        return (T) reply[0];
    }

    /** Opens the screen and waits for the server's reply to fill the view id. */
    static <T extends Activity> T open(Class<T> screen, Intent intent, TextView[] loaded, int id) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        loaded[0] = activity.findViewById(id);
        Jobs.until(() -> loaded[0].getText().length() > 0);
        return activity;
    }

    /** Follows the host's startActivityForResult into the editor, which edit then drives. */
    interface Step<T> {
        void on(T screen) throws Exception;
    }

    static <T extends Activity> void edit(Activity host, Class<T> editor, Step<T> edit) throws Exception {
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(editor.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(editor, started).setup().get();
        edit.on(screen);
        click(screen.findViewById(R.id.ok_btn));
        Jobs.until(screen::isFinishing);
        ShadowActivity result = shadowOf(screen);
        shadowOf(host).receiveResult(started, result.getResultCode(), result.getResultIntent());
    }

    static DialogFragment dialog(Activity host, String flag) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return (DialogFragment) ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager().findFragmentByTag(flag);
    }

    /**
     * The camera or the crop writes its picture into the app's temp file (by name), through the
     * content address it is granted to write; the gallery none; OK with data.
     */
    static void takePicture(Activity host, String action, String name, Intent data) throws Exception {
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(action, started.getAction());
        if (name != null) {
            assertEquals("content", ((Uri) started.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
            assertTrue((started.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
            png("temp/" + name);
        }
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, data);
    }

    static File png(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** An app of the host's that takes the action (on image data for the crop). */
    static void handles(String action, String type) throws Exception {
        ComponentName app = new ComponentName("host.app", action);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) filter.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** The host creates the app's content providers at start; Robolectric makes them when asked. */
    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void editEverySettingAndManageCoaches() throws Exception {
        AccountPrefModel student = Jobs.register(STUDENT, "s", "Sam");
        Jobs.register("j22.coach.a@t.test", "c", "Coach A");
        int classA = call(Api.addClass("J22 A")).getClass_id();
        call(Api.addStudent(classA, STUDENT, "Coach A"));
        AccountPrefModel coachB = Jobs.register("j22.coach.b@t.test", "c", "Coach B");
        int classB = call(Api.addClass("J22 B")).getClass_id();
        Jobs.login(student);
        for (UserMessage.MessageItem m : call(Api.getUserMessage(1)).getUser_message_list()) {
            call(Api.studentConfirmJoinClass(true, true, m.getUser_message_id()));
        }

        // apply to coach B by e-mail; a malformed address is refused and sends nothing
        TextView[] name = new TextView[1];
        StudentPersonalSettingsActivity first = open(StudentPersonalSettingsActivity.class, null, name, R.id.name_tv);
        for (String email : new String[]{"j22.coach.b", "j22.coach.b@t.test"}) {
            click(first.findViewById(R.id.join_team_iv));
            CommonInputDialog join = (CommonInputDialog) dialog(first, "joinTeamDialog");
            join.getContentEt().setText(email);
            click(join.getDialog().findViewById(R.id.ok_btn));
            Jobs.until(() -> dialog(first, "joinTeamDialog") == null);
        }
        // coach B accepts the application into class B
        Jobs.login(coachB);
        UserMessage applications = call(Api.getUserMessage(1));
        assertEquals(1, applications.getUser_message_list().size());
        call(Api.coachConfirmApply(true, classB, applications.getUser_message_list().get(0).getUser_message_id()));
        Jobs.login(student);

        StudentPersonalSettingsActivity a = open(StudentPersonalSettingsActivity.class, null, name, R.id.name_tv);
        SwipeMenuRecyclerView coaches = a.findViewById(R.id.coach_rv);
        assertEquals(2, coaches.getAdapter().getItemCount());
        click(a.findViewById(R.id.name_ll));
        edit(a, PersonalSetNameActivity.class, s -> ((EditText) s.findViewById(R.id.set_name_et)).setText(" Sam Lee "));
        click(a.findViewById(R.id.nationality_ll));
        edit(a, PersonalSelectCountryActivity.class, s -> {
            RecyclerView rv = s.findViewById(R.id.country_rv);
            Jobs.until(() -> rv.getAdapter().getItemCount() > 0);
            click(row(rv, 4));    // Canada
        });
        click(a.findViewById(R.id.birthday_ll));
        edit(a, PersonalSelectBirthActivity.class, s -> ((BirthSelectFragment) s.getSupportFragmentManager()
                .findFragmentById(R.id.birth_frag)).selectBirthday("03/15/2011"));
        click(a.findViewById(R.id.height_ll));
        edit(a, PersonalSelectHeightWeightActivity.class, s -> {
            HeightWeightSelectFragment f = (HeightWeightSelectFragment) s.getSupportFragmentManager()
                    .findFragmentById(R.id.height_weight_select_fragment);
            f.selectHeight(160);
            f.selectWeight(50);
            // the scales take their value when drawn, which Robolectric skips
            s.findViewById(R.id.height_select_view).computeScroll();
            s.findViewById(R.id.weight_select_view).computeScroll();
        });
        click(a.findViewById(R.id.gender_ll));
        DialogFragment gender = dialog(a, "PersonalGenderSelectDialog");
        click(gender.getDialog().findViewById(R.id.girl_select_rl));
        click(gender.getDialog().findViewById(R.id.ok_btn));
        Jobs.until(() -> dialog(a, "PersonalGenderSelectDialog") == null);
        // both switches start off, as registered
        click(a.findViewById(R.id.viewable_switch));
        Jobs.until(() -> call(Api.getStudentSetting()).getIs_public() == 1);
        click(a.findViewById(R.id.receive_switch));
        Jobs.until(() -> call(Api.getStudentSetting()).getIs_allow_sending() == 1);

        // the avatar: camera, then crop, each returning its file
        handles(MediaStore.ACTION_IMAGE_CAPTURE, null);
        handles("com.android.camera.action.CROP", "image/*");
        click(a.findViewById(R.id.head_ll));
        click(dialog(a, "PictureSelectDialog").getDialog().findViewById(R.id.camera_btn));
        takePicture(a, MediaStore.ACTION_IMAGE_CAPTURE, "avatars_camera.png", new Intent());
        takePicture(a, "com.android.camera.action.CROP", "avatars_crop.png", new Intent());
        Jobs.until(() -> new AccountPrefModel().restore().getHead_image().endsWith(".jpg"));
        assertEquals(new AccountPrefModel().restore().getHead_image(), call(Api.getStudentSetting()).getHead_image());

        // coach info, stop syncing with the first coach, quit the second through its swipe menu
        click(row(coaches, 0).findViewById(R.id.avatars_iv));
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(CoachInfoActivity.class.getName(), info.getComponent().getClassName());
        TextView[] coachName = new TextView[1];
        open(CoachInfoActivity.class, info, coachName, R.id.name_tv);
        assertEquals("Coach A", coachName[0].getText().toString());
        Object shown = ReflectionHelpers.getField(a, "mPersonalSetting");
        click(row(coaches, 0).findViewById(R.id.allow_sync_switch));
        Jobs.until(() -> call(Api.getStudentSetting()).getStudent_coach_list().get(0).getAllow_sync() == 0);
        // the screen reloads its settings after the change; a reload landing after the quit would list both again
        Jobs.until(() -> ReflectionHelpers.getField(a, "mPersonalSetting") != shown);
        coaches.smoothOpenRightMenu(1);    // the swipe
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        row(coaches, 1).computeScroll();    // as drawing would, which Robolectric skips
        ViewGroup menu = rightMenu(row(coaches, 1));
        click(menu.getChildAt(0));
        click(dialog(a, "quitTeamDialog").getDialog().findViewById(R.id.ok_btn));
        Jobs.until(() -> coaches.getAdapter().getItemCount() == 1);

        StudentPersonalSettingsActivity again = open(StudentPersonalSettingsActivity.class, null, name, R.id.name_tv);
        assertEquals("Sam Lee", name[0].getText().toString());
        assertEquals("Sam Lee", new AccountPrefModel().restore().getUser_name());
        assertEquals("Canada", ((TextView) again.findViewById(R.id.nationality_tv)).getText().toString());
        assertEquals("03/15/2011", ((TextView) again.findViewById(R.id.birthday_tv)).getText().toString());
        assertEquals("160cm", ((TextView) again.findViewById(R.id.height_tv)).getText().toString());
        assertEquals("50kg", ((TextView) again.findViewById(R.id.weight_tv)).getText().toString());
        assertEquals(0, call(Api.getStudentSetting()).getSex());
        assertTrue(((SwitchCompat) again.findViewById(R.id.viewable_switch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.receive_switch)).isChecked());
        StudentPersonalSetting.StudentCoach left = call(Api.getStudentSetting()).getStudent_coach_list().get(0);
        assertEquals("Coach A", left.getCoach_name());
        assertEquals(0, left.getAllow_sync());
    }

    /** The height and weight scales: sized for wrap_content, and scrolls from an end or cut short by a cancel. */
    @Test
    public void scalesMeasureWrappedAndScroll() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HeightSelectView height = new HeightSelectView(a);
        WeightSelectView weight = new WeightSelectView(a);
        int wrap = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
        for (View scale : new View[]{height, weight}) {
            scale.measure(wrap, wrap);
            assertEquals(scale.getMeasuredWidth(), scale.getMeasuredWidthAndState());
            assertEquals(scale.getMeasuredHeight(), scale.getMeasuredHeightAndState());
        }
        // animated from the lowest value
        height.setSelectValue(170, true);
        weight.setSelectValue(50, true);
        frames(300, height, weight);
        assertEquals(170, height.getSelectValue());
        assertEquals(50, weight.getSelectValue());
        // a cancel part way stops the scroll there
        height.setSelectValue(100, true);
        weight.setSelectValue(10, true);
        frames(100, height, weight);
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        height.onTouchEvent(cancel);
        weight.onTouchEvent(cancel);
        frames(300, height, weight);
        assertTrue(height.getSelectValue() > 100);
        assertTrue(weight.getSelectValue() > 10);
    }

    /** Draws a frame of each scale, then another after ms (Robolectric draws none itself). */
    private static void frames(long ms, View... scales) {
        for (View scale : scales) scale.computeScroll();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
        for (View scale : scales) scale.computeScroll();
    }

    /**
     * Issue 13.1: a refused switch update flips the switch back and sends no second update; a refused
     * coach sync switch flips back too.
     */
    @Test
    public void refusedSwitchFlipsBackWithOneRequest() throws Exception {
        AccountPrefModel student = Jobs.register("j22.refuse@t.test", "s", "Rex");
        AccountPrefModel coach = Jobs.register("j22.refuse.coach@t.test", "c", "Rita");
        call(Api.addStudent(call(Api.getCoachManagement(0)).getClass_info_list().get(0).getClass_id(), "j22.refuse@t.test", "Rita"));
        Jobs.login(student);
        call(Api.studentConfirmJoinClass(true, true, call(Api.getUserMessage(1)).getUser_message_list().get(0).getUser_message_id()));
        StudentPersonalSettingsActivity a = open(StudentPersonalSettingsActivity.class, null, new TextView[1], R.id.name_tv);
        SessionManager.getInstance().login(coach);    // the server keeps no student for this session
        SwitchCompat receive = a.findViewById(R.id.receive_switch);
        int requests = ShadowDialog.getShownDialogs().size();    // each request shows the load dialog
        click(receive);
        Jobs.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(receive.isChecked());
        assertEquals(requests + 1, ShadowDialog.getShownDialogs().size());

        RecyclerView coaches = a.findViewById(R.id.coach_rv);
        click(row(coaches, 0).findViewById(R.id.allow_sync_switch));
        Jobs.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((SwitchCompat) row(coaches, 0).findViewById(R.id.allow_sync_switch)).isChecked());
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row at position, once a frame has laid the list out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The swipe menu with items in it (the row has an empty left one too). */
    static ViewGroup rightMenu(View root) {
        if (root instanceof SwipeMenuView && ((ViewGroup) root).getChildCount() > 0) return (ViewGroup) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ViewGroup menu = rightMenu(((ViewGroup) root).getChildAt(i));
            if (menu != null) return menu;
        }
        return null;
    }
}
