/*
 * Shows ads near the user in a searchable list ordered by distance. onCreate builds the screen and
 * starts GetNearMeAdsListService with the "jsonArray" intent extra, and the service reports back
 * through onSuccess, which takes the parsed ads from the shared DataReader. myAdsList holds all
 * fetched ads, while SEARCH_DATA holds the rows actually shown, and the adapter reads only
 * SEARCH_DATA. Each change to the search text refilters myAdsList into SEARCH_DATA by title, and
 * tapping a row opens AdDetailScreen for that ad.
 */
package briredor.asia.andriod;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.NearMeAdsModel;
import briredor.asia.andriod.services.GetNearMeAdsListService;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.ServerUrl;

@SuppressWarnings("deprecation")
public class NearMeAdsList extends NavigationDrawerActivity implements
		AdapterView.OnItemClickListener, ActivityInterface {

	private FrameLayout container;
	private ListView nearMeListView;
	/**
	 * Full result list from the service; after onSuccess it is the DataReader's own list, not a
	 * copy.
	 */
	private ArrayList<NearMeAdsModel> myAdsList;
	/**
	 * Rows the adapter displays: a sorted copy of myAdsList, or the filtered subset after a
	 * search.
	 */
	private ArrayList<NearMeAdsModel> SEARCH_DATA;

	MyFavoritesPageAdapter myFavoritesPageAdapter;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = (FrameLayout) super.findViewById(R.id.content_frame);
		// The list layout goes inside the drawer activity's content frame rather than replacing
		// the whole content view.
		getLayoutInflater().inflate(R.layout.near_me_list, container);

		myAdsList = new ArrayList<NearMeAdsModel>();
		SEARCH_DATA = new ArrayList<NearMeAdsModel>();

		nearMeListView = (ListView) findViewById(R.id.nearMeList);
		nearMeListView.setOnItemClickListener(this);

		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
		imageLoader.init(configuration);

		// The add_photos drawable is shown while an image loads and when the URL is empty, and
		// loaded images are cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.add_photos)
				.showImageForEmptyUri(R.drawable.add_photos).cacheInMemory()
				.cacheOnDisc().build();

		// The result arrives later through onSuccess or onFailed, and no adapter is attached until
		// onSuccess runs.
		new GetNearMeAdsListService(this, this).execute(getIntent()
				.getStringExtra("jsonArray"));

	}

	public void getIconImage(ImageView iconImage, String url) {
		imageLoader.displayImage(url, iconImage, options,
				new SimpleImageLoadingListener() {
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
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Filtering runs on every text change; an empty query is contained in every title,
				// so it restores the full list.
				loadSearchData(newText);
				return false;
			}
		});
		return true;
	}

	private void loadSearchData(String query) {
		SEARCH_DATA.clear();
		for (int i = 0; i < myAdsList.size(); i++) {

			// The match ignores case because both sides are upper-cased, so the query "car"
			// matches the title "Red CAR".
			if (myAdsList.get(i).getAdd_title().toUpperCase()
					.contains(query.toUpperCase())) {
				NearMeAdsModel holder = myAdsList.get(i);
				SEARCH_DATA.add(holder);
			}
		}
		// myAdsList keeps the server's order, so the filtered rows are sorted by distance again.
		Collections.sort(SEARCH_DATA, new ValueComparator());
		myFavoritesPageAdapter.notifyDataSetChanged();
		myFavoritesPageAdapter.notifyDataSetInvalidated();
		nearMeListView.invalidate();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks drawer entry 2 as current each time the screen returns to the foreground.
		mDrawerList.setItemChecked(2, true);
		setTitle(getString(R.string.near_me));
		super.refreshBackgroundOfSelectedItem(2);
	}

	/**
	 * Row taps go to the click listener that getView attaches to each row, so this callback does
	 * nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	private class MyFavoritesPageAdapter extends BaseAdapter {
		LayoutInflater mInflator;

		public MyFavoritesPageAdapter(Context c) {
			mInflator = LayoutInflater.from(c);

		}

		@Override
		public int getCount() {
			return SEARCH_DATA.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the model; code that needs the ad reads SEARCH_DATA
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			
			// Recycled rows are reused as they are, so every field below is rebound on each call
			// to replace the previous ad's data.
			if (convertView == null) {

				// inflate the layout
				convertView = mInflator
						.inflate(R.layout.near_me_list_row, null);

			}

			TextView titleText = (TextView) convertView
					.findViewById(R.id.title);
			titleText.setText(SEARCH_DATA.get(position)
					.getAdd_title());

			TextView description = (TextView) convertView
					.findViewById(R.id.description);
			description
					.setText(SEARCH_DATA.get(position).getNearMeMiles()
							+ " Miles/ "
							+ SEARCH_DATA.get(position).getNearMeKms() + " Kms");

			ImageView thumbImage = (ImageView) convertView
					.findViewById(R.id.thumb);

			thumbImage.setTag(ServerUrl.BASE
					+ SEARCH_DATA.get(position).getAddImageUrl());

			getIconImage(
					thumbImage,
					ServerUrl.BASE
							+ SEARCH_DATA.get(position).getAddImageUrl());
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// position indexes SEARCH_DATA at tap time, and the ad's image JSON array is
					// passed as a string.
					startActivity(new Intent(NearMeAdsList.this,
							AdDetailScreen.class)
							.putExtra("add_id",
									SEARCH_DATA.get(position)
											.getAddId())
							.putExtra(
									"imageArray",
									SEARCH_DATA.get(position)
											.getAdsJsonArray()
											.toString()));

				}
			});
			return convertView;
		}

	}

	@Override
	public void onSuccess(int apiId, String response) {
		if (apiId == Constants.GET_ADD_SERVICE) {
			ModelManager modelManager = ModelManager.getInstance();
			DataReader dataReader = modelManager.getDataReader();
			if (dataReader.getNearMeAdsModel().size() > 0) {
				myAdsList = dataReader.getNearMeAdsModel();
				// The clone is a separate list holding the same model objects, so sorting
				// SEARCH_DATA or clearing it during a search never reorders or empties myAdsList.
				SEARCH_DATA = (ArrayList<NearMeAdsModel>) dataReader
						.getNearMeAdsModel().clone();
				myFavoritesPageAdapter = new MyFavoritesPageAdapter(this);
				nearMeListView.setAdapter(myFavoritesPageAdapter);
				myFavoritesPageAdapter.notifyDataSetChanged();
				myFavoritesPageAdapter.notifyDataSetInvalidated();
				nearMeListView.invalidate();
				// The adapter is attached before this sort, so the notify calls after it are what
				// redraw the rows in distance order.
				Collections.sort(SEARCH_DATA, new ValueComparator());
				myFavoritesPageAdapter.notifyDataSetChanged();
				myFavoritesPageAdapter.notifyDataSetInvalidated();
				nearMeListView.invalidate();
			} else {
				// With zero ads no adapter is created, and only a toast is shown.
				Toast.makeText(this, getString(R.string.no_ads),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onFailed(int apiId) {

	}

	public class ValueComparator implements Comparator<NearMeAdsModel> {
		@Override
		public int compare(NearMeAdsModel m1, NearMeAdsModel m2) {

			// Sorts ascending by kilometre distance parsed as a float; "2.5" against "10" gives
			// -1, so the values compare as numbers, whereas as text "10" would sort first.
			return Float.parseFloat(m1.getNearMeKms()) < Float.parseFloat(m2
					.getNearMeKms()) ? -1
					: Float.parseFloat(m1.getNearMeKms()) > Float
							.parseFloat(m2.getNearMeKms()) ? 1 : 0;
		}
	}

}
