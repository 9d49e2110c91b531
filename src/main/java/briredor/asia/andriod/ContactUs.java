/*
 * Shows contact topics fetched by GetContactUsTopicsService in a list inside a scrolling layout,
 * lets the user pick one topic, and hands the typed message to an email app. onCreate builds the
 * request and starts the service. onSuccess reads the topics from the DataReader and attaches the
 * adapter. Selection is a flag on the ContactUsModel objects; onItemClick clears all flags before
 * setting one, so at most one is set. selectedTopic becomes the email subject when the send button
 * reaches onClick.
 */
package briredor.asia.andriod;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import briredor.asia.andriod.manager.ActivityInterface;
import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.ContactUsModel;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.services.GetContactUsTopicsService;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends Activity implements ActivityInterface, View.OnClickListener, AdapterView.OnItemClickListener {
   ListView topicsListView;
   ListAdapter listAdapter;
   TextView termsTextview;

   private EditText messageEditText;
   private ArrayList<ContactUsModel> contactUsTopicsArrayList;
   /**
    * Stays empty until a topic is chosen, so a message sent without choosing one has an empty
    * subject.
    */
   String selectedTopic = "";
   /**
    * Written by both onItemClick and getView; in onItemClick it decides the tapped row's
    * background color.
    */
   private boolean isItemSelected = false;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.contact_us);

      ActionBar actionBar = getActionBar();
      actionBar.setTitle(getString(R.string.contact_us));
      actionBar.setDisplayHomeAsUpEnabled(true);
      messageEditText = (EditText) findViewById(R.id.message);
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

      topicsListView = (ListView) findViewById(R.id.topicsList);

      // Claims the gesture from the enclosing scroll container on press and releases it on lift,
      // so dragging inside the topic list scrolls the list rather than the page.
      topicsListView.setOnTouchListener(new View.OnTouchListener() {

         @Override
         public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
               case MotionEvent.ACTION_DOWN:
                  // Disallow ScrollView to intercept touch events.
                  v.getParent().requestDisallowInterceptTouchEvent(true);
                  break;
               case MotionEvent.ACTION_UP:
                  // Allow ScrollView to intercept touch events.
                  v.getParent().requestDisallowInterceptTouchEvent(false);
                  break;
               default:
                  break;
            }

            // Handle ListView touch events.
            v.onTouchEvent(event);
            // Returning true consumes the event, so the list only receives it through the explicit
            // onTouchEvent call above.
            return true;
         }
      });

      topicsListView.setOnItemClickListener(this);
      contactUsTopicsArrayList = new ArrayList<ContactUsModel>();
      JSONObject jsonObj = new JSONObject();
      try {
         jsonObj.put("static", null);
         jsonObj.put("contactus", "topic");
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // Until onSuccess attaches an adapter the list has no rows, so onItemClick cannot fire
      // before topics arrive.
      new GetContactUsTopicsService(this, jsonObj, this).execute();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         case android.R.id.home:
            finish();
            return true;
         default:
            return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      return true;
   }

   @Override
   public void onSuccess(int apiCode, String response) {

      // Topics come from the DataReader rather than from the response string; an empty topic list
      // leaves the list without an adapter.
      ModelManager modelManager = ModelManager.getInstance();
      DataReader dataReader = modelManager.getDataReader();

      if (dataReader.getContactUsModel().size() > 0) {
         contactUsTopicsArrayList = dataReader.getContactUsModel();
         listAdapter = new ListAdapter();
         topicsListView.setAdapter(listAdapter);
         listAdapter.notifyDataSetChanged();
         listAdapter.notifyDataSetInvalidated();
         topicsListView.invalidate();
      }
   }

   @Override
   public void onFailed(int apiCode) {
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {

      // Both branches clear every flag and select only the tapped topic; they differ only in
      // isItemSelected. Tapping an unselected row sets it true and paints the row button_color.
      // Tapping the already selected row sets it false and paints it white. notifyDataSetChanged
      // then rebinds every row from its flag.
      if (contactUsTopicsArrayList.get(position).isSelected()) {
         isItemSelected = false;
         view.setBackgroundResource(R.color.button_color);
         for (int i = 0; i < contactUsTopicsArrayList.size(); i++) {
            contactUsTopicsArrayList.get(i).setSelected(false);
         }
         contactUsTopicsArrayList.get(position).setSelected(true);
         selectedTopic = contactUsTopicsArrayList.get(position).getTopicName();
      } else {
         isItemSelected = true;
         view.setBackgroundResource(R.color.button_color);
         for (int i = 0; i < contactUsTopicsArrayList.size(); i++) {
            contactUsTopicsArrayList.get(i).setSelected(false);
         }
         contactUsTopicsArrayList.get(position).setSelected(true);
         selectedTopic = contactUsTopicsArrayList.get(position).getTopicName();
      }

      if (isItemSelected) {
         view.setBackgroundResource(R.color.button_color);
      } else {
         view.setBackgroundResource(android.R.color.white);
      }

      listAdapter.notifyDataSetChanged();
   }

   @Override
   public void onClick(View v) {

      if (v.getId() == R.id.sendButton) {
         // Only a non-blank message opens the chooser; a whitespace-only message shows the field
         // error instead.
         if (messageEditText.getText().toString().trim().length() > 0) {

            final String to = "app-message@contact.example";
            String subject = selectedTopic;
            String message = messageEditText.getText().toString().trim();

            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);
            // The activity finishes only after the chooser starts; if no activity can handle it,
            // the toast shows and the screen stays open.
            try {
               startActivity(Intent.createChooser(emailIntent, "Send mail..."));
               finish();
            } catch (ActivityNotFoundException ex) {
               Toast.makeText(ContactUs.this, R.string.there_is_no_email_client, Toast.LENGTH_SHORT).show();
            }

         } else {
            messageEditText.setError(getString(R.string.enter_message_here));
            messageEditText.requestFocus();
         }
      }

   }

   private class ListAdapter extends BaseAdapter {
      @Override
      public int getCount() {
         return contactUsTopicsArrayList.size();
      }

      @Override
      public Object getItem(int position) {
         // Returns the position itself; code here reads contactUsTopicsArrayList directly.
         return position;
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {

         // Padding is applied only when a row is first inflated; recycled rows keep it.
         if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.navigation_row, null);
            convertView.setPadding(3, 10, 5, 10);
         }

         TextView topicName = (TextView) convertView.findViewById(R.id.title);
         ImageView imageView = (ImageView) convertView.findViewById(R.id.image_icon);
         // Hides the row layout's icon so only the topic name shows.
         imageView.setVisibility(View.GONE);
         try {
            topicName.setText(contactUsTopicsArrayList.get(position).getTopicName());
            topicName.setTextColor(getResources().getColor(android.R.color.black));

            System.out.println("selected::::   " + contactUsTopicsArrayList.get(position).isSelected());
            // Besides coloring the row, binding rewrites isItemSelected and selectedTopic, so
            // after a redraw selectedTopic names the selected row that was bound last.
            if (contactUsTopicsArrayList.get(position).isSelected()) {
               isItemSelected = true;
               convertView.setBackgroundResource(R.color.button_color);
               contactUsTopicsArrayList.get(position).setSelected(true);
               selectedTopic = contactUsTopicsArrayList.get(position).getTopicName();
            } else {
               isItemSelected = false;
               convertView.setBackgroundResource(android.R.color.white);
               contactUsTopicsArrayList.get(position).setSelected(false);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         return convertView;
      }
   };
}
