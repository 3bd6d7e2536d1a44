// Stand-in for the app maker's UI library (not served anywhere): the settings view's state and listener.
package app.settingsview

import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface SettingsListener : AMSTitleBar.TitleBarListener {
    fun openNotificationSettings()
    fun updateNetworkStatus(status: Boolean)
    fun openTermsPage()
    fun onClearAction()
    fun openLanguagePage()
    fun openChatPage()
    fun openSitePage()
    fun openAppearancePage()
}

class SettingsState {
    var listener: SettingsListener? = null
    var titleBarType = AMSTitleBar.LeftButton.BACK
    var title = ""
    var subtitle = ""
    var showSubtitle = false
    var appVersion = ""
    var showVersion = true
    var footer = ""
    var isLoaded = false
    var notificationsEnabled = false
    var offlineEnabled = false
    var offlineMode = false
    var hasChatModules = false
    var hasTerms = false
    var languageEnabled = false
    var multisiteEnabled = false
    var chatLabel = ""
    var languageName = ""
    var siteLabel = ""
    var pushLabel = ""
    var offlineLabel = ""
    var notificationsText = ""
    var languageLabel = ""
    var termsLabel = ""
}
