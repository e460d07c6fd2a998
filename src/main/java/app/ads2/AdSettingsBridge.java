/*
 * Wraps one untyped target object that each entry point reads as a different type: a bundle
 * receiver in handleBundle, a settings context in parseSettings, and a String when AdFormatHolder
 * reads it. sendToService ignores target and makes a blocking binder call to a service, sending
 * call info and a callback bound to the caller's task source.
 */
package app.ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdSettingsBridge implements remote.ServiceCall, events.BundleHandler {
    /**
     * Left null by the no-argument constructor, in which case handleBundle throws
     * NullPointerException.
     */
    public Object target;

    @Override
    public final void handleBundle(Bundle bundle) {
        ((listeners.BundleReceiver) this.target).receive(bundle);
    }


    public final crashsettings.CrashSettings parseSettings(JSONObject json) throws JSONException {
        int version = json.getInt("settings_version");
        crashsettings.SettingsParser transformer;
        
        // Only version 3 gets its own parser, and any other value, such as 2 or 4, logs an error
        // and falls back to default values. A missing or non-numeric settings_version makes getInt
        // throw JSONException instead.
        if (version == 3) {
            transformer = new crashsettings.V3SettingsParser();
        } else {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
            transformer = new crashsettings.DefaultSettingsParser();
        }
        
        return transformer.parse((common.SettingsContext) target, json);
    }

    public AdSettingsBridge(Object ref) {
        this.target = ref;
    }

    public AdSettingsBridge() {}

    @Override
    public final void sendToService(api.ServiceApi.ServiceClient client, Object request) {
        try {
            clients.BaseServiceClient connection = (binder.BinderClient) client;
            async.TaskSource tasks = (async.TaskSource) request;
            binder.ServiceProxy service = (binder.ServiceProxy) connection.getService();

            calls.CallInfo callInfo = new calls.CallInfo(null, null);
            binder.TaskCallbackBinder callback = new binder.TaskCallbackBinder(tasks);

            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(service.descriptor);

            // The 1 marks the following parcelable as present, as AIDL-style parcels expect.
            data.writeInt(1);
            callInfo.writeToParcel(data, 0);
            data.writeStrongBinder(callback);

            Parcel reply = Parcel.obtain();
            try {
                // Transaction code 1 with flags 0 is a blocking two-way call, and readException
                // then rethrows any exception the service reported.
                service.remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the binder call pass through undeclared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
