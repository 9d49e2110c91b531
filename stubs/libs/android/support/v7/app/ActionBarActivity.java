/*
 * Stand-in for appcompat-v7's ActionBarActivity, which is not served in a version that keeps the
 * framework action bar. A plain Activity, so the screens get their bar from the framework theme.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Has no getSupportActionBar, unlike appcompat's class.
 */
public class ActionBarActivity extends Activity {
}
