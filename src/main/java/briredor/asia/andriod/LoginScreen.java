package briredor.asia.andriod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.Arrays;
import java.util.List;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.services.FacebookLoginService;
import briredor.asia.andriod.services.LoginService;
import briredor.asia.andriod.utils.Constants;

/**
 * Logs in with phone number, country code and password, or with the e-mail of a Facebook
 * account; it is also the way in to registration and the forgotten-password screens.
 */
public class LoginScreen extends Activity implements View.OnClickListener, ActivityInterface {

	private Spinner countryCodeSpinner;
	private EditText phoneNumberEditText, passwordEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_screen);
		countryCodeSpinner = (Spinner) findViewById(R.id.country_code_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.country_codes_plus_format, android.R.layout.simple_dropdown_item_1line);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
		countryCodeSpinner.setAdapter(adapter);
		phoneNumberEditText = (EditText) findViewById(R.id.phonenumber_val);
		passwordEditText = (EditText) findViewById(R.id.password_val);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_button) {
			// The phone field is checked first, so only one error shows at a time. A field of only
			// spaces counts as empty and sends no request.
			if (phoneNumberEditText.getText().toString().trim().length() == 0) {
				phoneNumberEditText.setError(getString(R.string.please_enter_your_phone_number));
				phoneNumberEditText.requestFocus();
			} else if (passwordEditText.getText().toString().trim().length() == 0) {
				passwordEditText.setError(getString(R.string.please_enter_your_password));
				passwordEditText.requestFocus();
			} else {
				// Only the phone number is trimmed; the password goes exactly as typed. The
				// country code is the selected spinner text.
				new LoginService(this, this).execute(phoneNumberEditText.getText().toString().trim(),
						passwordEditText.getText().toString(), countryCodeSpinner.getSelectedItem().toString());
			}
		} else if (v.getId() == R.id.register_link) {
			startActivity(new Intent(this, RegistrationScreen.class));
		} else if (v.getId() == R.id.forgot_password_link) {
			startActivity(new Intent(this, ForgotPassword.class));
		} else if (v.getId() == R.id.facebook_login_button) {
			loginWithFacebook();
		}
	}

	/**
	 * Opens the active Facebook session for read with the e-mail permission, then asks for the
	 * user and logs in with the account of that e-mail.
	 */
	private void loginWithFacebook() {
		openFacebookSession(this, Arrays.asList("email"), new Runnable() {
			public void run() {
				requestFacebookUser();
			}
		});
	}

	/**
	 * Makes a new Facebook session active when there is none or the active one has closed (a
	 * closed session cannot open again), and opens the active one for read with the permissions.
	 * A cancelled open and any other error each show their own toast; whenOpen runs once the
	 * session is open.
	 */
	static void openFacebookSession(final Activity activity, List<String> permissions, final Runnable whenOpen) {
		Session session = Session.getActiveSession();
		if (session == null || session.isClosed()) {
			session = new Session(activity);
			Session.setActiveSession(session);
		}
		// An already open session skips the open request and goes straight on to the user request.
		if (session.isOpened()) {
			whenOpen.run();
		} else {
			session.openForRead(new Session.OpenRequest(activity).setPermissions(permissions)
					.setCallback(new Session.StatusCallback() {
						public void call(Session session, SessionState state, Exception error) {
							// Cancellation also arrives as a non-null error, so it has to be
							// tested before the general error branch.
							if (error instanceof FacebookOperationCanceledException) {
								Toast.makeText(activity, activity.getString(R.string.request_cancelled),
										Toast.LENGTH_SHORT).show();
							} else if (error != null) {
								Toast.makeText(activity, activity.getString(R.string.network_error),
										Toast.LENGTH_SHORT).show();
							} else if (session.isOpened()) {
								whenOpen.run();
							}
						}
					}));
		}
	}

	private void requestFacebookUser() {
		// This runs asynchronously on the session that is active at call time.
		Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				if (user != null) {
					// Only the e-mail property goes to the service. A null user shows the
					// incomplete-data toast instead.
					new FacebookLoginService(LoginScreen.this, LoginScreen.this)
							.execute((String) user.getProperty("email"));
				} else {
					Toast.makeText(LoginScreen.this, getString(R.string.incomplete_data_error),
							Toast.LENGTH_SHORT).show();
				}
			}
		}).executeAsync();
	}

	@Override
	public void onSuccess(int apiCode, String response) {
		Intent intent = new Intent(this, LandingScreen.class);
		// Clearing the task means back from LandingScreen cannot return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}

	@Override
	public void onFailed(int apiCode) {
		// Failures with any other api code show nothing.
		if (apiCode == Constants.LOGIN_SERVICE) {
			Toast.makeText(this, R.string.wrong_phone_or_password, Toast.LENGTH_LONG).show();
		} else if (apiCode == Constants.FACEBOOK_REGISTRATION_SERVICE) {
			Toast.makeText(this, R.string.no_facebook_account, Toast.LENGTH_LONG).show();
		}
	}
}
