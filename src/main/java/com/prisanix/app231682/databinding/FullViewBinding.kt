/*
 * Wraps the full_view layout: a LinearLayout root holding two ConstraintLayout containers, a
 * ComposeView, a NestedScrollView and two WebViews, each found by id in bind.
 */
package com.prisanix.app231682.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.prisanix.app231682.R

/** View binding for layout/full_view.xml. */
class FullViewBinding private constructor(
    private val rootView: LinearLayout,
    val constWebView: ConstraintLayout,
    val constWebView2: ConstraintLayout,
    val imageCross: ComposeView,
    val nestedScroll: NestedScrollView,
    val videoView: WebView,
    val videoView2: WebView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FullViewBinding {
            // Inflated without attaching so the returned view is the LinearLayout root; it joins
            // parent only when attachToParent is true.
            val root = inflater.inflate(R.layout.full_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FullViewBinding = FullViewBinding(
            root as LinearLayout, root.findViewById(R.id.const_web_view), root.findViewById(R.id.const_web_view2),
            root.findViewById(R.id.image_cross), root.findViewById(R.id.nested_scroll),
            root.findViewById(R.id.video_view), root.findViewById(R.id.videoView2)
        )
    }
}
