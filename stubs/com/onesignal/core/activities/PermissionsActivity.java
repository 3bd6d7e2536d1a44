// Stand-in for OneSignal's PermissionsActivity (not served): records the permission answer and closes.
package com.onesignal.core.activities;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionsActivity extends Activity {
    public boolean granted;

    public static void a(int[] grantResults, PermissionsActivity activity) {
        activity.granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        activity.finish();
    }
}
