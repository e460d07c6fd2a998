/*
 * Tests AppInitializer's discovery from manifest metadata, using small Initializer classes defined
 * here. Each test builds a Bundle whose keys are class names, marks the wanted ones with the
 * androidx.startup value, and passes it to discoverFromMetadata. The static created list records
 * the order in which create runs. The tests check that dependencies come first and each
 * initializer is created once, that a dependency cycle fails, and that an unknown class name fails
 * with a ClassNotFoundException cause.
 */
package app.startup;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.StartupException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static so the initializers, which the code under test creates by class, can record into it;
     * setUp clears it before each test.
     */
    static final List<String> created = new ArrayList<>();

    public static class First implements Initializer<String> {
        public String create(Context context) { created.add("First"); return "first"; }
        public List<Class<? extends Initializer<?>>> dependencies() { return Collections.emptyList(); }
    }

    public static class Second implements Initializer<String> {
        public String create(Context context) { created.add("Second"); return "second"; }
        public List<Class<? extends Initializer<?>>> dependencies() { return List.of(First.class); }
    }

    /**
     * LoopA and LoopB name each other as dependencies, so resolving either leads back to itself.
     */
    public static class LoopA implements Initializer<String> {
        public String create(Context context) { return "a"; }
        public List<Class<? extends Initializer<?>>> dependencies() { return List.of(LoopB.class); }
    }

    public static class LoopB implements Initializer<String> {
        public String create(Context context) { return "b"; }
        public List<Class<? extends Initializer<?>>> dependencies() { return List.of(LoopA.class); }
    }

    AppInitializer initializer;

    @Before
    public void setUp() {
        created.clear();
        initializer = new AppInitializer(RuntimeEnvironment.getApplication());
    }

    static Bundle metadata(String... keys) {
        Bundle bundle = new Bundle();
        for (String key : keys) {
            bundle.putString(key, "androidx.startup");
        }
        // A key with any other value must be ignored; the first test checks that String is
        // therefore not discovered.
        bundle.putString(String.class.getName(), "something else");
        return bundle;
    }

    @Test
    public void createsEachDiscoveredInitializerOnceDependenciesFirst() {
        initializer.discoverFromMetadata(metadata(Second.class.getName(), First.class.getName()));
        // First appears once even though it is both a discovered key and Second's dependency.
        assertEquals(List.of("First", "Second"), created);
        assertEquals("second", initializer.mInitialized.get(Second.class));
        assertFalse(initializer.mDiscovered.contains(String.class));
    }

    @Test
    public void aCycleFailsWithTheCycleMessage() {
        try {
            initializer.discoverFromMetadata(metadata(LoopA.class.getName()));
            fail();
        } catch (StartupException expected) {
            Throwable cause = expected;
            // The cycle error may arrive wrapped, so the chain is followed to its root cause
            // before the message is checked.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause.getMessage().endsWith("Cycle detected."));
        }
    }

    @Test
    public void aKeyNamingNoClassFails() {
        try {
            initializer.discoverFromMetadata(metadata("no.such.Initializer"));
            fail();
        } catch (StartupException expected) {
            assertTrue(expected.getCause() instanceof ClassNotFoundException);
        }
    }
}
