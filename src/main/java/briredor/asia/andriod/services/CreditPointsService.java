/*
 * Fetches the current user's credit point entries and passes them to the caller as JSON text
 * through ActivityInterface. The user id comes from MyUtility.getUId rather than from task
 * parameters, so execute needs no arguments. doInBackground keeps the data array in responseArray
 * and returns 1, 0 or -1. onPostExecute closes the spinner and calls onSuccess with that array's
 * text only when the result is 1.
 */
package briredor.asia.andriod.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import briredor.asia.andriod.R;
import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditPointsService extends AsyncTask<String, Integer, Integer> {
	ProgressDialog dialog;
	ActivityInterface activityInterface;
	Context context;
	ModelManager modelManager;
	JSONArray responseArray;

	public CreditPointsService(ActivityInterface activityInterface,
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
	protected Integer doInBackground(String... params) {
		int result = 0;
		JSONObject jsonObject = new JSONObject();
		try {			
			jsonObject.put("user_id", MyUtility.getUId(context));
			String response = WebServerConnections.postJsonObjectToServer(jsonObject, ServerUrl.BASE_URL_FOR_ADDS
					+ ServerUrl.CREDIT_POINT_LIST);
			ServerUrl.sendLog(response);
			JSONObject responseJsonObject = new JSONObject(response);
			// Success is read from the response key here, not from status as in the other
			// services; a reply without that key throws and yields 0.
			if (responseJsonObject.getString("response").equalsIgnoreCase(
					"Success")) {
				result = 1;				
				responseArray = responseJsonObject.getJSONArray("data");

			} else if (responseJsonObject.getString("Status")
					.equalsIgnoreCase("Failure")) {
				// The Failure branch reads Status with a capital S. If that key is absent,
				// getString throws and the catch gives 0 instead of reaching -1.
				result = 0;
			} else {
				result = -1;
			}
		} catch (JSONException e) {
			dialog.cancel();
			result = 0;
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer response) {
		dialog.cancel();

		// Both 0 and -1 report onFailed. Only 1 reads responseArray, which is set on that path
		// alone.
		if (response == 0) {
			// response is zero
			activityInterface.onFailed(Constants.CREDIT_POINTS_SERVICE);
		} else if (response == 1) {
			// response is 1(success)
			activityInterface.onSuccess(Constants.CREDIT_POINTS_SERVICE,
					responseArray.toString()); // second argument for optional
												// usage
		} else if (response == -1) {
			// response not found
			activityInterface.onFailed(Constants.CREDIT_POINTS_SERVICE);
		}
	}

}
