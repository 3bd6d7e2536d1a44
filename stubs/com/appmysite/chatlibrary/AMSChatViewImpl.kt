// Stand-in for the app maker's chat library (not served anywhere): a web view that opens the configured chat
// page or script, lets the page pick files through the screen, and reports its events.
package com.appmysite.chatlibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import chat.ChatConfig
import chat.ChatEventsListener

class AMSChatViewImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    private var config: ChatConfig? = null
    private var listener: ChatEventsListener? = null
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) { listener?.onChatReady() }
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) listener?.onChatError(error?.description?.toString())
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(v: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?): Boolean {
                fileCallback?.onReceiveValue(null)
                fileCallback = callback
                listener?.openIntent(params?.createIntent())
                return true
            }
        }
    }

    fun setChatConfig(chatConfig: ChatConfig) { config = chatConfig }

    fun setChatEventsListener(chatEventsListener: ChatEventsListener?) { listener = chatEventsListener }

    fun setNavigationHeight(height: Int) = setPadding(0, 0, 0, height)

    fun loadChat(context: Context, activity: Activity) {
        val c = config
        if (c == null) { listener?.onChatError("No chat configured"); return }
        when {
            c.chatType == 3 && !c.script.isNullOrEmpty() ->
                loadDataWithBaseURL("https://localhost/", "<html><body>${c.script}</body></html>", "text/html", "utf-8", null)
            !c.url.isNullOrEmpty() && c.url != "null" -> loadUrl(c.url)
            else -> listener?.onChatError("Chat type ${c.chatType} is not available")
        }
    }

    fun handleActivityResult(data: Intent?) {
        fileCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data))
        fileCallback = null
    }

    fun handleBackPressed() {
        if (canGoBack()) goBack() else listener?.onChatClosed()
    }
}
