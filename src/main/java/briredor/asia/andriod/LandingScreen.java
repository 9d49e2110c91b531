/*
 * Shows the main list of ads with image strips, text search, category browsing and a language
 * picker. On first launch it hides the action bar, locks the drawer, opens
 * ScreenSlidePagerActivity and finishes; otherwise it inflates its layout and starts
 * GetAddsService, whose onSuccess fills myAddList and a clone in SEARCH_DATA and creates the
 * adapter. LandingPageAdapter always renders SEARCH_DATA, so loadSearchData and loadBrowseData
 * filter by rebuilding that list from myAddList and notifying the adapter. onResume starts a
 * lookup through the shared LocationManger, which reports back through the LocationFound
 * callbacks, and onPause stops it.
 */
package briredor.asia.andriod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.Session;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.BrowseCategoriesModel;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.MyAdsModel;
import briredor.asia.andriod.services.GetAddsService;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;

import org.json.JSONArray;
import org.json.JSONException;

public class LandingScreen extends NavigationDrawerActivity implements
		AdapterView.OnItemClickListener, ActivityInterface, View.OnClickListener,
		LocationManger.LocationFound {

	/**
	 * Both codes are 1001, and onActivityResult requires the request code and the result code to
	 * both equal it.
	 */
	public static final int resBrowse = 1001;
	public static final int reqBrowse = 1001;
	/**
	 * Screen size in pixels, read in onCreate; getView sizes each ad image from width.
	 */
	int width;
	private ArrayList<MyAdsModel> myAddList;
	private ListView landingListView;
	private FrameLayout container;
	/**
	 * The filtered list the adapter shows; positions in onItemClick and getView index this list,
	 * not myAddList.
	 */
	private ArrayList<MyAdsModel> SEARCH_DATA;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;


	private RelativeLayout landingScreenLayout;
	private Spinner spinnerLanguage;
	private TextView browseButton;
	LandingPageAdapter landingPageAdapter;
	private ArrayList<String> list;
	private ArrayList<BrowseCategoriesModel> browseList;

	/**
	 * Overwritten by every getView call with the image paths of the row being built.
	 */
	JSONArray horizontalListImageJsonArray;
	LocationManger locationManger;
	/**
	 * Empty until locationFound stores the first fix as text.
	 */
	String latitude = "";
	String longitude = "";
	int height;
	int spinnerPosition;
	/**
	 * Static, so the label set just before setLanguageLocale restarts the activity outlives the
	 * finished instance within the same process.
	 */
	static String languageAlreadySelected;

	JSONArray categoryListJsonArray;
	private Spinner browseSpinner;
	ImageView adImage;
	/**
	 * Counts spinner selection callbacks; only the second and later ones save and apply a
	 * language, so the first callback (such as the one for the initial selection) changes nothing.
	 */
	int check = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A stored value of "null" marks the first run; it is replaced with "false" at once, so
		// the pager opens only on that run.
		if (MyUtility.isFirst(getApplicationContext()).equalsIgnoreCase("null")) {
			MyUtility.setIsFirst(getApplicationContext(), "false");
			getActionBar().hide();
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			Intent intent = new Intent(LandingScreen.this,
					ScreenSlidePagerActivity.class);
			intent.putExtra("imageArray", "static");
			startActivity(intent);
			// Finishing here skips everything in the else branch, so the views, lists and adapter
			// stay unset for this instance.
			finish();
		} else {
			// The landing layout is inflated into the drawer activity's content frame rather than
			// set as the content view.
			container = (FrameLayout) super.findViewById(R.id.content_frame);

			getLayoutInflater().inflate(R.layout.landing_screen, container);
			myAddList = new ArrayList<MyAdsModel>();
			SEARCH_DATA = new ArrayList<MyAdsModel>();

			landingListView = (ListView) findViewById(R.id.add_listview);

			landingListView.setOnItemClickListener(this);
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(LandingScreen.this));
			// The gallery thumbnail is shown while an image loads and when the URL is empty;
			// loaded images are cached in memory and on disc.
			options = new DisplayImageOptions.Builder()
					.showStubImage(android.R.drawable.gallery_thumb)
					.showImageForEmptyUri(android.R.drawable.gallery_thumb)
					.cacheInMemory().cacheOnDisc().build();

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
			spinnerLanguage = (Spinner) findViewById(R.id.languageSpinner);

			ArrayAdapter<CharSequence> adapter = ArrayAdapter
					.createFromResource(this, R.array.language_array,
							R.layout.spinner_item_language);

			adapter.setDropDownViewResource(R.layout.spinner_item_language);
			// Finds the saved language label among the spinner entries so the spinner opens on the
			// current language.
			spinnerPosition = adapter.getPosition(MyUtility
					.getLanguage(getApplicationContext()));
			spinnerLanguage.setAdapter(adapter);

			spinnerLanguage.setSelection(spinnerPosition);
			spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					check++;
					if (check > 1) {
						System.out.println("inside check 1"
								+ spinnerLanguage.getItemAtPosition(position)
										.toString().trim());
						// The trimmed label is saved first, then compared with the English and
						// Burmese string resources in setLanguageLocale.
						MyUtility.saveLanguage(getApplicationContext(),
								spinnerLanguage.getItemAtPosition(position)
										.toString().trim());
						setLanguageLocale(spinnerLanguage
								.getItemAtPosition(position).toString().trim());
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});

			browseButton = (TextView) findViewById(R.id.browseButton);
			browseButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LandingScreen.this,
							BrowseActivity.class);
					// The chosen categories come back in onActivityResult.
					startActivityForResult(intent, reqBrowse);

				}

			});

			// Results arrive in onSuccess. Until then landingPageAdapter is null, so search and
			// browse filtering wait for ads to show.
			new GetAddsService(this, this).execute();

		}
	}

	/**
	 * If the first name is "all property" (any case), every ad is restored; otherwise ads whose
	 * category equals any given name are kept, grouped in argument order. For example,
	 * {"House","Land"} lists every House ad and then every Land ad, and a name given twice adds
	 * its ads twice. With no arguments, params[0] throws.
	 */
	private void loadBrowseData(String... params) {
		int length = params.length;
		if (params[0].equalsIgnoreCase("all property")) {
			System.out.println("111111111111111111");
			SEARCH_DATA.clear();
			for (int i = 0; i < myAddList.size(); i++) {
				MyAdsModel holder = myAddList.get(i);
				SEARCH_DATA.add(holder);
			}
			landingPageAdapter.notifyDataSetChanged();
			landingPageAdapter.notifyDataSetInvalidated();
			landingListView.invalidate();
		} else {

			System.out.println("2222222222222");
			SEARCH_DATA.clear();
			for (int j = 0; j < length; j++) {
				for (int i = 0; i < myAddList.size(); i++) {

					if (myAddList.get(i).getCategory_name()
							.equalsIgnoreCase(params[j])) {
						MyAdsModel holder = myAddList.get(i);
						SEARCH_DATA.add(holder);
					}
				}
			}

			landingPageAdapter.notifyDataSetChanged();
			landingPageAdapter.notifyDataSetInvalidated();
			landingListView.invalidate();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = new MenuInflater(getApplicationContext());
		mi.inflate(R.menu.activity_main, menu);

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) menu.findItem(R.id.search)
				.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit handling to the SearchView; filtering already
				// happens as the text changes.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Filters on every keystroke; empty text matches every ad, because contains("") is
				// true.
				loadSearchData(newText);

				return false;
			}
		});

		return true;
	}

	/**
	 * Case-insensitive substring match on the title, then the description, then the city. The
	 * else-if chain adds an ad once even if several fields match, and the order of myAddList is
	 * kept. For example, "yan" matches an ad whose city is "Yangon".
	 */
	private void loadSearchData(String searchText) {

		// myAddList becomes non-empty only in onSuccess, in the same step that creates
		// landingPageAdapter, so this size check also keeps the adapter calls below from running
		// before the adapter exists.
		if (myAddList != null & myAddList.size() > 0) {
			SEARCH_DATA.clear();
			for (int i = 0; i < myAddList.size(); i++) {
				if (myAddList.get(i).getAdd_title().toUpperCase()
						.contains(searchText.toUpperCase())) {
					MyAdsModel holder = myAddList.get(i);
					SEARCH_DATA.add(holder);
				} else if (myAddList.get(i).getDescription().toUpperCase()
						.contains(searchText.toUpperCase())) {
					MyAdsModel holder = myAddList.get(i);
					SEARCH_DATA.add(holder);
				} else if (myAddList.get(i).getAdCity().toUpperCase()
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
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {

		// The position refers to SEARCH_DATA, so the ad opened is the one shown after filtering.
		Intent intent = new Intent(LandingScreen.this, AdDetailScreen.class)
				.putExtra("add_id", SEARCH_DATA.get(position).getAddId());
		startActivity(intent);
	}

	public void getIconImage(ImageView iconImage, String url) {
		// Uses the shared stub and cache options; the completion listener does nothing.
		imageLoader.displayImage(url, iconImage, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		mDrawerList.setItemChecked(0, true);
		setTitle(getString(R.string.my_locations));
		// getInstance stores this activity as the context, and LocationManger casts it to
		// LocationFound to report results. Each resume builds a new client, and onLocationChanged
		// stops updates after the first fix, so one fix is taken per resume.
		locationManger = LocationManger.getInstance(this);
		locationManger.setUpLocation();
		refreshBackgroundOfSelectedItem(0);
	}

	@Override
	public void onSuccess(int taskId, String response) {
		if (taskId == Constants.GET_ADD_SERVICE) {
			// Any response containing "suspended" logs out instead of reading ads.
			if (response.contains("suspended")) {
				logOutSuspendedAccount(this);
			}

			else {

				ModelManager modelManager = ModelManager.getInstance();
				DataReader dataReader = modelManager.getDataReader();

				// When no ads came back, the lists stay empty and no adapter is created, so search
				// and browse do nothing.
				if (dataReader.getMyAdds().size() > 0) {
					myAddList = dataReader.getMyAdds();
					// ArrayList.clone is shallow: clearing and refilling SEARCH_DATA never alters
					// myAddList, but both lists share the same ad objects.
					SEARCH_DATA = ((ArrayList<MyAdsModel>) dataReader.getMyAdds()
							.clone());
					landingPageAdapter = new LandingPageAdapter(
							getApplicationContext());
					landingListView.setAdapter(landingPageAdapter);
					landingPageAdapter.notifyDataSetChanged();
					landingPageAdapter.notifyDataSetInvalidated();
					landingListView.invalidate();

					// Collects one category name per ad, so duplicates are removed below.
					list = new ArrayList<String>();
					for (int i = 0; i < myAddList.size(); i++) {
						Log.v("categories",myAddList.get(i).getCategory_name()); 
						list.add(myAddList.get(i).getCategory_name());
					}

					// remove duplicate category names
					HashSet<String> hs = new HashSet<>();
					// A HashSet removes repeats but does not keep order; for example, House, Land,
					// House gives two categories in hash order.
					hs.addAll(list);
					list.clear();
					list.addAll(hs);
					browseList = new ArrayList<BrowseCategoriesModel>();
					for(int i=0;i<list.size();i++)
					{
						BrowseCategoriesModel b=new BrowseCategoriesModel();
						b.setCategoryName(list.get(i));
						browseList.add(b);
					}
					// Stores the unique categories on the shared DataReader as
					// BrowseCategoriesModel entries.
					dataReader.setBrowsecategoriesModel(browseList);

				}
			}
		}
	}

	/**
	 * Tells the user the account is suspended, then logs out: the Facebook session is cleared, the
	 * stored uid is nulled, and login becomes the only task in the stack.
	 */
	static void logOutSuspendedAccount(final Activity activity) {
		// Not cancelable, so the logout in the OK handler is the only way to dismiss the dialog.
		new AlertDialog.Builder(activity)
				.setMessage("This account has been suspended!")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0,
									int arg1) {
								Session session = Session
										.getActiveSession();
								// Closing is skipped when there is no active session; the stored
								// uid is cleared in either case.
								if (session != null) {
									Session.getActiveSession()
											.closeAndClearTokenInformation();
									Session.getActiveSession().close();
									Session.setActiveSession(null);

								}

								MyUtility.saveUId(activity,
										null);
								Intent i = new Intent(activity,
										LoginScreen.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
										| Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(i);
								activity.finish();
							}
						}).setIcon(R.drawable.app_icon)
				.setCancelable(false).show();
	}

	@Override
	public void onFailed(int taskId) {

	}

	/**
	 * Reads the outer SEARCH_DATA directly, so any rebuild of that list followed by
	 * notifyDataSetChanged changes what is shown.
	 */
	private class LandingPageAdapter extends BaseAdapter {
		LayoutInflater mInflator;

		public LandingPageAdapter(Context c) {
			mInflator = LayoutInflater.from(c);
		}

		@Override
		public int getCount() {
			return SEARCH_DATA.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position boxed as an Integer, not the ad.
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

			// Rows are recycled, so every view below is reset on each call; that is why each flag
			// branch sets both states.
			if (convertView == null) {
				convertView = mInflator.inflate(R.layout.landing_row_layout,
						null);
			}

			horizontalListImageJsonArray = SEARCH_DATA.get(position)
					.getAdsJsonArray();

			LinearLayout imageListLinearLayout = (LinearLayout) convertView
					.findViewById(R.id.listview);
			// Clears the images of whatever ad this recycled row showed before.
			imageListLinearLayout.removeAllViews();

			for (int i = 0; i < horizontalListImageJsonArray.length(); i++) {
				try {

					ImageView adImage = new ImageView(getApplicationContext());
					adImage.setBackgroundDrawable(null);
					adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					System.out.println("image url " + i + " " + ServerUrl.BASE
							+ horizontalListImageJsonArray.getString(i));
					// Each image takes four fifths of the screen width: with width 1080, that is
					// 1080 - 216 = 864 px, at full row height.
					LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width
							- width / 5, LinearLayout.LayoutParams.MATCH_PARENT);
					llp.setMargins(0, 0, 0, 0);
					adImage.setLayoutParams(llp);
					imageListLinearLayout.addView(adImage);
					// The tag holds the full URL, ServerUrl.BASE plus the stored path.
					adImage.setTag(ServerUrl.BASE
							+ horizontalListImageJsonArray.getString(i));
					getIconImage(adImage,
							ServerUrl.BASE
									+ horizontalListImageJsonArray.getString(i));
				} catch (JSONException e) {
					// getString fails before addView, so a bad entry adds no image and the loop
					// moves on to the next one.
					e.printStackTrace();
				}
			}

			TextView titleTextView = (TextView) convertView
					.findViewById(R.id.title);
			titleTextView.setText(SEARCH_DATA.get(position).getAdd_title());

			TextView addressTextView = (TextView) convertView
					.findViewById(R.id.title_address);
			addressTextView.setText(SEARCH_DATA.get(position).getDescription());

			TextView phoneTextView = (TextView) convertView
					.findViewById(R.id.text_phone_number);
			phoneTextView.setText(SEARCH_DATA.get(position)
					.getAdd_contact_number());

			TextView likeFigure = (TextView) convertView
					.findViewById(R.id.no_of_likes_text);
			// Like count followed by the localized "likes" label.
			likeFigure.setText(SEARCH_DATA.get(position).getNoOfLikes() + " "
					+ getString(R.string.likes));

			TextView viewFigure = (TextView) convertView
					.findViewById(R.id.no_of_views_text);
			viewFigure.setText(SEARCH_DATA.get(position).getNoOfViews());

			TextView askMoreFigure = (TextView) convertView
					.findViewById(R.id.ask_more_text);
			// askedMoreFor is parsed as an int: "5" shows the count with the asked label, while
			// "13" or more shows the more_asked text alone.
			if (Integer.parseInt(SEARCH_DATA.get(position).getAskedMoreFor()) <= 12) {
				askMoreFigure.setText(SEARCH_DATA.get(position)
						.getAskedMoreFor() + " " + getString(R.string.asked));
			} else {
				askMoreFigure.setText(getString(R.string.more_asked));
			}

			TextView newAdIndicator = (TextView) convertView
					.findViewById(R.id.new_indicator);
			// Matches "New" in any case; INVISIBLE keeps the indicator's space in the layout.
			if (SEARCH_DATA.get(position).getNewIdentifier()
					.equalsIgnoreCase("New")) {
				newAdIndicator.setVisibility(View.VISIBLE);
				newAdIndicator.setText(getString(R.string.new_text));
			} else {
				newAdIndicator.setVisibility(View.INVISIBLE);
			}
			TextView adPurpose = (TextView) convertView
					.findViewById(R.id.sale_or_wanted);
			// Any purpose other than "wanted" is shown as sale.
			if (SEARCH_DATA.get(position).getAdPurpose()
					.equalsIgnoreCase("wanted")) {
				adPurpose.setText(getString(R.string.wanted));
				adPurpose.setVisibility(View.VISIBLE);
			} else {
				adPurpose.setText(getString(R.string.sale));
				adPurpose.setVisibility(View.VISIBLE);
			}

			ImageView starImage = (ImageView) convertView
					.findViewById(R.id.star_image);
			if (SEARCH_DATA.get(position).getFavourite()
					.equalsIgnoreCase("yes")) {
				starImage.setImageResource(R.drawable.fav_star);
			} else {
				starImage.setImageResource(R.drawable.star_grey);
			}
			ImageView likeImage = (ImageView) convertView
					.findViewById(R.id.like_button);
			if (SEARCH_DATA.get(position).getLikeIdentifier()
					.equalsIgnoreCase("yes")) {
				likeImage.setImageResource(R.drawable.like_icon);
			} else {
				likeImage.setImageResource(R.drawable.unliked_icon);
			}

			// Both the row and the image strip open the detail screen with the ad id and its image
			// array as JSON text; position is captured from this call.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(LandingScreen.this,
							AdDetailScreen.class)
							.putExtra("add_id",
									SEARCH_DATA.get(position).getAddId())
							.putExtra(
									"imageArray",
									SEARCH_DATA.get(position).getAdsJsonArray()
											.toString()));
				}
			});
			imageListLinearLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(LandingScreen.this,
							AdDetailScreen.class)
							.putExtra("add_id",
									SEARCH_DATA.get(position).getAddId())
							.putExtra(
									"imageArray",
									SEARCH_DATA.get(position).getAdsJsonArray()
											.toString()));
				}
			});

			return convertView;
		}
	}

	@Override
	public void onClick(View view) {
		// Starts the screen for the tapped tab or button; other view ids do nothing.
		if (view.getId() == R.id.favoriteTab) {
			Intent i = new Intent(this, MyFavorites.class);
			startActivity(i);
		} else if (view.getId() == R.id.NearMeTab) {
			Intent i = new Intent(this, NearMe.class);
			startActivity(i);
		} else if (view.getId() == R.id.ContactTab) {
			Intent i = new Intent(this, Invite.class);
			startActivity(i);
		} else if (view.getId() == R.id.notificationsTab) {
			Intent i = new Intent(this, Notifications.class);
			startActivity(i);
		} else if (view.getId() == R.id.settingsTab) {
			Intent i = new Intent(this, Settings.class);
			startActivity(i);
		} else if (view.getId() == R.id.myAdsButton) {
			Intent i = new Intent(this, MyAds.class);
			startActivity(i);
		}
	}

	@Override
	public void locationFound(Location loc) {
		latitude = String.valueOf(loc.getLatitude());
		longitude = String.valueOf(loc.getLongitude());
	}

	@Override
	public void locationFailed() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// locationManger is assigned only in onResume, so it is checked before stopping updates.
		if(locationManger!=null)
		locationManger.stopLocationUpdate();
	}

	/**
	 * English switches to en_US and Burmese to my_MM; any other label does nothing. After updating
	 * the application resources, the activity restarts as the root of a cleared new task, so every
	 * screen reloads its text in the new language.
	 */
	void setLanguageLocale(String spinnerVal) {
		if (spinnerVal.equalsIgnoreCase(getString(R.string.english))) {
			languageAlreadySelected = spinnerLanguage.getSelectedItem()
					.toString();
			System.out.println("111111111111");
			Locale locale = new Locale("en", "US");
			// Also changes the process-wide default Locale, which affects any locale-sensitive
			// formatting done after this point.
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config,
					null);
			Intent i = new Intent(LandingScreen.this, LandingScreen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		}

		else if (spinnerVal.equalsIgnoreCase(getString(R.string.burmese))) {

			languageAlreadySelected = spinnerLanguage.getSelectedItem()
					.toString();
			System.out.println("2222222222222");
			Locale locale = new Locale("my", "MM");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config,
					null);
			Intent i = new Intent(LandingScreen.this, LandingScreen.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == resBrowse && requestCode == reqBrowse && landingPageAdapter != null) {
			// Only reached when BrowseActivity returns code 1001 and ads have been shown, since
			// the adapter exists only then. If data or its "categories" extra is null,
			// loadBrowseData throws.
			loadBrowseData(data.getStringArrayExtra("categories"));

		}
	}

}
