/*
 * Room row of table pages keyed by id. Every field except featured is non-null, and the author is
 * stored flat as authorUserId, authorName and profileImage.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.prisanix.app231682.network.response.Content

@Entity(tableName = "pages")
data class PageEntity(
    @PrimaryKey val id: String,
    val title: String,
    val status: String,
    val parent: String,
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
    val authorName: String,
    val profileImage: String,
    val content: List<Content>,
    val featured: Boolean?
)
