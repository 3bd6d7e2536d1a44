// Stand-in for the app maker's UI library (not served anywhere): appearance screen, a title bar and one choice
// per theme mode; the chosen mode goes to the theme listener.
package com.appmysite.baselibrary.appearance

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.base.TitleBarConfig
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSAppearanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleBar = AMSTitleBar(context)

    init { orientation = VERTICAL }

    fun <T> setConfigs(
        titleBarConfig: TitleBarConfig, themeModes: List<T>, themeLabels: List<String>,
        listener: AMSTitleBar.TitleBarListener?, themeListener: (T) -> Unit,
    ) {
        removeAllViews()
        addView(titleBar)
        titleBar.setTitleBarHeading(titleBarConfig.heading)
        titleBar.setLeftButton(titleBarConfig.leftButton ?: AMSTitleBar.LeftButton.NONE)
        titleBar.setTitleBarListener(listener)
        val group = RadioGroup(context)
        themeModes.forEachIndexed { i, mode ->
            group.addView(RadioButton(context).apply {
                id = i + 1
                text = themeLabels.getOrNull(i) ?: mode.toString()
                isChecked = mode == titleBarConfig.themeMode
                setPadding(40, 30, 40, 30)
            })
        }
        group.setOnCheckedChangeListener { _, id -> if (id > 0) themeListener(themeModes[id - 1]) }
        addView(group)
    }
}
