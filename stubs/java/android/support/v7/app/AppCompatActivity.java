// Stand-in for the old support library's AppCompatActivity, which no registry the build uses serves.
// cn.jzvd 7.0.5 (JZUtils.getAppCompActivity) only tests contexts against this class; no activity of
// the app extends it, so that test is false and the player falls back to JZUtils.scanForActivity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
