/*
 * Turns a finished PixelCopy into a problem-report email. The callback saves the copied bitmap as
 * a PNG under the app's files directory. It then opens a chooser for an ACTION_SEND intent with
 * the file attached through a FileProvider URI. The public bitmap field is the only state shared
 * with the caller, and it must already hold the copy target when the callback runs. A failed copy
 * is only logged; a failed save is logged and also passed to ErrorReporter, and no email is
 * started.
 */
package app.towers.tech;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.PixelCopy;

import androidx.core.content.FileProvider;

import au.com.bitbot.phonetowers.MapsActivity;

import reporting.ErrorReporter;

import app.base.ActivityHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@TargetApi(Build.VERSION_CODES.N)
public final class ScreenshotEmailer
    implements PixelCopy.OnPixelCopyFinishedListener {
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    public Bitmap bitmap;

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            // saveScreenshot returns null on an I/O failure, which it has already reported.
            File screenshotFile = saveScreenshot(bitmap);
            if (screenshotFile == null) return;
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@mail.example"});
            // The subject joins the device model with the Settings.Secure android_id value, read
            // through the activity that ActivityHolder returns.
            String androidId = Settings.Secure.getString(ActivityHolder.getActivity().getContentResolver(), "android_id");
            String deviceSummary = Build.MODEL + ", " + androidId + ", v7.0.11";
            emailIntent.putExtra("android.intent.extra.SUBJECT", "Aus Phone Towers Problem Report: " + deviceSummary);
            emailIntent.putExtra("android.intent.extra.TEXT", "Please attach your screenshot, describe the problem and Alex will get back to you...");
            emailIntent.setType("image/png");
            // getUriForFile needs this authority to match a FileProvider declared for the app
            // whose paths cover the problems folder; otherwise it throws IllegalArgumentException.
            emailIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(MapsActivity.instance, "au.com.bitbot.phonetowers.provider", screenshotFile));
            MapsActivity.instance.startActivity(Intent.createChooser(emailIntent, "Email screenshot to the developer"));
        } else {
            Log.e("Screenshot", "onPixelCopyFinished: copyResult=" + copyResult);
        }
    }

    private File saveScreenshot(Bitmap bitmap) {
        FileOutputStream outputStream;
        File problemsPath = new File(MapsActivity.instance.getFilesDir(), "problems");
        // The mkdirs result is not checked; if the folder can't be made, opening the stream throws
        // FileNotFoundException, which is handled below.
        problemsPath.mkdirs();
        File screenshotFile = new File(problemsPath, "Issue_" + (timestampFormat).format(Calendar.getInstance().getTime()) + ".png");
        try {
            outputStream = new FileOutputStream(screenshotFile);
            try {
                // PNG is lossless, so Bitmap.compress ignores the quality value of 95.
                bitmap.compress(Bitmap.CompressFormat.PNG, 95, outputStream);
                outputStream.flush();
            } finally {
                // close runs even when compress or flush throws.
                outputStream.close();
            }
            return screenshotFile;
        } catch (FileNotFoundException e) {
            Log.e("Screenshot", e.getMessage(), e);
            ErrorReporter.getInstance().recordException(e);
            return null;
        } catch (IOException e2) {
            Log.e("Screenshot", e2.getMessage(), e2);
            ErrorReporter.getInstance().recordException(e2);
            return null;
        }
    }
}
