package app.ads2;

import static org.junit.Assert.*;

import com.google.android.gms.internal.ads.AdComponentProvider;
import com.google.android.gms.internal.ads.AdComponentWrapper;
import com.google.android.gms.internal.ads.AdConfiguration;
import com.google.android.gms.internal.ads.AdFormat;

import java.util.Set;

import org.junit.Test;

import component.AdComponent;

public class SuppliersTest {
    private static AdFormatHolder format(String value) {
        return new AdFormatHolder(new AdSettingsBridge(value));
    }

    @Test
    public void formatStringMapsToAdFormatCaseSensitively() {
        String[] formats = {"BANNER", "INTERSTITIAL", "NATIVE", "REWARDED", "banner"};
        // NATIVE maps to AD_LOADER and REWARDED to REWARD_BASED_VIDEO_AD; lowercase "banner" is
        // unmatched.
        AdFormat[] expected = {AdFormat.BANNER, AdFormat.INTERSTITIAL, AdFormat.AD_LOADER, AdFormat.REWARD_BASED_VIDEO_AD, AdFormat.AD_INITIATER_UNSPECIFIED};
        for (int i = 0; i < formats.length; i++) {
            assertEquals(expected[i], new FormatSupplier(0, format(formats[i])).get());
        }
    }

    @Test
    public void lowerCaseAndSetSuppliersUseTheFormatOrTheirSource() {
        AdConfiguration config = new AdConfiguration("d", "h", "i");
        // Mode 0 lowercases the format string.
        assertEquals("native", new LowerCaseSupplier(0, format("NATIVE")).get());
        assertEquals(Set.of("native"), new SetSupplier(0, format("NATIVE")).get());
        AdComponent component = new AdComponent() { };
        assertSame(component, ((AdComponentWrapper) new SetSupplier(1, new AdComponentProvider(component)).get()).component);
        // With an AdConfiguration each supplier picks one field: 1 gives h, lower-case 1 gives i,
        // set 2 gives d.
        assertEquals("h", new FormatSupplier(1, config).get());
        assertEquals("i", new LowerCaseSupplier(1, config).get());
        assertEquals("d", new SetSupplier(2, config).get());
    }
}
