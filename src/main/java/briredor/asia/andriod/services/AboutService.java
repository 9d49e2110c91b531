/*
 * Fetches a user's ads and profile from the server in the background and hands the outcome to the
 * caller through ActivityInterface. onPreExecute shows a spinner dialog or, with no network,
 * cancels the task and shows a toast. doInBackground posts the user id with fixed status filters,
 * parses the reply and stores a one-item UserInfo list in the shared DataReader. onPostExecute
 * closes the dialog and maps the integer result to onSuccess or onFailed, with the ads array
 * carried between the two steps in responseArray.
 */
package briredor.asia.andriod.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import briredor.asia.andriod.R;
import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.UserInfo;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutService extends AsyncTask<String, Integer, Integer> {
	ProgressDialog dialog;
	ActivityInterface activityInterface;
	Context context;
	ModelManager modelManager;
	/**
	 * Set only on the Success path, and onPostExecute reads it only when the result is 1.
	 */
	JSONArray responseArray;

	public AboutService(ActivityInterface activityInterface, Context context) {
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
			// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so the
			// dialog, left null on this branch, is not touched there.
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
			// params[0] must be the user id; executing with no arguments throws
			// ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
			jsonObject.put("user_id", params[0]);			
			jsonObject.put("inactive", "inactive");
			jsonObject.put("pending", "pending");
			jsonObject.put("active", "verified");
			String response = WebServerConnections.postJsonObjectToServer(jsonObject, ServerUrl.BASE_URL_FOR_ADDS
					+ ServerUrl.MY_ADS);
			ServerUrl.sendLog(response);
			JSONObject responseJsonObject = new JSONObject(response);
			if (responseJsonObject.getString("status").equalsIgnoreCase(
					"Success")) {
				result = 1;
				modelManager = ModelManager.getInstance();
				DataReader dataReader = modelManager.getDataReader();
				ArrayList<UserInfo> userInfoList = new ArrayList<>();

				JSONObject userInfoObject = responseJsonObject
						.getJSONObject("data");
				responseArray = userInfoObject.getJSONArray("ads");
				
				for (int i = 0; i < responseArray.length(); i++) {
					responseArray.getJSONObject(i);
				}
				
				// Every profile field is read with getString, so a reply missing user_info or any
				// one of its keys throws and the catch resets the result to 0, even though status
				// was Success.
				UserInfo userInfo=new UserInfo();
				userInfo.setEmail(userInfoObject.getJSONObject("user_info").getString("email"));
				userInfo.setMobile(userInfoObject.getJSONObject("user_info").getString("mobile"));
				userInfo.setDateOfBirth(userInfoObject.getJSONObject("user_info").getString("date_of_birth"));
				userInfo.setCity(userInfoObject.getJSONObject("user_info").getString("city"));
				userInfo.setState(userInfoObject.getJSONObject("user_info").getString("state"));
				userInfo.setZipcode(userInfoObject.getJSONObject("user_info").getString("zipcode"));
				userInfo.setAddress(userInfoObject.getJSONObject("user_info").getString("address"));
				userInfo.setCountry(userInfoObject.getJSONObject("user_info").getString("country"));
				userInfoList.add(userInfo);
				dataReader.setUserInfo(userInfoList);

			} else if (responseJsonObject.getString("Status")
					.equalsIgnoreCase("Failure")) {
				// The Failure branch reads the key Status with a capital S. If that key is absent,
				// getString throws and the catch gives 0, so -1 is reached only when Status exists
				// and is neither value.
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

		if (response == 0) {
			// response is zero
			activityInterface.onFailed(Constants.ABOUT_SERVICE);
		} else if (response == 1) {
			// response is 1(success)
			activityInterface.onSuccess(Constants.ABOUT_SERVICE,
					responseArray.toString()); // second argument for optional
												// usage
		} else if (response == -1) {
			// response not found
			activityInterface.onFailed(Constants.ABOUT_SERVICE);
		}
	}

}
