/*
 * Collects a new password twice, checks it locally, and sends it through ChangePasswordService
 * together with the user_id passed in the launching intent. The activity is passed to the service
 * as both its first and second argument. onClick validates the input and starts the service.
 * onSuccess parses the reply and opens LoginScreen on success.
 */
package briredor.asia.andriod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.services.ChangePasswordService;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordScreen extends Activity implements ActivityInterface, View.OnClickListener {

	private String userId;
	private Button sendNewPassword;
	private EditText newPassword, retypePassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_screen);
		userId = getIntent().getStringExtra("user_id");
		sendNewPassword = (Button) findViewById(R.id.send_new_password);
		newPassword = (EditText) findViewById(R.id.new_password);
		retypePassword = (EditText) findViewById(R.id.retype__password);
		sendNewPassword.setOnClickListener(this);
	}

	@Override
	public void onSuccess(int apiCode, String response) {
		try {
			JSONObject	responseJson = new JSONObject(response);
			if (responseJson.getString("status").equals("success")) {
				Toast.makeText(getApplicationContext(), R.string.password_reset_successfully, Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this, LoginScreen.class);
				startActivity(intent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(int apiCode) {
	}

	@Override
	public void onClick(View v) {
		// Both fields are compared and length-checked after trimming, but the untrimmed
		// new-password text is what gets sent. For example, "abcd1234 " and "abcd1234" match and
		// pass the 8-character minimum, and the service receives the value with the trailing
		// space.
		if (newPassword.getText().toString().trim().equals(retypePassword.getText().toString().trim())) {
			if (newPassword.getText().toString().trim().length() < 8) {
				newPassword.setError(getString(R.string.minimum_password_length));
				newPassword.requestFocus();
			} else {
				new ChangePasswordService(this, this).execute(newPassword.getText().toString(), userId);
			}
		} else {
			retypePassword.setError(getString(R.string.password_do_not_match));
			retypePassword.requestFocus();
		}
	}
}
