/*
 * Tests two screens that read the device. NearMe takes a GPS fix, offers the categories of ads
 * found nearby and lists them by distance. Invite matches the phone's contacts against registered
 * users. The location comes from a simulated Robolectric LocationManager fix and the contacts from
 * the static list in PhoneContacts, with users and ads created on the backend first. The invite
 * test also follows the SMS, email chooser and Facebook feed paths, and checks that email and feed
 * share one subject and text.
 */
package briredor.asia.andriod;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import briredor.asia.andriod.utils.MyUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads near me, and inviting the phone's contacts. */
public class NearMeInviteTest extends AppTestCase {

    /**
     * Joins each row's title with "|", so the order of the rows is part of what is compared.
     */
    private String titles(ListView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.append(i > 0 ? "|" : "").append(text(list.getAdapter().getView(i, null, list), R.id.title));
        }
        return shown.toString();
    }

    @Test
    public void nearMeSortsAdsByDistance() throws Exception {
        String owner = registerUser("911111111", "owner@example.com", "password1");
        postAd(owner, "6", "Toyota in Mandalay", "Car parked in Mandalay", "Mandalay");
        postAd(owner, "6", "Toyota in Yangon", "Car parked in Yangon", "Yangon");
        postAd(owner, "5", "Land in Bago", "Farm land in Bago", "Bago");
        // The Atlantis ad never shows up: only two categories are offered and three ads are
        // listed.
        postAd(owner, "7", "Motorbike far away", "Bike in a town off the map", "Atlantis");
        logIn(owner);
        NearMe nearMe = open(NearMe.class);
        // A fix at Bago: the Bago ad comes first at 0.00 distance, then Yangon, then Mandalay.
        Location bago = new Location(LocationManager.GPS_PROVIDER);
        bago.setLatitude(17.3350);
        bago.setLongitude(96.4813);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(bago);
        idle();
        // The latitude is stored as text, which reads "17.335".
        assertEquals("17.335", MyUtility.getMyLatitude(app));
        ListView categories = (ListView) nearMe.findViewById(R.id.listview);
        assertEquals(2, categories.getAdapter().getCount());

        // Ticking row 1 and showing the selection sends ["Cars"] as a JSON string extra; show all
        // sends both categories.
        categories.performItemClick(null, 1, 1);
        click(nearMe, R.id.showSelectedBtn);
        assertEquals("[\"Cars\"]", shadowOf(nearMe).getNextStartedActivity().getStringExtra("jsonArray"));
        click(nearMe, R.id.showAllBtn);
        Intent all = shadowOf(nearMe).getNextStartedActivity();
        assertEquals(2, new JSONArray(all.getStringExtra("jsonArray")).length());
        NearMeAdsList ads = open(all);
        ListView rows = (ListView) ads.findViewById(R.id.nearMeList);
        assertEquals("Land in Bago|Toyota in Yangon|Toyota in Mandalay", titles(rows));
        assertEquals("0.00 Miles/ 0.00 Kms", text(rows.getAdapter().getView(0, null, rows), R.id.description));
        search(ads, "toyota");
        assertEquals("Toyota in Yangon|Toyota in Mandalay", titles(rows));

        // After NearMe is opened again and then the landing screen, the test expects exactly one
        // GPS request to be registered.
        open(NearMe.class);
        open(LandingScreen.class);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(locationManager).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void inviteContactsOrSeeTheirAds() throws Exception {
        String me = registerUser("911111111", "me@example.com", "password1");
        String friend = registerUser("922222222", "friend@example.com", "password2");
        postAd(friend, "6", "Friend's car", "A car my friend is selling", "Yangon");
        // Contacts are read from PhoneContacts.CONTACTS. The test expects "+95 9 2222-2222" to
        // match the friend's registered phone 922222222.
        PhoneContacts.CONTACTS.add(new String[] {"Aung Aung", "+95 9 2222-2222"});
        PhoneContacts.CONTACTS.add(new String[] {"Ko Ko", "09 7777 7777"});
        logIn(me);
        Invite invite = open(Invite.class);
        ListView rows = (ListView) invite.findViewById(R.id.contactsList);
        View friendRow = rows.getAdapter().getView(0, null, rows);
        assertEquals(app.getString(R.string.seeAds), text(friendRow, R.id.seeAds));
        View otherRow = rows.getAdapter().getView(1, null, rows);
        assertEquals("Invite", text(otherRow, R.id.seeAds));

        // A row that is not a user starts an SMS intent, with "09 7777 7777" reduced to
        // "977777777".
        otherRow.performClick();
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals("977777777", sms.getStringExtra("address"));
        // A row that is a user opens that user's ads and stores them as the current contact.
        friendRow.performClick();
        ActiveInactivePending friendsAds = next(invite);
        assertEquals(friend, MyUtility.getContactId(app));
        ListView ads = (ListView) friendsAds.findViewById(R.id.add_listview);
        assertEquals("Friend's car", text(ads.getAdapter().getView(0, null, ads), R.id.title));

        click(invite, R.id.inviteEmailLayout);
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        // Without a Facebook session, the invite ends with the request_cancelled toast. After
        // signIn, the feed dialog reuses the mail subject and text, and the text ends with the
        // link.
        click(invite, R.id.inviteFacebookLayout);
        assertEquals(app.getString(R.string.request_cancelled), lastToast());
        Session.signIn("fb-1", "me@example.com");
        click(invite, R.id.inviteFacebookLayout);
        Bundle feed = ((WebDialog) ShadowDialog.getLatestDialog()).getParameters();
        assertEquals(mail.getStringExtra(Intent.EXTRA_SUBJECT), feed.getString("name"));
        assertEquals(mail.getStringExtra(Intent.EXTRA_TEXT), feed.getString("description"));
        assertTrue(feed.getString("description").endsWith(feed.getString("link")));
    }
}
