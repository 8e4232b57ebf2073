/*
 * Parcelable identity of the caller, built by HealthDataClient from the package name and SDK
 * level.
 */
package healthrequest;

import android.os.Parcel;
import android.os.Parcelable;

/** Who calls the health data service: the calling app's package and SDK version. */
public final class RequestContext implements Parcelable {
    public final String callingPackage;
    public final int sdkVersion;

    public RequestContext(String callingPackage, int sdkVersion) {
        this.callingPackage = callingPackage;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Written as a string and then an int, so a reader has to read them back in this same
        // order.
        dest.writeString(callingPackage);
        dest.writeInt(sdkVersion);
    }
}
