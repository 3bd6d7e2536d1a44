/*
 * Searches tags through the API when online, and through the local post DAO when offline in demo
 * mode, returning a plain list of Tags either way. Online results are returned as received; in
 * demo mode they are also stored with insertTags, so the offline search can find them later.
 * Unlike the paged query, the offline path uses only the search param and ignores limit and skip.
 * tagsSearchCall packages the call as an unstarted suspend lambda.
 */
package app.profile.factory

import entity.TagEntity

suspend fun getAllTagsSearch(
    repository: SplashRepository,
    token: String,
    params: Map<String, String>
): List<com.prisanix.app231682.network.response.Tags> {
    val headers = SplashRepository.defaultHeaders().apply {
        put("AmsMasterToken", token)
    }
    // Without prefs the request is treated as online
    if (repository.prefs?.isNetworkAvailable() != false) {
        val response = repository.api.getTags(headers, params)
        val tags = response.map { it.toTagEntity() }
        if (repository.demoMode) repository.database?.postDao()?.insertTags(tags)
        return response
    } else {
        // Return cached data or empty list
        if (repository.demoMode) {
            val query = params["search"] ?: ""
            val dbResults = repository.database?.postDao()?.searchTags(query)
            return dbResults?.map { it.toTags() } ?: emptyList()
        }
        return emptyList()
    }
}

private fun TagEntity.toTags(): com.prisanix.app231682.network.response.Tags {
    return com.prisanix.app231682.network.response.Tags(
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

/**
 * Null numeric fields become 0 and null strings become empty, so the stored entity holds no nulls.
 */
private fun com.prisanix.app231682.network.response.Tags.toTagEntity(): TagEntity {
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

fun tagsSearchCall(repository: SplashRepository, token: String, params: Map<String, String>) =
    suspend { getAllTagsSearch(repository, token, params) }
