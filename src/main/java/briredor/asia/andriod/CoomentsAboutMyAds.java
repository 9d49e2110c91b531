/*
 * Shows the questions asked about the user's ads, newest first, from a JSON array string passed in
 * the launching intent. onCreate turns each array object into a NotificationsListModel and stores
 * the batch in the shared ModelManager's DataReader. It reads that list back into the
 * notificationsListModel field and sorts it. The inner adapter reads that field each time it draws
 * a row. Each row loads its thumbnail through Universal Image Loader and has an edit button that
 * opens AdDetailScreen for that ad. An empty array shows the no-question message instead of a
 * list.
 */
package briredor.asia.andriod;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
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

import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.NotificationsListModel;
import briredor.asia.andriod.utils.ServerUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoomentsAboutMyAds extends Activity{
	
	/**
	 * Swapping the arguments gives descending string order of the created values, so "20" sorts
	 * ahead of "19"; the comparison is plain String order, not date parsing.
	 */
	public class DateComparator implements Comparator<NotificationsListModel> {
	    @Override
	    public int compare(NotificationsListModel notification1, NotificationsListModel notification2) {
	    	
	        return notification2.getNotificationDate().compareTo(notification1.getNotificationDate());
	    }
	}
	

	private ListView askedListView;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * The list the adapter draws from. It starts empty and is replaced by the DataReader's list
	 * only when parsing produced at least one item.
	 */
	private ArrayList<NotificationsListModel> notificationsListModel;
	AskedListAdapter askedListAdapter;
	JSONArray quesAnsJsonArray;
	ModelManager modelManager;
	int count = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_by_other_dialog_layout);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(R.string.asked));
		askedListView = (ListView) findViewById(R.id.askedList);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The stub and empty-URI images both use the platform gallery thumbnail, and loaded
		// thumbnails are cached in memory and on disk so recycled rows redraw without reloading.
		options = new DisplayImageOptions.Builder()
				.showStubImage(android.R.drawable.gallery_thumb)
				.showImageForEmptyUri(android.R.drawable.gallery_thumb)
				.cacheInMemory().cacheOnDisc().build();
		notificationsListModel = new ArrayList<NotificationsListModel>();
		TextView noQuestionsMessage=(TextView)findViewById(R.id.no_question_message);
		try {
			// The extra must be present; a missing "quesAnsJsonArray" extra throws before the
			// catch, and text that does not parse counts as no questions.
			quesAnsJsonArray = new JSONArray(getIntent().getStringExtra("quesAnsJsonArray"));
		} catch (JSONException e1) {
			e1.printStackTrace();
			quesAnsJsonArray = new JSONArray();
		}
		// This branch is taken only when the array has objects. Otherwise the list stays empty and
		// only the message view is shown.
		if(quesAnsJsonArray.length()>0){
			modelManager=ModelManager.getInstance();
			DataReader dataReader=modelManager.getDataReader();
			ArrayList<NotificationsListModel> notification = new ArrayList<NotificationsListModel>();
			
			System.out.println("dddddddddddddddddddddddddd"+quesAnsJsonArray);
				    // Objects are converted one by one into a local list, so a bad object cannot
				    // leave a half-built item in the stored list.
				    for(int i=0;i<quesAnsJsonArray.length();i++){
				    	
				    	try {
							JSONObject commentObject = quesAnsJsonArray.getJSONObject(i);

							NotificationsListModel adItem = new NotificationsListModel();
							
							adItem.setAddId(commentObject.getString("ad_id"));
							adItem.setNotificationTitle(commentObject
									.getString("ad_title"));
							adItem.setImageUrl(commentObject
									.getJSONArray("thumb_nail_path").optString(0));
							adItem.setAdOwner(commentObject.getString("ad_owner"));
							adItem.setCommentorId(commentObject.getString("user_comment"));
							adItem.setCommentorEmail(commentObject.getString("email"));
							
							adItem.setNotificationDate(commentObject.getString("created"));
							adItem.setNotificationText(commentObject.getString("question"));
							notification.add(adItem);
							System.out.println("eeeeeeeeeeeeeeeeeeeeeeee"+commentObject.getString("question"));

						} catch (JSONException e) {
							// Any missing key skips only this object; the loop goes on with the
							// rest. With three objects and one bad one, two items are stored.
							e.printStackTrace();
						}
				    }
				 
			// The parsed list replaces whatever the shared DataReader held before.
			dataReader.setNotificationsListModel(notification);
			
			modelManager=ModelManager.getInstance();
			dataReader=modelManager.getDataReader();
			// This can still be empty when every object failed to parse. In that case a toast is
			// shown, and the no-question message stays hidden.
			if (dataReader.getNotificationsListModel().size() > 0) {
				notificationsListModel = dataReader.getNotificationsListModel();
				askedListAdapter = new AskedListAdapter();
		          // The sort is in place on the list the adapter reads through the field, so it
		          // must finish before the adapter is attached for rows to appear newest first.
		          Collections.sort(notificationsListModel, new DateComparator());

			
				askedListView.setAdapter(askedListAdapter);
				askedListAdapter.notifyDataSetChanged();
				askedListAdapter.notifyDataSetInvalidated();
				askedListView.invalidate();
			} else {
				Toast.makeText(this, getString(R.string.no_notifications),
						Toast.LENGTH_LONG).show();
			}
		}else{
			noQuestionsMessage.setVisibility(View.VISIBLE);
			
		}
		
		
	}

	private class AskedListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is read from the field on each call, so it follows the list assigned
			// in onCreate.
			return notificationsListModel.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position boxed as an object, not the model item.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Recycled row views are reused as they are. Every view below is set again on each
			// call so that a recycled row never shows data from an earlier position.
			if (convertView == null) {

				convertView = getLayoutInflater().inflate(
						R.layout.question_answer_listrow, null);

			}
			TextView question = (TextView) convertView
					.findViewById(R.id.question);
			question.setText(notificationsListModel.get(position)
					.getNotificationText());
			TextView userName = (TextView) convertView
					.findViewById(R.id.userName);
			// ad_owner "yes", in any letter case, adds "(Ad owner)" on a second line under the
			// commenter's email.
			if(notificationsListModel.get(position)
					.getAdOwner().equalsIgnoreCase("yes")){
				userName
				.setText(notificationsListModel.get(position).getCommentorEmail()+"\n"+"(Ad owner)");
			}else{
				userName
				.setText(notificationsListModel.get(position).getCommentorEmail());	
			}
			 
			TextView adIdEmail = (TextView) convertView
					.findViewById(R.id.adIdTitle);
			adIdEmail.setText(notificationsListModel.get(position).getNotificationTitle()+" (Ad id: "+ notificationsListModel.get(position).getAddId()+")");
			TextView commentDate = (TextView) convertView
					.findViewById(R.id.date);
			commentDate
					.setText(notificationsListModel.get(position).getNotificationDate());
			ImageView thumbImage = (ImageView) convertView
					.findViewById(R.id.thumbImage);
			// The image URL is ServerUrl.BASE plus the stored relative path. With an empty path it
			// is BASE alone, which is not an empty URI for the loader.
			thumbImage.setTag(ServerUrl.BASE+notificationsListModel.get(position)
					.getImageUrl());
			getIconImage(
					thumbImage,
					ServerUrl.BASE+notificationsListModel.get(position)
							.getImageUrl());
			final ImageButton editCommentButton = (ImageButton)convertView.findViewById(R.id.editComment);
			editCommentButton.setVisibility(View.VISIBLE);
			editCommentButton.setBackgroundResource(android.R.drawable.ic_menu_edit);
			editCommentButton.setOnClickListener(new View.OnClickListener() {
				

				@Override
				public void onClick(View v) {
						Intent i = new Intent(CoomentsAboutMyAds.this, AdDetailScreen.class);
						// The listener is replaced on every bind and captures the final position,
						// so a recycled row opens the ad now shown in it.
						i.putExtra("add_id", notificationsListModel
								.get(position).getAddId());
						i.putExtra("imageArray", "");
					    startActivity(i);
				}
			});
			
			return convertView;
		}

	}

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			// The action-bar up button closes this screen instead of passing the event to the
			// superclass.
			CoomentsAboutMyAds.this.finish();
			return true;

		default:

			return super.onOptionsItemSelected(item);
		}

	}

	void showAskByOtherDialog() {

		Dialog dialog = new Dialog(CoomentsAboutMyAds.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ask_by_other_dialog_layout);
		dialog.setTitle(null);
	}

	public void getIconImage(final ImageView iconImage, String imageUrl) {

		// displayImage loads asynchronously into the given view using the shared options.
		imageLoader.displayImage(imageUrl, iconImage, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

					}
				});
	}

}
