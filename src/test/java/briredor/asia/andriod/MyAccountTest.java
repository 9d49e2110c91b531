/*
 * Covers the account screens with two registered users: me is logged in, and other posts ads or
 * asks about them. Data is set up straight through the backend (postAd, the favourite and askmore
 * actions, deposit, passMinutes). Each test then opens a screen and compares its list rows,
 * counters and dialogs with that data, sometimes reading myads again to check what a screen saved.
 * Rows link on to AdDetailScreen or to per-status lists. Settings leads to the terms dialog and to
 * ContactUs, whose send step produces a mail intent.
 */
package briredor.asia.andriod;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.MyAdsInfo;
import briredor.asia.andriod.utils.MyUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites, notifications, my ads, my information, credit points, settings. */
public class MyAccountTest extends AppTestCase {
    /**
     * Ids of the two users; twoUsers logs in only me.
     */
    private String me, other;

    private void twoUsers() throws Exception {
        me = registerUser("911111111", "me@example.com", "password1");
        other = registerUser("922222222", "other@example.com", "password2");
        logIn(me);
    }

    /**
     * Finds a ListView inside any root view, usually the window's decor view.
     */
    private ListView list(View screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    /**
     * Posts a question through askmore with the asker's id in admin_id. Calling it with an ad
     * owner's own id adds an entry by that owner.
     */
    private void ask(String userId, String adId, String question) throws Exception {
        backend.answer("askmore", new JSONObject().put("ad_id", adId).put("admin_id", userId).put("question", question));
    }

    @Test
    public void favouritesListOpensTheAd() throws Exception {
        twoUsers();
        String adId = postAd(other, "6", "Toyota Corolla 2010", "A clean family car with new tyres", "Yangon");
        postAd(other, "5", "Land near the river", "Two acres of farm land, good soil", "Bago");
        // With no favourites yet, opening the screen shows the no_ads toast.
        MyFavorites empty = open(MyFavorites.class);
        assertEquals(app.getString(R.string.no_ads), lastToast());
        // Setting favourite to "1" marks the ad as a favourite of me.
        backend.answer("favourite", new JSONObject().put("admin_id", me).put("ad_id", adId).put("favourite", "1"));
        MyFavorites favourites = open(MyFavorites.class);
        ListView rows = list(favourites.getWindow().getDecorView(), R.id.nearMeList);
        assertEquals(1, rows.getAdapter().getCount());
        // The row opens the ad with the favourite title on its action bar. Tapping the star there
        // removes it, and on coming back the same adapter is empty, so the list reloads on return.
        rows.getAdapter().getView(0, null, rows).performClick();
        AdDetailScreen detail = next(favourites);
        assertEquals(app.getString(R.string.favourite), detail.getActionBar().getTitle());
        assertEquals("Toyota Corolla 2010", text(detail.getWindow().getDecorView(), R.id.title));
        click(detail, R.id.starLayout);
        comeBackTo(favourites);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void notificationsNewestFirst() throws Exception {
        twoUsers();
        String adId = postAd(me, "6", "Toyota Corolla 2010", "A clean family car with new tyres", "Yangon");
        ask(other, adId, "First question");
        // Backend time moves on between the questions, so each gets a distinct time to sort by.
        backend.passMinutes(5);
        ask(me, adId, "My own answer");
        backend.passMinutes(5);
        ask(other, adId, "Second question");
        Notifications notifications = open(Notifications.class);
        ListView rows = list(notifications.getWindow().getDecorView(), R.id.nearMeList);
        // Only the two questions from other are listed, not the owner's own entry, and the newest
        // comes first.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Second question", text(rows.getAdapter().getView(0, null, rows), R.id.question));
        assertEquals("First question", text(rows.getAdapter().getView(1, null, rows), R.id.question));
        // The comment button on a row opens the ad that question belongs to.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.editComment).performClick();
        assertEquals(adId, shadowOf(notifications).getNextStartedActivity().getStringExtra("add_id"));
    }

    @Test
    public void myAdsCountsListsAndQuestions() throws Exception {
        twoUsers();
        // With maxday 1, moving backend time on by 24*60+1 = 1441 minutes, one past a day, leaves
        // the bicycle ad inactive.
        String bicycle = postAd(adRequest(me, "6", "Old bicycle", "An old bicycle, ran for one day", "Yangon").put("maxday", "1"));
        backend.passMinutes(24 * 60 + 1);
        String toyota = postAd(me, "6", "Toyota Corolla 2010", "A clean family car with new tyres", "Yangon");
        String adId = postAd(adRequest(me, "6", "Honda Fit 2012", "Small city car, one owner only", "Yangon")
                .put("image1", new byte[] {1, 2}));
        // A Paid ad posted with no credit stays pending.
        String nissan = postAd(adRequest(me, "6", "Nissan truck", "Paid ad waiting for credit points", "Yangon").put("type_of_ad", "Paid"));
        ask(other, adId, "Is it automatic?");
        ask(other, toyota, "Any scratches?");
        MyAds myAds = open(MyAds.class);
        View page = myAds.getWindow().getDecorView();
        assertEquals("me@example.com", text(page, R.id.aboutMeInfo));
        // Active counts Toyota and Honda, inactive the bicycle, pending the Nissan, and questions
        // the two asked by other.
        assertEquals("2", text(page, R.id.active_count));
        assertEquals("1", text(page, R.id.inactive_count));
        assertEquals("1", text(page, R.id.pending_count));
        assertEquals("2", text(page, R.id.questions_count));
        // one entry per ad, then one of its own for the counts
        List<String> entries = new ArrayList<String>();
        // The entries come from the shared ModelManager data reader in posting order. The counts
        // entry has neither id nor status, so concatenation prints "null null".
        for (MyAdsInfo entry : ModelManager.getInstance().getDataReader().getMyAdsInfo()) {
            entries.add(entry.getAdId() + " " + entry.getAdStatus());
        }
        assertEquals(Arrays.asList(bicycle + " inactive", toyota + " verified", adId + " verified", nissan + " pending",
                "null null"), entries);

        // The active row starts ActiveInactivePending with contentType verified and stores me as
        // the contact whose ads it lists.
        click(myAds, R.id.active_layout);
        Intent active = shadowOf(myAds).getNextStartedActivity();
        assertEquals("verified", active.getStringExtra("contentType"));
        assertEquals(me, MyUtility.getContactId(app));
        ActiveInactivePending activeAds = open(active);
        assertEquals(2, list(activeAds.getWindow().getDecorView(), R.id.add_listview).getAdapter().getCount());
        // Searching narrows the two active ads to the Honda one.
        search(activeAds, "honda");
        assertEquals(1, list(activeAds.getWindow().getDecorView(), R.id.add_listview).getAdapter().getCount());
        click(myAds, R.id.inactive_layout);
        ActiveInactivePending inactive = next(myAds);
        ListView inactiveRows = list(inactive.getWindow().getDecorView(), R.id.add_listview);
        assertEquals("Old bicycle", text(inactiveRows.getAdapter().getView(0, null, inactiveRows), R.id.title));

        // Both questions are listed. Row 1 is the Honda question, whose heading joins title and ad
        // id as "Honda Fit 2012 (Ad id: <id>)".
        click(myAds, R.id.questions_layout);
        CoomentsAboutMyAds questions = next(myAds);
        ListView rows = list(questions.getWindow().getDecorView(), R.id.askedList);
        assertEquals(2, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Is it automatic?", text(row, R.id.question));
        assertEquals("Honda Fit 2012 (Ad id: " + adId + ")", text(row, R.id.adIdTitle));
    }

    @Test
    public void editMyLocation() throws Exception {
        twoUsers();
        MyAds myAds = open(MyAds.class);
        // Viewing another user's ad and tapping about there must not change whose details MyAds
        // shows on return.
        String othersAd = postAd(other, "6", "Toyota Corolla 2010", "A clean family car with new tyres", "Yangon");
        AdDetailScreen detail = open(new Intent(app, AdDetailScreen.class).putExtra("add_id", othersAd));
        click(detail, R.id.about);
        comeBackTo(myAds);
        assertEquals("me@example.com", text(myAds.getWindow().getDecorView(), R.id.aboutMeInfo));
        click(myAds, R.id.my_information_button);
        MyInformation info = next(myAds);
        assertEquals("911111111", text(info.getWindow().getDecorView(), R.id.myContactInfo));
        click(info, R.id.edit_location_layout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.city_edit)).setText(" Mandalay ");
        ((EditText) dialog.findViewById(R.id.zipcode_edit)).setText("05021");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The spaces are trimmed before the city is shown and saved, while the zipcode keeps its
        // leading zero because it is kept as text.
        assertEquals("Mandalay", text(info.getWindow().getDecorView(), R.id.myCityInfo));
        JSONObject saved = backend.answer("myads", new JSONObject().put("user_id", me)).getJSONObject("data").getJSONObject("user_info");
        assertEquals("Mandalay", saved.getString("city"));
        assertEquals("05021", saved.getString("zipcode"));
    }

    @Test
    public void creditPointsAndTopUpPage() throws Exception {
        twoUsers();
        backend.deposit(me, 50);
        MyAds myAds = open(MyAds.class);
        // A deposit of 50 shows on MyAds and as one chart row, with 50 in the first column and +50
        // in the second.
        assertEquals("50", text(myAds.getWindow().getDecorView(), R.id.credit_points));
        click(myAds, R.id.credit_points_layout);
        CreditPointsChart chart = next(myAds);
        ListView rows = list(chart.getWindow().getDecorView(), R.id.credit_chart_list_view);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("50", text(row, R.id.column1));
        assertEquals("+50", text(row, R.id.column2));
        assertTrue(text(chart.getWindow().getDecorView(), R.id.putDeposit).startsWith("Top up by bank transfer"));
        // The card link starts a screen given a weburl on the loopback address over https; opening
        // that screen leaves the balance at 50.
        click(chart, R.id.clickHereCreditCard);
        Intent topUp = shadowOf(chart).getNextStartedActivity();
        assertTrue(topUp.getStringExtra("weburl").startsWith("https://127.0.0.1:"));
        open(topUp);
        assertEquals("50", backend.answer("myads", new JSONObject().put("user_id", me))
                .getJSONObject("data").getJSONObject("user_info").getString("credit_points"));
    }

    @Test
    public void settingsNotificationsTermsAndContactUs() throws Exception {
        twoUsers();
        Settings settings = open(Settings.class);
        ((Switch) settings.findViewById(R.id.notification_switch)).setChecked(false);
        idle();
        assertEquals(app.getString(R.string.notification_setting_saved), lastToast());
        // Toasts are cleared, so the next checks show that reopening Settings reads the saved off
        // state without raising a new toast.
        ShadowToast.reset();
        assertFalse(((Switch) open(Settings.class).findViewById(R.id.notification_switch)).isChecked());
        assertEquals(null, lastToast());
        click(settings, R.id.terms_layout);
        // The terms open as an alert dialog message.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Ads must describe a real item"));

        click(settings, R.id.contact_us_layout);
        ContactUs contactUs = next(settings);
        ListView topics = list(contactUs.getWindow().getDecorView(), R.id.topicsList);
        // ContactUs offers four topics, and sending with an empty message sets an error on the
        // message field.
        assertEquals(4, topics.getAdapter().getCount());
        click(contactUs, R.id.sendButton);
        assertEquals(app.getString(R.string.enter_message_here), ((EditText) contactUs.findViewById(R.id.message)).getError().toString());
        // Topic 1 becomes the subject "Report an ad". The mail intent is carried inside the
        // started intent's EXTRA_INTENT extra.
        topics.performItemClick(topics.getAdapter().getView(1, null, topics), 1, 1);
        type(contactUs, R.id.message, "The search is great");
        click(contactUs, R.id.sendButton);
        Intent mail = shadowOf(contactUs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Report an ad", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The search is great", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
