package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.prisanix.app231682.network.response.AttributesData
import com.prisanix.app231682.network.response.Categories
import com.prisanix.app231682.network.response.Content
import com.prisanix.app231682.network.response.FeaturedMedia
import com.prisanix.app231682.network.response.Tags

/** A post of the list cache (table "posts", queried by raw SQL in GetAllPostsQuery). */
@Entity(tableName = "posts")
data class PostRecord(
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
    @ColumnInfo(name = "created_at") val createdAt: String,
    val authorUserId: Long,
    val authorData_name: String,
    val authorData_profile_image: String,
    val content: List<Content>,
    val override_post_master: Int,
    val show_categories: Int,
    val show_tags: Int,
    val show_author: Int,
    val show_publish_date: Int,
    val show_related_post: Int,
    val relatedTo: String,
    val deleted_at: String?,
    val featured_media: FeaturedMedia?,
    val comment_status: String?,
    val parent: String?,
    val monetization: String?,
    val categories: List<Categories>?,
    val is_featured: Boolean?,
    val published_immediate: Boolean?,
    val published_at: String?,
    val tags: List<Tags>?,
    val attributes: List<String>?,
    val attributes_data: List<AttributesData>?
)
