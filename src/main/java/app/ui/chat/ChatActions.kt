package app.ui.chat

/** What the chat button shows: the icon the CMS gives for the chat entry. */
class ChatActions(var iconUrl: String? = null)
