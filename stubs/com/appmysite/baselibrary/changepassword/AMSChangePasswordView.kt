// Stand-in for the app maker's UI library (not served anywhere): change-password form (old, new, repeated new
// password) that checks the fields and hands valid input to the listener.
package com.appmysite.baselibrary.changepassword

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.changepassword.ChangePasswordConfig
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.button
import com.appmysite.baselibrary.utils.field

class AMSChangePasswordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleBar = AMSTitleBar(context)

    init { orientation = VERTICAL }

    fun setConfigs(changePasswordConfig: ChangePasswordConfig) {
        val c = changePasswordConfig
        removeAllViews()
        addView(titleBar)
        titleBar.setTitleBarHeading(c.title)
        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        titleBar.setTitleBarListener(c.listener)
        val old = field(c.oldPasswordLabel, password = true)
        val new = field(c.newPasswordLabel, password = true)
        val again = field(c.reenterPasswordLabel, password = true)
        button(c.saveLabel) {
            val o = old.text.toString()
            val n = new.text.toString()
            val a = again.text.toString()
            old.error = if (o.isEmpty()) c.oldPasswordError else null
            new.error = when {
                n.isEmpty() -> c.newPasswordError
                n.length < c.maxLength -> c.invalidLengthError
                n == o -> c.oldNewSameError
                else -> null
            }
            again.error = when { a.isEmpty() -> c.reenterPasswordError; a != n -> c.passwordsMismatchError; else -> null }
            if (old.error == null && new.error == null && again.error == null) c.listener?.submitPasswordChange(o, n, a)
        }
    }
}
