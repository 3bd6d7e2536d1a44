// Stand-in for the app maker's UI library (not served anywhere): settings list (notifications, offline mode,
// language, chat, site, appearance, terms) whose rows call the screen's listener.
package com.appmysite.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import app.settingsview.SettingsListener
import app.settingsview.SettingsState
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.text
import com.appmysite.baselibrary.utils.vertical

class AMSSettingsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleBar = AMSTitleBar(context)
    private val list = vertical(context)

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(ScrollView(context).apply { addView(list) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun bind(state: SettingsState) {
        val l: SettingsListener? = state.listener
        titleBar.setTitleBarHeading(state.title)
        titleBar.setLeftButton(state.titleBarType)
        titleBar.setTitleBarListener(l)
        list.removeAllViews()
        if (!state.isLoaded) return
        if (state.showSubtitle) list.text(state.subtitle, 13f)
        list.text("${state.pushLabel}  ${state.notificationsText}".trim(), 16f) { l?.openNotificationSettings() }
        if (state.offlineEnabled) list.addView(Switch(context).apply {
            text = state.offlineLabel
            isChecked = state.offlineMode
            setPadding(paddingLeft + 40, 20, 40, 20)
            setOnCheckedChangeListener { _, on -> state.offlineMode = on; l?.updateNetworkStatus(on) }
        })
        if (state.languageEnabled) list.text("${state.languageLabel}  ${state.languageName}", 16f) { l?.openLanguagePage() }
        if (state.hasChatModules) list.text(state.chatLabel, 16f) { l?.openChatPage() }
        if (state.multisiteEnabled) list.text(state.siteLabel, 16f) { l?.openSitePage() }
        list.text("Appearance", 16f) { l?.openAppearancePage() }
        if (state.hasTerms) list.text(state.termsLabel, 16f) { l?.openTermsPage() }
        if (state.footer.isNotEmpty()) list.text(state.footer, 12f)
        if (state.showVersion) list.text(state.appVersion, 12f)
    }
}
