/*
 * Lets a user who has forgotten their password prove their identity on one screen. The phone
 * number and selected country code go to ForgotPasswordService. Its reply arrives in onSuccess, is
 * kept in respObject and, on success, reveals the two security questions. The typed answers and
 * the picked birth date are then compared on the device with the values in that same reply, and a
 * full match opens ChangePasswordScreen with the user id. The order is fixed: the confirm button
 * only gets a listener after a successful lookup, so the comparison always has a reply to read.
 */
package briredor.asia.andriod;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.services.ForgotPasswordService;
import briredor.asia.andriod.utils.MyUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends Activity implements	View.OnClickListener, ActivityInterface {

	EditText dobEditText;
	EditText phoneNumberEditText;
	Button sendPhoneNumber;
	Button sendForgotPassword;
	/**
	 * Parsed lookup reply stored by onSuccess; the confirm branch of onClick reads its "data"
	 * object for the expected answers, birth date and user id.
	 */
	JSONObject respObject;
	EditText securityAnswer1;
	EditText securityAnswer2;
	LinearLayout forgotPasswordConfirmationLayout;
	TextView securityQuestion1;
	TextView securityQuestion2;
	private Spinner countryCodeSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		dobEditText=(EditText)findViewById(R.id.dob_edit_text);
		dobEditText.setOnClickListener(this);
		sendPhoneNumber=(Button)findViewById(R.id.send_phone_number);
		sendPhoneNumber.setOnClickListener(this);
		// The keyboard starts hidden because the birth date is filled through the date dialog, not
		// typed.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		phoneNumberEditText=(EditText)findViewById(R.id.phone_number_confirmation);
		securityQuestion1=(TextView)findViewById(R.id.security_question_one);
		securityQuestion2=(TextView)findViewById(R.id.security_question_two);
		securityAnswer1=(EditText)findViewById(R.id.security_answer_1);
		securityAnswer2=(EditText)findViewById(R.id.security_answer_2);
		forgotPasswordConfirmationLayout=(LinearLayout)findViewById(R.id.forgot_password_confirmation_layout);
		
		TelephonyManager tMgr =(TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		tMgr.getSimCountryIso();

		countryCodeSpinner = (Spinner) findViewById(R.id.country_code_spinner);

		// Items come from the "+"-prefixed code array, so preselecting a code below must add the
		// same "+" before looking up its position.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.country_codes_plus_format,android.R.layout.simple_dropdown_item_1line);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);

		countryCodeSpinner.setAdapter(adapter);

		// Preselection happens only when the SIM country was found in the code table; otherwise
		// the spinner keeps its first item.
		if (!GetCountryZipCode().equals(""))
		{
			// set default selected country.
			countryCodeSpinner.setSelection(adapter.getPosition("+"+GetCountryZipCode()));
		}
	}

	/**
	 * Each country_codes entry is split on commas into a dialing code (index 0) and a country code
	 * (index 1). The first entry whose country code equals the SIM's upper-cased country ISO wins.
	 * For example, with the entry "61,AU" and SIM ISO "au", this returns "61". With no match it
	 * returns the empty string.
	 */
	public String GetCountryZipCode(){
		String CountryZipCode="";

		TelephonyManager manager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		String CountryID= manager.getSimCountryIso().toUpperCase();
		String[] rl=this.getResources().getStringArray(R.array.country_codes);
		for(int i=0;i<rl.length;i++){
			String[] g=rl[i].split(",");
			if(g[1].trim().equals(CountryID.trim())){
				CountryZipCode=g[0];
				break;
			}
		}
		return CountryZipCode;
	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnType = true;
		// Only the action bar's up button is handled here; it closes the screen and reports the
		// item as consumed.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			returnType = super.onOptionsItemSelected(item);
		}
		return returnType;
	}
	
	/**
	 * Opens a birth date dialog that starts on today, cannot be dismissed without a choice and
	 * allows no future date. The chosen date is written into dobEditText.
	 */
	public void showDatePickerDialog(){
		Calendar c=Calendar.getInstance();
		int year=c.get(Calendar.YEAR);
		int month=c.get(Calendar.MONTH);
		int day=c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePicker=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {

				//  for myanmar language setting.
				if(MyUtility.getLanguage(getApplicationContext()).equals(getString(R.string.burmese))){
					// The default locale is changed before formatting below, so a SimpleDateFormat
					// made without a locale follows this Burmese setting.
					Locale locale=new Locale("my", "MM");
					Locale.setDefault(locale);
					Configuration config=new Configuration();
					config.locale=locale;
					getApplicationContext().getResources().updateConfiguration(config, null);
				}

				Calendar birthDate=Calendar.getInstance();
				// Calendar months are zero-based: picking 5 March 1990 gives monthOfYear 2, which
				// formats as "05/03/1990".
				birthDate.set(year, monthOfYear, dayOfMonth);

				SimpleDateFormat simple=new SimpleDateFormat("dd/MM/yyyy");
				String formattedDate=simple.format(birthDate.getTime());
				dobEditText.setText(formattedDate);
			}
		}, 	year, month, day);
		datePicker.setTitle(getString(R.string.birthDate));
		datePicker.setCancelable(false);
		datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
		datePicker.show();
	}

	@Override
	public void onClick(View v) {
		// Tapping the birth date field forces the English locale for the whole application and
		// then opens the picker.
		if(v.getId()==dobEditText.getId())
		{

			//  switch to the English locale before showing the date picker.
			Locale locale=new Locale("en", "US");
			Locale.setDefault(locale);
			Configuration config=new Configuration();
			config.locale=locale;
			getApplicationContext().getResources().updateConfiguration(config, null);

			showDatePickerDialog();

		}
		else if(v.getId()==sendPhoneNumber.getId())
		{
			// The trimmed number is checked in two steps. A leading zero is rejected first, so
			// "09123" gets the zero error. Otherwise it must be 6 to 14 characters long: "912345"
			// is sent, and "91234" gets the length error.
			if (phoneNumberEditText.getText().toString().trim().length() > 0 && phoneNumberEditText.getText().toString().trim().charAt(0) =='0') {
				phoneNumberEditText.setError(getString(R.string.please_do_not_enter_zero));
				phoneNumberEditText.requestFocus();
			} 
			else if(phoneNumberEditText.getText().toString().trim().length()<6 || phoneNumberEditText.getText().toString().trim().length()>14)
			{
				phoneNumberEditText.setError(getString(R.string.please_enter_your_phone_number));
				phoneNumberEditText.requestFocus();
			}
			else 
			{
				// calling forgot password service.
				new ForgotPasswordService(this, this).execute(phoneNumberEditText.getText().toString().trim(), countryCodeSpinner.getSelectedItem().toString());
			}
		}
		else if(v.getId()==sendForgotPassword.getId())
		{

			try {
				// All three trimmed values must equal the reply's values exactly and
				// case-sensitively. The birth date therefore has to match the server's string in
				// the picker's dd/MM/yyyy form.
				if(securityAnswer1.getText().toString().trim().equals(respObject.getJSONObject("data").getString("answer1").trim())
						&& securityAnswer2.getText().toString().trim().equals(respObject.getJSONObject("data").getString("answer2").trim())
						&& dobEditText.getText().toString().trim().equals(respObject.getJSONObject("data").getString("date_of_birth").trim()))
				{
					// The user id from the verified reply is passed on so the next screen knows
					// whose password to change.
					Intent intent=new Intent(this, ChangePasswordScreen.class);
					intent.putExtra("user_id", respObject.getJSONObject("data").getString("user_id"));
												startActivity(intent);
					
					Toast.makeText(getApplicationContext(), R.string.confirmation_successful, Toast.LENGTH_SHORT).show();

				}
				else
				{
					Toast.makeText(getApplicationContext(), R.string.details_you_entered_are_incorrect, Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(int apiCode, String response) {
		
		try {
			// The reply is kept even when the status is not "success". Only a case-insensitive
			// "success" reveals the questions; any other status marks the phone field as invalid.
			respObject=new JSONObject(response);
			if(respObject.getString("Status").equalsIgnoreCase("success")){
				// show confirmation screen
				sendPhoneNumber.setVisibility(View.INVISIBLE);
				confirmInfo(respObject);
			}
			else
			{
				phoneNumberEditText.setError(getString(R.string.invalid_phone_number));
				phoneNumberEditText.requestFocus();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailed(int apiCode) {
		
	}
	void confirmInfo(JSONObject respObject ) throws JSONException
	{
		// The number is locked once the questions are shown, so the answers are checked against
		// the account that was looked up. The confirm button is looked up and given its listener
		// only here.
		phoneNumberEditText.setEnabled(false);
		sendForgotPassword=(Button)findViewById(R.id.send_forgot_password);
		
		securityQuestion1.setText(respObject.getJSONObject("data").getString("question1"));
		securityQuestion2.setText(respObject.getJSONObject("data").getString("question2"));

		forgotPasswordConfirmationLayout.setVisibility(View.VISIBLE);
		sendForgotPassword.setOnClickListener(this);
	}
}
