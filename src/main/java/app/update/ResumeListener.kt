/*
 * Checks Play's update info on resume. When an app-started immediate update is still in progress,
 * it starts the flow again through the splash fragment's result launcher; in every other state it
 * does nothing.
 */
package app.update

import app.settings.SplashFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/** On resume, restarts an immediate update that was left midway. */
class ResumeListener(private val appUpdateManager: AppUpdateManager, private val fragment: SplashFragment) :
    OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        // Only this state restarts the flow; a newly available update is handled by
        // UpdateSuccessListener instead.
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            appUpdateManager.startUpdateFlowForResult(info, fragment.resultLauncher, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
        }
    }
}
