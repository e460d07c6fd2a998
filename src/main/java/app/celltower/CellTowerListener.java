/*
 * Cell-info, cell-location and signal-strength events each call requestLocation(false), which
 * checks the location permission and client and then requests a location whose result goes to
 * TowerRecordCallback. recordTower takes the device's cell list and a location, sorts the cells
 * into NR, primary, secondary and neighbour cells, and shows them in the cell panels. It then
 * rejects missing, zero, inaccurate or stale locations. Static fields keep the last cells, ARFCNs,
 * refresh time, notification time and location across calls, and these decide whether to redraw
 * and whether to upload. On success it restarts the mapping tasks, queues observation uploads,
 * draws timing advance rings and, for new observations, resets markers and submits the primary
 * cell.
 */
package app.celltower;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.snackbar.Snackbar;

import apifeatures.ApiConstants;
import apirequest.ApiRequest;
import app.base.ActivityHolder;
import app.billing.CellInfoPanel;
import app.billing.MapHelper;
import app.billing.PolygonHelper;

import app.towers.TowerDisplayTask;
import app.towers.task.CellMappingTask;
import app.towers.task.GetOpenCellId;
import app.towers.task.PostServiceTask;
import app.towers.task.UploadLocationTask;
import app.towers.tech.CellGeneration;
import app.towers.tech.CellUtils;
import reporting.ErrorReporter;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	/*
	 * PhoneState listener.
	 */
	public final class CellTowerListener extends PhoneStateListener {

	    private static final String TAG = "PhoneStateListener";
	    public static final RecordTowerClickListener recordClickListener = new RecordTowerClickListener();
	    /**
	     * Read through getTm when recordTower builds its cell list.
	     */
	    public static TelephonyManager tm;
	    public static List<CellInfo> cellInfos;
	    /**
	     * Last accepted primary and secondary cells, compared only by cellid to detect a change of
	     * serving cell.
	     */
	    public static JSONObject lastPrimaryCell = null;
	    public static JSONObject lastSecondaryCell = null;
	    public static Location lastLocation;
	    /**
	     * Time of the last posted observation; starting at 0 lets the first accepted call pass the
	     * 60-second test.
	     */
	    public static long lastNotificationTime = 0L;
	    /**
	     * Time of the last call that got past the 4-second refresh throttle in recordTower.
	     */
	    public static long lastRefreshTime = 0L;
	    /**
	     * Both ARFCN fields start at 0, so the first cell that reports a nonzero ARFCN counts as a
	     * change.
	     */
	    public static long lastArfcnPrimary;
	    public static long lastArfcnSecondary;
	    
	    /**
	     * Returns null once uploads are queued, an empty string when throttled or when nothing new
	     * needs posting, and a human-readable message for every abort or failure; forceRecord
	     * bypasses the change and refresh tests but not the location-quality tests.
	     */
	    public static String recordTower(final boolean forceRecord, final Location location) {
	    	final ContentResolver resolver = ActivityHolder.getActivity().getApplicationContext().getContentResolver();
	        final String androidId = Secure.getString(resolver, Secure.ANDROID_ID);
            // Checked before the cell list is read, so a missing location leaves the panels
            // untouched.
            if (location == null) {
                Log.d(TAG, "recordTower: Aborted on lat/lon of null");
                return "Lat/lon location is null!";
            }
            final JSONArray cellInfoArray = CellUtils.getCellInfoArray(getTm());
            JSONObject deviceInfo = null;
            JSONObject cellInfoPrimary = null;
            JSONObject cellInfoSecondary = null;
            JSONObject nrCellInfo1 = null;
            JSONObject nrCellInfo2 = null;
            LinkedHashSet<JSONObject> otherCells = new LinkedHashSet<JSONObject>();
            try {
                // If the array is empty, get(0) throws, the catch logs it, cellInfoPrimary stays
                // null and the method returns "Cell information is unknown!".
                deviceInfo = (JSONObject) cellInfoArray.get(0); // device info
                for (int ctr = 1; ctr < cellInfoArray.length(); ctr++) {
                	JSONObject cellInfo = (JSONObject) cellInfoArray.get(ctr);
                	if (cellInfo != null) {
                		// Every entry after the device entry lands in one place: an NR slot,
                		// otherCells when it fails the lac/cellid test, or the primary or
                		// secondary slot.
                		CellGeneration generation = CellGeneration.fromLabel(cellInfo.optString("type"));
                        // cells with an invalid lac or cellid are only kept as neighbor towers
                		if (generation == CellGeneration.NR) {
	                        if (nrCellInfo1 == null) {
	                        	nrCellInfo1 = cellInfo;
	                        } else {
	                        	// A third NR cell overwrites this, so nrCellInfo2 ends up holding
	                        	// the last NR cell in the array.
	                        	nrCellInfo2 = cellInfo;
	                        }	                			
                		} else if (cellInfo.optInt("lac") == 0 || cellInfo.optInt("lac") >= 65535 || cellInfo.optInt("lac") >= Integer.MAX_VALUE
                        		|| cellInfo.optLong("cellid") == 0 || cellInfo.optLong("cellid") >= Integer.MAX_VALUE) {
                            otherCells.add(cellInfo); // save neighbor towers for display
                		} else if (cellInfoPrimary == null) {
                            cellInfoPrimary = cellInfo;
                        } else {
                            // Each further valid cell overwrites this: with valid cells A, B and
                            // C, A is primary and C is secondary, while B is neither shown nor
                            // mapped.
                            cellInfoSecondary = cellInfo;
                        }
                    }
                }
                // The panels are updated before the polygon and location-quality checks, so they
                // follow the radio state even when the call aborts later.
                CellInfoPanel.showCellInfo(nrCellInfo1, R.id.nrCellInfo1);
                CellInfoPanel.showCellInfo(nrCellInfo2, R.id.nrCellInfo2);
                CellInfoPanel.showCellInfo(cellInfoPrimary, R.id.cellInfo1); //point to primary and secondary cell info
                CellInfoPanel.showCellInfo(cellInfoSecondary, R.id.cellInfo2);
            } catch (JSONException e) {
                Log.e(TAG, "recordTower: Exception calling setCurrentCellTextbox: ", e);
                ErrorReporter.getInstance().recordException(e);
            }
            Log.i(TAG, "recordTower: getCellInfo()=" + cellInfoArray);
            // Also reached when every cell is NR or fails the lac/cellid test, because only those
            // other cells can become primary.
            if (cellInfoPrimary == null) {
                Log.w(TAG, "recordTower: Variable cellInfo1 is null!");
                return "Cell information is unknown!";
            }
			final CellGeneration generation = CellGeneration.fromLabel(cellInfoPrimary.optString("type"));
			// Stays UNKNOWN without a secondary cell and is later passed to the secondary ring
			// drawing as is.
			CellGeneration generation2 = CellGeneration.UNKNOWN;
			if (cellInfoSecondary != null) {
				generation2 = CellGeneration.fromLabel(cellInfoSecondary.optString("type"));
			}
            // Don't do any calculations if polygons are not being refreshed.
            if (PolygonHelper.drawingDisabled) {
                return "Aborted because not refreshing polygons!";
            }
            // Metres. For example, a fix with 300 m accuracy is rejected, while a fix with no
            // accuracy value passes.
            final float accuracyPermitted = 250;
            if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
                Log.d(TAG, "recordTower: Aborted on lat/lon of 0.0");
                return "Lat/lon location is invalid!";
            }
            // Milliseconds. A fix taken at T is accepted until T+15000; at T+15001 the test below
            // rejects it.
            final long maximumAge = 15000L;
            if (location.hasAccuracy() && location.getAccuracy() > accuracyPermitted) {
                Log.d(TAG, "recordTower: Aborted on location.hasAccuracy");
                return "Insufficient GPS accuracy!";
            }
            if (location.getTime() + maximumAge < System.currentTimeMillis()) {
                Log.d(TAG, "recordTower: Aborted on location.getTime");
                return "Location too old to accept!";
            }
            // The ARFCN and cellid comparisons run only after every abort test, so a change seen
            // during a rejected call is not consumed and is still reported on the next accepted
            // one. A missing arfcn reads as 0.
            final int arfcn1 = cellInfoPrimary.optInt("arfcn");
            boolean cellChangedPrimary = false;
            if (lastArfcnPrimary != arfcn1) {
                Log.i(TAG, "recordTower: lastArfcnPrimary " + lastArfcnPrimary + " != arfcn1 " + arfcn1);
                lastArfcnPrimary = arfcn1;
                cellChangedPrimary = true;
            }
            boolean cellChangedSecondary = false;
            if (cellInfoSecondary != null) {
                final int arfcn2 = cellInfoSecondary.optInt("arfcn");
                if (lastArfcnSecondary != arfcn2) {
                    Log.i(TAG, "recordTower: lastArfcnSecondary " + lastArfcnSecondary + " != arfcn2 " + arfcn2);
                    lastArfcnSecondary = arfcn2;
                    cellChangedSecondary = true;
                }	
            }
            // Either test can set cellChangedPrimary. For example, the same cellid with the ARFCN
            // moving from 100 to 300 still counts as a change.
            if (lastPrimaryCell == null || cellInfoPrimary.optLong("cellid") != lastPrimaryCell.optLong("cellid")) {
                Log.i(TAG, "recordTower: cellInfoPrimary != lastCellInfo");
                lastPrimaryCell = cellInfoPrimary;
                cellChangedPrimary = true;
            }
            Log.d(TAG, "recordTower: lastCellInfoPrimary=" + lastPrimaryCell);
            if (cellInfoSecondary != null) {
	            if (lastSecondaryCell == null || cellInfoSecondary.optLong("cellid") != lastSecondaryCell.optLong("cellid")) {
	                Log.i(TAG, "recordTower: cellInfoSecondary != lastCellInfo");
	                lastSecondaryCell = cellInfoSecondary;
	                cellChangedSecondary = true;
	            }
	            Log.d(TAG, "recordTower: lastCellInfoSecondary=" + lastSecondaryCell);
            }
			int towerMcc, towerMnc, towerLac, towerPsc;
			long towerCellId;
			// The primary wins when both cells changed or the record is forced, and these values
			// only feed the message. For example, mcc 5, mnc 1, lac 123, cellid 4567 and psc 12
			// give "005-01-00123-04567-012"; pci is used when psc is absent.
			if (cellChangedPrimary || forceRecord) {
				towerMcc = cellInfoPrimary.optInt("mcc");
				towerMnc = cellInfoPrimary.optInt("mnc");
				towerLac = cellInfoPrimary.optInt("lac");
				towerCellId = cellInfoPrimary.optLong("cellid");
				towerPsc = cellInfoPrimary.optInt("psc", cellInfoPrimary.optInt("pci"));
				MapsActivity.showMessage(
					"Using " + generation + " tower "
							+ String.format("%03d", towerMcc) + "-" + String.format("%02d", towerMnc) + "-"
							+ String.format("%05d", towerLac) + "-" + String.format("%05d", towerCellId) + "-"
							+ String.format("%03d", towerPsc));
			} else if (cellChangedSecondary && cellInfoSecondary != null) {
				towerMcc = cellInfoSecondary.optInt("mcc");
				towerMnc = cellInfoSecondary.optInt("mnc");
				towerLac = cellInfoSecondary.optInt("lac");
				towerCellId = cellInfoSecondary.optLong("cellid");
				towerPsc = cellInfoSecondary.optInt("psc", cellInfoSecondary.optInt("pci"));
				MapsActivity.showMessage(
					"Using " + generation2 + " tower "
							+ String.format("%03d", towerMcc) + "-" + String.format("%02d", towerMnc) + "-"
							+ String.format("%05d", towerLac) + "-" + String.format("%05d", towerCellId) + "-"
							+ String.format("%03d", towerPsc));
			}
            final long currentTime = System.currentTimeMillis();
            // The call is throttled only when every test holds. For example, with lastRefreshTime
            // at 10000 and no change, a call at 13500 returns "" and a call at 14000 continues.
            if (!forceRecord && !cellChangedPrimary && !cellChangedSecondary && !TowerDisplayTask.primaryLines.isEmpty()
                    && currentTime < lastRefreshTime + 4000L) {
                Log.d(TAG, "recordTower: Too soon to refresh cell mapping! time " + currentTime + " <  lastRefreshTime " + lastRefreshTime + " + 4000");
                return "";
            }
            // Updated on every call past the throttle, including calls that end up not posting.
            lastRefreshTime = currentTime;
            boolean postCellObservations = false;
            // Any single test triggers a post: a cell change, no markers, 60 s since the last
            // post, no earlier location, or a move of at least 100 m. The null test comes before
            // distanceTo so that call always has a location.
            if (cellChangedPrimary || cellChangedSecondary || CellInfoPanel.markers.isEmpty()
                    || (currentTime >= lastNotificationTime + 60000L)
                    || lastLocation == null
                    || (lastLocation.distanceTo(location) >= 100.0F)) {
                Log.d(TAG, "recordTower: Going to post observation! cellChangedPrimary=" + cellChangedPrimary + " cellChangedSecondary=" + cellChangedSecondary + " forceRecord=" + forceRecord);
                postCellObservations = true;
                lastNotificationTime = currentTime;
                lastLocation = location;
            } else {
                // Only reached when lastLocation is non-null, because a null lastLocation takes
                // the branch above.
                Log.d(TAG,  "recordTower: Distance too small from last measurement! distance=" + lastLocation.distanceTo(location));
            }
			// Cancel existing tasks before creating new ones.
			PolygonHelper.cancelTasks(1, false);
			// Slots 1 and 2 match the ids given to the primary and secondary CellMappingTask
			// below.
			PolygonHelper.cancelTasks(2, false);
			boolean postOk = false;
			try {
				Log.d(TAG, "recordTower: Running new GetCellMapping().execute()");
				Log.d(TAG, "recordTower: cellInfoPrimary=" + cellInfoPrimary);
				final URL cellUrl = CellMappingTask.buildCellUrl(cellInfoPrimary);
				// Each mapping task gets its slot id, the cell, its NR companion (possibly null),
				// the neighbour set, the generation and the current position.
				final CellMappingTask primaryTask = new CellMappingTask(cellUrl, 1, true, cellInfoPrimary, nrCellInfo1, otherCells, generation, new LatLng(location.getLatitude(), location.getLongitude()));
				primaryTask.execute();
				if (postCellObservations) {
					// Post the observation to the server for the primary cell tower.
					URL postObservationUrl = new URL(MapsActivity.getStringResource(R.string.secure_server)
							+ MapsActivity.getStringResource(R.string.post_observed_cell));
					// Uploads run on the shared thread pool, and each one is handed the mapping
					// task for its slot.
					new UploadLocationTask(postObservationUrl, androidId, deviceInfo, cellInfoPrimary, location, primaryTask)
							.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					if (nrCellInfo1 != null) {
						// Post the observation to the server for the separately identified 5G cell tower.
						new UploadLocationTask(postObservationUrl, androidId, deviceInfo, nrCellInfo1, location, primaryTask)
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					// Set only after the uploads have been queued; an exception in this block
					// returns early, before this point.
					postOk = true;
				}
				if (cellInfoSecondary != null) {
					Log.d(TAG, "recordTower: cellInfoSecondary=" + cellInfoSecondary);
					final URL cellUrl2 = CellMappingTask.buildCellUrl(cellInfoSecondary);
					// Same steps as the primary cell, using slot 2 and the second NR cell.
					final CellMappingTask secondaryTask = new CellMappingTask(cellUrl2, 2, true, cellInfoSecondary, nrCellInfo2, otherCells, generation2, new LatLng(location.getLatitude(), location.getLongitude()));
					secondaryTask.execute();
					if (postCellObservations) {
						// Post the observation to the server for the secondary cell tower.
						URL postObservationUrl2 = new URL(MapsActivity.getStringResource(R.string.secure_server)
										+ MapsActivity.getStringResource(R.string.post_observed_cell));
						new UploadLocationTask(postObservationUrl2, androidId, deviceInfo, cellInfoSecondary, location, secondaryTask)
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						if (nrCellInfo2 != null) {
							// Post the observation to the server for the separately identified 5G cell tower.
							new UploadLocationTask(postObservationUrl2, androidId, deviceInfo, nrCellInfo2, location, secondaryTask)
									.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						postOk = true;
					}						
				}
				// Neighbour cells are uploaded only while towers are shown, and with no mapping
				// task attached.
				if (postCellObservations && MapHelper.showTowers) {
					for (JSONObject otherCell : otherCells) { // post all other cell towers to server
						// Post the observation to the server for the other cell towers.
						URL postObservationUrl3 = new URL(MapsActivity.getStringResource(R.string.secure_server)
								+ MapsActivity.getStringResource(R.string.post_observed_cell));
						new UploadLocationTask(postObservationUrl3, androidId, deviceInfo, otherCell, location, null)
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
			} catch (MalformedURLException | NullPointerException | RejectedExecutionException | JSONException e) {
				Log.e(TAG, "Exception calling GetCellMapping: ", e);
				ErrorReporter.getInstance().recordException(e);
				// Returns before the timing advance rings and the marker reset, so the previous
				// drawing stays.
				return "Couldn't run cell mapping!";
			}
			Integer timingAdvance = cellInfoPrimary.optInt("ta"); // 0 if missing, hence the isNull check
			// Slot 1 draws for the primary cell; null tells the drawing that the cell reported no
			// timing advance.
			TowerDisplayTask.drawTimingAdvanceRings(1, generation, (cellInfoPrimary.isNull("ta") ? null : timingAdvance));

            if (cellInfoSecondary != null) {
				Integer timingAdvance2 = cellInfoSecondary.optInt("ta"); // 0 if missing, hence the isNull check
				TowerDisplayTask.drawTimingAdvanceRings(2, generation2,
						(cellInfoSecondary.isNull("ta") ? null : timingAdvance2));
            } else {
				// Slot 2 is still drawn without a secondary cell, with UNKNOWN and no timing
				// advance.
				TowerDisplayTask.drawTimingAdvanceRings(2, CellGeneration.UNKNOWN, null);
            }
            if (postCellObservations) { // do only if there is something new to display
				// Remove any existing markers and circles.
				try {
					for (Marker marker : CellInfoPanel.markers.values()) {
						marker.remove();
					}
					// Until something refills this map, its emptiness makes the posting test above
					// true on the next call.
					CellInfoPanel.markers.clear();
					for (Circle circle : CellInfoPanel.circles.values()) {
						circle.remove();
					}
					CellInfoPanel.circles.clear();
					// All cells are walked, but only the exact primary object passes, so at most
					// one submission is made per call.
					for (int ctr2 = 1; ctr2 < cellInfoArray.length(); ctr2++) {
						JSONObject cellInfo = (JSONObject) cellInfoArray.get(ctr2);
						CellGeneration generation3 = CellGeneration.fromLabel(cellInfo.optString("type"));
						if (CellGeneration.CDMA.equals(generation3) || cellInfo != cellInfoPrimary) {
							continue; // only the primary, non-CDMA cell is recorded
						}
						if (MapHelper.showTowers) {
							// The lookup runs only while towers are shown; the submission below
							// runs either way.
							URL url = GetOpenCellId.buildUrl(cellInfo);
							new GetOpenCellId(url, deviceInfo, cellInfo, generation3)
									.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						StringBuilder params = new StringBuilder();
						// Each key becomes "&key=value" with the value UTF-8 URL-encoded, and
						// getString turns numbers into text. For example, type LTE gives
						// "&type=LTE".
						for (Iterator<String> keys = cellInfo.keys(); keys.hasNext();) {
							String key = keys.next();
							String value = cellInfo.getString(key);
							params.append("&");
							params.append(key);
							params.append("=");
							try {
								params.append(URLEncoder.encode(value, "UTF-8"));
							} catch (UnsupportedEncodingException e) {
								params.append(value);
							}
						}
						// These values are appended without URL encoding.
						params.append("&devn=" + Build.DEVICE);
						params.append("&rating=" + location.getAccuracy());
						params.append("&speed=" + location.getSpeed());
						params.append("&direction=" + location.getBearing());
						params.append("&lat=" + location.getLatitude());
						params.append("&lon=" + location.getLongitude());

						URL url = new URL(
								(MapsActivity.getStringResource(R.string.opencellid_add, params.toString())));
						new PostServiceTask(url).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}						
				} catch (JSONException | MalformedURLException | NullPointerException | RejectedExecutionException e) {
					Log.e(TAG, "Exception recording cell tower: ", e);
					ErrorReporter.getInstance().recordException(e);
				}
				if (postOk) {
					// Null is the success result that callers get.
					return null;
				} else {
					return "Cell information failed to upload!";
				}
            } else {
				Log.d(TAG, "recordTower: Too soon to record tower again! time " + currentTime
						+ " <  lastNotificationTime " + lastNotificationTime + " + 60000");
				// An empty result means nothing new was recorded, which keeps it apart from the
				// error messages.
				return "";
            }
		}
		
	    /**
	     * Returns at once after showing a snackbar when fine-location permission is missing or no
	     * location client exists. Otherwise the location arrives asynchronously at
	     * TowerRecordCallback.
	     */
	    public static void requestLocation(final boolean forceRecord) {
	        if (MapsActivity.instance.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
	            MapsActivity.showSnackbar("Location permissions not granted!", Snackbar.LENGTH_LONG, false);
	            return;
	        }
	        if (LocationHelper.locationClient == null) {
	            MapsActivity.showSnackbar("Location fusion client not created!", Snackbar.LENGTH_LONG, false);
	            return;            
	        }
			ApiRequest.ApiRequestBuilder locationCall = new ApiRequest.ApiRequestBuilder<>();
			locationCall.api = ApiConstants.locationApi;
			locationCall.apiMethodId = 2414;
	        // forceRecord is passed through to the callback so a user-forced record survives the
	        // asynchronous location lookup.
	        LocationHelper.locationClient.executeRequest(0, locationCall.build()).addOnSuccessListener(MapsActivity.instance, new TowerRecordCallback(forceRecord));
	    }
	    
	    /**
	     * Returns the static TelephonyManager exactly as it was assigned.
	     */
	    public static TelephonyManager getTm() {
	        return tm;
	    }
	    
		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		@SuppressLint("MissingPermission")
		public final void onCellInfoChanged(List<CellInfo> cellInfos) {
			// Calls the parent handler first, then asks for a location only when a list was
			// delivered; a null list is logged by no one and triggers nothing.
			super.onCellInfoChanged(cellInfos);
			if (cellInfos != null) {
				for (CellInfo cellInfo : cellInfos) {
					Log.d(TAG, "onCellInfoChanged: info=" + cellInfo);
				}
		        requestLocation(false);
			}
		}

		@Override
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@SuppressLint("MissingPermission")
		public final void onCellLocationChanged(CellLocation location) {
			// A location is requested whatever the CellLocation type, even null; the type only
			// changes the log text.
			super.onCellLocationChanged(location);
			String message = "onCellLocationChanged: ";
			if (location instanceof GsmCellLocation) {
				message += "GsmCellLocation " + location;
			} else if (location instanceof CdmaCellLocation) {
				message += "CdmaCellLocation " + location;
			} else {
				message += location;				
			}
			Log.d(TAG, message);
	        requestLocation(false);
		}

		@Override
		public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);			
			// Each signal change requests a location; frequent calls are held back by the refresh
			// and posting tests in recordTower.
			Log.d(TAG, "onSignalStrengthsChanged: " + signalStrength.toString());
	        requestLocation(false);
		}

	}
