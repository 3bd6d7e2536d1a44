/*
 * Loads tags for Paging in pages of 100. Each load writes skip and limit into the caller's
 * queryMap and calls the tags query through safeApiCall. The result is round-tripped through Gson
 * into TagsResponse and converted to TagItem rows carrying name and id. With no network and
 * offline mode off, it fails at once without calling the listener. A network failure on the first
 * page is reported as a connection error.
 */
package com.prisanix.app231682.ui.adapters

import android.content.Context
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.BasePresenter.Companion.safeApiCall
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prisanix.app231682.network.response.Tags
import com.prisanix.app231682.network.response.TagsResponse
import app.profile.factory.tagsQueryCall
import app.profile.factory.SplashRepository
import app.listeners.SearchListener
import tagmodel.TagItem
import app.theme.ColorParser
import utils.NetworkUtils
import java.lang.reflect.Type

class TagsPagingSource(
    private val repository: SplashRepository,
    private val queryMap: HashMap<String, String>,
    callback: SearchListener?,
    private val context: Context?,
) :
    PagingSource<Int, TagItem>() {
    /**
     * Assigned in init. It is dereferenced with !! only on a first-page network failure, where a
     * null listener throws and is caught.
     */
    private val callback: SearchListener?

    override fun getRefreshKey(state: PagingState<Int, TagItem>): Int? {
        // Refresh always restarts at page 1.
        NetworkUtils.logDebug("In refresh Listener")
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, TagItem> {
        return try {
            val page: Int = params.key ?: 1
            // The singleton is created here if missing, so reading the token below does not fail
            // on a null instance.
            if (CmsSettingsManager.instance == null) {
                CmsSettingsManager.instance = CmsSettingsManager()
            }
            val authToken = (CmsSettingsManager.instance ?: CmsSettingsManager()).masterToken
            // With 100 per page, page 2 skips 100. Both keys overwrite earlier values in the
            // shared map.
            queryMap.put("skip", ((page - 1) * 100).toString())
            queryMap.put("limit", "100")
            val prevKey: Int? = if (page == 1) null else page - 1
            var apiResultObject: ApiResult<*>
            // Without a network connection the call is skipped unless ColorParser.isOfflineMode is
            // set, and an error is returned right away.
            if (NetworkUtils.isNetworkAvailable(context) || ColorParser.isOfflineMode) {
                apiResultObject =
                    safeApiCall(tagsQueryCall(repository, authToken!!, queryMap))
            } else {
                // This early error bypasses the listener, even on the first page.
                return LoadResult.Error(Exception("Please try again later"))
            }
            when (val response: ApiResult<*> = apiResultObject) {
                is ApiResult.Success -> {
                    val gson = Gson()
                    // The untyped response value is serialized and parsed back as TagsResponse.
                    val json: String = gson.toJson(response.value)
                    val type: Type =
                        object : TypeToken<TagsResponse?>() {}.type
                    val tagsResponse: TagsResponse = gson.fromJson<TagsResponse>(json, type)
                    val items: ArrayList<TagItem> = ArrayList()
                    val tags: List<Tags?>? = tagsResponse.tagsList
                    var nextKey: Int?
                    if (tags != null) {
                        for (tag in tags) {
                            val tagItem = TagItem()
                            // Null entries in the list are skipped, so a page can hold fewer rows
                            // than the server returned.
                            if (tag != null) {
                                tagItem.name = tag.name
                                tagItem.id = tag.id
                                items.add(tagItem)
                            }
                        }
                    }
                    nextKey = if (tags != null && !tags.isEmpty()) {
                        // A full page of 100 asks for page+1. A shorter or empty page ends paging.
                        if (tags.size < 100) null else page + 1
                    } else {
                        null
                    }
                    LoadResult.Page(
                        data = items,
                        prevKey = prevKey,
                        nextKey = nextKey
                    )
                }
                is ApiResult.Failure -> {
                    if (response.isNetworkError && page == 1) {
                        callback!!.onConnectionError()
                    }
                    LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (e: Exception) {
            // Exceptions are caught here, including a null token at the !! dereference and Gson
            // failures.
            LoadResult.Error(e)
        }
    }

    init {
        this.callback = callback
    }
}
