// Stand-in for the app maker's chat library (not served anywhere): chat settings and the events the chat view
// reports.
package chat

import android.content.Intent

/** chatType: 1 web page (url), 3 custom script, 4 LiveChat (licenceId), 5 Zendesk (accountKey), 6 Intercom. */
data class ChatConfig(
    val chatType: Int, val url: String?, val script: String?, val licenceId: String?,
    val accountKey: String?, val apiKey: String?, val appId: String?,
) {
    object ChatConfigDefaults {
        var chatType = 1
        var url: String? = null
        var script: String? = null
        var licenceId: String? = null
        var accountKey: String? = null
    }
}

interface ChatEventsListener {
    fun onChatReady()
    fun onChatError(error: String?)
    fun onChatFinished()
    fun onChatSessionReset()
    fun onTextSubmitted(textValue: String)
    fun openIntent(chatIntent: Intent?)
    fun onChatClosed()
    fun hideBottomBar()
    fun showBottomBar()
}
