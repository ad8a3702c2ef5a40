/*
 * Keeps one process-wide location tracker built on a GoogleApiClient with the fused location API.
 * init creates the instance on its first call and on every call records the given context and, for
 * an Activity, the activity. resumeLocationUpdates connects the client; once connected, here or in
 * onConnected, startLocationUpdates seeds currentLocation from the last known fix, requests
 * periodic updates and, while an activity is held, checks location settings. onLocationChanged
 * stores a new fix only after a move beyond LOCATION_RANGE, and getCurrentLocation returns it.
 */
package com.elnenia.reusablesmobilev2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class GeoLocator implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String TAG = "GeoLocator";

    /**
     * The client inside is built once from the context of the first init call; later init calls
     * only replace the context and activity fields.
     */
    private static GeoLocator mInstance;
    private final GoogleApiClient googleClient;
    private Context context;
    private Activity activity;

    private Location currentLocation;
    private static final int INTERVAL_SECOND = 1000;

    /*
    * Distance in metres the device has to move before the stored
    *     location is replaced
    * */
    private final int LOCATION_RANGE = 100;

    /**
     * The client is built on the application context, not on the activity itself.
     */
    private GeoLocator(Activity activity) {

        this.googleClient = new GoogleApiClient.Builder(activity.getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    private GeoLocator(Context context) {

        this.googleClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    public static GeoLocator init(Context context) {

        if (mInstance == null) {
            mInstance = new GeoLocator(context);
        }

        mInstance.context = context;
        return mInstance;
    }

    public static GeoLocator init(Activity activity) {

        if (mInstance == null) {
            mInstance = new GeoLocator(activity);
        }

        mInstance.context = activity;
        mInstance.activity = activity;
        return mInstance;
    }

    /**
     * connect() returns before the connection is made, so on a first call the check below is false
     * and updates start from onConnected; when already connected they start here.
     */
    public void resumeLocationUpdates() {
        if (!googleClient.isConnected()) {
            googleClient.connect();
        }
        if (googleClient.isConnected()) {
            startLocationUpdates();
        }
    }

    private void startLocationUpdates() {
        currentLocation = getLastKnownLocation();
        if (currentLocation != null)
            Log.i(TAG, "Last known location longitude: " + currentLocation.getLongitude()
                    + ", latitude: " + currentLocation.getLatitude());
        LocationRequest request = new LocationRequest();
        // Asks for updates every 60 000 ms, at most every 20 000 ms, with balanced power accuracy.
        request.setInterval(INTERVAL_SECOND * 60);
        request.setFastestInterval(INTERVAL_SECOND * 20);
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationSettingsRequest.Builder builder;
        builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(request);

        builder.setAlwaysShow(true);

        // The settings check runs only while an activity is held, since the resolution screen is
        // started from it with request code 100; without an activity, updates are still requested
        // below.
        if (activity != null)
            LocationServices.SettingsApi.checkLocationSettings(googleClient, builder.build())
                    .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                        @Override
                        public void onResult(LocationSettingsResult result) {
                            final Status status = result.getStatus();

                            if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                                try
                                {
                                    status.startResolutionForResult(activity, 100);
                                }
                                catch (IntentSender.SendIntentException e) { e.printStackTrace(); }
                            }
                        }
                    });

        // Without location permission the request throws SecurityException, which is printed, and
        // no updates are registered.
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleClient, request, this);
        }
        catch (SecurityException e) { e.printStackTrace(); }
    }

    /**
     * If context points at the activity it is switched to the application context, so no activity
     * stays referenced; later starts then skip the settings check.
     */
    public void clearActivity(){
        if (activity != null && context == activity)
            context = activity.getApplicationContext();
        activity = null;
    }

    public void stopLocationUpdates() {
        if (googleClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    googleClient, this);
        }
    }

    /**
     * Returns null when no fix is known or location permission is missing.
     */
    public Location getLastKnownLocation(){

        try{

            return LocationServices.FusedLocationApi.getLastLocation(googleClient);

        }catch (SecurityException e){  e.printStackTrace(); return null;}

    }

    public Location getCurrentLocation() {

        // Fills currentLocation lazily from the last known fix, only when the client is connected,
        // so the result can still be null.
        if(currentLocation == null)
            if (googleClient.isConnected()) {
                currentLocation = getLastKnownLocation();
            }
        return currentLocation;
    }

    @Override
    public void onConnected(Bundle bundle) {

        Log.i(TAG, "Google API client connected");
        startLocationUpdates();

    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i(TAG, "Google API client suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Log.i(TAG, "onConnectionFailed");

    }

    @Override
    public void onLocationChanged(Location location) {
        // Example: a new fix 80 m from the stored one is ignored and one 150 m away replaces it;
        // the first non-null fix is always stored.
        if (location != null) {
            if(currentLocation == null || currentLocation.distanceTo(location) > LOCATION_RANGE)
                currentLocation = location;
        }
    }

}
