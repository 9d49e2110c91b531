package briredor.asia.andriod;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.facebook.Session;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import standin.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh backend stand-in for each test, points the app at it, and runs the app's
 * AsyncTasks in order so a test can idle the main looper until each reply is handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Backend backend;
    protected Application app;

    /**
     * Captured when the test is created and restored after it, since the app may change the
     * default locale.
     */
    private final Locale locale = Locale.getDefault();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /** Points the ad requests at a port nobody listens on, as when the connection drops. */
    protected void loseTheConnection() throws IOException {
        // Binding port 0 picks a free port. Once the socket is closed, nothing listens there, so
        // connections are refused at once instead of timing out.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ServerUrl.BASE_URL_FOR_ADDS = "http://127.0.0.1:" + closed.getLocalPort() + "/Admin/postads/";
    }

    /**
     * Runs after every test, because BASE_URL_FOR_ADDS is static and a redirect would otherwise
     * leak into the next test.
     */
    @After
    public void restoreTheConnection() {
        ServerUrl.BASE_URL_FOR_ADDS = ServerUrl.BASE + "postads/";
    }

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        // backend.start returns its base URL, which is set before any screen opens.
        System.setProperty("server.base", backend.start());
        // AsyncTasks run inline on the calling thread, so background work finishes in order and
        // idle() then handles each reply.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        // Granted up front so that directions never stop at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("mm");
        MyUtility.setIsFirst(app, "false");
        // No active session and no signed-in Facebook account, so Facebook actions report a
        // cancelled request until a test signs in.
        Session.setActiveSession(null);
        Session.signIn(null, null);
        // CONTACTS is static and would otherwise carry over between tests.
        PhoneContacts.CONTACTS.clear();
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    /** Registers a user through the backend and returns the new user's id. */
    protected String registerUser(String mobile, String email, String password) throws Exception {
        // Every user gets the same answers: Q1/blue, Q2/cat and birth date 01/02/1990. The
        // password-reset test depends on them.
        return backend.answer("register", new JSONObject().put("email", email).put("country_code", "+95")
                .put("contact_number", mobile).put("password", password).put("date_of_birth", "01/02/1990")
                .put("question1", "Q1").put("answer1", "blue").put("question2", "Q2").put("answer2", "cat"))
                .getString("user_id");
    }

    /** Posts a free ad through the backend and returns its id. */
    protected String postAd(String ownerId, String categoryId, String title, String description, String city)
            throws Exception {
        return postAd(adRequest(ownerId, categoryId, title, description, city));
    }

    protected String postAd(JSONObject adRequest) throws Exception {
        return backend.answer("postad", adRequest).getString("ad_id");
    }

    /** The fields CreateAds posts for a free ad of seven days. */
    protected JSONObject adRequest(String ownerId, String categoryId, String title, String description, String city)
            throws Exception {
        return new JSONObject().put("admin_id", ownerId).put("manageads_id", "3")
                .put("category_id", categoryId).put("type_of_ad", "Free").put("maxday", "7").put("maxday_admin", "7")
                .put("address", "1 Main Road").put("contact_number", "911111111").put("priceperday", "0")
                .put("currency", "MMK").put("inventory_select", "In stock").put("country", "Myanmar")
                .put("adtitle", title).put("addescription", description).put("city", city)
                .put("type_of_product", "New").put("purpose", "Sale").put("itemprice", "1500")
                .put("opening_hours_for_day", "").put("no_of_items", "1");
    }

    /** Logs the app in as the given user, as LoginService leaves it. */
    protected void logIn(String userId) {
        // Only saves the id, with no server call, so a test can act as any user.
        MyUtility.saveUId(app, userId);
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(new Intent(app, screen));
    }

    protected <T extends Activity> T open(Intent intent) {
        @SuppressWarnings("unchecked")
        ActivityController<T> controller = (ActivityController<T>) Robolectric.buildActivity(
                (Class<T>) classOf(intent), intent);
        // setup() takes the screen through create, start and resume. The controller is kept so
        // comeBackTo can drive the screen again.
        T activity = controller.setup().get();
        controllers.put(activity, controller);
        idle();
        return activity;
    }

    /** Stops the screen and brings it back to the front, as pressing Back on the next screen does. */
    protected void comeBackTo(Activity screen) {
        // The screen goes through the full stop-and-restart sequence, so work done in onRestart or
        // onResume runs again.
        controllers.get(screen).pause().stop().restart().resume();
        idle();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // The intent must name an explicit component; an implicit intent has none.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen the activity started last. */
    protected <T extends Activity> T next(Activity from) {
        // The activity must have started another, or there is no intent to open.
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Runs what the main thread has to do, frame callbacks (such as building the menu) too. */
    protected void idle() {
        // Idling for 100 ms moves the clock forward, so callbacks posted with a short delay also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Types into the search view of the screen's options menu, built as the action bar builds it. */
    protected void search(Activity activity, String text) {
        // MenuBuilder gives each item its action view, so the SearchView exists without a real
        // action bar.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery(text, false);
        idle();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Setting text runs no validation and does not idle; the click that follows triggers both.
     */
    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
