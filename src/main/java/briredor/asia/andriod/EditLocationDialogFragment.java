package briredor.asia.andriod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import briredor.asia.andriod.manager.ModelManager;
import briredor.asia.andriod.model.DataReader;
import briredor.asia.andriod.model.UserInfo;

/**
 * Dialog for editing the first user's location. Writes the trimmed field values back into the
 * shared user info and then notifies the host.
 */
public class EditLocationDialogFragment extends DialogFragment {
	
		private EditText myAddressInfo, myCityInfo,  myStateInfo,  myZipcodeInfo, myCountryInfo;
		private ArrayList<UserInfo> userInfo;
	    /* The activity that creates an instance of this dialog fragment must
	     * implement this interface in order to receive event callbacks.
	     * Each method passes the DialogFragment in case the host needs to query it. */
	    public interface EditInformationDialogListener {
	        /**
	         * Both callbacks pass this fragment, so the host can read it after a button press.
	         */
	        public void onDialogPositiveClick(DialogFragment dialog);
	        public void onDialogNegativeClick(DialogFragment dialog);
	    }
	    
	    // Use this instance of the interface to deliver action events
	    EditInformationDialogListener mListener;
	    
	    // Override the Fragment.onAttach() method to instantiate the EditInformationDialogListener
	    @Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	        // Verify that the host activity implements the callback interface
	        try {
	            // Instantiate the EditInformationDialogListener so we can send events to the host
	            mListener = (EditInformationDialogListener) activity;
	        } catch (ClassCastException e) {
	            // The activity doesn't implement the interface, throw exception
	            throw new ClassCastException(activity.toString()
	                    + " must implement NoticeDialogListener");
	        }
	    }
	    
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        // Use the Builder class for convenient dialog construction
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        // Get the layout inflater
	        LayoutInflater inflater = getActivity().getLayoutInflater();

	        // Inflate and set the layout for the dialog
	        // Pass null as the parent view because its going in the dialog layout
	        View v = inflater.inflate(R.layout.edit_location_dialog, null);
	        builder.setView(v); 
	        
	        myCityInfo = (EditText) v.findViewById(R.id.city_edit);
	        myAddressInfo = (EditText) v.findViewById(R.id.address_edit);
	        myStateInfo = (EditText) v.findViewById(R.id.state_edit);
	        myZipcodeInfo = (EditText) v.findViewById(R.id.zipcode_edit);
	        myCountryInfo = (EditText) v.findViewById(R.id.country_edit);
	        
	        ModelManager modelManager = ModelManager.getInstance();
			DataReader dataReader = modelManager.getDataReader();
			
			// The list from the data reader must hold at least one entry, because get(0) is used
			// below.
			userInfo = dataReader.getUserInfo();

	        
	        myCityInfo.setText(userInfo.get(0).getCity());
	        myAddressInfo.setText(userInfo.get(0).getAddress());
	        myStateInfo.setText(userInfo.get(0).getState());
	        myZipcodeInfo.setText(userInfo.get(0).getZipcode());
	        myCountryInfo.setText(userInfo.get(0).getCountry());
	        
	        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	            	// Edits the objects held by the data reader, so the changes are visible to
	            	// other readers before the host acts on them.
	            	userInfo.get(0).setCity(myCityInfo.getText().toString().trim());
	            	userInfo.get(0).setAddress(myAddressInfo.getText().toString().trim());
	            	userInfo.get(0).setZipcode(myZipcodeInfo.getText().toString().trim());
	            	userInfo.get(0).setState(myStateInfo.getText().toString().trim());
	            	userInfo.get(0).setCountry(myCountryInfo.getText().toString().trim());
	            	mListener.onDialogPositiveClick(EditLocationDialogFragment.this);
	            }
	        })
	        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	                mListener.onDialogNegativeClick(EditLocationDialogFragment.this);
	            }
	        });      
	        
	        return builder.create();
	    }
	}
