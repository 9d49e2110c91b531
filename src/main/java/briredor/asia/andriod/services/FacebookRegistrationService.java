/*
 * Registers a user signed in through Facebook and posts email, country code, contact number, date
 * of birth and Facebook id, plus a fixed device type and the device token. param[3] is not sent.
 * After a "Success" reply it is trimmed and stored through saveUserPassword, together with the
 * returned user_id. The raw reply then goes to onSuccess under REGISTRATION_SERVICE whatever its
 * status.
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

public class FacebookRegistrationService extends AsyncTask<String,Integer,String>{

	Context context;
	ActivityInterface activityInterface;
	ProgressDialog dialog;

	public FacebookRegistrationService(ActivityInterface activityInterface,Context context){
		this.activityInterface=activityInterface;
		this.context=context;
	}

	@Override
	protected void onPreExecute() {
		if(MyUtility.isNetworkAvailable(context))
		{
			dialog=new ProgressDialog(context);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.setContentView(R.layout.custom_spinner);
		}
		else
		{
			this.cancel(true);
			Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected String doInBackground(String... param) {

		JSONObject object=new JSONObject();

		try {
			object.put("email", param[0]);
			object.put("country_code", param[1]);
			object.put("contact_number", param[2]);
			object.put("date_of_birth",param[4]);
			object.put("facebook_id",param[5]);
			// The device type is always the literal "android". The token lookup casts the listener
			// to Context, so the ActivityInterface must be a Context.
			object.put("device_type","android");
			object.put("device_token",MyUtility.getDeviceToken((Context) activityInterface));
		} catch (JSONException e) {
			dialog.cancel();
			e.printStackTrace();
		}

		String response=WebServerConnections.postJsonObjectToServer(object, ServerUrl.BASE_URL+ServerUrl.FACEBOOK_REGISTER);

		try {

			// The reply is parsed here on the worker thread so the ids can be saved before
			// onPostExecute. A parse failure is only printed, and the response is still returned.
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.getString("Status").equalsIgnoreCase("Success")) {
				MyUtility.saveUId((Context) activityInterface, jsonObject.getString("user_id"));
				MyUtility.saveUserPassword(context,param[3].trim());
			}

		}catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(String result) {
		System.out.println("response is "+result);

		dialog.cancel();

		activityInterface.onSuccess(Constants.REGISTRATION_SERVICE, result);
	}

}
