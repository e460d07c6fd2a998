/*
 * Downloads one page of JSON on a background thread and hands it to the subclass's parseResponse.
 * The response is unwrapped from an optional "restify" object, and its nextPage link is stored in
 * url before parsing, so subclasses can check url in onPostExecute to decide whether to fetch
 * another page. Network and parse failures are logged, usually shown in a snackbar through
 * MapsActivity, and end with cancel(true) and url set to null. activeTasks is a set shared by all
 * subclasses: tasks join it through trackTask and leave it on completion or cancellation.
 */
package app.towers.task;

import android.os.AsyncTask;
import android.util.Log;

import au.com.bitbot.phonetowers.MapsActivity;

import com.google.android.material.snackbar.Snackbar;

import network.HttpClient;

import reporting.ErrorReporter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base AsyncTask that downloads a page of JSON and hands it to {@link #parseResponse(JSONObject)}.
 */
public abstract class BaseJsonTask extends AsyncTask<Void, Void, Void> {

    /**
     * Backed by a ConcurrentHashMap, so background threads can remove tasks while the UI thread
     * adds them.
     */
    public static final Set<AsyncTask> activeTasks = Collections.newSetFromMap(new ConcurrentHashMap<AsyncTask, Boolean>());

    public final String method = "GET";
    /**
     * A null body is passed unchanged to HttpClient.request.
     */
    public String body = null;
    public JSONArray rows;
    /**
     * After doInBackground this holds the next page's link, or null when there is none or the
     * request failed.
     */
    public URL url;

    public BaseJsonTask(URL url) {
        this.url = url;
    }
    public static void trackTask(AsyncTask task) {
        activeTasks.add(task);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... params) {
        String jsonStr;
        try {
            // InterruptedIOException, UnknownHostException and FileNotFoundException are
            // subclasses of IOException, so they must be caught before the general clause below.
            // Every branch nulls url so that no follow-up page is requested.
            jsonStr = HttpClient.request(url, method, body);
        } catch (InterruptedIOException e) {
            Log.d("ServiceHandler", "InterruptedIOException! " + e.getMessage());
            cancel(true);
            url = null;
            return null;
        } catch (UnknownHostException e) {
            Log.e("ServiceHandler", "UnknownHostException!", e);
            MapsActivity.instance.showOnUiThread("Please connect to the Internet!", Snackbar.LENGTH_INDEFINITE);
            cancel(true);
            url = null;
            return null;
        } catch (FileNotFoundException e) {
            Log.e("ServiceHandler", "Record is missing from database!", e);
            cancel(true);
            url = null;
            return null;
        } catch (IOException e) {
            Log.e("ServiceHandler", "Server is unreachable!", e);
            ErrorReporter.getInstance().recordException(e);
            MapsActivity.instance.showOnUiThread("Server is unreachable!", Snackbar.LENGTH_INDEFINITE);
            cancel(true);
            url = null;
            return null;
        }
        // The request can finish after the task was cancelled, in which case parsing is skipped.
        if (isCancelled()) {
            Log.i("GetJSON", "Task isCancelled: " + this);
            url = null;
            return null;
        }
        // Stays true unless parseResponse returns normally, so a null response also counts as an
        // error.
        boolean errorOccurred = true;
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                if (jsonObj.has("restify")) {
                    jsonObj = jsonObj.getJSONObject("restify");
                }
                if (jsonObj.has("nextPage")) {
                    this.url = new URL(jsonObj.getJSONObject("nextPage")
                            .getString("href").replace("http://", "https://"));
                } else this.url = null;
                parseResponse(jsonObj);
                errorOccurred = false;
            } catch (JSONException e) {
                Log.e("GetJSON", e.getMessage(), e);
                ErrorReporter.getInstance().recordException(e);
                ErrorReporter.getInstance().log("JSONException: jsonStr=" + jsonStr);
                MapsActivity.instance.showOnUiThread("Database is responding incorrectly!", Snackbar.LENGTH_INDEFINITE);
            } catch (IOException e) {
                Log.e("GetJSON", e.getMessage(), e);
                ErrorReporter.getInstance().recordException(e);
                MapsActivity.instance.showOnUiThread(e.getMessage(), Snackbar.LENGTH_INDEFINITE);
            }
        } else {
            Log.w("ServiceHandler", "No data was found!");
            MapsActivity.instance.showOnUiThread("No data was found!", Snackbar.LENGTH_INDEFINITE);
        }
        if (errorOccurred) {
            cancel(true);
            url = null;
        }
        // Runs on the normal path. The early returns above rely on onCancelled to untrack the
        // task.
        activeTasks.remove(this);
        return null;
    }

    public abstract void parseResponse(JSONObject response) throws JSONException;

    /**
     * AsyncTask calls this instead of onPostExecute after cancel, so cancelled tasks are also
     * removed from the set.
     */
    @Override
    public void onCancelled() {
        super.onCancelled();
        activeTasks.remove(this);
    }
}
