/*
 * Loads a list of ads for a given user and content filter and stores them as MyAdsModel objects in
 * the shared DataReader. onPreExecute shows a spinner, or with no network cancels the task and
 * shows a toast. doInBackground posts user_id and content, parses each item of the data array and
 * maps the result to 1, 0 or -1. onPostExecute closes the spinner and reports
 * OTHER_LISTING_SERVICE to the ActivityInterface. The caller reads the ads from DataReader after
 * onSuccess, since the callback carries an empty string.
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
import briredor.asia.andriod.model.MyAdsModel;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherListingService extends AsyncTask<String, Integer, Integer> {
    Context context;
    ActivityInterface activityInterface;
    ProgressDialog dialog;
    ModelManager modelManager;

    public OtherListingService(ActivityInterface activityInterface, Context context) {
        this.activityInterface = activityInterface;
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
    protected Integer doInBackground(String... params) {//params[0]=content, params[1]=user_id
        JSONObject jsonObject = new JSONObject();
        Integer value = 0;
        try {

            // With fewer than two params this throws ArrayIndexOutOfBoundsException, which the
            // JSONException catch does not handle.
            jsonObject.put("user_id", params[1]);
            jsonObject.put("content",params[0]);

            String response = WebServerConnections.postJsonObjectToServer(jsonObject, ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.GET_ACTIVE_INACTIVE);
            ServerUrl.sendLog(response);
            JSONObject jsonObject1 = new JSONObject(response);

            if (jsonObject1.getString("status").equalsIgnoreCase("Success")) {

                modelManager = ModelManager.getInstance();
                DataReader dataReader = modelManager.getDataReader();

                ArrayList<MyAdsModel> myAddList = new ArrayList<MyAdsModel>();

                // On Success the data key must hold an array; an empty array still stores an empty
                // list and gives 1.
                JSONArray jsonArray=jsonObject1.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    // A missing key in any single item throws, so the whole list is dropped,
                    // DataReader is not updated and the result is 0.
                    MyAdsModel add = new MyAdsModel();
                    add.setAddId(jsonObject2.getString("ad_id"));
                    add.setAdd_title(jsonObject2.getString("title"));
                    add.setAdd_contact_number(jsonObject2.getString("contact_number"));
                    add.setFavourite(jsonObject2.getString("favourite"));
                    // optString(0) gives the first image URL, or an empty string when the image
                    // array is empty, so ads without images stay in the list.
                    add.setAddImageUrl(jsonObject2.getJSONArray("image").optString(0));
                    add.setNewIdentifier(jsonObject2.getString("new"));
                    add.setNoOfLikes(jsonObject2.getString("like"));
                    add.setNoOfViews(jsonObject2.getString("view"));
                    add.setDescription(jsonObject2.getString("description"));
                    add.setAskedMoreFor(jsonObject2.getString("askmore"));
                    // The full image array is stored as well as the first URL.
                    add.setAdsJsonArray(jsonObject2.getJSONArray("image"));
                    add.setLikeIdentifier(jsonObject2.getString("user_like"));
                    add.setAdPurpose(jsonObject2.getString("purpose"));
                    myAddList.add(add);
                }
                dataReader.setMyAdds(myAddList);
                value = 1;
            }
            else if (jsonObject1.getString("Status").equalsIgnoreCase("Failure")) {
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
        // 0 and -1 both call onFailed; 1 calls onSuccess with an empty string, since the data is
        // already in DataReader.
        if (integer == 0) {
            activityInterface.onFailed(Constants.OTHER_LISTING_SERVICE);
        } else if (integer == 1) {
            activityInterface.onSuccess(Constants.OTHER_LISTING_SERVICE, "");

        } else if (integer == -1) {
            activityInterface.onFailed(Constants.OTHER_LISTING_SERVICE);
        }
    }
}
