/*
 * Sends a like value for one ad and returns the updated like count. onPreExecute shows a spinner
 * or cancels the task when offline. doInBackground posts the user id, ad id and like value, then
 * copies "likes" and "msg" from a "Success" reply into fields. onPostExecute closes the spinner
 * and calls the listener with the ADD_LIKES id.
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

public class LikeService extends AsyncTask<String, Integer, Integer> {
	Context context;
	ActivityInterface activityInterface;
	ProgressDialog dialog;
	/**
	 * Filled from the reply in doInBackground; only likes is forwarded to the listener, and each
	 * stays null when its key is absent.
	 */
	String likes,user_like;
	ModelManager modelManager;

	public LikeService(ActivityInterface activityInterface,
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
        // 1 means success, 0 means a "Failure" status or a parse error, and -1 means any other
        // status.
        int flag = 0;
        JSONObject jsonObject = new JSONObject();

        try {

            // The user id is read through the listener cast to Context, so the ActivityInterface
            // passed in must also be a Context or a ClassCastException is thrown.
            jsonObject.put("admin_id", MyUtility.getUId((Context) activityInterface));
            // params[0] is the ad id and params[1] the like value; fewer than two params throws an
            // ArrayIndexOutOfBoundsException, which this catch does not handle.
            jsonObject.put("ad_id", params[0]);
            jsonObject.put("like", params[1]);


            String response = WebServerConnections.postJsonObjectToServer(jsonObject,	ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.ADD_LIKES);
            ServerUrl.sendLog(response);

            JSONObject jsonObject_response = new JSONObject(response);

            if (jsonObject_response.getString("status").equalsIgnoreCase(
                    "Success")) {
                if(jsonObject_response.has("likes")){
                    likes=jsonObject_response.getString("likes");
                }
                if(jsonObject_response.has("msg")){
                    user_like=jsonObject_response.getString("msg");
                }

                flag = 1;
            } else if (jsonObject_response.getString("status").equalsIgnoreCase(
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
			activityInterface.onFailed(Constants.ADD_LIKES);
		} else if(result == 1) {
			// likes may be null here if the success reply had no "likes" key.
			activityInterface.onSuccess(Constants.ADD_LIKES,likes);
		}else if(result == -1){
			activityInterface.onFailed(Constants.ADD_LIKES);
		}
	}
}
