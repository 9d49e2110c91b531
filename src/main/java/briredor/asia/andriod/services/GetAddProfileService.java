/*
 * Fetches one ad's full details for the current user on a background thread and reports the
 * outcome to an ActivityInterface callback. onPreExecute checks connectivity and shows a blocking
 * spinner dialog, or cancels the task and shows a toast. doInBackground posts the ad id and user
 * id as JSON. From a "Success" reply it builds one MyAdDetails out of the "data" object and stores
 * it as a one-element list on the shared ModelManager DataReader. onPostExecute closes the dialog
 * and calls the callback, passing the raw reply text on success; the serviceResponse field carries
 * that text from the worker thread to the UI thread.
 */
package briredor.asia.andriod.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import briredor.asia.andriod.R;
import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.MyAdDetails;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAddProfileService extends AsyncTask<String, Integer, Integer>  {

    /**
     * Receives onSuccess or onFailed, and is also cast to Context to read the user id, so the
     * caller must pass an object that is both.
     */
    ActivityInterface activityInterface;
    Context context;
    ModelManager modelManager;
    ProgressDialog dialog;
    /**
     * Raw reply text, written in doInBackground and parsed again in onPostExecute; it is null
     * until the post returns.
     */
    String serviceResponse;


    public GetAddProfileService(ActivityInterface activityInterface, Context context) {
        this.activityInterface = activityInterface;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

        // Cancelling here means doInBackground does no work and onPostExecute is not called, so
        // activityInterface gets no callback when offline.
        if (MyUtility.isNetworkAvailable(context)) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Called after show() so the custom layout replaces the content the ProgressDialog
            // installs when it is first shown.
            dialog.setContentView(R.layout.custom_spinner);
        } else {
            cancel(true);
            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected Integer doInBackground(final String... params) {

        // The request body is {"ad_id": params[0], "user_id": stored user id}, so execute must be
        // given the ad id as its first argument.
        JSONObject jsonObject = new JSONObject();
        // Result code read by onPostExecute: 1 when stored, 0 on a "Failure" reply or a parse
        // error, -1 for any other status.
        int i = 0;
        try {

            jsonObject.put("ad_id", params[0]);
            jsonObject.put("user_id", MyUtility.getUId((Context) activityInterface));
            serviceResponse = WebServerConnections.postJsonObjectToServer(jsonObject, ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.GET_ADD_PROFILE);
            ServerUrl.sendLog(serviceResponse);

            JSONObject response = new JSONObject(serviceResponse);

            // The status match ignores case, so "success" and "SUCCESS" both take this branch.
            if (response.getString("status").equalsIgnoreCase("Success")) {
                modelManager = ModelManager.getInstance();
                DataReader dataReader = modelManager.getDataReader();
                ArrayList<MyAdDetails> myAddList = new ArrayList<>();
                // Here "data" is a single object, not an array, so exactly one MyAdDetails is
                // built per call.
                JSONObject dataObject = response.getJSONObject("data");

                        MyAdDetails myAdDetails = new MyAdDetails();
                        myAdDetails.setCategoryId(dataObject.getString("category_id"));
                        myAdDetails.setStatus(dataObject.getString("status"));
                        myAdDetails.setAdAdminId(dataObject.getString("ad_admin_id"));
                        myAdDetails.setTitle(dataObject.getString("title"));
                        myAdDetails.setAddress(dataObject.getString("address"));
                        myAdDetails.setDescription(dataObject.getString("description"));
                        myAdDetails.setViewsCount(dataObject.getString("view"));
                        myAdDetails.setLikesCount(dataObject.getString("like"));
                        myAdDetails.setContactNumber(dataObject.getString("contact_number"));
                        myAdDetails.setImagePath(dataObject.getString("image"));
                        myAdDetails.setThumbnailPath(dataObject.getString("thumb_nail_path"));
                        // The "ask" value is kept as an unparsed JSONArray while every other field
                        // is copied as a string; any missing key throws JSONException, skips the
                        // remaining setters and leaves the result at 0.
                        myAdDetails.setQuesAnsJsonArray(dataObject.getJSONArray("ask"));
                        myAdDetails.setCity(dataObject.getString("city"));
                        myAdDetails.setCountry(dataObject.getString("country"));
                        myAdDetails.setMaxday(dataObject.getString("maxday"));
                        myAdDetails.setMaxday_admin(dataObject.getString("maxday_admin"));
                        myAdDetails.setOpening_hours_days(dataObject.getString("opening_hours_for_day"));
                        myAdDetails.setInventory_select(dataObject.getString("inventory"));
                        myAdDetails.setItemprice(dataObject.getString("itemprice"));
                        myAdDetails.setAd_id(dataObject.getString("ad_id"));
                        myAdDetails.setManageads_id(dataObject.getString("manageads_id"));
                        myAdDetails.setItemCurrency(dataObject.getString("currency"));
                        myAdDetails.setNumber_items(dataObject.getString("no_of_items"));


                        myAddList.add(myAdDetails);
                        // Hands the one-element list to the shared DataReader, where other screens
                        // can read it.
                        dataReader.setMyAdDetails(myAddList);
                        i = 1;
            } else if (response.getString("Status").equalsIgnoreCase("Failure")) {
                i = 0;
            } else {
                i = -1;
            }

        } catch (JSONException e) {
            dialog.cancel();
            e.printStackTrace();
        }

        // onPostExecute reports 0 (a failure, or a reply that could not be stored) as a failure.
        return i;
    }

    @Override
    protected void onPostExecute(Integer interval) {
        dialog.cancel();
        System.out.println(" Response :- " + serviceResponse);
        try {
            // The reply is parsed a second time because only its text, not the parsed object, is
            // carried over from doInBackground.
            JSONObject jsonResponse = new JSONObject(serviceResponse.toString());
            System.out.println("11111");

            // A reply that could not be stored, or a "Failure", is reported as failure; any other
            // status, including an unexpected value, is reported as success with the raw response.
            if (interval == 0 || jsonResponse.getString("status").equalsIgnoreCase("Failure")) {
                activityInterface.onFailed(Constants.GET_ADD_PROFILE_SERVICE);
            } else {
                System.out.println("22222");
                // The callback receives the raw reply text, so the caller can read fields beyond
                // those copied into MyAdDetails.
                activityInterface.onSuccess(Constants.GET_ADD_PROFILE_SERVICE, serviceResponse);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            activityInterface.onFailed(Constants.GET_ADD_PROFILE_SERVICE);
        }

    }
}
