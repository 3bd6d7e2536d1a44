// Stand-in for the app maker's UI library (not served anywhere): edit-profile form (first and last name,
// email) that checks the names and hands the input to the listener.
package com.appmysite.baselibrary.editprofile

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.button
import com.appmysite.baselibrary.utils.field
import com.appmysite.baselibrary.utils.text
import editprofile.EditProfileState

class AMSEditProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val titleBar = AMSTitleBar(context)

    init { orientation = VERTICAL }

    fun setUp(state: EditProfileState) {
        removeAllViews()
        addView(titleBar)
        titleBar.setTitleBarHeading(state.title)
        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        titleBar.setTitleBarListener(state.listener)
        text(state.firstNameTitle, 13f)
        val first = field(state.firstNameTitle, state.firstName)
        text(state.lastNameTitle, 13f)
        val last = field(state.lastNameTitle, state.lastName)
        text(state.emailTitle, 13f)
        val email = field(state.emailTitle, state.email).apply { isEnabled = false }
        button(state.saveButtonText) {
            first.error = if (first.text.isBlank()) state.firstNameError else null
            last.error = if (last.text.isBlank()) state.lastNameError else null
            state.listener?.hideKeyboard()
            if (first.error == null && last.error == null)
                state.listener?.updateProfile(first.text.toString(), last.text.toString(), email.text.toString())
        }
    }
}
