/*
 * Success listener that turns a location result into a tower record and shows recordTower's
 * message in a snackbar, or a failure message when the location is null.
 */
package app.celltower;

import android.location.Location;
import android.util.Log;

import au.com.bitbot.phonetowers.MapsActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import reporting.ErrorReporter;

public final class TowerRecordCallback implements OnSuccessListener {

  /**
   * Passed unchanged to CellTowerListener.recordTower.
   */
  public final boolean forceRecord;

  public TowerRecordCallback(final boolean forceRecord) {
    this.forceRecord = forceRecord;
  }

  @Override
  public void onSuccess(final Object result) {
    final Location location = (Location) result;
    try {
      Log.d("PhoneStateListener", "recordTower: location=" + location);
      String message = "Recorder failed on missing location!";
      if (location != null) {
        message = CellTowerListener.recordTower(forceRecord, location);
        // A null or empty message means there is nothing to show, so no snackbar appears.
        if (message == null || "".equals(message)) {
          return;
        }
        Log.d("PhoneStateListener", "recordTower: message=" + message);
      }
      // The default message is shown only when the location was null.
      MapsActivity.showSnackbar(message, Snackbar.LENGTH_LONG, false);
    } catch (final NullPointerException npe) {
      Log.e("PhoneStateListener", "recordTower: For reasons unknown, a NullPointer is thrown!", npe);
      ErrorReporter.getInstance().recordException(npe);
    }
  }
}
