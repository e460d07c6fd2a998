/*
 * Supplies an ad-format value for dependency injection from one source chosen at construction,
 * reading either a format holder or an ad configuration.
 */
package app.ads2;

import com.google.android.gms.internal.ads.AdConfiguration;
import com.google.android.gms.internal.ads.AdFormat;

import dagger.internal.Factory;

/**
 * kind 0 maps the holder's format string to an AdFormat value, and every other kind returns field h
 * of an AdConfiguration.
 */
public final class FormatSupplier implements Factory {
    public final Object source;
    public final int kind;

    @Override
    public final Object get() {
        AdFormat result;
        switch (kind) {
            case 0:
                // Ad format selection based on format string
                AdFormatHolder holder = (AdFormatHolder) source;
                String fmt = holder.format;
                
                // Matching is exact and case-sensitive: "banner" falls to the default
                // AD_INITIATER_UNSPECIFIED, and a null format throws NullPointerException.
                switch (fmt) {
                    case "BANNER":
                        result = AdFormat.BANNER;
                        break;
                    case "INTERSTITIAL":
                        result = AdFormat.INTERSTITIAL;
                        break;
                    // NATIVE maps to AD_LOADER and REWARDED to REWARD_BASED_VIDEO_AD, so the enum
                    // names differ from the input strings.
                    case "NATIVE":
                        result = AdFormat.AD_LOADER;
                        break;
                    case "REWARDED":
                        result = AdFormat.REWARD_BASED_VIDEO_AD;
                        break;
                    default:
                        result = AdFormat.AD_INITIATER_UNSPECIFIED;
                        break;
                }
                return result;
                
            // Any kind other than 0, negative ones included, lands here and needs source to be an
            // AdConfiguration.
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
