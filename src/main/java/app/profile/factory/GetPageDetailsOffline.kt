/*
 * Returns one page's details by id, preferring the API and falling back to the local post DAO when
 * offline in demo mode. Online, the response is returned as is. In demo mode it is also flattened
 * into a PageEntity and inserted, with the author name and image copied into their own fields.
 * Offline, getPageDetailsEntities is checked first and getPageEntities second, and the first row
 * found is mapped back into a GetAllPagesResponseList with a rebuilt AuthorData. Null means no
 * page was found or demo mode is off. pageDetailsCall wraps the call as a suspend lambda.
 */
package app.profile.factory

import com.prisanix.app231682.network.response.AuthorData
import com.prisanix.app231682.network.response.Content
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import entity.PageEntity

suspend fun getPageDetailsOffline(
    repository: SplashRepository,
    token: String,
    pageId: String
): GetAllPagesResponseList? {
    val headers = SplashRepository.defaultHeaders().apply {
        put("AmsMasterToken", token)
    }

    // 1. When online, fetch from API and save to demo database
    if (repository.prefs?.isNetworkAvailable() != false) {
        val response = repository.api.getPageById(headers, pageId)

        if (repository.demoMode) {
            // Null numeric fields become 0 and null strings become empty, while content and
            // isFeatured are passed through unchanged.
            repository.database?.postDao()?.insertPage(
                PageEntity(
                    id = response.id.orEmpty(),
                    title = response.title.orEmpty(),
                    status = response.status.orEmpty(),
                    parent = response.parent.orEmpty(),
                    level = response.level ?: 0,
                    appId = response.appId ?: 0,
                    userId = response.userId ?: 0,
                    clientId = response.clientId ?: 0,
                    type = response.type.orEmpty(),
                    slug = response.slug.orEmpty(),
                    description = response.description.orEmpty(),
                    sourceFile = response.sourceFile.orEmpty(),
                    excerpt = response.excerpt.orEmpty(),
                    updatedAt = response.updatedAt.orEmpty(),
                    createdAt = response.createdAt.orEmpty(),
                    authorUserId = response.authorUserId ?: 0,
                    authorName = response.authorData?.name.orEmpty(),
                    profileImage = response.authorData?.profileImage.orEmpty(),
                    content = response.content,
                    featured = response.isFeatured
                )
            )
        }

        return response
    }

    // 2. When offline, fetch from local database if demo mode is on
    else {
        if (repository.demoMode) {
            // Check if page exists in the entity table
            val pageDetails = repository.database?.postDao()?.getPageDetailsEntities(pageId)
            // An empty list is treated the same as a null one, so the lookup moves on to
            // getPageEntities instead of returning here.
            if (!pageDetails.isNullOrEmpty()) {
                // Only the first matching row is used; any further rows for the same id are
                // ignored.
                val page = pageDetails.firstOrNull() ?: return null
                // Here the author fields come from a nested authorData object on the row, whereas
                // the fallback below uses the flat authorName and profileImage fields.
                val authorData = AuthorData(
                    name = page.authorData.name, profileImage = page.authorData.profileImage
                )

                // Fields are copied one to one from the stored row, so the offline result has the
                // same shape as an API response.
                return GetAllPagesResponseList(
                    id = page.id,
                    title = page.title,
                    status = page.status,
                    parent = page.parent,
                    level = page.level,
                    appId = page.appId,
                    userId = page.userId,
                    clientId = page.clientId,
                    type = page.type,
                    slug = page.slug,
                    description = page.description,
                    sourceFile = page.sourceFile,
                    excerpt = page.excerpt,
                    updatedAt = page.updatedAt,
                    createdAt = page.createdAt,
                    authorUserId = page.authorUserId,
                    content = page.content as ArrayList<Content>,
                    isFeatured = page.featured,
                    authorData = authorData
                )
            } else {
                // If not in entity table, check the page table
                val basicPage = repository.database?.postDao()?.getPageEntities(pageId)
                if (!basicPage.isNullOrEmpty()) {
                    val page = basicPage.firstOrNull() ?: return null
                    val authorData = AuthorData(
                        name = page.authorName, profileImage = page.profileImage
                    )

                    return GetAllPagesResponseList(
                        id = page.id,
                        title = page.title,
                        status = page.status,
                        parent = page.parent,
                        level = page.level,
                        appId = page.appId,
                        userId = page.userId,
                        clientId = page.clientId,
                        type = page.type,
                        slug = page.slug,
                        description = page.description,
                        sourceFile = page.sourceFile,
                        excerpt = page.excerpt,
                        updatedAt = page.updatedAt,
                        createdAt = page.createdAt,
                        authorUserId = page.authorUserId,
                        authorData = authorData,
                        content = page.content as ArrayList<Content>,
                        isFeatured = page.featured
                    )
                } else {
                    // Neither lookup holds this id, so the caller gets null, just as when demo
                    // mode is off.
                    return null
                }
            }
        } else {
            // Offline without demo mode nothing was cached, so there is no page to return.
            return null
        }
    }
}

fun pageDetailsCall(repository: SplashRepository, token: String, pageId: String) =
    suspend { getPageDetailsOffline(repository, token, pageId) }
