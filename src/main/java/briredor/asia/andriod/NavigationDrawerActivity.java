/*
 * Base activity for screens that share a left navigation drawer of seven fixed entries. onCreate
 * inflates the drawer layout, builds the entry list, binds it through the inner ListAdapter, and
 * wires an ActionBarDrawerToggle whose state is synced in onPostCreate and on configuration
 * changes. A tapped entry goes through DrawerItemClickListener to selectItem, which checks the
 * row, sets the title, closes the drawer, marks that entry as the only selected one and starts the
 * matching screen. Subclasses such as NearMe inflate their own content into the content frame and
 * call refreshBackgroundOfSelectedItem in onResume to highlight their entry.
 */
package briredor.asia.andriod;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class NavigationDrawerActivity extends ActionBarActivity {
	/**
	 * Title shown while the drawer is closed; setTitle updates it and onDrawerClosed puts it back
	 * on the bar.
	 */
	public CharSequence mTitle;

	public DrawerLayout mDrawerLayout;
	public CharSequence mDrawerTitle;
	public ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Drawer entries in display order. An entry's index is the position that selectItem switches
	 * on and that the adapter uses as the row id.
	 */
	private ArrayList<ViewHolder> items;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation_drawer_demo);

		mTitle = mDrawerTitle = getTitle();
		System.out.println(" GET_TITLE  "+getTitle());
		items = new ArrayList<ViewHolder>();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		
		
		// The list is filled before the adapter is set below, because getCount and getView read it
		// directly.
		prepareList();
			

		// set a custom shadow that overlays the main content when the drawer opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		// set up the drawer's list view with items and click listener
		mDrawerList.setAdapter(new ListAdapter());
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

		// enable ActionBar app icon to behave as action to toggle nav drawer
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.ic_drawer, /* nav drawer image to replace 'Up' caret */
		R.string.drawer_open, /* "open drawer" description for accessibility */
		R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			public void onDrawerClosed(View view) {
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}

			public void onDrawerOpened(View drawerView) {
				// While the drawer is open the bar shows the app name; closing restores mTitle
				// rather than the opened state's text.
				getActionBar().setTitle(getString(R.string.app_name));
				invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}
	
	
	/**
	 * Every title change is stored in mTitle as well as shown, so a drawer open and close brings
	 * back the latest title, not the activity label.
	 */
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}
	 
	/**
	 * The order here fixes the positions used in selectItem and the index 2 that NearMe
	 * highlights: 0 locations, 1 favourite, 2 near me, 3 invite, 4 notifications, 5 my ads, 6
	 * settings. Only the first entry starts selected.
	 */
	private void prepareList(){
		items.clear();
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.icon = getResources().getDrawable(R.drawable.home);
		viewHolder.title = getString(R.string.my_locations);
		viewHolder.isSelected=true;
		items.add(viewHolder);

		
		viewHolder = new ViewHolder();
		viewHolder.icon = getResources().getDrawable(R.drawable.favourite);
		viewHolder.title = getString(R.string.favourite);
		viewHolder.isSelected=false;
		items.add(viewHolder);
		
		viewHolder = new ViewHolder();
		viewHolder.icon = getResources().getDrawable(R.drawable.near_me);
		viewHolder.title = getString(R.string.near_me);
		viewHolder.isSelected=false;
		items.add(viewHolder);
		
		viewHolder = new ViewHolder();
		viewHolder.icon = getResources().getDrawable(R.drawable.invite);
		viewHolder.title = getString(R.string.invite);
		viewHolder.isSelected=false;
		items.add(viewHolder);
		
		viewHolder = new ViewHolder();
		viewHolder.icon = getResources().getDrawable(R.drawable.notifications);
		viewHolder.title = getString(R.string.notifications);
		viewHolder.isSelected=false;
		items.add(viewHolder);
		
		viewHolder = new ViewHolder();
		viewHolder.icon = getResources().getDrawable(R.drawable.my_adds);
		viewHolder.title = getString(R.string.my_ads);
		viewHolder.isSelected=false;
		items.add(viewHolder);
		
		
		viewHolder = new ViewHolder();
		viewHolder.icon = getResources().getDrawable(R.drawable.settings);
		viewHolder.title = getString(R.string.settings);
		viewHolder.isSelected=false;
		items.add(viewHolder);
	}
	

	/** Marks the chosen drawer entry and opens its screen */
	private void selectItem(int position) {
		// Each case runs the same four steps and then starts its own screen. A position outside 0
		// to 6 does nothing, leaving the drawer open and the selection unchanged.
		switch (position) {
		case 0:
			mDrawerList.setItemChecked(position, true);
			setTitle(items.get(position).title);
			mDrawerLayout.closeDrawer(mDrawerList);
			refreshBackgroundOfSelectedItem(position);
			startActivity(new Intent(getApplicationContext(),LandingScreen.class));
			
			break;
		case 1:
			mDrawerList.setItemChecked(position, true);
			setTitle(items.get(position).title);
			mDrawerLayout.closeDrawer(mDrawerList);
			refreshBackgroundOfSelectedItem(position);
			startActivity(new Intent(getApplicationContext(),MyFavorites.class));
			
			break;
		case 2:
			mDrawerList.setItemChecked(position, true);
			setTitle(items.get(position).title);
			mDrawerLayout.closeDrawer(mDrawerList);
			refreshBackgroundOfSelectedItem(position);
			startActivity(new Intent(getApplicationContext(),NearMe.class));
			
			break;
		case 3:
			mDrawerList.setItemChecked(position, true);
			setTitle(items.get(position).title);
			mDrawerLayout.closeDrawer(mDrawerList);
			refreshBackgroundOfSelectedItem(position);
			startActivity(new Intent(getApplicationContext(),Invite.class));
			
			break;
		case 4:
			mDrawerList.setItemChecked(position, true);
			setTitle(items.get(position).title);
			mDrawerLayout.closeDrawer(mDrawerList);
			refreshBackgroundOfSelectedItem(position);
			startActivity(new Intent(getApplicationContext(),Notifications.class));
			
			break;
		case 5:
			mDrawerList.setItemChecked(position, true);
			setTitle(items.get(position).title);
			mDrawerLayout.closeDrawer(mDrawerList);
			refreshBackgroundOfSelectedItem(position);
			startActivity(new Intent(getApplicationContext(),MyAds.class));
			
			break;
			
		case 6:
			mDrawerList.setItemChecked(position, true);
			setTitle(items.get(position).title);
			mDrawerLayout.closeDrawer(mDrawerList);
			refreshBackgroundOfSelectedItem(position);
			startActivity(new Intent(getApplicationContext(),Settings.class));
		break;
		
		
		default:
			break;
		}
	}
	
	/**
	 * When the position is in range, exactly one entry ends up selected; an out-of-range position
	 * clears them all. Only the flags change here, and the rows take their new colours the next
	 * time getView runs for them.
	 */
	public void refreshBackgroundOfSelectedItem(int position) {
		for (int i = 0; i < items.size(); i++) {
			if(position==i){
				items.get(i).isSelected=true;
			}else{
				items.get(i).isSelected=false;
			}
		}
		
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the change on to the toggle so its drawer icon matches the new configuration, for
		// example after rotation.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	// The click listener for ListView in the navigation drawer
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			System.out.println(" inside listner "+position);
			selectItem(position);
		}
	}

	/**
	 * Binds the items list to navigation_row rows and reuses recycled row views instead of
	 * inflating a new one each time.
	 */
	private class ListAdapter extends BaseAdapter {
		LayoutInflater mInflater;

		

		public ListAdapter() {
			mInflater = LayoutInflater.from(NavigationDrawerActivity.this);
		}			

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, matching the indexes in prepareList.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder item = items.get(position);

			if (convertView == null)
				convertView = mInflater.inflate(R.layout.navigation_row, null);
			ImageView image = ((ImageView) convertView.findViewById(R.id.image_icon));
			TextView title = ((TextView) convertView.findViewById(R.id.title));

			// Both the icon and the title are reset on every call, so a recycled row never keeps
			// the previous entry's content.
			image.setImageDrawable(null);
			image.setImageDrawable(item.icon);
			title.setText(null);
			title.setText(item.title);
			// The selected entry uses list_selection with black text and the others use the drawer
			// background with white text. Each branch sets both values, so recycled rows are fully
			// repainted.
			if(item.isSelected){
				convertView.setBackgroundColor(getResources().getColor(R.color.list_selection));
				title.setTextColor(getResources().getColor(android.R.color.black));
			}else {
				convertView.setBackgroundColor(getResources().getColor(R.color.navigation_drawer_background_color));
				title.setTextColor(getResources().getColor(android.R.color.white));
			}

			
			
			return convertView;
		}
	}

	/**
	 * Plain data for one drawer entry, not a cache of row views; isSelected decides the row
	 * colours in getView.
	 */
	public class ViewHolder {
		String title;
		Drawable icon;
		boolean isSelected;
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
		// The home icon toggles the drawer: it closes the drawer when open and opens it otherwise.
		if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
			mDrawerLayout.closeDrawer(mDrawerList);
		} else {
			mDrawerLayout.openDrawer(mDrawerList);
		}
		result = true;
		break;
		// With no break, search falls through after closing the drawer, so the superclass still
		// handles the item and supplies the result.
		case R.id.search:
		if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
			mDrawerLayout.closeDrawer(mDrawerList);
		}
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
