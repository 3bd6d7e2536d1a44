// Stand-in for the app maker's UI library (not served anywhere): one site shown by the site picker view.
package app.models

class SiteData {
    var clientId: String? = null
    var clientSecret: String? = null
    var countryIso: String? = null
    var countryName: String? = null
    var appName: String? = null
    var appId: String? = null
    var siteUrl: String? = null
    var imageUrl: String? = null
    var isParent: Int? = null
    var showAppIcon: Int? = null
    var showAppName: Int? = null
    var showCountryFlag: Int? = null
    var showCountryName: Int? = null
    var showSiteUrl: Int? = null
    var isSelected: Boolean = false
}
