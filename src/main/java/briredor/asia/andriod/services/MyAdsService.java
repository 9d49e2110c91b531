/*
 * Fetches the signed-in user's ads from the server on a background thread and stores them in the
 * shared DataReader for the screen that started the task. onPreExecute shows a spinner dialog only
 * when the network is up; otherwise it cancels the task and shows a toast. doInBackground posts
 * the request, parses the reply into MyAdsInfo and UserInfo lists and maps the outcome to 1, 0 or
 * -1. onPostExecute closes the dialog and reports that code to the ActivityInterface under
 * GET_ADD_SERVICE. Results reach the caller through the DataReader singleton, not the callback
 * payload, except for a suspended account, where the raw reply is passed along.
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
import briredor.asia.andriod.model.MyAdsInfo;
import briredor.asia.andriod.model.UserInfo;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result codes: 1 means the ads were stored or the message mentions suspension, 0 means a Failure
 * status or a parse error, and -1 means any other status.
 */
public class MyAdsService extends AsyncTask<String, Integer, Integer> {
    Context context;
    ActivityInterface activityInterface;
    ProgressDialog dialog;
    ModelManager modelManager;
    /**
     * Stays empty unless the server reports a suspended account; onPostExecute hands it to
     * onSuccess, so an empty string there means the lists in DataReader were set.
     */
    String sendResponse="";

    public MyAdsService(ActivityInterface activityInterface, Context context) {
        this.activityInterface = activityInterface;
        this.context=context;
    }

    @Override
    protected void onPreExecute() {
        // Checked before the dialog exists; with no network the task is cancelled, so AsyncTask
        // skips doInBackground and calls onCancelled instead of onPostExecute.
        if (MyUtility.isNetworkAvailable(context)) {

            this.dialog = new ProgressDialog(context);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
            // Called after show() so the custom spinner layout replaces the default ProgressDialog
            // content that is set up when the dialog is created.
            this.dialog.setContentView(R.layout.custom_spinner);
        } else {

            cancel(true);
            Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();

        }

    }

    @Override
    protected Integer doInBackground(String... params) {
        JSONObject jsonObject = new JSONObject();
        Integer value = 0;
        try {
            // The listener is cast to Context to read the stored user id, so the caller must
            // itself be a Context such as an Activity.
            jsonObject.put("user_id", MyUtility.getUId((Context) activityInterface));
            // The three status filters are fixed values; the active slot is sent as verified,
            // while the others carry their own key name.
            jsonObject.put("inactive", "inactive");
            jsonObject.put("pending", "pending");
            jsonObject.put("active", "verified");

            String response = WebServerConnections.postJsonObjectToServer(jsonObject, ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.MY_ADS);
            ServerUrl.sendLog(response);
            JSONObject jsonObject1 = new JSONObject(response);

            // Only a Success reply with a data object refreshes DataReader; because this is tested
            // first, a reply that has data is never checked for the suspended message.
            if (jsonObject1.getString("status").equalsIgnoreCase("Success") && jsonObject1.has("data")) {

                modelManager = ModelManager.getInstance();
                DataReader dataReader = modelManager.getDataReader();
                ArrayList<MyAdsInfo> myAddList = new ArrayList<MyAdsInfo>();
                ArrayList<UserInfo> userInfoList = new ArrayList<UserInfo>();
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                MyAdsInfo myAdsInfo;
                JSONArray jsonArray = jsonObject2.getJSONArray("ads");

                // One entry per ad, then a last entry of its own for the counts and questions.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject3 = jsonArray.getJSONObject(i);
                    myAdsInfo = new MyAdsInfo();
                    // The user's contact details and the whole ask array are copied into every ad
                    // entry.
                    myAdsInfo.setEmail(jsonObject2.getJSONObject("user_info").getString("email"));
                    myAdsInfo.setMobile(jsonObject2.getJSONObject("user_info").getString("mobile"));
                    myAdsInfo.setDateOfBirth(jsonObject2.getJSONObject("user_info").getString("date_of_birth"));
                    myAdsInfo.setCity(jsonObject2.getJSONObject("user_info").getString("city"));
                    myAdsInfo.setQuesAnsJsonArray(jsonObject2.getJSONArray("ask"));
                    myAdsInfo.setAdId(jsonArray.getJSONObject(i).getString("ad_id"));
                    myAdsInfo.setAdCategory(jsonArray.getJSONObject(i).getString("ad_category"));
                    myAdsInfo.setAdStatus(jsonArray.getJSONObject(i).getString("status"));
                    myAddList.add(myAdsInfo);

                }
                // With 3 ads in the array, the list ends with 4 entries, and index 3 holds the
                // counts; askCount is the ask array length as text, so a length of 2 becomes "2".
                myAdsInfo = new MyAdsInfo();
                myAdsInfo.setAskCount(jsonObject2.getJSONArray("ask").length() + "");
                myAdsInfo.setQuesAnsJsonArray(jsonObject2.getJSONArray("ask"));
                myAdsInfo.setActive_count(jsonObject2.getString("count_ads_active"));
                myAdsInfo.setInactive_count(jsonObject2.getString("count_ads_inactive"));
                myAdsInfo.setPending_count(jsonObject2.getString("count_ads_pending"));
                myAddList.add(myAdsInfo);


                // A single UserInfo carries the full profile, including the state, zipcode,
                // address, credit points and country that the ad entries lack.
                UserInfo user = new UserInfo();
                user.setEmail(jsonObject2.getJSONObject("user_info").getString("email"));
                user.setMobile(jsonObject2.getJSONObject("user_info").getString("mobile"));
                user.setDateOfBirth(jsonObject2.getJSONObject("user_info").getString("date_of_birth"));
                user.setCity(jsonObject2.getJSONObject("user_info").getString("city"));
                user.setState(jsonObject2.getJSONObject("user_info").getString("state"));
                user.setZipcode(jsonObject2.getJSONObject("user_info").getString("zipcode"));
                user.setAddress(jsonObject2.getJSONObject("user_info").getString("address"));
                user.setCreditPoints(jsonObject2.getJSONObject("user_info").getString("credit_points"));
                user.setCountry(jsonObject2.getJSONObject("user_info").getString("country"));
                userInfoList.add(user);


                // Both lists are handed to DataReader before value becomes 1, so the screen that
                // reads them in onSuccess finds them set.
                dataReader.setMyAdsInfo(myAddList);
                dataReader.setUserInfo(userInfoList);
                value = 1;
            }
            else if (jsonObject1.getString("status").equalsIgnoreCase("Success") && jsonObject1.getString("msg").contains("suspended")) {
                // A Success reply without data counts as success only when msg mentions suspended;
                // the raw reply is kept for the caller to read.
                value = 1; sendResponse=response;
            } else if (jsonObject1.getString("status").equalsIgnoreCase("Failure")) {
                value = 0;
            } else {
                value = -1;
            }
        } catch (JSONException e) {
            // Any missing key or non-JSON reply ends here and gives 0.
            dialog.cancel();
            value = 0;
            e.printStackTrace();
        }
        return value;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        // 0 and -1 both call onFailed; 1 calls onSuccess with the suspended reply or an empty
        // string.
        dialog.cancel();
        if (integer == 0) {
            activityInterface.onFailed(Constants.GET_ADD_SERVICE);
        } else if (integer == 1) {
            activityInterface.onSuccess(Constants.GET_ADD_SERVICE,sendResponse);

        } else if (integer == -1) {
            activityInterface.onFailed(Constants.GET_ADD_SERVICE);
        }
    }
}
