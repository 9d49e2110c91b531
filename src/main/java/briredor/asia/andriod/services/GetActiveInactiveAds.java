/*
 * Loads the current user's ads for a given content filter from the GET_ACTIVE_INACTIVE endpoint
 * and stores them in the shared ModelManager data reader. doInBackground builds one MyAdsModel per
 * entry of the reply's "data" array and replaces the reader's list only after all entries parse.
 * It returns 1 for success, 0 for failure or a parse error, and -1 for any other status.
 * onPostExecute signals success with an empty string, so screens read the ads from the model
 * rather than from the callback.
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

public class GetActiveInactiveAds extends AsyncTask<String,Integer,Integer>{

	Context context;
	ActivityInterface activityInterface;
	ProgressDialog dialog;
	ModelManager modelManager;

	public GetActiveInactiveAds(ActivityInterface activityInterface,Context context){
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
	protected Integer doInBackground(String... param) {
		JSONObject object=new JSONObject();

		Integer t = -1;
		try {
			// The user id comes from getContactId, unlike the other services, which use getUId.
			// The cast requires the ActivityInterface to be a Context.
			object.put("user_id", MyUtility.getContactId((Context) activityInterface));
			// param[0] is the content filter that picks which set of ads the server returns.
			object.put("content",param[0]);

			String response= WebServerConnections.postJsonObjectToServer(object, ServerUrl.BASE_URL_FOR_ADDS + ServerUrl.GET_ACTIVE_INACTIVE);
			ServerUrl.sendLog(response);

			JSONObject jsonObject=new JSONObject(response);



			if(jsonObject.getString("status").equalsIgnoreCase("Success"))
			{
				t=1;

				modelManager=ModelManager.getInstance();
				DataReader dataReader=modelManager.getDataReader();

				// A fresh list is built so the stored one is replaced only on a complete parse; on
				// failure the previous list stays in the reader.
				ArrayList<MyAdsModel> myAddList=new ArrayList<>();

				JSONArray responseArray=jsonObject.getJSONArray("data");

				// Each entry must carry every key read below; one missing key throws JSONException
				// and aborts the whole load with result 0.
				for(int i=0;i<responseArray.length();i++)
				{
					JSONObject object2=responseArray.getJSONObject(i);
					MyAdsModel myAdds=new MyAdsModel();
					myAdds.setAddId(object2.getString("ad_id"));
					myAdds.setAdd_title(object2.getString("title"));
					myAdds.setAdd_contact_number(object2.getString("contact_number"));
					myAdds.setFavourite(object2.getString("favourite"));
					// optString(0) gives the first image URL, or an empty string when the image
					// array is empty. The full array is kept as well.
					myAdds.setAddImageUrl(object2.getJSONArray("image").optString(0));
					myAdds.setNewIdentifier(object2.getString("new"));
					myAdds.setNoOfLikes(object2.getString("like"));
					myAdds.setNoOfViews(object2.getString("view"));
					myAdds.setDescription(object2.getString("description"));
					myAdds.setAskedMoreFor(object2.getString("askmore"));
					myAdds.setAdsJsonArray(object2.getJSONArray("image"));
					myAdds.setLikeIdentifier(object2.getString("user_like"));
					myAdds.setAdPurpose(object2.getString("purpose"));
					myAddList.add(myAdds);
				}
				// The list is stored before onPostExecute runs, so the listener finds it in the
				// data reader when onSuccess arrives.
				dataReader.setMyAdds(myAddList);
			}
			else if(jsonObject.getString("Status").equalsIgnoreCase("Failure"))
			{
				// Failure is read from the capitalised "Status" key. A reply whose lowercase
				// "status" is not Success and which has no "Status" key throws into the catch and
				// also ends as 0.
				t=0;
			}

		} catch (JSONException e) {
			dialog.cancel();
			e.printStackTrace();
			t=0;
		}

		return t;
	}

	@Override
	protected void onPostExecute(Integer result) {
		dialog.cancel();
		// Codes 0 and -1 both call onFailed, so the listener cannot tell a server Failure from an
		// unrecognised status.
		if(result==0)
			activityInterface.onFailed(Constants.GET_ADD_SERVICE);
		else if(result==1)
			activityInterface.onSuccess(Constants.GET_ADD_SERVICE,"");
		else
		{
			activityInterface.onFailed(Constants.GET_ADD_SERVICE);
		}

	}

}
