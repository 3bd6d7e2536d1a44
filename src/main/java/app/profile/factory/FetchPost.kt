/*
 * Loads one post in the network response shape, choosing cache or network by the connectivity that
 * repo.prefs reports. When offline, only demo mode reads the database: PostRecord rows are tried
 * first, then PostEntity rows, and the first match is copied field by field into a
 * GetAllPagesResponseList. When online, the post comes from the API and, in demo mode, is also
 * flattened into a PostEntity and inserted, which is the row the offline path later reads back.
 * postDetailsCall only wraps the fetch in a lambda.
 */
package app.profile.factory

import com.prisanix.app231682.base.PostEntity
import com.prisanix.app231682.network.response.AttributesData
import com.prisanix.app231682.network.response.AuthorData
import com.prisanix.app231682.network.response.Categories
import com.prisanix.app231682.network.response.Content
import com.prisanix.app231682.network.response.FeaturedMedia
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import com.prisanix.app231682.network.response.Tags

/**
 * Fetches one post by id; [postDetailsCall] hands it to safeApiCall.
 * While offline, demo mode falls back to cached post rows (PostRecord, then PostEntity);
 * otherwise the page is fetched from the network and, in demo mode, stored as a PostEntity.
 */
internal suspend fun fetchPost(
    repo: SplashRepository,
    amsMasterToken: String,
    postId: String,
): GetAllPagesResponseList? {
    // The default headers get the caller's AmsMasterToken added; only the network request below
    // sends them.
    val headers = SplashRepository.defaultHeaders().apply { put("AmsMasterToken", amsMasterToken) }
    val network = repo.prefs
    // A null prefs means connectivity is unknown, so the code treats it as online and goes to the
    // network.
    if (network != null && !network.isNetworkAvailable()) {
        // Offline outside demo mode yields null without touching the database.
        if (!repo.demoMode) return null
        // demo mode receives data from DB
        val postRecordList = repo.database?.postDao()?.getPostRecords(postId)
        // A null database or DAO result counts as empty here, so control falls through to the
        // PostEntity table.
        if (!postRecordList.isNullOrEmpty()) {
            // If several rows match postId, only the first is used.
            val it = postRecordList.firstOrNull() ?: return null
            // The numeric authorUserId becomes the string userId that AuthorData expects.
            val authorData =
                AuthorData(name = it.authorData_name, userId = it.authorUserId.toString(), profileImage = it.authorData_profile_image)
            // Only this branch copies monetization; the PostEntity branch below doesn't set it.
            return GetAllPagesResponseList(
                deletedAt = it.deleted_at,
                appId = it.appId,
                userId = it.userId,
                clientId = it.clientId,
                type = it.type,
                title = it.title,
                slug = it.slug,
                description = it.description,
                content = it.content as ArrayList<Content>,
                excerpt = it.excerpt,
                featuredMedia = it.featured_media,
                sourceFile = it.sourceFile,
                commentStatus = it.comment_status,
                parent = it.parent,
                status = it.status,
                level = it.level,
                updatedAt = it.updatedAt,
                createdAt = it.createdAt,
                authorUserId = it.authorUserId,
                relatedTo = it.relatedTo,
                monetization = it.monetization,
                showAuthor = it.show_author,
                showCategories = it.show_categories,
                showTags = it.show_tags,
                showRelatedPost = it.show_related_post,
                showPublishDate = it.show_publish_date,
                authorData = authorData,
                overridePostMaster = it.override_post_master,
                id = it.id,
                categories = it.categories as ArrayList<Categories>,
                isFeatured = it.is_featured,
                publishedImmediate = it.published_immediate,
                publishedAt = it.published_at,
                tags = it.tags as ArrayList<Tags>,
                attributes = it.attributes as ArrayList<String>,
                attributesData = it.attributes_data as ArrayList<AttributesData>
            )
        }
        val entMasterList = repo.database?.postDao()?.getPostEntities(postId)
        if (entMasterList.isNullOrEmpty()) {
            // With no row in either table, or no database, the caller gets a non-null response
            // that this code fills with nothing, unlike the null returned outside demo mode.
            return GetAllPagesResponseList()
        } else {
            val it = entMasterList.firstOrNull() ?: return null
            // Author name and image come from the flat authorName and authorImage columns written
            // by the insert path below, not from the entity's authorData list.
            val authorData =
                AuthorData(name = it.authorName, userId = it.authorUserId.toString(), profileImage = it.authorImage)
            // Column names differ from the PostRecord mapping, for example featured maps to
            // isFeatured and commentStatus to commentStatus.
            return GetAllPagesResponseList(
                deletedAt = it.deletedAt,
                appId = it.appId,
                userId = it.userId,
                clientId = it.clientId,
                type = it.type,
                title = it.title,
                slug = it.slug,
                description = it.description,
                content = it.content as ArrayList<Content>,
                excerpt = it.excerpt,
                featuredMedia = it.featuredMedia,
                sourceFile = it.sourceFile,
                commentStatus = it.commentStatus,
                parent = it.parent,
                status = it.status,
                level = it.level,
                updatedAt = it.updatedAt,
                createdAt = it.createdAt,
                authorUserId = it.authorUserId,
                relatedTo = it.relatedTo,
                showAuthor = it.showAuthor,
                showCategories = it.showCategories,
                showTags = it.showTags,
                showRelatedPost = it.showRelatedPost,
                showPublishDate = it.showPublishDate,
                authorData = authorData,
                overridePostMaster = it.overridePostMaster,
                id = it.id,
                categories = it.categories as ArrayList<Categories>,
                isFeatured = it.featured,
                publishedImmediate = it.publishedImmediate,
                publishedAt = it.publishedAt,
                tags = it.tags as ArrayList<Tags>,
                attributes = it.attributes as ArrayList<String>,
                attributesData = it.attributesData as ArrayList<AttributesData>
            )
        }
    } else {
        val response: GetAllPagesResponseList = repo.api.getPostById(headers, postId)
        if (repo.demoMode) {
            // Null scalars are replaced with "" or 0, and a null featuredMedia with
            // FeaturedMedia(), while the list fields are passed through unchanged. For example, a
            // response whose authorData has name "A" is stored with authorName "A" and an empty
            // authorData list, so the offline path rebuilds AuthorData(name = "A").
            val entity = PostEntity(
                id = response.id ?: "",
                title = response.title ?: "",
                status = response.status ?: "",
                level = response.level ?: 0,
                appId = response.appId ?: 0,
                userId = response.userId ?: 0,
                clientId = response.clientId ?: 0,
                type = response.type ?: "",
                slug = response.slug ?: "",
                description = response.description ?: "",
                sourceFile = response.sourceFile ?: "",
                excerpt = response.excerpt ?: "",
                updatedAt = response.updatedAt ?: "",
                createdAt = response.createdAt ?: "",
                authorUserId = response.authorUserId ?: 0L,
                authorImage = response.authorData?.profileImage ?: "",
                authorName = response.authorData?.name ?: "",
                content = response.content,
                overridePostMaster = response.overridePostMaster ?: 0,
                showCategories = response.showCategories ?: 0,
                showTags = response.showTags ?: 0,
                showAuthor = response.showAuthor ?: 0,
                showPublishDate = response.showPublishDate ?: 0,
                showRelatedPost = response.showRelatedPost ?: 0,
                relatedTo = response.relatedTo ?: "",
                deletedAt = response.deletedAt ?: "",
                publishedAt = response.publishedAt ?: "",
                featuredMedia = response.featuredMedia ?: FeaturedMedia(),
                commentStatus = response.commentStatus ?: "",
                parent = response.parent ?: "",
                authorData = arrayListOf(),
                categories = response.categories,
                featured = response.isFeatured,
                publishedImmediate = response.publishedImmediate,
                tags = response.tags,
                attributes = response.attributes,
                attributesData = response.attributesData
            )
            val tagPost = repo.database?.postDao()
            // With no database the insert is skipped silently and the fetched response is still
            // returned.
            tagPost?.insert(entity)
        }
        // The response is returned as fetched, whether or not a copy was stored.
        return response
    }
}

/**
 * Nothing runs when this is called: each call of the returned lambda does a fresh fetchPost with
 * the captured arguments.
 */
fun postDetailsCall(repo: SplashRepository, amsMasterToken: String, postId: String): suspend () -> GetAllPagesResponseList? =
    { fetchPost(repo, amsMasterToken, postId) }
