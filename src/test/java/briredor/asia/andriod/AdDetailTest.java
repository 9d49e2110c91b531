/*
 * Robolectric tests of the ad detail screen and the screens it leads to: About, other listings,
 * the image pager and EditAd. openAd registers an owner and a viewer, posts one ad with two images
 * through the backend, logs in as one of them and opens the screen with the ad id in the "add_id"
 * extra. Tests then click controls and check the text, drawables, dialogs and started intents on
 * screen. Favourites, questions, edits and removal are also checked on the backend through
 * backend.answer, with profile reading the ad back. The owner, viewer and adId fields are shared
 * between openAd, profile and the tests.
 */
package briredor.asia.andriod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One ad: details, like, favourite, questions, call, directions, About, other ads, share, images. */
public class AdDetailTest extends AppTestCase {
    /**
     * Set by openAd, or directly by a test, and read by profile(). They are null until one of
     * those runs.
     */
    private String owner, viewer, adId;

    /**
     * "owner" logs in as the owner and any other value logs in as the viewer. The two images are
     * why the image pager later has two pages. The city Yangon is what the directions test depends
     * on.
     */
    private AdDetailScreen openAd(String user) throws Exception {
        owner = registerUser("911111111", "owner@example.com", "password1");
        viewer = registerUser("922222222", "viewer@example.com", "password2");
        adId = postAd(adRequest(owner, "6", "Toyota Corolla 2010", "A clean family car with new tyres", "Yangon")
                .put("image1", new byte[] {1, 2, 3}).put("image2", new byte[] {4, 5}));
        logIn(user.equals("owner") ? owner : viewer);
        return open(new Intent(app, AdDetailScreen.class).putExtra("add_id", adId));
    }

    /**
     * Gives the resource id the ImageView's drawable was created from, so an icon state can be
     * compared with an R.drawable constant.
     */
    private int drawn(AdDetailScreen screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the ad back from the backend as the owner and returns its "data" object, for checking
     * the stored title, price and questions.
     */
    private JSONObject profile() throws Exception {
        return backend.answer("adprofile", new JSONObject().put("ad_id", adId).put("user_id", owner)).getJSONObject("data");
    }

    private ListView questions(AdDetailScreen screen) {
        return (ListView) screen.findViewById(R.id.askedList);
    }

    @Test
    public void likeAndFavouriteToggle() throws Exception {
        AdDetailScreen screen = openAd("viewer");
        View page = screen.getWindow().getDecorView();
        assertEquals("Toyota Corolla 2010", text(page, R.id.title));
        assertEquals("911111111", text(page, R.id.text_phone_number));
        assertEquals(app.getString(R.string.sale), text(page, R.id.sale_or_wanted));
        // Opening the ad as the viewer counts one view.
        assertEquals("1", text(page, R.id.no_of_views_text));

        // The like button toggles the count and the icon with each click, going 1 then 0.
        click(screen, R.id.like_button);
        assertEquals("1 " + app.getString(R.string.likes), text(page, R.id.no_of_likes_text));
        assertEquals(R.drawable.like_icon, drawn(screen, R.id.like_button));
        click(screen, R.id.like_button);
        assertEquals("0 " + app.getString(R.string.likes), text(page, R.id.no_of_likes_text));
        assertEquals(R.drawable.unliked_icon, drawn(screen, R.id.like_button));

        // The star toggles the favourite on the backend as well as the icon, shown by the viewer's
        // favourites list going from 1 to 0.
        click(screen, R.id.starLayout);
        assertEquals(R.drawable.fav_star, drawn(screen, R.id.star_image));
        assertEquals(1, backend.answer("myfavourite", new JSONObject().put("admin_id", viewer)).getJSONArray("favourites").length());
        click(screen, R.id.starLayout);
        assertEquals(R.drawable.star_grey, drawn(screen, R.id.star_image));
        assertEquals(0, backend.answer("myfavourite", new JSONObject().put("admin_id", viewer)).getJSONArray("favourites").length());
    }

    @Test
    public void askAQuestionThenRemoveIt() throws Exception {
        AdDetailScreen screen = openAd("viewer");
        click(screen, R.id.message_button);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Submitting an empty question puts the prompt on the text field as an error instead of
        // posting.
        ask.findViewById(R.id.submitButton).performClick();
        assertEquals(app.getString(R.string.ask_a_question), ((EditText) ask.findViewById(R.id.askQuestionEdittext)).getError().toString());
        ((EditText) ask.findViewById(R.id.askQuestionEdittext)).setText("Is the price negotiable?");
        ask.findViewById(R.id.submitButton).performClick();
        idle();
        assertEquals(app.getString(R.string.question_posted_successfully), lastToast());
        assertEquals(1, questions(screen).getAdapter().getCount());
        View row = questions(screen).getAdapter().getView(0, null, questions(screen));
        assertEquals("Is the price negotiable?", text(row, R.id.question));
        // The author's email is followed by "(You)" on a new line because the viewer asked the
        // question.
        assertEquals("viewer@example.com\n(You)", text(row, R.id.userName));

        // Removing the question takes the edit control on the row and then the yes button of the
        // confirmation dialog.
        row.findViewById(R.id.editComment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        idle();
        assertEquals(app.getString(R.string.comment_removed), lastToast());
        assertEquals(0, questions(screen).getAdapter().getCount());
        // The question is gone from the backend too, not only from the list.
        assertEquals(0, profile().getJSONArray("ask").length());
    }

    @Test
    public void onlyTheOwnerOrTheAuthorMayRemoveAComment() throws Exception {
        AdDetailScreen screen = openAd("owner");
        String third = registerUser("933333333", "third@example.com", "password3");
        // A third user asks through the backend directly, so the viewer is neither the ad owner
        // nor the author of this question.
        backend.answer("askmore", new JSONObject().put("ad_id", adId).put("admin_id", third).put("question", "Still there?"));
        logIn(viewer);
        AdDetailScreen asViewer = open(new Intent(app, AdDetailScreen.class).putExtra("add_id", adId));
        View row = questions(asViewer).getAdapter().getView(0, null, questions(asViewer));
        // For the viewer the remove control is hidden, and for the owner of the ad it is shown.
        assertEquals(View.GONE, row.findViewById(R.id.editComment).getVisibility());
        logIn(owner);
        AdDetailScreen asOwner = open(new Intent(app, AdDetailScreen.class).putExtra("add_id", adId));
        row = questions(asOwner).getAdapter().getView(0, null, questions(asOwner));
        assertEquals(View.VISIBLE, row.findViewById(R.id.editComment).getVisibility());
    }

    @Test
    public void callDirectionsAboutAndOtherAds() throws Exception {
        AdDetailScreen screen = openAd("viewer");
        // Calling dials the ad's contact number directly with ACTION_CALL.
        click(screen, R.id.phone_layout);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:911111111", call.getDataString());

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With the network provider on, clicking directions waits for a location fix instead of
        // offering the settings.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        click(screen, R.id.locations);
        Location here = new Location(locationManager.getBestProvider(new Criteria(), true));
        here.setLatitude(16.80);
        here.setLongitude(96.15);
        shadowOf(locationManager).simulateLocation(here);
        idle();
        Intent directions = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // saddr is the simulated position as the app formats it (16.80 becomes 16.8), and daddr is
        // the coordinates the app holds for the ad's city.
        assertTrue(directions.getDataString(), directions.getDataString().endsWith("saddr=16.8,96.15&daddr=16.8409,96.1735"));
        // A minute later a newer fix (its time set to now) arrives, and no second directions
        // intent may start from the same click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        here.setLatitude(16.90);
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(here);
        idle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(screen, R.id.about);
        About about = next(screen);
        assertEquals("owner@example.com", text(about.getWindow().getDecorView(), R.id.aboutMeInfo));
        assertEquals("Toyota Corolla 2010", text(about.getWindow().getDecorView(), R.id.title_edit_text));
        // The price shows as the currency, a space and itemprice from adRequest: "MMK" and "1500"
        // give "MMK 1500".
        assertEquals("MMK 1500", text(about.getWindow().getDecorView(), R.id.item_price_value));

        // A second ad by the same owner, so the owner's listing holds two ads, and only this one
        // contains "land".
        postAd(owner, "5", "Land near the river", "Two acres of farm land, good soil", "Bago");
        click(screen, R.id.other_listing);
        OtherListing others = next(screen);
        assertEquals(2, ((ListView) others.findViewById(R.id.add_listview)).getAdapter().getCount());
        // search builds the options menu by hand and types into its search view, which narrows the
        // list to the matching ad.
        search(others, "land");
        assertEquals(1, ((ListView) others.findViewById(R.id.add_listview)).getAdapter().getCount());
    }

    @Test
    public void directionsWithLocationOffOfferTheSettings() throws Exception {
        AdDetailScreen screen = openAd("viewer");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(screen, R.id.locations);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With every provider off, the directions click offers this dialog, and its positive
        // button opens the location settings for a result.
        assertEquals("Location Disabled", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // Coming back from settings with a cancelled result must leave the ad showing.
        shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Toyota Corolla 2010", text(screen.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void directionsNeedTheAdsCity() throws Exception {
        // Nobody is logged in here, and Atlantis is a city with no known location, so directions
        // cannot be built.
        owner = registerUser("911111111", "owner@example.com", "password1");
        adId = postAd(owner, "6", "Toyota Corolla 2010", "A clean family car with new tyres", "Atlantis");
        AdDetailScreen screen = open(new Intent(app, AdDetailScreen.class).putExtra("add_id", adId));
        click(screen, R.id.locations);
        assertEquals(app.getString(R.string.location_not_available), lastToast());
    }

    @Test
    public void shareToFacebookAndImagesFullScreen() throws Exception {
        AdDetailScreen screen = openAd("viewer");
        click(screen, R.id.share_button);
        // Sharing without a Facebook session reports the request as cancelled, as logging in does.
        assertEquals(app.getString(R.string.request_cancelled), lastToast());
        Session.signIn("fb-1", "viewer@example.com");
        click(screen, R.id.share_button);
        WebDialog feed = (WebDialog) ShadowDialog.getLatestDialog();
        assertEquals("Toyota Corolla 2010", feed.getParameters().getString("name"));
        // The shared picture is the ad's first uploaded image, stored as the ad id followed by
        // "_1.png".
        assertTrue(feed.getParameters().getString("picture").endsWith("/Admin/uploads/" + adId + "_1.png"));

        click(screen, R.id.listview);
        ScreenSlidePagerActivity pager = next(screen);
        // One pager page for each of the two images openAd posted.
        assertEquals(2, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /**
     * Clicking edit asks for confirmation, so the yes button must be pressed before EditAd starts.
     */
    private EditAd edit(AdDetailScreen screen) {
        click(screen, R.id.edit_ad);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        return next(screen);
    }

    @Test
    public void ownerEditsTheAd() throws Exception {
        AdDetailScreen screen = openAd("owner");
        // The modify controls are shown only to the ad's owner.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.modify_ad_layout).getVisibility());
        EditAd edit = edit(screen);
        assertEquals("Toyota Corolla 2010", text(edit.getWindow().getDecorView(), R.id.title_edit_text));
        type(edit, R.id.title_edit_text, "Toyota Corolla 2011");
        type(edit, R.id.item_price_value, "1400");
        // Points the ad requests at a closed port, so posting the edit fails.
        loseTheConnection();
        click(edit, R.id.postAd);
        assertEquals(app.getString(R.string.network_error), lastToast());
        // A failed update keeps the edit screen open and leaves the stored title as it was.
        assertFalse(edit.isFinishing());
        assertEquals("Toyota Corolla 2010", profile().getString("title"));

        // Restores the address; AppTestCase also does this after every test.
        restoreTheConnection();
        click(edit, R.id.postAd);
        assertEquals(app.getString(R.string.update_message), lastToast());
        assertEquals("Toyota Corolla 2011", profile().getString("title"));
        assertEquals("1400", profile().getString("itemprice"));
    }

    @Test
    public void ownerRemovesTheAdOnScreen() throws Exception {
        AdDetailScreen screen = openAd("owner");
        String otherAd = postAd(owner, "5", "Land near the river", "Two acres of farm land, good soil", "Bago");
        // Opening another ad and coming back checks that the removal still targets the first ad,
        // not the one opened last.
        open(new Intent(app, AdDetailScreen.class).putExtra("add_id", otherAd));
        comeBackTo(screen);
        click(screen, R.id.remove_ad);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        idle();
        assertEquals(app.getString(R.string.remove_message), lastToast());
        assertEquals(LandingScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The removed ad reads back as "Failure", while the other ad is untouched.
        assertEquals("Failure", backend.answer("adprofile", new JSONObject().put("ad_id", adId)).getString("status"));
        assertEquals("Land near the river", backend.answer("adprofile", new JSONObject().put("ad_id", otherAd))
                .getJSONObject("data").getString("title"));
    }

    @Test
    public void anAdThatIsGoneOffersNoActions() throws Exception {
        logIn(registerUser("922222222", "viewer@example.com", "password2"));
        // "404" is an id the backend has no ad for, so the loading dialog stays up.
        AdDetailScreen screen = open(new Intent(app, AdDetailScreen.class).putExtra("add_id", "404"));
        Dialog loading = ShadowDialog.getLatestDialog();
        // None of these controls may start a screen or open a dialog for an ad that never loaded,
        // which the two checks below confirm.
        for (int id : new int[] {R.id.like_button, R.id.starLayout, R.id.message_button, R.id.phone_layout,
                R.id.other_listing, R.id.about, R.id.locations, R.id.share_button, R.id.listview}) {
            click(screen, id);
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void othersCannotModifyTheAd() throws Exception {
        AdDetailScreen screen = openAd("viewer");
        // A viewer who does not own the ad gets no modify controls.
        assertEquals(View.GONE, screen.findViewById(R.id.modify_ad_layout).getVisibility());
    }
}
