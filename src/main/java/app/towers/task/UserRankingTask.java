/*
 * Fetches the user's rank and observation count from the server and, when a rank was found, shows
 * a toast praising the user. fetchUserRanking builds the query URL from the device's Android ID
 * and starts the task. parseResponse fills rank and observations from the JSON reply, and
 * onPostExecute formats them into the message.
 */
package app.towers.task;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import app.base.ActivityHolder;

import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

import reporting.ErrorReporter;

/**
 * Retrieve user ranking details in the background and display it to the user if valid.
 */
public final class UserRankingTask extends BaseJsonTask
{
	/**
	 * Stays 0 unless parseResponse finds a row, and a rank of 0 means no toast is shown.
	 */
	public int rank;
	public int observations;
	public final String androidId;
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	public final void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		
		if (rank > 0)
		{
			String ordinal = "";
			// The mod-100 checks keep the teens on th: 11 gives 11th, while 21 gives 21st and 112
			// gives 112th.
			int mod100 = rank % 100;
			if (rank % 10 == 1 && mod100 != 11)
				ordinal = "" + rank + "st";
			else if (rank % 10 == 2 && mod100 != 12)
				ordinal = "" + rank + "nd";
			else if (rank % 10 == 3 && mod100 != 13)
				ordinal = "" + rank + "rd";
			else
				ordinal = "" + rank + "th";
			// The observations count is grouped by the default locale, so 12345 may show as
			// 12,345.
			String text = "Awesome work! You're positioned " + ordinal + " for your " + 
				NumberFormat.getInstance().format(observations) + " tower contributions. Keep driving!";
			MapsActivity.showToast(text);
		}
	}
	
	public static void fetchUserRanking()
	{
		Context context = ActivityHolder.getActivity();
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Both the filter and the field list are URL-encoded before being passed as arguments to
		// the user_rankings string.
		String queries = URLEncoder.encode("android_id==" + android_id);
		String fields = URLEncoder.encode("rank,observations");
		String resource = MapsActivity.getStringResource(R.string.user_rankings, queries, fields);
		try
		{
			// If joining the server string and the resource yields a malformed URL, the catch
			// below logs and reports it, and no task starts.
			URL url = new URL(MapsActivity.getStringResource(R.string.secure_server) + resource);
			UserRankingTask task = new UserRankingTask(url, android_id);
			task.execute();
		}
		catch (MalformedURLException e)
		{
			Log.e("GetUserRanking", "MalformedURLException!", e);
			ErrorReporter.getInstance().recordException(e);
		}
	}
	
	/**
	 * Constructor for a task that retrieves the user ranking details from the given URL 
	 * for the Android ID provided.
	 * @param android_id
	 */
	public UserRankingTask(URL url, String android_id)
	{
		super(url);
		if (url == null)
			throw new IllegalArgumentException("The constructor objects cannot be empty!");
		
		Log.i("GetUserRanking", "GetUserRanking(): u=" + url + " a=" + android_id);
		androidId = android_id;
	}
	
	@Override
	public final void parseResponse(JSONObject json) throws JSONException
	{
		// Only the first row is read, and its rank and observations each sit under a value key;
		// any missing key throws JSONException out of this method.
		rows = json.getJSONArray("rows");
		if (rows.length() > 0)
		{
			JSONObject jsonObject = rows.getJSONObject(0).getJSONObject("values");
			JSONObject rankValue = jsonObject.getJSONObject("rank");
			rank = rankValue.getInt("value");
			JSONObject observationsValue = jsonObject.getJSONObject("observations");
			observations = observationsValue.getInt("value");
			Log.i("GetUserRanking", "processJSON(): android_id=" + androidId + " rank=" + rank 
				+ " observations=" + observations);
		}
		else
		{
			Log.i("GetUserRanking", "processJSON(): android_id=" + androidId + " rank not found");
		}
	}
	
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onCancelled()
	 */
	@Override
	public final void onCancelled()
	{
		super.onCancelled();
	}
}
