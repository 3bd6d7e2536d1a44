/*
 * Builds login, registration, user check, password reset and profile requests as suspend lambdas;
 * nothing is sent until a lambda is invoked, for example through BasePresenter.safeApiCall. Each
 * request starts from SplashRepository.defaultHeaders. Login and register store the returned token
 * in ApiConfig, where ProfileRepository's logout later reads it.
 */
package app.profile.factory

import app.base.BasePresenter
import app.cmsdata.ApiService
import com.prisanix.app231682.network.models.login.ForgotPasswordData
import com.prisanix.app231682.network.models.login.LoginData
import com.prisanix.app231682.network.models.login.VerifyUserData
import com.prisanix.app231682.network.models.userProfile.ProfileData
import config.ApiConfig

class LoginRepository(val api: ApiService) : BasePresenter()

/** Logs in; the session token is kept in ApiConfig for the profile calls. */
fun loginCall(repo: LoginRepository, ver: String, payload: HashMap<String, Any?>): suspend () -> LoginData = {
    repo.api.login(SplashRepository.defaultHeaders(), payload).also {
        // A missing token type or token is stored as an empty string, replacing any earlier
        // session values.
        ApiConfig.tokenType = it.token_type ?: ""
        ApiConfig.token = it.access_token ?: ""
    }
}

/**
 * Sends only the email and password, and on success stores the token the same way loginCall does.
 */
fun registerCall(repo: LoginRepository, email: String, password: String, apiUrl: String): suspend () -> LoginData =
    { repo.api.register(SplashRepository.defaultHeaders(), hashMapOf("email_address" to email, "password" to password)).also { ApiConfig.tokenType = it.token_type ?: ""; ApiConfig.token = it.access_token ?: "" } }

fun verifyUserCall(repo: LoginRepository, apiUrl: String, email: String): suspend () -> VerifyUserData =
    { repo.api.verifyUser(SplashRepository.defaultHeaders(), hashMapOf("email_address" to email)) }

/**
 * requestKey goes in a "key" header alongside the defaults. defaultHeaders returns a new map per
 * call, so the header stays on this request only.
 */
fun forgotPasswordCall(repo: LoginRepository, requestKey: String, email: String): suspend () -> ForgotPasswordData = {
    repo.api.lostPassword(SplashRepository.defaultHeaders().apply { put("key", requestKey) }, hashMapOf("email_address" to email))
}

/**
 * authorization is sent exactly as given, so the caller must include any scheme prefix.
 */
fun userProfileCall(repo: LoginRepository, authorization: String, apiUrl: String): suspend () -> ProfileData =
    { repo.api.getUserProfile(SplashRepository.defaultHeaders().apply { put("Authorization", authorization) }) }
