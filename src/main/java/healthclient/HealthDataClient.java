/*
 * Builds a fresh RequestContext on every call from the app's package name and the device's SDK
 * level, so every request names its caller.
 */
package healthclient;

import android.content.Context;
import android.os.Build;

import healthrequest.RequestContext;

/** The client side of the health data service, for the calling app. */
public final class HealthDataClient {
    private final Context context;

    public HealthDataClient(Context context) {
        this.context = context;
    }

    public final RequestContext getRequestContext() {
        return new RequestContext(context.getPackageName(), Build.VERSION.SDK_INT);
    }
}
