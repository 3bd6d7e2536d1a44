package com.prisanix.app231682.base

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.prisanix.app231682.network.response.AttributesData
import com.prisanix.app231682.network.response.AuthorData
import com.prisanix.app231682.network.response.Categories
import com.prisanix.app231682.network.response.Content
import com.prisanix.app231682.network.response.FeaturedMedia
import com.prisanix.app231682.network.response.Tags

/** A post fetched on its own (post details), table "post_entities". */
@Entity(tableName = "post_entities")
data class PostEntity(
    @PrimaryKey val id: String,
    val title: String,
    val status: String,
    val level: Int,
    val appId: Int,
    val userId: Int,
    val clientId: Int,
    val type: String,
    val slug: String,
    val description: String,
    val sourceFile: String,
    val excerpt: String,
    val updatedAt: String,
    val createdAt: String,
    val authorUserId: Long,
    val authorImage: String,
    val authorName: String,
    val content: List<Content>,
    val overridePostMaster: Int,
    val showCategories: Int,
    val showTags: Int,
    val showAuthor: Int,
    val showPublishDate: Int,
    val showRelatedPost: Int,
    val relatedTo: String,
    val deletedAt: String,
    val publishedAt: String,
    val featuredMedia: FeaturedMedia,
    val commentStatus: String,
    val parent: String,
    val authorData: List<AuthorData>,
    val categories: List<Categories>?,
    val featured: Boolean?,
    val publishedImmediate: Boolean?,
    val tags: List<Tags>?,
    val attributes: List<String>?,
    val attributesData: List<AttributesData>?
)
