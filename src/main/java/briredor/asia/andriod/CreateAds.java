/*
 * Lets a user compose a classified ad with up to four photos and upload it to the server as one
 * multipart POST. onCreate fills the contact fields from the stored user profile and starts
 * AdSelectionService. When that succeeds, the category spinner is filled, and each selection
 * cascades through two levels of sub-categories. The cascade ends in callGetManagedAdsApi with the
 * deepest chosen id, and its response goes to storeData, which keeps the per-field enable/disable
 * settings and the ad-type day and price limits, shows or hides form sections and fills the
 * ad-type and day spinners. Photos from the camera or the gallery are downscaled, re-encoded as
 * JPEG files and slotted by photo view. The post button validates and uploads, reading the
 * settings storeData sets, so a managed-ads response must have arrived before posting.
 */
package briredor.asia.andriod;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.AdSelectionInfo;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.GetManagedAdsInfo;
import briredor.asia.andriod.model.UserInfo;
import briredor.asia.andriod.services.AdSelectionService;
import briredor.asia.andriod.services.GetManagedAdService;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.CustomMultiPartEntity;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the four photo views and the post button, and as the
 * ActivityInterface callback target for both services, which report back through onSuccess and
 * onFailed with an api code.
 */
public class CreateAds extends Activity implements View.OnClickListener,
		ActivityInterface, AdapterView.OnItemClickListener {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult: 1 is a
	 * camera capture written to localfileUri, 2 is a gallery pick whose data URI is resolved to a
	 * file path.
	 */
	static final int REQUEST_IMAGE_CAPTURE_1 = 1;
	static final int REQUEST_IMAGE_CAPTURE_2 = 2;
	static final int PIC_CROP = 3;
	static final int PIC_CROP_GALLERY = 4;
	private Spinner currencySpinner;
	private LinearLayout getManagedAdsLayout,categoryLayout;
	private RelativeLayout itemPriceLayout,titleLayout,noOfItemsLayout,openingHoursDaysLayout,inventoryLayout,phoneNoLayout,cityLayout;
	private FrameLayout container;
	private Spinner spinnerAdvertisementType,spinnerSelectCategory,spinnerSelectSubCategoryOne,spinnerSelectSubCategoryTwo,spinnerInventorySelect;
	private EditText titleEditText, cityEditText,
			addressEditText, stateEditText, noOfItemsEditText, phoneNoEditText,
			addressValueEditText, zipcodeEditText, itemPriceEditText;
	Uri selectedImageUri;
	private Bitmap imageBitmap;
	private EditText descriptionEditText, countryEditText,
			openingHoursDaysEditText, priceEditText;
	private RadioGroup purposeRadioGroup, productTypeRadioGroup;
	private GetManagedAdService getManagedAdService;
	private ImageView imgView;
	/**
	 * NONE is the first row of both sub-category spinners. The other labels are the ad types:
	 * setAdvertisementType offers PAID_ADS_FEATURE, PAID_ADS and FREE_ADS according to server
	 * flags, and setNoOfDaysAndPricePrDay treats each location-map label like the plain type with
	 * the same limits.
	 */
	private String NONE="none",PAID_ADS="Paid",FREE_ADS="Free",PAID_ADS_FEATURE="PaidFeature",LOCATION_MAP_FREE="Free location map",LOCATION_MAP_PAID="Paid location map",LOCATION_MAP_FEATURE="Location map with feature";
	private String SALE="sale",WANT="want",NEW="new",USED="used";
	/**
	 * The text values compared against every per-field and per-ad-type setting in the managed-ads
	 * response; a field whose setting equals DISABLE is hidden, skipped in validation and posted
	 * empty.
	 */
	private final String DISABLE="disable",ENABLE="enable";
	/**
	 * Target file for the photo being added: the camera writes its full image here, and gallery
	 * picks are re-encoded into it. It is kept across activity recreation through the saved
	 * instance state.
	 */
	private Uri localfileUri;
	private Uri picUri;
	ArrayList<UserInfo> userInfo;
	private static final String IMAGE_DIRECTORY_NAME = "MyanmarImages";
	/**
	 * One slot per photo view, index 0 to 3 for add_photos_1 to add_photos_4; the upload adds an
	 * image part only for slots that are not null.
	 */
	private File[] imgFileArray=new File[4];
	/**
	 * Category rows for the three levels, each with category_name and category_id; rows of the two
	 * lower levels point to their parent through the key "categroy_parent_id", spelled that way in
	 * the data.
	 */
	private JSONArray categoryJsonArray,subCategoryOneJsonArray,subCategoryTwoJsonArray;
	private ArrayList<AdSelectionInfo> adSelectionInfoArrayList;
	private ArrayList<String> categoryNameArrayList;
	int categoryCheck=0;
	private TextView selectCategoryTextView,titleTextView;
	private String testId="";
	private ProgressDialog pd;
	/**
	 * The selected* names and ids track the category chain; most of the rest are the raw text
	 * settings copied out of the managed-ads response by storeData and read by setVisibilityOfAds,
	 * validateAndPostAd and the upload.
	 */
	private String selectedCategory,selectedSubCategoryOne,selectedSubCategoryTwo,selectedCategoryId,selectedSubCategoryOneId,selectedSubCategoryTwoId,typeOfProduct,title,description,price,numberOfItems,openingHoursDays,contactNumber,country,city,freeAds,maxDayFree,pricePrDayFree,locationMapFree,paidAds,maxDayPaid,pricePrDayPaid,locationMapPaid,paidAdsFeature,maxDayFeature,pricePrDayFeature,locationMapFeature,restrict,created,modified,selectedInventory,inventory,inventorySelect,purpose,categoryId,manageadsId;
	private ModelManager modelManager;
	/**
	 * The ad type and day count come from their spinners; maxday_admin is set in
	 * setNoOfDaysAndPricePrDay from the limit of the chosen type and is posted alongside the
	 * chosen day count.
	 */
	private String advertisementTypeSelected,noOfDaysSelected,maxday_admin;
	 private String filePath = null;
	 String selectedCurrency="";
	/**
	 * Binds the views, pre-fills contact details and starts the category request; the category
	 * listeners registered here drive everything up to the managed-ads request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_ads);
		final ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.create_ad);
		// Keeps the soft keyboard from opening on its own when the form first appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
		currencySpinner=(Spinner)findViewById(R.id.currency_spinner);
		// Currency choices come from a string-array resource; the chosen text is read only when
		// the post button is pressed.
		ArrayAdapter<CharSequence> currencyAdapter=ArrayAdapter.createFromResource(this, R.array.currency_spinner_items, android.R.layout.simple_dropdown_item_1line);	
		currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		currencySpinner.setAdapter(currencyAdapter);
		purposeRadioGroup = (RadioGroup) findViewById(R.id.purpose_radio_group);
		productTypeRadioGroup = (RadioGroup) findViewById(R.id.product_type_radio_group);
		getManagedAdsLayout=(LinearLayout)findViewById(R.id.get_managed_ads_layoutt);
		categoryLayout=(LinearLayout)findViewById(R.id.category_layout);
		selectCategoryTextView=(TextView)findViewById(R.id.select_category);
		titleTextView=(TextView)findViewById(R.id.title);
		itemPriceLayout=(RelativeLayout)findViewById(R.id.item_price_layout);
		titleLayout=(RelativeLayout)findViewById(R.id.title_layout);
		noOfItemsLayout=(RelativeLayout)findViewById(R.id.no_of_items_layout);
		openingHoursDaysLayout=(RelativeLayout)findViewById(R.id.opening_hours_days_layout);
		inventoryLayout=(RelativeLayout)findViewById(R.id.inventory_layout);
		phoneNoLayout=(RelativeLayout)findViewById(R.id.phone_no_layout);
		cityLayout=(RelativeLayout)findViewById(R.id.city_layout);
		adSelectionInfoArrayList = new ArrayList<AdSelectionInfo>();
		spinnerAdvertisementType = (Spinner) findViewById(R.id.spinner_advertisement_type);
		spinnerSelectCategory = (Spinner) findViewById(R.id.spinner_select_category);
		spinnerSelectSubCategoryOne=(Spinner)findViewById(R.id.spinner_select_sub_category);
		spinnerSelectSubCategoryTwo=(Spinner)findViewById(R.id.spinner_select_sub_category_third);
		spinnerInventorySelect = (Spinner) findViewById(R.id.inventory_select_spinner);
		categoryNameArrayList = new ArrayList<String>();
		descriptionEditText = (EditText) findViewById(R.id.ad_description);
		titleEditText = (EditText) findViewById(R.id.title_edit_text);
		cityEditText = (EditText) findViewById(R.id.city_value);
		addressEditText = (EditText) findViewById(R.id.address_value);
		noOfItemsEditText = (EditText) findViewById(R.id.no_of_items_value);
		addressEditText = (EditText) findViewById(R.id.address_value);
		priceEditText = (EditText) findViewById(R.id.price_value);
		phoneNoEditText=(EditText)findViewById(R.id.phone_no_value);
		addressValueEditText=(EditText)findViewById(R.id.address_value);
		openingHoursDaysEditText=(EditText)findViewById(R.id.opening_hours_days_value);
		itemPriceEditText=(EditText)findViewById(R.id.item_price_value);
		countryEditText=(EditText)findViewById(R.id.country_value);
		ModelManager modelManager = ModelManager.getInstance();
		DataReader dataReader = modelManager.getDataReader();
		userInfo=dataReader.getUserInfo();
	// Only the first stored UserInfo is used; with no profile the phone, city, address and country
	// fields simply start empty.
	if(userInfo!=null && userInfo.size()>0)
		{
		phoneNoEditText.setText(userInfo.get(0).getMobile());
		cityEditText.setText(userInfo.get(0).getCity());
		addressEditText.setText(userInfo.get(0).getAddress());
		countryEditText.setText(userInfo.get(0).getCountry());
	}
		spinnerNoOfDays=(Spinner)findViewById(R.id.no_of_days_value_spinner);
		// Placeholder until a photo view is tapped: onClick replaces it with the tapped view, and
		// onActivityResult uses that view's id to pick the image slot.
		imgView = new ImageView(this);
		// Runs the category request; its success reaches onSuccess with AD_SELECTION, and until
		// then the category spinner has no rows.
		AdSelectionService adSelectionService = new AdSelectionService(
				this, this);
		adSelectionService.execute();
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter
				.createFromResource(this, R.array.inventory_select_array,
						android.R.layout.simple_spinner_item);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerInventorySelect.setAdapter(dataAdapter);		
		// The inventory choice is recorded on every change and is posted as inventory_select only
		// when the inventory setting is not disabled.
		spinnerInventorySelect
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapter, View v,
							int position, long id) {	
						
						selectedInventory = spinnerInventorySelect.getSelectedItem().toString();
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		// Choosing a category rebuilds the first sub-category list. Because a spinner given a new
		// adapter selects its first row, filling the category spinner also starts this cascade for
		// the first category.
		spinnerSelectCategory
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v,
					int position, long id) {				
				selectedCategory = spinnerSelectCategory.getSelectedItem().toString();
				try {
					setSubCategoryOneType();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
// A real sub-category rebuilds the second level, which also resolves this level's id. The "none"
// row clears this level's id, leaves the second level with only "none", and asks for managed ads
// of the category itself.
spinnerSelectSubCategoryOne
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v,
					int position, long id) {				
				selectedSubCategoryOne =  spinnerSelectSubCategoryOne.getSelectedItem().toString();
				try {
					if (selectedSubCategoryOne != NONE) {	
						setSubCategoryTwoType();
					}
					else
					{
						selectedSubCategoryOneId=null;
						setSubCategoryTwoType();
						callGetManagedAdsApi();
					}					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
// A chosen second-level name is looked up in the second-level rows to get its id, which then
// drives the managed-ads request; the "none" row clears that id so the request falls back to the
// first sub-category or the category.
spinnerSelectSubCategoryTwo
.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	@Override
	public void onItemSelected(AdapterView<?> adapter, View v,
			int position, long id) {				
		selectedSubCategoryTwo =  spinnerSelectSubCategoryTwo.getSelectedItem().toString();
		try {
			if(selectedSubCategoryTwo != NONE)
			{
			for (int i= 0 ; i<subCategoryTwoJsonArray.length();i++) {
				if(subCategoryTwoJsonArray.getJSONObject(i).getString("category_name") == selectedSubCategoryTwo)
				{
					selectedSubCategoryTwoId=subCategoryTwoJsonArray.getJSONObject(i).getString("category_id");
					callGetManagedAdsApi();
					break;
				}
			}
			}
			else
			{
				selectedSubCategoryTwoId=null;
				callGetManagedAdsApi();
			}		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
});
	}
	
	/**
	 * The action-bar up arrow simply closes this screen without posting.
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// save file url in bundle as it will be null on screen orientation
		// changes
		outState.putParcelable("file_uri", localfileUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// get the file url
		localfileUri = savedInstanceState.getParcelable("file_uri");
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		
	}

	/**
	 * Both services report here; the api code tells which request finished.
	 */
	@Override
	public void onSuccess(int apicode, String response) {
		try {
			// The category data is read from the shared DataReader by setCategoryType, not from
			// this response text.
			if (apicode == Constants.AD_SELECTION) {
					setCategoryType();
			}
			else if (apicode == Constants.GET_MANAGED_SERVICE) {
				Log.v("inside","onSuccess()");
				JSONObject responseJson = new JSONObject(response);
				// "data" is read as text, so an object there gives non-empty text. Empty text
				// means the category has no ad settings: the server message is shown and the
				// managed-ads section hidden; otherwise the section is shown and the settings
				// parsed.
				if(responseJson.getString("data").equals(""))
				{
					Toast.makeText(getApplicationContext(), responseJson.getString("message"), Toast.LENGTH_SHORT).show();
					getManagedAdsLayout.setVisibility(View.INVISIBLE);
					
				}
				else
				{
					getManagedAdsLayout.setVisibility(View.VISIBLE);
					storeData(response);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * A failed request changes nothing on screen, so the form keeps whatever state it had before
	 * the call.
	 */
	@Override
	public void onFailed(int apicode) {
			
		
	}

	@Override
	public void onClick(View v) {
		// Each photo view first becomes the current imgView, so the image chosen next is shown in
		// it and stored in its slot.
		if(v.getId()==R.id.add_photos_1)
		{
			imgView = (ImageView) v;
			selectImage();
		}
		else if(v.getId()==R.id.add_photos_2)
		{
			imgView = (ImageView) v;
			selectImage();
		}
		else if(v.getId()==R.id.add_photos_3)
		{
			imgView = (ImageView) v;
			selectImage();
		}
		else if(v.getId()==R.id.add_photos_4)
		{
			imgView = (ImageView) v;
			selectImage();
		}
		else if(v.getId()==R.id.postAd)
		{
			// The currency is captured only now, just before validation and upload.
			System.out.println("currency set"+currencySpinner.getSelectedItem().toString());
			selectedCurrency=currencySpinner.getSelectedItem().toString();
			validateAndPostAd();
		}

	}
/**
 * Offers camera, gallery or cancel; the tapped row is told apart by comparing its localized text
 * with the same string resources.
 */
private void selectImage() {
		
		final CharSequence[] items = { getString(R.string.take_photo), getString(R.string.choose_from_gallery),
				getString(R.string.cancel) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.add_photo);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals(getString(R.string.take_photo))) {
					Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					// A fresh timestamped file is made and passed as EXTRA_OUTPUT, so the camera
					// writes the full image there instead of returning a thumbnail.
					localfileUri=getOutputMediaFileUri(1);
					intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, localfileUri);
					startActivityForResult(intent, REQUEST_IMAGE_CAPTURE_1);
				} else if (items[item].equals(getString(R.string.choose_from_gallery))) {
					Intent intent;
					// The gallery branch also gets a fresh file: the picked image is later
					// re-encoded into it, leaving the original picture untouched.
					localfileUri=getOutputMediaFileUri(1);
					// Picks from the external media store when external storage is mounted,
					// otherwise from the internal one.
					if (Environment.getExternalStorageState().equals(
			                Environment.MEDIA_MOUNTED)) {
			            intent = new Intent(
			                    Intent.ACTION_PICK,
			                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);}
			        else {
			            intent = new Intent(
			                    Intent.ACTION_PICK,
			                    MediaStore.Images.Media.INTERNAL_CONTENT_URI);
			        }
					startActivityForResult(intent, REQUEST_IMAGE_CAPTURE_2);
				} else if (items[item].equals(CreateAds.this.getString(R.string.cancel))) {
					dialog.dismiss();					
				}
			}
		});
		builder.show();
	}


	
	
	
	/*
	 * To create the file URI for saving. It will return the output media file.
	 */
	public Uri getOutputMediaFileUri(int type) {
		// Wraps the file from getOutputMediaFile as a file URI, the form the camera intent takes
		// for its output.
		return Uri.fromFile(getOutputMediaFile(type));
	}

	/*
	 * returns the output media file
	 */
	private static File getOutputMediaFile(int type) {

		// Files go into a MyanmarImages folder inside the shared public Pictures directory,
		// created on first use; if it cannot be created the method returns null.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

		//create storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// return file
		File mediaFile = null;
		// Only type 1 builds a file name; any other type returns null.
		if (type == 1) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator
					+ "IMG_" + timeStamp + ".jpg");
		} 
		return mediaFile;
	}

	/**
	 * Handles both photo sources: checks size, decodes downscaled, shows it, rewrites the smaller
	 * JPEG to a file and records that file in the slot of the current photo view.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled or failed camera or gallery action is ignored and the slot keeps its
		// previous image.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_IMAGE_CAPTURE_1) {
				// The camera has already written its image to the file chosen in selectImage.
				filePath = localfileUri.getPath();		
				final File imageFile = new File(filePath);			
				// File length is turned into whole kilobytes and the limit is 10240 KB: a
				// 12,000,000 byte file gives 11718 KB and is refused with a toast, leaving the
				// slot unchanged.
				if(imageFile.length()/1024>10240)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.image_size_error), Toast.LENGTH_LONG).show();
				}
				else
				{
				System.out.println("image size"+imageFile.length()/1024);
					try{  
				        BitmapFactory.Options options = new BitmapFactory.Options();  
				        // inSampleSize 4 decodes a quarter of the width and height, about a
				        // sixteenth of the pixels: a 4000x3000 photo becomes 1000x750.
				        options.inSampleSize = 4;			
				         imageBitmap = BitmapFactory.decodeFile(filePath,options);
				        }catch(NullPointerException e ) 
				        {
				        e.printStackTrace();
				        }
					// A photo that cannot be read, or was not written, is not taken.
					if (imageBitmap == null) {
						return;
					}
					imgView.setImageBitmap(null);
					imgView.setImageBitmap(imageBitmap);
					//save to storage
					File f = new File(localfileUri.getPath());
					 try {
						f.createNewFile();
					} catch (IOException e3) {
						e3.printStackTrace();
					}
					//Convert bitmap to byte array
					ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
					imageBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
					byte[] bitmapdata = bos.toByteArray();

					//write the bytes in file
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(f);
						try {
							fos.write(bitmapdata);
							fos.flush();
							fos.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					} catch (FileNotFoundException e2) {
						e2.printStackTrace();
					}					
					// The slot follows the id of the tapped view, add_photos_1 to index 0 through
					// add_photos_4 to index 3.
					try{
						if(imgView.getId()==R.id.add_photos_1)
						{
						imgFileArray[0]=new File(filePath);
						}
						else if(imgView.getId()==R.id.add_photos_2)
						{
							imgFileArray[1]=new File(filePath);
									}
						if(imgView.getId()==R.id.add_photos_3)
						{
							imgFileArray[2]=new File(filePath);
						}
						if(imgView.getId()==R.id.add_photos_4)
						{
							imgFileArray[3]=new File(filePath);
						}
				
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					
	
			}
			}
			else if (requestCode == REQUEST_IMAGE_CAPTURE_2) {
				// The picked content URI is turned into a file path through the media store; the
				// size check then applies to the original picture.
				selectedImageUri=intent.getData();
				filePath=getPath(selectedImageUri);
				// A pick without a file path is not taken.
				if (filePath == null) {
					return;
				}
				final File imageFile = new File(filePath);		
				
				if(imageFile.length()/1024>10240)
				{
					Toast.makeText(getApplicationContext(), getString(R.string.image_size_error), Toast.LENGTH_LONG).show();
				}
				else
				{
					try{  
				        BitmapFactory.Options options = new BitmapFactory.Options();  
				        options.inSampleSize = 4;

				        imgView.setImageBitmap(null);
				         imageBitmap = BitmapFactory.decodeFile(filePath,options);
				        }catch(NullPointerException e ) 
				        {
				        e.printStackTrace();
				        }
					if (imageBitmap == null) {
						return;
					}
					imgView.setImageBitmap(null);
					imgView.setImageBitmap(imageBitmap);
					//save to storage
					File f = new File(localfileUri.getPath());
					 try {
						f.createNewFile();
					} catch (IOException e3) {
						e3.printStackTrace();
					}
				// Convert bitmap to byte array
					ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
					imageBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
					byte[] bitmapdata = bos.toByteArray();
				
					
				// write the bytes in file
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(f);
						try {
							fos.write(bitmapdata);
							fos.flush();
							fos.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					} catch (FileNotFoundException e2) {
						e2.printStackTrace();
					}		
						
						if(imgView.getId()==R.id.add_photos_1)
						{
						imgFileArray[0]=new File(localfileUri.getPath());
						}
						else if(imgView.getId()==R.id.add_photos_2)
						{
							imgFileArray[1]=new File(localfileUri.getPath());
									}
						if(imgView.getId()==R.id.add_photos_3)
						{
							imgFileArray[2]=new File(localfileUri.getPath());
						}
						if(imgView.getId()==R.id.add_photos_4)
						{
							imgFileArray[3]=new File(localfileUri.getPath());
						}
				
					}

			}

		}
	}

	
	
	/**
	 * Maps the EXIF orientation tag of the file to clockwise degrees: 90, 180 or 270 for the
	 * matching tags, 0 for normal, other tags or any read error.
	 */
	public static int getCameraPhotoOrientation(Context context, Uri imageUri,
			String imagePath) {
		int rotate = 0;
		try {
			File imageFile = new File(imagePath);

			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("rotate:: " + rotate);
		return rotate;
	}

	/**
	 * Looks up the DATA column, the file path, for the URI and returns it from the first row; with
	 * no cursor it returns null. managedQuery leaves the cursor for the activity to manage.
	 */
	public String getPath(Uri uri) {
		// try to retrieve the image from the media store
		// this will only work for images selected from gallery
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if( cursor != null ){
			int column_index = cursor
			.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}
		return null;
	}
		
	/**
	 * Fills the category spinner from the category array of the first stored AdSelectionInfo, in
	 * array order, and reports whether any category exists.
	 */
	boolean setCategoryType() throws JSONException {
		ModelManager modelManager = ModelManager.getInstance();
		DataReader dataReader = modelManager.getDataReader();
		
		List<String> list = new ArrayList<String>();
		
		categoryJsonArray =dataReader.getAdSelectionInfo().get(0).getCategoryJsonArray();
		
		for(int i=0;i<categoryJsonArray.length();i++) 
		{
			list.add(categoryJsonArray.getJSONObject(i).getString("category_name"));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSelectCategory.setAdapter(dataAdapter);	
		if(list.size()>0)
			return true;		
		return false;
	}	
	
	
	
	/**
	 * Rebuilds the first sub-category list for the selected category and reports whether it has
	 * any real entries; with none it ends the cascade by asking for managed ads straight away.
	 */
	boolean setSubCategoryOneType() throws JSONException {
		ModelManager modelManager = ModelManager.getInstance();
		DataReader dataReader = modelManager.getDataReader();
	
		List<String> list = new ArrayList<String>();
		
		subCategoryOneJsonArray = dataReader.getAdSelectionInfo().get(0).getSubCategoryOneJsonArray();
		// "none" always comes first, so a list size above 1 means at least one real sub-category.
		list.add(NONE);
		// The category id is found by matching the chosen name; the first matching row wins.
		for(int i=0;i<categoryJsonArray.length();i++) 
		{
			if (categoryJsonArray.getJSONObject(i).getString("category_name").equals(
					selectedCategory)) {
				selectedCategoryId = categoryJsonArray.getJSONObject(i).getString(
						"category_id");
				Log.v("categoryId", selectedCategoryId);
				break;
			}
		}
		if(selectedCategoryId!=null)
		{
			for(int i=0;i<subCategoryOneJsonArray.length();i++) 
			{
				// Children are matched to the category id ignoring case.
				if(subCategoryOneJsonArray.getJSONObject(i).getString("categroy_parent_id").equalsIgnoreCase(selectedCategoryId))
				{
					list.add(subCategoryOneJsonArray.getJSONObject(i).getString("category_name"));
				}				
			}
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSelectSubCategoryOne.setAdapter(dataAdapter);
		// With only the "none" row, the lower selections and ids are cleared and the managed-ads
		// request runs with the category id, the deepest one left.
		if(list.size()>1)
			return true;
		else
		{
			selectedSubCategoryOne=null;
			selectedSubCategoryOneId=null;
			selectedSubCategoryTwo=null;
			selectedSubCategoryTwoId=null;
			ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerSelectSubCategoryTwo.setAdapter(dataAdapter);
			callGetManagedAdsApi();
		}		
		return false;
	}
	
	
	
	/**
	 * Rebuilds the second sub-category list for the selected first-level name, resolving that
	 * name's id on the way; parent ids are matched exactly here.
	 */
	boolean setSubCategoryTwoType() throws JSONException {
		ModelManager modelManager = ModelManager.getInstance();
		DataReader dataReader = modelManager.getDataReader();
	
		List<String> list = new ArrayList<String>();
		
		subCategoryTwoJsonArray= dataReader.getAdSelectionInfo().get(0).getSubCategoryTwoJsonArray();
		list.add(NONE);
		for(int i=0;i<subCategoryOneJsonArray.length();i++) 
		{
			if (subCategoryOneJsonArray.getJSONObject(i).getString("category_name").equals(
					selectedSubCategoryOne)) {
				selectedSubCategoryOneId = subCategoryOneJsonArray.getJSONObject(i).getString(
						"category_id");
				break;
			}
		}
		if(selectedSubCategoryOneId!=null)
		{
			for(int i=0;i<subCategoryTwoJsonArray.length();i++) 
				{
					if(subCategoryTwoJsonArray.getJSONObject(i).getString("categroy_parent_id").equals(selectedSubCategoryOneId))
					{
						list.add(subCategoryTwoJsonArray.getJSONObject(i).getString("category_name"));
					}			
				}
		}
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerSelectSubCategoryTwo.setAdapter(dataAdapter);
		
		// With only "none", the second-level choice and id are cleared and managed ads are
		// requested for the first sub-category or the category.
		if(list.size()>1)
			return true;
		else
		{
			selectedSubCategoryTwo=null;
			selectedSubCategoryTwoId=null;
			callGetManagedAdsApi();
		}	
		return false;
	}
	
	
	/**
	 * Offers only enabled ad types, in the order feature, paid, free: with paid_ads_feature
	 * disabled and the other two enabled the list is Paid, Free, and Paid is selected first. Each
	 * selection rebuilds the day spinner.
	 */
	void setAdvertisementType() throws JSONException {
		
		List<String> list = new ArrayList<String>();
		if(paidAdsFeature.equals(ENABLE))
		{
			list.add(PAID_ADS_FEATURE);
		}
		if(paidAds.equals(ENABLE))
		{
			list.add(PAID_ADS);
		}
		if(freeAds.equals(ENABLE))
		{
			list.add(FREE_ADS);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAdvertisementType.setAdapter(dataAdapter);
		spinnerAdvertisementType
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v,
					int position, long id) {				
				advertisementTypeSelected = spinnerAdvertisementType
							.getItemAtPosition(position).toString();
				
				try {
					setNoOfDaysAndPricePrDay();
				} catch (JSONException e) {	
					e.printStackTrace();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}
	private Spinner spinnerNoOfDays;
	
	/**
	 * Builds the day choices 1 to the limit of the chosen ad type, puts that type's price per day
	 * into the price field and keeps the limit in maxday_admin; with paid and maxday_paid "5" the
	 * choices are 1 to 5 and maxday_admin is "5".
	 */
	public void setNoOfDaysAndPricePrDay() throws JSONException {
		
		List<String> list = new ArrayList<String>();
		// A max-day setting the server sends as null arrives as the text "null" and counts as none.
		if((advertisementTypeSelected.equals(PAID_ADS)||advertisementTypeSelected.equals(LOCATION_MAP_PAID)) && !maxDayPaid.equals("null"))
		{
			int maxdays = Integer.parseInt(maxDayPaid);
			maxday_admin=maxDayPaid;
			priceEditText.setText(pricePrDayPaid);
			for(int i=1;i<=maxdays;i++) {
		        list.add("" + i);
		      }		
		} else if((advertisementTypeSelected.equals(PAID_ADS_FEATURE)|| advertisementTypeSelected.equals(LOCATION_MAP_FEATURE)) && !maxDayFeature.equals("null") ) {
		      int maxdays = Integer.parseInt(maxDayFeature);
		      maxday_admin=maxDayFeature;
		      priceEditText.setText(pricePrDayFeature);
		      for(int i=1;i<=maxdays;i++) {
		        list.add("" + i);
		      }
		} else if((advertisementTypeSelected.equals(FREE_ADS)|| advertisementTypeSelected.equals(LOCATION_MAP_FREE)) && !maxDayFree.equals("null") ) {
		      int maxdays = Integer.parseInt(maxDayFree);
		      maxday_admin=maxDayFree;
		      priceEditText.setText(pricePrDayFree);
		      for(int i=1;i<=maxdays;i++) {
		        list.add("" + i);
		      }
		} else {
			// The fallback offers the single choice 0, posts maxday_admin as "0" and leaves the
			// price field as it was.
			maxday_admin="0";
			int maxdays = 0;
			for(int i=0;i<=maxdays;i++) {
				list.add("" + i);
			}

		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerNoOfDays.setAdapter(dataAdapter);
		// The chosen day count is posted as maxday.
		spinnerNoOfDays.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v,
					int position, long id) {				
				noOfDaysSelected = spinnerNoOfDays
							.getItemAtPosition(position).toString();		
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
		
	/**
	 * Sends the deepest known id: second sub-category, else first, else category; with all three
	 * null no request is made. A new service object is built each time because an AsyncTask runs
	 * only once.
	 */
	void callGetManagedAdsApi()
	{
		getManagedAdService = new GetManagedAdService(this,this);
		if(selectedSubCategoryTwoId!=null)
		{
			getManagedAdService.execute(selectedSubCategoryTwoId);
		}
		else if(selectedSubCategoryOneId!=null)
		{
			getManagedAdService.execute(selectedSubCategoryOneId);
		}
		else if(selectedCategoryId!=null)
		{
			getManagedAdService.execute(selectedCategoryId);
		}
	}
	
	/**
	 * Reads data.Manageads from the response, copies each setting into a field and a
	 * GetManagedAdsInfo that goes to the shared DataReader, then updates the form. A missing key
	 * throws JSONException before the form is touched, leaving the settings read so far in their
	 * fields.
	 */
	void storeData(String response) throws JSONException
	{
		modelManager = ModelManager.getInstance();
		DataReader dataReader = modelManager.getDataReader();
		ArrayList<GetManagedAdsInfo> getManagedAdsInfoArrayList= new ArrayList<GetManagedAdsInfo>();
		JSONObject parentObject = new JSONObject(response);
		JSONObject dataObject = parentObject.getJSONObject("data");
		JSONObject manageads = dataObject.getJSONObject("Manageads");
		
		GetManagedAdsInfo getManagedAdsInfo=new GetManagedAdsInfo();
		getManagedAdsInfo.setId(manageads.getString("id"));
		manageadsId=manageads.getString("id");
		getManagedAdsInfo.setCategory_id(manageads.getString("category_id"));
		categoryId=manageads.getString("category_id");
		getManagedAdsInfo.setPurpose(manageads.getString("purpose"));		
		purpose=manageads.getString("purpose");
		getManagedAdsInfo.setSale_want(manageads.getString("sale_want"));
		getManagedAdsInfo.setType_of_product(manageads.getString("type_of_product"));
		typeOfProduct=manageads.getString("type_of_product");
		getManagedAdsInfo.setId(manageads.getString("new_used"));
		getManagedAdsInfo.setId(manageads.getString("inventory"));
		inventory=manageads.getString("inventory");
		getManagedAdsInfo.setId(manageads.getString("inventoryselect"));
		inventorySelect=manageads.getString("inventoryselect");
		getManagedAdsInfo.setId(manageads.getString("title"));
		title=manageads.getString("title");
		getManagedAdsInfo.setId(manageads.getString("description"));
		description=manageads.getString("description");
		getManagedAdsInfo.setId(manageads.getString("price"));
		price=manageads.getString("price");
		getManagedAdsInfo.setId(manageads.getString("number_of_items"));
		numberOfItems=manageads.getString("number_of_items");
		getManagedAdsInfo.setId(manageads.getString("opening_hours_days"));
		openingHoursDays=manageads.getString("opening_hours_days");
		getManagedAdsInfo.setId(manageads.getString("contact_number"));
		contactNumber=manageads.getString("contact_number");
		getManagedAdsInfo.setId(manageads.getString("country"));
		country=manageads.getString("country");
		getManagedAdsInfo.setId(manageads.getString("city"));
		city=manageads.getString("city");
		getManagedAdsInfo.setId(manageads.getString("free_ads"));
		freeAds=manageads.getString("free_ads");
		getManagedAdsInfo.setId(manageads.getString("maxday_free"));
		maxDayFree=manageads.getString("maxday_free");
		getManagedAdsInfo.setId(manageads.getString("priceprday_free"));
		pricePrDayFree=manageads.getString("priceprday_free");
		getManagedAdsInfo.setId(manageads.getString("location_map_free"));
		locationMapFree=manageads.getString("location_map_free");
		getManagedAdsInfo.setId(manageads.getString("paid_ads"));
		paidAds=manageads.getString("paid_ads");
		getManagedAdsInfo.setId(manageads.getString("maxday_paid"));
		maxDayPaid=manageads.getString("maxday_paid");
		getManagedAdsInfo.setId(manageads.getString("priceprday_paid"));
		pricePrDayPaid=manageads.getString("priceprday_paid");
		getManagedAdsInfo.setId(manageads.getString("location_map_paid"));
		locationMapPaid=manageads.getString("location_map_paid");
		getManagedAdsInfo.setId(manageads.getString("paid_ads_feature"));
		paidAdsFeature=manageads.getString("paid_ads_feature");
		getManagedAdsInfo.setId(manageads.getString("maxday_feature"));
		maxDayFeature=manageads.getString("maxday_feature");
		getManagedAdsInfo.setId(manageads.getString("priceprday_feature"));
		pricePrDayFeature=manageads.getString("priceprday_feature");
		getManagedAdsInfo.setId(manageads.getString("location_map_feature"));
		locationMapFeature=manageads.getString("location_map_feature");
		getManagedAdsInfo.setId(manageads.getString("restrict"));
		restrict=manageads.getString("restrict");
		getManagedAdsInfo.setId(manageads.getString("created"));
		created=manageads.getString("created");
		getManagedAdsInfo.setId(manageads.getString("modified"));
		modified=manageads.getString("modified");
		getManagedAdsInfoArrayList.add(getManagedAdsInfo);
		dataReader.setGetManagedAdsInfo(getManagedAdsInfoArrayList);
		// Visibility comes first, then the ad-type list, which in turn fills the day spinner and
		// price field.
		setVisibilityOfAds();
		setAdvertisementType();
	}
	/**
	 * For each setting, "disable" removes the matching view from the layout with GONE so it takes
	 * no space; any other value shows it.
	 */
	void setVisibilityOfAds()
	{
		if(purpose.equals(DISABLE))
		{
			purposeRadioGroup.setVisibility(View.GONE);
		}
		else
		{
			purposeRadioGroup.setVisibility(View.VISIBLE);			
			purposeRadioGroup.setEnabled(true);
			purposeRadioGroup.setFocusableInTouchMode(true);
		}
		if(typeOfProduct.equals(DISABLE))
		{
			productTypeRadioGroup.setVisibility(View.GONE);
		}
		else
		{
			productTypeRadioGroup.setVisibility(View.VISIBLE);
		}
		if(purpose.equals(DISABLE))
		{
			purposeRadioGroup.setVisibility(View.GONE);
		}
		else
		{
			purposeRadioGroup.setVisibility(View.VISIBLE);
		}
		if(inventory.equals(DISABLE))
		{
			inventoryLayout.setVisibility(View.GONE);
		}
		else
		{
			inventoryLayout.setVisibility(View.VISIBLE);
		}
		if(title.equals(DISABLE))
		{
			titleLayout.setVisibility(View.GONE);
		}
		else
		{
			titleLayout.setVisibility(View.VISIBLE);
		}
		if(description.equals(DISABLE))
		{
			descriptionEditText.setVisibility(View.GONE);
		}
		else
		{
			descriptionEditText.setVisibility(View.VISIBLE);
		}
		if(price.equals(DISABLE))
		{
			itemPriceLayout.setVisibility(View.GONE);
		}
		else
		{
			itemPriceLayout.setVisibility(View.VISIBLE);
		}
		if(numberOfItems.equals(DISABLE))
		{
			noOfItemsLayout.setVisibility(View.GONE);
		}
		else
		{
			noOfItemsLayout.setVisibility(View.VISIBLE);
		}
		if(openingHoursDays.equals(DISABLE))
		{
			openingHoursDaysLayout.setVisibility(View.GONE);
		}
		else
		{
			openingHoursDaysLayout.setVisibility(View.VISIBLE);
		}
		
		if(contactNumber.equals(DISABLE))
		{
			phoneNoLayout.setVisibility(View.GONE);
		}
		else
		{
			phoneNoLayout.setVisibility(View.VISIBLE);
		}
		if(city.equals(DISABLE))
		{
			cityLayout.setVisibility(View.GONE);
		}
		else
		{
			cityLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Checks every enabled field and does not stop at the first error, so all failing fields show
	 * their error; focus ends on the last one checked. The upload starts only when every check
	 * passes.
	 */
	void validateAndPostAd()
	{
		boolean ValidationResult=true;
		if(!title.equals(DISABLE))
		{	
		if(titleEditText.getText().toString().equals(""))
		{
			titleEditText.setError(getString(R.string.please_enter_title));
			titleEditText.requestFocus();
			ValidationResult= false;
		}
		}	
		
		if(!description.equals(DISABLE))
		{
		if(descriptionEditText.getText().toString().equals(""))
		{
			descriptionEditText.setError(getString(R.string.please_enter_description));
			descriptionEditText.requestFocus();
			ValidationResult= false;
		}
		else if(descriptionEditText.getText().toString().length()<20)
		{
			descriptionEditText.setError(getString(R.string.minimum_20_characters));
			descriptionEditText.requestFocus();
			ValidationResult= false;
		}
		}
		
		if(!numberOfItems.equals(DISABLE))
		{
		if(noOfItemsEditText.getText().toString().equals(""))
		{
			noOfItemsEditText.setError(getString(R.string.please_enter_no_of_items));
			noOfItemsEditText.requestFocus();
			ValidationResult= false;
		}
		}
		
		if(!price.equals(DISABLE))
		{
		if(itemPriceEditText.getText().toString().equals(""))
		{
			itemPriceEditText.setError(getString(R.string.please_enter_price_of_item));
			itemPriceEditText.requestFocus();
			ValidationResult= false;
		}
		}
		
		if(!openingHoursDays.equals(DISABLE))
		{
		if(openingHoursDaysEditText.getText().toString().equals(""))
		{
			openingHoursDaysEditText.setError(getString(R.string.please_enter_opening_hours_days));
			openingHoursDaysEditText.requestFocus();
			ValidationResult= false;
		}
		}
		
		if(!city.equals(DISABLE))
		{
		if(cityEditText.getText().toString().equals(""))
		{
			cityEditText.setError(getString(R.string.please_enter_city));
			cityEditText.requestFocus();
			ValidationResult= false;
		}	
		}
		
		// The address is required whatever the server settings say.
		if(addressEditText.getText().toString().equals(""))
		{
			addressEditText.setError(getString(R.string.please_enter_address));
			addressEditText.requestFocus();
			ValidationResult= false;
		}
		
		if(!country.equals(DISABLE))
		{
			if(countryEditText.getText().toString().equals(""))
			{
				countryEditText.setError(getString(R.string.please_enter_country));
				countryEditText.requestFocus();
				ValidationResult= false;
			}	
		}
		
		if(ValidationResult)
		{
		HttpMultipartPost httpMultipart = new HttpMultipartPost();
		httpMultipart.execute(ServerUrl.BASE_URL_FOR_ADDS
				+ ServerUrl.POST_AD);
		}
	}
	/**
	 * Shows a horizontal progress dialog, builds and sends the multipart body on a background
	 * thread, and closes the screen once a response arrives.
	 */
	private class HttpMultipartPost extends AsyncTask<String, Integer, String> {
		/**
		 * Body size in bytes, set just before sending so the progress listener can turn bytes sent
		 * into a percentage.
		 */
		long totalSize;

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(CreateAds.this);
			pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pd.setMessage(getString(R.string.posting_ad));
			pd.setCanceledOnTouchOutside(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... url) {
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext httpContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(url[0]);
			String responseStr = null;
			try {
				CustomMultiPartEntity multipartContent = new CustomMultiPartEntity(
						new CustomMultiPartEntity.ProgressListener() {

							@Override
							public void transferred(long num) {
								// Float division then times 100, cut to an int: 250,000 of
								// 1,000,000 bytes gives 25.
								publishProgress((int) ((num / (float) totalSize) * 100));

							}
						});
				// The user id comes from MyUtility; manageads_id and category_id are the values
				// storeData kept from the last managed-ads response.
				multipartContent.addPart("admin_id", new StringBody(
						MyUtility.getUId(getApplicationContext()),
						"text/plain", Charset.forName("UTF-8")));
				multipartContent.addPart("manageads_id", new StringBody(
						manageadsId,
						"text/plain", Charset.forName("UTF-8")));
				multipartContent.addPart("category_id", new StringBody(categoryId,
						"text/plain", Charset.forName("UTF-8")));
				multipartContent.addPart("type_of_ad", new StringBody(
						advertisementTypeSelected, "text/plain", Charset.forName("UTF-8")));
				multipartContent.addPart("maxday", new StringBody(noOfDaysSelected, "text/plain",
						Charset.forName("UTF-8")));
				multipartContent.addPart("maxday_admin", new StringBody(maxday_admin, "text/plain",
						Charset.forName("UTF-8")));
				multipartContent.addPart("address", new StringBody(addressEditText.getText().toString(), "text/plain",
						Charset.forName("UTF-8")));
				multipartContent.addPart("contact_number", new StringBody(phoneNoEditText.getText().toString(), "text/plain",
						Charset.forName("UTF-8")));	
				multipartContent.addPart("priceperday", new StringBody(priceEditText.getText().toString(), "text/plain",
						Charset.forName("UTF-8")));
				multipartContent.addPart("currency", new StringBody(selectedCurrency, "text/plain",
						Charset.forName("UTF-8")));	
				// Disabled fields are still sent, as empty parts, so the server receives every
				// field name on every post.
				if(!inventory.equals(DISABLE))
				{
					multipartContent.addPart("inventory_select", new StringBody(selectedInventory, "text/plain",
							Charset.forName("UTF-8")));
				}
				else
				{
				multipartContent.addPart("inventory_select",	new StringBody(""));
				}
				if(!country.equals(DISABLE))
				{
				multipartContent.addPart("country", new StringBody(countryEditText.getText().toString(), "text/plain",
						Charset.forName("UTF-8")));
				}
				else
				{
				multipartContent.addPart("country",	new StringBody(""));
				}
				if(!title.equals(DISABLE))
				{
				multipartContent.addPart("adtitle",	new StringBody(titleEditText.getText().toString(), "text/plain",
						Charset.forName("UTF-8")));
				}
				else
				{
				multipartContent.addPart("adtitle",	new StringBody(""));
				}
				if(!description.equals(DISABLE))
				{
				multipartContent.addPart("addescription", new StringBody(descriptionEditText.getText().toString(), "text/plain",
						Charset.forName("UTF-8")));
				}
				else
				{
				multipartContent.addPart("addescription",	new StringBody(""));
				}
				if(!city.equals(DISABLE))
				{
				multipartContent.addPart("city",	new StringBody(cityEditText.getText().toString(), "text/plain",
						Charset.forName("UTF-8")));
				}
				else
				{
				multipartContent.addPart("city",	new StringBody(""));
				}
				if(!typeOfProduct.equals(DISABLE))
				{
				// The new-item radio button maps to "New"; any other state, including nothing
				// checked, is sent as "Used".
				if(productTypeRadioGroup.getCheckedRadioButtonId()==R.id.new_item_radio_button)
				{
					multipartContent.addPart("type_of_product",	new StringBody("New", "text/plain",
							Charset.forName("UTF-8")));
				}
				else
				{
					multipartContent.addPart("type_of_product",	new StringBody("Used", "text/plain",
							Charset.forName("UTF-8")));
				}
				}
				else
				{
				multipartContent.addPart("type_of_product",	new StringBody(""));
				}
				if(!purpose.equals(DISABLE))
				{
				// The sale radio button maps to "Sale"; any other state, including nothing
				// checked, is sent as "Wanted".
				if(purposeRadioGroup.getCheckedRadioButtonId()==R.id.sale_radio_button)
				{
					multipartContent.addPart("purpose",	new StringBody("Sale", "text/plain",
							Charset.forName("UTF-8")));
				}
				else
				{
					multipartContent.addPart("purpose",	new StringBody("Wanted", "text/plain",
							Charset.forName("UTF-8")));
				}
				}
				else
				{
				multipartContent.addPart("purpose",	new StringBody(""));
				}
				if(!price.equals(DISABLE))
				{
				multipartContent.addPart("itemprice",	new StringBody(itemPriceEditText.getText().toString()));
				}
				else
				{
				multipartContent.addPart("itemprice",	new StringBody(""));
				}
				if(!openingHoursDays.equals(DISABLE))
				{
				multipartContent.addPart("opening_hours_for_day",	new StringBody(openingHoursDaysEditText.getText().toString(), "text/plain",
						Charset.forName("UTF-8")));
				}
				else
				{
					multipartContent.addPart("opening_hours_for_day",	new StringBody(""));
				}
				// The item count is always sent, even when its setting is disabled and its field
				// was not validated.
				multipartContent.addPart("no_of_items",	new StringBody(noOfItemsEditText.getText().toString(), "text/plain",
						Charset.forName("UTF-8")));		
				// Image parts are named after their slot, not their count: photos only in slots 1
				// and 3 are sent as image1 and image3.
				for (int i = 0; i < 4; i++) {
					if (imgFileArray[i] != null) {
						if(i==0)
						{
						multipartContent.addPart("image1", new FileBody(imgFileArray[i], "image/jpeg"));
						}
						else if(i==1)
						{
							multipartContent.addPart("image2", new FileBody(imgFileArray[i], "image/jpeg"));
						}
						else if(i==2)
						{
							multipartContent.addPart("image3", new FileBody(imgFileArray[i], "image/jpeg"));
						}
						else if(i==3)
						{
							multipartContent.addPart("image4", new FileBody(imgFileArray[i], "image/jpeg"));
						}
					}
				}

				// The length must be known before execute, since the progress listener divides by
				// it while the body is being written.
				totalSize = multipartContent.getContentLength();

				httpPost.setEntity(multipartContent);

				// Runs the request synchronously on the background thread and reads the whole
				// reply body as text.
				HttpResponse response = httpClient.execute(httpPost, httpContext);

				responseStr = EntityUtils.toString(response.getEntity());

			} catch (Exception e) {
				// responseStr stays null, which onPostExecute reports as a network error.
				e.printStackTrace();
			}
			return responseStr;

		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Receives the 0 to 100 percentages published during the upload.
			pd.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			pd.cancel();
			System.out.println("post response" + result);
			// No response means the ad did not go out: the form stays open to post again.
			if (result == null) {
				Toast.makeText(getApplicationContext(),
						R.string.network_error, Toast.LENGTH_LONG).show();
				return;
			}
			// Any non-null reply counts as posted; its content is not inspected before the toast
			// and closing the screen.
			Toast.makeText(getApplicationContext(),
					R.string.ad_posted, Toast.LENGTH_LONG).show();
			CreateAds.this.finish();

		}
	}
}
