package app.analytics

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the deprecated events and parameters read from fetched app settings. Filtering applies
 * only while enabled is true.
 */
object DeprecatedEventManager {
    private val deprecatedEventList = ArrayList<DeprecatedEvent>()
    private val deprecatedEventNames = HashSet<String?>()
    @JvmField
    var enabled: Boolean = false

    @Synchronized
    fun loadDeprecatedEvents() {
        // When this check holds, the method does nothing and keeps whatever lists it had.
        if (q9.a_2.b(this)) {
            return
        }
        try {
            val fetchedAppSettings =
                l9.r.f(w8.y_2.b(), false)
            if (fetchedAppSettings != null) {
                val deprecatedEvents = fetchedAppSettings.m
                if (deprecatedEvents != null && deprecatedEvents.isNotEmpty()) {
                    val deprecatedEventJson = JSONObject(deprecatedEvents)
                    // Only the list is cleared, so deprecatedEventNames keeps names from earlier
                    // loads and a reload can only add to it.
                    deprecatedEventList.clear()
                    val keys = deprecatedEventJson.keys()
                    while (keys.hasNext()) {
                        val eventName = keys.next()
                        val eventJson = deprecatedEventJson.getJSONObject(eventName)
                        eventJson?.let {
                            // Events flagged as fully deprecated go into the name set. All others
                            // are kept in the list with their deprecated parameters, which may be
                            // empty.
                            if (eventJson.optBoolean("is_deprecated_event")) {
                                deprecatedEventNames.add(eventName)
                            } else {
                                val jsonArray: JSONArray? = eventJson.optJSONArray("deprecated_param")
                                val deprecatedParams = ArrayList<String>()
                                val deprecatedEvent = DeprecatedEvent(eventName, deprecatedParams)
                                jsonArray?.let {
                                    deprecatedEvent.deprecatedParams =
                                        l9.g0_2.f(jsonArray)
                                }
                                deprecatedEventList.add(deprecatedEvent)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } catch (t: Throwable) {
            // Exceptions are swallowed by the branch above, so only non-Exception throwables reach
            // this handler.
            q9.a_2.a(this, t)
        }
    }

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<x8.d_2?>) {
        if (q9.a_2.b(DeprecatedEventManager::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                // A null event looks up null in the set, and null is removed only if a null name
                // was added.
                if (deprecatedEventNames.contains(event?.p)) {
                    // Removes in place through the iterator, so the caller's list is changed and
                    // no ConcurrentModificationException is thrown.
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            q9.a_2.a(DeprecatedEventManager::class.java, t)
        }
    }

    class DeprecatedEvent(
        val eventName: String?,
        var deprecatedParams: List<String>
    )
}
