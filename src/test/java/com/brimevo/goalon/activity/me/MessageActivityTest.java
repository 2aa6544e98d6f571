/*
 * Builds one coach's inbox through direct API calls, then drives MessageActivity under
 * Robolectric: paging its message list, declining an invitation and accepting an application
 * through the class picker dialog. A second test checks that the allow checkbox on a student's
 * invitation row keeps its state when the row's holder is bound to another message and back. Each
 * step waits with until for the server's reply to show in the views before going on.
 */
package com.brimevo.goalon.activity.me;

import static com.brimevo.goalon.CoachData.call;
import static com.brimevo.goalon.CoachData.dialog;
import static com.brimevo.goalon.CoachData.management;
import static com.brimevo.goalon.CoachData.row;
import static com.brimevo.goalon.CoachData.tap;
import static com.brimevo.goalon.Jobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.brimevo.goalon.CoachData;
import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.http.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J25: a coach pages through his messages, declines a class's invitation and accepts a student's
 * application into the class he picks.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void pagesDeclinesInvitationAcceptsApplication() throws Exception {
        // The data below is made through API calls under whichever account Jobs last registered or
        // logged in.
        CoachData.host();
        AccountPrefModel student = Jobs.register("j25.student@t.test", "s", "Kim");
        AccountPrefModel coach = Jobs.register("j25.coach@t.test", "c", "Lee");
        int second = call(Api.addClass("Second")).getClass_id();
        Jobs.register("j25.head@t.test", "c", "Head");
        int headClass = management(0).getClass_info_list().get(0).getClass_id();
        // The head's class invites the coach; this becomes the coach's oldest message.
        call(Api.addCoach(headClass, "j25.coach@t.test", "Head"));
        Jobs.login(student);
        // Eleven applications are one more than the ten rows the test expects on the first page,
        // so a second page has to load; with the invitation the inbox holds twelve messages.
        for (int i = 0; i < 11; i++) call(Api.applyJoinTeam("j25.coach@t.test", "Kim"));

        Jobs.login(coach);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_rv);
        // The first page shows ten rows.
        until(() -> list.getAdapter().getItemCount() == 10);
        // Scrolling the last row of the first page into view is what the test uses to bring in the
        // rest, up to twelve rows.
        row(list, 9);
        until(() -> list.getAdapter().getItemCount() == 12);

        // the oldest message is the invitation: decline it
        tap(row(list, 11).findViewById(R.id.no_btn));
        // Once the decline is answered, the row hides its no button.
        until(() -> row(list, 11).findViewById(R.id.no_btn).getVisibility() == View.GONE);
        // The coach's class list still has two entries, so declining added no class.
        assertEquals(2, management(0).getClass_info_list().size());

        // accept an application: OK before a class is picked does nothing
        tap(row(list, 0).findViewById(R.id.yes_btn));
        // Accepting an application first opens the class picker, tagged "classSelectDialog".
        until(() -> dialog(activity, "classSelectDialog") != null);
        tap(dialog(activity, "classSelectDialog").findViewById(R.id.ok_btn));
        // With no class picked, OK leaves the dialog open.
        assertNotNull(dialog(activity, "classSelectDialog"));
        RecyclerView classes = dialog(activity, "classSelectDialog").findViewById(R.id.content_rv);
        // Row 1 must be the "Second" class, since the final assertion looks for the student there.
        tap(row(classes, 1));
        // a parent offering less than the list's own maximum bounds it
        classes.measure(View.MeasureSpec.makeMeasureSpec(classes.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.AT_MOST));
        // Measured against an AT_MOST limit of 20 px, the list takes all 20, so its own content
        // wants more.
        assertEquals(20, classes.getMeasuredHeight());
        tap(dialog(activity, "classSelectDialog").findViewById(R.id.ok_btn));
        // The accepted row hides its yes button once the server confirms.
        until(() -> row(list, 0).findViewById(R.id.yes_btn).getVisibility() == View.GONE);
        // The student is now the first entry in the class that was picked.
        assertEquals("Kim", management(second).getStudent_info_list().get(0).getStudent_name());
    }

    /**
     * The student is sent two invitations and opens the messages screen; one tap leaves the first
     * row's allow box unchecked, so it starts checked.
     */
    @Test
    public void aRecycledRowLeavesTheOtherInvitationsAllowSync() throws Exception {
        CoachData.host();
        AccountPrefModel student = Jobs.register("j25.kid@t.test", "s", "Kid");
        Jobs.register("j25.trainer@t.test", "c", "Trainer");
        // The trainer adds the student to his first class and to a new one, which makes two
        // invitations.
        call(Api.addStudent(management(0).getClass_info_list().get(0).getClass_id(), "j25.kid@t.test", "Trainer"));
        call(Api.addStudent(call(Api.addClass("Second")).getClass_id(), "j25.kid@t.test", "Trainer"));
        Jobs.login(student);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.message_rv);
        until(() -> list.getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        CheckBox allow = holder.itemView.findViewById(R.id.allow_cb);
        tap(allow);
        assertFalse(allow.isChecked());
        // the row is recycled for the other invitation, then for the first again
        list.getAdapter().bindViewHolder(holder, 1);
        list.getAdapter().bindViewHolder(holder, 0);
        assertFalse(allow.isChecked());
    }
}
