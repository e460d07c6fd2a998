/*
 * Robolectric tests for ad binder plumbing: a loader proxy that forwards each call to its stub, a
 * video lifecycle stub that dispatches transaction codes to its callbacks, and safe-parcelable
 * round trips. Calls seen by the stubs are gathered in one list per test and compared in order at
 * the end.
 */
package app.ads;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBindersTest {
    /**
     * Filled by the anonymous stubs; JUnit builds a new test instance for each test method, so
     * every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void adLoaderProxyReachesTheStubForEachCode() throws RemoteException {
        AdLoaderStub loader = new AdLoaderStub() {
            public void loadAd(AdRequestParcel request) { calls.add("load " + request.adUnitId); }
            public String getAdapterName() { return "adapter"; }
            public boolean isReady() { return true; }
            public String getDescription() { return "test loader"; }
            public void loadAdWithFlags(AdRequestParcel request, int flags) { calls.add(request.adUnitId + "/" + flags); }
        };
        // Each proxy call goes through to the stub, so the return values and the recorded calls
        // both come from the anonymous loader above.
        AdLoaderProxy proxy = new AdLoaderProxy(loader);
        proxy.loadAd(new AdRequestParcel("unit-1"));
        assertEquals("adapter", proxy.getAdapterName());
        assertTrue(proxy.isReady());
        assertEquals("test loader", proxy.getDescription());
        proxy.loadAdWithFlags(new AdRequestParcel("unit-2"), 7);
        assertEquals(List.of("load unit-1", "unit-2/7"), calls);
        // Transaction code 9 is not dispatched to any method, so transact returns false.
        assertFalse(proxy.asBinder().transact(9, proxy.obtainAndWriteInterfaceToken(), Parcel.obtain(), 0));
    }

    @Test
    public void videoLifecycleCodesReachTheirCallbacks() throws RemoteException {
        VideoLifecycleCallbacksStub stub = new VideoLifecycleCallbacksStub() {
            public void onVideoStart() { calls.add("start"); }
            public void onVideoPlay() { calls.add("play"); }
            public void onVideoPause() { calls.add("pause"); }
            public void onVideoEnd() { calls.add("end"); }
            public void onDeviceMuteChanged(boolean muted) { calls.add("muted " + muted); }
        };
        // Sends codes 1 to 6, with code 5 sent twice; the recorded order shows that 1 is start, 2
        // end, 3 play, 4 pause and 5 the mute callback.
        for (int code = 1; code <= 6; code++) {
            for (int muted = 0; muted < (code == 5 ? 2 : 1); muted++) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                if (code == 5) {
                    // Writes 0 and then 3, and 3 is read back as true, so the second pass records
                    // muted true.
                    data.writeInt(muted * 3);
                }
                // Code 6 is the only unknown code, so it alone returns false.
                assertEquals(code != 6, stub.transact(code, data, Parcel.obtain(), 0));
            }
        }
        assertEquals(List.of("start", "end", "play", "pause", "muted false", "muted true"), calls);
    }

    @Test
    public void safeParcelablesComeBackEqualAndUnknownFieldsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // Writes id-tagged int fields, then reads them back from the start of the parcel.
        new IntPair(3, -4).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        IntPair pair = IntPair.CREATOR.createFromParcel(parcel);
        assertEquals(3, pair.first);
        assertEquals(-4, pair.second);

        parcel = Parcel.obtain();
        new StringParcelable("hello").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("hello", StringParcelable.CREATOR.createFromParcel(parcel).text);
        // The string parcel is read again as an IntPair: the ints sum to 0, and the read ends
        // exactly at the end of the data, so the unknown field was skipped by its header size.
        parcel.setDataPosition(0);
        pair = IntPair.CREATOR.createFromParcel(parcel);
        assertEquals(0, pair.first + pair.second);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }
}
