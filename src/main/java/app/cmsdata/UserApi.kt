/*
 * Declares user-account endpoints that return raw Retrofit Responses, so HTTP errors arrive as
 * unsuccessful responses for callers to check instead of as thrown exceptions.
 */
package app.cmsdata

import com.prisanix.app231682.network.models.AllAppsModel
import com.prisanix.app231682.network.response.AllAppsResponse
import com.prisanix.app231682.network.response.LogOutResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface UserApi {
    @POST("user/user-app")
    suspend fun getUserApps(
        @HeaderMap headers: Map<String, String>,
        @Body body: AllAppsModel
    ):  retrofit2.Response<AllAppsResponse>

/**
 * This posts to user/logout, a different path from ApiService's logout.
 */
@POST("user/logout")
    suspend fun logout(
        @HeaderMap headers: Map<String, String>,
    ):  retrofit2.Response<LogOutResponse>

}
