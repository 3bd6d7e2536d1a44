package app.utils

import android.content.Context
import app.cmsdata.CmsSettingsManager
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse

/** Makes stored settings the ones the screens read. */
object SettingsUtils {
    /**
     * Replaces the shared settings for every screen. Passing null clears them.
     */
    fun applySettings(settings: SettingsResponse?, context: Context) {
        CmsSettingsManager.InstanceProvider.getInstance().settings = settings
    }
}
