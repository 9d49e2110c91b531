/*
 * Checks the landing screen's ad list through its search box, the category browser it launches for
 * a result, featured ad ordering and the language spinner. Most tests seed three ads from one
 * owner, in different categories and cities, through landingWithThreeAds. They read what the list
 * shows by joining each adapter row's title with "|". BrowseActivity results are handed back by
 * hand with receiveResult, using the request captured from the landing screen. The language test
 * follows each restart intent into a new screen.
 */
package briredor.asia.andriod;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import briredor.asia.andriod.utils.MyUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The landing screen: featured ads, search, browse by category, language. */
public class LandingTest extends AppTestCase {
    /**
     * Both are set by landingWithThreeAds: the owner id is needed to remove the ads later, and
     * driverAd is the id the search test expects to be opened.
     */
    private String owner, driverAd;
    /**
     * Ids of the car, land and driver ads, in posting order.
     */
    private String[] adIds;

    /**
     * Posts ads in category ids 6, 5 and 3, each with its own words in title, description and
     * city, so every search term matches a known subset. It then logs in and opens the landing
     * screen.
     */
    private LandingScreen landingWithThreeAds() throws Exception {
        owner = registerUser("911111111", "owner@example.com", "password1");
        String car = postAd(owner, "6", "Toyota Corolla 2010", "A clean family car with new tyres", "Yangon");
        String land = postAd(owner, "5", "Land near the river", "Two acres of farm land, good soil", "Bago");
        driverAd = postAd(owner, "3", "Driver wanted", "Company needs a driver for Toyota vans", "Mandalay");
        adIds = new String[] {car, land, driverAd};
        logIn(owner);
        return open(LandingScreen.class);
    }

    /**
     * Builds each row view from the adapter and reads its title, giving for example "Toyota
     * Corolla 2010|Driver wanted"; an adapter with no rows gives "".
     */
    private String titles(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.add_listview);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.append(i > 0 ? "|" : "").append(text(list.getAdapter().getView(i, null, list), R.id.title));
        }
        return titles.toString();
    }

    @Test
    public void featuredAdsOpenTheirDetail() throws Exception {
        String owner = registerUser("911111111", "owner@example.com", "password1");
        postAd(owner, "6", "Toyota Corolla 2010", "A clean family car with new tyres", "Yangon");
        // The deposit pays for the PaidFeature ad, which the list puts above the earlier plain ad.
        backend.deposit(owner, 100);
        postAd(adRequest(owner, "6", "Featured Honda Fit", "Featured car ad with low mileage", "Yangon")
                .put("type_of_ad", "PaidFeature"));
        LandingScreen landing = open(LandingScreen.class);
        assertEquals("Featured Honda Fit|Toyota Corolla 2010", titles(landing));
        ListView list = (ListView) landing.findViewById(R.id.add_listview);
        // Row 1 is the plain ad, and clicking it must open AdDetailScreen for that ad, not for the
        // featured one.
        list.getAdapter().getView(1, null, list).performClick();
        Intent detail = shadowOf(landing).getNextStartedActivity();
        assertEquals(AdDetailScreen.class.getName(), detail.getComponent().getClassName());
        AdDetailScreen screen = open(detail);
        assertEquals("Toyota Corolla 2010", text(screen.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void searchMatchesTitleDescriptionOrCity() throws Exception {
        LandingScreen landing = landingWithThreeAds();
        // Matching ignores case. "toyota" hits the car title and the driver ad's description,
        // "SOIL" only the land description, and "mandalay" only the driver ad's city.
        search(landing, "toyota");
        assertEquals("Toyota Corolla 2010|Driver wanted", titles(landing));
        search(landing, "SOIL");
        assertEquals("Land near the river", titles(landing));
        search(landing, "mandalay");
        assertEquals("Driver wanted", titles(landing));
        ((ListView) landing.findViewById(R.id.add_listview)).performItemClick(null, 0, 0);
        assertEquals(driverAd, shadowOf(landing).getNextStartedActivity().getStringExtra("add_id"));
        // An empty query brings all three ads back.
        search(landing, "");
        assertEquals(3, ((ListView) landing.findViewById(R.id.add_listview)).getAdapter().getCount());
    }

    @Test
    public void browseFiltersByTickedCategories() throws Exception {
        LandingScreen landing = landingWithThreeAds();
        click(landing, R.id.browseButton);
        ShadowActivity.IntentForResult request = shadowOf(landing).getNextStartedActivityForResult();
        BrowseActivity browse = open(request.intent);
        ListView categories = (ListView) browse.findViewById(R.id.listview);
        // Asking for the selection before ticking anything only shows the select_category toast.
        click(browse, R.id.showSelectedBtn);
        assertEquals(app.getString(R.string.select_category), lastToast());
        // Ticks the rows named Land and Jobs by their shown text, so the test does not depend on
        // their positions.
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            String name = text(categories.getAdapter().getView(i, null, categories), R.id.categoryName);
            if (name.equals("Land") || name.equals("Jobs")) {
                categories.performItemClick(null, i, i);
            }
        }
        click(browse, R.id.showSelectedBtn);
        // The landing screen gets the browser's result by hand; the two matching ads may come in
        // either order.
        shadowOf(landing).receiveResult(request.intent, shadowOf(browse).getResultCode(), shadowOf(browse).getResultIntent());
        String shown = titles(landing);
        assertTrue(shown, shown.equals("Land near the river|Driver wanted") || shown.equals("Driver wanted|Land near the river"));

        // The same request intent opens a second browser, and showAllBtn restores all three ads.
        BrowseActivity again = open(request.intent);
        click(again, R.id.showAllBtn);
        shadowOf(landing).receiveResult(request.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals(3, ((ListView) landing.findViewById(R.id.add_listview)).getAdapter().getCount());

        // Once every ad is removed, showing all leaves the list with no adapter at all, rather
        // than an empty one.
        for (String adId : adIds) {
            backend.answer("removead", new JSONObject().put("id", adId).put("user_id", owner));
        }
        LandingScreen noAds = open(LandingScreen.class);
        click(noAds, R.id.browseButton);
        request = shadowOf(noAds).getNextStartedActivityForResult();
        BrowseActivity browseNoAds = open(request.intent);
        click(browseNoAds, R.id.showAllBtn);
        shadowOf(noAds).receiveResult(request.intent, shadowOf(browseNoAds).getResultCode(), shadowOf(browseNoAds).getResultIntent());
        assertNull(((ListView) noAds.findViewById(R.id.add_listview)).getAdapter());
    }

    @Test
    public void languageSwitchRestartsTheApp() throws Exception {
        LandingScreen landing = landingWithThreeAds();
        ((Spinner) landing.findViewById(R.id.languageSpinner)).setSelection(1);
        idle();
        assertEquals(app.getString(R.string.burmese), MyUtility.getLanguage(app));
        Intent restart = shadowOf(landing).getNextStartedActivity();
        assertEquals(LandingScreen.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        assertTrue(landing.isFinishing());
        LandingScreen burmese = open(restart);
        // The restarted screen shows the browse button with its Burmese label.
        assertEquals("ကြည့်ရှုရန်", text(burmese.getWindow().getDecorView(), R.id.browseButton));

        ((Spinner) burmese.findViewById(R.id.languageSpinner)).setSelection(0);
        idle();
        LandingScreen english = next(burmese);
        assertEquals("Browse", text(english.getWindow().getDecorView(), R.id.browseButton));
    }
}
