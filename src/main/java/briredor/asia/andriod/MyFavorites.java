/*
 * Shows the user's favourite ads in a list inside the drawer's content frame and fetches them
 * again each time the screen resumes. GetMyFavoriteAdsService reports back through onSuccess,
 * which takes the parsed list from the shared DataReader and sets a fresh FavoritesAdapter. The
 * adapter builds each row from one ad: a horizontal strip of its images loaded from the server,
 * its texts and counts, and icons chosen from its yes/no flags. A tap on the row or its image
 * strip opens AdDetailScreen for that ad.
 */
package briredor.asia.andriod;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.MyFavoriteAds;
import briredor.asia.andriod.services.GetMyFavoriteAdsService;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.ServerUrl;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the ads the user marked as favourite; a row opens the ad.
 */
public class MyFavorites extends NavigationDrawerActivity implements ActivityInterface {

	private ListView favoritesListView;
	private ArrayList<MyFavoriteAds> myFavoriteAds;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Screen width in pixels, measured once in onCreate and used to size each ad image.
	 */
	int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = (FrameLayout) super.findViewById(R.id.content_frame);
		getLayoutInflater().inflate(R.layout.near_me_list, container);
		favoritesListView = (ListView) findViewById(R.id.nearMeList);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder()
				.showStubImage(android.R.drawable.gallery_thumb)
				.showImageForEmptyUri(android.R.drawable.gallery_thumb)
				.cacheInMemory().cacheOnDisc().build();
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		width = size.x;
	}

	@Override
	public void onResume() {
		super.onResume();
		new GetMyFavoriteAdsService(this, this).execute();
		// Index 1 marks this screen's entry in the drawer list.
		mDrawerList.setItemChecked(1, true);
		setTitle(getString(R.string.favourite));
		refreshBackgroundOfSelectedItem(1);
	}

	@Override
	public void onSuccess(int apiCode, String response) {
		if (apiCode == Constants.GET_ADD_SERVICE) {
			myFavoriteAds = ModelManager.getInstance().getDataReader().getMyFavoriteAds();
			// A new adapter is set on every reply, so the list shows the latest data.
			favoritesListView.setAdapter(new FavoritesAdapter());
			// The adapter is set before the empty check, so an empty reply still clears rows left
			// from an earlier load.
			if (myFavoriteAds.size() == 0) {
				Toast.makeText(this, getString(R.string.no_ads), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onFailed(int apiCode) {
	}

	/**
	 * Reads the myFavoriteAds field directly, so it must only be set on the list after that field
	 * has been filled.
	 */
	private class FavoritesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return myFavoriteAds.size();
		}

		@Override
		public Object getItem(int position) {
			// The position itself serves as the item; rows read their ad from myFavoriteAds
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.landing_row_layout, null);
			}
			final MyFavoriteAds ad = myFavoriteAds.get(position);
			JSONArray images = ad.getAdsJsonArray();
			LinearLayout imageListLinearLayout = (LinearLayout) convertView.findViewById(R.id.listview);
			// A recycled row still holds the previous ad's images, so the strip is emptied before
			// the new ones are added.
			imageListLinearLayout.removeAllViews();
			for (int i = 0; i < images.length(); i++) {
				try {
					ImageView adImage = new ImageView(MyFavorites.this);
					adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Each image is four fifths of the screen wide with integer division, e.g.
					// 1080 - 1080 / 5 = 864 pixels.
					adImage.setLayoutParams(new LinearLayout.LayoutParams(width - width / 5,
							LinearLayout.LayoutParams.MATCH_PARENT));
					imageListLinearLayout.addView(adImage);
					imageLoader.displayImage(ServerUrl.BASE + images.getString(i), adImage, options);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			((TextView) convertView.findViewById(R.id.title)).setText(ad.getAdd_title());
			((TextView) convertView.findViewById(R.id.title_address)).setText(ad.getDescription());
			((TextView) convertView.findViewById(R.id.text_phone_number)).setText(ad.getAdd_contact_number());
			((TextView) convertView.findViewById(R.id.no_of_likes_text)).setText(ad.getNoOfLikes() + " "
					+ getString(R.string.likes));
			((TextView) convertView.findViewById(R.id.no_of_views_text)).setText(ad.getNoOfViews());
			// Up to 12 questions show the count, e.g. 12 gives 12 followed by the asked text; 13
			// or more show the more_asked text instead.
			int asked = ad.getQuesAnsJsonArray().length();
			((TextView) convertView.findViewById(R.id.ask_more_text)).setText(asked <= 12
					? asked + " " + getString(R.string.asked) : getString(R.string.more_asked));
			// The flag is compared ignoring case, so new and NEW also show the indicator.
			convertView.findViewById(R.id.new_indicator).setVisibility(
					ad.getNewIdentifier().equalsIgnoreCase("New") ? View.VISIBLE : View.INVISIBLE);
			// the favourites reply carries no sale/wanted purpose
			convertView.findViewById(R.id.sale_or_wanted).setVisibility(View.INVISIBLE);
			((ImageView) convertView.findViewById(R.id.star_image)).setImageResource(
					ad.getFavourite().equalsIgnoreCase("yes") ? R.drawable.fav_star : R.drawable.star_grey);
			((ImageView) convertView.findViewById(R.id.like_button)).setImageResource(
					ad.getLikeIdentifier().equalsIgnoreCase("yes") ? R.drawable.like_icon : R.drawable.unliked_icon);
			// One listener serves both the row and the image strip, so a tap on either opens the
			// same ad.
			View.OnClickListener openAd = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The ad id, its image paths as JSON text and the my_favorites marker go to
					// AdDetailScreen as extras.
					startActivity(new Intent(MyFavorites.this, AdDetailScreen.class)
							.putExtra("add_id", ad.getAddId())
							.putExtra("imageArray", ad.getAdsJsonArray().toString())
							.putExtra("my_favorites", "my_favorites"));
				}
			};
			convertView.setOnClickListener(openAd);
			imageListLinearLayout.setOnClickListener(openAd);
			return convertView;
		}
	}
}
