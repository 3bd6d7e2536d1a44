/*
 * Binds the simple web-view layout: its FrameLayout root, the timeout image and the
 * AMSSimpleWebView that the post detail screen fills. inflate builds the tree and passes it to
 * bind, which finds the children by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.appmysite.baselibrary.webview.AMSSimpleWebView
import com.prisanix.app231682.R

/** View binding for layout/fragment_simple_web_view.xml. */
class FragmentSimpleWebViewBinding private constructor(
    private val rootView: FrameLayout,
    val imgTimeout: ImageView,
    val simpleWebview: AMSSimpleWebView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSimpleWebViewBinding {
            // Inflates unattached so the parent only supplies layout params, then attaches only
            // when asked. bind requires the root to be a FrameLayout or the cast throws.
            val root = inflater.inflate(R.layout.fragment_simple_web_view, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FragmentSimpleWebViewBinding = FragmentSimpleWebViewBinding(
            root as FrameLayout, root.findViewById(R.id.img_timeout), root.findViewById(R.id.simple_webview)
        )
    }
}
