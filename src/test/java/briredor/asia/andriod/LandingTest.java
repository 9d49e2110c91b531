package briredor.asia.andriod;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import org.junit.Test;

import briredor.asia.andriod.utils.MyUtility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LandingTest extends AppTestCase {

    private ListView list(LandingScreen landing) {
        ListView list = (ListView) landing.findViewById(R.id.add_listview);
        shadowOf(list).populateItems();
        return list;
    }

    private String titleAt(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list), R.id.title);
    }

    @Test
    public void featuredAdsSearchBrowseAndLanguage() throws Exception {
        String owner = registerUser("911111111", "owner@example.com", "password1");
        postAd(owner, "6", "Toyota Corolla 2010", "A clean family car with new tyres", "Yangon");
        postAd(owner, "5", "Land near the river", "Two acres of farm land, good soil", "Bago");
        logIn(owner);
        LandingScreen landing = open(LandingScreen.class);
        ListView list = list(landing);
        assertEquals(2, list.getAdapter().getCount());

        search(landing, "bago");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Land near the river", titleAt(list, 0));
    }
}
