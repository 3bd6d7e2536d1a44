/*
 * Handles the result of a master-token request on the splash screen. On success it stores the
 * access token in the app preferences under "masterToken" and in ApiConfig, then asks the view
 * model for settings with that token. A failure or any other result opens home through the
 * fragment. The CmsSettingsManager singleton is created first if it does not exist.
 */
package app.settings

import androidx.lifecycle.Observer

import com.prisanix.app231682.MainApplication
import com.prisanix.app231682.network.response.MasterTokenResponse

import config.ApiConfig
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager

class MasterTokenObserver(private val fragment: SplashFragment) :
    Observer<ApiResult<*>> {

    override fun onChanged(apiResult: ApiResult<*>) {
        when (apiResult) {
            is ApiResult.Success -> {
                if (CmsSettingsManager.instance == null) {
                    CmsSettingsManager.instance = CmsSettingsManager()
                }
                val context = fragment.requireContext()
                // The cast throws if the value is not a MasterTokenResponse, and nothing in this
                // method catches it.
                val masterTokenData = apiResult.value as MasterTokenResponse
                val accessToken = masterTokenData.getAccess_token()
                // Keeps the master token in the app preferences and for later API calls
                (context.applicationContext as MainApplication).getAppPreferences().editor
                    .putString("masterToken", accessToken).apply()
                ApiConfig.masterToken = accessToken
                // The settings request uses the same token that was just stored, so later calls
                // that read ApiConfig.masterToken get the same value.
                fragment.getViewModel().getSettings(masterTokenData.getAccess_token())
            }

            is ApiResult.Failure -> {
                fragment.openHomeFragment()
            }

            else -> {
                fragment.openHomeFragment()
            }
        }
    }
}
