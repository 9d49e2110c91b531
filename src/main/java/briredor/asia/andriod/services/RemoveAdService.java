/*
 * Asks the server to remove the user's first listed ad as an AsyncTask. onPreExecute runs on the
 * UI thread and either shows a spinner dialog or, with no network, cancels the task so no request
 * is sent. doInBackground posts the JSON request off the UI thread, and onPostExecute closes the
 * dialog and passes the server's text to the listener under the REMOVE_AD_SERVICE code.
 */
package briredor.asia.andriod.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import briredor.asia.andriod.R;
import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveAdService extends AsyncTask<String, Integer, String>
{
	/**
	 * Must also be a Context such as an Activity, because doInBackground casts it to Context to
	 * read the stored user id.
	 */
	ActivityInterface activityInterface;
	ProgressDialog dialog;
	Context context;
	ModelManager modelManager;
	public RemoveAdService(ActivityInterface listener,Context context) 
	{
		this.activityInterface = listener;
		this.context = context;
	}

	@Override
	protected void onPreExecute()
	{
		if(MyUtility.isNetworkAvailable(context) )
		{
			dialog = new ProgressDialog(context);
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
	protected String doInBackground(String... params1) 
	{
      JSONObject params = new JSONObject();
      JSONObject jobj;
		
		try 
		{
			ModelManager modelManager = ModelManager.getInstance();
			DataReader dataReader = modelManager.getDataReader();
			
			// Uses the first entry of the shared ad list, so that list must hold at least one ad
			// before execute is called.
			params.put("id",dataReader.getMyAdDetails().get(0).getAd_id());
			params.put("user_id",MyUtility.getUId((Context)activityInterface));
			params.put("confirm","1");

			String url = ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.REMOVE_AD;
			String response = WebServerConnections.postJsonObjectToServer(params, url);
			ServerUrl.sendLog(response);
			jobj = new JSONObject(response);

			// All three branches return the message field, so an unknown status behaves just like
			// Success or Failure; only a missing status or message field reaches the catch.
			if(jobj.getString("status").equalsIgnoreCase("Success"))
			{
				return jobj.getString("message");
			}
			else if(jobj.getString("status").equalsIgnoreCase("Failure"))
			{
				return jobj.getString("message");
			}

			else
			{
				return jobj.getString("message");
			}

		} 
		catch (JSONException e) 
		{
			dialog.cancel();
			e.printStackTrace();
			return "error!!!";
		}
	}

	@Override
	protected void onPostExecute(String result) 
	{
		dialog.cancel();
		activityInterface.onSuccess(Constants.REMOVE_AD_SERVICE,result);

	}
}
