/*
 * Handles the init API result on the splash screen and picks the next call. On success it reads
 * the init data into InitApiResponse and compares its id and update time with the settings cached
 * by CmsSettingsManager. A match goes straight to the force-update check, and a mismatch fetches
 * fresh settings with the master token. A failure with code 419 and the invalid-master-token
 * message asks for a new master token. Every other path, including exceptions, also fetches
 * settings. The CmsSettingsManager singleton is created here if it does not exist yet.
 */
package app.settings

import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.prisanix.app231682.network.response.InitApiResponse

import config.ApiConfig
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager

class InitResponseObserver(private val fragment: SplashFragment) :
    Observer<ApiResult<*>> {

    override fun onChanged(apiResult: ApiResult<*>) {
        when (apiResult) {
            is ApiResult.Success -> {
                val gson = Gson()
                // The value is untyped because the result is ApiResult<*>, so it is written to
                // JSON and read back below to turn it into an InitApiResponse.
                val responseBody = gson.toJson(apiResult.value)

                // Any exception from parsing, creating the manager or loading the cache ends in
                // the catch, which fetches settings instead of stopping the splash flow.
                try {
                    if (responseBody != null) {
                        // A JSON body of "null" parses to null here, which makes isSame false
                        // below and so leads to a settings fetch.
                        val appInitResponse: InitApiResponse? =
                            gson.fromJson(responseBody, InitApiResponse::class.java)

                        // Creates the shared manager lazily so the cache lookup below has an
                        // instance to use.
                        if (CmsSettingsManager.instance == null) {
                            CmsSettingsManager.instance = CmsSettingsManager()
                        }

                        val settingsManager =
                            CmsSettingsManager.instance ?: CmsSettingsManager()

                        // The cache may be null, for example when nothing has been stored yet. The
                        // null checks in isSame then make the comparison false.
                        val cache =
                            settingsManager.loadSettings(
                                fragment.requireContext()
                            )

                        // Cached settings are still valid when id and update time match
                        val isSame =
                            cache?.get_id() != null &&
                                    cache.init_updated_at != null &&
                                    appInitResponse?.get_id() != null &&
                                    appInitResponse.init_updated_at != null &&
                                    cache.get_id() ==
                                    appInitResponse.get_id() &&
                                    cache.init_updated_at ==
                                    appInitResponse.init_updated_at

                        // For example, a cached id "x" with update time T and a response with the
                        // same id "x" and time T skip the settings download. If either value
                        // differs, or either one is null, settings are fetched again.
                        if (isSame) {
                            fragment.checkForceUpdate()
                        } else {
                            fragment.getViewModel()
                                .getSettings(
                                    ApiConfig.masterToken
                                )
                        }

                    } else {
                        SplashFragment
                            .splashViewModel(fragment)
                            .getSettings(
                                ApiConfig.masterToken
                            )
                    }

                } catch (e: Exception) {
                    SplashFragment
                        .splashViewModel(fragment)
                        .getSettings(
                            ApiConfig.masterToken
                        )
                }
            }

            is ApiResult.Failure -> {
                val error =
                    apiResult.errorBody

                // If errorBody is null, the text compared is the string "null", so only a 419 that
                // carries this exact message (in any letter case) leads to a token refresh.
                if (apiResult.errorCode == 419 &&
                    (error?.message).toString().equals(
                        "Unauthenticated. Invalid Master token.",
                        ignoreCase = true
                    )
                ) {
                    SplashFragment
                        .splashViewModel(fragment)
                        .fetchMasterToken()
                } else {
                    SplashFragment
                        .splashViewModel(fragment)
                        .getSettings(
                            ApiConfig.masterToken
                        )
                }
            }

            else -> {
                // Any other ApiResult state is treated like a failure and fetches settings with
                // the current master token.
                SplashFragment
                    .splashViewModel(fragment)
                    .getSettings(
                        ApiConfig.masterToken
                    )
            }
        }
    }
}
