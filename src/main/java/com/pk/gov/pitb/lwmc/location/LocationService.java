package com.pk.gov.pitb.lwmc.location;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pk.gov.pitb.lwmc.helper.AppContext;

/**
 * Used as a plain object built with a caller's Context, not started through the service framework,
 * so the context passed in drives every system call and UI action here.
 */
public class LocationService extends Service implements LocationListener {

    private final Context context;
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    boolean locationAvailable = false;
    Location lastLocation;
    double latitude;
    double longitude;
    protected LocationManager locationManager;


    /**
     * Resolves providers and may show UI or start settings right away, so it must be built where
     * the context can show toasts, dialogs and start activities.
     */
    public LocationService(Context context) {
        this.context = context;
        getLocation();

    }

    public boolean isLocationAvailable() {
        return locationAvailable;
    }

    public double getLatitude() {
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }

        return latitude;
    }

    /**
     * Returns the last known fix, or null when none is cached, when permission is missing or when
     * any exception is caught. Network is tried first; GPS is only asked when network gave
     * nothing.
     */
    public Location getLocation() {

        try {

            locationManager = (LocationManager) context
                    .getSystemService(LOCATION_SERVICE);//get the current location manager service

            //get status of GPS from location manager service
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);


            //get status of Network from location manager service
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Turned-off GPS always opens location settings, even when the network provider is on,
            // so settings can open as well as a location being returned.
            if (!gpsEnabled) {
                Toast.makeText(context, "Please Turn on your location", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }

            // if GPS Enabled then get location from GPS or get location from Network
            if (!gpsEnabled && !networkEnabled) {
                // if GPS and Network are not available
                // Show Settings Dialog
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("GPS is settings");

                alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");

                // on pressing Settings button
                alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }
                });

                // on pressing cancel button
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // Showing Alert Message
                alertDialog.show();
            } else {
                // Set as soon as either provider is on, before permission is checked or a fix
                // exists, so true does not promise a non-null location.
                locationAvailable = true;

                if (networkEnabled) {
                    //if permission not granted then don't execute further
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }

                    // Network Enabled get update location of user based on geo location every 1 minute and minimum distance is 10 meter from current location
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            60000L,
                            10.0F, this);
                    Log.d("Network", "Network");

                    //get location from network if available
                    if (locationManager != null) {
                        // May be null on a fresh device; later fixes arrive through
                        // onLocationChanged into the same field.
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }

                //if GPS is enabled and our current location is null then get our location from GPS
                if (gpsEnabled && lastLocation == null) {
                    //if permission not granted then don't execute further
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }
                    // get location from GPS Enabled based on Latitude and longitude
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            60000L,
                            10.0F, this);
                    Log.d("GPS Enabled", "GPS Enabled");

                    //get location from GPS if available
                    if (locationManager != null) {
                        lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // may be null if no location is known yet
        return lastLocation;
    }

    /**
     * Stops the location updates that getLocation asked for, so this listener is released.
     */
    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }

        return longitude;
    }

    // Opens the location settings if GPS is turned off
    public void showLocationSettings() {
        // Fetches the manager again so this works without getLocation having run first.
        locationManager = (LocationManager) context
                .getSystemService(LOCATION_SERVICE);
        //get status of GPS from location manager service
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //get status of Network from location manager service
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (!gpsEnabled) {
            // Uses the application-wide context rather than the constructor one to show the toast
            // and start settings.
            Toast.makeText(AppContext.getInstance().context, "Please Turn on your location", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            AppContext.getInstance().context.startActivity(intent);
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // Null updates are ignored so a known fix is never wiped. The getters read this field, so
        // they reflect the newest fix.
        if (location != null) {
            lastLocation = location;
        }
    }


    @Override
    public void onProviderDisabled(String provider) {
    }


    @Override
    public void onProviderEnabled(String provider) {

    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Not bindable; callers use the instance directly.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
