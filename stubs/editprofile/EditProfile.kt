// Stand-in for the app maker's UI library (not served anywhere): the edit-profile view's state and listener.
package editprofile

import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface ProfileEditListener : AMSTitleBar.TitleBarListener {
    fun updateProfile(firstName: String, lastName: String, email: String)
    fun hideKeyboard()
}

class EditProfileState {
    var listener: ProfileEditListener? = null
    var title = ""
    var firstNameTitle = ""
    var firstName = ""
    var firstNameError = ""
    var lastNameTitle = ""
    var lastName = ""
    var lastNameError = ""
    var emailTitle = ""
    var email = ""
    var saveButtonText = ""
}
