/*
 * Typed references to the post search layout. container is the root itself, while the recycler and
 * title bar are found by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.R

/** View binding for layout/fragment_post_search.xml. */
class FragmentPostSearchBinding private constructor(
    private val rootView: LinearLayout,
    val container: LinearLayout,
    val recycler: RecyclerView,
    val titleBar: AMSTitleBar
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPostSearchBinding {
            // Inflated detached so the parent's layout params apply; it is added only when
            // attachToParent is true and parent is non-null.
            val root = inflater.inflate(R.layout.fragment_post_search, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is passed twice, as rootView and as container, and must be a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): FragmentPostSearchBinding = FragmentPostSearchBinding(
            root as LinearLayout, root, root.findViewById(R.id.recycler), root.findViewById(R.id.title_bar)
        )
    }
}
