package entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.prisanix.app231682.network.response.AuthorData
import com.prisanix.app231682.network.response.Content

/** A page with its author kept as a nested object (table "page_details"). */
@Entity(tableName = "page_details")
data class PageDetailsEntity(
    @PrimaryKey val id: String,
    val title: String?,
    val status: String?,
    val parent: String?,
    val level: Int?,
    val appId: Int?,
    val userId: Int?,
    val clientId: Int?,
    val type: String?,
    val slug: String?,
    val description: String?,
    val sourceFile: String?,
    val excerpt: String?,
    val updatedAt: String?,
    val createdAt: String?,
    val authorUserId: Long?,
    val content: List<Content>,
    val featured: Boolean?,
    @Embedded(prefix = "author_") val authorData: AuthorData
)
