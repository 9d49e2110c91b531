/*
 * Posts a notification on/off request built by the caller and reports the outcome. onPreExecute
 * shows a spinner, or cancels the task with a network toast. doInBackground sends
 * notificationParams unchanged and maps the reply status to 1, 0 or -1. onPostExecute closes the
 * spinner and calls the ActivityInterface.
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

public class NotificationOnOffService extends AsyncTask<String, Integer, Integer> {
    Context context;
    ActivityInterface activityInterface;
    ProgressDialog dialog;
    ModelManager modelManager;
    /**
     * The request body comes from the caller through the constructor; this class adds no fields to
     * it.
     */
    JSONObject notificationParams;

    public NotificationOnOffService(ActivityInterface activityInterface,JSONObject notification, Context context) {
        this.activityInterface = activityInterface;
        this.notificationParams=notification;
        this.context=context;
    }

    @Override
    protected void onPreExecute() {
        if (MyUtility.isNetworkAvailable(context)) {

            this.dialog = new ProgressDialog(context);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
            this.dialog.setContentView(R.layout.custom_spinner);
        } else {

            cancel(true);
            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();

        }

    }

    @Override
    protected Integer doInBackground(String... params) {
        Integer value = 0;
        try {
           // The params passed to execute are not read; only notificationParams is sent.
           String response = WebServerConnections.postJsonObjectToServer(notificationParams, ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.NOTIFICATION_ON_OFF);
            ServerUrl.sendLog(response);
            JSONObject jsonObject1 = new JSONObject(response);

            // The status compare ignores case, so success or SUCCESS both give 1; a reply without
            // status throws and gives 0.
            if (jsonObject1.getString("status").equalsIgnoreCase("Success")) {
                value = 1;
            }
            else if (jsonObject1.getString("status").equalsIgnoreCase("Failure")) {
                value = 0;
            } else {
                value = -1;
            }
        } catch (JSONException e) {
            dialog.cancel();
            value = 0;
            e.printStackTrace();
        }
        return value;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        dialog.cancel();
        // Failures are reported under ADD_LIKES, while success calls onSuccess with id 0 and the
        // text success.
        if (integer == 0) {
            activityInterface.onFailed(Constants.ADD_LIKES);
        } else if (integer == 1) {
            activityInterface.onSuccess(0,"success");

        } else if (integer == -1) {
            activityInterface.onFailed(Constants.ADD_LIKES);
        }
    }
}
