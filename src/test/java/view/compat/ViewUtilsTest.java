/*
 * Robolectric tests on a platform View checking that ViewUtils' TRANSITION_ALPHA property writes
 * and reads the view's transition alpha, and that setLeftTopRightBottom places the view's edges.
 */
package view.compat;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    @Test
    public void transitionAlphaPropertyReadsAndWritesTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewUtils.TRANSITION_ALPHA.set(view, 0.25f);
        assertEquals(0.25f, view.getTransitionAlpha(), 0f);
        assertEquals(0.25f, ViewUtils.TRANSITION_ALPHA.get(view), 0f);
        // Transition alpha is kept apart from the view's own alpha, which stays at its default of
        // 1.
        assertEquals(1f, view.getAlpha(), 0f);
    }

    @Test
    public void setLeftTopRightBottomSetsTheBounds() {
        View view = new View(RuntimeEnvironment.getApplication());
        ViewUtils.setLeftTopRightBottom(view, 1, 2, 31, 42);
        assertEquals(1, view.getLeft());
        assertEquals(2, view.getTop());
        // The size follows from the edges: width 31 - 1 = 30, height 42 - 2 = 40.
        assertEquals(30, view.getWidth());
        assertEquals(40, view.getHeight());
    }
}
