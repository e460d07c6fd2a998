// Stand-in for Play services' LocationCallback: receives the updates a location client delivers.
package locationapi;

import com.google.android.gms.location.LocationResult;

public abstract class BaseLocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
