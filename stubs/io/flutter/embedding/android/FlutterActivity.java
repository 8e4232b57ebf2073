package io.flutter.embedding.android;

import android.app.Activity;

/**
 * Stand-in for Flutter's engine activity, which would host the app's screens; the Flutter engine
 * is not in these files and no registry here serves it. A plain Activity, so that MainActivity
 * starts.
 */
public class FlutterActivity extends Activity {
}
