/*
 * Shows the first stored user's email, mobile number and location, dials the shown number when it
 * is clicked, and lets the location be edited through EditLocationDialogFragment. The user list
 * comes from the DataReader held by the ModelManager singleton and is kept in a field, so the
 * dialog callback reads the same first entry again later. After a positive dialog click, the
 * location views are refilled from that entry and its five location values are passed to
 * MyInfoService, which reports back through onSuccess and onFailed; both of those are empty here.
 */
package briredor.asia.andriod;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.UserInfo;
import briredor.asia.andriod.services.MyInfoService;

public class MyInformation extends Activity implements View.OnClickListener,EditLocationDialogFragment.EditInformationDialogListener, ActivityInterface {
	private LinearLayout editLocationLayout;
	/**
	 * Read once in onCreate; every later read uses index 0, so the first entry is the user this
	 * screen shows.
	 */
	private ArrayList<UserInfo> userInfo;
	private TextView aboutMeInfo,myContactInfo,myCityInfo,myAddressInfo,
	myStateInfo,myZipcodeInfo,myCountryInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_information);	
		
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.my_information);	
		
		ModelManager modelManager=ModelManager.getInstance();
		DataReader dataReader=modelManager.getDataReader();
		
		userInfo=dataReader.getUserInfo();
		editLocationLayout=(LinearLayout)findViewById(R.id.edit_location_layout);
		aboutMeInfo=(TextView)findViewById(R.id.aboutMeInfo);
		myContactInfo=(TextView)findViewById(R.id.myContactInfo);
				
		myCityInfo=(TextView)findViewById(R.id.myCityInfo);
		myAddressInfo=(TextView)findViewById(R.id.myAddressInfo);
		myStateInfo=(TextView)findViewById(R.id.myStateInfo);
		myZipcodeInfo=(TextView)findViewById(R.id.myZipCodeInfo);
		myCountryInfo=(TextView)findViewById(R.id.myCountryInfo);
	
		
		// An empty list leaves every view with its layout text. The about-me view is given the
		// email rather than a description.
		if(userInfo.size()>0)
		{
			aboutMeInfo.setText(userInfo.get(0).getEmail());
			myContactInfo.setText(userInfo.get(0).getMobile());
			
			myCityInfo.setText(userInfo.get(0).getCity());
			myAddressInfo.setText(userInfo.get(0).getAddress());
			myStateInfo.setText(userInfo.get(0).getState());
			myZipcodeInfo.setText(userInfo.get(0).getZipcode());
			myCountryInfo.setText(userInfo.get(0).getCountry());
			
			
			
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up returns by finishing this screen rather than starting a parent activity.
			finish();
			result = true;
			break;
		
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==myContactInfo.getId())
		{
			// The trimmed view text is prefixed with tel:, so a view showing " 5550100 " yields
			// the URI tel:5550100. ACTION_CALL places the call directly instead of opening the
			// dialer, which Android only allows with the CALL_PHONE permission.
			String phoneNumber="tel:" + myContactInfo.getText().toString().trim();

			Intent in1 = new Intent(Intent.ACTION_CALL);
			in1.setData(Uri.parse(phoneNumber));
			startActivity(in1);
		}
		// Both checks run on every click, so one view matching both ids would trigger the call and
		// the dialog. The location can only be edited once a user is stored.
		if(v.getId()==R.id.edit_location_layout && userInfo.size()>0)
		{
			showEditLocationDialog();
		}
	}
	
	/**
	 * The tag lets the fragment manager find this dialog. Its buttons report back through
	 * onDialogPositiveClick and onDialogNegativeClick.
	 */
	public void showEditLocationDialog() {
	    // Create an instance of the dialog fragment and show it
	    DialogFragment dialog = new EditLocationDialogFragment();
	    dialog.show(getFragmentManager(), "EditLocationDialogFragment");
	}


	@Override
	public void onSuccess(int apiCode, String response) {
		
		
	}
	
	@Override
	public void onFailed(int apiCode) {
		
	}

	/**
	 * userInfo.get(0) throws on an empty list, and onClick only opens the dialog when at least one
	 * user is stored. The service receives the values in the order city, address, state, zipcode,
	 * country.
	 */
	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
		
		
		myCityInfo.setText(userInfo.get(0).getCity());
		myAddressInfo.setText(userInfo.get(0).getAddress());
		myStateInfo.setText(userInfo.get(0).getState());
		myZipcodeInfo.setText(userInfo.get(0).getZipcode());
		myCountryInfo.setText(userInfo.get(0).getCountry());
		
			MyInfoService editLocationService=new MyInfoService(this,this);
			editLocationService.execute(new String[]{userInfo.get(0).getCity(),userInfo.get(0).getAddress(),userInfo.get(0).getState(),userInfo.get(0).getZipcode(),userInfo.get(0).getCountry()});
		
		
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
	
	}
}
