/*
 * Publishes splash and content API results as LiveData and exposes paged post and tag streams.
 * One-shot calls launch on viewModelScope, either inline or through task classes that write into
 * this view model's fields. Both pagers build their sources from the current searchParams and
 * listener, and the tag pager also needs context, so these must be set before a stream is
 * collected.
 */
package app.profile.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.base.BasePresenter
import app.cmsdata.ApiResult
import app.listeners.SearchListener
import app.profile.factory.settingsCall
import app.profile.factory.SplashRepository
import app.profile.factory.masterTokenCall
import com.prisanix.app231682.network.response.Categories
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import com.prisanix.app231682.network.response.InitApiResponse
import com.prisanix.app231682.network.response.MasterTokenResponse
import com.prisanix.app231682.network.response.Tags
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse
import com.prisanix.app231682.ui.adapters.PostPagingSource
import com.prisanix.app231682.ui.adapters.TagsPagingSource
import kotlinx.coroutines.launch

class SplashViewModel(val repository: SplashRepository):ViewModel() {
    
    
    val masterToken = MutableLiveData<ApiResult<MasterTokenResponse>>()
    val settings = MutableLiveData<ApiResult<SettingsResponse>>()
    val initApi = MutableLiveData<ApiResult<InitApiResponse>>()
    
    val post = MutableLiveData<ApiResult<GetAllPagesResponseList?>>()
    val pages = MutableLiveData<ApiResult<List<GetAllPagesResponseList>>>()
    val page = MutableLiveData<ApiResult<GetAllPagesResponseList?>>()
    val categories = MutableLiveData<ApiResult<List<Categories>>>()
    val tags = MutableLiveData<ApiResult<List<Tags>>>()
    val tagsSearch = MutableLiveData<ApiResult<List<Tags>>>()
    
    /**
     * Read whenever a pager creates a paging source, so a new map from updateSearchParams reaches
     * only sources created after it.
     */
    var searchParams = HashMap<String,String>()
    
    @SuppressLint("StaticFieldLeak")
    var context: Context? = null
    /**
     * Must be set, through setListener or directly from Java, before either pager builds a source,
     * or the !! throws.
     */
    @JvmField
    var listener : SearchListener? = null
    
    // Paged results share the current search parameters and are cached in the view model scope
    @JvmField val postsFlow = Pager(
        PagingConfig(pageSize = 2),
        initialKey = null,
        pagingSourceFactory = {  PostPagingSource(repository, searchParams, listener!!)}
    ).flow.cachedIn(viewModelScope)
    
    
    /**
     * Built like postsFlow, but the tag source also needs context to be non-null.
     */
    val tagsFlow = Pager(
        PagingConfig(pageSize = 2),
        initialKey = null,
        pagingSourceFactory = {  TagsPagingSource(repository, searchParams, listener!!,context!!)}
    ).flow.cachedIn(viewModelScope)
    
    
    fun setListener(listener : SearchListener){
        this.listener = listener
    }

    fun updateSearchParams(params: HashMap<String, String>) { searchParams = params }
    fun getPostsFlow() = postsFlow
    /**
     * Writes to tagsSearch, not tags.
     */
    fun getAllTagsSearch(token: String, key: Map<String, String>) =
        viewModelScope.launch { GetAllTagsSearchTask(this@SplashViewModel, token, key).run() }
    
    /**
     * fetchSettings and refreshSettings both delegate here; each call starts a new request, and
     * the last one to finish sets settings.
     */
    fun getSettings(masterToken: String) {
        viewModelScope.launch {
            settings.value = BasePresenter.safeApiCall(settingsCall(repository, masterToken))
        }
    }
    fun fetchSettings(masterToken: String) = getSettings(masterToken)
    fun refreshSettings(masterToken: String) = getSettings(masterToken)
    
    /**
     * Needs no token argument; the result lands in masterToken.
     */
    fun fetchMasterToken() {
        viewModelScope.launch {
            masterToken.value = BasePresenter.safeApiCall(masterTokenCall(repository))
        }
    }
    
    
}
