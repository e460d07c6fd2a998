/*
 * Tests AdSettingsBridge in three roles: parsing settings JSON against a fixed clock, forwarding a
 * Bundle to a receiver, and sending a call to a service over a binder, where an exception written
 * into the reply is thrown again on the caller.
 */
package app.ads2;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import async.TaskSource;
import binder.BinderClient;
import binder.ServiceProxy;
import binder.TaskCallbackBinder;
import common.SettingsContext;
import crashsettings.CrashSettings;
import listeners.BundleReceiver;
import parcel.ParcelUtil;

@RunWith(RobolectricTestRunner.class)
public class AdSettingsBridgeTest {
    @Test
    public void settingsAreParsedByVersion() throws JSONException {
        // The clock reads 1000 ms, so each expiry time is 1000 plus the cache duration in
        // milliseconds.
        AdSettingsBridge bridge = new AdSettingsBridge((SettingsContext) () -> 1000L);
        CrashSettings v3 = bridge.parseSettings(new JSONObject(
                "{\"settings_version\":3,\"cache_duration\":60,\"features\":{\"collect_reports\":false}}"));
        assertEquals(3, v3.settingsVersion);
        // Version 3 keeps cache_duration 60, giving 1000 + 60 * 1000 = 61000.
        assertEquals(61000L, v3.expiresAtMillis);
        assertFalse(v3.collectReports);
        CrashSettings other = bridge.parseSettings(new JSONObject("{\"settings_version\":2,\"cache_duration\":60}"));
        // Any other version ignores the given 60 and uses 3600 seconds, so the expiry is 1000 +
        // 3600000.
        assertEquals(3600, other.cacheDuration);
        assertEquals(1000L + 3600000L, other.expiresAtMillis);
        // Without settings_version the parse throws.
        assertThrows(JSONException.class, () -> bridge.parseSettings(new JSONObject()));
    }

    @Test
    public void bundleGoesToTheReceiver() {
        List<Bundle> received = new ArrayList<>();
        Bundle bundle = new Bundle();
        new AdSettingsBridge((BundleReceiver) received::add).handleBundle(bundle);
        assertEquals(List.of(bundle), received);
    }

    @Test
    public void serviceCallIsSentOverTheBinderAndRemoteErrorsRethrown() {
        TaskSource tasks = new TaskSource();
        List<Object> seen = new ArrayList<>();
        Binder service = new Binder() {
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("test.IService");
                seen.add(code);
                seen.add(data.readInt());
                // Moves past the object header to the callback binder, which in-process reads back
                // as the TaskCallbackBinder itself, so its tasks field can be recorded.
                data.setDataPosition(ParcelUtil.validateObjectHeader(data));
                seen.add(((TaskCallbackBinder) data.readStrongBinder()).tasks);
                // The first call adds three entries, so only the second call sees more than three
                // and writes an exception into the reply.
                if (seen.size() > 3) {
                    reply.writeException(new IllegalStateException("refused"));
                } else {
                    reply.writeNoException();
                }
                return true;
            }
        };
        BinderClient client = new BinderClient(new ServiceProxy(service, "test.IService"));
        new AdSettingsBridge().sendToService(client, tasks);
        // Records transaction code 1, an int 1, then the TaskSource given to sendToService.
        assertEquals(List.of(1, 1, tasks), seen);
        // The IllegalStateException written into the reply is rethrown by sendToService.
        assertThrows(IllegalStateException.class, () -> new AdSettingsBridge().sendToService(client, tasks));
    }
}
