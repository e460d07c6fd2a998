package app.ads2;

import com.google.android.gms.internal.ads.AdComponentProvider;
import com.google.android.gms.internal.ads.AdComponentWrapper;
import com.google.android.gms.internal.ads.AdConfiguration;

import dagger.internal.Factory;

import java.util.HashSet;
import java.util.Locale;

/**
 * kind 0 gives a one-element set holding the lowercased format. kind 1 wraps AdComponentProvider's
 * AdComponent in AdComponentWrapper. Other kinds return field d of an AdConfiguration.
 */
public final class SetSupplier implements Factory {
    public final Object source;
    public final int kind;

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                AdFormatHolder holder = (AdFormatHolder) source;
                String fmt = holder.format;
                String lower = fmt.toLowerCase(Locale.ROOT);
                HashSet set = new HashSet();
                set.add(lower);
                return set;
            }
            case 1: {
                // The source must be an AdComponentProvider here, not just any Provider.
                AdComponentProvider provider = (AdComponentProvider) source;
                return new AdComponentWrapper(provider.get());
            }
            default: {
                AdConfiguration cfg = (AdConfiguration) source;
                return cfg.d;
            }
        }
    }

    public SetSupplier(int selector, Object obj) {
        this.kind = selector;
        this.source = obj;
    }
}
