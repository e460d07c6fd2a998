package au.com.bitbot.phonetowers;

import static org.junit.Assert.*;

import app.billing.MapHelper;
import app.billing.MapStateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MapsActivityTest {
    @Test
    public void startLoadsTowers() throws Exception {
        MapsActivity activity = AppHarness.start(true, true);
        assertNotNull(MapHelper.map);
        System.out.println("camera " + MapHelper.map.getCameraPosition());
        System.out.println("markers " + MapHelper.map.getMarkers().size() + " sites " + MapStateManager.markerSites.size());
        for (Object m : MapStateManager.markerSites.values()) System.out.println(m);
    }
}
