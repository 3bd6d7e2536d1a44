/*
 * Fetches the categories, pages and master token used at startup, and turns cached PostRecord rows
 * back into page responses. Content requests carry the master token in an AmsMasterToken header on
 * top of defaultHeaders, which the login and profile requests also start from. masterTokenCall
 * obtains that token using the client credentials held in ApiConfig. The call builders return
 * suspend lambdas that send nothing until they are invoked.
 */
package app.profile.factory

import app.base.BasePresenter
import app.cmsdata.ApiService
import app.cmsdata.CmsSettingsManager
import app.cmsdata.NetworkChecker
import com.prisanix.app231682.base.AppDatabase
import com.prisanix.app231682.base.utils.CommonTypeConverter
import com.prisanix.app231682.network.response.AuthorData
import com.prisanix.app231682.network.response.Categories
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import com.prisanix.app231682.network.response.MasterTokenResponse
import config.ApiConfig
import entity.PostRecord

/** Content repository; demoMode (the CMS offline-mode setting) caches fetched content in the database. */
class SplashRepository(val api: ApiService, val database: AppDatabase?, val prefs: NetworkChecker?) : BasePresenter() {
    /**
     * Recomputed on every access from the current CMS settings, so it reflects settings loaded
     * after this repository was created.
     */
    val demoMode: Boolean
        get() = CommonTypeConverter.isTrue(CmsSettingsManager.getInstance().settings?.general1?.enable_offline_mode)

    /**
     * Maps a database PostRecord field by field into the API page type, so cached and fetched
     * posts can be handled alike. Author data is rebuilt from the flattened author columns, with
     * the author user id turned into a string. List fields are copied into new ArrayLists, and the
     * nullable ones stay null when the record has none.
     */
    fun toAllPagesResponse(post: PostRecord) = GetAllPagesResponseList(
        id = post.id, title = post.title, status = post.status, parent = post.parent, level = post.level,
        appId = post.appId, userId = post.userId, clientId = post.clientId, type = post.type, slug = post.slug,
        description = post.description, sourceFile = post.sourceFile, excerpt = post.excerpt,
        updatedAt = post.updatedAt, createdAt = post.createdAt, authorUserId = post.authorUserId,
        authorData = AuthorData(name = post.authorData_name, profileImage = post.authorData_profile_image,
            userId = post.authorUserId.toString()),
        content = ArrayList(post.content), overridePostMaster = post.override_post_master,
        showCategories = post.show_categories, showTags = post.show_tags, showAuthor = post.show_author,
        showPublishDate = post.show_publish_date, showRelatedPost = post.show_related_post,
        relatedTo = post.relatedTo, deletedAt = post.deleted_at, featuredMedia = post.featured_media,
        commentStatus = post.comment_status, monetization = post.monetization,
        categories = post.categories?.let { ArrayList(it) }, isFeatured = post.is_featured,
        publishedImmediate = post.published_immediate, publishedAt = post.published_at,
        tags = post.tags?.let { ArrayList(it) }, attributes = post.attributes?.let { ArrayList(it) },
        attributesData = post.attributes_data?.let { ArrayList(it) }
    )

    companion object {
        // Returns a new mutable map on each call, so callers can add headers without affecting
        // other requests.
        fun defaultHeaders() = hashMapOf("Content-Type" to "application/json", "X-App-Device-Type" to "android")
    }
}

/**
 * Adds the master token to the defaults for the content endpoints.
 */
private fun SplashRepository.headers(token: String) = SplashRepository.defaultHeaders().apply { put("AmsMasterToken", token) }

fun categoriesCall(repo: SplashRepository, token: String): suspend () -> List<Categories> =
    { repo.api.getCategories(repo.headers(token)) }

fun pagesCall(repo: SplashRepository, token: String): suspend () -> List<GetAllPagesResponseList> =
    { repo.api.getPages(repo.headers(token)) }

fun masterTokenCall(repo: SplashRepository): suspend () -> MasterTokenResponse = {
    repo.api.fetchMasterToken(SplashRepository.defaultHeaders().apply {
        // The client id and secret travel as request headers, not in the body.
        put("client_id", ApiConfig.clientId)
        put("client_secret", ApiConfig.clientSecret)
    })
}
