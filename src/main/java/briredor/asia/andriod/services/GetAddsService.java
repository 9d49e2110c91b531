/*
 * Loads the featured ads list for the current user and language and reports the outcome to an
 * ActivityInterface callback. onPreExecute checks connectivity and shows a spinner dialog.
 * doInBackground posts the request, turns each entry of a successful reply's "data" array into a
 * MyAdsModel, stores the list on the shared DataReader and returns a result code. onPostExecute
 * closes the dialog and maps that code to onSuccess or onFailed. The sendResponse field stays
 * empty unless the reply is a success without data whose message mentions a suspension; only then
 * does the raw reply reach onSuccess.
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

public class GetAddsService extends AsyncTask<String, Integer, Integer> {
    ProgressDialog dialog;
    ActivityInterface activityInterface;
    ModelManager modelManager;
    Context context;
    /**
     * Empty by default, so a normal list load calls onSuccess with ""; only the suspension branch
     * fills it with the reply text.
     */
    String sendResponse = "";


    public GetAddsService(ActivityInterface activityInterface, Context context) {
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
    protected Integer doInBackground(String... params) {
        JSONObject jsonObject = new JSONObject();
        JSONObject object;
        // 1 reports success, while 0 and -1 report failure; a JSONException anywhere in parsing
        // leaves it at 0.
        int i = 0;
        try {

            jsonObject.put("user_id", MyUtility.getUId((Context) activityInterface));
            // The category is a constant, so this task fetches only featured ads.
            jsonObject.put("category", "FEATURED");
            jsonObject.put("language", MyUtility.getLanguage(context));


            String res = WebServerConnections.postJsonObjectToServer(jsonObject, ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.GET_ADDS);
            ServerUrl.sendLog(res);

            object = new JSONObject(res);

            // A success reply with a "data" key is handled first; a success reply without "data"
            // falls through to the message checks below.
            if (object.getString("status").equalsIgnoreCase("Success") && object.has("data")) {

                    modelManager = ModelManager.getInstance();
                    DataReader dataReader = modelManager.getDataReader();
                    ArrayList<MyAdsModel> myAddList = new ArrayList<>();
                    JSONArray responseArray = object.getJSONArray("data");
                    for (int j = 0; j < responseArray.length(); j++) {
                        JSONObject object3 = responseArray.getJSONObject(j);
                        MyAdsModel myAdds = new MyAdsModel();
                        myAdds.setAddId(object3.getString("ad_id"));
                        myAdds.setAdd_title(object3.getString("title"));
                        myAdds.setAdd_contact_number(object3.getString("contact_number"));
                        myAdds.setFavourite(object3.getString("favourite"));
                        // optString(0) gives "" when the image array is empty, where getString
                        // would throw and abort the whole list.
                        myAdds.setAddImageUrl(object3.getJSONArray("image").optString(0));
                        myAdds.setNewIdentifier(object3.getString("new"));
                        myAdds.setNoOfLikes(object3.getString("like"));
                        myAdds.setNoOfViews(object3.getString("view"));
                        myAdds.setDescription(object3.getString("description"));
                        myAdds.setAskedMoreFor(object3.getString("askmore"));
                        // "image" is an array: its first entry is the image URL above, and the
                        // whole array is kept here.
                        myAdds.setAdsJsonArray(object3.getJSONArray("image"));
                        myAdds.setLikeIdentifier(object3.getString("user_like"));
                        myAdds.setCategory_name(object3.getString("category_name"));
                        myAdds.setAdPurpose(object3.getString("purpose"));
                        myAdds.setAdCity(object3.getString("city"));
                        myAddList.add(myAdds);
                    }
                    dataReader.setMyAdds(myAddList);
                    i = 1;

            } else if (object.getString("status").equalsIgnoreCase("Success") && object.getString("msg").contains("suspended")) {
                sendResponse = res;
                i = 1;
            }

            else if (object.getString("status").equalsIgnoreCase("Failure")) {
                i = 0;

            }
            else if (object.getString("status").equalsIgnoreCase("success") && object.getString("msg").equalsIgnoreCase("Your account has been suspended.")) {
                i = 0;

            }

            else {
                i = -1;
            }

        } catch (JSONException e) {
            dialog.cancel();
            e.printStackTrace();
        }

        return i;
    }

    @Override
    protected void onPostExecute(Integer interval) {
        dialog.cancel();


        // Both 0 and -1 map to onFailed with the same code, so the caller cannot tell a "Failure"
        // reply from an unexpected status.
        if (interval == 0) {
            activityInterface.onFailed(Constants.GET_ADD_SERVICE);

        } else if (interval == 1) {
            activityInterface.onSuccess(Constants.GET_ADD_SERVICE, sendResponse);

        } else if (interval == -1) {
            activityInterface.onFailed(Constants.GET_ADD_SERVICE);
        }
    }
}
