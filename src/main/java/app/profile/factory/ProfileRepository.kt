/*
 * Builds logout, password change and profile update requests as suspend lambdas, each adding an
 * Authorization header to a new copy of the default headers.
 */
package app.profile.factory

import app.base.BasePresenter
import app.cmsdata.ApiService
import com.prisanix.app231682.network.models.login.LogoutData
import com.prisanix.app231682.network.models.userProfile.ProfileData
import config.ApiConfig

/** Profile repository (logout, change password, profile update). */
class ProfileRepository(val api: ApiService) : BasePresenter()

private fun authHeaders(authorization: String) = SplashRepository.defaultHeaders().apply { put("Authorization", authorization) }

/**
 * Builds the header from the token stored at login, joined as type, space, token. For example,
 * "Bearer" and "abc" give "Bearer abc".
 */
fun logoutCall(repo: ProfileRepository, userId: String): suspend () -> LogoutData =
    { repo.api.logout(authHeaders(ApiConfig.tokenType + " " + ApiConfig.token)) }

/**
 * Unlike the other calls, this one adds the "Bearer " prefix itself to a raw access token.
 */
fun changePasswordCall(
    repo: ProfileRepository, accessToken: String, websiteId: String, fields: HashMap<String, String>
): suspend () -> ProfileData = { repo.api.changePassword(authHeaders("Bearer $accessToken"), fields) }

fun profileUpdateCall(
    repo: ProfileRepository, authorization: String, userId: String, fields: HashMap<String, String>
): suspend () -> ProfileData = { repo.api.updateProfile(authHeaders(authorization), fields) }
