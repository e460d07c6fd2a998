package au.com.bitbot.phonetowers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.billing.MapHelper;
import app.billing.MapStateManager;
import app.model.Site;

import java.io.FileOutputStream;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The start: runs MapsActivity under Robolectric with the tower-data server stand-in, a granted
 * location, a device fix and the store, then writes target/start.png and prints what the map
 * holds. Its name keeps it out of the normal test run: `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MapsActivity activity = AppHarness.start(true, true);
        View screen = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so the decor view must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream does not create the
        // target directory.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A TreeMap prints the carriers in name order.
        Map<String, Integer> perCarrier = new TreeMap<>();
        for (Site site : MapStateManager.markerSites.values()) {
            perCarrier.merge(site.carrier.name(), 1, Integer::sum);
        }
        System.out.println("Camera: " + MapHelper.map.getCameraPosition().target + " zoom " + MapHelper.map.getCameraPosition().zoom);
        System.out.println("Markers: " + MapHelper.map.getMarkers().size() + ", sites per carrier: " + perCarrier);
        System.out.println("Screenshot: target/start.png");
    }
}
