/*
 * Loads the categories of nearby ads for the user's stored position and caches them in the shared
 * DataReader as NearMeCategoriesModel entries, all marked selected. The spinner-or-cancel check in
 * onPreExecute, the post and parse in doInBackground, and the callback in onPostExecute follow the
 * usual AsyncTask order. The reply object is kept in a field so onSuccess can receive its text.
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
import briredor.asia.andriod.model.NearMeCategoriesModel;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNearMeService extends AsyncTask<String, Integer, Integer> {
	Context context;
	ActivityInterface activityInterface;
	ProgressDialog dialog;
	JSONObject jsonObject;
	ModelManager modelManager;



	public GetNearMeService(ActivityInterface activityInterface,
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
		// 1 means success, 0 means failure or a parse error, and -1 means an unknown status; only
		// 1 leads to onSuccess.
		int flag = 0;
		JSONObject js = new JSONObject();
		try {

			js.put("user_id", MyUtility.getUId(context));
			// No params are read; the request always asks for "all" with an empty category and a
			// unit of "Miles".
			js.put("list", "all");
			js.put("latitude", MyUtility.getMyLatitude(context));
			js.put("longitude",MyUtility.getMyLongitude(context));
			js.put("category","");
			js.put("unit", "Miles");

			String response = WebServerConnections.postJsonObjectToServer(js,
					ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.NEAR_ME);
			ServerUrl.sendLog(response);

			jsonObject = new JSONObject(response);
			if (jsonObject.getString("status").equalsIgnoreCase("Success")){
				modelManager = ModelManager.getInstance();
				DataReader dataReader = modelManager.getDataReader();
				ArrayList<NearMeCategoriesModel> categoriesList=new ArrayList<NearMeCategoriesModel>();



				// "data" is read as an array of plain values, each becoming one category name; for
				// example, ["Cars","Jobs"] yields two entries.
				JSONArray jsonArray=jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {

					NearMeCategoriesModel category =new NearMeCategoriesModel();
					category.setCategoryName(jsonArray.getString(i));
					// Every category starts out selected.
					category.setSelected(true);
					categoriesList.add(category);
				}
				// The cached category list changes only when the whole array has been read without
				// an exception.
				dataReader.setNearMeCategoriesModel(categoriesList);
				flag=1;

			} else if (jsonObject.getString("Status").equalsIgnoreCase(
					"Failure"))
			{

				flag=0;
			} else {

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

		dialog.cancel();
		if (result == 0) {
			activityInterface.onFailed(Constants.GET_ADD_SERVICE);
		} else if(result == 1) {
			// The callback id is the same GET_ADD_SERVICE that GetNearMeAdsListService uses, so a
			// listener running both cannot tell their replies apart by id alone.
			activityInterface.onSuccess(Constants.GET_ADD_SERVICE,jsonObject.toString());
		}else if(result == -1){
			activityInterface.onFailed(Constants.GET_ADD_SERVICE);
		}
	}
}
