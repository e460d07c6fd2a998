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
        ListenableFuture result;
        switch (mode) {
            case 0:
                SignalsManager owner = (SignalsManager) source;
                Uri uri = (Uri) input;
                
                // Mode 0 runs the click-signals JS function, then feeds its result to a
                // ClickSignalsHandler for this uri on the owner's executor.
                ListenableFuture jsResult = owner.runJsFunction("google.afma.nativeAds.getPublisherCustomRenderedClickSignals");
                result = Futures.transformAsync(jsResult, new ClickSignalsHandler(uri), owner.executor);
                break;
                
            case 1:
                // Mode 1 sends code 2 with the request packed before the listener, in the order
                // the receiver reads them. It returns the same future handed to the listener.
                BaseProxy proxy = (AdRequestServiceProxy) input;
                SettableFuture future = SettableFuture.create();
                SignalsRequestParcel request = (SignalsRequestParcel) source;
                StreamingResponseListener listener = new StreamingResponseListener(future);
                
                // Binder transaction 2 with the request and the result listener
                Parcel data = proxy.obtainAndWriteInterfaceToken();
                Codecs.writeParcelable(data, request);    // packed request
                Codecs.writeStrongBinder(data, listener);    // packed result listener
                proxy.transactAndReadExceptionReturnVoid(2, data);
                
                result = future;
                break;
                
            default:
                // Input must be an Exception or the cast throws. It is otherwise ignored, and the
                // result is always built from an empty string.
                Exception ex = (Exception) input;
                result = Futures.immediateFuture("");
                break;
        }
        return result;
    }
}
