/*
 * Tests three menu features of the main activity through the harness. The report item must save a
 * PNG screenshot under files/problems and start an email chooser sharing it through the app's
 * content Uri. The phone model decides the timing-advance default. The ranking item toasts the
 * device's rank and contribution count, or shows nothing when there is no row for its id.
 */
package app.towers.task;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.Menu;

import app.towers.TowerDisplayTask;

import au.com.bitbot.phonetowers.AppHarness;
import au.com.bitbot.phonetowers.MapsActivity;
import au.com.bitbot.phonetowers.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportRankingTest {
    @Test
    public void reportSavesScreenshotAndStartsEmailChooser() throws Exception {
        MapsActivity activity = AppHarness.start(true, false);
        AppHarness.select(activity, R.id.report);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        Uri uri = email.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("au.com.bitbot.phonetowers.provider", uri.getAuthority());
        // The file is found by joining files/problems with the Uri's last segment, so the Uri's
        // name must match the saved file's name.
        File file = new File(new File(activity.getFilesDir(), "problems"), uri.getLastPathSegment());
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            assertEquals(4, in.read(head));
        }
        // A PNG file begins with byte 0x89 followed by the ASCII letters PNG, so bytes 1 to 3 show
        // the screenshot was written as PNG.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        // The declared provider answers for the Uri, as the mail app would ask it.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // The provider's DISPLAY_NAME must equal the saved file's name, which a receiving app
            // would use as the attachment name.
            assertEquals(file.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    @Test
    public void knownModelSelectsSingleTa() throws Exception {
        Menu menu = AppHarness.start(true, false).toolbar.getMenu();
        assertTrue(menu.findItem(R.id.singleTaMenu).isChecked());
        // Robolectric's default model is a listed one, so Single TA is checked and the scale is 1.
        assertEquals(1, TowerDisplayTask.timingAdvanceScale);
        assertEquals("Default to Single TA on robolectric", menu.findItem(R.id.taModel).getTitle().toString());
    }

    @Test
    public void unknownModelAsksUserToChoose() throws Exception {
        // The model is changed before start, so the activity sees the unlisted name when it picks
        // the TA default.
        ShadowBuild.setModel("Unlisted X1");
        Menu menu = AppHarness.start(true, false).toolbar.getMenu();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("We don't have enough data for your phone model"));
        assertEquals("Unknown default TA on Unlisted X1", menu.findItem(R.id.taModel).getTitle().toString());
        assertFalse(menu.findItem(R.id.singleTaMenu).isChecked() || menu.findItem(R.id.doubleTaMenu).isChecked());
    }

    @Test
    public void rankingToastsOrdinalAndContributions() throws Exception {
        // ANDROID_ID is set before start because the ranking lookup goes by it; this id expects a
        // row of 2nd with 15,234 contributions.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        MapsActivity activity = AppHarness.start(true, false);
        AppHarness.select(activity, R.id.ranking);
        assertEquals("Awesome work! You're positioned 2nd for your 15,234 tower contributions. Keep driving!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noRankingRowShowsNothing() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "1111222233334444");
        MapsActivity activity = AppHarness.start(true, false);
        // The count is taken after start, which may itself show toasts, so only a toast from the
        // ranking item would change it.
        int toasts = ShadowToast.shownToastCount();
        AppHarness.select(activity, R.id.ranking);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }
}
