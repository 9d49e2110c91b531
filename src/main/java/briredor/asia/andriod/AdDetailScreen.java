/*
 * Shows one ad's details and lets the viewer like, favourite, ask about, call, share, locate and
 * (as owner) edit or remove it. onCreate reads the "add_id" extra, wires every click handler and
 * requests the ad profile; each service reply comes back through onSuccess, keyed by apiCode, and
 * a profile reply goes to displayView, which stores the ad's "data" object in dataObject and fills
 * the views, image strip and question list. Most handlers act only when dataObject's "status" is
 * "verified", so nothing happens until a profile has loaded. Likes, new questions and comment
 * removals each request the profile again, so displayView runs many times per visit and rebuilds
 * its views each time. Sharing goes through a Facebook session and feed dialog; directions go
 * through a one-shot location listener.
 */
package briredor.asia.andriod;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.MyAdDetails;
import briredor.asia.andriod.services.AboutService;
import briredor.asia.andriod.services.AskQuestionService;
import briredor.asia.andriod.services.FavouriteService;
import briredor.asia.andriod.services.GetAddProfileService;
import briredor.asia.andriod.services.LikeService;
import briredor.asia.andriod.services.RemoveAdService;
import briredor.asia.andriod.services.RemoveCommentService;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDetailScreen extends Activity implements ActivityInterface, View.OnClickListener {
	private ImageView starImage,messageImage;
	private ImageView likeButton, shareImage;
	private LinearLayout modifyAdLayout;
	private String categoryId,addId;
	private TextView titleTextView, addressTextView, phoneTextView,
			likeFigure, viewFigure, askMoreFigure, newAdIndicator,
			saleOrWanted;
	private ListView askedListView;
	RelativeLayout starLayout,locationsLayout,otherListingLayout,aboutLayout,askedLayout;
	RelativeLayout phoneLayout;
	/**
	 * Each holds "0" or "1", set by displayView from the profile and, for favourites, by the
	 * FAVOURITE reply; the click handlers send the opposite value, so "0" sends "1" and anything
	 * else sends "0".
	 */
	private String isFavourite = "0", isLiked = "0";
	/**
	 * Tracks whether the question list is shown; it starts false, so the list is hidden until the
	 * asked-count row is tapped.
	 */
	boolean showListFlag = false;

	AskedListAdapter askedListAdapter;
	/**
	 * The profile's "ask" array; AskedListAdapter reads it directly on every getCount and getView,
	 * so it must be set before an adapter is attached, which displayView does.
	 */
	JSONArray quesAnsJsonArray;
	LinearLayout imageListLinearLayout;
	/**
	 * Image paths relative to ServerUrl.BASE, parsed from the profile's "image" text; stays null
	 * until a profile with a parsable "image" value has loaded, and keeps its last value if a
	 * later parse fails.
	 */
	JSONArray horizontalListImageJsonArray = null;
	private ArrayList<MyAdDetails> myAddDetailsList;
	ProgressDialog gettingLocationDialog;
	/**
	 * Coordinates kept as the profile's text; a JSON null arrives here as the text "null", which
	 * the locations handler checks for.
	 */
	String adLatitude,adLongitude;
	
	ArrayList<MyAdDetails> myAdDetailsArrayList;
	/**
	 * Starts as an empty object so the "verified" checks can run before the first profile arrives;
	 * displayView replaces it with the reply's "data" object.
	 */
	JSONObject dataObject = new JSONObject();
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Screen size in pixels, read once in onCreate; width sets the width of each image in the
	 * strip.
	 */
	int width,height;
	
	private UiLifecycleHelper uiHelper;
	/**
	 * Only the email permission is asked for, both when a session is opened and when login()
	 * checks for missing permissions.
	 */
	private static final List<String> READ_AND_PUBLISH_PERMISSIONS = Arrays.asList("email");
	private Session.StatusCallback statusCallback = new SessionStatusCallback();
	/**
	 * Full URL of the ad's first image, sent as the feed picture; empty until displayView sets it.
	 */
	String sharePicUrl ="";
	/**
	 * Builds the screen and its handlers, then starts the first profile request, whose reply fills
	 * the views through onSuccess and displayView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.landing_detail);
		
		ActionBar actionBar = getActionBar();
		// Any non-null "my_favorites" extra, even an empty one, selects the favourites title.
		if (getIntent().getStringExtra("my_favorites") != null) {
			actionBar.setTitle(getString(R.string.favourite));
		} else {
			actionBar.setTitle(getString(R.string.my_locations));
		}
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The ad id sent with every like, favourite, question and profile request made from this
		// screen.
		addId = getIntent().getStringExtra("add_id");
		
		Display display = getWindowManager().getDefaultDisplay(); 
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;
		
		imageLoader = ImageLoader.getInstance();
		// The shared loader is initialised with the default configuration every time the screen is
		// created.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Shows the gallery thumbnail while an image loads and when its URI is empty, and caches
		// loaded images in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(android.R.drawable.gallery_thumb)
				.showImageForEmptyUri(android.R.drawable.gallery_thumb)
				.cacheInMemory().cacheOnDisc().build();
		// The helper receives onCreate here and onActivityResult below; its status callback does
		// nothing.
		uiHelper = new UiLifecycleHelper(this, statusCallback);
	    uiHelper.onCreate(savedInstanceState);
		
	
		imageListLinearLayout = (LinearLayout)findViewById(R.id.listview);
		// Clears any children the layout started with, so the strip holds only the ad images that
		// displayView adds.
		imageListLinearLayout.removeAllViews();
		
		// Shown by initLocation while waiting for a fix, and dismissed by MyLocationListener.
		gettingLocationDialog = new ProgressDialog(this);
		gettingLocationDialog.setMessage(getString(R.string.getting_location));
		
		imageListLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("image view id is");
				// Opens the full-screen pager only when the ad's images have loaded and there is
				// at least one. The array is sent as JSON text so the pager can rebuild it.
				if (horizontalListImageJsonArray != null && horizontalListImageJsonArray.length() > 0) {
					Intent intent = new Intent(AdDetailScreen.this,
							ScreenSlidePagerActivity.class);
					intent.putExtra("imageArray",
							horizontalListImageJsonArray.toString());
					startActivity(intent);
				}
			}
		});
		
		
		titleTextView = (TextView) findViewById(R.id.title);
		addressTextView = (TextView) findViewById(R.id.title_address);
		phoneTextView = (TextView) findViewById(R.id.text_phone_number);
		likeFigure = (TextView) findViewById(R.id.no_of_likes_text);
		viewFigure = (TextView) findViewById(R.id.no_of_views_text);
		askMoreFigure = (TextView) findViewById(R.id.ask_more_text);
		modifyAdLayout = (LinearLayout)findViewById(R.id.modify_ad_layout);
		askedLayout = (RelativeLayout)findViewById(R.id.askedCountLayout);
		askedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!showListFlag) {
					showListFlag = true;
					askedListView.setVisibility(View.VISIBLE);
				} else {
					showListFlag = false;
					askedListView.setVisibility(View.GONE);
				}
			}
		});
		
		newAdIndicator = (TextView) findViewById(R.id.new_indicator);
		saleOrWanted = (TextView) findViewById(R.id.sale_or_wanted);

		starLayout = (RelativeLayout) findViewById(R.id.starLayout);
				
		likeButton = (ImageView) findViewById(R.id.like_button);
		likeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Before the profile has loaded, dataObject is empty, so every "verified"
					// gate throws, is caught and does nothing until displayView has run.
					if (dataObject.getString("status").trim().equals("verified"))
					{
						// The reply arrives under ADD_LIKES, which reloads the profile; the button
						// icon and isLiked then change through displayView, not here.
						if (isLiked.equalsIgnoreCase("0"))
							new LikeService(AdDetailScreen.this,
									AdDetailScreen.this).execute(addId, "1");
						else
							new LikeService(AdDetailScreen.this,
									AdDetailScreen.this).execute(addId, "0");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		starImage = (ImageView) findViewById(R.id.star_image);
		starLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (dataObject.getString("status").trim().equals("verified"))
					{
						// The reply arrives under FAVOURITE, which switches the star and
						// isFavourite directly from a "true" or "false" reply, with no reload.
						if (isFavourite.equalsIgnoreCase("0"))
							new FavouriteService(AdDetailScreen.this,
									AdDetailScreen.this).execute(addId, "1");
						else
							new FavouriteService(AdDetailScreen.this,
									AdDetailScreen.this).execute(addId, "0");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		messageImage = (ImageView) findViewById(R.id.message_button);
		messageImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (dataObject.getString("status").trim().equals("verified"))
					{
						// Opens a borderless dialog for a question; the request is sent only from
						// its submit button.
						final Dialog customDialog = new Dialog(
								AdDetailScreen.this);
						customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						customDialog.setContentView(R.layout.ask_question_dialog);
						customDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(android.graphics.Color.TRANSPARENT));
						final EditText askQuestionEditText = (EditText) customDialog
								.findViewById(R.id.askQuestionEdittext);
						Button submitQuestionButton = (Button) customDialog
								.findViewById(R.id.submitButton);
								submitQuestionButton
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View view) {
										// Rejects input that is empty once trimmed, showing an
										// error on the field and keeping the dialog open.
										if (askQuestionEditText.getText()
												.toString().trim().length() > 0) {
											JSONObject jsonObj = new JSONObject();
											
											try {
												jsonObj.put("ad_id", addId);
												// The asker is the current user's id from MyUtility,
												// and the answer starts empty.
												jsonObj.put("admin_id", MyUtility.getUId(getApplicationContext()));
												jsonObj.put("question",askQuestionEditText.getText().toString().trim());
												jsonObj.put("answer", "");
				
											} catch (JSONException e) {
												e.printStackTrace();
											}

											// A successful reply shows a toast and reloads the
											// profile, so the new question appears in the list.
											new AskQuestionService(AdDetailScreen.this, jsonObj,AdDetailScreen.this).execute();
											customDialog.cancel();
										} else {

											askQuestionEditText.setError(getString(R.string.ask_a_question));
											askQuestionEditText.requestFocus();
										}
									}
								});
						customDialog.setCancelable(true);
						customDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		askedListView = (ListView) findViewById(R.id.askedList);
		askedListView.setOnTouchListener(new View.OnTouchListener() {
			// Setting on Touch Listener for handling the touch inside
			// ScrollView
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
				// Passes the event on to the list so it still scrolls, and returns true so the
				// parent does not handle it too.
				v.onTouchEvent(event);
				return true;
			}
		});

		phoneLayout = (RelativeLayout) findViewById(R.id.phone_layout);
		phoneLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					if (dataObject.getString("status").trim().equals("verified")) {
					// Dials whatever number displayView put in the phone field; ACTION_CALL places
					// the call without a dialer step.
					String uri = "tel:"
							+ phoneTextView.getText().toString().trim();
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse(uri));
					startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		otherListingLayout = (RelativeLayout)findViewById(R.id.other_listing);
		otherListingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					System.out.println("check check check"+dataObject.getString("status").trim());
					if (dataObject.getString("status").trim().equals("verified")) {
						
					ModelManager modelManager = ModelManager.getInstance();
					DataReader dataReader = modelManager.getDataReader();
					// Takes the ad owner from the first entry of the shared DataReader list and
					// saves the current user's id through saveContactId before opening
					// OtherListing.
					myAddDetailsList = dataReader.getMyAdDetails();
					MyUtility.saveContactId(getApplicationContext(), MyUtility.getUId(getApplicationContext()));
					Intent otherListingIntent = new Intent(getApplicationContext(),
							OtherListing.class);
					otherListingIntent.putExtra("ad_admin_id", myAddDetailsList.get(0)
							.getAdAdminId());
					startActivity(otherListingIntent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		

		aboutLayout = (RelativeLayout)findViewById(R.id.about);
		aboutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModelManager modelManager = ModelManager.getInstance();
				DataReader dataReader = modelManager.getDataReader();
				myAddDetailsList = dataReader.getMyAdDetails();
				// The About screen opens later, in onSuccess under ABOUT_SERVICE, once this
				// request returns. The owner is known only once the ad has loaded.
				if (dataObject.has("ad_admin_id"))
					new AboutService(AdDetailScreen.this, AdDetailScreen.this).execute(myAddDetailsList.get(0).getAdAdminId());
			}
		});

		locationsLayout = (RelativeLayout)findViewById(R.id.locations);
		locationsLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (dataObject.getString("status").trim().equals("verified"))
					{
					// Asks for the device location only when the ad has a latitude, that is,
					// neither the text "null" nor empty; otherwise a toast says no location is
					// available.
					if (!adLatitude.equalsIgnoreCase("null") && !adLatitude.equalsIgnoreCase("")) {
						initLocation();
					}
					else
					{
						Toast.makeText(getApplicationContext(), getString(R.string.location_not_available), Toast.LENGTH_LONG).show();
					}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		shareImage = (ImageView) findViewById(R.id.share_button);
		shareImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (dataObject.getString("status").trim().equals("verified")) {
						
					
					// Sharing first makes sure a Facebook session is open; the feed dialog is
					// shown later, from login().
					onClickLogin();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
		
		// showListFlag is still false here, so the question list always starts hidden.
		if (!showListFlag) {
			askedListView.setVisibility(View.GONE);
		} else {
			askedListView.setVisibility(View.VISIBLE);
		}

		myAdDetailsArrayList = new ArrayList<MyAdDetails>();
		
			// First profile request; the reply is handled in onSuccess under
			// GET_ADD_PROFILE_SERVICE.
			new GetAddProfileService(this, this).execute(addId);
	}

	/**
	 * Reuses the active Facebook session unless it has closed, or creates one and makes it
	 * active. If the session is not open, it is opened for read with the email permission. A
	 * cancelled open and any other error each show their own toast. login() runs only when the
	 * session ends up open.
	 */
	private void onClickLogin()
	{
		Session session = Session.getActiveSession();
	    // A session that has closed, such as after a cancelled log in, cannot open again, so a
	    // new one takes its place.
	    if(session != null && !session.isClosed())
	    {
	    	if (!session.isOpened())
	    		session.openForRead(new Session.OpenRequest(this)
	    				.setPermissions(READ_AND_PUBLISH_PERMISSIONS)
	    				.setCallback(new Session.StatusCallback() 
	    				{
	    					public void call(Session session, SessionState state,Exception error) 
	    					{
	    						if (error != null) {
									if (error instanceof FacebookOperationCanceledException) {
										Toast.makeText(
										AdDetailScreen.this,
										getString(R.string.request_cancelled),
										Toast.LENGTH_SHORT).show();
									} else {
										System.out.println(("ERROR if :: >> " + error));
												Toast.makeText(AdDetailScreen.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
											}
										} else if (session.isOpened()) {
											login();
										}
									}
	    				}));
	    	else
	    		login();
	   }
	   else
	   {
	         // The new session is made active before opening so that onActivityResult, which
	         // forwards to the active session, reaches this one.
	         session = new Session(this);
	         Session.setActiveSession(session);
	         session.openForRead(new Session.OpenRequest(this)
	            .setPermissions(READ_AND_PUBLISH_PERMISSIONS)
	            .setCallback(new Session.StatusCallback()
	            {
	                public void call(Session session, SessionState state,Exception error)
	                {
	                	if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								Toast.makeText(AdDetailScreen.this,
										getString(R.string.request_cancelled),	Toast.LENGTH_SHORT).show();
							} else {
									System.out.println(("ERROR if :: >> " + error));
									Toast.makeText(AdDetailScreen.this, getString(R.string.network_error),
											Toast.LENGTH_SHORT).show();
									}
								} else if (session.isOpened()) {
									login();
									}                      
	                }
	            }));
	   }
	}
	
	/**
	 * Shares the ad once the session holds the email permission. If it is missing, new read
	 * permissions are asked for and nothing is shared in this call; otherwise a "me" request runs
	 * and its callback shows the feed dialog.
	 */
	private void login()
	{
		final Session session = Session.getActiveSession();
	    if(session != null)
	    {
	    	List<String> permissions = session.getPermissions();
            if (!isSubsetOf(READ_AND_PUBLISH_PERMISSIONS, permissions)) 
            {
                  System.out.println("permissions: >>**  " +permissions);
                  Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(this, READ_AND_PUBLISH_PERMISSIONS);
                  session.requestNewReadPermissions(newPermissionsRequest);
            }
            else
            {
            	// On a user result the feed uses the ad's title as name, its phone as caption, its
            	// description text as description and sharePicUrl as picture; a null user only
            	// shows an error toast.
            	Request.GraphUserCallback callback = new Request.GraphUserCallback()
                {
                    @Override
                    public void onCompleted(GraphUser user, Response response)
                    {
                        if (user != null)
                        {
                              Toast.makeText(AdDetailScreen.this,getString(R.string.login_sucessfull), Toast.LENGTH_SHORT).show();
                              Bundle params = new Bundle();
      					        params.putString("name", titleTextView.getText().toString());
      					        params.putString("caption", phoneTextView.getText().toString());
      					        params.putString("description", addressTextView.getText().toString());
      					        params.putString("link", "https://play.google.com/store/apps/details?id=briredor.asia.andriod");
      					        params.putString("picture", sharePicUrl);

      					        WebDialog feedDialog = (
      					            new WebDialog.FeedDialogBuilder(AdDetailScreen.this,
      					                session,
      					                params))
      					            .build();
      					        feedDialog.show();
                        }
                        else
                        {
                              Toast.makeText(AdDetailScreen.this,	getString(R.string.incomplete_data_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                // Runs asynchronously; the callback above runs when the request completes.
                Request request = Request.newMeRequest(session, callback);
                request.executeAsync();
            }
	    }
	}
	
	
	/**
	 * Returns true when every string in subset is in superset, and so true for an empty subset;
	 * for example ["email"] against ["public_profile", "email"] gives true, against [] gives
	 * false.
	 */
	private boolean isSubsetOf(Collection<String> subset,Collection<String> superset) 
	{
		for (String string : subset) {
			if (!superset.contains(string)) 
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Given to UiLifecycleHelper in onCreate; it ignores every state change.
	 */
	private class SessionStatusCallback implements Session.StatusCallback 
	{
		@Override
		public void call(Session session, SessionState state, Exception exception) 
		{
		}
	}
	
	
	

	/**
	 * Shows a progress dialog and asks for location updates. Only the network provider's state is
	 * checked, but updates are requested from the best enabled provider. The interval is at least
	 * 30000 ms (30 s) and 500 m apart. Each call registers a new MyLocationListener, which
	 * removes itself on its first fix.
	 */
	public void initLocation() {
		LocationManager mlocManager = null;
		LocationListener mlocListener = null;
		mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			gettingLocationDialog.show();
			mlocListener = new MyLocationListener();
			// Asks the location manager for its best enabled provider under empty criteria, so the
			// provider used may not be the network provider checked above.
			mlocManager.requestLocationUpdates(mlocManager.getBestProvider(
					new Criteria(), true), 30000L, 500, mlocListener);
		} else {
			// With the network provider off, a settings prompt and a toast are shown and no
			// updates are requested.
			showGPSSettings(
					"Wireless location provider is disabled. Please enable wirless location setting to get the Driving Direction.",
					"Location Disabled",
					"Take me to Setting", "Cancel");
			Toast.makeText(
					getApplicationContext(),
					"Wireless location Disabled, Please enable Wireless GPS setting to get the driving direction to store ",
					Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Loads the URL into the view asynchronously with the shared options; the completion listener
	 * does nothing, so the loader alone sets the bitmap.
	 */
	public void getIconImage(final ImageView iconImage, String imageUrl) {
		imageLoader.displayImage(imageUrl, iconImage, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					}
				});
	}
	
	/**
	 * Shows a dialog that back cannot dismiss. The positive button opens location settings with
	 * request code 25, which onActivityResult below does not check; the negative button only
	 * closes the dialog.
	 */
	protected void showGPSSettings(String message, String title,
			String positiveBtn, String negativeBtn) {

		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(message).setCancelable(false).setTitle(title)
				.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						Intent myIntent = new Intent(
								Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(myIntent, 25);
					}
				}).setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * The action bar's home arrow closes the screen; other items go to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no items added, so the options menu has nothing in it.
		return true;
	}

	/**
	 * Receives every service reply for this screen, told apart by apiCode; codes not listed below
	 * are ignored.
	 */
	@Override
	public void onSuccess(int apiCode, String response) {

		if (apiCode == Constants.GET_ADD_PROFILE_SERVICE) {
			displayView(response);
		} else if (apiCode == Constants.FAVOURITE) {
			// A reply other than "true" or "false" leaves the star and isFavourite as they were.
			if (response.equalsIgnoreCase("true")) {
				starImage.setImageResource(R.drawable.fav_star);
				isFavourite = "1";
			} else if (response.equalsIgnoreCase("false")) {
				isFavourite = "0";
				starImage.setImageResource(R.drawable.star_grey);
			}
		} else if (apiCode == Constants.ADD_LIKES) {
			// The like count and icon come from the reloaded profile rather than from this reply.
			new GetAddProfileService(this, this).execute(addId);
		} else if (apiCode == Constants.ASK_QUESTION) {
			Toast.makeText(
					this,
					this.getString(R.string.question_posted_successfully),
					Toast.LENGTH_LONG).show();
			new GetAddProfileService(this, this).execute(addId);
		}else if (apiCode == Constants.ABOUT_SERVICE) {
			// Passes the About reply with the ad's fields. If any key is missing, the extras after
			// it are skipped but the screen still opens.
			Intent intent = new Intent(getApplicationContext(), About.class);
			try {
				intent.putExtra("aboutJsonResponse", response);
				intent.putExtra("currency", dataObject.getString("currency"));
				intent.putExtra("price", dataObject.getString("itemprice"));
				intent.putExtra("description", dataObject.getString("description"));
				intent.putExtra("title", dataObject.getString("title"));
				intent.putExtra("noOfItems", dataObject.getString("no_of_items"));
				intent.putExtra("address", dataObject.getString("address"));
				intent.putExtra("city", dataObject.getString("city"));
				intent.putExtra("openingHours", dataObject.getString("opening_hours_for_day"));
				intent.putExtra("inventory", dataObject.getString("inventory"));
				intent.putExtra("country", dataObject.getString("country"));
				intent.putExtra("maxDay", dataObject.getString("maxday"));
				intent.putExtra("contact", dataObject.getString("contact_number"));
			} catch(JSONException e)
			{
				e.printStackTrace();
			}
			
			startActivity(intent);
		} else if (apiCode == Constants.REMOVE_AD_SERVICE) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.remove_message), Toast.LENGTH_LONG)
					.show();
			Intent i = new Intent(this, LandingScreen.class);
			// Clears the back stack so the landing screen starts a new task on its own and this
			// removed ad cannot be returned to.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		    startActivity(i);
			finish();
		}
		else if(apiCode == Constants.REMOVE_COMMENT_SERVICE)
		{
			Toast.makeText(getApplicationContext(),
					getString(R.string.comment_removed), Toast.LENGTH_LONG)
					.show();
			new GetAddProfileService(this, this).execute(addId);
		}
	}

	/**
	 * Failures leave the screen as it is, with no message.
	 */
	@Override
	public void onFailed(int apiCode) {
	}
	
	/**
	 * Fills the screen from a profile reply. Only a "status" of "Success", in any case, changes
	 * anything; a parse error or missing key stops the rest, leaving the views from the last good
	 * load.
	 */
	private void displayView(String response) {
		JSONObject responseObject;
		try {
			responseObject = new JSONObject(response);
			String statusCode = responseObject.getString("status");
			if (statusCode.equalsIgnoreCase("Success")) {
				// Replaced first, so the click handlers see the new status even if a later key is
				// missing.
				dataObject = responseObject.getJSONObject("data");
				
				try {
					// "image" holds the array as JSON text, so it is read as a string and parsed
					// again.
					horizontalListImageJsonArray = new JSONArray(dataObject
							.getString("image"));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (horizontalListImageJsonArray != null) {
					try {
					// With an empty array getString(0) throws, is caught, and sharePicUrl keeps
					// its previous value.
					sharePicUrl = ServerUrl.BASE + horizontalListImageJsonArray.getString(0);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// the profile is reloaded after likes and comments, so drop the previous images
					imageListLinearLayout.removeAllViews();
					for (int i = 0; i < horizontalListImageJsonArray.length(); i++) {
						ImageView adImage = new ImageView(this);
						adImage.setScaleType(ScaleType.CENTER_CROP);
						
						try {
							System.out.println("image url "+i+" "+ServerUrl.BASE + horizontalListImageJsonArray.getString(i));
							LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
									width -(width/5), LayoutParams.MATCH_PARENT);
							llp.setMargins(0, 0, 0, 0);
							adImage.setLayoutParams(llp);
							imageListLinearLayout.addView(adImage);
							// The tag holds the full URL that was loaded into this view.
							adImage.setTag(ServerUrl.BASE + horizontalListImageJsonArray.getString(i));
							getIconImage(adImage, ServerUrl.BASE + horizontalListImageJsonArray.getString(i));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// "ask" must exist and be an array; otherwise the exception ends this method
				// before any text is set.
				quesAnsJsonArray = dataObject.getJSONArray("ask");
				titleTextView.setText(dataObject.getString("title"));

				// When the viewer owns the ad, its id is added below the description.
				if (dataObject.getString("ad_admin_id").equalsIgnoreCase(MyUtility.getUId(getApplicationContext())))
				{
					addressTextView.setText(dataObject.getString("description")+"\n\n"+"Ad id: "+dataObject.getString("ad_id"));
				}
				else
				{
					addressTextView.setText(dataObject.getString("description"));
				}
				phoneTextView.setText(dataObject.getString("contact_number"));
				likeFigure.setText(dataObject.getString("like") + " "
						+ this.getString(R.string.likes));
				viewFigure.setText(dataObject.getString("view"));
				adLatitude = dataObject.getString("latitude");
				adLongitude = dataObject.getString("longitude");
				// Up to 12 questions the count is shown, such as "12 " plus the asked text; 13 or
				// more show the fixed more-asked text instead.
				if (quesAnsJsonArray.length() <= 12) {
					askMoreFigure.setText(quesAnsJsonArray.length() + " "
							+ this.getString(R.string.asked));

				} else {
					askMoreFigure.setText(this.getString(R.string.more_asked));
				}
				if (dataObject.getString("new").equalsIgnoreCase("New")) {
					newAdIndicator.setVisibility(View.VISIBLE);
					newAdIndicator.setText(this.getString(R.string.new_text));
				} else {
					newAdIndicator.setVisibility(View.INVISIBLE);
				}
				if (dataObject.getString("purpose").equalsIgnoreCase("wanted")) {
					saleOrWanted.setText(this.getString(R.string.wanted));
					saleOrWanted.setVisibility(View.VISIBLE);
				} else {
					saleOrWanted.setText(this.getString(R.string.sale));
					saleOrWanted.setVisibility(View.VISIBLE);
				}
				if (dataObject.getString("favourite").equalsIgnoreCase("yes")) {
					starImage.setImageResource(R.drawable.fav_star);
					isFavourite = "1";
				} else {
					isFavourite = "0";
					starImage.setImageResource(R.drawable.star_grey);
				}
				if (dataObject.getString("user_like").equalsIgnoreCase("yes")) {
					isLiked = "1";
					likeButton.setImageResource(R.drawable.like_icon);
				} else {
					isLiked = "0";
					likeButton.setImageResource(R.drawable.unliked_icon);
				}
				// The edit and remove controls appear only for the owner of a verified ad; nothing
				// here hides them once shown.
				if (dataObject.getString("ad_admin_id").equalsIgnoreCase(MyUtility.getUId(getApplicationContext())) && dataObject.getString("status").trim().equals("verified"))
				{
					Log.v(dataObject.getString("status"), "verified");
					modifyAdLayout.setVisibility(View.VISIBLE);
				}
				ModelManager modelManager = ModelManager.getInstance();
				DataReader dataReader = modelManager.getDataReader();	
				System.out.println("33333");
				myAdDetailsArrayList = dataReader.getMyAdDetails();
				// A new adapter is attached on each load so the list reads the quesAnsJsonArray
				// just set.
				askedListAdapter = new AskedListAdapter();
				askedListView.setAdapter(askedListAdapter);
				askedListAdapter.notifyDataSetChanged();
				askedListAdapter.notifyDataSetInvalidated();
				askedListView.invalidate();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds question rows straight from quesAnsJsonArray; getItem and getItemId both return the
	 * position.
	 */
	private class AskedListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return quesAnsJsonArray.length();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when none is given to reuse; reused rows are filled afresh
			// below.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.question_answer_listrow, null);
			}
			try {
				final JSONObject quesAnsJsonObject = quesAnsJsonArray.getJSONObject(position);
				TextView questionTextView = (TextView) convertView
						.findViewById(R.id.question);
				questionTextView.setText(quesAnsJsonObject.getString("question"));
				TextView answerTextView = (TextView) convertView
						.findViewById(R.id.userName);
				
				// The asker's email is marked "(You)" when the row says it is the ad owner's.
				if(quesAnsJsonObject.getString("ad_owner").equalsIgnoreCase("yes")) 
				{ 
					answerTextView.setText(quesAnsJsonObject.getString("email") +"\n"+"(You)"); 
					}
				else 
				{ 
					answerTextView.setText(quesAnsJsonObject.getString("email")); 
				}
				
				TextView adidTextView = (TextView) convertView.findViewById(R.id.adIdTitle);
				adidTextView.setVisibility(View.GONE);
				
				TextView commentDate = (TextView) convertView.findViewById(R.id.date);
				commentDate.setText(quesAnsJsonObject.getString("created"));
				
				LinearLayout imageLayout = (LinearLayout)convertView.findViewById(R.id.imageHolder);
				imageLayout.setVisibility(View.GONE);
				
				ImageView thumbNail = (ImageView)convertView.findViewById(R.id.thumbImage);
				thumbNail.setVisibility(View.GONE);
				
				ImageButton editComment = (ImageButton)convertView.findViewById(R.id.editComment);
				
				System.out.println("user comment id"+quesAnsJsonObject.getString("user_comment"));
				System.out.println("user id"+MyUtility.getUId(getApplicationContext()));
				// The delete button appears when the viewer owns the ad or wrote this comment,
				// compared by the current user id.
				if(dataObject.getString("ad_admin_id").equalsIgnoreCase(MyUtility.getUId(getApplicationContext())) ||
						quesAnsJsonObject.getString("user_comment").equalsIgnoreCase(MyUtility.getUId(getApplicationContext())))
				{
					editComment.setVisibility(View.VISIBLE);
				}
				else
				{
					editComment.setVisibility(View.GONE);
				}
				// Set again on every bind because rows are reused for other positions.
				editComment.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						final Dialog dialog = new Dialog(AdDetailScreen.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.modify_ad_dialog);
						TextView modifyAdMessage = (TextView) dialog.findViewById(R.id.modify_ad_message);
						modifyAdMessage.setText(AdDetailScreen.this.getString(R.string.remove_comment));
						dialog.setTitle(null);
						Button noButton = (Button) dialog.findViewById(R.id.no_button);
						Button yesButton = (Button) dialog.findViewById(R.id.yes_button);
						dialog.show();
						noButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						yesButton.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
			     				try {
									// Sends the comment's id and its ad id; a successful reply
									// toasts and reloads the profile.
									new RemoveCommentService(AdDetailScreen.this, AdDetailScreen.this).execute(
											quesAnsJsonObject.getString("comment_id"),quesAnsJsonObject.getString("ad_id"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
								dialog.dismiss();
							}
						});
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
	/**
	 * Receives location updates started by initLocation. The first fix stops the updates,
	 * dismisses the progress dialog and opens directions.
	 */
	public class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location loc) {

			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
			gettingLocationDialog.dismiss();
			// Directions run from the fix just received to the ad's stored coordinates, placed as
			// the start and destination address parameters.
			String geoUriString = "http://maps.google.com/maps?saddr="+ loc.getLatitude()+","+loc.getLongitude()+"&daddr="+adLatitude+","+adLongitude;
			Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(geoUriString));
			startActivity(navigation);
		}


		@Override
		public void onProviderDisabled(String provider) {
		gettingLocationDialog.dismiss();
		Toast.makeText(getApplicationContext(), "Gps Disabled, Please enable Wireless GPS setting to get the driving direction to store ",Toast.LENGTH_SHORT).show();
		}


		@Override
		public void onProviderEnabled(String provider) {
			Toast.makeText(getApplicationContext(), "Gps Enabled",Toast.LENGTH_SHORT).show();
			// Starts a fresh request when a provider comes back, in place of this one.
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
			initLocation();
		}


		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}

	/**
	 * Reloads the profile on each return to this screen, such as from About or EditAd, so counts
	 * and edits show.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		new GetAddProfileService(this, this).execute(addId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the active Facebook session, which completes a log in or
		// permission request started from this screen.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
	           @Override
	           public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
	               Log.e("Activity", String.format("Error: %s", error.toString()));
	           }

	           @Override
	           public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
	               Log.i("Activity", "Success!");
	           }
	       });
	}

	/**
	 * Handles clicks routed to this activity for the edit and remove controls; each id leads to
	 * its own confirmation dialog.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.edit_ad)
		{
			editAd();
		}
		if(v.getId() == R.id.remove_ad)
		{
			removeAd();
		}
	}
	
	/**
	 * Asks for confirmation, then opens EditAd with the ad's image array as JSON text.
	 */
	void editAd()
	{
		final Dialog dialog = new Dialog(AdDetailScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.modify_ad_dialog);
		TextView modifyAdMessage = (TextView) dialog.findViewById(R.id.modify_ad_message);
		modifyAdMessage.setText(getString(R.string.edit_ad_dialog_message));
		dialog.setTitle(null);
		Button noButton = (Button) dialog.findViewById(R.id.no_button);
		Button yesButton = (Button) dialog.findViewById(R.id.yes_button);
		dialog.show();
		noButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AdDetailScreen.this, EditAd.class);
				intent.putExtra("imageArray", horizontalListImageJsonArray.toString());
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Asks for confirmation, then starts the remove request with no arguments; a successful reply
	 * toasts and returns to a fresh landing screen.
	 */
	void removeAd()
	{
		final Dialog dialog = new Dialog(AdDetailScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.modify_ad_dialog);
		TextView modifyAdMessage = (TextView) dialog.findViewById(R.id.modify_ad_message);
		modifyAdMessage.setText(getString(R.string.remove_ad__dialog_message));
		dialog.setTitle(null);
		Button noButton = (Button) dialog.findViewById(R.id.no_button);
		Button yesButton = (Button) dialog.findViewById(R.id.yes_button);
		dialog.show();
		noButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new RemoveAdService(AdDetailScreen.this, AdDetailScreen.this).execute();
				dialog.dismiss();
			}
		});
	}
	
	

	
}
