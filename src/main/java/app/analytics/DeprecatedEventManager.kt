/*
 * Reads the app's server settings through the Facebook SDK as a JSON object keyed by event name,
 * and sorts each entry into a set of fully deprecated event names or a list of events with
 * deprecated parameters. loadDeprecatedEvents must run before filtering has anything to act on.
 * filterDeprecatedEvents drops events only once enabled is set to true. Both methods return at
 * once while CrashShieldHandler marks this object as crashing.
 */
package app.analytics

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONArray
import org.json.JSONObject

object DeprecatedEventManager {
    private val deprecatedEventList = ArrayList<DeprecatedEvent>()
    private val deprecatedEventNames = HashSet<String?>()
    @JvmField
    var enabled: Boolean = false

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            val fetchedAppSettings =
                FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
            if (fetchedAppSettings != null) {
                val deprecatedEvents = fetchedAppSettings.restrictiveDataSetting
                if (deprecatedEvents != null && deprecatedEvents.isNotEmpty()) {
                    val deprecatedEventJson = JSONObject(deprecatedEvents)
                    deprecatedEventList.clear()
                    val keys = deprecatedEventJson.keys()
                    while (keys.hasNext()) {
                        val eventName = keys.next()
                        // getJSONObject throws if a value is not an object. The first catch then
                        // ends the load and keeps the keys read so far.
                        val eventJson = deprecatedEventJson.getJSONObject(eventName)
                        eventJson?.let {
                            // Example: {"e1": {"is_deprecated_event": true}, "e2":
                            // {"deprecated_param": ["p"]}} puts e1 in the name set and e2 in the
                            // list with params [p]. An entry with neither field becomes a list
                            // entry with no params.
                            if (eventJson.optBoolean("is_deprecated_event")) {
                                deprecatedEventNames.add(eventName)
                            } else {
                                val jsonArray: JSONArray? = eventJson.optJSONArray("deprecated_param")
                                val deprecatedParams = ArrayList<String>()
                                val deprecatedEvent = DeprecatedEvent(eventName, deprecatedParams)
                                jsonArray?.let {
                                    deprecatedEvent.deprecatedParams =
                                        Utility.convertJSONArrayToList(jsonArray)
                                }
                                deprecatedEventList.add(deprecatedEvent)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        } catch (t: Throwable) {
            // Only non-Exception throwables get here, because the catch above swallows every
            // Exception without handling it.
            CrashShieldHandler.handleThrowable(t, this)
        }
    }

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AppEvent?>) {
        if (CrashShieldHandler.isObjectCrashing(DeprecatedEventManager::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                // Events are removed in place through the iterator. A null event looks up a null
                // name and is kept, since only JSON keys are added and they are never null.
                if (deprecatedEventNames.contains(event?.name)) {
                    iterator.remove()
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, DeprecatedEventManager::class.java)
        }
    }

    class DeprecatedEvent(
        val eventName: String?,
        var deprecatedParams: List<String>
    )
}
