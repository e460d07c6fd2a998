/*
 * Sends one POST with an empty body to the given URL in the background and does nothing with the
 * response. On success it removes itself from BaseJsonTask.activeTasks; on any failure it logs,
 * sets url to null and returns before that removal.
 */
package app.towers.task;

import android.util.Log;

import network.HttpClient;

import java.io.InterruptedIOException;
import java.net.URL;

import org.json.JSONObject;

import reporting.ErrorReporter;

public final class PostServiceTask extends BaseJsonTask {
    public PostServiceTask(URL url) {
        super(url);
        if (this.url == null) {
            throw new IllegalArgumentException("The constructor objects cannot be empty!");
        }
    }

    /**
     * InterruptedIOException is only logged, while any other failure is also reported to
     * ErrorReporter; both paths null url and skip the activeTasks removal.
     */
    public final Void fetchJson() {
        try {
            Log.i("ServiceHandler", "POST URL: " + this.url.toString());
            HttpClient.request(this.url, "POST", "");
        } catch (InterruptedIOException e) {
            Log.e("ServiceHandler", "InterruptedIOException! " + e.getMessage());
            this.url = null;
            return null;
        } catch (Exception e) {
            Log.e("ServiceHandler", "Server is unreachable for OpenCellID!", e);
            ErrorReporter.getInstance().recordException(e);
            this.url = null;
            return null;
        }
        BaseJsonTask.activeTasks.remove(this);
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    @Override
    public final void parseResponse(JSONObject jSONObject) {
    }

    @Override
    public final Void doInBackground(Void... params) {
        fetchJson();
        return null;
    }
}
