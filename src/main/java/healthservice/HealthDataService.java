package healthservice;

import android.os.IInterface;

/** The health data service, "androidx.health.platform.client.service.IHealthDataService". */
public interface HealthDataService extends IInterface {
}
