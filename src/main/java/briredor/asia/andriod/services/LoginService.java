/*
 * Logs a user in with an email, password and country code, and on success saves the returned user
 * id and the password through MyUtility. onPreExecute checks the network and shows a spinner or
 * cancels. doInBackground posts the credentials with the device type and token to the login
 * endpoint. onPostExecute reports to the listener under LOGIN_SERVICE.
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

public class LoginService extends AsyncTask<String, Integer, Integer> {
	Context context;
	ActivityInterface activityInterface;
	ProgressDialog dialog;

	public LoginService(ActivityInterface activityInterface,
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
			Toast.makeText(context, context.getString(R.string.network_error),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Integer doInBackground(String... params) { 
        // 1 means logged in, 0 means a "Failure" status or a parse error, and -1 means an
        // unrecognized status.
        int flag = 0;
        JSONObject jsonObject = new JSONObject();

        try {

            // params must be the email, the password and the country code, in that order.
            jsonObject.put("email", params[0]);
            jsonObject.put("password", params[1]);
            jsonObject.put("country_code", params[2]);
            jsonObject.put("device_type", "android");
            // The device token is read through the listener cast to Context, so the listener must
            // also be a Context.
            jsonObject.put("device_token",
                    MyUtility.getDeviceToken((Context) activityInterface));

            String response = WebServerConnections.postJsonObjectToServer(jsonObject,
                    ServerUrl.BASE_URL + ServerUrl.LOGIN);
            ServerUrl.sendLog(response);

            JSONObject jsonObject_response = new JSONObject(response);

            // This endpoint's status is read from the capitalized "Status" key.
            if (jsonObject_response.getString("Status").equalsIgnoreCase(
                    "Success")) {
                // Both values are saved before flag becomes 1, so they are already stored when
                // onSuccess runs.
                MyUtility.saveUId((Context) activityInterface, jsonObject_response.getString("user_id"));
                // The password is trimmed only for storage; the value sent to the server was the
                // untrimmed params[1].
                MyUtility.saveUserPassword(context, params[1].trim());
                flag = 1;
            } else if (jsonObject_response.getString("Status").equalsIgnoreCase(
                    "Failure")) {
                flag = 0;

            } else {

                flag = -1;
            }

        } catch (JSONException e) {
            dialog.cancel();
            e.printStackTrace();
            flag = 0;
        }
        return flag;
    }

	@Override
	protected void onPostExecute(Integer result) {

		dialog.cancel();
		if (result == 0) {
            activityInterface.onFailed(Constants.LOGIN_SERVICE);
		} else if(result == 1) {
			// Success carries an empty string, so the listener gets no reply data and must read
			// the saved user id itself.
			activityInterface.onSuccess(Constants.LOGIN_SERVICE,"");
		}else if(result == -1){
            activityInterface.onFailed(Constants.LOGIN_SERVICE);
		}
	}
}
