// Stand-in for the app maker's UI library (not served anywhere): language screen holding a title bar, the
// Compose content and its primary, secondary and tertiary colours.
package com.appmysite.baselibrary.language

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSLanguageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleBar = AMSTitleBar(context)
    val composeView = ComposeView(context)
    var primaryColor: Color = Color.Black
    var secondaryColor: Color = Color.Gray
    var tertiaryColor: Color = Color.LightGray

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }
}
