/*
 * Posts a question built by the caller to the server and reports Success or Failure through
 * ActivityInterface. The request body is the JSONObject given to the constructor and is sent as
 * is. doInBackground reduces the reply's status to 1, 0 or -1. onPostExecute, on the UI thread,
 * closes the spinner and calls onSuccess or onFailed with the ASK_QUESTION tag. Nothing is stored
 * in the shared model.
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

public class AskQuestionService extends AsyncTask<String, Integer, Integer> {
	ActivityInterface activityInterface;
	Context context;
	ModelManager modelManager;
	ProgressDialog dialog;
	JSONObject askQuestionParams;

	public AskQuestionService(ActivityInterface activityInterface,
			JSONObject askQuestionParams, Context context) {
		this.activityInterface = activityInterface;
		this.askQuestionParams = askQuestionParams;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		// With no network the task is cancelled, so no request is sent and the caller gets neither
		// callback.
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
		// The post happens outside the try, so only the reading of the reply is guarded; a reply
		// that is not a JSON object, or that has no status key, gives 0.
		String response = WebServerConnections.postJsonObjectToServer(
				askQuestionParams, ServerUrl.BASE_URL_FOR_ADDS
						+ ServerUrl.ASK_QUESTION);
		ServerUrl.sendLog(response);
		try {
			JSONObject responseJsonObject = new JSONObject(response);

			if (responseJsonObject.getString("status").equalsIgnoreCase(
					"Success")) {
				result = 1;
			} else if (responseJsonObject.getString("status").equalsIgnoreCase(
					"Failure")) {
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

		// A status that is neither Success nor Failure gives -1, reported as a failure too.
		if (response == 0) {
			// response is zero
			activityInterface.onFailed(Constants.ASK_QUESTION);
		} else if (response == 1) {
			// response is 1(success)
			activityInterface.onSuccess(Constants.ASK_QUESTION, "success"); // pass
																			// dummy
																			// string
		} else if (response == -1) {
			activityInterface.onFailed(Constants.ASK_QUESTION);
		}
	}

}
