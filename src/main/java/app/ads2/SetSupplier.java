package app.ads2;

import com.google.android.gms.internal.ads.ib0;
import com.google.android.gms.internal.ads.ik0;
import com.google.android.gms.internal.ads.r80;

import dagger.internal.Factory;

import java.util.HashSet;
import java.util.Locale;

import javax.inject.Provider;

import component.AdComponent;

/**
 * kind 0 gives a one-element set holding the lowercased format. kind 1 wraps r80's AdComponent in
 * ib0. Other kinds return field d of an ik0.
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
                Provider sup = (Provider) source;
                // The source must be an r80 here, not just any Provider.
                r80 fac = (r80) sup;
                AdComponent r = fac.get();
                return new ib0(r);
            }
            default: {
                ik0 cfg = (ik0) source;
                return cfg.d;
            }
        }
    }

    public SetSupplier(int selector, Object obj) {
        this.kind = selector;
        this.source = obj;
    }
}
