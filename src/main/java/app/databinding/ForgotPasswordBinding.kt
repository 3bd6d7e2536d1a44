/*
 * Binds the forgot-password layout's FrameLayout root, password view and progress bar. inflate
 * builds the view tree and hands it to bind, which casts the root and finds the two children by
 * id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.prisanix.app231682.R
import com.appmysite.baselibrary.forgotpassword.AMSForgotPasswordView

/** View binding for layout/forgot_password.xml. */
class ForgotPasswordBinding private constructor(
    private val rootView: FrameLayout,
    val forgotPassword: AMSForgotPasswordView,
    val progressBar: ProgressBar
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ForgotPasswordBinding {
            // Inflates without attaching so the parent only supplies layout params. The root is
            // added only when attachToParent is true and parent is non-null.
            val root = inflater.inflate(R.layout.forgot_password, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ForgotPasswordBinding =
            ForgotPasswordBinding(root as FrameLayout, root.findViewById(R.id.forgot_password), root.findViewById(R.id.progress_bar))
    }
}
