package app.towers.task;

import android.location.Location;
import android.util.Log;

import au.com.bitbot.phonetowers.MapsActivity;

import com.google.android.material.snackbar.Snackbar;

import app.towers.tech.CellGeneration;

import network.HttpClient;

import app.towers.TowerUpdatable;

import geo.GeoRounder;

import reporting.ErrorReporter;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload the current user location in the background.
 */
public final class UploadLocationTask extends BaseJsonTask
{
	/**
	 * Notified only after a valid cell has been sent.
	 */
	public final TowerUpdatable callback;
	
	/**
	 * Set only when HttpClient.request returns without throwing. It is written in the background and
	 * read in onPostExecute.
	 */
	public boolean sent = false;
	
	// Set to true only if this is a valid cell.
	public final boolean validCell;

	/**
	 * phoneStatus, currentCellInfo and userLocation must be non-null. Every value is written as a
	 * JSON string.
	 */
	public UploadLocationTask(URL url, String android_id, JSONObject phoneStatus, JSONObject currentCellInfo, 
		Location userLocation, CellMappingTask callback)
	{
		super(url);
		if (url == null)
			throw new IllegalArgumentException("The constructor objects cannot be empty!");
		
		// Each field ends with ", ", which the replace below relies on.
		StringBuilder sb = new StringBuilder("{\"version_code\": \"229\", \"version_name\": \"7.0.11\", ");
		sb.append("\"android_id\": \"" + android_id + "\", ");
		appendJsonFields(phoneStatus, sb);
		appendJsonFields(currentCellInfo, sb);
		sb.append("\"rating\": \"" + userLocation.getAccuracy() + "\", ");
		sb.append("\"speed\": \"" + userLocation.getSpeed() + "\", ");
		sb.append("\"direction\": \"" + userLocation.getBearing() + "\", ");
		sb.append("\"lat\": \"" + userLocation.getLatitude() + "\", ");
		sb.append("\"lon\": \"" + userLocation.getLongitude() + "\", ");
		// The geohash is 5 characters long.
		String geoHash = GeoRounder.encode(userLocation.getLatitude(), userLocation.getLongitude(), 5);
		sb.append("\"geohash\": \"" + geoHash + "\", ");
		// The geohash is always the last field, so the last two characters are always ", ". For
		// example, "geohash": "abcde", becomes "geohash": "abcde"}.
		sb.replace(sb.length() - 2, sb.length(), "}"); // Remove the trailing comma.
		String data = sb.toString();
		
		try
		{
			// The JSON is form-encoded under the _data key.
			body = "_data=" + URLEncoder.encode(data, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			ErrorReporter.getInstance().recordException(e);
		}
		
		currentCellInfo.optString("measured_at");
		int lac = currentCellInfo.optInt("lac");
		long cellId = currentCellInfo.optLong("cellid");
		CellGeneration.fromLabel(currentCellInfo.optString("type"));
		// optInt and optLong return 0 for missing keys, so a missing LAC or cell id makes the cell
		// invalid. LAC must lie strictly between 0 and 65535.
		validCell = lac > 0 && lac < 65535 && cellId > 0 && cellId != Integer.MAX_VALUE;
		this.callback = callback;
	}
	
	/**
	 * @param dataToAdd JSON object whose keys and values should be added to the JSON/Stringified data
	 * @param outputSB the JSON/Stringified data to add the key/value pairs to - this parameter is updated 
	 * in-place: there is no return value
	 */
	public static void appendJsonFields(JSONObject dataToAdd, StringBuilder outputSB)
	{
		// Each pair is followed by ", ". An empty object appends nothing.
		Iterator<?> it = dataToAdd.keys();
		while (it.hasNext())
		{
			String key = (String) it.next();
			String value;
			outputSB.append("\"" + key + "\": \"");
			try
			{
				value = dataToAdd.getString(key);
				// The string values "true" and "false" are sent as "1" and "0".
				if (value.equals("true"))
					value = "1";
				else if (value.equals("false"))
					value = "0";
				// Quotes and backslashes are escaped, without the quotes that quote() adds.
				String quoted = JSONObject.quote(value);
				outputSB.append(quoted, 1, quoted.length() - 1);
			}
			catch (JSONException e)
			{
				// If getString fails, an empty value is written so the quotes stay balanced.
				outputSB.append("");
			}
			outputSB.append("\", ");
		}
	}
	
	@Override
	public final Void doInBackground(Void... values)
	{
		fetchJson();
		return null;
	}
	
	public final Void fetchJson()
	{
		try
		{
			HttpClient.request(url, "POST", body);
			sent = true;
		}
		catch (InterruptedIOException e)
		{
			Log.w("ServiceHandler", "InterruptedIOException! " + e.getMessage());
		}
		catch (UnknownHostException e)
		{
			Log.w("ServiceHandler", "UnknownHostException!", e);
		}
		catch (IOException e)
		{
			// The two subclasses above must be caught first. Only other IO failures are reported
			// and shown to the user.
			Log.e("ServiceHandler", "Server is not responding correctly!", e);
			ErrorReporter.getInstance().recordException(e);
			MapsActivity.instance.showOnUiThread("Server is not responding correctly!", Snackbar.LENGTH_LONG);
		}
		// Runs after a success or any caught failure.
		activeTasks.remove(this);
		return null;
	}

	/**
	 * An upload has no response body to read.
	 */
	@Override
	public final void parseResponse(JSONObject json)
	{
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	public final void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		
		// Only notify the callback once a valid cell has been uploaded.
		if (sent && validCell)
		{
			callback.onFrequencyReady();
			callback.tryDisplay();
		}
	}
}
