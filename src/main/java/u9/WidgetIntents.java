/*
 * Builds the widget's click intent from the package manager's launch intent. FLAG_IMMUTABLE keeps
 * receivers from changing it, and FLAG_UPDATE_CURRENT refreshes the extras of an existing match
 * for request code 0.
 */
package u9;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** Intents that the home-screen widget hands to its views. */
public final class WidgetIntents {
    private WidgetIntents() {}

    /** An immutable PendingIntent that opens the app at its launcher activity. */
    public static PendingIntent createLaunchIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
