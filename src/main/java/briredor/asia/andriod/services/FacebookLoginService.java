/*
 * Logs a Facebook user in by email alone. The email from param[0] is posted to FACEBOOK_LOGIN on
 * the worker thread, and the reply is parsed on the main thread in onPostExecute. A reply whose
 * "Status" is not Failure stores the returned user_id through MyUtility and calls onSuccess with
 * an empty string. A Failure reply, or one that cannot be parsed, calls onFailed. Both outcomes
 * use FACEBOOK_REGISTRATION_SERVICE.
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

public class FacebookLoginService extends AsyncTask<String,Integer,String>{

    Context context;
    ActivityInterface activityInterface;
    ProgressDialog dialog;

    public FacebookLoginService(ActivityInterface activityInterface,Context context){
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
    protected String doInBackground(String... param) {

        JSONObject object=new JSONObject();

        try {

            object.put("email",param[0]);

        } catch (JSONException e) {
            dialog.cancel();
            e.printStackTrace();
        }

        // The raw reply string is returned unparsed; all interpretation happens in onPostExecute.
        return WebServerConnections.postJsonObjectToServer(object, ServerUrl.BASE_URL+ServerUrl.FACEBOOK_LOGIN);
    }

    @Override
    protected void onPostExecute(String result) {
        dialog.cancel();
        System.out.println(" Response :- "+result);
        try {
            JSONObject jsonObject=new JSONObject(result);
            // The key read is the capitalised "Status"; a reply without it throws JSONException
            // and ends in the onFailed call below.
            if (jsonObject.getString("Status").equalsIgnoreCase("Failure"))
            {

                activityInterface.onFailed(Constants.FACEBOOK_REGISTRATION_SERVICE);
            }
            else
            {
                // Any status other than Failure, in any letter case, counts as success here. The
                // id is saved before onSuccess, so the listener can read it back through
                // MyUtility.
                MyUtility.saveUId(context, jsonObject.getString("user_id"));
                activityInterface.onSuccess(Constants.FACEBOOK_REGISTRATION_SERVICE,"");

            }
        } catch (JSONException e) {
            e.printStackTrace();
            activityInterface.onFailed(Constants.FACEBOOK_REGISTRATION_SERVICE);
        }



    }

}
