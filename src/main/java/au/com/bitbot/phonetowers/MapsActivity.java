/*
 * Builds the map screen and routes its events to static helpers. onCreate records the activity in
 * instance and asks for the map; onMapReady hands the map to MapHelper, centres it and starts the
 * permission request and the search handling. onCreateOptionsMenu copies the helpers' current
 * settings into the menu, then starts the timing-advance lookup and the store connection.
 * onOptionsItemSelected maps each item id to a flag change or a helper call, and the static show
 * and string methods reach the activity through instance.
 */
package au.com.bitbot.phonetowers;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.PixelCopy;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;
import android.widget.Toolbar;

import analytics.AppAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.billing.BillingHelper;
import app.billing.CameraMoveListener;
import app.billing.CellInfoPanel;
import app.billing.MapHelper;
import app.billing.MapStateManager;
import app.billing.PolygonHelper;
import app.celltower.CellInfoCallback;
import app.celltower.CellTowerListener;
import app.celltower.LocationHelper;
import app.celltower.OrientationSensor;
import app.towers.TowerDisplayTask;
import app.towers.task.TimingAdvanceTask;
import app.towers.task.UserRankingTask;
import app.towers.tech.AreaType;
import app.towers.tech.CellGeneration;
import app.towers.tech.ScreenshotEmailer;
import app.towers.tech.SignalBand;
import app.towers.tech.TowerCategory;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The main activity: the map, the toolbar and its menu, the serving-cell panels and the banner.
 * It joins the parts that nothing else starts: the map listeners, the location permission, the
 * store connection, the search intent, the timing-advance lookup and the menu handlers.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to that activity, so
     * destroying an older activity cannot wipe a newer one. showSnackbar and getStringResource
     * read it without a null check; showToast and showMessage do nothing while it is null.
     */
    public static MapsActivity instance;

    public Toolbar toolbar;

    public AppAnalytics analytics;

    /** The selected item of the signal-threshold radio group. */
    public MenuItem thresholdItem;

    /**
     * Non-null once the timing-advance lookup has started; stays null when the server URL could
     * not be built.
     */
    private TimingAdvanceTask timingAdvanceTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_maps);
        toolbar = findViewById(R.id.toolbar);
        // Installs the framework Toolbar as the action bar; the item handlers later read its menu
        // through toolbar.getMenu().
        setActionBar(toolbar);
        analytics = new AppAnalytics();
        ((MapView) findViewById(R.id.mapFragment)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept statically; the map-type items in onOptionsItemSelected reach the map through this
        // field.
        MapHelper.map = googleMap;
        // The map opens on the default centre, which is also the fallback when no fix is allowed.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MapHelper.centerLatitude, MapHelper.centerLongitude), MapHelper.DEFAULT_ZOOM));
        googleMap.setOnCameraMoveStartedListener(new CameraMoveListener());
        // refreshPolygons does nothing while refreshDone is true, and nothing else clears it.
        PolygonHelper.refreshDone = false;
        LocationHelper.requestLocationPermission();
        // The launching intent is handled only once the map exists; later searches arrive through
        // onNewIntent.
        MapHelper.handleSearchIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent returns the newest search rather than the one
        // that launched the activity.
        setIntent(intent);
        MapHelper.handleSearchIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, counts as denied; only the
        // first permission's result is read.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // Code 2 goes to the location handling. Code 3 registers for cell updates only when
        // location permission is also held, a TelephonyManager exists and the device runs API 31
        // (Android 12) or later, the first level with registerTelephonyCallback.
        if (requestCode == 2) {
            LocationHelper.handlePermissionResult(this, granted);
        } else if (requestCode == 3 && granted && LocationHelper.permissionGranted && CellTowerListener.tm != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The callback runs on the main thread through the activity's main executor.
            CellTowerListener.tm.registerTelephonyCallback(getMainExecutor(), new CellInfoCallback());
        }
    }

    @Override
    protected void onDestroy() {
        BillingHelper.disconnect();
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.maps_menu, menu);
        // The search action hands its query back to this activity as ACTION_SEARCH.
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(((SearchManager) getSystemService(SEARCH_SERVICE)).getSearchableInfo(getComponentName()));
        // Every filter set starts full, so the items that start checked are enabled here.
        MapStateManager.setupCarrierMenu(menu, true);
        PolygonHelper.toggleTechnology(menu.findItem(R.id.tech2g), CellGeneration.GSM);
        PolygonHelper.toggleTechnology(menu.findItem(R.id.tech3g), CellGeneration.UMTS);
        PolygonHelper.toggleTechnology(menu.findItem(R.id.tech4g), CellGeneration.LTE);
        PolygonHelper.toggleTechnology(menu.findItem(R.id.tech5g), CellGeneration.NR);
        PolygonHelper.toggleBand(menu.findItem(R.id.bandVeryLow), SignalBand.VERY_LOW.range);
        PolygonHelper.toggleBand(menu.findItem(R.id.bandLow), SignalBand.LOW.range);
        PolygonHelper.toggleBand(menu.findItem(R.id.bandMedium), SignalBand.MEDIUM.range);
        PolygonHelper.toggleBand(menu.findItem(R.id.bandHigh), SignalBand.HIGH.range);
        PolygonHelper.toggleBand(menu.findItem(R.id.bandVeryHigh), SignalBand.VERY_HIGH.range);
        PolygonHelper.toggleAreaType(menu.findItem(R.id.areaMetro), AreaType.METRO);
        PolygonHelper.toggleAreaType(menu.findItem(R.id.areaUrban), AreaType.URBAN);
        PolygonHelper.toggleAreaType(menu.findItem(R.id.areaMedium), AreaType.MEDIUM);
        PolygonHelper.toggleAreaType(menu.findItem(R.id.areaSuburban), AreaType.SUBURBAN);
        PolygonHelper.toggleAreaType(menu.findItem(R.id.areaOpen), AreaType.OPEN);
        // These three classes have no toggle helper, so their flags and check marks are set
        // directly; class1, class2 and class3 map to showClass1, showFdd and showTdd.
        PolygonHelper.showClass1 = true;
        PolygonHelper.showFdd = true;
        PolygonHelper.showTdd = true;
        menu.findItem(R.id.class1).setChecked(true);
        menu.findItem(R.id.class2).setChecked(true);
        menu.findItem(R.id.class3).setChecked(true);
        // The remaining check marks copy static settings that outlive the activity, so a rebuilt
        // menu shows the current choices.
        menu.findItem(R.id.showTowers).setChecked(MapHelper.showTowers);
        menu.findItem(R.id.showMarkers).setChecked(CellInfoPanel.showMarkers);
        menu.findItem(R.id.estimateOnly).setChecked(MapHelper.estimateOnly);
        menu.findItem(R.id.elevation).setChecked(PolygonHelper.elevationEnabled);
        menu.findItem(R.id.boost).setChecked(PolygonHelper.boostEnabled);
        menu.findItem(R.id.pauseDrawing).setChecked(PolygonHelper.drawingDisabled);
        // The compass counts as on only at SENSOR_DELAY_GAME, the delay its menu handler sets when
        // checked.
        menu.findItem(R.id.compass).setChecked(OrientationSensor.sensorDelay == SensorManager.SENSOR_DELAY_GAME);
        menu.findItem(R.id.followGps).setChecked(LocationHelper.highAccuracy);
        // The threshold items form a radio group by hand: all are checkable, and only the one at
        // PolygonHelper.lastIndex is checked and given the selected icon. With lastIndex 2,
        // threshold2 is checked and thresholdItem refers to it; lastIndex must lie in 0 to 3 for
        // the lookup below.
        int[] thresholds = {R.id.threshold0, R.id.threshold1, R.id.threshold2, R.id.threshold3};
        for (int i = 0; i < thresholds.length; i++) {
            MenuItem item = menu.findItem(thresholds[i]);
            item.setCheckable(true);
            item.setChecked(i == PolygonHelper.lastIndex);
            item.setIcon(i == PolygonHelper.lastIndex ? R.drawable.ic_radio_selected : R.drawable.ic_radio_unselected);
        }
        thresholdItem = menu.findItem(thresholds[PolygonHelper.lastIndex]);
        // The menu can be built more than once; the lookup starts on the first build, or again
        // when the earlier URL could not be built.
        if (timingAdvanceTask == null) {
            startTimingAdvanceTask();
        }
        // The restored purchases retitle menu items, so the store is asked once the menu exists.
        if (BillingHelper.billingClient == null) {
            BillingHelper.startConnection();
        }
        return true;
    }

    /** Asks the server for this model's timing-advance multiplier; the task then selects the menu item. */
    private void startTimingAdvanceTask() {
        // Formats model_ta with two URL-encoded arguments; for a model named AB 12 the first
        // becomes model%3D%3DAB+12 and the second model%2Cmultiplier.
        String resource = getStringResource(R.string.model_ta, URLEncoder.encode("model==" + Build.MODEL), URLEncoder.encode("model,multiplier"));
        try {
            // The server string supplies the prefix; an invalid combined URL throws before the
            // task is created, leaving the field null.
            timingAdvanceTask = new TimingAdvanceTask(new URL(getStringResource(R.string.server) + resource), Build.MODEL);
            // THREAD_POOL_EXECUTOR lets the lookup run beside other AsyncTasks instead of queueing
            // on the default serial executor.
            timingAdvanceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (MalformedURLException e) {
            Log.e("MapsActivity", "MalformedURLException!", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // TimingAdvanceTask passes items that may not be inflated yet.
        if (item == null) {
            return false;
        }
        int id = item.getItemId();
        // Carrier, technology, band and area items go to the same helper toggles that
        // onCreateOptionsMenu uses to set up the initial filters.
        if (id == R.id.telstra) {
            MapStateManager.toggleCarrier(item, TowerCategory.telstra);
        } else if (id == R.id.optus) {
            MapStateManager.toggleCarrier(item, TowerCategory.optus);
        } else if (id == R.id.vodafone) {
            MapStateManager.toggleCarrier(item, TowerCategory.vodafone);
        } else if (id == R.id.nbn) {
            MapStateManager.toggleCarrier(item, TowerCategory.nbn);
        } else if (id == R.id.other) {
            MapStateManager.toggleCarrier(item, TowerCategory.other);
        } else if (id == R.id.tech2g) {
            PolygonHelper.toggleTechnology(item, CellGeneration.GSM);
        } else if (id == R.id.tech3g) {
            PolygonHelper.toggleTechnology(item, CellGeneration.UMTS);
        } else if (id == R.id.tech4g) {
            PolygonHelper.toggleTechnology(item, CellGeneration.LTE);
        } else if (id == R.id.tech5g) {
            PolygonHelper.toggleTechnology(item, CellGeneration.NR);
        } else if (id == R.id.bandVeryLow) {
            PolygonHelper.toggleBand(item, SignalBand.VERY_LOW.range);
        } else if (id == R.id.bandLow) {
            PolygonHelper.toggleBand(item, SignalBand.LOW.range);
        } else if (id == R.id.bandMedium) {
            PolygonHelper.toggleBand(item, SignalBand.MEDIUM.range);
        } else if (id == R.id.bandHigh) {
            PolygonHelper.toggleBand(item, SignalBand.HIGH.range);
        } else if (id == R.id.bandVeryHigh) {
            PolygonHelper.toggleBand(item, SignalBand.VERY_HIGH.range);
        } else if (id == R.id.areaMetro) {
            PolygonHelper.toggleAreaType(item, AreaType.METRO);
        } else if (id == R.id.areaUrban) {
            PolygonHelper.toggleAreaType(item, AreaType.URBAN);
        } else if (id == R.id.areaMedium) {
            PolygonHelper.toggleAreaType(item, AreaType.MEDIUM);
        } else if (id == R.id.areaSuburban) {
            PolygonHelper.toggleAreaType(item, AreaType.SUBURBAN);
        } else if (id == R.id.areaOpen) {
            PolygonHelper.toggleAreaType(item, AreaType.OPEN);
        } else if (id == R.id.class1 || id == R.id.class2 || id == R.id.class3) {
            // checked is the new state: unchecking class2, for example, sets showFdd false and
            // calls refreshPolygons(true), while checking it passes false.
            boolean checked = !item.isChecked();
            item.setChecked(checked);
            if (id == R.id.class1) {
                PolygonHelper.showClass1 = checked;
            } else if (id == R.id.class2) {
                PolygonHelper.showFdd = checked;
            } else {
                PolygonHelper.showTdd = checked;
            }
            MapStateManager.refreshMarkerVisibility();
            PolygonHelper.refreshPolygons(!checked);
        } else if (id == R.id.threshold0) {
            // The indices 0 to 3 follow the order of the thresholds array that onCreateOptionsMenu
            // indexes with lastIndex.
            PolygonHelper.selectRadioOption(0, item);
        } else if (id == R.id.threshold1) {
            PolygonHelper.selectRadioOption(1, item);
        } else if (id == R.id.threshold2) {
            PolygonHelper.selectRadioOption(2, item);
        } else if (id == R.id.threshold3) {
            PolygonHelper.selectRadioOption(3, item);
        } else if (id == R.id.showTowers) {
            item.setChecked(!item.isChecked());
            MapHelper.showTowers = item.isChecked();
            // Shapes are cleared in both directions and drawn again only when towers are now
            // shown; the carrier menu is then set up with false, where the first build passes
            // true.
            MapHelper.clearShapes();
            if (MapHelper.showTowers) {
                MapHelper.drawGeohashShapes();
            }
            MapStateManager.setupCarrierMenu(toolbar.getMenu(), false);
        } else if (id == R.id.showMarkers) {
            item.setChecked(!item.isChecked());
            CellInfoPanel.showMarkers = item.isChecked();
            MapStateManager.setupCarrierMenu(toolbar.getMenu(), false);
        } else if (id == R.id.satellite || id == R.id.hybrid) {
            // Satellite and hybrid exclude each other: checking one unchecks the other, and
            // unchecking the current one returns the map to normal. With hybrid on, tapping
            // satellite gives MAP_TYPE_SATELLITE; tapping it again gives MAP_TYPE_NORMAL.
            item.setChecked(!item.isChecked());
            int other = id == R.id.satellite ? R.id.hybrid : R.id.satellite;
            toolbar.getMenu().findItem(other).setChecked(false);
            int type = id == R.id.satellite ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_HYBRID;
            MapHelper.map.setMapType(item.isChecked() ? type : GoogleMap.MAP_TYPE_NORMAL);
            // Map-type and boost changes pass true to refreshPolygons, while the estimate and
            // elevation toggles pass false.
            PolygonHelper.refreshPolygons(true);
        } else if (id == R.id.estimateOnly) {
            item.setChecked(!item.isChecked());
            MapHelper.estimateOnly = item.isChecked();
            PolygonHelper.refreshPolygons(false);
        } else if (id == R.id.elevation) {
            item.setChecked(!item.isChecked());
            PolygonHelper.elevationEnabled = item.isChecked();
            PolygonHelper.refreshPolygons(false);
        } else if (id == R.id.boost) {
            item.setChecked(!item.isChecked());
            PolygonHelper.boostEnabled = item.isChecked();
            PolygonHelper.refreshPolygons(true);
        } else if (id == R.id.pauseDrawing) {
            item.setChecked(!item.isChecked());
            PolygonHelper.drawingDisabled = item.isChecked();
            // Turning drawing back on fetches the towers in the current view at once; pausing only
            // sets the flag.
            if (!PolygonHelper.drawingDisabled) {
                MapHelper.fetchTowersInView();
            }
        } else if (id == R.id.compass) {
            item.setChecked(!item.isChecked());
            OrientationSensor.sensorDelay = item.isChecked() ? SensorManager.SENSOR_DELAY_GAME : SensorManager.SENSOR_DELAY_UI;
        } else if (id == R.id.followGps) {
            item.setChecked(!item.isChecked());
            LocationHelper.highAccuracy = item.isChecked();
            requestLocationUpdates();
        } else if (id == R.id.refresh) {
            MapStateManager.clearMap();
        } else if (id == R.id.ranking) {
            UserRankingTask.fetchUserRanking();
        } else if (id == R.id.report) {
            // The bitmap matches the decor view in size; PixelCopy fills it without blocking and
            // reports to the emailer, which also holds the bitmap, on a Handler of the calling
            // thread, here the main one.
            View content = getWindow().getDecorView();
            ScreenshotEmailer emailer = new ScreenshotEmailer();
            emailer.bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            PixelCopy.request(getWindow(), emailer.bitmap, emailer, new Handler());
        } else if (id == R.id.singleTaMenu || id == R.id.doubleTaMenu) {
            // Sets the scale TowerDisplayTask applies to reported timing-advance units; 2 is the
            // default that the CellUtils distance note assumes.
            TowerDisplayTask.timingAdvanceScale = id == R.id.singleTaMenu ? 1 : 2;
            item.setChecked(true);
        } else if (id == R.id.donateSmall) {
            // Each donation or subscription item starts the purchase of one product id.
            BillingHelper.launchPurchase("donation_small");
        } else if (id == R.id.donateMedium) {
            BillingHelper.launchPurchase("donation_medium");
        } else if (id == R.id.donateLarge) {
            BillingHelper.launchPurchase("donation_large");
        } else if (id == R.id.subscribePermanently) {
            // This id and the yearly one must match the ids refreshAdBanner checks, character for
            // character.
            BillingHelper.launchPurchase("permanant_adfree");
        } else if (id == R.id.subscribeYearly) {
            BillingHelper.launchPurchase("yearly_adfree");
        } else {
            // Ids not listed here fall through to the framework, whose answer is returned.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Switches the location updates to the request that matches Follow GPS. */
    private void requestLocationUpdates() {
        // Nothing is requested until LocationHelper has a client; the request comes from
        // getHighAccuracyRequest, with the LocationHelper instance as the listener.
        if (LocationHelper.locationClient != null) {
            LocationHelper.locationClient.requestLocationUpdates(LocationHelper.getHighAccuracyRequest(), LocationHelper.getInstance());
        }
    }

    /** Shows a message bar over the bottom of the map; safe from any thread. */
    public static Snackbar showSnackbar(String message, int duration, boolean dismissable) {
        // Needs instance to be set. The bar is built on the calling thread and only shown on the
        // UI thread; returning it lets the caller dismiss it later.
        Snackbar snackbar = Snackbar.make(instance.findViewById(android.R.id.content), message, duration);
        instance.runOnUiThread(snackbar::show);
        return snackbar;
    }

    public static void showErrorSnackbar(String message) {
        showSnackbar(message, Snackbar.LENGTH_INDEFINITE, true);
    }

    public static void showToast(String message) {
        // With no activity the message is dropped.
        if (instance != null) {
            instance.runOnUiThread(() -> Toast.makeText(instance, message, Toast.LENGTH_LONG).show());
        }
    }

    public static void showMessage(String message) {
        if (instance != null) {
            instance.runOnUiThread(() -> Toast.makeText(instance, message, Toast.LENGTH_SHORT).show());
        }
    }

    /** Formats only when arguments are given, since URL templates hold literal percent escapes. */
    public static String getStringResource(int id, Object... args) {
        // Fails when instance is null. A template containing %3D, for example, is returned as
        // written when no arguments are passed.
        return args.length == 0 ? instance.getResources().getString(id) : instance.getResources().getString(id, args);
    }

    public void showOnUiThread(String message, int duration) {
        runOnUiThread(() -> showSnackbar(message, duration, false));
    }

    public ActionBar getTitleBar() {
        // Returns the framework action bar, which wraps the toolbar set in onCreate.
        return getActionBar();
    }

    /** The banner shows unless an ad-free purchase is owned. */
    public void refreshAdBanner() {
        // The banner stays visible until billing is initialized and the inventory is loaded;
        // owning either ad-free id, say only yearly_adfree, is enough to hide it.
        boolean adFree = BillingHelper.initialized && BillingHelper.inventory != null
                && (BillingHelper.inventory.hasPurchase("permanant_adfree") || BillingHelper.inventory.hasPurchase("yearly_adfree"));
        findViewById(R.id.adView).setVisibility(adFree ? View.GONE : View.VISIBLE);
    }

    /** Turns Follow GPS off, so the camera no longer pulls back to the device. */
    public void reselectFollowGps() {
        LocationHelper.highAccuracy = false;
        // findItem returns null before the menu is inflated, so the check mark is cleared only
        // when the item exists.
        MenuItem follow = toolbar.getMenu().findItem(R.id.followGps);
        if (follow != null) {
            follow.setChecked(false);
        }
        requestLocationUpdates();
    }
}
