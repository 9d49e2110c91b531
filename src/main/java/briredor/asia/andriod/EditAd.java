/*
 * Lets the user edit an existing ad: the first MyAdDetails entry from the shared DataReader fills
 * the form, and fields whose stored value is blank or the text "null" are hidden. On send, the
 * edited text goes as a fixed-order string array to EditAdService, which reports back through
 * onSuccess. The stored values (titleValue, cityValue and the rest) are assigned in initializeUI
 * and later read by setVisibility and validateAndPostAd, so they hold data only when at least one
 * ad detail exists. For pictures, onClick records the tapped photo slot in imgView, and
 * onActivityResult then writes the chosen image into that slot and into the matching imgFileArray
 * entry.
 */
package briredor.asia.andriod;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.MyAdDetails;
import briredor.asia.andriod.services.EditAdService;

import org.json.JSONArray;

/**
 * Implements ActivityInterface so it can pass itself to EditAdService and receive the result in
 * onSuccess or onFailed.
 */
public class EditAd extends Activity implements View.OnClickListener, ActivityInterface {

	/**
	 * Holds the photo slot tapped last. onActivityResult shows the thumbnail here and uses its
	 * view id to choose the imgFileArray index.
	 */
	private ImageView imgView;
	/**
	 * Slots 0 to 3 are the views add_photos_1 to add_photos_4, the same order as imgFileArray.
	 */
	private ImageView[] addPhoto = new ImageView[4];
	private Spinner currencySpinner;
	private EditText descriptionEditText, titleEditText, cityEditText,
			noOfItemsEditText, addressValueEditText,
			openingHoursDaysEditText, itemPriceEditText, countryEditText;
	private RelativeLayout itemPriceLayout, titleLayout, noOfItemsLayout,
			openingHoursDaysLayout, inventoryLayout, phoneNoLayout,
			cityLayout;
	/**
	 * Code 1 reads a camera capture saved as temp.jpg in the external storage root. Code 2
	 * resolves a gallery pick through its content URI.
	 */
	static final int REQUEST_IMAGE_CAPTURE_1 = 1, REQUEST_IMAGE_CAPTURE_2 = 2;
	/**
	 * Values as loaded from the ad, kept apart from what the user types. A blank value or the text
	 * "null" means the field does not apply to this ad, so its row is hidden and it is not
	 * validated.
	 */
	private String titleValue, inventoryValue, phoneNoValue, openingHoursDaysValue, noOfItemValue,
	cityValue, itemPriceValue;
	JSONArray horizontalListImageJsonArray;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	File capturedFile = null;
	ArrayAdapter<CharSequence> currencyAdapter;
	/**
	 * maxday and maxday_admin come from the ad as strings and may hold the text "null".
	 * inventorySelected is written only by the inventory spinner's listener.
	 */
	String noOfDaysSelected, maxday, maxday_admin, inventorySelected;
	private Spinner spinnerNoOfDays, spinnerInventorySelect;
	ActionBar actionBar;
	String tempPath;
	/**
	 * Index n holds the file chosen for photo slot n+1, or null if nothing was chosen there.
	 */
	File[] imgFileArray = new File[4];
	String selectedCurrency = "";
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_ad);
		actionBar = getActionBar();
		// The up arrow is handled in onOptionsItemSelected, which simply finishes this screen.
		actionBar.setDisplayHomeAsUpEnabled(true);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		imageLoader = ImageLoader.getInstance();
		// The loader must be initialised before any displayImage call that uses the options built
		// next.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// DisplayImageOptions configuration
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.add_photos)
				.showImageForEmptyUri(R.drawable.add_photos).cacheInMemory()
				.cacheOnDisc().build();

		initializeUI();

	}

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

	void initializeUI() {

		currencySpinner = (Spinner) findViewById(R.id.currency_spinner);
		currencyAdapter = ArrayAdapter.createFromResource(this,
				R.array.currency_spinner_items,
				android.R.layout.simple_dropdown_item_1line);
		currencyAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		currencySpinner.setAdapter(currencyAdapter);
		descriptionEditText = (EditText) findViewById(R.id.ad_description);
		titleEditText = (EditText) findViewById(R.id.title_edit_text);
		cityEditText = (EditText) findViewById(R.id.city_value);
		noOfItemsEditText = (EditText) findViewById(R.id.no_of_items_value);
		spinnerNoOfDays = (Spinner) findViewById(R.id.no_of_days_value_spinner);
		spinnerInventorySelect = (Spinner) findViewById(R.id.inventory_select_spinner);
		addressValueEditText = (EditText) findViewById(R.id.address_value);
		openingHoursDaysEditText = (EditText) findViewById(R.id.opening_hours_days_value);
		itemPriceEditText = (EditText) findViewById(R.id.item_price_value);
		countryEditText = (EditText) findViewById(R.id.country_value);
		itemPriceLayout = (RelativeLayout) findViewById(R.id.item_price_layout);
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		noOfItemsLayout = (RelativeLayout) findViewById(R.id.no_of_items_layout);
		openingHoursDaysLayout = (RelativeLayout) findViewById(R.id.opening_hours_days_layout);
		inventoryLayout = (RelativeLayout) findViewById(R.id.inventory_layout);
		phoneNoLayout = (RelativeLayout) findViewById(R.id.phone_no_layout);
		cityLayout = (RelativeLayout) findViewById(R.id.city_layout);

		// A detached placeholder keeps imgView non-null before any tap. Its id matches none of the
		// four slots, so a result arriving first fills no imgFileArray entry.
		imgView = new ImageView(this);

		addPhoto[0] = (ImageView) findViewById(R.id.add_photos_1);
		addPhoto[1] = (ImageView) findViewById(R.id.add_photos_2);
		addPhoto[2] = (ImageView) findViewById(R.id.add_photos_3);
		addPhoto[3] = (ImageView) findViewById(R.id.add_photos_4);

		ModelManager modelManager = ModelManager.getInstance();
		DataReader dataReader = modelManager.getDataReader();
		// Only element 0 of this list is used. When the list is empty, every field stays blank.
		ArrayList<MyAdDetails> myAdDetails = dataReader.getMyAdDetails();

		if (myAdDetails.size() > 0) {

			currencyAdapter = ArrayAdapter.createFromResource(this,
					R.array.currency_spinner_items,
					android.R.layout.simple_dropdown_item_1line);
			currencyAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_item);
			currencySpinner.setAdapter(currencyAdapter);
			actionBar.setTitle(myAdDetails.get(0).getTitle());
			// getPosition matches the stored currency text against the currency resource items by
			// equality, so the text must match an item exactly.
			currencySpinner.setSelection(currencyAdapter.getPosition(myAdDetails
					.get(0).getItemCurrency()));
			itemPriceEditText.setText(myAdDetails.get(0).getItemprice());
			itemPriceValue = myAdDetails.get(0).getItemprice();
			descriptionEditText.setText(myAdDetails.get(0).getDescription());
			titleEditText.setText(myAdDetails.get(0).getTitle());
			titleValue = myAdDetails.get(0).getTitle();
			cityEditText.setText(myAdDetails.get(0).getCity());
			cityValue = myAdDetails.get(0).getCity();
			noOfItemsEditText.setText(myAdDetails.get(0).getNumber_items());
			noOfItemValue = myAdDetails.get(0).getNumber_items();
			addressValueEditText.setText(myAdDetails.get(0).getAddress());
			openingHoursDaysEditText.setText(myAdDetails.get(0)
					.getOpening_hours_days());
			openingHoursDaysValue = myAdDetails.get(0).getOpening_hours_days();
			countryEditText.setText(myAdDetails.get(0).getCountry());
			inventoryValue = myAdDetails.get(0).getInventory_select();
			// maxday and maxday_admin must be assigned before setMaxDaysSpinner reads them.
			maxday = 	myAdDetails.get(0).getMaxday();
			maxday_admin = 	myAdDetails.get(0).getMaxday_admin();
			setMaxDaysSpinner();
			setInventory(myAdDetails.get(0).getInventory_select());
			// Runs last because it reads the value fields assigned above.
			setVisibility();
		}
	}

	public void getIconImage(ImageView iconImage, String imageUrl) {
		imageLoader.displayImage(imageUrl, iconImage, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					}
				});
	}

	void setVisibility() {

		// The value is trimmed before both tests, so " NULL " or "   " hides the title row just as
		// an empty string does.
		if (titleValue.trim().length() < 1
				|| titleValue.trim().equalsIgnoreCase("null")) {
			titleLayout.setVisibility(View.GONE);
		}

		if (itemPriceValue.trim().length() < 1
				|| itemPriceValue.trim().equalsIgnoreCase("null")) {
			itemPriceLayout.setVisibility(View.GONE);
		}

		if (noOfItemValue.trim().length() < 1
				|| noOfItemValue.trim().equalsIgnoreCase("null") || noOfItemValue.trim().equalsIgnoreCase("")) {
		    noOfItemsLayout.setVisibility(View.GONE);	
		}
		
		if (openingHoursDaysValue.trim().length() < 1
				|| openingHoursDaysValue.trim().equalsIgnoreCase("null")) {
			openingHoursDaysLayout.setVisibility(View.GONE);
		}

		if (cityValue.trim().length() < 1
				|| cityValue.trim().equalsIgnoreCase("null")) {
			cityLayout.setVisibility(View.GONE);
		}

		// The inventory row uses the same rule. validateAndPostAd uses it too, to decide whether
		// the chosen inventory is sent.
		if (inventoryValue.trim().length() < 1
				|| inventoryValue.trim().equalsIgnoreCase("null")) {
			inventoryLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// A tap on a photo slot only records that slot. The postAd button starts validation and
		// sending.
		if (v.getId() == R.id.add_photos_1) {

			imgView = (ImageView) v;

		} else if (v.getId() == R.id.add_photos_2) {
			imgView = (ImageView) v;
		}

		else if (v.getId() == R.id.add_photos_3) {
			imgView = (ImageView) v;
		}

		else if (v.getId() == R.id.add_photos_4) {
			imgView = (ImageView) v;
		}else if(v.getId() == R.id.postAd){
			validateAndPostAd();
		}
	}

	private void selectImage() {
		final CharSequence[] items = { getString(R.string.take_photo),
				getString(R.string.choose_from_gallery),
				getString(R.string.cancel) };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.add_photo);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (items[item].equals(getString(R.string.take_photo))) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File f = new File(Environment
							.getExternalStorageDirectory(), "temp.jpg");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
					startActivityForResult(intent, REQUEST_IMAGE_CAPTURE_1);
				} else if (items[item]
						.equals(getString(R.string.choose_from_gallery))) {
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(
							Intent.createChooser(intent,
									getString(R.string.select_file)),
							REQUEST_IMAGE_CAPTURE_2);
				} else if (items[item].equals(getString(R.string.cancel))) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the slot keeps its earlier picture and file.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_IMAGE_CAPTURE_1) {
				capturedFile = null;
				File f = new File(Environment.getExternalStorageDirectory()
						.toString());
				// The capture is found by scanning the storage root for temp.jpg. If it is not
				// there, capturedFile stays null and the catch below absorbs the failure.
				for (File temp : f.listFiles()) {
					if (temp.getName().equals("temp.jpg")) {
						f = temp;
						capturedFile = temp;
						break;
					}
				}
				try {
					Bitmap bm;
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

					bm = BitmapFactory.decodeFile(f.getAbsolutePath(),
							bitmapOptions);

					// The picture is scaled to exactly 70 by 70 with filtering, ignoring aspect
					// ratio, so a 400x300 photo becomes a stretched square thumbnail.
					bm = Bitmap.createScaledBitmap(bm, 70, 70, true);
					imgView.setImageBitmap(bm);
					tempPath = capturedFile.getAbsolutePath();

					// View ids are distinct, so at most one of these branches runs for a given
					// imgView.
					if (imgView.getId() == R.id.add_photos_1) {
						imgFileArray[0] = new File(tempPath);
					} else if (imgView.getId() == R.id.add_photos_2) {
						imgFileArray[1] = new File(tempPath);
					}

					if (imgView.getId() == R.id.add_photos_3) {
						imgFileArray[2] = new File(tempPath);
					}

					if (imgView.getId() == R.id.add_photos_4) {
						imgFileArray[3] = new File(tempPath);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}

			} else if (requestCode == REQUEST_IMAGE_CAPTURE_2) {
				// The gallery returns a content URI, which getPath turns into a file path so
				// BitmapFactory can read it directly.
				Uri selectedImageUri = data.getData();
				tempPath = getPath(selectedImageUri, this);
				Bitmap bm;
				BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

				bm = BitmapFactory.decodeFile(tempPath, bitmapOptions);
				// A pick without a file path, or a file that is not a picture, is not taken.
				if (bm == null) {
					return;
				}
				bm = Bitmap.createScaledBitmap(bm, 70, 70, true);
				// The slot's File is built from the path resolved above. The repeated getPath call
				// after it only re-reads the same URI into tempPath.
				if (imgView.getId() == R.id.add_photos_1) {
					imgFileArray[0] = new File(tempPath);
					tempPath = getPath(selectedImageUri, this);
				} else if (imgView.getId() == R.id.add_photos_2) {
					imgFileArray[1] = new File(tempPath);
					tempPath = getPath(selectedImageUri, this);
				}
				if (imgView.getId() == R.id.add_photos_3) {
					imgFileArray[2] = new File(tempPath);
					tempPath = getPath(selectedImageUri, this);
				}

				if (imgView.getId() == R.id.add_photos_4) {
					imgFileArray[3] = new File(tempPath);
					tempPath = getPath(selectedImageUri, this);
				}
				// The thumbnail is set only after the bitmap decoded, so an unreadable pick leaves
				// the slot unchanged.
				imgView.setImageBitmap(bm);
			}
		}
	}

	/**
	 * Resolves a media content URI to its file path by querying the DATA column and reading the
	 * first row. managedQuery ties the cursor to the activity's lifecycle, so it is not closed
	 * here.
	 */
	public String getPath(Uri uri, Activity activity) {
		String[] projection = { MediaStore.MediaColumns.DATA };
		Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	private void setPic(ImageView imageView, String imagePath) {
		// Get the dimensions of the View
		int targetW = 70;
		int targetH = 70;

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, bmOptions);
		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

		// Decode the image file into a Bitmap sized to fill the view
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;

		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
		imageView.setImageBitmap(bitmap);
	}
	
	
	/**
	 * Fills the days spinner with "0" up to the limit, inclusive, taking maxday_admin when it is
	 * not "null" and otherwise maxday. For example, maxday_admin "3" gives "0","1","2","3". If
	 * both are "null" the list is empty.
	 */
	void setMaxDaysSpinner() {

		// Spinner Drop down elements
		List<String> noOfBookingDays = new ArrayList<String>();
		
		// equals is called on the literal, so only the exact text "null" skips a branch. Any other
		// non-numeric text makes Integer.parseInt throw NumberFormatException.
		if (!"null".equals(maxday_admin)) {
		for (int j = 0; j <= Integer.parseInt(maxday_admin); j++) {
			noOfBookingDays.add("" + j);
		}}else if (!"null".equals(maxday)) {
			for (int j = 0; j <= Integer.parseInt(maxday); j++) {
				noOfBookingDays.add("" + j);
			}
		}

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, noOfBookingDays);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinnerNoOfDays.setAdapter(dataAdapter);
		// The selection is maxday's position in the list. With maxday_admin "3" and maxday "5",
		// getPosition returns -1.
		spinnerNoOfDays.setSelection(dataAdapter.getPosition(maxday));
    	// The spinner is display only: validateAndPostAd sends maxday itself, not the spinner's
    	// selection.
    	spinnerNoOfDays.setEnabled(false);
		spinnerNoOfDays.setClickable(false);
		spinnerNoOfDays.setFocusableInTouchMode(false);

	}
	
	/**
	 * Loads the inventory choices from a resource array and preselects the ad's stored inventory
	 * by exact text match.
	 */
	void setInventory(String inventory){

		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter
				.createFromResource(this, R.array.inventory_select_array,
						android.R.layout.simple_spinner_item);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerInventorySelect.setAdapter(dataAdapter);
		spinnerInventorySelect.setSelection(dataAdapter.getPosition(inventory));

		// inventorySelected changes only when the spinner reports a selection. Until then it is
		// null, and that null is what gets sent.
		spinnerInventorySelect
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						inventorySelected = spinnerInventorySelect
								.getSelectedItem().toString();
					}
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	@Override
	public void onSuccess(int apiCode, String message) {
		// An empty message means no answer came back: the edit stays on screen to send again.
		if (message.length() == 0) {
			Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(getApplicationContext(), getString(R.string.update_message), Toast.LENGTH_LONG).show();
		
		Intent i = new Intent(this, LandingScreen.class);
		// NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back from
		// LandingScreen cannot return to this edit screen.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		finish();
	}

	@Override
	public void onFailed(int apiCode) {
	}

	/**
	 * Each field is checked only when its loaded value was meaningful, the same rule setVisibility
	 * uses, so hidden fields never block sending. A field fails only when its text is exactly
	 * empty; spaces pass.
	 */
	void validateAndPostAd() {
		boolean nextPage = true;

		// All checks run, so every cleared field shows its error. Focus ends on the last failing
		// one; if both title and city were cleared, city gets focus.
		if (titleValue.trim().length() >= 1
				&& !titleValue.trim().equalsIgnoreCase("null")
				&& titleEditText.getText().toString().equals("")) {
			titleEditText.setError(getString(R.string.please_enter_title));
			titleEditText.requestFocus();
			nextPage = false;
		}

		if (itemPriceValue.trim().length() >= 1
				&& !itemPriceValue.trim().equalsIgnoreCase("null")
				&& itemPriceEditText.getText().toString().equals("")) {
			itemPriceEditText
					.setError(getString(R.string.please_enter_price_of_item));
			itemPriceEditText.requestFocus();
			nextPage = false;
		}

		if (noOfItemValue.trim().length() >= 1
				&& !noOfItemValue.trim().equalsIgnoreCase("null")
				&& noOfItemsEditText.getText().toString().equals("")) {
			noOfItemsEditText
					.setError(getString(R.string.please_enter_no_of_items));
			noOfItemsEditText.requestFocus();
			nextPage = false;
		}

		if (openingHoursDaysValue.trim().length() >= 1
				&& !openingHoursDaysValue.trim().equalsIgnoreCase("null")
				&& openingHoursDaysEditText.getText().toString().equals("")) {
			openingHoursDaysEditText
					.setError(getString(R.string.please_enter_opening_hours_days));
			openingHoursDaysEditText.requestFocus();
			nextPage = false;
		}

		if (cityValue.trim().length() >= 1
				&& !cityValue.trim().equalsIgnoreCase("null")
				&& cityEditText.getText().toString().equals("")) {
			cityEditText.setError(getString(R.string.please_enter_city));
			cityEditText.requestFocus();
			nextPage = false;
		}

		if (nextPage) {
			// Read only after validation passes, just before sending.
			selectedCurrency = currencySpinner.getSelectedItem().toString();
			// EditAdService receives 11 strings in a fixed order: price, address, city, country,
			// title, description, opening hours, number of items, maxday, inventory, currency.
			// Consumers rely on these positions.
			if (inventoryValue.trim().length() >= 1
					&& !inventoryValue.trim().equalsIgnoreCase("null")) {
				
				new EditAdService(EditAd.this, EditAd.this)
				.execute(new String[] { itemPriceEditText.getText().toString(),
						addressValueEditText.getText().toString(),
						cityEditText.getText().toString(),
						countryEditText.getText().toString(),
						titleEditText.getText().toString(),
						descriptionEditText.getText().toString(),
						openingHoursDaysEditText.getText().toString(),
						noOfItemsEditText.getText().toString(),
						maxday, inventorySelected, selectedCurrency });
				
			} else {
				// Ads without an inventory send an empty string in the inventory position, so the
				// array keeps its length and order.
				new EditAdService(EditAd.this, EditAd.this)
				.execute(new String[] { itemPriceEditText.getText().toString(),
						addressValueEditText.getText().toString(),
						cityEditText.getText().toString(),
						countryEditText.getText().toString(),
						titleEditText.getText().toString(),
						descriptionEditText.getText().toString(),
						openingHoursDaysEditText.getText().toString(),
						noOfItemsEditText.getText().toString(),
						maxday, "", selectedCurrency });

			}

		}

	}

}
