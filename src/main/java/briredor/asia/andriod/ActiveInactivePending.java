/*
 * Lists the user's own ads of one status and filters them by title as search text is typed.
 * onCreate sets the title from the contentType extra, prepares the image loader, records the
 * screen size and starts GetActiveInactiveAds with that same contentType. The task reports back
 * through the ActivityInterface callbacks; onSuccess takes the ads from the shared DataReader,
 * keeps the full list in myAddList and gives the adapter a separate list, SEARCH_DATA, to draw.
 * Each search change rebuilds SEARCH_DATA from myAddList and refreshes the list. Tapping a row or
 * its image strip opens AdDetailScreen for that ad.
 */
package briredor.asia.andriod;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.MyAdsModel;
import briredor.asia.andriod.services.GetActiveInactiveAds;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.ServerUrl;

import org.json.JSONArray;
import org.json.JSONException;

public class ActiveInactivePending extends Activity implements
AdapterView.OnItemClickListener, ActivityInterface, View.OnClickListener {

	private FrameLayout container;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ListView landingListView;
	/**
	 * The full, unfiltered result list; searches read from it and never change it.
	 */
	private ArrayList<MyAdsModel> myAddList;
	/**
	 * The rows currently shown; the adapter counts and draws only this list.
	 */
	private ArrayList<MyAdsModel> SEARCH_DATA;
	LinearLayout tabHost;
	LandingPageAdapter landingPageAdapter;
	LinearLayout topLayout;
	/**
	 * Screen width and height in pixels, stored in onCreate; the width sizes each ad image in a
	 * row.
	 */
	int width;
	int height;
	/**
	 * Reused by every getView call and holds only the image paths of the row being drawn at that
	 * moment.
	 */
	JSONArray horizontalListImageJsonArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing_screen_under_my_ads);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// contentType picks the title: "verified", "inactive" or "pending". Any other value leaves
		// the default title.
		if (getIntent().getStringExtra("contentType").equals("verified")) {
			actionBar.setTitle(getString(R.string.active_ads));
		} else if (getIntent().getStringExtra("contentType")
				.equals("inactive")) {
			actionBar.setTitle(getString(R.string.inactive_ads));
		} else if (getIntent().getStringExtra("contentType")
				.equals("pending")) {
			actionBar.setTitle(getString(R.string.pending_ads));
		}
		// Both lists start empty, so code that reads them before results arrive finds empty lists.
		myAddList = new ArrayList<MyAdsModel>();
		SEARCH_DATA = new ArrayList<MyAdsModel>();
		landingListView = (ListView) findViewById(R.id.add_listview);
		topLayout = (LinearLayout) findViewById(R.id.top_landing_layout);
		topLayout.setVisibility(View.GONE);
		imageLoader = ImageLoader.getInstance();
		// The loader is configured before any row asks for an image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// A stock thumbnail is shown while an image loads and when its URL is empty, and loaded
		// images are cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
		.showStubImage(android.R.drawable.gallery_thumb)
		.showImageForEmptyUri(android.R.drawable.gallery_thumb)
		.cacheInMemory().cacheOnDisc().build();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;

		// The fetch runs apart from this method. Passing this activity as the ActivityInterface
		// routes the result to onSuccess or onFailed.
		new GetActiveInactiveAds(this, this)
		.execute(getIntent().getStringExtra("contentType"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	/*
	 * Creating the options menu with the search view that filters the ads.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inf = new MenuInflater(getApplicationContext());
		inf.inflate(R.menu.activity_main, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.search)
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		// The list is filtered on every text change. Returning false from both callbacks leaves
		// the SearchView's default handling in place, so submitting adds nothing here.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				loadSearchData(newText);
				return false;
			}
		});

		return true;
	}

	/*
	 * Loading the image at the given url into the image view.
	 * @param placeholder the image view to fill
	 */
	public void getIconImage(ImageView placeholder, String iconUrl) {
		// The completion callback is empty; the loader itself puts the image into the view.
		imageLoader.displayImage(iconUrl, placeholder, options,
				new SimpleImageLoadingListener() {

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			}
		});
	}

	/*
	 * Creating the custom adapter for list of Ads
	 */
	private class LandingPageAdapter extends BaseAdapter {
		LayoutInflater mInflator;

		public LandingPageAdapter(Context context) {
			mInflator = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {

			// The row count follows SEARCH_DATA, so a filter shrinks the list without touching
			// myAddList.
			return SEARCH_DATA.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			// Row views are reused; a new one is inflated only when none is passed in.
			if (view == null) {
				view = mInflator.inflate(R.layout.landing_row_layout, null);
			}

			horizontalListImageJsonArray = SEARCH_DATA.get(position)
					.getAdsJsonArray();
			final LinearLayout imageListLinearLayout = (LinearLayout) view
					.findViewById(R.id.listview);
			// Clearing matters for reused rows, because otherwise the previous ad's images would
			// stay and the new ones would be added after them.
			imageListLinearLayout.removeAllViews();
			for (int i = 0; i < horizontalListImageJsonArray.length(); i++) {

				ImageView adImage = new ImageView(ActiveInactivePending.this);
				adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

				try {
					System.out.println("image url "
							+ i
							+ " "
							+ ServerUrl.BASE
							+ horizontalListImageJsonArray.getString(i));

					// Each image takes 80% of the screen width, e.g. width 1080 gives 1080 - 216 =
					// 864 pixels, so the next image partly shows in the strip.
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
							width-(width/5),		LinearLayout.LayoutParams.FILL_PARENT);

					llp.setMargins(0, 0, 0, 0);
					adImage.setLayoutParams(llp);
					imageListLinearLayout.addView(adImage);
					// The full URL is kept on the view as its tag, the same URL passed to the
					// loader.
					adImage.setTag(ServerUrl.BASE
							+ horizontalListImageJsonArray.getString(i));
					getIconImage(
							adImage,
							ServerUrl.BASE
							+ horizontalListImageJsonArray.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			TextView titleTextView = (TextView) view.findViewById(R.id.title);
			titleTextView.setText(SEARCH_DATA.get(position).getAdd_title());

			TextView addressTextView = (TextView) view
					.findViewById(R.id.title_address);
			addressTextView.setText(SEARCH_DATA.get(position).getDescription());

			TextView phoneTextView = (TextView) view
					.findViewById(R.id.text_phone_number);
			phoneTextView.setText(SEARCH_DATA.get(position)
					.getAdd_contact_number());

			TextView likeFigure = (TextView) view
					.findViewById(R.id.no_of_likes_text);
			likeFigure.setText(SEARCH_DATA.get(position).getNoOfLikes() + " "
					+ getString(R.string.likes));

			TextView viewFigure = (TextView) view
					.findViewById(R.id.no_of_views_text);
			viewFigure.setText(SEARCH_DATA.get(position).getNoOfViews());

			TextView askMoreFigure = (TextView) view
					.findViewById(R.id.ask_more_text);
			// Counts up to 12 are shown with their number, e.g. "5" gives "5 asked", while "13" or
			// more shows the more_asked text instead.
			if (Integer.parseInt(SEARCH_DATA.get(position).getAskedMoreFor()) <= 12) {
				askMoreFigure.setText(SEARCH_DATA.get(position)
						.getAskedMoreFor() + " " + getString(R.string.asked));
			} else {
				askMoreFigure.setText(getString(R.string.more_asked));
			}

			TextView newAdIndicator = (TextView) view
					.findViewById(R.id.new_indicator);
			if (SEARCH_DATA.get(position).getNewIdentifier()
					.equalsIgnoreCase("New")) {
				newAdIndicator.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the indicator's space, so rows line up whether
				// or not the ad is new.
				newAdIndicator.setVisibility(View.INVISIBLE);
			}

			TextView adPurpose = (TextView) view
					.findViewById(R.id.sale_or_wanted);
			// Only "wanted", in any letter case, shows Wanted; every other value shows Sale.
			if (SEARCH_DATA.get(position).getAdPurpose()
					.equalsIgnoreCase("wanted")) {
				adPurpose.setText("Wanted");
				adPurpose.setVisibility(View.VISIBLE);
			} else {
				adPurpose.setText("Sale");
				adPurpose.setVisibility(View.VISIBLE);
			}

			ImageView starImage = (ImageView) view
					.findViewById(R.id.star_image);
			if (SEARCH_DATA.get(position).getFavourite()
					.equalsIgnoreCase("yes")) {
				starImage.setImageResource(R.drawable.fav_star);
			} else {
				starImage.setImageResource(R.drawable.star_grey);
			}

			ImageView likeImage = (ImageView) view.findViewById(R.id.like_button);
			if (SEARCH_DATA.get(position).getLikeIdentifier()
					.equalsIgnoreCase("yes")) {
				likeImage.setImageResource(R.drawable.like_icon);
			} else {
				likeImage.setImageResource(R.drawable.unliked_icon);
			}

			// The row and its image strip open the same screen, passing the ad id and the ad's
			// image array as JSON text.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					startActivity(new Intent(ActiveInactivePending.this,
							AdDetailScreen.class).putExtra(
									"add_id",
									SEARCH_DATA.get(position).getAddId()).putExtra(
											"imageArray", SEARCH_DATA
											.get(position).getAdsJsonArray()
											.toString()));

				}
			});
			imageListLinearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					startActivity(new Intent(ActiveInactivePending.this,
							AdDetailScreen.class).putExtra(
									"add_id",
									SEARCH_DATA.get(position).getAddId()).putExtra(
											"imageArray", SEARCH_DATA
											.get(position).getAdsJsonArray()
											.toString()));

				}
			});

			return view;
		}

	}

	/*
	 * Filtering the shown ads by title as the search text changes.
	 * @param searchText the current search text
	 */
	private void loadSearchData(String searchText) {
		// Searching before results arrive does nothing, since the adapter is created only in
		// onSuccess.
		if (SEARCH_DATA != null && landingPageAdapter != null) {
			// Clearing is possible only because SEARCH_DATA is a separate list from myAddList. An
			// empty search text matches every title, so clearing the query brings back all ads.
			SEARCH_DATA.clear();
			for (int i = 0; i < myAddList.size(); i++) {


				// The comparison ignores letter case by upper-casing both sides, so "car" matches
				// the title "Used Car".
				if (myAddList.get(i).getAdd_title().toUpperCase()
						.contains(searchText.toUpperCase())) {

					MyAdsModel holder = myAddList.get(i);

					SEARCH_DATA.add(holder);
				}
			}
			landingPageAdapter.notifyDataSetChanged();
			landingPageAdapter.notifyDataSetInvalidated();
			landingListView.invalidate();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position is looked up in myAddList, and only the ad id is passed, with no image
		// array.
		startActivity(new Intent(this, AdDetailScreen.class).putExtra(
				"add_id", myAddList.get(position).getAddId()));
	}

	@Override
	public void onSuccess(int apiCode, String result) {

		if (apiCode == Constants.GET_ADD_SERVICE) {
			DataReader dataReader;
			ModelManager modelManager = ModelManager.getInstance();
			dataReader = modelManager.getDataReader();
			// An empty result leaves the list and the adapter unset, so search keeps doing
			// nothing.
			if (dataReader.getMyAdds().size() > 0) {
				myAddList = dataReader.getMyAdds();
				// clone makes a new list holding the same MyAdsModel objects, so clearing and
				// refilling it leaves myAddList whole.
				SEARCH_DATA = (ArrayList<MyAdsModel>) dataReader.getMyAdds().clone();
				landingPageAdapter = new LandingPageAdapter(getApplicationContext());
				landingListView.setAdapter(landingPageAdapter);
				landingPageAdapter.notifyDataSetChanged();
				landingPageAdapter.notifyDataSetInvalidated();
				landingListView.invalidate();

			}

		}


	}

	@Override
	public void onFailed(int apiCode) {

	}

	@Override
	public void onClick(View v) {
		// Only the myAdsButton view acts here; it opens the MyAds screen.
		if(v.getId() == R.id.myAdsButton){
			Intent i = new Intent(this, MyAds.class);
			startActivity(i);
		}
	}
}
