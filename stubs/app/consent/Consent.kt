// Stand-in for the app maker's UI library (not served anywhere): the consent view's texts, colours and listener.
package app.consent

class ConsentFormConfig {
    var backgroundImageUrl = ""
    var layout = "center"
    var mainTitle = ""
    var mainBody = ""
    var agreeButtonText = ""
    var closeButtonText = ""
    var primaryTextColor = "#000000"
    var primaryTextAlpha = 1f
    var secondaryTextColor = "#000000"
    var secondaryTextAlpha = 1f
    var buttonBackgroundColor = "#000000"
    var buttonBackgroundAlpha = 1f
    var buttonTextColor = "#ffffff"
    var buttonTextAlpha = 1f
}

interface ConsentListener {
    fun onConsentAccepted()
    fun finishApp()
}
