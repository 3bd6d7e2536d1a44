/*
 * Wraps the fragment_change_password layout: a FrameLayout root with the change-password view and
 * a progress bar, both found by id in bind.
 */
package com.prisanix.app231682.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.prisanix.app231682.R
import com.appmysite.baselibrary.changepassword.AMSChangePasswordView

/** View binding for layout/fragment_change_password.xml. */
class FragmentChangePasswordBinding private constructor(
    private val rootView: FrameLayout,
    val changePasswordView: AMSChangePasswordView,
    val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentChangePasswordBinding {
            // If attachToParent were passed here as true, LayoutInflater would return parent
            // instead of the layout root, and the FrameLayout cast in bind would fail; adding the
            // root by hand avoids that.
            val root = inflater.inflate(R.layout.fragment_change_password, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentChangePasswordBinding =
            FragmentChangePasswordBinding(root as FrameLayout, root.findViewById(R.id.change_password_view), root.findViewById(R.id.progress_bar))
    }
}
