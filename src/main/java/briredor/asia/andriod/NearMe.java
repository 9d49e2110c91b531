/*
 * Lists near-me categories inside the shared navigation drawer and opens NearMeAdsList with the
 * chosen category names. onCreate starts location updates through LocationManger and runs
 * GetNearMeService; on success, the categories are read back from the DataReader singleton and
 * bound through the inner ListAdapter. Tapping a row flips the model's selected flag. The two
 * buttons send either the selected names or all names as a JSON array string in the jsonArray
 * extra. Found coordinates are saved with MyUtility, and location updates stop in onDestroy.
 */
package briredor.asia.andriod;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.NearMeCategoriesModel;
import briredor.asia.andriod.services.GetNearMeService;
import briredor.asia.andriod.utils.MyUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearMe extends NavigationDrawerActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ActivityInterface,LocationManger.LocationFound {

	ListView categoryList;
	LocationManger locationManger;
	private ArrayList<NearMeCategoriesModel> categoriesList;
	NearMe.ListAdapter listAdapter;
	/**
	 * Holds the checkbox of the row that getView bound most recently.
	 */
	CheckBox checkBox;
	private FrameLayout container;
	JSONArray responseJsonArray;
	JSONObject responseJsonObject;
	boolean isSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The category layout is inflated into the drawer activity's content frame, so the drawer
		// stays around it.
		container = (FrameLayout) super.findViewById(R.id.content_frame);
		getLayoutInflater().inflate(R.layout.near_me_categories, container);
		
		locationManger = LocationManger.getInstance(this);
		locationManger.setUpLocation();
		
		categoryList = (ListView) findViewById(R.id.listview);
		categoryList.setOnItemClickListener(this);

		categoriesList = new ArrayList<NearMeCategoriesModel>();
		
		GetNearMeService getNearMeService=new GetNearMeService(this, this);
		
		getNearMeService.execute();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Index 2 is the near me entry in the drawer's fixed order.
		mDrawerList.setItemChecked(2, true);
		setTitle(getString(R.string.near_me));
		refreshBackgroundOfSelectedItem(2);
	}
	
	@Override
	public void locationFound(
			Location location) {		
		// Both coordinates are stored as decimal strings; a latitude of 1.3521 is saved as
		// "1.3521".
		MyUtility.saveMyLatitude(this, String.valueOf(location.getLatitude()));
		MyUtility.saveMyLongitude(this, String.valueOf(location.getLongitude()));
		
	}

	@Override
	public void locationFailed() {
		
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationManger.stopLocationUpdate();
	}
	
	@Override
	public void onSuccess(int apiCode, String response) {

		ModelManager modelManager=ModelManager.getInstance();
		DataReader dataReader=modelManager.getDataReader();
		
		
		// The response text is not read here. The list is replaced only when the reader holds at
		// least one category, so an empty result keeps the empty list made in onCreate.
		if(dataReader.getNearMeCategoriesModel().size()>0){
			categoriesList=dataReader.getNearMeCategoriesModel();
			listAdapter = new ListAdapter();
			categoryList.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
			listAdapter.notifyDataSetInvalidated();
			categoryList.invalidate();
			
		}

	}

	@Override
	public void onFailed(int apiCode) {
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.showSelectedBtn) {
			JSONArray jsonArray = new JSONArray();
			// Names are kept in list order. When none is selected, a toast asks for a choice and
			// no screen opens.
			for (int i = 0; i < categoriesList.size(); i++) {
				if (categoriesList.get(i).isSelected()) {
					System.out.println("add category");
					jsonArray.put(categoriesList.get(i).getCategoryName());
				}
			}
			if (jsonArray.length() > 0) {	
				Intent i=new Intent(this,NearMeAdsList.class);
				i.putExtra("jsonArray", jsonArray.toString());
				startActivity(i);
			} else {
				Toast.makeText(this,
						getString(R.string.select_category),
						Toast.LENGTH_LONG).show();
			}

		} else if (v.getId() == R.id.showAllBtn) {
			JSONArray jsonArray1 = new JSONArray();
			// Show all ignores the selected flags and sends every category name.
			for (int i = 0; i < categoriesList.size(); i++) {
				jsonArray1.put(categoriesList.get(i).getCategoryName());
			}
			Intent i=new Intent(this,NearMeAdsList.class);
			i.putExtra("jsonArray", jsonArray1.toString());
			startActivity(i);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The model's flag decides the state, and notifyDataSetChanged makes getView redraw each
		// row's checkbox from it.
		if (categoriesList.get(position).isSelected()) {
			System.out.println("selected");
			checkBox.setChecked(false);
			categoriesList.get(position).setSelected(false);
			listAdapter.notifyDataSetChanged();
		} else {
			System.out.println("not selected");
			checkBox.setChecked(true);
			categoriesList.get(position).setSelected(true);
			listAdapter.notifyDataSetChanged();
		}

	}

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return categoriesList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the category model.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			if (view == null)// Make new Row and its elements
			{
				view = getLayoutInflater().inflate(
						R.layout.near_me_category_row, null);
						
			}
			
			TextView categoryNameTextView = (TextView) view
					.findViewById(R.id.categoryName);
			categoryNameTextView.setText(categoriesList.get(position).getCategoryName());

			checkBox = (CheckBox) view.findViewById(R.id.checkCategory);
			

			// Set on every bind, so a recycled row never keeps another category's tick.
			if (categoriesList.get(position).isSelected()) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			

			return view;
		}

	}

}
