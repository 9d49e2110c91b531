/*
 * Posts a request body supplied by the caller to the terms endpoint and returns the "data" string
 * of the reply. onPreExecute shows a spinner or cancels the task when offline. doInBackground
 * stores the text in termsText, and onPostExecute hands it to the listener or reports a failure.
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

public class GetTermsTextService extends AsyncTask<String, Integer, Integer> {
    Context context;
    ActivityInterface activityInterface;
    ProgressDialog dialog;
    /**
     * The request body comes from the constructor and is sent unchanged; doInBackground ignores
     * its own params.
     */
    JSONObject notificationParams;
    ModelManager modelManager;
    /**
     * Starts empty, so a "Success" reply without "data" still delivers "" to onSuccess.
     */
    String termsText = "";


    public GetTermsTextService(ActivityInterface activityInterface, JSONObject params,
                               Context context) {
        this.activityInterface = activityInterface;
        this.notificationParams = params;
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
        int flag = 0;


        // The post sits outside the try; only the parse of the reply below is covered by the
        // JSONException handler.
        String response = WebServerConnections
                .postJsonObjectToServer(notificationParams, ServerUrl.BASE_URL_FOR_ADDS
                        + ServerUrl.GET_TERMS_STATIC_TEXTS);
        ServerUrl.sendLog(response);
        try {

            JSONObject jsonObject = new JSONObject(response);

            // Unlike several other services, both checks read the lowercase "status" key.
            if (jsonObject.getString("status").equalsIgnoreCase("Success")) {


                if (jsonObject.has("data")) {
                    termsText = jsonObject.getString("data");
                }


                flag = 1;
            } else if (jsonObject.getString("status").equalsIgnoreCase("Failure")) {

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
        // 0 and -1 are reported alike under the ADD_LIKES id, while success uses id 0 and passes
        // only the terms text.
        if (result == 0 || result == -1) {
            activityInterface.onFailed(Constants.ADD_LIKES);
        } else if (result == 1) {
            activityInterface.onSuccess(0, termsText);
        }

    }
}
