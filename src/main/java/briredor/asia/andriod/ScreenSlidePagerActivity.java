/*
 * Fills a ViewPager from one of two sources chosen in onCreate: the intro_slides string array, or
 * a JSON array parsed from the extra. Exactly one of introTexts and imageJsonArray is set, and
 * SlidePagerAdapter checks introTexts for null to pick both the page count and how each page is
 * filled. The image loader is set up only in image mode, since intro pages use a bundled drawable.
 */
package briredor.asia.andriod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;

import briredor.asia.andriod.utils.ServerUrl;

/**
 * Pages through pictures. The "imageArray" extra "static" shows the intro slides of the first
 * launch, whose last page leads to LoginScreen; otherwise it is an ad's image paths as JSON text,
 * one full-screen page each.
 */
public class ScreenSlidePagerActivity extends Activity {

	private String[] introTexts;
	private JSONArray imageJsonArray;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_slide);
		String imageArray = getIntent().getStringExtra("imageArray");
		// The constant is compared first, so a missing extra gives false here rather than an
		// exception.
		if ("static".equals(imageArray)) {
			getActionBar().hide();
			introTexts = getResources().getStringArray(R.array.intro_slides);
		} else {
			try {
				imageJsonArray = new JSONArray(imageArray);
			} catch (JSONException e) {
				e.printStackTrace();
				// Unreadable JSON leaves an empty array, so the pager shows no pages.
				imageJsonArray = new JSONArray();
			}
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderConfiguration.createDefault(this));
			options = new DisplayImageOptions.Builder()
					.showStubImage(android.R.drawable.gallery_thumb)
					.showImageForEmptyUri(android.R.drawable.gallery_thumb)
					.cacheInMemory().cacheOnDisc().build();
		}
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new SlidePagerAdapter());
	}

	private class SlidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return introTexts != null ? introTexts.length : imageJsonArray.length();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so comparing identities is
			// enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = getLayoutInflater().inflate(R.layout.screen_slide_page, container, false);
			ImageView slideImage = (ImageView) page.findViewById(R.id.slide_image);
			TextView slideText = (TextView) page.findViewById(R.id.slide_text);
			Button startButton = (Button) page.findViewById(R.id.slide_button);
			if (introTexts != null) {
				slideImage.setImageResource(R.drawable.intro_slide);
				slideText.setText(introTexts[position]);
				// Only the last slide gets the start button, e.g. with three texts at position 2.
				if (position == introTexts.length - 1) {
					startButton.setVisibility(View.VISIBLE);
					startButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(ScreenSlidePagerActivity.this, LoginScreen.class));
							// Finishing removes the slides from the back stack, so Back from
							// LoginScreen does not return to them.
							finish();
						}
					});
				}
			} else {
				try {
					imageLoader.displayImage(ServerUrl.BASE + imageJsonArray.getString(position), slideImage, options);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The page was inflated without attaching, so it is added here and removed again in
			// destroyItem.
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
