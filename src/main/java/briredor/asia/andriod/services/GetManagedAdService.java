/*
 * Posts a category id and hands the server's raw reply to an ActivityInterface callback without
 * storing anything in the model. doInBackground returns the reply text as the task result.
 * onPostExecute parses it only to choose between onSuccess, which receives the text, and onFailed.
 * onPreExecute checks connectivity and shows a spinner dialog that onPostExecute closes.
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

public class GetManagedAdService extends AsyncTask<String, Integer, String> {

    ActivityInterface activityInterface;
    Context context;
    ModelManager modelManager;
    ProgressDialog dialog;

    public GetManagedAdService(ActivityInterface activityInterface, Context context) {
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
            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected String doInBackground(String... params) {
        String sendResponse = null;
        JSONObject jsonObject = new JSONObject();
        try {

            // execute must be given the category id as its first argument.
            jsonObject.put("category_id", params[0]);
            sendResponse = WebServerConnections.postJsonObjectToServer(jsonObject, ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.GET_MANAGED_AD);
            ServerUrl.sendLog(sendResponse);


        } catch (JSONException e) {
            dialog.cancel();
            e.printStackTrace();
        }

        // Null if building the request threw before the post ran.
        return sendResponse;
    }

    @Override
    protected void onPostExecute(String sendResponse) {
        dialog.cancel();
        try {
            JSONObject jsonResponse = new JSONObject(sendResponse);

            // Only a "Success" status (case ignored) yields onSuccess; "Failure", any other status
            // or unparsable text all give onFailed with the same code.
            if (jsonResponse.getString("status").equalsIgnoreCase("Failure")) {
                activityInterface.onFailed(Constants.GET_MANAGED_SERVICE);
            } else if (jsonResponse.getString("status").equalsIgnoreCase("Success")) {
                // The caller gets the unparsed reply and reads the managed-ad fields from it
                // itself.
                activityInterface.onSuccess(Constants.GET_MANAGED_SERVICE, sendResponse);
            } else {
                activityInterface.onFailed(Constants.GET_MANAGED_SERVICE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            activityInterface.onFailed(Constants.GET_MANAGED_SERVICE);

        }


    }
}
