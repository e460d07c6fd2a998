// Stand-in for the AppCompat activity base (AppCompatActivity): a plain platform Activity here.
package ui;

import android.app.Activity;

public class AppActivity extends Activity {
}
