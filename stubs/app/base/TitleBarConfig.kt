// Stand-in for the app maker's UI library (not served anywhere): title bar settings handed to its screens.
package app.base

import com.appmysite.baselibrary.titlebar.AMSTitleBar

class TitleBarConfig {
    var listener: AMSTitleBar.TitleBarListener? = null
    var leftButton: AMSTitleBar.LeftButton? = null
    var heading: String = ""
    var languageName: String = ""
    var themeMode: Any? = null
}

/** Passes the title bar's clicks on to the listener of [config]. */
class TitleBarClickListener(private val config: TitleBarConfig) : AMSTitleBar.TitleBarListener {
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) { config.listener?.onLeftButtonClick(button) }
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) { config.listener?.onRightButtonClick(button) }
    override fun onSearchTextChanged(textValue: String) { config.listener?.onSearchTextChanged(textValue) }
}
