/*
 * Collects sign-up details, checks them in a fixed order and sends them with RegistrationService.
 * onCreate fills the question and country code spinners, preselecting the country from the SIM
 * through GetCountryZipCode. onClick handles the register view id and the birth date layout; the
 * birth date can only be set from the date picker dialog, which enforces a minimum age of 13 by
 * year. The service answer arrives in onSuccess, where a message field means a duplicate and no
 * message means success, which moves on to LoginScreen.
 */
package briredor.asia.andriod;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.services.RegistrationService;
import briredor.asia.andriod.utils.MyUtility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener and as the RegistrationService callback.
 */
public class RegistrationScreen extends Activity implements View.OnClickListener, ActivityInterface {
	private EditText emailEditText;
	private EditText passwordEditText, confirmPasswordEditText;
	private EditText phoneNumberEditText;
	private EditText securityQuestionOneEditText, securityQuestionTwoEditText;
	private RelativeLayout birthDateLayout;
	private TextView birthdateTextView;
	private Spinner countryCodeSpinner, securityQuestion1, securityQuestion2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView to take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration_screen);
		System.out.println("my countrycode" + "\n" + GetCountryZipCode());
		emailEditText = (EditText) findViewById(R.id.username_val);
		passwordEditText = (EditText) findViewById(R.id.password_val);

		// With Burmese selected, both password hints are blanked.
		if (MyUtility.getLanguage(getApplicationContext()).equalsIgnoreCase(getString(R.string.burmese)))
			passwordEditText.setHint("");

		confirmPasswordEditText = (EditText) findViewById(R.id.confirm_password_val);
		if (MyUtility.getLanguage(getApplicationContext()).equalsIgnoreCase(getString(R.string.burmese)))
			confirmPasswordEditText.setHint("");
		phoneNumberEditText = (EditText) findViewById(R.id.phonenumber_val);
		securityQuestionOneEditText = (EditText) findViewById(R.id.security_question_one_val);
		securityQuestionTwoEditText = (EditText) findViewById(R.id.security_question_two_val);

		birthdateTextView = (TextView) findViewById(R.id.birthdate_val);
		birthDateLayout = (RelativeLayout) findViewById(R.id.birthdate_layout);

		securityQuestion1 = (Spinner) findViewById(R.id.security_question_one);
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
				R.array.security_questions_spinner_1, android.R.layout.simple_list_item_1);
		adapter1.setDropDownViewResource(android.R.layout.simple_selectable_list_item);
		securityQuestion1.setAdapter(adapter1);
		securityQuestion1.getSelectedItem().toString().trim();

		securityQuestion2 = (Spinner) findViewById(R.id.security_question_two);
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
				R.array.security_questions_spinner_2, android.R.layout.simple_list_item_1);
		adapter2.setDropDownViewResource(android.R.layout.simple_selectable_list_item);
		securityQuestion2.setAdapter(adapter2);
		securityQuestion2.getSelectedItem().toString().trim();

		countryCodeSpinner = (Spinner) findViewById(R.id.country_code_spinner);
		ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this,
				R.array.country_codes_plus_format, android.R.layout.simple_dropdown_item_1line);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_item);
		countryCodeSpinner.setAdapter(adapter3);
		// The SIM's dialing code is looked up with a leading plus to match the
		// country_codes_plus_format entries, so a code of 44 selects "+44".
		if (GetCountryZipCode() != "")
			countryCodeSpinner.setSelection(adapter3.getPosition("+" + GetCountryZipCode()));
		System.out.println(countryCodeSpinner.getSelectedItem().toString().trim());

		// Only the birth date layout gets its listener here.
		birthDateLayout.setOnClickListener(this);

		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onClick(View v) {
		// Checks run in order and stop at the first failure, which sets that field's error and
		// focuses it, so only one error shows at a time. Email is optional: only a non-empty
		// address that fails validateEmail is rejected. A phone starting with 0 fails before the
		// length rule of 6 to 14 characters, so "012345" gets the zero error and "12345" the
		// length error.
		if (v.getId() == R.id.register_layout) {

			if (!MyUtility.validateEmail(emailEditText.getText().toString().trim())
					&& emailEditText.getText().toString().trim().length() > 0) {
				emailEditText.setError(getString(R.string.invalid_email));
				emailEditText.requestFocus();
			} else if (phoneNumberEditText.getText().toString().trim().length() > 0
					&& phoneNumberEditText.getText().toString().trim().charAt(0) == '0') {
				phoneNumberEditText.setError(getString(R.string.please_do_not_enter_zero));
				phoneNumberEditText.requestFocus();
			} else if ((phoneNumberEditText.getText().toString().trim().length() < 6 || phoneNumberEditText.getText()
					.toString().trim().length() > 14)) {
				phoneNumberEditText.setError(getString(R.string.please_enter_your_phone_number));
				phoneNumberEditText.requestFocus();
			} else if (passwordEditText.getText().toString().trim().equalsIgnoreCase("")) {
				passwordEditText.setError(getString(R.string.please_enter_your_password));
				passwordEditText.requestFocus();
			} else if (passwordEditText.getText().toString().trim().length() < 8) {
				passwordEditText.setError(getString(R.string.minimum_password_length));
				passwordEditText.requestFocus();
			} else if (confirmPasswordEditText.getText().toString().trim().equalsIgnoreCase("")) {
				confirmPasswordEditText.setError(getString(R.string.please_confirm_your_password));
				confirmPasswordEditText.requestFocus();
			} else if (!confirmPasswordEditText.getText().toString().trim()
					.equals(passwordEditText.getText().toString().trim())) {
				confirmPasswordEditText.setError(getString(R.string.your_password_does_not_match));
				confirmPasswordEditText.requestFocus();
			} else if (birthdateTextView.getText().toString().trim().length() <= 0) {
				birthdateTextView.setError(getString(R.string.birthDate));
				birthdateTextView.requestFocus();
			} else if (securityQuestionOneEditText.getText().toString().trim().equalsIgnoreCase("")) {
				securityQuestionOneEditText.setError(getString(R.string.answer));
				securityQuestionOneEditText.requestFocus();
			} else if (securityQuestionTwoEditText.getText().toString().trim().equalsIgnoreCase("")) {
				securityQuestionTwoEditText.setError(getString(R.string.answer));
				securityQuestionTwoEditText.requestFocus();
			}

			else
			{
				// Arguments in order: email, country code, phone, password, birth date, an empty
				// string, the two answers, then the two selected questions.
				RegistrationService registrationService = new RegistrationService(this, this);
				registrationService.execute(emailEditText.getEditableText().toString(),
						countryCodeSpinner.getSelectedItem().toString(),
						phoneNumberEditText.getEditableText().toString().trim(), passwordEditText.getEditableText()
								.toString(), birthdateTextView.getText().toString(), "",
								securityQuestionOneEditText.getText().toString().trim(),securityQuestionTwoEditText.getText().toString().trim(),
								securityQuestion1.getSelectedItem().toString(),securityQuestion2.getSelectedItem().toString());
			}

		} else if (v.getId() == R.id.birthdate_layout) {
			// Switches the default locale and app resources to en-US before the picker opens;
			// onDateSet switches them to my-MM when the stored language is Burmese.
			Locale locale = new Locale("en", "US");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getApplicationContext().getResources().updateConfiguration(config, null);
			showDatePickerDialog();
		}
	}

	/**
	 * Opens at today's date, blocks future dates with setMaxDate and can't be dismissed by
	 * cancelling.
	 */
	public void showDatePickerDialog() {

		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Log.v(getString(R.string.burmese), MyUtility.getLanguage(getApplicationContext()));
				if (MyUtility.getLanguage(getApplicationContext()).equals(getString(R.string.burmese))) {
					Locale locale = new Locale("my", "MM");
					Locale.setDefault(locale);
					Configuration config = new Configuration();
					config.locale = locale;
					getApplicationContext().getResources().updateConfiguration(config, null);
				}
				Calendar cal = Calendar.getInstance();

				cal.set(year, monthOfYear, dayOfMonth);
				// Calendar months are 0-based, so monthOfYear 2 with day 5 formats as "05/03/"
				// followed by the year.
				SimpleDateFormat sf = new SimpleDateFormat("dd/MM/yyyy");
				String formattedDate = sf.format(cal.getTime());
				// Age is checked by year alone: in year Y, any date in Y-12 is rejected and any
				// date in Y-13 is accepted, whatever the month and day.
				if (year > (c.get(Calendar.YEAR) - 13)) {
					birthdateTextView.setError(getString(R.string.minimum_age_required));
					Toast.makeText(getApplicationContext(), getString(R.string.minimum_age_required),
							Toast.LENGTH_LONG).show();

				} else {
					birthdateTextView.setText(formattedDate);
					// Clears an error left by an earlier rejected date.
					birthdateTextView.setError(null);
				}
			}
		}, year, month, day);
		datePickerDialog.setTitle(getString(R.string.birthDate));
		datePickerDialog.setCancelable(false);

		datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		datePickerDialog.show();
	}

	@Override
	public void onSuccess(int apiCode, String response) {
		JSONObject resObject;
		// An empty response is ignored without any message to the user.
		if (!response.equals("")) {
			try {
				resObject = new JSONObject(response);
				// Only the two duplicate messages are mapped to field errors; any other message
				// leaves the form as it is.
				if (resObject.has("message")) {
					if (resObject.getString("message").equalsIgnoreCase("Mobile number already exists.")) {
						phoneNumberEditText.setError(getString(R.string.mobile_number_already_exists));
						phoneNumberEditText.requestFocus();
					} else if (resObject.getString("message").equalsIgnoreCase("email already exists.")) {
						emailEditText.setError(getString(R.string.email_already_exists));
						emailEditText.requestFocus();
					}

				} else {
					Toast.makeText(this, R.string.registration_successful, Toast.LENGTH_LONG).show();
					Intent i = new Intent(this, LoginScreen.class);
					// CLEAR_TOP removes activities above an existing LoginScreen, and finish drops
					// this screen from the back stack.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onFailed(int apiCode) {
		// A failed call only shows a toast; the form keeps what was entered.
		Toast.makeText(this, R.string.registration_failed, Toast.LENGTH_LONG).show();
	}

	// --------------------------------------------GET COUNTRY CODE----------------------------------------
	public String GetCountryZipCode() {
		// Each country_codes entry is "code,ISO"; the first entry whose ISO equals the upper-cased
		// SIM country gives the code, so "44,GB" matches a SIM country of "gb". With no match, or
		// no SIM country, the result is empty.
		String CountryZipCode = "";
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String CountryID = manager.getSimCountryIso().toUpperCase();
		String[] rl = getResources().getStringArray(R.array.country_codes);
		for (int i = 0; i < rl.length; i++) {
			String[] g = rl[i].split(",");
			if (g[1].trim().equals(CountryID.trim())) {
				CountryZipCode = g[0];
				break;
			}
		}
		return CountryZipCode;
	}

}
