/*
 * Fetches the user's apps through UserApi, with the token as Authorization header, and returns
 * them as one page with no keys, so paging stops after the first load.
 */
package datasource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.cmsdata.UserApi
import app.profile.factory.AdminRepository
import com.prisanix.app231682.network.models.AllAppsModel
import com.prisanix.app231682.network.response.AllAppsResponse

/** Pages the signed-in user's apps (POST user/user-app); the endpoint answers in a single page. */
class AdminPagingSource(
    private val api: UserApi,
    private val token: String,
    private val repository: AdminRepository
) : PagingSource<Int, AllAppsResponse>() {
    /**
     * Null, so a refresh reloads the single page.
     */
    override fun getRefreshKey(state: PagingState<Int, AllAppsResponse>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AllAppsResponse> = try {
        val response = api.getUserApps(hashMapOf("Authorization" to token, "Content-Type" to "application/json"), AllAppsModel())
        // A null body gives an empty page rather than an error.
        LoadResult.Page(listOfNotNull(response.body()), prevKey = null, nextKey = null)
    } catch (e: Exception) {
        // Any thrown exception, such as a network failure, becomes an error result.
        LoadResult.Error(e)
    }
}
