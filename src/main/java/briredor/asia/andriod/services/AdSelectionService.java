/*
 * Loads the category tree used for ad selection and reports it to the caller through
 * ActivityInterface. doInBackground posts the user id and language and, on a Success status,
 * stores the main array and both sub-category arrays in one AdSelectionInfo inside the shared
 * DataReader. It returns the raw reply text. onPostExecute closes the dialog and parses that text
 * again to choose between onSuccess, which gets the full reply, and onFailed.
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
import briredor.asia.andriod.model.AdSelectionInfo;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSelectionService extends AsyncTask<String, Integer, String> {
	ActivityInterface activityInterface;
	Context context;
	ModelManager modelManager;
	ProgressDialog dialog;

	public AdSelectionService(ActivityInterface activityInterface,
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
		String response = null;
		JSONObject jsonObject = new JSONObject();
		try {
			// The cast requires activityInterface to be a Context; otherwise a ClassCastException
			// escapes, since only JSONException is caught.
			jsonObject.put("user_id", MyUtility.getUId((Context) activityInterface));
			jsonObject.put("language", MyUtility.getLanguage(context));

			response = WebServerConnections.postJsonObjectToServer(jsonObject,
					ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.AD_SELECTION);
			ServerUrl.sendLog(response);
			
			modelManager = ModelManager.getInstance();
			DataReader dataReader = modelManager.getDataReader();
			ArrayList<AdSelectionInfo> adSelectionArrayList = new ArrayList<>();

			// The raw reply is returned even when status is not Success, so onPostExecute decides
			// the outcome from the same text rather than from a flag.
			JSONObject responseJsonObject = new JSONObject(response);
			if (responseJsonObject.getString("status").equalsIgnoreCase(
					"Success")) {
				
				JSONArray mainArray = responseJsonObject.getJSONObject("data")
						.getJSONArray("main");

				JSONArray subCategoryOneArray = responseJsonObject.getJSONObject("data")
						.getJSONArray("sub_category");
				
				// All three arrays are read with getJSONArray, so a missing key throws before
				// anything is stored, and the catch turns the reply into an empty string.
				JSONArray subCategoryTwoArray = responseJsonObject.getJSONObject("data")
						.getJSONArray("sub_category@3");
				
				
				
				AdSelectionInfo adSelectionInfo=new AdSelectionInfo();
				adSelectionInfo.setCategoryJsonArray(mainArray);
				adSelectionInfo.setSubCategoryOneJsonArray(subCategoryOneArray);
				adSelectionInfo.setSubCategoryTwoJsonArray(subCategoryTwoArray);
				adSelectionArrayList.add(adSelectionInfo);
				dataReader.setAdSelectionInfo(adSelectionArrayList);

			}
		} catch (JSONException e) {
			dialog.cancel();
			e.printStackTrace();
			// Nothing was stored, so onPostExecute must report a failure.
			response = "";
		}
		return response;
	}

	@Override
	protected void onPostExecute(String response) {
		dialog.cancel();

		try {
			// The empty string set by the catch fails to parse here, because new JSONObject("")
			// throws, so control lands in the catch below and reports onFailed.
			JSONObject responseJsonObject = new JSONObject(response);
			if (responseJsonObject.getString("status").equalsIgnoreCase(
					"Failure")) {
				activityInterface.onFailed(Constants.AD_SELECTION);
			} else if (responseJsonObject.getString("status").equalsIgnoreCase(
					"Success")) {
				activityInterface.onSuccess(Constants.AD_SELECTION, response);
			} else {
				// Any status other than Failure or Success is also reported as a failure.
				activityInterface.onFailed(Constants.AD_SELECTION);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			activityInterface.onFailed(Constants.AD_SELECTION);
		}
	}

}
