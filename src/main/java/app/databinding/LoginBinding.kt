/*
 * Binds the login layout: a FrameLayout root, the login view and a progress bar. inflate builds
 * the tree and bind casts the root and finds both children by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.login.AMSLoginView
import com.prisanix.app231682.R

/** View binding for layout/login.xml. */
class LoginBinding private constructor(
    private val rootView: FrameLayout,
    val amsLoginView: AMSLoginView,
    val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LoginBinding {
            // Inflates without attaching and adds the root to the parent only when attachToParent
            // is true and parent is non-null.
            val root = inflater.inflate(R.layout.login, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LoginBinding = LoginBinding(
            root as FrameLayout, root.findViewById(R.id.ams_login_view), root.findViewById(R.id.progress_bar)
        )
    }
}
