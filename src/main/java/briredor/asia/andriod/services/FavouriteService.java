/*
 * Sets the favourite flag of an ad for the current user by posting admin id, ad id, favourite
 * value and language to the FAVOURITE endpoint. doInBackground turns the reply into a code: 1 for
 * Success, 0 for Failure or a parse error, and -1 otherwise. It also keeps the echoed favourite
 * value in a field. onPostExecute closes the dialog and calls onSuccess with that value only for
 * code 1; every other code calls onFailed.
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

import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteService extends AsyncTask<String,Integer,Integer>{

	Context context;
	ActivityInterface activityInterface;
	ProgressDialog dialog;
	ModelManager modelManager;
	/**
	 * Written in doInBackground and read in onPostExecute. AsyncTask synchronizes its callbacks,
	 * so the value set on the worker thread is visible on the main thread.
	 */
	String favourite;

	public FavouriteService(ActivityInterface activityInterface,Context context){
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
	protected Integer doInBackground(String... param) {
		JSONObject object=new JSONObject();

		// -1 stays only when the status is neither Success nor Failure; onPostExecute treats it
		// the same as 0.
		Integer t=-1;
		try {
			object.put("admin_id", MyUtility.getUId((Context) activityInterface));
			object.put("ad_id",param[0]);
			object.put("favourite",param[1]);
			// The language comes from MyUtility and is sent so the server can answer in the user's
			// language setting.
			object.put("language",MyUtility.getLanguage(context));

			String response= WebServerConnections.postJsonObjectToServer(object, ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.FAVOURITE);
			ServerUrl.sendLog(response);

			JSONObject jsonObject=new JSONObject(response);

			if(jsonObject.getString("status").equalsIgnoreCase("Success"))
			{
				// The server's echoed favourite value, not the requested param[1], is what the
				// listener receives.
				favourite = jsonObject.getString("favourite");
				t=1;
			}
			else if(jsonObject.getString("status").equalsIgnoreCase("Failure"))
			{
				t=0;
			}
		} catch (JSONException e) {
			dialog.cancel();
			e.printStackTrace();
			t=0;
		}

		return t;
	}

	@Override
	protected void onPostExecute(Integer result) {
		dialog.cancel();
		// The Integer result is unboxed for each comparison against the codes 0 and 1.
		if(result==0)
			activityInterface.onFailed(Constants.FAVOURITE);
		else if(result==1)
			activityInterface.onSuccess(Constants.FAVOURITE,favourite);
		else
		{
			activityInterface.onFailed(Constants.FAVOURITE);
		}

	}

}
