// Stand-in for the app maker's UI library (not served anywhere): frame for the forgot-password content.
package com.appmysite.baselibrary.forgotpassword

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import app.forgotpassword.ForgotPasswordListener

class AMSForgotPasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var listener: ForgotPasswordListener? = null
        private set
    val composeView: ComposeView? = ComposeView(context).also { addView(it) }

    @JvmName("setForgotPasswordListener")
    fun setListener(forgotPasswordListener: ForgotPasswordListener?) { listener = forgotPasswordListener }
}
