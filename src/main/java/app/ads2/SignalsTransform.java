package app.ads2;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.AdRequestServiceProxy;
import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.internal.ads.Codecs;
import com.google.android.gms.internal.ads.SignalsRequestParcel;
import com.google.android.gms.internal.ads.StreamingResponseListener;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

/**
 * mode selects the branch in apply. The one-argument constructor always sets mode 1.
 */
public final class SignalsTransform implements AsyncFunction {
    public final Object source;
    public final int mode;

    public SignalsTransform(SignalsRequestParcel source) {
        this.mode = 1;
        this.source = source;
    }

    public SignalsTransform(int type, Object dep) {
        this.mode = type;
        this.source = dep;
    }

    @Override
    public final ListenableFuture apply(Object input) throws RemoteException {
        Object result;
        switch (mode) {
            case 0:
                SignalsManager owner = (SignalsManager) source;
                Uri uri = (Uri) input;
                
                // Mode 0 runs the click-signals JS function, then feeds its result to a
                // ClickSignalsHandler for this uri on the owner's executor.
                ListenableFuture task1 = owner.runJsFunction("google.afma.nativeAds.getPublisherCustomRenderedClickSignals");
                ListenableFuture task2 = Futures.transformAsync(task1, new ClickSignalsHandler(uri), owner.executor);
                
                result = task2;
                break;
                
            case 1:
                // Mode 1 sends code 2 with the listener packed before the wrapper, in the order
                // the receiver reads them. It returns the same future handed to the wrapper.
                BaseProxy proxy = (AdRequestServiceProxy) input;
                SettableFuture source = SettableFuture.create();
                SignalsRequestParcel listener = (SignalsRequestParcel) this.source;
                StreamingResponseListener wrapper = new StreamingResponseListener(source);
                
                // Binder transaction 2 with the listener and the result wrapper
                Parcel data = proxy.obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, listener);    // packed listener
                Codecs.writeStrongBinder(data, wrapper);     // packed result wrapper
                proxy.transactAndReadExceptionReturnVoid(2, data);
                
                result = source;
                break;
                
            default:
                // Input must be an Exception or the cast throws. It is otherwise ignored, and the
                // result is always built from an empty string.
                Exception ex = (Exception) (Throwable) input;
                ListenableFuture errorTask = Futures.immediateFuture("");
                result = errorTask;
                break;
        }
        return (ListenableFuture) result;
    }
}
