/*
 * Lists notifications sorted by their date strings in descending order, inside the drawer's
 * content frame. onCreate prepares the image loader and starts GetNotificationsListService, whose
 * onSuccess callback takes the parsed list from the shared DataReader, sorts it and attaches
 * ListAdapter. Each row shows the notification text, the commenter's email, the ad title with its
 * id, the date and a thumbnail, plus an edit button that opens AdDetailScreen for the related ad.
 */
package briredor.asia.andriod;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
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
import briredor.asia.andriod.model.NotificationsListModel;
import briredor.asia.andriod.services.GetNotificationsListService;
import briredor.asia.andriod.utils.ServerUrl;

@SuppressWarnings("deprecation")
public class Notifications extends NavigationDrawerActivity implements
		ActivityInterface {

	private FrameLayout container;
	ListAdapter listAdapter;
	ListView notificationsList;
	private ArrayList<NotificationsListModel> notificationsListModel;

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = (FrameLayout) super.findViewById(R.id.content_frame);
		// Reuses the near-me list layout, and its nearMeList view serves as the notifications
		// list.
		getLayoutInflater().inflate(R.layout.near_me_list, container);

		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
		imageLoader.init(configuration);

		// Thumbnails show the platform gallery_thumb drawable while loading and for an empty URL,
		// and are cached in memory and on disc.
		options = new DisplayImageOptions.Builder()
				.showStubImage(android.R.drawable.gallery_thumb)
				.showImageForEmptyUri(android.R.drawable.gallery_thumb)
				.cacheInMemory().cacheOnDisc().build();

		notificationsList = (ListView) findViewById(R.id.nearMeList);
		notificationsListModel = new ArrayList<NotificationsListModel>();

		// No argument is passed; the result comes back through onSuccess or onFailed.
		new GetNotificationsListService(this, this).execute();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Drawer entry 4 is marked current on every return to the foreground.
		mDrawerList.setItemChecked(4, true);
		setTitle(getString(R.string.notifications));
		super.refreshBackgroundOfSelectedItem(4);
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
	public void onSuccess(int apiId, String response) {
		// apiId is not checked here, unlike the near-me screen.
		ModelManager modelManager = ModelManager.getInstance();
		DataReader dataReader = modelManager.getDataReader();
		if (dataReader.getNotificationsListModel().size() > 0) {
			// This is the DataReader's own list, so the sort below also reorders it in place for
			// any other code reading it.
			notificationsListModel = dataReader.getNotificationsListModel();
			listAdapter = new ListAdapter();
			// Sorting happens before setAdapter, so the first rows drawn are already in order.
			Collections.sort(notificationsListModel, new DateComparator());
			notificationsList.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
			listAdapter.notifyDataSetInvalidated();
			notificationsList.invalidate();
		} else {
			// With zero notifications the list gets no adapter, and only a toast is shown.
			Toast.makeText(this, getString(R.string.no_notifications),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailed(int apiId) {

	}
	
	public class DateComparator implements Comparator<NotificationsListModel> {
        @Override
        public int compare(NotificationsListModel m1, NotificationsListModel m2) {
        	
            // The arguments are swapped to give descending order of the raw strings: compare(a, b)
            // returns "b".compareTo("a"), which is positive, so b is placed first. The result is
            // chronological only when the date strings sort that way as text.
            return m2.getNotificationDate().compareTo(m1.getNotificationDate());
        }
    }

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return notificationsListModel.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View pConvertView,
				final ViewGroup parent) {
			View convertview = pConvertView;
			if (convertview == null) {
				convertview = getLayoutInflater().inflate(
						R.layout.question_answer_listrow, null);
			}
			// The background is set on every bind, for recycled and freshly inflated rows alike.
			convertview.setBackgroundResource(android.R.color.white);

			final TextView question = (TextView) convertview
					.findViewById(R.id.question);
			question.setText(notificationsListModel.get(position)
					.getNotificationText());

			TextView answer = (TextView) convertview
					.findViewById(R.id.userName);
			// An adOwner value of "yes" in any letter case adds "(Ad owner)" on a second line
			// under the email.
			if (notificationsListModel.get(position).getAdOwner()
					.equalsIgnoreCase("yes")) {
				answer.setText(notificationsListModel.get(position)
						.getCommentorEmail() + "\n" + "(Ad owner)");
			} else {
				answer.setText(notificationsListModel.get(position)
						.getCommentorEmail());
			}
			TextView adIdEmail = (TextView) convertview
					.findViewById(R.id.adIdTitle);
			// Shown as the title followed by the ad id, for example "Bike (Ad id: 12)".
			adIdEmail.setText(notificationsListModel.get(position)
					.getNotificationTitle()
					+ " (Ad id: "
					+ notificationsListModel.get(position).getAddId() + ")");

			TextView commentDate = (TextView) convertview
					.findViewById(R.id.date);
			commentDate.setText(notificationsListModel.get(position)
					.getNotificationDate());

			ImageView thumbImage = (ImageView) convertview
					.findViewById(R.id.thumbImage);

			thumbImage.setTag(ServerUrl.BASE
					+ notificationsListModel.get(position).getImageUrl());

			getIconImage(
					thumbImage,
					ServerUrl.BASE
							+ notificationsListModel.get(position).getImageUrl());

			ImageButton editCommentButton = (ImageButton) convertview
					.findViewById(R.id.editComment);
			// The shared row layout's edit button is made visible and given the platform edit icon
			// on each bind.
			editCommentButton.setVisibility(View.VISIBLE);
			editCommentButton
					.setBackgroundResource(android.R.drawable.ic_menu_edit);
			editCommentButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a non-empty commentor id opens the ad, and imageArray is sent as an
					// empty string.
					if (notificationsListModel.get(position).getCommentorId().length() > 0) {
						Intent i = new Intent(Notifications.this,
								AdDetailScreen.class);
						i.putExtra("add_id", notificationsListModel
								.get(position).getAddId());
						i.putExtra("imageArray", "");
						startActivity(i);
					}
				}
			});

			return convertview;
		}

	}

}
