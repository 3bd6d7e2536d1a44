/*
 * Typed references to the empty-state layout. background is the root view itself, while image and
 * titleBar are found by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.R

/** View binding for layout/empty_state.xml. */
class EmptyStateBinding private constructor(
    private val rootView: LinearLayout,
    val background: LinearLayout,
    val image: ImageView,
    val titleBar: AMSTitleBar
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EmptyStateBinding {
            // Inflated unattached so the parent's layout params apply; it is added to a non-null
            // parent when attachToParent is true.
            val root = inflater.inflate(R.layout.empty_state, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout, or the cast throws.
         */
        @JvmStatic
        fun bind(root: View): EmptyStateBinding = EmptyStateBinding(
            root as LinearLayout, root, root.findViewById(R.id.image), root.findViewById(R.id.title_bar)
        )
    }
}
