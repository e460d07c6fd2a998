/*
 * Receives fused location updates and, for an accepted fix, redraws the user's marker and records
 * the current cell tower. When high accuracy is on, it also fits the camera around the tower lines
 * and coverage shapes. handlePermissionResult is the entry point. Once location permission is
 * granted, it builds the client, asks for a last location, and registers the getInstance singleton
 * for low-accuracy updates. It also starts the orientation sensor and hooks up telephony
 * listeners. When permission is denied, showFallbackLocation puts a hidden marker at the map's
 * default center instead. All state lives in static fields, so currentMarker is shared between
 * onLocationResult and showFallbackLocation, and both draw through MapHelper.map.
 */
package app.celltower;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.location.Location;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.material.snackbar.Snackbar;

import apirequest.ApiRequest;

import apifeatures.ApiConstants;
import app.base.ActivityHolder;
import reporting.ErrorReporter;
import app.model.Cell;
import app.towers.tech.PolygonContainer;
import app.towers.TowerDisplayTask;
import app.billing.MapHelper;
import app.billing.MapStateManager;
import app.billing.MercatorUtil;
import app.billing.CellInfoPanel;
import app.billing.PolygonHelper;
import app.billing.SearchState;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public final class LocationHelper extends LocationCallback {

  /**
   * Created in handlePermissionResult only when location permission is granted; null until then.
   */
  public static FusedLocationProviderClient locationClient;
  /**
   * The single "My Location" marker; onLocationResult removes and re-adds it on each accepted fix,
   * and showFallbackLocation sets it when permission is denied.
   */
  public static Marker currentMarker;
  /**
   * Chooses the 5 s request in getHighAccuracyRequest and enables camera fitting in
   * onLocationResult.
   */
  public static boolean highAccuracy;
  public static LocationHelper instance;
  /**
   * Holds the granted flag from the most recent handlePermissionResult call.
   */
  public static boolean permissionGranted;

  /**
   * Builds a request with priority 100 and 5 s intervals when highAccuracy is set, otherwise
   * delegates to the 10 s low-accuracy request.
   */
  public static com.google.android.gms.location.LocationRequest getHighAccuracyRequest() {
    if (highAccuracy) {
      final com.google.android.gms.location.LocationRequest.Builder requestBuilder =
        new com.google.android.gms.location.LocationRequest.Builder(100, 5000L);
      // With waiting disabled, the first fix is delivered without holding out for an accurate one.
      requestBuilder.setWaitForAccurateLocation(false);
      requestBuilder.setMinUpdateIntervalMillis(5000L);
      // A max delay equal to the interval means updates are not batched beyond one interval.
      requestBuilder.setMaxUpdateDelayMillis(5000L);
      final com.google.android.gms.location.LocationRequest locationRequest = requestBuilder.build();
      Log.d("CustomLocationListener", "getHighAccuracyProviderName(): locationRequest=" + locationRequest);
      return locationRequest;
    } else {
      return getLowAccuracyRequest();
    }
  }

  /**
   * Same shape as the high-accuracy request, but with priority 102 and 10 s for the interval,
   * minimum interval and maximum delay.
   */
  public static com.google.android.gms.location.LocationRequest getLowAccuracyRequest() {
    final com.google.android.gms.location.LocationRequest.Builder requestBuilder =
      new com.google.android.gms.location.LocationRequest.Builder(102, 10000L);
    requestBuilder.setWaitForAccurateLocation(false);
    requestBuilder.setMinUpdateIntervalMillis(10000L);
    requestBuilder.setMaxUpdateDelayMillis(10000L);
    final com.google.android.gms.location.LocationRequest locationRequest = requestBuilder.build();
    Log.d("CustomLocationListener", "getLowAccuracyProviderName(): locationRequest=" + locationRequest);
    return locationRequest;
  }

  /**
   * Asks for fine location only if it is missing; the answer then arrives through the activity's
   * permission result path. If it is already held, setup runs at once through
   * handlePermissionResult.
   */
  public static void requestLocationPermission() {
    if (ActivityHolder.getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      Log.i("MapsActivity", "Requesting location permissions...");
      // Request codes 2 and 3 separate this request from the phone-state request below.
      MapsActivity.instance.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        2);
    } else {
      handlePermissionResult(ActivityHolder.getActivity(), true);
    }
  }

  /**
   * Lint's permission check is suppressed because the granted branch calls location APIs only
   * after the caller reports permission.
   */
  @SuppressLint("MissingPermission")
  public static void handlePermissionResult(final MapsActivity mapsActivity,
                                            final boolean granted) {
    permissionGranted = granted;
    boolean readPhoneStatePermission = false;
    // Fallback position at MapHelper's center coordinates; it is used by the denied branch and
    // passed to the last-location callback.
    final Location defaultLocation = new Location("Bathurst");
    defaultLocation.setLatitude(MapHelper.centerLatitude);
    defaultLocation.setLongitude(MapHelper.centerLongitude);

    if (granted) {
      Log.i("MapsActivity", "Location permissions were granted by the user.");
      final MapsActivity clientActivity = ActivityHolder.getActivity();
      locationClient = new FusedLocationProviderClient(clientActivity);
      final ApiRequest.ApiRequestBuilder getLastLocationRequest =
        new ApiRequest.ApiRequestBuilder<>();
      getLastLocationRequest.api = ApiConstants.locationApi;
      getLastLocationRequest.apiMethodId = 2414;
      // The first-fix request runs before continuous updates start; its result is handed to
      // LastLocationCallback with the fallback location.
      locationClient.executeRequest(0, getLastLocationRequest.build())
        .addOnSuccessListener(MapsActivity.instance, new LastLocationCallback(defaultLocation));
      // Continuous updates always start with the low-accuracy request; the same singleton receives
      // each result.
      locationClient.requestLocationUpdates(getLowAccuracyRequest(), getInstance());
      final OrientationSensor orientationSensor = OrientationSensor.getInstance();
      // registerListener returns false when the listener cannot be registered, and that result is
      // kept in registered.
      orientationSensor.registered = orientationSensor.sensorManager.registerListener(
        orientationSensor, orientationSensor.rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
      // The map may not be ready yet, so the my-location layer is enabled only when it exists.
      if (MapHelper.map != null) {
        MapHelper.map.setMyLocationEnabled(true);
      }
      readPhoneStatePermission =
        ActivityHolder.getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
        == PackageManager.PERMISSION_GRANTED;
      CellTowerListener.tm =
        (TelephonyManager) mapsActivity.getSystemService(Context.TELEPHONY_SERVICE);
      final int deviceOsVersion = Build.VERSION.SDK_INT;
      Log.i("MapsActivity", "Running Android " + deviceOsVersion);
      // Below Android S, the PhoneStateListener path works without a check here. From S on, the
      // telephony callback is registered only with READ_PHONE_STATE; without it, no cell listener
      // is attached.
      if (deviceOsVersion < Build.VERSION_CODES.S) {
        Log.i("MapsActivity", "Running Android < 31 !");
        CellTowerListener.tm.listen(new CellTowerListener(),
                                                                       PhoneStateListener.LISTEN_SIGNAL_STRENGTHS |
                                                                       PhoneStateListener.LISTEN_CELL_LOCATION);
      } else if (readPhoneStatePermission) {
        Log.i("MapsActivity", "Running Android 31+ and have Read Phone State permissions!");
        CellTowerListener.tm.registerTelephonyCallback(
          ActivityHolder.getActivity().getMainExecutor(),
          new CellInfoCallback());
      } else {
        Log.w("MapsActivity", "Running Android 31+ but don't have Read Phone State permissions!");
      }
    } else {
      Log.w("MapsActivity", "Using Bathurst as location permission denied!");
      MapsActivity.showSnackbar("Using Bathurst as location permission denied!", Snackbar.LENGTH_LONG, false);
      showFallbackLocation(defaultLocation);
    }

    // This runs after either branch, so a denied location grant still prompts for phone-state
    // permission when it is missing.
    if (ActivityHolder.getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
        != PackageManager.PERMISSION_GRANTED) {
      Log.i("MapsActivity", "Requesting read phone state permissions...");
      MapsActivity.instance.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                                        3);
    }
  }

  /**
   * Walks the batch in order and applies an "is better" test against
   * ActivityHolder.lastKnownLocation. The marker is redrawn when a fix is better or no marker
   * exists yet, and the loop stops after the first such fix.
   */
  @Override
  public void onLocationResult(final LocationResult locationResult) {
    if (locationResult != null) {
      final List<Location> locations = locationResult.getLocations();
      for (final Location location : locations) {
        final Location lastLocation = ActivityHolder.lastKnownLocation;
        boolean locationBetter;
        if (location == null) {
          locationBetter = false;
        } else if (lastLocation == location) {
          locationBetter = true;
        } else if (lastLocation == null) {
          Log.w("LocationHelper", "isBetterLocation: old location is null but new location is not null");
          locationBetter = true;
        } else if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
          Log.w("LocationHelper", "isBetterLocation: lat and lon are zero");
          locationBetter = false;
        } else {
          // Example: the stored fix is 20 m accurate, and a new one arrives 60 s later at 30 m. It
          // is newer but less accurate, the 60000 ms gap is under 119900, and 30 < 100, so it is
          // accepted. At 150 m it would be rejected unless about two minutes had passed.
          final boolean newer = location.getTime() >= lastLocation.getTime();
          final boolean moreAccurate = location.getAccuracy() <= lastLocation.getAccuracy();
          final long timeDelta = location.getTime() - lastLocation.getTime();
          if (moreAccurate && newer) {
            locationBetter = true;
          } else if (moreAccurate) {
            // older but more accurate: accept if at most 10 seconds older
            locationBetter = timeDelta >= -10000L;
          } else if (newer) {
            // newer but less accurate: accept if much newer or still reasonably accurate
            locationBetter = timeDelta >= 119900L || location.getAccuracy() < 100.0F;
          } else {
            locationBetter = false;
          }
        }
        if (locationBetter) {
          ActivityHolder.lastKnownLocation = location;
        }
        Log.i("CustomLocationListener", "onLocationChanged: locationBetter=" + locationBetter +
                                        " location=" + location);
        // A missing marker forces a redraw even for a fix that was not accepted, so the map always
        // shows a position after the first update.
        if (locationBetter || currentMarker == null) {
          if (currentMarker != null) {
            currentMarker.remove();
          }
          final MarkerOptions markerOptions = new MarkerOptions()
            .position(new LatLng(location.getLatitude(), location.getLongitude()))
            .title("My Location")
            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            .alpha(0.5f)
            .visible(MapHelper.showTowers);
          // Bearing is used only at 2 m/s or more, since slow or stationary fixes have unreliable
          // bearings. Otherwise the previous rotation is kept, or 0 for the first marker.
          if (location.getSpeed() >= 2.0f) {
            markerOptions.rotation(location.getBearing());
          } else if (currentMarker == null) {
            markerOptions.rotation(0f);
          } else {
            markerOptions.rotation(currentMarker.getRotation());
          }
          currentMarker = MapHelper.map.addMarker(markerOptions);
          try {
            // Recording failures must not stop the marker and camera update, so a
            // NullPointerException is logged and reported instead.
            CellTowerListener.recordTower(false, location);
          } catch (final NullPointerException npe) {
            Log.e("CustomLocationListener", "recordTower: For reasons unknown, a NullPointer is thrown!", npe);
            ErrorReporter.getInstance().recordException(npe);
          }

          // Camera fitting and tower fetching happen only in high-accuracy mode.
          if (highAccuracy) {
            boolean reduceResourceUsage = true;
            // From KITKAT_WATCH on, the screen counts as on if any display is not STATE_OFF;
            // earlier versions use PowerManager.isScreenOn. Towers are fetched only while the
            // screen is on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
              final Display[] displays =
                ((DisplayManager) ActivityHolder.getActivity().getSystemService(Context.DISPLAY_SERVICE))
                  .getDisplays();
              for (final Display display : displays) {
                if (display.getState() != Display.STATE_OFF) {
                  reduceResourceUsage = false;
                }
              }
            } else {
              reduceResourceUsage =
                !((PowerManager) ActivityHolder.getActivity().getSystemService(Context.POWER_SERVICE))
                  .isScreenOn();
            }
            if (!reduceResourceUsage) {
              MapHelper.fetchTowersInView();
            }
            // The marker is included, but hasPoints stays false for it, so the camera moves only
            // when at least one tower shape adds a point.
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (currentMarker != null) {
              builder.include(currentMarker.getPosition());
            }
            boolean hasPoints = false;
            // Only the first line of each set is used.
            if (!TowerDisplayTask.primaryLines.isEmpty()) {
              for (final LatLng latLng : TowerDisplayTask.primaryLines.iterator().next().getPoints()) {
                builder.include(latLng);
                hasPoints = true;
              }
            }
            if (!TowerDisplayTask.secondaryLines.isEmpty()) {
              for (final LatLng latLng :
                TowerDisplayTask.secondaryLines.iterator().next().getPoints()) {
                builder.include(latLng);
                hasPoints = true;
              }
            }
            // first() throws on an empty set; the catch sits outside all loops, so one empty set
            // ends collection of every overlay after it.
            try {
              if (PolygonHelper.primaryOverlays != null) {
                for (final ConcurrentHashMap<Cell, ConcurrentSkipListSet<PolygonContainer>> cellMap :
                  PolygonHelper.primaryOverlays.values()) {
                  for (final ConcurrentSkipListSet<PolygonContainer> polygonSet :
                    cellMap.values()) {
                    for (final LatLng latLng : polygonSet.first().polygon.getPoints()) {
                      builder.include(latLng);
                      hasPoints = true;
                    }
                  }
                }
              }
              if (PolygonHelper.secondaryOverlays != null) {
                for (final ConcurrentHashMap<Cell, ConcurrentSkipListSet<PolygonContainer>> cellMap :
                  PolygonHelper.secondaryOverlays.values()) {
                  for (final ConcurrentSkipListSet<PolygonContainer> polygonSet :
                    cellMap.values()) {
                    for (final LatLng latLng : polygonSet.first().polygon.getPoints()) {
                      builder.include(latLng);
                      hasPoints = true;
                    }
                  }
                }
              }
            } catch (final NoSuchElementException nsee) {
              // An empty overlay set has no first element
            }
            // The coverage polyline is a fallback used only when no line or overlay gave points
            // and towers are shown.
            if (CellInfoPanel.coveragePolyline != null && MapHelper.showTowers && !hasPoints) {
              for (final LatLng latLng : CellInfoPanel.coveragePolyline.getPoints()) {
                builder.include(latLng);
                hasPoints = true;
              }
            }
            // Tower polygons are the last fallback, taken whole, and used only when nothing
            // earlier contributed.
            if (!hasPoints) {
              for (final Polygon polygon : TowerDisplayTask.primaryPolygons) {
                for (final LatLng latLng : polygon.getPoints()) {
                  builder.include(latLng);
                  hasPoints = true;
                }
              }
              for (final Polygon polygon : TowerDisplayTask.secondaryPolygons) {
                for (final LatLng latLng : polygon.getPoints()) {
                  builder.include(latLng);
                  hasPoints = true;
                }
              }
            }

            if (hasPoints) {
              final LatLngBounds bounds = builder.build();
              Float cameraHeading = null;
              // The sensor rate selects the heading source. SENSOR_DELAY_GAME uses the compass
              // azimuth corrected to true north, SENSOR_DELAY_UI uses the marker's rotation, and
              // any other rate keeps the map's current bearing.
              final int sensorDelay = OrientationSensor.getInstance().sensorDelay;
              if (sensorDelay == SensorManager.SENSOR_DELAY_GAME) {
                final OrientationSensor orientationSensor = OrientationSensor.getInstance();
                float heading = 0.0F;
                if (currentMarker != null) {
                  final float azimuth = (float) Math.toDegrees(orientationSensor.orientation[0]);
                  final LatLng position = currentMarker.getPosition();
                  // correct the magnetic azimuth to true north
                  heading = new GeomagneticField((float) position.latitude, (float) position.longitude, 0.0F,
                                                 System.currentTimeMillis()).getDeclination() + azimuth;
                }
                cameraHeading = heading;
              } else if (sensorDelay == SensorManager.SENSOR_DELAY_UI) {
                if (currentMarker != null) {
                  cameraHeading = currentMarker.getRotation();
                }
              }

              // Zoom so that the bounds fit into the smaller dimension of the map view
              final View mapView = MapsActivity.instance.findViewById(R.id.mapFragment);
              final int mapHeightP = mapView.getMeasuredHeight();
              final int mapWidthP = mapView.getMeasuredWidth();
              // The smaller side, so the bounds fit in both directions.
              final int smallerDimension = Math.min(mapWidthP, mapHeightP);
              final CameraPosition.Builder cameraPositionBuilder =
                new CameraPosition.Builder()
                  .bearing(
                    (cameraHeading == null) ? MapHelper.map.getCameraPosition().bearing : cameraHeading)
                  .target((currentMarker != null) ? currentMarker.getPosition() :
                            bounds.getCenter());

              // Latitude span is measured in Mercator units divided by pi, so it is a fraction of
              // the map's full height.
              double latFraction =
                (MercatorUtil.toMercatorY(bounds.northeast.latitude) -
                 MercatorUtil.toMercatorY(bounds.southwest.latitude)) / Math.PI;
              double lngFraction = bounds.northeast.longitude - bounds.southwest.longitude;
              // A negative span means the bounds cross the antimeridian. For example, northeast
              // -179 and southwest 179 give -358 + 360 = 2 degrees, or a fraction of 2/360.
              if (lngFraction < 0) {
                lngFraction += 360;
              }
              lngFraction = lngFraction / 360;

              float latZoom;
              float lngZoom;
              final DisplayMetrics metrics = new DisplayMetrics();
              MapsActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
              // One map tile covers 256 dp. For example, at a density of 2.75 a tile is 704 px
              // wide.
              final float mapTileSize = 256 * metrics.density;

              // Each zoom is log2 of how many tiles fit across the smaller side, divided by twice
              // the fraction. Example: 1080 px with 704 px tiles and lngFraction 0.001 gives
              // log2(1080 / 704 / 0.002) = log2(767), about 9.58.
              latZoom = (float) ((Math.log(smallerDimension / mapTileSize / (latFraction * 2))) /
                                 Math.log(2));
              lngZoom = (float) ((Math.log(smallerDimension / mapTileSize / (lngFraction * 2))) /
                                 Math.log(2));
              // The tighter of the two zooms wins, capped at 21 and reduced by 0.2 for a margin. A
              // zero span divides to infinity, so a single-point bound ends at 21 - 0.2 = 20.8.
              final float zoom = Math.min(Math.min(latZoom, lngZoom), 21) - 0.2F;

              final CameraUpdate cameraUpdate =
                CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.zoom(zoom).build());

              MapHelper.map.animateCamera(cameraUpdate);
            }
          }
          // The break sits inside the redraw branch, so rejected fixes that did not need a marker
          // let the loop continue to later entries.
          break; // only handle the first accepted location update
        }
      }
    }
  }

  /**
   * Created lazily on first call and reused afterward, so the registered update listener is always
   * the same object.
   */
  public static LocationHelper getInstance() {
    if (instance == null) {
      instance = new LocationHelper();
    }
    return instance;
  }

  /**
   * Used when permission is denied. The marker is placed but hidden, the camera jumps there only
   * when no search is active, and the map is then cleared. A later onLocationResult replaces this
   * marker because currentMarker is set.
   */
  public static void showFallbackLocation(final Location location) {
    final MarkerOptions markerOptions = new MarkerOptions()
      .position(new LatLng(location.getLatitude(), location.getLongitude()))
      .title("My Location")
      .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
      .rotation(0f)
      .alpha(0.5f)
      .visible(false);
    currentMarker = MapHelper.map.addMarker(markerOptions);
    if (!SearchState.searchActive) {
      MapHelper.map.moveCamera(
        CameraUpdateFactory.newLatLngZoom(currentMarker.getPosition(), MapHelper.DEFAULT_ZOOM));
    }
    MapStateManager.clearMap();
  }
}
