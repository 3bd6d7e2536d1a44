// Stand-in for the app maker's UI library (not served anywhere): profile screen frame, a title bar over the
// Compose content, with a minimum-version notice.
package com.appmysite.baselibrary.profile

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleBar = AMSTitleBar(context)
    val composeView = ComposeView(context)
    /** null: no notice; true: an update is required; false: one is available. */
    var updateRequired by mutableStateOf<Boolean?>(null)

    init {
        orientation = VERTICAL
        addView(titleBar)
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun addMinimumVersionUpdate(isRequired: Boolean) { updateRequired = isRequired }
}
