/*
 * Registers a new account. doInBackground posts the details passed to execute, plus the device
 * type and token, and on a Success reply stores the new user id and the trimmed password locally.
 * onPreExecute shows a spinner, or with no network cancels the task and shows a toast.
 * onPostExecute closes the spinner and passes the raw reply to onSuccess under
 * REGISTRATION_SERVICE whatever it says, so the caller must read its status.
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

public class RegistrationService extends AsyncTask<String, Integer, String> {
    Context context;
    ActivityInterface activityInterface;
    ProgressDialog dialog;

    public RegistrationService(ActivityInterface activityInterface, Context context) {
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
    protected String doInBackground(String... params) {//params[0]=email, params[1]= country code, params[2]= mobile_number,params[3]= password, params[4]= birth_date, params[5]= facebook id
        // params[6]= answer1, params[7]= answer2,params[8]= question1,params[9]=question2
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", params[0]);
            jsonObject.put("country_code", params[1]);
            jsonObject.put("contact_number", params[2]);
            jsonObject.put("password",  params[3]);
            jsonObject.put("date_of_birth", params[4]);
            jsonObject.put("facebook_id", params[5]);
            jsonObject.put("answer1",  params[6]);
            jsonObject.put("answer2", params[7]);
            jsonObject.put("question1", params[8]);
            jsonObject.put("question2", params[9]);
            jsonObject.put("device_type", "android");
            // The listener is cast to Context for the device token, so the caller must be a
            // Context.
            jsonObject.put("device_token", MyUtility.getDeviceToken((Context) activityInterface));
        } catch (JSONException e) {
            dialog.cancel();
            e.printStackTrace();
        }
        // The post still runs after a JSONException while building the body, sending whatever keys
        // were put.
        String response = WebServerConnections.postJsonObjectToServer(jsonObject, ServerUrl.BASE_URL + ServerUrl.REGISTER);
        try {
            JSONObject jsonObject1 = new JSONObject(response);
            // Reads the key Status with a capital S; if it is missing, the JSONException skips
            // saving the id and password, but the response is still returned.
            if (jsonObject1.getString("Status").equalsIgnoreCase("Success")) {
                MyUtility.saveUId((Context) activityInterface, jsonObject1.getString("user_id"));
                // The id and password are saved only on Success, so a failed registration does not
                // change what is stored.
                MyUtility.saveUserPassword(context,params[3].trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    protected void onPostExecute(String s) {
        System.out.println("response is " + s);
        dialog.cancel();
        // Every reply, successful or not, goes to onSuccess; onFailed is never called by this
        // task.
        activityInterface.onSuccess(Constants.REGISTRATION_SERVICE, s);
    }
}
