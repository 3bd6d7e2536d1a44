/*
 * Loads a page of tags from the remote API, or from the local post DAO when offline in demo mode,
 * and returns the same TagsResponse shape either way. Online, the API response is returned
 * unchanged; in demo mode its tag list is also written with insertTags, so a later offline call
 * can read it back. Offline, limit, skip and search are read from params and default to 100, 0 and
 * an empty string. tagsQueryCall wraps the call in a suspend lambda without starting it.
 */
package app.profile.factory

import com.prisanix.app231682.network.response.Tags
import com.prisanix.app231682.network.response.TagsResponse
import entity.TagEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.NetworkUtils

suspend fun getAllTagsQuery(
    repository: SplashRepository,
    token: String,
    params: Map<String, String>
): TagsResponse {
    val headers = SplashRepository.defaultHeaders().apply {
        put("AmsMasterToken", token)
    }
    // Without prefs the request is treated as online
    if (repository.prefs?.isNetworkAvailable() != false) {
        val response = repository.api.getTagDetails(headers, params)
        val tags = response.tagsList?.map { it.toTagEntity() }
        if (repository.demoMode) tags?.let { repository.database?.postDao()?.insertTags(it) }
        return response
    } else {
        // Outside demo mode nothing is cached, so offline callers get an empty response rather
        // than an error.
        if (!repository.demoMode) return TagsResponse()
        val dbTags = withContext(Dispatchers.IO) {
            repository.database?.postDao()?.getTags(
                params["limit"]?.toInt() ?: 100,
                params["skip"]?.toInt() ?: 0,
                params["search"] ?: "",
            )

        }
        NetworkUtils.log("Response 346-------- $dbTags")

        return if (dbTags != null) {
            TagsResponse().apply {
                tagsList = dbTags.map { it.toTags() }
            }
        } else {
            return TagsResponse()
        }
    }
}

private fun TagEntity.toTags(): Tags {
    return Tags(
        id = this.id,
        count = this.count,
        appId = this.appId,
        userId = this.userId,
        clientId = this.clientId,
        description = this.description,
        name = this.name,
        slug = this.slug,
        taxonomy = this.taxonomy,
        deletedAt = this.deletedAt,
        updatedAt = this.updatedAt,
        createdAt = this.createdAt,
    )
}

private fun Tags.toTagEntity(): TagEntity {
    return TagEntity(
        id = this.id.orEmpty(),
        count = this.count ?: 0,
        appId = this.appId ?: 0,
        userId = this.userId ?: 0,
        clientId = this.clientId ?: 0,
        description = this.description.orEmpty(),
        name = this.name.orEmpty(),
        slug = this.slug.orEmpty(),
        taxonomy = this.taxonomy.orEmpty(),
        deletedAt = this.deletedAt.orEmpty(),
        updatedAt = this.updatedAt.orEmpty(),
        createdAt = this.createdAt.orEmpty(),
    )
}

fun tagsQueryCall(repository: SplashRepository, token: String, params: Map<String, String>) =
    suspend { getAllTagsQuery(repository, token, params) }
