package app.ads2;

import com.google.android.gms.internal.ads.AdConfiguration;
import com.google.android.gms.internal.ads.pg;

import dagger.internal.Factory;

/**
 * kind 0 maps the holder's format string to a pg value, and every other kind returns field h of an
 * AdConfiguration.
 */
public final class FormatSupplier implements Factory {
    public final Object source;
    public final int kind;

    @Override
    public final Object get() {
        pg result;
        switch (kind) {
            case 0:
                // Ad format selection based on format string
                AdFormatHolder holder = (AdFormatHolder) source;
                String fmt = holder.format;
                
                // Matching is case-sensitive, so "banner" falls to the default. A null format
                // throws NullPointerException. NATIVE maps to AD_LOADER.
                switch (fmt) {
                    case "BANNER":
                        result = pg.BANNER;
                        break;
                    case "INTERSTITIAL":
                        result = pg.INTERSTITIAL;
                        break;
                    case "NATIVE":
                        result = pg.AD_LOADER;
                        break;
                    case "REWARDED":
                        result = pg.REWARD_BASED_VIDEO_AD;
                        break;
                    default:
                        result = pg.AD_INITIATER_UNSPECIFIED;
                        break;
                }
                return result;
                
            default:
                AdConfiguration settings = (AdConfiguration) source;
                return settings.h;
        }
    }

    public FormatSupplier(int type, Object dep) {
        this.kind = type;
        this.source = dep;
    }
}
