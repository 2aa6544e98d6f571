package com.brimevo.goalon;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.model.CoachManagement;
import com.brimevo.goalon.activity.me.model.UserMessage;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.service.bluetooth.model.SingleMemberBody;
import com.brimevo.goalon.service.bluetooth.model.SyncDataItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A coach's class made through the app's calls: registration, the coach's invitation, the students'
 * confirmation and the coach's syncs; and the views the coach tests read.
 */
public final class CoachData {
    public AccountPrefModel coach;
    public int classId;
    public final List<AccountPrefModel> students = new ArrayList<>();

    /** Starts the manifest's PicassoProvider as the host does at launch (Robolectric starts providers on first use). */
    public static void host() {
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.brimevo.goalon.com.squareup.picasso").close();
    }

    /** One of the app's Api calls, answered; it must succeed. */
    public static <T> T call(rx.Observable<T> call) {
        List<T> reply = new ArrayList<>();
        call.subscribe(new BaseSubscriber<T>() {
            @Override
            protected void _onNext(T t) {
                reply.add(t);
            }
        });
        assertTrue(!reply.isEmpty());
        return reply.get(0);
    }

    /**
     * Students "Name1".."NameN" in the coach's first class; student i (from 1) gets `records` syncs
     * with running_distance 1000 * i + record and max_speed 10 + i. The coach stays logged in.
     */
    public static CoachData team(String prefix, String name, int count, int records) throws Exception {
        CoachData team = new CoachData();
        List<String> emails = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            emails.add(prefix + ".s" + i + "@t.test");
            team.students.add(Jobs.register(emails.get(i - 1), "s", name + i));
        }
        team.coach = Jobs.register(prefix + ".coach@t.test", "c", "Coach " + name);
        team.classId = call(Api.getCoachManagement(0)).getClass_info_list().get(0).getClass_id();
        for (int i = 1; i <= count; i++) team.join(team.students.get(i - 1), emails.get(i - 1));
        for (int i = 1; i <= count; i++) {
            for (int r = 1; r <= records; r++) team.sync(i, "running_distance=" + (1000 * i + r) + ",max_speed=" + (10 + i));
        }
        return team;
    }

    /** The coach invites the student by e-mail, the student accepts; the coach stays logged in. */
    public void join(AccountPrefModel student, String email) {
        Jobs.login(coach);
        call(Api.addStudent(classId, email, coach.getUser_name()));
        Jobs.login(student);
        UserMessage.MessageItem invitation = call(Api.getUserMessage(1)).getUser_message_list().get(0);
        call(Api.studentConfirmJoinClass(true, true, invitation.getUser_message_id()));
        if (!students.contains(student)) students.add(student);
        Jobs.login(coach);
    }

    /** The coach syncs one record of "key=value,…" for student i (from 1), as the sync service uploads. */
    public void sync(int i, String data) {
        call(Api.syncData4Coach(new SingleMemberBody().setClass_id(String.valueOf(classId))
                .setStudent_id(students.get(i - 1).getRole_related_id())
                .appenData(new SyncDataItem().setSync_mac_id("L").setSync_data_list(Collections.singletonList(data)))));
    }

    public static CoachManagement management(int classId) {
        return call(Api.getCoachManagement(classId));
    }

    /** A user's tap: the click, then the main looper runs (ButterKnife's debouncing re-arms there). */
    public static void tap(View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks the row of the menu popup (MenuPopupWindown) shown last. */
    public static void pick(int row) {
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        tap(menu.getContentView().findViewById(row));
    }

    /** The list's row at the adapter position, scrolled into view. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every text shown under the view, in tree order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Whether the activity shows the text, e.g. in a snackbar. */
    public static boolean shows(Activity activity, String text) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The dialog fragment shown under the tag. */
    public static View dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog.getView();
    }
}
