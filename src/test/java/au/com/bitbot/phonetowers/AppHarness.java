/*
 * Brings up MapsActivity under Robolectric as a device would and gives tests helpers to drive and
 * inspect it. start first gets a TowerServer on port 8086, then sets both permissions, an enabled
 * GPS provider with a fix, and optionally the billing store, builds the activity and calls settle.
 * settle is the common wait point: select and the tests call it after each action so the main
 * looper and three thread pools are drained before assertions. shownTexts and visibleMarkers read
 * back the screen and the map.
 */
package au.com.bitbot.phonetowers;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.towers.task.GeoUtils;
import app.towers.task.SiteFetchTask;

import com.android.billingclient.api.PlayStore;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import towerserver.TowerServer;

/**
 * Starts the app as a device would: the tower-data server stand-in on this machine, the granted
 * permissions, a device location and the store, then MapsActivity, and waits for its work to end.
 */
public final class AppHarness {
    /**
     * Kept across tests in the same JVM: start only binds while this is null, so later starts
     * reuse the running server.
     */
    static TowerServer server;

    public static final double LAT = -33.4197, LON = 149.5779;

    public static ActivityController<MapsActivity> controller;

    /**
     * grantLocation grants or denies fine location and phone state together; bindStore decides
     * whether a billing service can be found at all.
     */
    public static MapsActivity start(boolean grantLocation, boolean bindStore) throws Exception {
        // Another test JVM may still hold the port for a moment.
        for (int tries = 0; server == null; tries++) {
            try {
                server = TowerServer.start(8086);
            } catch (java.net.BindException e) {
                if (tries > 1200) {
                    throw e;
                }
                Thread.sleep(250);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        if (grantLocation) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        }
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled before the fix is simulated, so the fix is set on a provider the
        // app can use.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix(LAT, LON, 10f));
        if (bindStore) {
            installStore();
        }
        // setup() takes the activity through create, start, resume and visible before settle waits
        // for the work those steps began.
        controller = Robolectric.buildActivity(MapsActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Makes a new store, holding no purchase, the billing service the client finds and binds. */
    public static PlayStore installStore() {
        Application app = RuntimeEnvironment.getApplication();
        PlayStore store = new PlayStore(app);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = PlayStore.class.getName();
        // The package manager resolves the billing bind intent to the store's component, and
        // binding that component returns the store. The billing client therefore connects to this
        // object.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), store);
        return store;
    }

    public static Location fix(double lat, double lon, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(accuracy);
        // Both wall-clock time and elapsed realtime come from now, so the fix reads as current,
        // not stale.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Runs the main looper and waits for the background tasks until nothing is left to do. */
    public static void settle() throws InterruptedException {
        // The pools in which the app's site fetches, geo work and AsyncTasks run; work in any
        // other executor is not waited for.
        ThreadPoolExecutor[] executors = {SiteFetchTask.executor, GeoUtils.executor, (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR};
        // Gives up after 30 seconds even if work remains, so a stuck task cannot hang the run.
        long end = System.currentTimeMillis() + 30000;
        int quiet = 0;
        // Six quiet rounds in a row, 25 ms apart, are required because a finished task may post to
        // the looper or queue another task. Any busy round resets the count to zero.
        while (quiet < 6 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            for (ThreadPoolExecutor executor : executors) {
                // A pool counts as busy while a thread is running or a task is still queued.
                busy |= executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(25);
        }
    }

    /** Picks a menu item as a tap would, then waits for what it starts. */
    public static void select(MapsActivity activity, int id) throws InterruptedException {
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(id));
        settle();
    }

    /** The texts of the message bars and other text views shown over the content. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(android.R.id.content), texts);
        return texts;
    }

    /**
     * Hidden views and everything under them are skipped. Text views are collected as leaves, and
     * groups are searched depth-first in child order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static List<Marker> visibleMarkers(GoogleMap map, String titlePart) {
        List<Marker> found = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // A null titlePart matches every visible marker. String.valueOf turns a null title
            // into "null" instead of throwing.
            if (marker.isVisible() && (titlePart == null || String.valueOf(marker.getTitle()).contains(titlePart))) {
                found.add(marker);
            }
        }
        return found;
    }
}
