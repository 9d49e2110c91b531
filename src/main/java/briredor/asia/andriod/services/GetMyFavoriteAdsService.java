/*
 * Loads the current user's favourite ads in the app language, maps each entry of the reply's
 * "favourites" array to a MyFavoriteAds, and stores the list on the shared DataReader.
 * onPreExecute checks connectivity and shows a spinner dialog. doInBackground returns 1, 0 or -1.
 * onPostExecute closes the dialog and reports 1 as onSuccess with an empty string, so callers read
 * the list from DataReader rather than from the callback. Both outcomes use the GET_ADD_SERVICE
 * code, the same one GetAddsService reports.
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
import briredor.asia.andriod.model.MyFavoriteAds;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyFavoriteAdsService extends AsyncTask<String, Integer, Integer> {
    ProgressDialog dialog;
    ActivityInterface activityInterface;
    ModelManager modelManager;
    Context context;


    public GetMyFavoriteAdsService(ActivityInterface activityInterface, Context context) {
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
        int i;

        try {

            // The user id goes under the key "admin_id", and the cast requires activityInterface
            // to also be a Context.
            jsonObject.put("admin_id", MyUtility.getUId((Context) activityInterface));
            jsonObject.put("language", MyUtility.getLanguage(context));

            String adds_list = WebServerConnections.postJsonObjectToServer(jsonObject, ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.MY_FAVORITES);
            ServerUrl.sendLog(adds_list);
            JSONObject response = new JSONObject(adds_list);

            // A success reply must carry a "favourites" array; an empty array stores an empty list
            // and still returns 1.
            if (response.getString("status").equalsIgnoreCase("Success")) {
                modelManager = ModelManager.getInstance();
                DataReader dataReader = modelManager.getDataReader();
                ArrayList<MyFavoriteAds> myAddList = new ArrayList<MyFavoriteAds>();
                JSONArray responseArray = response.getJSONArray("favourites");
                for (int j = 0; j < responseArray.length(); j++) {
                    JSONObject object = responseArray.getJSONObject(j);
                    MyFavoriteAds myAdds = new MyFavoriteAds();
                    myAdds.setAddId(object.getString("ad_id"));
                    myAdds.setAdd_title(object.getString("title"));
                    myAdds.setAdd_contact_number(object.getString("contact_number"));
                    myAdds.setFavourite(object.getString("favourite"));
                    // optString(0) yields "" for an ad with no images, and the full image array is
                    // stored as well below.
                    myAdds.setAddImageUrl(object.getJSONArray("image").optString(0));
                    myAdds.setNewIdentifier(object.getString("new"));
                    myAdds.setNoOfLikes(object.getString("like"));
                    myAdds.setNoOfViews(object.getString("view"));
                    myAdds.setDescription(object.getString("description"));
                    // Question-and-answer entries are kept as a raw JSONArray, not copied into
                    // separate fields.
                    myAdds.setQuesAnsJsonArray(object.getJSONArray("ask"));
                    myAdds.setAdsJsonArray(object.getJSONArray("image"));
                    myAdds.setCategory_name(object.getString("category_name"));
                    myAdds.setLikeIdentifier(object.getString("user_like"));

                    myAddList.add(myAdds);

                }
                // The list is stored only after every entry parses; a bad entry throws first,
                // leaves the DataReader untouched and makes the result 0.
                dataReader.setMyFavoriteAds(myAddList);


                i = 1;


            } else if (response.getString("Status").equalsIgnoreCase("Failure")) {
                i = 0;

            } else {
                i = -1;

            }


        } catch (JSONException e) {

            dialog.cancel();
            e.printStackTrace();
            i = 0;
        }


        return i;
    }

    @Override
    protected void onPostExecute(Integer interval) {

        dialog.cancel();
        // 0 and -1 both lead to onFailed with the same code.
        if (interval == 0) {
            activityInterface.onFailed(Constants.GET_ADD_SERVICE);
        } else if (interval == 1) {
            // Passes "" because the ads are already in DataReader.
            activityInterface.onSuccess(Constants.GET_ADD_SERVICE, "");

        } else if (interval == -1) {
            activityInterface.onFailed(Constants.GET_ADD_SERVICE);
        }

    }
}
