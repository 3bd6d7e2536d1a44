/*
 * Declares the CMS REST endpoints as Retrofit suspend functions, resolved against the base URL of
 * the Retrofit instance that creates this interface. Every call takes the full header map from the
 * caller. Request bodies and queries are plain maps, so field names are built at the call site.
 * Because each method returns the decoded model rather than a Response wrapper, Retrofit throws on
 * non-2xx replies, and callers must catch that.
 */
package app.cmsdata

import com.prisanix.app231682.network.models.login.ForgotPasswordData
import com.prisanix.app231682.network.models.login.LoginData
import com.prisanix.app231682.network.models.login.LogoutData
import com.prisanix.app231682.network.models.login.VerifyUserData
import com.prisanix.app231682.network.models.userProfile.ProfileData
import com.prisanix.app231682.network.response.Categories
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import com.prisanix.app231682.network.response.GetAllPostResponse
import com.prisanix.app231682.network.response.InitApiResponse
import com.prisanix.app231682.network.response.MasterTokenResponse
import com.prisanix.app231682.network.response.Tags
import com.prisanix.app231682.network.response.TagsResponse
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ApiService {


    @POST("register")
    suspend fun register(
        @HeaderMap headers: Map<String, String>,
        @Body registrationData: Map<String, String>
    ): LoginData

    @POST("verify-user")
    suspend fun verifyUser(
        @HeaderMap headers: Map<String, String>,
        @Body email: Map<String, String>
    ): VerifyUserData

    @POST("lost-password")
    suspend fun lostPassword(
        @HeaderMap headers: Map<String, String>,
        @Body email: Map<String, String>
    ): ForgotPasswordData

    @POST("login")
    suspend fun login(
        @HeaderMap headers: Map<String, String>,
        @Body loginData: Map<String, @JvmSuppressWildcards Any?>
    ): LoginData

    @POST("logout")
    suspend fun logout(
        @HeaderMap headers: Map<String, String>
    ): LogoutData

    @GET("settings")
    suspend fun getSettings(@HeaderMap headers: Map<String, String>): SettingsResponse

    @GET("posts/")
    suspend fun getPosts(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryData: Map<String, String>
    ): GetAllPostResponse

    @GET("pages")
    suspend fun getPages(@HeaderMap headers: Map<String, String>): List<GetAllPagesResponseList>

    @GET("categories")
    suspend fun getCategories(@HeaderMap headers: Map<String, String>): List<Categories>

    /**
     * This method and getTagDetails below call the same tags endpoint but decode into a list or a
     * single TagsResponse. The query map passed in must therefore produce the JSON shape the
     * chosen method expects, or decoding fails.
     */
    @GET("tags")
    suspend fun getTags(
        @HeaderMap headers: Map<String, String>,
        @QueryMap tagQueryData: Map<String, String>
    ): List<Tags>

    @GET("tags")
    suspend fun getTagDetails(
        @HeaderMap headers: Map<String, String>,
        @QueryMap tagDetailsQueryData: Map<String, String>
    ): TagsResponse

    @GET("get-latest-timestamp")
    suspend fun getLatestTimestamp(@HeaderMap headers: Map<String, String>): InitApiResponse

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. The same applies to getPageById below.
     */
    @GET("/api/posts/{id}")
    suspend fun getPostById(
        @HeaderMap headers: Map<String, String>,
        @Path("id") postId: String
    ): GetAllPagesResponseList

    @GET("/api/pages/{id}")
    suspend fun getPageById(
        @HeaderMap headers: Map<String, String>,
        @Path("id") pageId: String
    ): GetAllPagesResponseList

    @GET("master-token")
    suspend fun fetchMasterToken(@HeaderMap headers: Map<String, String>): MasterTokenResponse

    @GET("user/profile")
    suspend fun getUserProfile(@HeaderMap headers: Map<String, String>): ProfileData

    /**
     * This is the only PUT here. It decodes into ProfileData, as changePassword below does.
     */
    @PUT("user/update-profile")
    suspend fun updateProfile(
        @HeaderMap headers: Map<String, String>,
        @Body mProfileData: Map<String, String>
    ): ProfileData

    @POST("user/change-password")
    suspend fun changePassword(
        @HeaderMap headers: Map<String, String>,
        @Body mProfileData: Map<String, String>
    ): ProfileData

}
