/*
 * Room row of table attributes keyed by id, with an optional label, icon and list of values.
 */
package entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.prisanix.app231682.network.response.Values

@Entity(tableName = "attributes")
data class AttributeRecord(
    @PrimaryKey val id: String,
    val label: String?,
    val icon: String?,
    val values: List<Values>?
)
