/*
 * Binds the profile layout. inflate builds the tree from fragment_profile and passes it to bind,
 * which casts the root to RelativeLayout and finds the profile view and progress bar by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.profile.AMSProfileView
import com.prisanix.app231682.R

/** View binding for layout/fragment_profile.xml. */
class FragmentProfileBinding private constructor(
    private val rootView: RelativeLayout,
    val profileView: AMSProfileView,
    val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileBinding {
            val root = inflater.inflate(R.layout.fragment_profile, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * findViewById returns null for a missing id, but these constructor parameters are
         * non-null. A layout lacking either view therefore throws NullPointerException here.
         */
        @JvmStatic
        fun bind(root: View): FragmentProfileBinding = FragmentProfileBinding(
            root as RelativeLayout, root.findViewById(R.id.profile_view), root.findViewById(R.id.progress_bar)
        )
    }
}
