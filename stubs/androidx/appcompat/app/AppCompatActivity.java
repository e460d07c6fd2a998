// Stand-in for AppCompat's AppCompatActivity, the activity base: a plain platform Activity here.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * This extends Activity directly, while AppCompat's class extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
