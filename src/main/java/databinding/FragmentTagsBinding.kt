/*
 * Typed references to the tags layout: the tags view, a ComposeView and the title bar, each found
 * by id under a LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.tags.AMSTagsView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.R

/** View binding for layout/fragment_tags.xml. */
class FragmentTagsBinding private constructor(
    private val rootView: LinearLayout,
    val custAllTagsView: AMSTagsView,
    val custView: ComposeView,
    val titleBarPage: AMSTitleBar
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTagsBinding {
            // Inflated without attaching so the parent's layout params apply; it is added to the
            // parent only when asked and the parent is non-null.
            val root = inflater.inflate(R.layout.fragment_tags, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root cast throws if the layout's top view is not a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): FragmentTagsBinding = FragmentTagsBinding(
            root as LinearLayout, root.findViewById(R.id.cust_all_tags_view), root.findViewById(R.id.cust_view),
            root.findViewById(R.id.title_bar_page)
        )
    }
}
