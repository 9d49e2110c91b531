/*
 * Sends the user's edited address details to the server in the background and passes the raw reply
 * to the caller. onPreExecute shows a spinner, or with no network cancels the task and shows a
 * toast. doInBackground builds and posts the request, and onPostExecute closes the spinner and
 * hands the reply to onSuccess under REGISTRATION_SERVICE.
 */
package briredor.asia.andriod.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import briredor.asia.andriod.R;
import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoService extends AsyncTask<String, Integer, String> {
    Context context;
    ActivityInterface activityInterface;
    ProgressDialog dialog;

    public MyInfoService(ActivityInterface activityInterface, Context context) {
        this.activityInterface = activityInterface;
        this.context=context;
    }

    @Override
    protected void onPreExecute() {
        if (MyUtility.isNetworkAvailable(context)) {

            this.dialog =new ProgressDialog(context);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
            this.dialog.setContentView(R.layout.custom_spinner);
        } else {

            cancel(true);
            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();

        }

    }

    @Override
    protected String doInBackground(String... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", MyUtility.getUId(context));
            // Expects five params in the order city, address, state, zipcode, country; state comes
            // from params[2] and zipcode from params[3].
            jsonObject.put("city", params[0]);
            jsonObject.put("address", params[1]);
            jsonObject.put("zipcode", params[3]);
            jsonObject.put("state",params[2]);
            jsonObject.put("country",params[4]);
        } catch (JSONException e) {
            dialog.cancel();
            e.printStackTrace();
        }
        // The post still runs after a JSONException, with whatever keys were put before it failed.
        String response = WebServerConnections.postJsonObjectToServer(jsonObject, ServerUrl.BASE_URL + ServerUrl.MY_INFO);
        return response;
    }

    @Override
    protected void onPostExecute(String s) {
        System.out.println("response is " + s);
        dialog.cancel();
        // The reply is not parsed here; whatever it says, it goes to onSuccess, so the caller must
        // check its status.
        activityInterface.onSuccess(Constants.REGISTRATION_SERVICE, s);
    }
}
