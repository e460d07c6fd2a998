/*
 * Keeps the static state that decides what the map shows and what has already been requested.
 * Filter sets hold hidden values, and requestedQueries holds "geohash_carrier" keys claimed by
 * MapHelper.fetchTowers. Changing a carrier filter updates the set, refetches the view, then
 * re-applies visibility to that carrier's markers and polygons. clearMap resets all drawn objects
 * and request records across CellInfoPanel, PolygonHelper and TowerDisplayTask before fetching
 * again.
 */
package app.billing;

import android.view.Menu;
import android.view.MenuItem;

import au.com.bitbot.phonetowers.R;

import app.towers.TowerDisplayTask;
import app.towers.tech.AreaType;
import app.towers.tech.CellGeneration;
import app.towers.tech.Range;
import app.towers.tech.SignalBand;
import app.towers.tech.TowerCategory;
import app.base.ActivityHolder;
import app.model.Site;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Static filter and request state for the map. Every filter set starts full, so each carrier,
 * technology, band and area type begins hidden until it is enabled.
 */
public abstract class MapStateManager implements Serializable {

    /**
     * Maps each site marker to its site, so visibility can be re-checked against the current
     * filters.
     */
    public static ConcurrentHashMap<Marker, Site> markerSites = new ConcurrentHashMap<>();

    public static final Set<TowerCategory> hiddenCarriers = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static final Set<CellGeneration> hiddenTechnologies = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static final Set<Range<Integer>> hiddenBands = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static final Set<AreaType> hiddenAreaTypes = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * A concurrent sorted set of "geohash_carrier" keys. drawGeohashShapes groups these keys by
     * geohash.
     */
    public final static ConcurrentSkipListSet<String> requestedQueries = new ConcurrentSkipListSet<>();

    static {
        // Runs once when the class loads, filling every filter set with all values.
        hiddenCarriers.addAll(Arrays.asList(TowerCategory.values()));
        hiddenTechnologies.addAll(Arrays.asList(CellGeneration.values()));
        for (SignalBand band : SignalBand.values()) {
            hiddenBands.add(band.range);
        }
        hiddenAreaTypes.addAll(Arrays.asList(AreaType.values()));

    }

    /**
     * Clears all drawn items and cached state, then fetches the current view again. The fetch must
     * come last, after requestedQueries is emptied, or claimQuery would report every pair as already
     * requested.
     */
    public static void clearMap() {

        PolygonHelper.clearOthers(1, true, null);
        PolygonHelper.clearOthers(2, true, null);
        // map.clear() removes every shape from the map, so the stored references below can simply
        // be dropped.
        if (MapHelper.map != null) MapHelper.map.clear();
        requestedQueries.clear();
        markerSites.clear();

        // The four overlay and filter maps are cleared together under one lock, so code that holds
        // the same lock never sees them half cleared.
        synchronized (PolygonHelper.primaryOverlays) {
            PolygonHelper.primaryOverlays.clear();
            PolygonHelper.secondaryOverlays.clear();
            PolygonHelper.primaryFilters.clear();
            PolygonHelper.secondaryFilters.clear();
        }

        CellInfoPanel.markers.clear();
        CellInfoPanel.circles.clear();
        CellInfoPanel.coveragePolyline = null;
        CellInfoPanel.coverageOverlay = null;
        TowerDisplayTask.primaryLines.clear();
        TowerDisplayTask.secondaryLines.clear();

        MapHelper.fetchTowersInView();
    }

    // Returns true if this geohash/carrier pair was already requested, otherwise records it
    public static synchronized boolean claimQuery(String geohash5, TowerCategory telco) {
        String key = geohash5 + "_" + telco;
        if (requestedQueries.contains(key)) {
            return true;
        }
        requestedQueries.add(key);

        return false;
    }

    /**
     * Removing a key that is not present does nothing.
     */
    public static void releaseQuery(String geohash5, TowerCategory telco) {
        String key = geohash5 + "_" + telco;
        requestedQueries.remove(key);
    }

    public static void setCarrierChecked(MenuItem menuItem, TowerCategory telco, boolean visible) {

        // A missing menu item leaves the filter unchanged and triggers no fetch.
        if (menuItem == null) return;

        if (visible) {
            hiddenCarriers.remove(telco);
            menuItem.setChecked(true);
            menuItem.setIcon(R.drawable.ic_checked);
        } else {
            hiddenCarriers.add(telco);
            menuItem.setChecked(false);
            menuItem.setIcon(R.drawable.ic_unchecked);
        }

        // The fetch comes after the hidden set is updated, so a newly enabled carrier is included.
        // Pairs already requested are loaded from cache.
        MapHelper.fetchTowersInView();

        for (Marker marker : markerSites.keySet()) {
            Site site = markerSites.get(marker);
            // Only this carrier's markers are re-checked. A site stays visible while it has any
            // tower that passes the filters.
            if (site.carrier == telco) {
                marker.setVisible(site.hasUnfilteredTower());
            }
        }
        for (Site site : PolygonHelper.primaryOverlays.keySet()) {
            if (site.carrier == telco) {
                // Each overlay site is redrawn with the filter stored for it in the matching
                // filters map.
                PolygonHelper.updatePolygons(1, site, PolygonHelper.primaryFilters.get(site), false, false);
            }
        }
        for (Site site : PolygonHelper.secondaryOverlays.keySet()) {
            if (site.carrier == telco) {
                PolygonHelper.updatePolygons(2, site, PolygonHelper.secondaryFilters.get(site), false, false);
            }
        }
    }



    /**
     * Always marks the carrier group item as checked. When asked to, and while an activity exists,
     * it enables all five carriers, and each of those calls triggers its own fetch.
     */
    public static void setupCarrierMenu(Menu menu, boolean checkCurrentState) {

        final MenuItem telco = menu.findItem(R.id.telco);
        telco.setChecked(true);
        telco.setIcon(R.drawable.ic_checked);

        if (checkCurrentState && ActivityHolder.getActivity() != null) {
            setCarrierChecked(menu.findItem(R.id.telstra), TowerCategory.telstra, true);
            setCarrierChecked(menu.findItem(R.id.optus), TowerCategory.optus, true);
            setCarrierChecked(menu.findItem(R.id.vodafone), TowerCategory.vodafone, true);
            setCarrierChecked(menu.findItem(R.id.nbn), TowerCategory.nbn, true);
            setCarrierChecked(menu.findItem(R.id.other), TowerCategory.other, true);
        }


        // Serving-cell markers, circles, the line and the label follow showTowers.
        for (Marker marker : CellInfoPanel.markers.values()) {
            marker.setVisible(MapHelper.showTowers);
        }
        for (Circle circle : CellInfoPanel.circles.values()) {
            circle.setVisible(MapHelper.showTowers);
        }
        if (CellInfoPanel.coveragePolyline != null)
            CellInfoPanel.coveragePolyline.setVisible(MapHelper.showTowers);
        if (CellInfoPanel.coverageOverlay != null)
            CellInfoPanel.coverageOverlay.setVisible(MapHelper.showTowers);

        // Tower lines, overlays, labels and polygons follow CellInfoPanel.showMarkers instead.
        for (Polyline line : TowerDisplayTask.primaryLines) {
            line.setVisible(CellInfoPanel.showMarkers);
        }
        for (GroundOverlay overlay : TowerDisplayTask.primaryOverlays) {
            overlay.setVisible(CellInfoPanel.showMarkers);
        }
        for (GroundOverlay overlay : TowerDisplayTask.primaryLabels) {
            overlay.setVisible(CellInfoPanel.showMarkers);
        }
        for (Polygon polygon : TowerDisplayTask.primaryPolygons) {
            polygon.setVisible(CellInfoPanel.showMarkers);
        }

        for (Polyline line : TowerDisplayTask.secondaryLines) {
            line.setVisible(CellInfoPanel.showMarkers);
        }
        for (GroundOverlay overlay : TowerDisplayTask.secondaryOverlays) {
            overlay.setVisible(CellInfoPanel.showMarkers);
        }
        for (GroundOverlay overlay : TowerDisplayTask.secondaryLabels) {
            overlay.setVisible(CellInfoPanel.showMarkers);
        }
        for (Polygon polygon : TowerDisplayTask.secondaryPolygons) {
            polygon.setVisible(CellInfoPanel.showMarkers);
        }
    }

    /**
     * Applies the current filters to every site marker, whatever its carrier.
     */
    public static void refreshMarkerVisibility() {
        for (Marker marker : markerSites.keySet()) {
            Site site = markerSites.get(marker);

            marker.setVisible(site.hasUnfilteredTower());
        }
    }

    public static void toggleCarrier(MenuItem companyItem, TowerCategory telco) {
        if (companyItem == null) return;
        // Flips the item's checked state, which also sets the filter, the icon and the refetch
        // through setCarrierChecked.
        boolean oldState = companyItem.isChecked();
        setCarrierChecked(companyItem, telco, !oldState);
    }
}
