/*
 * Wraps the fragment_appearance layout, whose root is itself the appearance view, so getRoot and
 * amsAppearanceView return the same object.
 */
package com.prisanix.app231682.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.prisanix.app231682.R
import com.appmysite.baselibrary.appearance.AMSAppearanceView

/** View binding for layout/fragment_appearance.xml. */
class FragmentAppearanceBinding private constructor(private val rootView: AMSAppearanceView, val amsAppearanceView: AMSAppearanceView) : ViewBinding {
    override fun getRoot(): AMSAppearanceView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAppearanceBinding {
            // Inflated detached so inflate returns the layout root; it is added to parent
            // afterward only when attachToParent is true.
            val root = inflater.inflate(R.layout.fragment_appearance, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentAppearanceBinding = FragmentAppearanceBinding(root as AMSAppearanceView, root)
    }
}
