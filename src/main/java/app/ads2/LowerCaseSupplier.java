package app.ads2;

import com.google.android.gms.internal.ads.AdConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Locale;

// Converts ad format to lowercase
public final class LowerCaseSupplier implements Factory {
    public final Object source;
    public final int kind;

    @Override
    public final Object get() {
        Object result;
        
        // kind 0 lowercases with Locale.ROOT, so "BANNER" gives "banner" whatever the device
        // locale. Other kinds return field i of an AdConfiguration.
        switch (kind) {
            case 0:
                AdFormatHolder holder = (AdFormatHolder) source;
                String fmt = holder.format;
                String lower = fmt.toLowerCase(Locale.ROOT);
                Preconditions.checkNotNullFromProvides(lower);
                result = lower;
                break;
                
            default:
                AdConfiguration cfg = (AdConfiguration) source;
                result = cfg.i;
                break;
        }
        
        return result;
    }

    public LowerCaseSupplier(int type, Object dep) {
        this.kind = type;
        this.source = dep;
    }
}
