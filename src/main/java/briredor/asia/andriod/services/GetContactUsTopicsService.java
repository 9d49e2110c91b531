/*
 * Fetches the contact-us topic names by posting JSON that the caller supplies whole, builds one
 * ContactUsModel per topic, marks topics containing "Feedback" as selected, and stores the list on
 * the shared DataReader. onPreExecute checks connectivity and shows a spinner dialog.
 * onPostExecute closes the dialog and reports a result of 1 as onSuccess with the "data" value as
 * text; any other result gives onFailed.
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
import briredor.asia.andriod.model.ContactUsModel;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetContactUsTopicsService extends AsyncTask<String, Integer, Integer> {

    ActivityInterface activityInterface;
    Context context;
    ModelManager modelManager;
    ProgressDialog dialog;
    /**
     * Posted unchanged as the request body; the caller builds its contents.
     */
    JSONObject notificationParams;
    /**
     * Holds the "data" value as text and is what onSuccess receives, so the caller gets the topic
     * array as a JSON string such as ["Feedback","Other"].
     */
    String termsText = "";

    public GetContactUsTopicsService(ActivityInterface activityInterface, JSONObject notificationParams, Context context) {
        this.activityInterface = activityInterface;
        this.notificationParams = notificationParams;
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

        // The post runs outside the try, so only the parsing steps below are covered by the
        // JSONException handler.
        String adds_list = WebServerConnections.postJsonObjectToServer(notificationParams, ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.GET_TERMS_STATIC_TEXTS);
        ServerUrl.sendLog(adds_list);
        int i;

        try {
            JSONObject response = new JSONObject(adds_list);
            if (response.getString("status").equalsIgnoreCase("Success")) {
                // "data" is read twice, first as text for the callback and then as an array for
                // the models; if it is missing, getJSONArray throws and the result becomes 0.
                if (response.has("data"))
                    termsText = response.getString("data");
                modelManager = ModelManager.getInstance();
                DataReader dataReader = modelManager.getDataReader();
                ArrayList<ContactUsModel> topicsList = new ArrayList<ContactUsModel>();

                JSONArray detailsArray = response.getJSONArray("data");
                for (int j = 0; j < detailsArray.length(); j++) {

                    ContactUsModel topic = new ContactUsModel();
                    topic.setTopicName(detailsArray.getString(j));

                    // A case-sensitive substring test, so more than one topic can start selected:
                    // "Feedback" and "App Feedback" would both be.
                    if (detailsArray.getString(j).contains("Feedback")) {
                        topic.setSelected(true);
                    } else
                        topic.setSelected(false);


                    topicsList.add(topic);
                }
                dataReader.setContactUsModel(topicsList);
                i = 1;


            } else if (response.getString("status").equalsIgnoreCase("Failure")) {
                i = 0;

            } else {
                i = -1;

            }


        } catch (JSONException e) {

            dialog.cancel();
            e.printStackTrace();
            // Any parse error, including a missing or non-array "data", is reported as failure.
            i = 0;
        }


        return i;
    }

    @Override
    protected void onPostExecute(Integer interval) {

        dialog.cancel();
        if (interval == 0) {
            // Failure is reported with the ADD_LIKES constant and success with 0, so the caller
            // has to tell this task's results apart by those codes.
            activityInterface.onFailed(Constants.ADD_LIKES);
        } else if (interval == 1) {
            activityInterface.onSuccess(0, termsText);

        } else if (interval == -1) {
            activityInterface.onFailed(Constants.ADD_LIKES);
        }

    }

}
