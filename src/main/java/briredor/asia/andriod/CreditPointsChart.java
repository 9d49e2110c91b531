/*
 * Shows the user's credit-point history and a credit-card top-up link. onCreate wires the views
 * and starts a CreditPointsService request, passing this activity as its ActivityInterface.
 * onSuccess parses the JSON response into responseArray and takes the top-up link and text from
 * its last object, then builds the list. CustomAdapter draws every object but the last as a
 * four-column row, and hides rows whose credit_points value is missing or too short.
 */
package briredor.asia.andriod;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.services.CreditPointsService;
import briredor.asia.andriod.utils.Constants;
import briredor.asia.andriod.utils.MyUtility;

import org.json.JSONArray;
import org.json.JSONException;

public class CreditPointsChart extends Activity implements ActivityInterface {

	private ListView creditChartListView;
	private JSONArray responseArray;
	Button creditCardBtn;
	/**
	 * This stays "" until a response's last object has a "link". Until then the credit-card button
	 * does nothing.
	 */
	String creditCardTopUpUrl = "";
	String accountNumberText = "";
    TextView memberIdText, topUpText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_chart_layout);
		ActionBar action = getActionBar();
		action.setDisplayHomeAsUpEnabled(true);
		action.setTitle(R.string.credit_points_information_and_top_ups);
		creditChartListView = (ListView) findViewById(R.id.credit_chart_list_view);
		memberIdText = (TextView)findViewById(R.id.memberId);
		topUpText = (TextView)findViewById(R.id.putDeposit);
		// The member id comes from MyUtility.getUId for the application context, shown after a
		// fixed label.
		memberIdText.setText("Your member id is:"+MyUtility.getUId(getApplicationContext()));
		memberIdText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		creditCardBtn = (Button) findViewById(R.id.clickHereCreditCard);
        creditCardBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(creditCardTopUpUrl.length()>0){
				Intent i = new Intent(CreditPointsChart.this,
						WebViewActivity.class);
				i.putExtra("weburl", creditCardTopUpUrl);
				startActivity(i);
				}
			}
		});
		
		// The request is started once per onCreate. The chart appears only after onSuccess parses
		// a non-empty response.
		new CreditPointsService(this, CreditPointsChart.this).execute();

	}

	  
	/**
	 * A new adapter is attached on each call and reads responseArray directly, so the field must
	 * already hold the parsed response.
	 */
	void setUpChart() {
	
		CustomAdapter adapter = new CustomAdapter(this);
		creditChartListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
		creditChartListView.invalidate();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			CreditPointsChart.this.finish();
			return true;
		default:

			return super.onOptionsItemSelected(item);

		}
	}

	@Override
	public void onSuccess(int Api_id, String response) {
		// Responses tagged with any other API id are ignored.
		if (Api_id == Constants.CREDIT_POINTS_SERVICE) {
			try {
				responseArray = new JSONArray(response);
				if (responseArray.length() > 0) {
					// Only the last object is checked for top-up data, and the link and text are
					// both read from it.
					if (responseArray.getJSONObject(responseArray.length() - 1)
							.has("link")) {
						creditCardTopUpUrl = responseArray
								.getJSONObject(responseArray.length() - 1)
								.getString("link").replace("http:", "https:");
						// If topup_text is absent, getString throws after the URL has been stored.
						// The catch then logs it, and setUpChart is skipped.
						accountNumberText =responseArray.getJSONObject(responseArray.length() - 1)
								.getString("topup_text");
						topUpText.setText(accountNumberText);
					}

					System.out.println("ararayasdsadasdasd"
							+ responseArray
									.getJSONObject(responseArray.length() - 1));
					setUpChart();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onFailed(int Api_id) {

	}

	private class CustomAdapter extends BaseAdapter {

		LayoutInflater inflater;

		CustomAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		// the last entry of the response carries the top-up info, not a chart row
		@Override
		public int getCount() {
			// A response of four objects gives three rows, at positions 0 to 2.
			return responseArray.length() - 1;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.credit_chart_list_row,
						null);
			}

			TextView column1 = (TextView) convertView
					.findViewById(R.id.column1);
			TextView column2 = (TextView) convertView
					.findViewById(R.id.column2);
			TextView column3 = (TextView) convertView
					.findViewById(R.id.column3);
			TextView column4 = (TextView) convertView
					.findViewById(R.id.column4);
			try {
				
				// The value must be longer than one character. "+50" gives a row, while "5" or a
				// missing key hides it.
				if (responseArray.getJSONObject(position).has("credit_points") && responseArray.getJSONObject(position).getString("credit_points").length()>1) {
					// A recycled view may have been hidden for an earlier position, so visibility
					// is set again here.
					convertView.setVisibility(View.VISIBLE);
					
					// The sign in credit_points chooses the sign shown on deposit_points. For
					// example, credit_points "+50" with deposit_points "10" shows "50" and "+10";
					// every "+" is stripped from the first column.
					if (responseArray.getJSONObject(position).getString("credit_points").contains("+")){
						column1.setText(responseArray.getJSONObject(position).getString("credit_points").replace("+", ""));
						column2.setText("+"+responseArray.getJSONObject(position).getString("deposit_points"));
						column3.setText(responseArray.getJSONObject(position).getString("deposit_date"));
						column4.setText(responseArray.getJSONObject(position).getString("description"));
					}
						else{
								// Any value without "+" takes the minus branch and has every "-"
								// removed, so "-20" shows as "20" beside "-" plus deposit_points.
								column1.setText(responseArray.getJSONObject(position).getString("credit_points").replace("-", ""));	
								column2.setText("-"+responseArray.getJSONObject(position).getString("deposit_points"));
								column3.setText(responseArray.getJSONObject(position).getString("deposit_date"));
								column4.setText(responseArray.getJSONObject(position).getString("description"));
							}
					
					
				} else {
					// Hidden rows still count in getCount and keep their position in the list.
					convertView.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

}
