/*
 * Shows the ads for one admin id, which comes from the intent, inside the navigation drawer's
 * content frame, and filters them by title from the search action view. onCreate inflates the
 * layout, sets up the image loader and screen size, then starts OtherListingService. The result
 * arrives in onSuccess, which takes the ads from the shared ModelManager DataReader into myAddList
 * and a shallow clone in SEARCH_DATA. The inner adapter renders only SEARCH_DATA, so filtering
 * rewrites that list and notifies the adapter. Tapping a row or its image strip opens
 * AdDetailScreen for that ad.
 */
package briredor.asia.andriod;

import android.annotation.SuppressLint;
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
import briredor.asia.andriod.services.OtherListingService;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.ServerUrl;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own list item listener, service callback (ActivityInterface) and tab click listener.
 */
public class OtherListing extends NavigationDrawerActivity implements AdapterView.OnItemClickListener, ActivityInterface,
		View.OnClickListener {
	private FrameLayout container;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private ListView landingListView;
	/**
	 * The full set of ads from the last non-empty load, kept as the source that every filter pass
	 * reads.
	 */
	private ArrayList<MyAdsModel> myAddList;
	LinearLayout topLayout;
	/**
	 * Display size in pixels, captured once in onCreate; getView uses only the width, to size each
	 * ad image.
	 */
	int width, height;
	/**
	 * Sent as the first argument to OtherListingService, before the admin id.
	 */
	private String contentType = "verified";
	LandingPageAdapter landingPageAdapter;
	/**
	 * Shared by every getView call and overwritten each time, so it only holds the image paths of
	 * the row being built.
	 */
	JSONArray horizontalListImageJsonArray;
	/**
	 * The list the adapter displays; it holds myAddList or a title-filtered subset of it.
	 */
	private ArrayList<MyAdsModel> SEARCH_DATA;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// content_frame belongs to the NavigationDrawerActivity layout, so the landing layout is
		// inflated into it rather than set as the content view.
		container = (FrameLayout) super.findViewById(R.id.content_frame);
		getLayoutInflater().inflate(R.layout.landing_screen, container);

		// Both lists start empty, so a search typed before the service answers loops over nothing
		// and leaves the adapter null.
		myAddList = new ArrayList<MyAdsModel>();
		SEARCH_DATA = new ArrayList<MyAdsModel>();
		landingListView = (ListView) findViewById(R.id.add_listview);
		landingListView.setOnItemClickListener(this);
		topLayout = (LinearLayout) findViewById(R.id.top_landing_layout);
		topLayout.setVisibility(View.GONE);
		imageLoader = ImageLoader.getInstance();
		// The ImageLoader singleton must be initialised before displayImage is used; the options
		// show add_photos while loading and for empty URIs, and cache images in memory and on
		// disc.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.add_photos)
				.showImageForEmptyUri(R.drawable.add_photos).cacheInMemory().cacheOnDisc().build();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;

		OtherListingService otherListingService = new OtherListingService(this, this);
		// The answer comes back asynchronously through onSuccess or onFailed with this service's
		// api code.
		otherListingService.execute(contentType, getIntent().getStringExtra("ad_admin_id"));

	}

	/**
	 * Loads the image asynchronously into the given view; the completion callback does nothing, so
	 * the loader alone sets the bitmap.
	 */
	public void getIconImage(ImageView iconImage, String imageUrl) {
		imageLoader.displayImage(imageUrl, iconImage, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		new MenuInflater(getApplicationContext()).inflate(R.menu.activity_main, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
		// Binds the action view to this activity's searchable configuration; returning false from
		// submit leaves it to the SearchView's default handling.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String input) {

				return false;
			}

			@Override
			public boolean onQueryTextChange(String input) {

				// Filters on every keystroke, so the list follows the text as it is typed.
				loadSearchData(input);
				return false;
			}
		});
		return true;
	}

	/**
	 * Rebuilds SEARCH_DATA from myAddList with a case-insensitive substring match on the title;
	 * "car" keeps "Used CAR", and an empty query keeps every ad because any string contains "".
	 */
	private void loadSearchData(String newText) {
		SEARCH_DATA.clear();
		MyAdsModel holder;
		for (int i = 0; i < myAddList.size(); i++) {
			if ((myAddList.get(i).getAdd_title().toUpperCase()).contains(newText.toUpperCase())) {
				holder = myAddList.get(i);
				SEARCH_DATA.add(holder);
			}
		}

		// The adapter only exists once ads have been loaded
		if (landingPageAdapter != null) {
			landingPageAdapter.notifyDataSetChanged();
			landingPageAdapter.notifyDataSetInvalidated();
		}
		// Also runs before any ads are loaded, while the list has no adapter.
		landingListView.invalidate();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes SEARCH_DATA, the list the adapter currently shows.
		startActivity(new Intent(OtherListing.this, AdDetailScreen.class).putExtra("add_id", SEARCH_DATA.get(position)
				.getAddId()));
	}

	@Override
	public void onResume() {
		super.onResume();
		mDrawerList.setItemChecked(0, true);
		super.refreshBackgroundOfSelectedItem(0);
		setTitle(getString(R.string.my_locations));
	}

	@Override
	public void onSuccess(int apiCode, String response) {
		// Other api codes are ignored, and the response string is not parsed here; the ads are
		// read from the ModelManager's DataReader.
		if (apiCode == Constants.OTHER_LISTING_SERVICE) {

			ModelManager modelManager = ModelManager.getInstance();
			DataReader dataReader = modelManager.getDataReader();
			// With no ads, no adapter is created and the list stays empty.
			if (dataReader.getMyAdds().size() > 0) {
				myAddList = dataReader.getMyAdds();
				// A separate list is needed because loadSearchData clears SEARCH_DATA, which would
				// otherwise empty myAddList too; the clone is shallow, so both lists share the
				// same model objects.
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

	/**
	 * Builds each row from SEARCH_DATA.get(position); getItem returns the position itself, not the
	 * model.
	 */
	private class LandingPageAdapter extends BaseAdapter {
		LayoutInflater mInflator;

		public LandingPageAdapter(Context context) {
			mInflator = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused; only a null convertView is inflated.
			if (convertView == null) {
				convertView = mInflator.inflate(R.layout.landing_row_layout, null);

			}
			horizontalListImageJsonArray = SEARCH_DATA.get(position).getAdsJsonArray();
			LinearLayout imageListLinearLayout = (LinearLayout) convertView.findViewById(R.id.listview);
			// A recycled row still holds the previous ad's images, so the strip is emptied before
			// it is refilled.
			imageListLinearLayout.removeAllViews();
			// Adds one ImageView per image path, each prefixed with ServerUrl.BASE; on a 1080 px
			// wide screen each image is 1080 - 216 = 864 px wide.
			for (int i = 0; i < horizontalListImageJsonArray.length(); i++) {
				ImageView adImage = new ImageView(OtherListing.this);
				adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				try {
					System.out.println("image url " + i + " " + ServerUrl.BASE
							+ horizontalListImageJsonArray.getString(i));
					// The width is four fifths of the screen, and the image fills the strip's height.
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width - (width / 5), LinearLayout.LayoutParams.MATCH_PARENT);
					llp.setMargins(0, 0, 0, 0);
					adImage.setLayoutParams(llp);
					imageListLinearLayout.addView(adImage);
					// The tag keeps the full URL on the view alongside the request.
					adImage.setTag(ServerUrl.BASE + horizontalListImageJsonArray.getString(i));
					getIconImage(adImage, ServerUrl.BASE + horizontalListImageJsonArray.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			TextView titleTextView = (TextView) convertView.findViewById(R.id.title);
			titleTextView.setText(SEARCH_DATA.get(position).getAdd_title());

			TextView addressTextView = (TextView) convertView.findViewById(R.id.title_address);
			addressTextView.setText(SEARCH_DATA.get(position).getDescription());

			TextView phoneTextView = (TextView) convertView.findViewById(R.id.text_phone_number);
			phoneTextView.setText(SEARCH_DATA.get(position).getAdd_contact_number());

			TextView likeFigure = (TextView) convertView.findViewById(R.id.no_of_likes_text);
			likeFigure.setText(SEARCH_DATA.get(position).getNoOfLikes() + " "
					+ (getString(R.string.likes)));

			TextView viewFigure = (TextView) convertView.findViewById(R.id.no_of_views_text);
			viewFigure.setText(SEARCH_DATA.get(position).getNoOfViews());

			TextView askMoreFigure = (TextView) convertView.findViewById(R.id.ask_more_text);
			// Up to 12 requests shows the count, e.g. "5" plus the asked text; 13 or more shows
			// the more_asked text instead.
			if (Integer.parseInt(SEARCH_DATA.get(position).getAskedMoreFor()) <= 12) {

				askMoreFigure
						.setText(SEARCH_DATA.get(position).getAskedMoreFor() + " "
								+ (getString(R.string.asked)));
			} else {
				askMoreFigure.setText(getString(R.string.more_asked));
			}
			TextView newAdIndicator = (TextView) convertView.findViewById(R.id.new_indicator);
			// INVISIBLE, rather than GONE, keeps the badge's space in the row.
			if (SEARCH_DATA.get(position).getNewIdentifier().equalsIgnoreCase("New")) {
				newAdIndicator.setVisibility(View.VISIBLE);
			} else {
				newAdIndicator.setVisibility(View.INVISIBLE);
			}

			TextView adPurpose = (TextView) convertView.findViewById(R.id.sale_or_wanted);
			// Any purpose other than "wanted", in any case, is shown as Sale.
			if (SEARCH_DATA.get(position).getAdPurpose().equalsIgnoreCase("wanted")) {
				adPurpose.setText("Wanted");
				adPurpose.setVisibility(View.VISIBLE);
			} else {
				adPurpose.setText("Sale");
				adPurpose.setVisibility(View.VISIBLE);
			}

			ImageView starImage = (ImageView) convertView.findViewById(R.id.star_image);
			// Only "yes", in any case, gets the filled star; every other value gets the grey one.
			if (SEARCH_DATA.get(position).getFavourite().equalsIgnoreCase("yes")) {
				starImage.setImageResource(R.drawable.fav_star);
			} else {
				starImage.setImageResource(R.drawable.star_grey);
			}

			ImageView likeImage = (ImageView) convertView.findViewById(R.id.like_button);
			if (SEARCH_DATA.get(position).getLikeIdentifier().equalsIgnoreCase("yes")) {
				likeImage.setImageResource(R.drawable.like_icon);
			} else {
				likeImage.setImageResource(R.drawable.unliked_icon);
			}

			// Both the row and its image strip open the detail screen with the ad id and its image
			// array as a JSON string; position is final so the listeners can capture it.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(OtherListing.this, AdDetailScreen.class).putExtra("add_id",
							SEARCH_DATA.get(position).getAddId()).putExtra("imageArray",
							SEARCH_DATA.get(position).getAdsJsonArray().toString()));

				}
			});

			imageListLinearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(OtherListing.this, AdDetailScreen.class).putExtra("add_id",
							SEARCH_DATA.get(position).getAddId()).putExtra("imageArray",
							SEARCH_DATA.get(position).getAdsJsonArray().toString()));

				}
			});
			return convertView;

		}
	}

	/**
	 * Routes the bottom tab and My Ads view ids to their activities; any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.favoriteTab) {
			Intent i = new Intent(this, MyFavorites.class);
			startActivity(i);
		}

		else if (v.getId() == R.id.NearMeTab) {
			Intent i = new Intent(this, NearMe.class);
			startActivity(i);

		}

		else if (v.getId() == R.id.ContactTab) {
			Intent i = new Intent(this, Invite.class);
			startActivity(i);
		}

		else if (v.getId() == R.id.notificationsTab) {
			Intent i = new Intent(this, Notifications.class);
			startActivity(i);
		}

		else if (v.getId() == R.id.settingsTab) {
			Intent i = new Intent(this, Settings.class);
			startActivity(i);
		}
		
		else if (v.getId() == R.id.myAdsButton) {
			Intent i = new Intent(this, MyAds.class);
			startActivity(i);
		}
	}

}
