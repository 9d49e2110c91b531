/*
 * Sends an edit of the user's first stored ad to the ad server and hands the server's message back
 * to the calling screen. onPreExecute checks connectivity and shows a spinner dialog.
 * doInBackground takes the ad's identifiers from the shared ModelManager data reader, adds eleven
 * positional strings from the caller and posts the JSON to UPDATE_AD. onPostExecute closes the
 * dialog and reports the text through onSuccess under EDIT_AD_SERVICE.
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
import briredor.asia.andriod.model.MyAdDetails;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAdService extends AsyncTask<String,Integer,String>{

	Context context;
	ActivityInterface activityInterface;
	/**
	 * Created only when the network check passes; the same dialog is closed in onPostExecute or in
	 * the background catch.
	 */
	ProgressDialog dialog;
	ModelManager modelManager;

	public EditAdService(ActivityInterface activityInterface,Context context){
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
			// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so no
			// result reaches the activity interface after a network failure.
			this.cancel(true);
			Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected String doInBackground(String... param) {
		JSONObject object=new JSONObject();

		String t=null;
		try {

			// The ad identity comes from the singleton model, so the ad details list must already
			// hold an entry at index 0 before execute is called.
			ModelManager modelManager=ModelManager.getInstance();
			DataReader dataReader=modelManager.getDataReader();
			ArrayList<MyAdDetails> detailsList=dataReader.getMyAdDetails();

			object.put("ad_id",detailsList.get(0).getAd_id());
			// Casts the listener to Context, so the ActivityInterface passed in must itself be a
			// Context such as an Activity, or a ClassCastException is thrown.
			object.put("admin_id",MyUtility.getUId((Context) activityInterface));
			object.put("manageads_id",detailsList.get(0).getManageads_id());
			object.put("maxday_admin",detailsList.get(0).getMaxday_admin());
			// Callers pass eleven strings in this fixed order: price, address, city, country,
			// title, description, opening hours, item count, maxday, inventory, currency.
			object.put("itemprice",param[0]);
			object.put("address",param[1]);
			object.put("city",param[2]);
			object.put("country",param[3]);
			object.put("adtitle",param[4]);
			object.put("addescription",param[5]);
			object.put("opening_hours_for_day",param[6]);
			object.put("no_of_items",param[7]);
			object.put("maxday",param[8]);
			object.put("inventory",param[9]);
			object.put("currency",param[10]);

			String response= WebServerConnections.postJsonObjectToServer(object, ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.UPDATE_AD);
			ServerUrl.sendLog(response);

			JSONObject jsonObject=new JSONObject(response);
			// A reply may carry only the capitalised "Status" key, which the next branch reads.
			if(jsonObject.optString("status").equalsIgnoreCase("Success"))
			{
				// Every branch takes the "message" field, so the returned text is the server's
				// message whatever the status value is.
				t = jsonObject.getString("message");

			}
			else 	if(jsonObject.getString("Status").equalsIgnoreCase("Failure"))
			{
				t=jsonObject.getString("message");


			}
			else
			{
				t = jsonObject.getString("message");
			}


		} catch (JSONException e) {
			dialog.cancel();
			e.printStackTrace();
			// A reply that is not JSON or lacks a read key yields an empty string, which is still
			// passed to onSuccess rather than onFailed.
			t="";
		}

		return t;
	}

	@Override
	protected void onPostExecute(String result) {
		dialog.cancel();

		activityInterface.onSuccess(Constants.EDIT_AD_SERVICE, result);
	}

}
