/*
 * Checks ObjectPool as a bounded last-in first-out store. acquire gives null when the pool is
 * empty. release returns false once the pool is full. Releasing the same instance twice throws
 * IllegalStateException, and a size of zero throws IllegalArgumentException.
 */
package util.pool;

import static org.junit.Assert.*;

import org.junit.Test;

public class ObjectPoolTest {
    @Test
    public void acquiresLastReleasedFirstAndKeepsNothingPastFull() {
        ObjectPool pool = new ObjectPool(2);
        Object a = new Object(), b = new Object(), c = new Object();
        assertNull(pool.acquire());
        assertTrue(pool.release(a));
        assertTrue(pool.release(b));
        // With size 2 holding a and b, c is refused and not kept. The next acquires then give b, a
        // and null.
        assertFalse(pool.release(c));
        assertSame(b, pool.acquire());
        assertSame(a, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test(expected = IllegalStateException.class)
    public void refusesASecondReleaseOfTheSameInstance() {
        ObjectPool pool = new ObjectPool(4);
        Object a = new Object();
        pool.release(a);
        pool.release(a);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesANonPositiveSize() {
        new ObjectPool(0);
    }
}
