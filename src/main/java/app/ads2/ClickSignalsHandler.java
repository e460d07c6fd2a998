package app.ads2;

import android.net.Uri;

import com.google.android.gms.internal.ads.av1;
import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.iu1;

/**
 * Adds the result of the click-signals JavaScript to the click URL as "nas".
 */
public final class ClickSignalsHandler implements iu1 {
    public final Uri uri;

    public ClickSignalsHandler(Uri uri) {
        this.uri = uri;
    }

    @Override
    public av1 d(Object signals) {
        return ck.h(SignalsManager.appendParameter(uri, "nas", String.valueOf(signals)));
    }
}
