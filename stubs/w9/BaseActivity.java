package w9;

import android.app.Activity;

/**
 * Stand-in for the engine activity that would host the app's screens; that engine is not in
 * these files and no registry serves it. A plain Activity, so that MainActivity starts.
 */
public class BaseActivity extends Activity {
}
