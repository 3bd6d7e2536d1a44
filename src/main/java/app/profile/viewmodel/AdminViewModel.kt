package app.profile.viewmodel

import androidx.lifecycle.h0_2
import androidx.lifecycle.t
import app.cmsdata.UserApi
import app.profile.factory.AdminRepository
import com.prisanix.app231682.network.response.LogOutResponse
import datasource.AdminPagingSource
import http.HttpResponse
import ktx.AppSettings
import paging.PageConfig
import paging.PagedLoader
import paging.PagingCache

class AdminViewModel(val api: UserApi) : h0_2() {
    var token: String = ""
    var repository: AdminRepository? = null
    val logoutFlow = run {
        val config = PageConfig(20)
        // The factory reads token and repository when a page source is built, so both must be set
        // before the flow is collected; a null repository throws.
        val pager = PagedLoader(pagingSourceFactory = { AdminPagingSource(api, token, repository!!) }, config = config)
        val scope = AppSettings.viewModelScope(this)
        // Caching in the view-model scope keeps loaded pages across collectors until the view
        // model is cleared.
        PagingCache.cachedIn(pager.flow, scope)
    }

    init {
        t<Any>()
    }

    val logoutResult = t<HttpResponse<LogOutResponse>>()
}
