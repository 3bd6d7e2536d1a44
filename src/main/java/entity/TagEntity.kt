/*
 * Room row of table tags keyed by id. Every column is non-null, deletedAt included, so a row
 * cannot be built without a value for each.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tags")
data class TagEntity(
    @PrimaryKey val id: String,
    val count: Int,
    val appId: Int,
    val userId: Int,
    val clientId: Int,
    val description: String,
    val name: String,
    val slug: String,
    val taxonomy: String,
    val deletedAt: String,
    val updatedAt: String,
    val createdAt: String
)
