/*
 * Checks the signal-threshold radio items against drawn coverage. Coverage is estimated locally
 * and one cell of site 100501 is drawn. The default third threshold gives four polygons; picking
 * the first redraws the coverage with two and moves the check mark, and picking it again changes
 * nothing.
 */
package app.billing;

import static app.billing.FilterMenuTest.drawCoverage;
import static org.junit.Assert.*;

import android.view.Menu;

import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The signal-threshold radio group sets how many coverage rings each cell gets. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThresholdMenuTest {

    @Test
    public void radioGroupChangesTheNumberOfRings() throws Exception {
        MapsActivity activity = AppHarness.start(true, true);
        Menu menu = activity.toolbar.getMenu();
        assertTrue(menu.findItem(R.id.threshold3).isChecked());
        AppHarness.select(activity, R.id.estimateOnly);
        drawCoverage("100501"); // one shown 2G cell
        assertEquals(4, MapHelper.map.getPolygons().size());

        AppHarness.select(activity, R.id.threshold1);
        // Going from threshold3 to threshold1 takes the one cell from 4 polygons to 2, so the
        // drawn coverage follows the selection at once without another draw call.
        assertEquals(2, MapHelper.map.getPolygons().size());
        assertTrue(menu.findItem(R.id.threshold1).isChecked());
        assertFalse(menu.findItem(R.id.threshold3).isChecked());

        AppHarness.select(activity, R.id.threshold1); // already selected: nothing changes
        assertEquals(2, MapHelper.map.getPolygons().size());
    }
}
