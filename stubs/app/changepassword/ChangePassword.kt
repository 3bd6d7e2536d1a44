// Stand-in for the app maker's UI library (not served anywhere): the change-password view's texts and listener.
package app.changepassword

import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface TitleBarActions : AMSTitleBar.TitleBarListener {
    fun submitPasswordChange(currentPassword: String, newPassword: String, reenterNewPassword: String)
}

class ChangePasswordConfig {
    var listener: TitleBarActions? = null
    var title = ""
    var oldPasswordLabel = ""
    var oldPasswordError = ""
    var newPasswordLabel = ""
    var newPasswordError = ""
    var invalidLengthError = ""
    var oldNewSameError = ""
    var reenterPasswordLabel = ""
    var reenterPasswordError = ""
    var passwordsMismatchError = ""
    var saveLabel = ""
    var maxLength = 8
}
