/*
 * Sends the notification choice and the terms request through services that call back into this
 * activity, and records in lastRequest which one went out so onSuccess can tell the replies apart.
 * The switch's new value waits in sentNotification and is written to local storage only when the
 * reply succeeds. The terms reply is shown in a dialog.
 */
package briredor.asia.andriod;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.services.GetTermsTextService;
import briredor.asia.andriod.services.NotificationOnOffService;
import briredor.asia.andriod.utils.MyUtility;

/**
 * Turns notifications on or off, shows the terms and opens Contact us. Both services answer with
 * request code 0, so the screen remembers which request it sent last.
 */
public class Settings extends NavigationDrawerActivity implements ActivityInterface, View.OnClickListener {

	private static final int NOTIFICATION_REQUEST = 1, TERMS_REQUEST = 2;
	private int lastRequest;
	/**
	 * Holds on or off from the latest toggle until onSuccess saves it.
	 */
	private String sentNotification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = (FrameLayout) super.findViewById(R.id.content_frame);
		getLayoutInflater().inflate(R.layout.settings, container);
		Switch notificationSwitch = (Switch) findViewById(R.id.notification_switch);
		// The stored state is applied before the listener is attached, so opening the screen sends
		// no request.
		notificationSwitch.setChecked(MyUtility.getNotification(this).equals("on"));
		notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				JSONObject params = new JSONObject();
				sentNotification = isChecked ? "on" : "off";
				try {
					params.put("user_id", MyUtility.getUId(Settings.this));
					params.put("notification", sentNotification);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Set before the request starts so its reply is matched to it.
				lastRequest = NOTIFICATION_REQUEST;
				new NotificationOnOffService(Settings.this, params, Settings.this).execute();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Index 6 marks this screen's entry in the drawer list.
		mDrawerList.setItemChecked(6, true);
		setTitle(getString(R.string.settings));
		refreshBackgroundOfSelectedItem(6);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.terms_layout) {
			JSONObject params = new JSONObject();
			try {
				params.put("static", "terms");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			lastRequest = TERMS_REQUEST;
			new GetTermsTextService(this, params, this).execute();
		} else if (v.getId() == R.id.contact_us_layout) {
			startActivity(new Intent(this, ContactUs.class));
		}
	}

	@Override
	public void onSuccess(int apiCode, String response) {
		// The reply text itself is the terms, shown as the dialog message.
		if (lastRequest == TERMS_REQUEST) {
			new AlertDialog.Builder(this).setTitle(R.string.terms).setMessage(response)
					.setPositiveButton(R.string.ok, null).show();
		} else if (lastRequest == NOTIFICATION_REQUEST) {
			// The setting is saved locally only after the server has accepted it.
			MyUtility.saveNotification(this, sentNotification);
			Toast.makeText(this, R.string.notification_setting_saved, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailed(int apiCode) {
	}
}
