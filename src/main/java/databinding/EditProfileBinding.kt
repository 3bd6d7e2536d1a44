/*
 * Typed references to the edit-profile layout: a FrameLayout root holding the profile view and a
 * progress bar, both found by id in bind.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.prisanix.app231682.R
import com.appmysite.baselibrary.editprofile.AMSEditProfileView

/** View binding for layout/edit_profile.xml. */
class EditProfileBinding private constructor(
    private val rootView: FrameLayout,
    val editProfileView: AMSEditProfileView,
    val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditProfileBinding {
            // The parent only lends layout params here; the view is attached afterwards, and only
            // if asked.
            val root = inflater.inflate(R.layout.edit_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root cast fails when the layout's top view is not a FrameLayout.
         */
        @JvmStatic
        fun bind(root: View): EditProfileBinding =
            EditProfileBinding(root as FrameLayout, root.findViewById(R.id.edit_profile_view), root.findViewById(R.id.progress_bar))
    }
}
