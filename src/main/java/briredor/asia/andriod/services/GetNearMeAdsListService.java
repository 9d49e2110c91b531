/*
 * Fetches ads near the user's stored position for a chosen set of categories and caches them as
 * NearMeAdsModel objects in the shared DataReader. onPreExecute runs on the UI thread and either
 * shows a blocking spinner or cancels the task when there is no network. doInBackground builds the
 * request from params[0] plus the stored user id and coordinates, posts it, and parses the reply.
 * onPostExecute closes the spinner and reports to the ActivityInterface under GET_ADD_SERVICE.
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
import briredor.asia.andriod.model.NearMeAdsModel;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNearMeAdsListService extends AsyncTask<String, Integer, Integer> {
	Context context;
	ActivityInterface activityInterface;
	/**
	 * Created only when the network is available; a task cancelled in onPreExecute never reaches
	 * onPostExecute, because AsyncTask calls onCancelled instead.
	 */
	ProgressDialog dialog;
	/**
	 * Written in doInBackground and read in onPostExecute, where its string form is handed to
	 * onSuccess.
	 */
	JSONObject jsonObject;
	ModelManager modelManager;



	public GetNearMeAdsListService(ActivityInterface activityInterface,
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
		// Result codes are 1 for success, 0 for a "Failure" status or a parse error, and -1 for
		// any other status; onPostExecute maps both 0 and -1 to onFailed.
		int flag = 0;
		JSONObject js = new JSONObject();
		JSONArray js2 = null;
		try {
			// params[0] must be a JSON array string such as ["Cars","Jobs"]; if it fails to parse,
			// js2 stays null, and putting null into a JSONObject removes the "category" key.
			js2 = new JSONArray(params[0]);
		} catch (JSONException e1) {

			e1.printStackTrace();
		}

		try {

			js.put("user_id", MyUtility.getUId(context));
			js.put("list", "");
			js.put("latitude", MyUtility.getMyLatitude(context));
			js.put("longitude",MyUtility.getMyLongitude(context));
			js.put("category",js2);


			String response = WebServerConnections.postJsonObjectToServer(js,
					ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.NEAR_ME);
			ServerUrl.sendLog(response);

			jsonObject = new JSONObject(response);
			// Only a "Success" status, compared case-insensitively, leads to parsing; a missing
			// key makes getString throw, which ends in the catch with flag 0.
			if (jsonObject.getString("status").equalsIgnoreCase("Success"))
			{
				modelManager = ModelManager.getInstance();
				DataReader dataReader = modelManager.getDataReader();
				ArrayList<NearMeAdsModel> nearMeAdsList=new ArrayList<NearMeAdsModel>();



				JSONArray jsonArray=jsonObject.getJSONArray("data");
				// Every element must carry all seven keys read below; one missing key throws and
				// aborts the whole loop, so the cached list is left as it was.
				for (int i = 0; i < jsonArray.length(); i++)
				{
				    JSONObject jsonObj = jsonArray.getJSONObject(i);
					NearMeAdsModel nearMeAd =new NearMeAdsModel();
					nearMeAd.setAddId(jsonObj.getString("ad_id"));
					nearMeAd.setAdd_title(jsonObj.getString("title"));
					nearMeAd.setDescription(jsonObj.getString("description"));
				    nearMeAd.setAddImageUrl(jsonObj.getString("thumb_nail_path"));
				    nearMeAd.setNearMeKms(jsonObj.getString("nearme_kms"));
					nearMeAd.setNearMeMiles(jsonObj.getString("nearme_miles"));
					nearMeAd.setAdsJsonArray(jsonObj.getJSONArray("image"));
					nearMeAdsList.add(nearMeAd);
				}
				// The cached list is replaced only after every entry has parsed.
				dataReader.setNearMeAdsModel(nearMeAdsList);
				flag=1;

			}
			else if (jsonObject.getString("Status").equalsIgnoreCase("Failure"))
			{

				flag=0;
			}
			else
			{
				flag=-1;
			}

		} catch (JSONException e) {
				dialog.cancel();
				e.printStackTrace();
				flag=0;
			}
		return flag;
	}

	@Override
	protected void onPostExecute(Integer result) {

		// The spinner is closed before the callback, so the listener's code runs with the UI
		// unblocked.
		dialog.cancel();
		if (result == 0)
		{
			activityInterface.onFailed(Constants.GET_ADD_SERVICE);
		}
		else if(result == 1)
		{
			activityInterface.onSuccess(Constants.GET_ADD_SERVICE,jsonObject.toString());
		}
		else if(result == -1)
		{
			activityInterface.onFailed(Constants.GET_ADD_SERVICE);
		}
	}
}
