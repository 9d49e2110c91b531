/*
 * Lets the user tick categories from the list held by ModelManager's DataReader and hands the
 * choice back to LandingScreen as a "categories" string-array extra with result code
 * LandingScreen.resBrowse. onCreate binds that list through the inner adapter. Row taps flip each
 * model's selected flag and redraw the list. The two buttons in onClick turn those flags into the
 * returned array. The selection lives in the BrowseCategoriesModel objects, and rows are redrawn
 * from those flags.
 */
package briredor.asia.andriod;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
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

import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.BrowseCategoriesModel;
import briredor.asia.andriod.model.DataReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrowseActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * The empty list is replaced in onCreate by the DataReader's list, which may be null; the
	 * adapter and item clicks are only wired up when it is non-null.
	 */
	private ArrayList<BrowseCategoriesModel> browseList = new ArrayList<BrowseCategoriesModel>();	
	ListView categoryList;
	private FrameLayout container;
	ListAdapter listAdapter;
	/**
	 * Holds whichever row checkbox getView bound last; onItemClick sets it directly before the
	 * adapter redraws.
	 */
	CheckBox checkBox;
	boolean isSelected = false;
	JSONObject responseJsonObject;
	JSONArray responseJsonArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_me_categories);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(getString(R.string.categories));
		categoryList = (ListView) findViewById(R.id.listview);

		ModelManager modelManager = ModelManager.getInstance();
		DataReader dataReader = modelManager.getDataReader();

		browseList = dataReader.getBrowsecategoriesModel();
		// With a null list no adapter or click listener is attached, so the list stays empty and
		// taps do nothing.
		if (browseList != null) {
			listAdapter = new ListAdapter();
			categoryList.setAdapter(listAdapter);
			categoryList.setOnItemClickListener(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar up arrow closes the screen without setting a result.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.showSelectedBtn:
			if (browseList != null) {
				ArrayList<String> checkedList = new ArrayList<String>();
				// Collects the names of selected categories in list order; e.g. with rows 0 and 2
				// of three selected, the array holds those two names in that order.
				for (int i = 0; i < browseList.size(); i++) {
					if (browseList.get(i).isSelected()) {
						checkedList.add(browseList.get(i).getCategoryName());
					}
				}
				String[] checkedListArray = new String[checkedList.size()];

				for (int i = 0; i < checkedList.size(); i++) {
					checkedListArray[i] = checkedList.get(i);
				}
				// An empty selection keeps the screen open and prompts the user instead of
				// returning.
				if (checkedListArray.length > 0) {
					Intent returnIntent = new Intent();
					returnIntent.putExtra("categories", checkedListArray);
					setResult(LandingScreen.resBrowse, returnIntent);
					finish();
				} else {
					Toast.makeText(this,
							getString(R.string.select_category), Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.showAllBtn:
			if (browseList != null) {
				// Clears every selected flag on these model objects and returns the fixed
				// single-entry array instead of category names.
				for (int i = 0; i < browseList.size(); i++) {
					browseList.get(i).setSelected(false);
				}
				String[] checkedListArray = {"all property"};
				Intent returnIntent = new Intent(BrowseActivity.this, LandingScreen.class);
				returnIntent.putExtra("categories", checkedListArray);
				setResult(LandingScreen.resBrowse, returnIntent);
				finish();
			}
			break;
		default:
			break;
		}
	}

	private class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return browseList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the model; code in this class reads
			// browseList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are rebound fully, with both name and checkbox set from the model, so
			// a reused view never keeps another row's tick.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.near_me_category_row,null);
			}
			TextView categoryNameTextView = (TextView) convertView.findViewById(R.id.categoryName);
			categoryNameTextView.setText(browseList.get(position).getCategoryName());
			checkBox = (CheckBox) convertView.findViewById(R.id.checkCategory);
			if(browseList.get(position).isSelected()){
				checkBox.setChecked(true);
			}else{
				checkBox.setChecked(false);
			}
			return convertView;
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		
		// Flips the tapped category's flag; notifyDataSetChanged then makes getView redraw each
		// visible checkbox from the flags.
		if(browseList.get(position).isSelected()){
			checkBox.setChecked(false);
			browseList.get(position).setSelected(false);
			listAdapter.notifyDataSetChanged();
		}else{
			checkBox.setChecked(true);
			browseList.get(position).setSelected(true);
			listAdapter.notifyDataSetChanged();
		}
				
	}
}
