/*
 * Wraps the fragment_settings_compose layout, a RelativeLayout root holding the settings view,
 * which bind looks up by id.
 */
package com.prisanix.app231682.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.settings.AMSSettingsView
import com.prisanix.app231682.R

/** View binding for layout/fragment_settings_compose.xml. */
class FragmentSettingsComposeBinding private constructor(
    private val rootView: RelativeLayout,
    val settingsView: AMSSettingsView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsComposeBinding {
            // Detached inflation returns the root view itself, which is then attached to parent
            // only when requested.
            val root = inflater.inflate(R.layout.fragment_settings_compose, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentSettingsComposeBinding = FragmentSettingsComposeBinding(
            root as RelativeLayout, root.findViewById(R.id.settings_view)
        )
    }
}
