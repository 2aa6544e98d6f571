/*
 * Walks the registration wizard screen by screen under Robolectric, from the login screen's
 * register button to the home screen. It checks the wrong-code and mismatched-password refusals on
 * the way, then reads the stored account and the server's settings. next takes each started
 * intent, asserts which screen it opens and builds that screen from it, so the order of the
 * screens is checked at every hop. toRole does the shared steps up to role choice, reading the
 * verification code from captured standard output. Each test then finishes its own branch: birth
 * date and a height/weight ruler for the student, the info form for the coach. home closes the
 * wizard and returns the saved account.
 */
package com.brimevo.goalon.activity.registration;

import static com.brimevo.goalon.activity.registration.RegistrationSelectBirthActivityTest.spin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevo.goalon.Jobs;
import com.brimevo.goalon.LocalServer;
import com.brimevo.goalon.R;
import com.brimevo.goalon.activity.home.HomeActivity;
import com.brimevo.goalon.activity.login.LoginActivity;
import com.brimevo.goalon.activity.login.model.AccountPrefModel;
import com.brimevo.goalon.activity.me.model.CoachPersonalSetting;
import com.brimevo.goalon.activity.me.model.StudentPersonalSetting;
import com.brimevo.goalon.http.net.Api;
import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.brimevo.goalon.manager.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * J5: the registration wizard, from the login screen's register button to the home screen, for a
 * student and for a coach; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationVerifyActivityTest {

    @Before
    public void setUp() throws Exception {
        // The local server is started and any session is logged out, so the register path begins
        // from no account.
        LocalServer.start();
        SessionManager.getInstance().logout();
    }

    /**
     * get, not peek, removes the intent, so the next check on the same screen sees only what it
     * starts afterwards.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String tip(Activity activity) throws Exception {
        // Waits for the snackbar's text view to appear, then returns its message.
        Jobs.until(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /** A finger drag along the ruler, the screen drawing a frame after each move. */
    private static void drag(View ruler, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = ruler.getWidth() / 2f, y = ruler.getHeight() / 2f;
        // Twelve events 200 ms apart: DOWN at the centre, ten MOVEs each a tenth further along,
        // and UP at the full offset. For dy = -1200 each move goes 120 px.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 200 * i, action, x + dx * f, y + dy * f, 0));
            View root = ruler.getRootView();
            // The root is drawn after each event because the scales take their value when drawn.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Register button to the role screen: code (a wrong one first), password, name, country. */
    private static RegistrationSelectRoleActivity toRole(String email, String name, int countryRow) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Jobs.click(login.findViewById(R.id.login_registration_btn));
        RegistrationVerifyActivity verify = next(login, RegistrationVerifyActivity.class);
        type(verify, R.id.registration_email_et, email);
        // Standard output is captured only while the code is sent, and restored in finally so a
        // failed wait cannot leave it redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            Jobs.click(verify.findViewById(R.id.registration_send_btn));
            Jobs.until(() -> verify.findViewById(R.id.registration_sent_tips_ll).getVisibility() == View.VISIBLE);
        } finally {
            System.setOut(out);
        }
        // The pattern expects the server to print the address, a colon and the digits of the code.
        Matcher code = Pattern.compile(Pattern.quote(email) + ": (\\d+)").matcher(mail.toString());
        assertTrue(code.find());
        // The wrong code differs from the real one in every case: "000000", or "111111" if the
        // real code is "000000".
        type(verify, R.id.registration_code_et, code.group(1).equals("000000") ? "111111" : "000000");
        Jobs.click(verify.findViewById(R.id.registration_next_btn));
        assertEquals("Wrong verification code", tip(verify));
        // A refused code starts no screen.
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
        type(verify, R.id.registration_code_et, code.group(1));
        Jobs.click(verify.findViewById(R.id.registration_next_btn));
        // peek leaves the intent in place for next to take.
        Jobs.until(() -> shadowOf(verify).peekNextStartedActivity() != null);

        RegistrationSetPasswordActivity password = next(verify, RegistrationSetPasswordActivity.class);
        type(password, R.id.password_et, "654321");
        // The confirmation swaps the last two digits, so it must be refused.
        type(password, R.id.password_confirm_et, "654312");
        Jobs.click(password.findViewById(R.id.set_password_next_btn));
        assertEquals(View.VISIBLE, password.findViewById(R.id.password_not_same_tv).getVisibility());
        assertEquals(null, shadowOf(password).getNextStartedActivity());
        // A trailing space in the confirmation is accepted, and the account later holds "654321".
        type(password, R.id.password_confirm_et, "654321 ");
        Jobs.click(password.findViewById(R.id.set_password_next_btn));

        RegistrationSetNameActivity setName = next(password, RegistrationSetNameActivity.class);
        type(setName, R.id.set_name_et, name);
        Jobs.click(setName.findViewById(R.id.set_name_btn));

        RegistrationSelectCountryActivity country = next(setName, RegistrationSelectCountryActivity.class);
        RecyclerView list = country.findViewById(R.id.country_rv);
        // The wait lasts until the list has a child at the wanted row, so that row's holder exists
        // before it is tapped.
        Jobs.until(() -> list.getChildCount() > countryRow);
        Jobs.click(list.findViewHolderForAdapterPosition(countryRow).itemView);
        Jobs.click(country.findViewById(R.id.country_next_btn));
        return next(country, RegistrationSelectRoleActivity.class);
    }

    /** Taps the role's card: once to bring it to the middle, once more to choose it. */
    private static void chooseRole(RegistrationSelectRoleActivity activity, int name) {
        ViewPager pager = activity.findViewById(R.id.role_vp);
        String text = activity.getString(name);
        // The first tap brings the card to the middle and the second chooses it; idling the looper
        // between them lets the pager settle. A card matches on either of its two text views.
        for (int tap = 0; tap < 2; tap++) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View card = pager.getChildAt(i);
                if (text.equals(((TextView) card.findViewById(R.id.role_sex_tv)).getText().toString())
                        || text.equals(((TextView) card.findViewById(R.id.role_tv)).getText().toString())) {
                    Jobs.click(card);
                    // Only the first matching card is tapped on each pass.
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        Jobs.click(activity.findViewById(R.id.role_next_btn));
    }

    private static AccountPrefModel home(Activity last) throws Exception {
        // The home screen is started only after the last step's server reply, hence the wait.
        Jobs.until(() -> shadowOf(last).peekNextStartedActivity() != null);
        Intent intent = shadowOf(last).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // destroyed, as its account listener would outlive the test
        Robolectric.buildActivity(HomeActivity.class, intent).setup().pause().stop().destroy();
        AccountPrefModel account = new AccountPrefModel().restore();
        assertTrue(account.isLogin());
        // The password is the one set in toRole.
        assertEquals("654321", account.getPassword());
        return account;
    }

    @Test
    public void studentRegistersToHome() throws Exception {
        RegistrationSelectRoleActivity role = toRole("j5.student@t.test", "Student J5", 1);
        chooseRole(role, R.string.registration_select_role_trainee_girl);
        RegistrationSelectBirthActivity birth = next(role, RegistrationSelectBirthActivity.class);
        // From the screen's start, ten years back, four months on and nineteen days on give 05/20
        // of the year ten years ago, as checked at the end, so the wheels start at 1 January of
        // the current year.
        spin(birth.findViewById(R.id.birth_year_npv), -10);
        spin(birth.findViewById(R.id.birth_month_npv), 4);
        spin(birth.findViewById(R.id.birth_date_npv), 19);
        Jobs.click(birth.findViewById(R.id.birth_next_btn));

        RegistrationSelectHeightWeightActivity size = next(birth, RegistrationSelectHeightWeightActivity.class);
        View height = size.findViewById(R.id.height_select_view), weight = size.findViewById(R.id.weight_select_view);
        // The expected 150 cm and 45 kg equal the drag lengths, 1200 px and 360 px, divided by 8.
        drag(height, 0, -1200);    // 8 px a centimetre, 8 px a kilogram
        drag(weight, -360, 0);
        Jobs.click(size.findViewById(R.id.height_weight_next_btn));

        AccountPrefModel account = home(size);
        assertEquals("s", account.getRole_type());
        assertEquals("Student J5", account.getUser_name());
        final StudentPersonalSetting[] setting = new StudentPersonalSetting[1];
        Api.getStudentSetting().subscribe(new BaseSubscriber<StudentPersonalSetting>() {
            @Override
            protected void _onNext(StudentPersonalSetting s) {
                setting[0] = s;
            }
        });
        // Country row 1 is expected to be Australia.
        assertEquals("Australia", setting[0].getNation());
        // The girl trainee role is stored as sex 0.
        assertEquals(0, setting[0].getSex());
        assertEquals("150", setting[0].getHeight());
        assertEquals("45", setting[0].getWeight());
        assertEquals(String.format("05/20/%d", Calendar.getInstance().get(Calendar.YEAR) - 10), setting[0].getBirthday());
    }

    @Test
    public void coachRegistersToHome() throws Exception {
        RegistrationSelectRoleActivity role = toRole("j5.coach@t.test", "Coach J5", 2);
        chooseRole(role, R.string.registration_select_role_coach);
        RegistrationCoachCompleteInfoActivity info = next(role, RegistrationCoachCompleteInfoActivity.class);
        // The spaces around " 7 " are trimmed, so the server keeps "7".
        type(info, R.id.seniority_et, " 7 ");
        type(info, R.id.profile_et, "Goalkeepers");
        Jobs.click(info.findViewById(R.id.complete_info_ok_btn));

        AccountPrefModel account = home(info);
        assertEquals("c", account.getRole_type());
        final CoachPersonalSetting[] setting = new CoachPersonalSetting[1];
        Api.getCoachSetting().subscribe(new BaseSubscriber<CoachPersonalSetting>() {
            @Override
            protected void _onNext(CoachPersonalSetting s) {
                setting[0] = s;
            }
        });
        assertEquals("Coach J5", setting[0].getCoach_name());
        assertEquals("7", setting[0].getSeniority());
        assertEquals("Goalkeepers", setting[0].getDescription());
        // Country row 2 is expected to be Belgium.
        assertEquals("Belgium", setting[0].getNation());
    }
}
