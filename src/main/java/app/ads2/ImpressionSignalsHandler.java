package app.ads2;

import android.net.Uri;

import com.google.android.gms.internal.ads.av1;
import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.iu1;

import java.util.ArrayList;

/**
 * Adds the result of the impression-signals JavaScript as "nas" to the Google URLs of a list.
 */
public final class ImpressionSignalsHandler implements iu1 {
    public final SignalsManager owner;
    public final ArrayList urls;

    public ImpressionSignalsHandler(SignalsManager owner, ArrayList urls) {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public av1 d(Object signals) {
        ArrayList<Uri> result = new ArrayList<>();
        for (Object item : urls) {
            Uri url = (Uri) item;
            result.add(SignalsManager.isGoogleUrl(url, owner.hostPatterns, owner.pathPatterns)
                    ? SignalsManager.appendParameter(url, "nas", String.valueOf(signals)) : url);
        }
        return ck.h(result);
    }
}
