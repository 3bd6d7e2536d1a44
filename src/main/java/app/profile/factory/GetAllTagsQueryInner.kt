/*
 * Reads a page of tags straight from the local post DAO, without checking the network or sending a
 * token, and wraps them in a TagsResponse. A null database or DAO yields an empty response.
 */
package app.profile.factory

import com.prisanix.app231682.network.response.Tags
import com.prisanix.app231682.network.response.TagsResponse
import entity.TagEntity
import utils.NetworkUtils

suspend fun getAllTagsQueryInner(
    params: MutableMap<String, String?>,
    repository: SplashRepository
): TagsResponse {
    // A missing key or a null value falls back to limit 100, skip 0 and an empty search. A
    // non-numeric limit or skip makes toInt throw.
    val dbTags = repository.database?.postDao()?.getTags(
        params["limit"]?.toInt() ?: 100,
        params["skip"]?.toInt() ?: 0,
        params["search"] ?: "",
    )
    NetworkUtils.log("Response 346-------- $dbTags")

    return if (dbTags != null) {
        TagsResponse().apply {
            tagsList = dbTags.map { it.toTags() }
        }
    } else {
        TagsResponse()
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
