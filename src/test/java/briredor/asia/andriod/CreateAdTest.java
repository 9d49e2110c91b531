/*
 * Drives the ad creation screen under Robolectric. Each test starts from a freshly registered,
 * logged-in user who reaches CreateAds through the create button on MyAds. Helpers pick spinner
 * entries by their shown text and fill every form field with valid values. Assertions check both
 * the widgets and, through backend.answer calls, the server's own record of the user's ads. The
 * tests cover the managed-settings block that a category and subcategory choice reveals or hides,
 * field checks, a camera photo, a failed and then repeated post, and a paid ad that waits for
 * credit.
 */
package briredor.asia.andriod;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import briredor.asia.andriod.utils.ServerUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Creating an ad: category tree, managed settings, checks, photos and the multipart post. */
public class CreateAdTest extends AppTestCase {
    /**
     * Id that registerUser returned for the logged-in user; myAds() queries the backend with it,
     * so openCreateAds must run first.
     */
    private String me;
    /**
     * The MyAds screen the form was launched from, kept so a test can come back to it after
     * posting and read its counters.
     */
    private MyAds myAds;

    /**
     * Registers and logs in the user, opens MyAds and taps its create button; next(myAds) returns
     * the screen that tap started, so every test gets a fresh CreateAds.
     */
    private CreateAds openCreateAds() throws Exception {
        me = registerUser("911111111", "me@example.com", "password1");
        logIn(me);
        myAds = open(MyAds.class);
        click(myAds, R.id.create_ad_button);
        return next(myAds);
    }

    /**
     * Selects the entry whose toString equals item, then idles so the selection's listeners run
     * before the caller looks up a spinner that depends on it. An item that is not offered fails
     * the test here instead of silently keeping the old selection.
     */
    private void select(Activity screen, int spinnerId, String item) {
        Spinner spinner = (Spinner) screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /**
     * Fills a complete, valid Cars ad. The category and subcategory are chosen before the ad type,
     * because select fails at once on a type the spinner does not yet offer. The title is prefixed
     * with typeOfAd, so "Free" gives "Free Toyota Corolla".
     */
    private void chooseCars(CreateAds create, String typeOfAd) {
        select(create, R.id.spinner_select_category, "Vehicles");
        select(create, R.id.spinner_select_sub_category, "Cars");
        select(create, R.id.spinner_advertisement_type, typeOfAd);
        type(create, R.id.title_edit_text, typeOfAd + " Toyota Corolla");
        type(create, R.id.ad_description, "A clean family car with new tyres");
        type(create, R.id.item_price_value, "1500");
        type(create, R.id.no_of_items_value, "1");
        type(create, R.id.city_value, "Yangon");
        type(create, R.id.address_value, "1 Main Road");
        type(create, R.id.country_value, "Myanmar");
    }

    /**
     * Reads the user's ads as the backend reports them for the myads action; callers check its ads
     * array and count fields to see what really reached the server.
     */
    private JSONObject myAds() throws Exception {
        return backend.answer("myads", new JSONObject().put("user_id", me)).getJSONObject("data");
    }

    @Test
    public void postAFreeAdWithAPhoto() throws Exception {
        CreateAds create = openCreateAds();
        select(create, R.id.spinner_select_category, "Vehicles");
        select(create, R.id.spinner_select_sub_category, "Cars");
        // Choosing Vehicles and then Cars is enough to show the managed-settings layout, before
        // any ad type is picked.
        assertEquals(View.VISIBLE, create.findViewById(R.id.get_managed_ads_layoutt).getVisibility());
        select(create, R.id.spinner_advertisement_type, "Free");
        // A Free ad offers seven entries in the days spinner.
        assertEquals(7, ((Spinner) create.findViewById(R.id.no_of_days_value_spinner)).getCount());
        chooseCars(create, "Free");

        // Turns off Robolectric's acceptance of invalid image data, so only real image bytes
        // decode as a picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        click(create, R.id.add_photos_2);
        // Item 0 of the photo picker is taken as the camera choice; slot 2 gets an OK result with
        // nothing written, and the stored ad later holds just one image.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult noPhoto = shadowOf(create).getNextStartedActivityForResult();
        shadowOf(create).receiveResult(noPhoto.intent, Activity.RESULT_OK, new Intent());

        click(create, R.id.add_photos_1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(create).getNextStartedActivityForResult();
        // The camera intent names its output file in EXTRA_OUTPUT, and the test writes a 40x40
        // JPEG there itself before answering, as a camera would.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream out = new FileOutputStream(photo.getPath());
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(create).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The contact number defaults to the registered phone and can be overwritten; the stored
        // ad later carries 977777777.
        assertEquals("911111111", text(create.getWindow().getDecorView(), R.id.phone_no_value));
        type(create, R.id.phone_no_value, "977777777");

        // With the connection lost, the post shows the network error, keeps the form open and
        // leaves the backend with no ads, so the same form can be posted again unchanged.
        loseTheConnection();
        click(create, R.id.postAd);
        assertEquals(app.getString(R.string.network_error), lastToast());
        assertFalse(create.isFinishing());
        assertEquals(0, myAds().getJSONArray("ads").length());
        restoreTheConnection();
        click(create, R.id.postAd);
        assertEquals(app.getString(R.string.ad_posted), lastToast());
        assertTrue(create.isFinishing());
        // The test expects MyAds to show one active ad once it is back in front.
        comeBackTo(myAds);
        assertEquals("1", text(myAds.getWindow().getDecorView(), R.id.active_count));
        // The single ad id from myads is passed to adprofile to read the saved fields; a Free ad
        // is stored as verified straight away.
        JSONObject ad = backend.answer("adprofile", new JSONObject().put("ad_id", myAds().getJSONArray("ads")
                .getJSONObject(0).getString("ad_id"))).getJSONObject("data");
        assertEquals("Free Toyota Corolla", ad.getString("title"));
        assertEquals("verified", ad.getString("status"));
        assertEquals("977777777", ad.getString("contact_number"));
        assertEquals(1, ad.getJSONArray("image").length());
        // The image path is relative to ServerUrl.BASE; reading one byte is enough to show the
        // upload is served back.
        InputStream image = new URL(ServerUrl.BASE + ad.getJSONArray("image").getString(0)).openStream();
        assertTrue(image.read() != -1);
        image.close();
    }

    @Test
    public void categoryWithoutSettingsHidesTheForm() throws Exception {
        CreateAds create = openCreateAds();
        // Cars is picked first so that the layout is visible, and switching to Property/none then
        // proves it is hidden again, not merely never shown.
        select(create, R.id.spinner_select_category, "Vehicles");
        select(create, R.id.spinner_select_sub_category, "Cars");
        select(create, R.id.spinner_select_category, "Property");
        select(create, R.id.spinner_select_sub_category, "none");
        assertEquals("Ads cannot be posted in this category.", lastToast());
        assertEquals(View.INVISIBLE, create.findViewById(R.id.get_managed_ads_layoutt).getVisibility());
    }

    @Test
    public void createAdChecksItsFields() throws Exception {
        CreateAds create = openCreateAds();
        chooseCars(create, "Free");
        // Starts from a valid form and breaks four fields; one click must set all four errors.
        // "Too short" has 9 characters, which fails the 20-character minimum.
        type(create, R.id.title_edit_text, "");
        type(create, R.id.ad_description, "Too short");
        type(create, R.id.address_value, "");
        type(create, R.id.country_value, "");
        click(create, R.id.postAd);
        assertEquals(app.getString(R.string.please_enter_title), ((EditText) create.findViewById(R.id.title_edit_text)).getError().toString());
        assertEquals(app.getString(R.string.minimum_20_characters), ((EditText) create.findViewById(R.id.ad_description)).getError().toString());
        assertEquals(app.getString(R.string.please_enter_address), ((EditText) create.findViewById(R.id.address_value)).getError().toString());
        assertEquals(app.getString(R.string.please_enter_country), ((EditText) create.findViewById(R.id.country_value)).getError().toString());
        // None of the failed checks may let an ad reach the backend.
        assertEquals(0, myAds().getJSONArray("ads").length());
    }

    @Test
    public void paidAdWaitsForCredit() throws Exception {
        CreateAds create = openCreateAds();
        chooseCars(create, "Paid");
        // A Paid ad for 10 days posted with no credit is stored as pending.
        select(create, R.id.no_of_days_value_spinner, "10");
        click(create, R.id.postAd);
        assertEquals("1", myAds().getString("count_ads_pending"));

        // After a deposit of 25, the same ad posted from a new form becomes active while the first
        // one stays pending. The balance drops from 25 to 5, so the 10-day paid ad costs 20
        // points.
        backend.deposit(me, 25);
        // The second form is opened straight from an Intent rather than through MyAds.
        CreateAds again = open(new Intent(app, CreateAds.class));
        chooseCars(again, "Paid");
        select(again, R.id.no_of_days_value_spinner, "10");
        click(again, R.id.postAd);
        assertEquals("1", myAds().getString("count_ads_active"));
        assertEquals("1", myAds().getString("count_ads_pending"));
        assertEquals("5", myAds().getJSONObject("user_info").getString("credit_points"));
    }
}
