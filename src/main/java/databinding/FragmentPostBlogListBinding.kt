/*
 * Typed references to the post list layout: the Compose-based post view and its title bar, both
 * found by id under a LinearLayout root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.custompost.AMSPostListComposeView
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.prisanix.app231682.R

/** View binding for layout/fragment_post_blog_list.xml. */
class FragmentPostBlogListBinding private constructor(
    private val rootView: LinearLayout,
    val postView: AMSPostListComposeView,
    val titleBarPosts: AMSTitleBar
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPostBlogListBinding {
            // The parent gives layout params without attaching; the view is added by hand only
            // when attachToParent is true and parent exists.
            val root = inflater.inflate(R.layout.fragment_post_blog_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Throws ClassCastException if the root is not a LinearLayout.
         */
        @JvmStatic
        fun bind(root: View): FragmentPostBlogListBinding = FragmentPostBlogListBinding(
            root as LinearLayout, root.findViewById(R.id.post_view), root.findViewById(R.id.title_bar_posts)
        )
    }
}
