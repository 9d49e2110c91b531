/*
 * Builds a contact list for inviting people and lets the user send invitations by e-mail, SMS or a
 * Facebook feed dialog. On creation, the device's phone contacts are read and their numbers
 * normalised into two arrays: the bare numbers in mobileContactsJsonArray, and name/number/user-id
 * objects in myContactsNameJsonArray. If at least one number survives, GetContactsService posts
 * the numbers to the server. The reply is stored in myContactsJsonArray, and only then is a
 * ContactListAdapter attached. The adapter marks contacts whose number appears in that reply as
 * app users. Tapping one opens their ads; tapping any other contact opens an SMS invitation to it.
 */
package briredor.asia.andriod;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import java.util.Collections;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.utils.MyUtility;
import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Invite extends NavigationDrawerActivity implements View.OnClickListener
{
	ListView contactsList;
	
	ContactListAdapter contactListAdapter;
	String phoneNumber;
	
	/**
	 * Scratch object rebuilt for each accepted contact before being added to
	 * myContactsNameJsonArray.
	 */
	JSONObject myContactsJsonObject;
	JSONArray mobileContactsJsonArray;
	/**
	 * Server list of contacts that are app users, each with "mobile" and "user_id"; it stays null
	 * until GetContactsService parses a reply.
	 */
	JSONArray myContactsJsonArray;
	JSONArray myContactsNameJsonArray;
	private FrameLayout container;
	private static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=briredor.asia.andriod";
	private static final String INVITE_SUBJECT = "Invitation to use Myanmar Finder Android app";
	private static final String INVITE_TEXT = "Hi,\n\nYou can now download the Myanmar Finder Android app and share your Ads.\n\n" + PLAY_STORE_LINK;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The screen's layout is inflated into the drawer activity's content frame rather than set
		// with setContentView.
		container = (FrameLayout) super.findViewById(R.id.content_frame);
		getLayoutInflater().inflate(R.layout.invite, container);
		
		contactsList = (ListView) findViewById(R.id.contactsList);
		
		mobileContactsJsonArray = new JSONArray();
		myContactsNameJsonArray = new JSONArray();
		
		// Reading contacts here also starts the server lookup, so the list appears only after that
		// request finishes.
		getNumber(getContentResolver());
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// The drawer's checked entry and its highlighted background use the same index, so both
		// show this screen as selected.
		mDrawerList.setItemChecked(3, true);
		setTitle(getString(R.string.invite));
		refreshBackgroundOfSelectedItem(3);
		
	}
	
	public void getNumber(ContentResolver cr) 
	{
		// One row per phone entry, so a person with several numbers can be added several times.
		Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
		while (phones.moveToNext()) 
		{
			String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			
			try 
			{
				// Numbers are normalised so they can be matched with the server's format. With
				// dialing code "61", "+61 412-345 678" loses "+61" and is trimmed to "412-345
				// 678". It then becomes "412345678", which is 9 characters long and kept. An empty
				// number throws at charAt; the catch below skips that contact.
				if(phoneNumber.contains("+"+GetCountryZipCode()))
				{
					phoneNumber = phoneNumber.replace("+"+GetCountryZipCode(), "").trim();
				}
				
				if(phoneNumber.charAt(0)=='0')
				{
					phoneNumber = new StringBuffer(phoneNumber).deleteCharAt(0).toString().trim();
				}
				if(phoneNumber.contains(" "))
				{
					phoneNumber = phoneNumber.replace(" ", "");
				}
				if(phoneNumber.contains("-"))
				{
					phoneNumber = phoneNumber.replace("-", "");
				}
				// Only numbers longer than six characters are kept. For example, "0412 345"
				// becomes "412345", which has exactly six characters and is dropped.
				if(phoneNumber.length()>6)
				{
					mobileContactsJsonArray.put(phoneNumber);
					
					myContactsJsonObject = new JSONObject();
					myContactsJsonObject.put("mobile", phoneNumber);
					myContactsJsonObject.put("name", name);
					// The user id starts empty; the adapter fills it in when the server lists this
					// number as an app user.
					myContactsJsonObject.put("user_id", "");
					
					myContactsNameJsonArray.put(myContactsJsonObject);
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		phones.close();
		// With no usable numbers the request is skipped, so no adapter is ever attached and the
		// list stays empty.
		if(mobileContactsJsonArray!=null && mobileContactsJsonArray.length()>0)
		{
			GetContactsService getContactsService = new GetContactsService(this);
			getContactsService.execute();
		}
	}
	
	/**
	 * Same SIM-to-dialing-code lookup as on the forgot-password screen, returning the dialing code
	 * or the empty string.
	 */
	public String GetCountryZipCode()
	{
		String CountryZipCode="";
		TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String CountryID= manager.getSimCountryIso().toUpperCase();
		String[] rl=this.getResources().getStringArray(R.array.country_codes);
		for(int i=0;i<rl.length;i++)
		{
			String[] g=rl[i].split(",");
			if(g[1].trim().equals(CountryID.trim()))
			{
				CountryZipCode=g[0];
				break;
			}
		}
		return CountryZipCode;
	}
	
	@Override
	public void onClick(View v) 
	{
		// Each invite channel first checks for a network and shows a toast when there is none.
		if(v.getId() == R.id.inviteEmailLayout)
		{
			if(MyUtility.isNetworkAvailable(this))
			{
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("plain/text");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
				intent.putExtra(Intent.EXTRA_SUBJECT, INVITE_SUBJECT);
				intent.putExtra(Intent.EXTRA_TEXT, INVITE_TEXT);
				startActivity(Intent.createChooser(intent, "Send mail..."));
			}
			else
			{
				Toast.makeText(Invite.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}
		}
		else if(v.getId() == R.id.inviteFacebookLayout)
		{
			if(!MyUtility.isNetworkAvailable(this))
			{
				Toast.makeText(Invite.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}
			else
			{
				// The feed dialog needs an active Facebook session, so it is shown from the
				// callback run once the session is open.
				LoginScreen.openFacebookSession(this, Collections.<String>emptyList(), new Runnable()
				{
					public void run()
					{
						showFacebookInvite();
					}
				});
			}
		}
		else if(v.getId() == R.id.inviteSmsLayout)
		{
			// Opens a messaging app with the invitation text and no recipient.
			if(MyUtility.isNetworkAvailable(this))
			{
				// More Available SMS Apps
				Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
				smsIntent.putExtra("sms_body",INVITE_TEXT);
				smsIntent.putExtra("address", "");
				smsIntent.setType("vnd.android-dir/mms-sms");
				startActivity(smsIntent);
			}
			else
			{
				Toast.makeText(Invite.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Shows the Facebook feed dialog with the same invitation the e-mail invite sends.
	 */
	private void showFacebookInvite()
	{
		// The feed post carries the invitation subject as its title, the full text as its
		// description and the store link.
		Bundle params = new Bundle();
		params.putString("name", INVITE_SUBJECT);
		params.putString("description", INVITE_TEXT);
		params.putString("link", PLAY_STORE_LINK);
		new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), params).build().show();
	}
	
	/**
	 * List rows reflect the device contacts in myContactsNameJsonArray, compared against the
	 * server's app-user list.
	 */
	private class ContactListAdapter extends BaseAdapter 
	{
		LayoutInflater mInflator;

		public ContactListAdapter(Context context) 
		{
			 mInflator = LayoutInflater.from(context);
		}

		@Override
		public int getCount() 
		{
			return myContactsNameJsonArray.length();
		}

		@Override
		public Object getItem(int position)
		{
			// The position itself serves as the item; rows read their data straight from
			// myContactsNameJsonArray.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			if(convertView==null)
			{
				convertView = mInflator.inflate(R.layout.contacts_list_row, null);
			}
			
			try 
			{
				JSONObject jsonObject = myContactsNameJsonArray.getJSONObject(position);
				
				// Each server entry is checked in order. A non-matching entry sets the "Invite"
				// look, but a later match overwrites it and stops the loop. So a row shows the
				// app-user look if any entry has the same mobile, compared case-insensitively.
				if(myContactsJsonArray != null && myContactsJsonArray.length()>0)
				{
					for(int i=0; i < myContactsJsonArray.length();i++)
					{
						JSONObject jsonObjectAppContacts = myContactsJsonArray.getJSONObject(i);
						// To check whether contact is app user or not.
						if(jsonObjectAppContacts.getString("mobile").equalsIgnoreCase(jsonObject.getString("mobile")))
						{
							// The server's user id is written into the shared contact object, so
							// the row's click handler sees it as an app user.
							jsonObject.put("user_id", jsonObjectAppContacts.getString("user_id"));
							
							TextView username = (TextView) convertView.findViewById(R.id.username);
							username.setText(jsonObject.getString("name"));
							
							TextView seeAds = (TextView) convertView.findViewById(R.id.seeAds);
							seeAds.setText(getString(R.string.seeAds));
							seeAds.setTextColor(getResources().getColor(R.color.button_color));
							seeAds.setBackgroundResource(R.color.light_grey);
							
							ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
							icon.setVisibility(View.VISIBLE);
							
							break;
						}
						else
						{
							jsonObject.put("user_id", jsonObject.getString("user_id"));
							
							TextView username = (TextView) convertView.findViewById(R.id.username);
							username.setText(jsonObject.getString("name"));
							
							TextView seeAds = (TextView) convertView.findViewById(R.id.seeAds);
							seeAds.setText("Invite");
							seeAds.setTextColor(getResources().getColor(R.color.button_color));
							seeAds.setBackgroundResource(R.color.light_grey);
							
							ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
							icon.setVisibility(View.GONE);
						}
					}
				}
				else
				{
					// Without a server list every contact is shown with the "Invite" label and no
					// icon.
					jsonObject.put("user_id", jsonObject.getString("user_id"));
					
					TextView username = (TextView) convertView.findViewById(R.id.username);
					username.setText(jsonObject.getString("name"));
					
					TextView seeAds = (TextView) convertView.findViewById(R.id.seeAds);
					seeAds.setText("Invite");
					seeAds.setTextColor(getResources().getColor(R.color.button_color));
					seeAds.setBackgroundResource(R.color.light_grey);
					
					ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
					icon.setVisibility(View.GONE);
				}
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			
			convertView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					try 
					{
						// A non-empty user id, set while this row was bound, opens that user's
						// verified ads. Otherwise an SMS invitation is addressed to the contact's
						// number.
						if(myContactsNameJsonArray.getJSONObject(position).getString("user_id").length()>0)
						{
							MyUtility.saveContactId(getApplicationContext(), myContactsNameJsonArray.getJSONObject(position).getString("user_id"));
							Intent intent = new Intent(getApplicationContext(), ActiveInactivePending.class);
							intent.putExtra("contentType", "verified");
							startActivity(intent);
						}
						else
						{
							Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
							smsIntent.putExtra("sms_body",INVITE_TEXT);
							smsIntent.putExtra("address", myContactsNameJsonArray.getJSONObject(position).getString("mobile"));
							smsIntent.setType("vnd.android-dir/mms-sms");
							startActivity(smsIntent);
						}
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Posts the collected numbers together with the current user's id and parses the returned
	 * "data" array into myContactsJsonArray for the adapter.
	 */
	public class GetContactsService extends AsyncTask<String, Integer, String> 
	{
		Context context;
		ActivityInterface activityInterface;
		ProgressDialog dialog;

		public GetContactsService(Context context) 
		{
			this.context = context;
		}

		@Override
		protected void onPreExecute() 
		{
			if (MyUtility.isNetworkAvailable(context)) 
			{
				dialog = new ProgressDialog(context);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				dialog.setContentView(R.layout.custom_spinner);
			}
			else
			{
				// A cancelled task never reaches onPostExecute, so without a network no adapter is
				// attached.
				this.cancel(true);
				Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected String doInBackground(String... params) 
		{
			JSONObject paramObject = new JSONObject();
			
			try 
			{
				paramObject.put("user_id", MyUtility.getUId(context));
				paramObject.put("mobile", mobileContactsJsonArray);
			} 
			catch (JSONException e){
				dialog.cancel();
				e.printStackTrace();
			}
			// The request runs on the background thread; the response string goes to onPostExecute
			// unchanged.
			return WebServerConnections.postJsonObjectToServer(paramObject,ServerUrl.BASE_URL+ServerUrl.GET_CONTACT_LIST);
		}

		@Override
		protected void onPostExecute(String response) 
		{
			try 
			{
				JSONObject resObj=new JSONObject(response);
				// If parsing fails, myContactsJsonArray keeps its earlier value and a network
				// error toast is shown.
				myContactsJsonArray = resObj.getJSONArray("data");
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
				Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_LONG).show();
			}
			dialog.cancel();
			
			// The adapter is attached even after a failed parse, so all contacts then appear with
			// the "Invite" label.
			contactListAdapter = new ContactListAdapter(Invite.this);
			contactsList.setAdapter(contactListAdapter);
			contactListAdapter.notifyDataSetChanged();
			contactListAdapter.notifyDataSetInvalidated();
			contactsList.invalidate();
		}
	}
}
