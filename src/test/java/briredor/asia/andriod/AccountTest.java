/*
 * Robolectric tests that drive the account screens the way a user would. Each test types into
 * fields, clicks, and lets the main looper idle so the app's replies are handled, then checks
 * toasts, field errors, the next started activity and the user id stored through MyUtility. Users
 * are created straight through the backend with registerUser, and canLogIn asks the backend
 * directly, so a test checks what the server now accepts and not only what a screen shows. Every
 * test starts on a new backend with no users, as AppTestCase sets up before each one.
 */
package briredor.asia.andriod;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import briredor.asia.andriod.utils.MyUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First launch, log in, Facebook log in, registration, forgotten password, suspended account. */
public class AccountTest extends AppTestCase {

    /**
     * Returns the field's error as a String, or null when no error is set. getError gives a
     * CharSequence, so it is converted to compare it with app.getString results.
     */
    private String error(TextView field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    /**
     * Sends the login request to the backend without going through any screen, using the same +95
     * code that registerUser stores. The number goes under the "email" key, and the result is true
     * only when Status is exactly "Success".
     */
    private boolean canLogIn(String mobile, String password) throws Exception {
        return backend.answer("login", new JSONObject().put("email", mobile).put("password", password)
                .put("country_code", "+95")).getString("Status").equals("Success");
    }

    @Test
    public void firstLaunchShowsIntroThatLeadsToLogin() {
        // AppTestCase marks every test as not first launch, so this puts the flag back to "null"
        // to get the first-launch path.
        MyUtility.setIsFirst(app, "null");
        LandingScreen landing = open(LandingScreen.class);
        // The landing screen does not stay open on first launch. It finishes and starts the intro,
        // which next opens.
        assertTrue(landing.isFinishing());
        ScreenSlidePagerActivity intro = next(landing);
        ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
        // Jumps to the last slide, and idle lets the pager lay out that page before its button is
        // looked up.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        // The pager holds more than one page as children, so this clicks whichever child's start
        // button is visible instead of relying on a child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View start = pager.getChildAt(i).findViewById(R.id.slide_button);
            if (start.getVisibility() == View.VISIBLE) {
                start.performClick();
            }
        }
        assertEquals(LoginScreen.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        // After the intro the flag reads "false", so later launches skip it.
        assertEquals("false", MyUtility.isFirst(app));
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // The empty email means this account can only log in by phone.
        String id = registerUser("912345678", "", "secret123");
        LoginScreen login = open(LoginScreen.class);
        type(login, R.id.phonenumber_val, "912345678");
        type(login, R.id.password_val, "wrong-pass");
        click(login, R.id.login_button);
        assertEquals(app.getString(R.string.wrong_phone_or_password), lastToast());
        // A rejected login must leave no user id stored.
        assertNull(MyUtility.getUId(app));

        type(login, R.id.password_val, "secret123");
        click(login, R.id.login_button);
        assertEquals(id, MyUtility.getUId(app));
        assertEquals(LandingScreen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The stored password is passed as the assertion message, so a failure shows what was
        // saved.
        String kept = app.getSharedPreferences(MyUtility.PASSWORD, Context.MODE_PRIVATE).getString("password", null);
        assertFalse(kept, kept.contains("secret123"));
    }

    @Test
    public void logInChecksItsFields() {
        LoginScreen login = open(LoginScreen.class);
        click(login, R.id.login_button);
        // Fields are checked in order. With both empty only the phone error is asserted, and the
        // password error appears once a phone is given.
        assertEquals(app.getString(R.string.please_enter_your_phone_number), error((TextView) login.findViewById(R.id.phonenumber_val)));
        type(login, R.id.phonenumber_val, "912345678");
        click(login, R.id.login_button);
        assertEquals(app.getString(R.string.please_enter_your_password), error((TextView) login.findViewById(R.id.password_val)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void logInWithFacebook() throws Exception {
        // This email is the one the third Facebook sign-in below uses, which is how that sign-in
        // is matched to this account.
        String id = registerUser("912345678", "mya@example.com", "secret123");
        LoginScreen login = open(LoginScreen.class);
        click(login, R.id.facebook_login_button);
        // With no Facebook session signed in, the button reports the request as cancelled.
        assertEquals(app.getString(R.string.request_cancelled), lastToast());

        // The sign-in succeeds, but no account has this email, so no user is logged in.
        Session.signIn("fb-77", "nobody@example.com");
        click(login, R.id.facebook_login_button);
        assertEquals(app.getString(R.string.no_facebook_account), lastToast());

        // Clears the session left from the previous sign-in before signing in as another Facebook
        // user.
        Session.setActiveSession(null);
        Session.signIn("fb-78", "mya@example.com");
        click(login, R.id.facebook_login_button);
        assertEquals(id, MyUtility.getUId(app));
        assertEquals(LandingScreen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Fills every registration field with valid values and varies only the phone. The email is
     * always the same, so a second call with a new phone still clashes on email.
     */
    private RegistrationScreen fillRegistration(String phone) {
        RegistrationScreen form = open(RegistrationScreen.class);
        type(form, R.id.username_val, "thu@example.com");
        type(form, R.id.phonenumber_val, phone);
        type(form, R.id.password_val, "password9");
        type(form, R.id.confirm_password_val, "password9");
        type(form, R.id.birthdate_val, "03/04/1990");
        type(form, R.id.security_question_one_val, "blue");
        type(form, R.id.security_question_two_val, "cat");
        return form;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        RegistrationScreen form = fillRegistration("955555555");
        // Clicking the register layout submits the form.
        click(form, R.id.register_layout);
        assertEquals(app.getString(R.string.registration_successful), lastToast());
        assertEquals(LoginScreen.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(canLogIn("955555555", "password9"));

        // A repeat of the same phone is rejected with the error on the phone field.
        RegistrationScreen again = fillRegistration("955555555");
        click(again, R.id.register_layout);
        assertEquals(app.getString(R.string.mobile_number_already_exists), error((TextView) again.findViewById(R.id.phonenumber_val)));
        RegistrationScreen sameEmail = fillRegistration("966666666");
        click(sameEmail, R.id.register_layout);
        assertEquals(app.getString(R.string.email_already_exists), error((TextView) sameEmail.findViewById(R.id.username_val)));
        // The email clash must not have created the second account.
        assertFalse(canLogIn("966666666", "password9"));
    }

    @Test
    public void registrationChecksItsFields() throws Exception {
        // Each row gives the field to overwrite, the bad value, the field expected to show the
        // error and the expected message. For example "0955555555" starts with zero and gives
        // please_do_not_enter_zero, while "95555" gives please_enter_your_phone_number. "short"
        // has five characters and fails the minimum length, and a single space in an answer counts
        // as no answer.
        Object[][] cases = {
            {R.id.username_val, "thu@", R.id.username_val, R.string.invalid_email},
            {R.id.phonenumber_val, "0955555555", R.id.phonenumber_val, R.string.please_do_not_enter_zero},
            {R.id.phonenumber_val, "95555", R.id.phonenumber_val, R.string.please_enter_your_phone_number},
            {R.id.password_val, "", R.id.password_val, R.string.please_enter_your_password},
            {R.id.password_val, "short", R.id.password_val, R.string.minimum_password_length},
            {R.id.confirm_password_val, "password8", R.id.confirm_password_val, R.string.your_password_does_not_match},
            {R.id.birthdate_val, "", R.id.birthdate_val, R.string.birthDate},
            {R.id.security_question_two_val, " ", R.id.security_question_two_val, R.string.answer},
        };
        for (Object[] c : cases) {
            // Each case starts from a new, fully valid form, so only one field is bad at a time.
            RegistrationScreen form = fillRegistration("955555555");
            type(form, (Integer) c[0], (String) c[1]);
            click(form, R.id.register_layout);
            assertEquals(app.getString((Integer) c[3]), error((TextView) form.findViewById((Integer) c[2])));
        }
        // No case may have registered the account.
        assertFalse(canLogIn("955555555", "password9"));
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        // registerUser stores question "Q1", answers "blue" and "cat", and birth date 01/02/1990,
        // which the steps below answer against.
        String id = registerUser("912345678", "", "secret123");
        ForgotPassword forgot = open(ForgotPassword.class);
        // A number with no account is rejected on the phone field.
        type(forgot, R.id.phone_number_confirmation, "900000000");
        click(forgot, R.id.send_phone_number);
        assertEquals(app.getString(R.string.invalid_phone_number),
                error((TextView) forgot.findViewById(R.id.phone_number_confirmation)));

        type(forgot, R.id.phone_number_confirmation, "912345678");
        click(forgot, R.id.send_phone_number);
        // The known number brings up the questions stored at registration.
        assertEquals("Q1", text(forgot.getWindow().getDecorView(), R.id.security_question_one));
        type(forgot, R.id.security_answer_1, "blue");
        // "dog" does not match the stored "cat", so the details are refused and no screen opens.
        type(forgot, R.id.security_answer_2, "dog");
        type(forgot, R.id.dob_edit_text, "01/02/1990");
        click(forgot, R.id.send_forgot_password);
        assertEquals(app.getString(R.string.details_you_entered_are_incorrect), lastToast());
        assertNull(shadowOf(forgot).getNextStartedActivity());

        type(forgot, R.id.security_answer_2, "cat");
        click(forgot, R.id.send_forgot_password);
        // The change-password screen learns which account to change only from the "user_id" extra.
        Intent change = shadowOf(forgot).getNextStartedActivity();
        assertEquals(id, change.getStringExtra("user_id"));
        ChangePasswordScreen screen = open(change);
        type(screen, R.id.new_password, "short");
        type(screen, R.id.retype__password, "short");
        click(screen, R.id.send_new_password);
        // Passwords are checked for length first, with the error on the new-password field, then
        // for a match, with the error on the retype field.
        assertEquals(app.getString(R.string.minimum_password_length), error((EditText) screen.findViewById(R.id.new_password)));
        type(screen, R.id.new_password, "newsecret1");
        type(screen, R.id.retype__password, "newsecret2");
        click(screen, R.id.send_new_password);
        assertEquals(app.getString(R.string.password_do_not_match), error((EditText) screen.findViewById(R.id.retype__password)));
        // Neither rejected attempt may have changed the stored password.
        assertTrue(canLogIn("912345678", "secret123"));

        type(screen, R.id.retype__password, "newsecret1");
        click(screen, R.id.send_new_password);
        assertEquals(app.getString(R.string.password_reset_successfully), lastToast());
        assertTrue(canLogIn("912345678", "newsecret1"));
    }

    @Test
    public void suspendedAccountIsLoggedOut() throws Exception {
        // logIn only stores the id in preferences. The suspension is set on the backend
        // afterwards, so the app finds it when a screen loads.
        String id = registerUser("912345678", "", "secret123");
        logIn(id);
        backend.suspend(id);
        LandingScreen landing = open(LandingScreen.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the suspension alert logs the user out, and idle runs what that click posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent login = shadowOf(landing).getNextStartedActivity();
        assertEquals(LoginScreen.class.getName(), login.getComponent().getClassName());
        // Clear-task together with new-task means Back cannot lead into the old screens.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertNull(MyUtility.getUId(app));

        logIn(id);
        // The same check is made on MyAds, so suspension is detected there as well as on the
        // landing screen.
        MyAds myAds = open(MyAds.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginScreen.class.getName(), shadowOf(myAds).getNextStartedActivity().getComponent().getClassName());
        assertNull(MyUtility.getUId(app));
    }
}
