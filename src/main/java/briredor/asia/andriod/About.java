/*
 * Shows one ad's details alongside the contact details of the first stored user. onCreate takes
 * user records from the DataReader held by the ModelManager singleton and copies the first
 * record's fields into the contact views. It then fills the ad views from the launching intent's
 * string extras. The item-count, opening-hours and inventory rows are hidden at start and shown
 * only when their extra has content. onClick turns the displayed contact number into a phone call.
 */
package briredor.asia.andriod;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.UserInfo;

public class About extends Activity implements View.OnClickListener {

		private TextView titleEditText;
		private TextView cityEditText;
		private TextView spinnerNoOfDays;
		private TextView descriptionEditText;
		private TextView itemPriceEditText;
		private TextView openingHoursDaysEditText;
		private TextView countryEditText;
		private TextView noOfItemsEditText;
		private TextView addressValueEditText;
		private TextView inventoryValue;
		private TextView myContactInfo;
		private TextView aboutMeInfo;
		private TextView noOfItemsLabel;
		private TextView inventoryLabel;
		private TextView openingHoursLabel;
		private ArrayList<UserInfo> userInfo;
		private TextView myCityInfo;
		private TextView myAddressInfo;
		private TextView myStateInfo;
		private TextView myZipcodeInfo;
		private TextView myCountryInfo;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.about);
			ActionBar actionBar = getActionBar();
			// Turning on the up button makes its taps arrive in onOptionsItemSelected as
			// android.R.id.home, which closes this screen.
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getString(R.string.about));
			ModelManager modelManager = ModelManager.getInstance();
			DataReader dataReader = modelManager.getDataReader();
			// The user list is whatever the shared DataReader already holds; nothing is fetched
			// here.
			userInfo = dataReader.getUserInfo();
			aboutMeInfo = (TextView) findViewById(R.id.aboutMeInfo);
			myContactInfo = (TextView) findViewById(R.id.myContactInfo);
			myCityInfo = (TextView) findViewById(R.id.myCityInfo);
			myAddressInfo = (TextView) findViewById(R.id.myAddressInfo);
			myStateInfo = (TextView) findViewById(R.id.myStateInfo);
			myZipcodeInfo = (TextView) findViewById(R.id.myZipCodeInfo);
			myCountryInfo = (TextView) findViewById(R.id.myCountryInfo);
			openingHoursLabel = (TextView) findViewById(R.id.opening_hours_days);
			// This label and the two below start hidden, so an optional row shows up only when the
			// matching check further down makes it visible.
			openingHoursLabel.setVisibility(View.GONE);
			
			
			descriptionEditText = (TextView)findViewById(R.id.ad_description);
			titleEditText = (TextView)findViewById(R.id.title_edit_text);
			cityEditText = (TextView)findViewById(R.id.city_value);
			noOfItemsEditText = (TextView)findViewById(R.id.no_of_items_value);
			noOfItemsLabel = (TextView) findViewById(R.id.no_of_items);
			noOfItemsLabel.setVisibility(View.GONE);
			inventoryLabel = (TextView) findViewById(R.id.invemtoryLabel);
			inventoryLabel.setVisibility(View.GONE);
			inventoryValue = (TextView)findViewById(R.id.inventoryValue);
			spinnerNoOfDays = (TextView)findViewById(R.id.no_of_days_value_spinner);
			addressValueEditText = (TextView)findViewById(R.id.address_value);
			openingHoursDaysEditText = (TextView)findViewById(R.id.opening_hours_days_value);
			itemPriceEditText = (TextView)findViewById(R.id.item_price_value);
			countryEditText = (TextView)findViewById(R.id.country_value);
			// Only the first UserInfo is used; with an empty list the contact views keep the text
			// the layout gives them.
			if(userInfo.size()>0){
				aboutMeInfo.setText(userInfo.get(0).getEmail());
				myContactInfo.setText(userInfo.get(0).getMobile());
				myCityInfo.setText(userInfo.get(0).getCity());
				myAddressInfo.setText(userInfo.get(0).getAddress());
				myStateInfo.setText(userInfo.get(0).getState());
				myZipcodeInfo.setText(userInfo.get(0).getZipcode());
				myCountryInfo.setText(userInfo.get(0).getCountry());
			}
			// A missing "currency" extra reads as the text "null" instead of throwing, so the price
			// line reads like "null 250" when no currency is passed.
			itemPriceEditText.setText(getIntent().getStringExtra("currency") + " "
					+ getIntent().getStringExtra("price"));
			descriptionEditText.setText(getIntent().getStringExtra("description"));
			titleEditText.setText(getIntent().getStringExtra("title"));
			cityEditText.setText(getIntent().getStringExtra("city"));
			// A non-empty noOfItems shows both value and label; an empty string hides both, so no
			// blank row is left behind.
			if (getIntent()
					.getStringExtra("noOfItems").length()> 0) {
				noOfItemsEditText.setText(getIntent()
						.getStringExtra("noOfItems"));
				noOfItemsLabel.setVisibility(View.VISIBLE);
			}else{
				noOfItemsLabel.setVisibility(View.GONE);
				noOfItemsEditText.setVisibility(View.GONE);
			}
			
			addressValueEditText.setText(getIntent()
					.getStringExtra("address"));
			// Opening hours follow the same rule as the item count: an empty extra hides the value
			// and its label.
			if (getIntent()
					.getStringExtra("openingHours").length() > 0) {
				openingHoursDaysEditText.setText(getIntent()
						.getStringExtra("openingHours"));
				openingHoursLabel.setVisibility(View.VISIBLE);
			}else{
				openingHoursLabel.setVisibility(View.GONE);
				openingHoursDaysEditText.setVisibility(View.GONE);
			}
			
			// Inventory is also hidden when the extra is the literal word null in any letter case,
			// so "NULL" hides the row while "3" shows it.
			if (getIntent()
					.getStringExtra("inventory").length() > 0 && !getIntent()
							.getStringExtra("inventory").equalsIgnoreCase("null")) {
				inventoryValue.setText(getIntent()
						.getStringExtra("inventory"));
				inventoryLabel.setVisibility(View.VISIBLE);
			}else{
				inventoryValue.setVisibility(View.GONE);
				inventoryLabel.setVisibility(View.GONE);
			}
			countryEditText.setText(getIntent().getStringExtra("country"));
			// The maxDay extra is shown as plain text in this view.
			spinnerNoOfDays.setText(getIntent().getStringExtra("maxDay"));
			
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {

			// Only the up button is handled; every other item goes to the default handling.
			switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			}

			return super.onOptionsItemSelected(item);
		}

		@Override
		public void onClick(View v) {
			// Only a click on the contact view acts. Its text is trimmed and prefixed, so " 98765
			// " becomes "tel:98765", and ACTION_CALL places the call directly rather than opening
			// the dialer.
			if (v.getId() == myContactInfo.getId()) {
				String number = "tel:"+myContactInfo.getText().toString().trim();
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				callIntent.setData(Uri.parse(number));
				startActivity(callIntent);
			}
		}
		
	}
