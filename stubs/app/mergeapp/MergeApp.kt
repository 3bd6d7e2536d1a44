// Stand-in for the app maker's UI library (not served anywhere): the site picker's settings and listener.
package app.mergeapp

import app.models.SiteData

class MergeAppData {
    internal var heading = ""
    internal var layoutType = 0
    private var locations = false
    internal var distance = false
    val isShowLocations get() = locations
    var markers: MutableList<MergeAppMarker>? = ArrayList()

    fun setTitle(title: String) { heading = title }
    fun setShowLocations(show: Boolean) { locations = show }
    fun setShowDistance(show: Boolean) { distance = show }
    fun setLayout(layout: Int) { layoutType = layout }

    class MergeAppMarker(
        val isParent: Int, val latitude: Double, val longitude: Double, val appName: String,
        val countryName: String, val appId: String, val markerImage: String,
        val selectedColor: String, val color: String, val isBlackIcon: Int,
    )
}

interface MultiSiteListener {
    fun onSiteSelected(siteData: SiteData)
    fun onMergeAppDismissed()
    fun onSettingsCleared()
}
