// Stand-in for the app maker's UI library (not served anywhere): language screen holding a title bar (m), the
// Compose content (n) and its primary, secondary and tertiary colours (o, p, q).
package com.appmysite.baselibrary.language

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSLanguageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val m = AMSTitleBar(context)
    val n = ComposeView(context)
    var o: Color = Color.Black
    var p: Color = Color.Gray
    var q: Color = Color.LightGray

    init {
        orientation = VERTICAL
        addView(m)
        addView(n, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }
}
