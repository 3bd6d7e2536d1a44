package app.profile.factory

import androidx.sqlite.db.SimpleSQLiteQuery
import com.prisanix.app231682.network.response.Attributes
import com.prisanix.app231682.network.response.Content
import com.prisanix.app231682.network.response.GetAllPagesResponseList
import com.prisanix.app231682.network.response.GetAllPostResponse
import com.prisanix.app231682.network.response.Values
import entity.AttributeRecord
import entity.PostRecord
import utils.NetworkUtils

/**
 * Determines online/offline fetch mode, paginates local Room data, handles search and filter matching,
 * and when online and enabled by the repository persists the full response (posts and attributes) to the
 * local database via SplashRepository.
 */
class GetAllPostsQuery(
    private val repository: SplashRepository,
    private val amsToken: String,
    private val queryParams: Map<String, String>
) {
    suspend fun fetch(): GetAllPostResponse {
        val headers = SplashRepository.defaultHeaders()
        // The token is set after the defaults are copied in, so it replaces any AmsMasterToken
        // entry the defaults may already hold.
        headers["AmsMasterToken"] = amsToken

        // The ?. call gives null when prefs is null, and null != false is true, so the API is used
        // then too; only an explicit false from isNetworkAvailable() switches to the local
        // database.
        return if (repository.prefs?.isNetworkAvailable() != false) {
            // Internet connection is available or unknown, call the API
            fetchOnline(headers)
        } else {
            // No internet connection, fetch from the database
            fetchOffline()
        }
    }

    /**
     * Returns the API response as received in every case; storing posts and attributes is a side
     * effect done only when repository.demoMode is true.
     */
    private suspend fun fetchOnline(headers: HashMap<String, String>): GetAllPostResponse {
        val response = repository.api.getPosts(headers, queryParams)
        if (repository.demoMode) {
            // Missing strings become empty strings and missing numbers become 0, while the other
            // fields keep their nullable values; a null listposts gives an empty list, so no posts
            // are stored.
            val dataList: List<PostRecord> = response.listposts?.map { post: GetAllPagesResponseList ->
                PostRecord(
                    id = post.id ?: "",
                    title = post.title ?: "",
                    status = post.status ?: "",
                    level = post.level ?: 0,
                    appId = post.appId ?: 0,
                    userId = post.userId ?: 0,
                    clientId = post.clientId ?: 0,
                    type = post.type ?: "",
                    slug = post.slug ?: "",
                    description = post.description ?: "",
                    sourceFile = post.sourceFile ?: "",
                    excerpt = post.excerpt ?: "",
                    updatedAt = post.updatedAt ?: "",
                    createdAt = post.createdAt ?: "",
                    authorUserId = post.authorUserId ?: 0,
                    authorData_name = post.authorData?.name ?: "",
                    authorData_profile_image = post.authorData?.profileImage ?: "",
                    content = post.content,
                    override_post_master = post.overridePostMaster ?: 0,
                    show_categories = post.showCategories ?: 0,
                    show_tags = post.showTags ?: 0,
                    show_author = post.showAuthor ?: 0,
                    show_publish_date = post.showPublishDate ?: 0,
                    show_related_post = post.showRelatedPost ?: 0,
                    relatedTo = post.relatedTo ?: "",
                    deleted_at = post.deletedAt,
                    featured_media = post.featuredMedia,
                    comment_status = post.commentStatus,
                    parent = post.parent,
                    monetization = post.monetization,
                    categories = post.categories,
                    is_featured = post.isFeatured,
                    published_immediate = post.publishedImmediate,
                    published_at = post.publishedAt,
                    tags = post.tags,
                    attributes = post.attributes,
                    attributes_data = post.attributesData
                )
            } ?: emptyList()


            val mutableList: MutableList<AttributeRecord> = ArrayList<AttributeRecord>()
            // Each Attributes entry becomes one AttributeRecord, with icon_name kept as icon and a
            // null id stored as an empty string.
            for (filter: Attributes in response.attributes) {

                mutableList.add(
                    AttributeRecord(
                        id = filter.id ?: "",
                        label = filter.label,
                        icon = filter.icon_name,
                        values = filter.values
                    )
                )
            }


            // With no database the converted lists are built and then dropped; posts are inserted
            // before attributes, and if postDao() gives null both inserts are skipped.
            repository.database?.let { db ->
                val mutableList2 = ArrayList(dataList)
                db.postDao()?.insertPosts(mutableList2)
                db.postDao()?.insertAttributes(mutableList)
            }


        }
        return response
    }

    /**
     * Builds the response from Room using the same query parameters the API would get: filters and
     * search text become bound LIKE clauses, sorting picks the ORDER BY, and skip and limit become
     * OFFSET and LIMIT.
     */
    private suspend fun fetchOffline(): GetAllPostResponse {
        val db = repository.database
        val searchTitle = queryParams["search"] ?: ""


        // These conversions throw NumberFormatException when "limit" or "skip" holds text that is
        // not a number.
        // With no "skip" and no "limit", the first 20 rows are returned. For example, skip=40 and
        // limit=20 return rows 41 to 60.
        val paginationOffset = queryParams["skip"]?.toInt() ?: 0
        val paginationLimit = queryParams["limit"]?.toInt() ?: 20
        val sorting = queryParams["sorting"] ?: "desc"


        // Any sorting value other than asc, desc or featured falls back to newest first, the same
        // as desc.
        val orderQuery = when (sorting) {
            "asc" -> "created_at ASC "
            "desc" -> "created_at DESC "
            "featured" -> "is_featured DESC "
            else -> "created_at DESC "
        }




        var categoryList: List<String> = emptyList()
        var tagList: List<String> = emptyList()
        val attributeList = mutableListOf<String>()
        val attributeArgs = mutableListOf<Any?>()

        // The lazy group stops at the first closing bracket, so filter[color] yields color; find
        // searches anywhere in the key rather than matching the whole key.
        val keyRegex = """filter\[(.+?)\]""".toRegex()


        queryParams.forEach { (key, value) ->

            val matchResult = keyRegex.find(key)
            if (matchResult != null) {
                // For example, "red, blue" gives red and blue; split always returns at least one
                // element, so an empty value gives one empty string, which binds as %% and matches
                // every row where the column is not null.
                val values = value.split(",").map { it.trim() }
                // post_tag and category replace their list rather than adding to it, so if two
                // keys yield the same filter name, the one iterated last wins.
                when (val filterKey = matchResult.groupValues[1]) {
                    "post_tag" -> tagList = values
                    "category" -> categoryList =values
                    else -> {
                        if (values.isNotEmpty()) {
                            // Values of one attribute key are combined with OR, so any of them can
                            // match. Different keys are combined with AND below.
                            attributeList.add("(${values.joinToString(" OR ") { "attributes LIKE ?" }})")
                            values.forEach { attributeArgs.add("%$it%") }
                        }
                    }
                }
            }

        }



        val whereClauses = mutableListOf<String>()

        // Arguments must be added in the same order as their placeholders appear: categories, then
        // tags, then attributes, then search, even though attributeArgs was filled earlier.
        val searchArgs = mutableListOf<Any?>()
        if (categoryList.isNotEmpty()) {
            whereClauses.add("(${categoryList.joinToString(" OR ") { "categories LIKE ?" }})")
            categoryList.forEach { searchArgs.add("%$it%") }
        }
        if (tagList.isNotEmpty()) {
            whereClauses.add("(${tagList.joinToString(" OR ") { "tags LIKE ?" }})")
            tagList.forEach { searchArgs.add("%$it%") }
        }
        if (attributeList.isNotEmpty()) {
            // For example, filter[color]=red,blue and filter[size]=L give ((attributes LIKE ? OR
            // attributes LIKE ?) AND (attributes LIKE ?)) with the arguments %red%, %blue% and
            // %L%.
            whereClauses.add("(${attributeList.joinToString(" AND ") { it }})")
            searchArgs.addAll(attributeArgs)
        }
        if (searchTitle.isNotEmpty()) {
            whereClauses.add("(title LIKE ? OR description LIKE ? OR slug LIKE ? OR content LIKE ? )")
            // the search text is bound once per LIKE placeholder
            repeat(4) { searchArgs.add("%$searchTitle%") }
        }

        // All groups are joined with AND, so a post must match every supplied filter kind and the
        // search text at once.
        val whereQuery = if (whereClauses.isNotEmpty()) {
            " WHERE (${whereClauses.joinToString(" AND ")}) "
        } else {
            ""
        }


        // Only filter and search values are bound as arguments; ORDER BY comes from the fixed when
        // branches and LIMIT and OFFSET are Ints. With no parameters this reads SELECT * FROM
        // posts ORDER BY created_at DESC LIMIT 20 OFFSET 0.
        val rawQuery = "SELECT * FROM posts $whereQuery ORDER BY $orderQuery LIMIT $paginationLimit OFFSET $paginationOffset "
        val sqlQuery = SimpleSQLiteQuery(rawQuery.trimIndent(), searchArgs.toTypedArray())


        // With no database both results are null, and the returned object keeps the values of a
        // freshly built GetAllPostResponse.
        val posts: List<PostRecord>? = db?.postDao()?.getPostsRaw(sqlQuery)
        val attributes = db?.postDao()?.getAttributes()

        val response = GetAllPostResponse()

        posts?.let {
            NetworkUtils.log("size of new Post list is --------"+it.size)
            // Rows have already passed the SQL LIKE; this pass keeps a row only when the text
            // appears, ignoring case, in title, slug, description or the text of a title,
            // paragraph, heading or code item, so a page can hold fewer than limit posts.
            val filteredPosts = if (searchTitle.isNotEmpty() && it.isNotEmpty()) {
                it.filter { post ->
                    post.title.contains(searchTitle, true) ||
                            post.slug.contains(searchTitle, true) ||
                            post.description.contains(searchTitle, true) ||
                            post.content.any { content -> matchesSearch(content, searchTitle) }
                }
            } else {
                it
            }

            // Each record is turned back into the network shape by repository.toAllPagesResponse.
            response.listposts = ArrayList(filteredPosts.map { post -> repository.toAllPagesResponse(post) })
        }

        attributes?.let {
            // getAttributes() takes no query, so this list is not narrowed by the filters, search
            // or page.
            response.attributes = ArrayList(
                it.map { record ->
                    Attributes(
                        id = record.id,
                        label = record.label,
                        icon_name = record.icon,
                        values = record.values as ArrayList<Values>
                    )
                }
            )
        }

        return response
    }

    /**
     * Reads only the text field that matches itemType; other item types and a null value count as
     * no match. For example, a paragraph with text "Hello World" matches the query "world".
     */
    private fun matchesSearch(content: Content, query: String): Boolean {
        val cValue = content.value ?: return false
        val textToSearch = when (content.itemType) {
            "title" -> cValue.title?.text
            "paragraph" -> cValue.paragraph?.text
            "heading" -> cValue.heading?.text
            "code" -> cValue.code?.text
            else -> null
        }
        return textToSearch != null && textToSearch.contains(query, true)
    }
}
