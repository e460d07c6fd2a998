// Stand-in for Play services' LocationCallback: receives the updates a location client delivers.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
