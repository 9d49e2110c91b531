/*
 * Sends a new password for a user to the reset endpoint in the background and hands the raw reply
 * to the caller. doInBackground expects the password in params[0] and the user id in params[1].
 * onPostExecute closes the spinner and always calls onSuccess with the REGISTRATION_SERVICE tag,
 * so the caller must read the reply itself to tell success from failure.
 */
package briredor.asia.andriod.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import briredor.asia.andriod.R;
import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordService extends AsyncTask<String, Integer, String> {

	ActivityInterface activityInterface;
	Context context;
	ProgressDialog dialog;

	public ChangePasswordService(ActivityInterface activityInterface,
			Context context) {
		this.activityInterface = activityInterface;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		if (MyUtility.isNetworkAvailable(context)) {
			dialog = new ProgressDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			dialog.setContentView(R.layout.custom_spinner);
		} else {
			cancel(true);
			Toast.makeText(context,
					context.getString(R.string.network_error), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		JSONObject paramObject = new JSONObject();
		try {
			paramObject.put("password", params[0]);
			paramObject.put("user_id", params[1]);
		} catch (JSONException e1) {
			dialog.cancel();
			e1.printStackTrace();
		}
		return WebServerConnections.postJsonObjectToServer(paramObject,
				ServerUrl.BASE_URL + ServerUrl.RESET_PASSWORD);
	}

	@Override
	protected void onPostExecute(String response) {
		System.out.println("response is " + response);
		dialog.cancel();
		activityInterface.onSuccess(Constants.REGISTRATION_SERVICE, response);
	}

}
