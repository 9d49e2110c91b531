/*
 * Builds the account page inside the drawer's content frame and refills it from the shared
 * DataReader each time the screen resumes. onResume starts MyAdsService with this activity as its
 * listener; onSuccess writes the parsed profile and counts into the views and keeps the last ads
 * entry in myAdsInfo. onClick needs myAdsInfo for the ad-list and question rows, so those rows do
 * nothing until a reply has arrived.
 */
package briredor.asia.andriod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.MyAdsInfo;
import briredor.asia.andriod.model.UserInfo;
import briredor.asia.andriod.services.MyAdsService;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;

/**
 * The user's account page: contact details, the counts of active, inactive and pending ads and of
 * questions asked about them, the credit points, and the ways to create an ad and edit the
 * profile.
 */
public class MyAds extends NavigationDrawerActivity implements ActivityInterface, View.OnClickListener {

	/**
	 * Null until the first successful reply; onClick checks it before handling any row that reads
	 * it.
	 */
	private MyAdsInfo myAdsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = (FrameLayout) super.findViewById(R.id.content_frame);
		getLayoutInflater().inflate(R.layout.my_ads, container);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only on create, so coming back from a screen opened here loads
		// the counts again.
		new MyAdsService(this, this).execute();
		// Index 5 marks this screen's entry in the drawer list.
		mDrawerList.setItemChecked(5, true);
		setTitle(getString(R.string.my_ads));
		refreshBackgroundOfSelectedItem(5);
	}

	@Override
	public void onSuccess(int apiCode, String response) {
		if (apiCode == Constants.GET_ADD_SERVICE) {
			// The raw reply text is checked before the model is read; a suspended account is
			// logged out and no view is filled in.
			if (response.contains("suspended")) {
				LandingScreen.logOutSuspendedAccount(this);
				return;
			}
			DataReader dataReader = ModelManager.getInstance().getDataReader();
			ArrayList<MyAdsInfo> myAdsInfoList = dataReader.getMyAdsInfo();
			// the last entry carries the counts and the questions asked on the user's ads
			myAdsInfo = myAdsInfoList.get(myAdsInfoList.size() - 1);
			// Only the first profile entry is used for the contact details and credit points.
			UserInfo userInfo = dataReader.getUserInfo().get(0);
			((TextView) findViewById(R.id.aboutMeInfo)).setText(userInfo.getEmail());
			((TextView) findViewById(R.id.myContactInfo)).setText(userInfo.getMobile());
			((TextView) findViewById(R.id.active_count)).setText(myAdsInfo.getActive_count());
			((TextView) findViewById(R.id.inactive_count)).setText(myAdsInfo.getInactive_count());
			((TextView) findViewById(R.id.pending_count)).setText(myAdsInfo.getPending_count());
			((TextView) findViewById(R.id.questions_count)).setText(myAdsInfo.getAskCount());
			((TextView) findViewById(R.id.credit_points)).setText(userInfo.getCreditPoints());
		}
	}

	@Override
	public void onFailed(int apiCode) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.create_ad_button) {
			startActivity(new Intent(this, CreateAds.class));
		} else if (v.getId() == R.id.my_information_button) {
			startActivity(new Intent(this, MyInformation.class));
		} else if (myAdsInfo == null) {
			// the rows below need the account loaded
		} else if (v.getId() == R.id.active_layout) {
			// The active row asks for content type verified, not active.
			showMyAds("verified");
		} else if (v.getId() == R.id.inactive_layout) {
			showMyAds("inactive");
		} else if (v.getId() == R.id.pending_layout) {
			showMyAds("pending");
		} else if (v.getId() == R.id.questions_layout) {
			startActivity(new Intent(this, CoomentsAboutMyAds.class).putExtra("quesAnsJsonArray",
					myAdsInfo.getQuesAnsJsonArray().toString()));
		} else if (v.getId() == R.id.credit_points_layout) {
			startActivity(new Intent(this, CreditPointsChart.class));
		}
	}

	private void showMyAds(String contentType) {
		// The user's own id is stored as the contact id before the list opens.
		MyUtility.saveContactId(this, MyUtility.getUId(this));
		startActivity(new Intent(this, ActiveInactivePending.class).putExtra("contentType", contentType));
	}
}
