/*
 * Loads posts page by page for Paging. Each load reads settings from the CmsSettingsManager
 * singleton, writes a skip offset into the caller's queryMap and calls the post query through
 * safeApiCall. It turns published posts that are not in searchQuery into PostItem rows. While
 * doing so it reports each kept post, and the category, tag and attribute filters it builds, to
 * the SearchListener. A network failure on the first page is reported as a connection error, and
 * any failure ends as LoadResult.Error. Pages are 20 posts wide, and a short page ends paging.
 */
package com.prisanix.app231682.ui.adapters

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.BasePresenter.Companion.safeApiCall
import app.cmsdata.ApiResult
import app.cmsdata.CmsSettingsManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prisanix.app231682.network.models.AttributeValues
import com.prisanix.app231682.network.models.ValueListFilter
import com.prisanix.app231682.network.response.Attributes
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import com.prisanix.app231682.network.response.GetAllPostResponse
import app.profile.factory.GetAllPostsQuery
import app.profile.factory.SplashRepository
import app.listeners.SearchListener
import postlist.PostItem
import utils.NetworkUtils
import java.lang.reflect.Type

class PostPagingSource(
    private val repository: SplashRepository,
    private val queryMap: HashMap<String, String>,
    callback: SearchListener?
) :
    PagingSource<Int, PostItem>() {
    /**
     * Assigned in init. load dereferences it with !! whenever posts are returned or page 1 fails
     * on the network, so a null listener makes those loads end as LoadResult.Error through the
     * catch.
     */
    private val callback: SearchListener?
    override fun getRefreshKey(state: PagingState<Int, PostItem>): Int? {
        // Refresh always restarts from page 1, whatever position the user had scrolled to.
        NetworkUtils.logDebug("In refresh Listener")
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PostItem> {
        return try {
            // The initial load has no key and is treated as page 1.
            val page: Int = params.key ?: 1
            val cmsSettingsManager = CmsSettingsManager.getInstance()
            val currentPage: Int = cmsSettingsManager.currentPage
            val perPage: Int = cmsSettingsManager.perPage
            // Excerpts stay on unless post_settings.showExcerpt is present and converts to 0.
            var showExcerpt = true //1-true,0-false
            val settings = cmsSettingsManager.settings
            if (settings != null) {
                val postSettings = settings.post_settings
                if (postSettings != null) {
                    val excerptSetting = postSettings.showExcerpt
                    if (excerptSetting != null) {
                        if (excerptSetting.toInt() == 0) {
                            showExcerpt = false
                        }
                    }
                }
            }
            // This token is forced non-null at the call below; a null token throws and is caught
            // as LoadResult.Error.
            val authToken = cmsSettingsManager.masterToken
            // The offset assumes 20 posts per page, so page 3 skips 40. The write lands in the map
            // shared with the caller and replaces the previous skip.
            queryMap.put("skip", ((page - 1) * 20).toString())
            val prevKey: Int? = if (page == 1) null else page - 1
            when (val response: ApiResult<*> =
                safeApiCall(GetAllPostsQuery(repository, authToken!!, queryMap)::fetch)) {
                is ApiResult.Success -> {
                    // response.value is untyped, so it is serialized to JSON and parsed back as
                    // GetAllPostResponse.
                    val gson = Gson()
                    val json: String = gson.toJson(response.value)
                    val type: Type =
                        object : TypeToken<GetAllPostResponse?>() {}.type
                    val listModel: GetAllPostResponse = gson.fromJson<GetAllPostResponse>(json, type)
                    val items: ArrayList<PostItem> = ArrayList()
                    val posts: List<GetAllPagesResponseList>? = listModel.listposts
                    var nextKey: Int?
                    //call back for attribute finder
                    if (posts != null) {
                        for (items2 in posts) {
                            // Each post is filled into the object returned here, and it is added
                            // only if the checks below pass.
                            val post = CmsSettingsManager.getInstance().getPostListingSettings()
                            // keep published posts whose id is not contained in searchQuery
                            if (items2.status != null) {
                                if (items2.status.contains("publish")) {
                                    if (!CmsSettingsManager.getInstance().searchQuery
                                            .contains(items2.id)
                                    ) {
                                        post.title = items2.title
                                        post.id = items2.id
                                        var excerpt = ""
                                        // The excerpt is used if it is non-empty. Otherwise the
                                        // description is used, cut to 180 characters, so a
                                        // 250-character description keeps its first 180. If
                                        // neither has text, the result is empty.
                                        if (items2.excerpt != null && !items2.excerpt
                                                .isEmpty()
                                        ) excerpt =
                                            items2.excerpt else if (items2.description != null && !items2.description
                                                .isEmpty()
                                        ) excerpt =
                                            if (items2.description.length > 180) items2.description
                                                .substring(
                                                    0,
                                                    180
                                                ) else items2.description
                                        // When excerpts are turned off, both fields are blanked
                                        // rather than left unset.
                                        post.excerpt = if (showExcerpt) excerpt else ""
                                        post.excerptPreview = if (showExcerpt) excerpt else ""
                                        post.createdAt = items2.createdAt
                                        post.formattedDate =
                                            NetworkUtils.formatDate(items2.createdAt) ?: ""
                                        post.imageUrl =
                                            cmsSettingsManager.getCustomCmsUrl(
                                                items2.sourceFile
                                            )
                                        post.isFeatured = items2.isFeatured
                                        // firstPage follows the manager's currentPage, not the
                                        // page key being loaded here.
                                        post.firstPage = currentPage == 1
                                        // The author name and profile image are filled only when
                                        // perPage is 1.
                                        post.showUsername = perPage == 1
                                        if (perPage == 1) {
                                            post.username = items2.authorData?.name ?: ""
                                            post.userProfileImage =
                                                cmsSettingsManager.getProfileImageUrl(
                                                    items2.authorData?.userId ?: "",
                                                    items2.authorData?.profileImage
                                                )
                                        }
                                        items.add(post)
                                        // The listener receives the raw response entry, not the
                                        // built PostItem.
                                        callback!!.onPostLoaded(items2)
                                    }
                                }
                            }
                        }
                        // Attribute ids containing "category" or "post_tag" also fill the
                        // dedicated lists. Every attribute, matched or not, goes into
                        // attributeList.
                        val valueListFilter = ValueListFilter()
                        var allFIlterKeyval: ArrayList<AttributeValues>? = null
                        val attributeList: List<Attributes> = listModel.attributes
                        if (!attributeList.isEmpty()) {
                            allFIlterKeyval = ArrayList()
                            for (i in attributeList.indices) {
                                val attributes: Attributes = attributeList[i]
                                val allFIlterKeyvaltemp = AttributeValues()
                                if (attributes.id.contains("category")) {
                                    valueListFilter.categoriesList = attributes.values
                                } else if (attributes.id.contains("post_tag")) {
                                    valueListFilter.tagList = attributes.values
                                }
                                allFIlterKeyvaltemp.aId = attributes.id
                                allFIlterKeyvaltemp.aLabel = attributes.label
                                allFIlterKeyvaltemp.aIconName = attributes.icon_name
                                allFIlterKeyvaltemp.attributeList = attributes.values
                                allFIlterKeyval.add(allFIlterKeyvaltemp)
                            }
                            valueListFilter.attributeList = allFIlterKeyval
                        }
                        // This is sent whenever posts is non-null, even when there are no
                        // attributes and the filter stays empty.
                        callback!!.onFiltersLoaded(valueListFilter)
                    }
                    // The count uses raw posts before filtering. With 20 returned and 5 of them
                    // drafts, 15 rows show and page+1 is still requested. With 12 returned, paging
                    // stops.
                    nextKey = if (posts != null && !posts.isEmpty()) {
                        if (posts.size < 20) null else page + 1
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
                    // Only a network error on the first page notifies the listener. Later pages
                    // just return the error to Paging.
                    if (response.isNetworkError && page == 1) {
                        callback!!.onConnectionError()
                    }
                    LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (e: Exception) {
            // Any exception ends here, including Gson parse errors, the !! dereferences and a
            // non-numeric excerpt setting.
            LoadResult.Error(e)
        }
    }

    init {
        this.callback = callback
    }
}
