/*
 * Holds a user API, a paged flow cached in viewModelScope, and a LiveData that receives logout
 * responses.
 */
package app.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.cmsdata.UserApi
import app.profile.factory.AdminRepository
import com.prisanix.app231682.network.response.LogOutResponse
import datasource.AdminPagingSource
import retrofit2.Response

class AdminViewModel(val api: UserApi) : ViewModel() {
    var token: String = ""
    var repository: AdminRepository? = null
    val logoutFlow = run {
        val config = PagingConfig(20)
        // The factory reads token and repository each time the pager creates a source, not at
        // construction, so repository must be set before collection or the !! throws.
        val pager = Pager(pagingSourceFactory = { AdminPagingSource(api, token, repository!!) }, config = config)
        pager.flow.cachedIn(viewModelScope)
    }

    val logoutResult = MutableLiveData<Response<LogOutResponse>>()
}
