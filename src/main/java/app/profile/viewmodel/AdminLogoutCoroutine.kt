/*
 * Builds authorization and device headers from ApiConfig, calls the logout endpoint, and posts the
 * raw Retrofit response to logoutResult.
 */
package app.profile.viewmodel

import config.ApiConfig

suspend fun AdminViewModel.logoutService() {
    val headers = HashMap<String, String>().apply {
        put("Authorization", ApiConfig.tokenType + " " + ApiConfig.token)
        put("key", "YOUR_API_KEY")
        put("Content-Type", "application/json")
        put("X-App-Device-Type", "android")
    }
    logoutResult.postValue(api.logout(headers))
}
