package briredor.asia.andriod;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

/**
 * Process-wide singleton that wraps a LocationClient. It reports one fix to the current context,
 * which must implement LocationFound, then stops updates.
 */
public class LocationManger implements GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener, LocationListener {

	// A request to connect to Location Services
	private LocationRequest mLocationRequest;
	public static final int MILLISECONDS_PER_SECOND = 1000;
	public static final int UPDATE_INTERVAL_IN_SECONDS = 5;
	/**
	 * 5 s × 1000 = 5000 ms requested interval.
	 */
	public static final long UPDATE_INTERVAL_IN_MILLISECONDS = (UPDATE_INTERVAL_IN_SECONDS * MILLISECONDS_PER_SECOND);

	public static final int FAST_CEILING_IN_SECONDS = 1;

	/**
	 * 1000 ms is the fastest interval at which updates will be accepted.
	 */
	public static final long FAST_INTERVAL_CEILING_IN_MILLISECONDS = MILLISECONDS_PER_SECOND
			* FAST_CEILING_IN_SECONDS;

	private static LocationManger manager;

	private static Context context;
	private LocationClient mLocationClient;


	private Location currentLocation = null;

	
	private LocationManger() {

	}

	/**
	 * Each call replaces the stored context, so callbacks go to whichever caller came last. The
	 * static field keeps that context alive after it finishes.
	 */
	public static LocationManger getInstance(Context _context) {
		if (manager == null) {
			manager = new LocationManger();
		}
		context = _context;
		return manager;
	}

	

	/**
	 * Builds a new client on every call, for example on each onResume. A previous client stops its
	 * updates and is disconnected first.
	 */
	public void setUpLocation() {
		if (mLocationClient != null) {
			stopPeriodicUpdates();
			mLocationClient.disconnect();
		}
		mLocationRequest = LocationRequest.create();
		mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		mLocationRequest
				.setFastestInterval(FAST_INTERVAL_CEILING_IN_MILLISECONDS);
		mLocationClient = new LocationClient(context, this,
				this);
		mLocationClient.connect();

	}

	private void startPeriodicUpdates() {
		mLocationClient.requestLocationUpdates(mLocationRequest, this);
	}

	private boolean servicesConnected() {
		// Check that Google Play services is available
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(context);
		// If Google Play services is available
		if (ConnectionResult.SUCCESS == resultCode) {
			return true;
			// Google Play services was not available for some reason
		} else {
			// The error dialog is created but never shown
			GooglePlayServicesUtil.getErrorDialog(
					resultCode, (Activity) context, 0);
			return false;
		}
	}

	/**
	 * Before the client connects, nothing has been registered, so the call is skipped.
	 */
	private void stopPeriodicUpdates() {
		// If the client is connected
		if (mLocationClient.isConnected()) {
			/*
			 * Remove location updates for a listener. This manager is the
			 * listener, so the argument is "this".
			 */
			mLocationClient.removeLocationUpdates(this);
		}
	}

	public void stopLocationUpdate() {
		stopPeriodicUpdates();
	}

	
	/*
	 * Called by Location Services if the connection to the location client
	 * drops because of an error.
	 */
	@Override
	public void onDisconnected() {
	}

	/*
	 * Called by Location Services if the attempt to Location Services fails.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		((LocationFound)context).locationFailed();
	}

	/*
	 * Called by Location Services when the request to connect the client
	 * finishes successfully. At this point, you can request the current
	 * location or start periodic updates
	 */
	@Override
	public void onConnected(Bundle arg0) {

		if (servicesConnected()) {
			startPeriodicUpdates();
		}
	}

	/**
	 * Report location updates to the UI.
	 * 
	 * @param location
	 *            The updated location.
	 */
	@Override
	public void onLocationChanged(Location location) {
		((LocationFound)context).locationFound(location);
		// One fix is enough; updates stop after the first location is delivered.
		stopLocationUpdate();
	}
	
	public interface LocationFound
	{
		public void locationFound(Location loc);
		public void locationFailed();
	}

}
