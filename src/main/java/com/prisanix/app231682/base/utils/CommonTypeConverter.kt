/*
 * Lets Room store each nested list and the featured media as one JSON text column: every from
 * method writes with Gson and every to method reads back through read. @JvmSuppressWildcards keeps
 * the Java signatures as plain List types so Room can match them to entity fields. The companion
 * object adds shared helpers: a loose flag test, a crash-log switch and the signed-in user's
 * avatar URL.
 */
package com.prisanix.app231682.base.utils

import android.content.Context
import android.util.Log
import androidx.room.TypeConverter
import app.cmsdata.CmsSettingsManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prisanix.app231682.network.response.AttributesData
import com.prisanix.app231682.network.response.AuthorData
import com.prisanix.app231682.network.response.Categories
import com.prisanix.app231682.network.response.Content
import com.prisanix.app231682.network.response.FeaturedMedia
import com.prisanix.app231682.network.response.Tags
import com.prisanix.app231682.network.response.Values

/**
 * Stores the cached posts' nested values as JSON columns, and reads the CMS's loosely typed flags
 * and a few shared values.
 */
@JvmSuppressWildcards
class CommonTypeConverter {
    private val gson = Gson()
    /**
     * The reified TypeToken keeps the element type, so a List<Content> comes back holding Content
     * objects instead of Gson's generic maps; a null column stays null.
     */
    private inline fun <reified T> read(json: String?): T? = json?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    /**
     * Gson writes a null list as the text "null", which read turns back into null, so null
     * round-trips.
     */
    @TypeConverter fun fromContent(value: List<Content>?): String? = gson.toJson(value)
    @TypeConverter fun toContent(json: String?): List<Content>? = read(json)
    @TypeConverter fun fromAuthors(value: List<AuthorData>?): String? = gson.toJson(value)
    @TypeConverter fun toAuthors(json: String?): List<AuthorData>? = read(json)
    @TypeConverter fun fromCategories(value: List<Categories>?): String? = gson.toJson(value)
    @TypeConverter fun toCategories(json: String?): List<Categories>? = read(json)
    @TypeConverter fun fromTags(value: List<Tags>?): String? = gson.toJson(value)
    @TypeConverter fun toTags(json: String?): List<Tags>? = read(json)
    @TypeConverter fun fromStrings(value: List<String>?): String? = gson.toJson(value)
    @TypeConverter fun toStrings(json: String?): List<String>? = read(json)
    @TypeConverter fun fromAttributes(value: List<AttributesData>?): String? = gson.toJson(value)
    @TypeConverter fun toAttributes(json: String?): List<AttributesData>? = read(json)
    @TypeConverter fun fromValues(value: List<Values>?): String? = gson.toJson(value)
    @TypeConverter fun toValues(json: String?): List<Values>? = read(json)
    @TypeConverter fun fromMedia(value: FeaturedMedia?): String? = gson.toJson(value)
    @TypeConverter fun toMedia(json: String?): FeaturedMedia? = read(json)

    companion object {
        /** Set when the crash shield is on; crashes then also go through [handleException]. */
        @JvmField var crashShieldEnabled = false

        /** 1, "1", "true" and true count as set. */
        fun isTrue(value: Any?): Boolean = when (value) {
            is Boolean -> value
            is Number -> value.toInt() == 1
            is String -> value == "1" || value.equals("true", true)
            else -> false
        }
        // Same test as isTrue: the flag counts as disabled when its value is 1, "1" or true.
        fun isFlagDisabled(value: Any?) = isTrue(value)
        fun hasItems(list: Collection<*>?) = !list.isNullOrEmpty()

        /** URL of the signed-in user's profile image, or "" when there is none. */
        fun getAvatar(context: Context): String {
            // No stored profile, or one without a user, ends here with an empty string.
            val user = CmsSettingsManager.getUserProfile(context)?.user ?: return ""
            val manager = CmsSettingsManager.InstanceProvider.getInstance()
            return manager.getProfileImageUrl(manager.loadSettings(context)?.user_id, user.profile_image)
        }

        fun handleException(e: Throwable) {
            // Without the shield flag the throwable is dropped without logging.
            if (crashShieldEnabled) Log.e("CrashShield", "App crash", e)
        }
    }
}
