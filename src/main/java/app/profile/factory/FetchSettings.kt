/*
 * Builds headers with the AmsMasterToken and requests settings from the API, with no cache or
 * demo-mode fallback.
 */
package app.profile.factory

import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse

/** Fetches the app settings; [settingsCall] hands it to safeApiCall. */
internal suspend fun fetchSettings(repo: SplashRepository, amsMasterToken: String): SettingsResponse {
    val headers = SplashRepository.defaultHeaders().apply { put("AmsMasterToken", amsMasterToken) }
    return repo.api.getSettings(headers)
}

/**
 * Each call of the returned lambda starts a new settings request.
 */
fun settingsCall(repo: SplashRepository, amsMasterToken: String): suspend () -> SettingsResponse =
    { fetchSettings(repo, amsMasterToken) }
