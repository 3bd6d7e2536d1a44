/*
 * Receives Play's update info at startup. It either starts the immediate update flow through the
 * splash fragment's result launcher or lets the splash fragment go on to its app-open ads.
 */
package app.install

import app.settings.SplashFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** Starts the immediate (forced) update when Play offers one; otherwise startup goes on to the app-open ads. */
class UpdateSuccessListener(private val appUpdateManager: AppUpdateManager, private val fragment: SplashFragment) :
    OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        // Both checks must pass. No update, or an update Play won't allow as immediate, falls
        // through to the ads.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            appUpdateManager.startUpdateFlowForResult(info, fragment.resultLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
        } else fragment.showAppOpenAds()
    }
}
