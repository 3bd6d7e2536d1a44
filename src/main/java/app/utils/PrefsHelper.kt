/*
 * Keeps string values in one private preferences file, opened through prefs on each call. Saves
 * and removes use apply, so the in-memory value changes at once while the disk write happens in
 * the background. The other names only forward to these.
 */
package app.utils

import android.content.Context

/** String values in the "CMS_SHARED_PREFERENCES" file; "0" stands for a value never stored. */
object PrefsHelper {
    private fun prefs(context: Context) = context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    fun saveValue(context: Context, value: String, key: String) = prefs(context).edit().putString(key, value).apply()
    fun saveString(context: Context, value: String, key: String) = saveValue(context, value, key)
    fun getValue(context: Context, key: String): String = prefs(context).getString(key, "0") ?: "0"
    fun getString(context: Context, key: String) = getValue(context, key)
    fun getPreference(context: Context, key: String) = getValue(context, key)
    fun remove(context: Context, key: String) = prefs(context).edit().remove(key).apply()
    fun removeValue(context: Context, key: String) = remove(context, key)
}
