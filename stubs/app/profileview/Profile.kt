// Stand-in for the app maker's UI library (not served anywhere): profile content, its state and the actions
// it asks of its screen.
package app.profileview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.appmysite.baselibrary.profile.AMSProfileView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

interface DeleteAccountCallback {
    fun onOkClicked()
    fun onCancelClicked()
}

interface OnLogoutFinished {
    fun onLogoutFinished()
}

interface ProfileActions : AMSTitleBar.TitleBarListener {
    fun openSettings()
    fun onLoginClicked()
    fun onRewardsClicked()
    fun onWishlistClicked()
    fun navigateToAddress()
    fun navigateToChangePassword()
    fun showDeleteAccountDialog(callback: DeleteAccountCallback)
    fun openChat()
    fun showLogoutDialog(callback: OnLogoutFinished)
    fun redirectIfLoginDisabled()
}

class ProfileState {
    var fragment: ProfileActions? = null
    var leftButton = AMSTitleBar.LeftButton.NONE
    var loginSignupEnabled = true
    var isLoggedIn = false
    var avatarUrl = ""
    var showAvatar = false
    var showRewards = false
    var showWishlist = false
    var isEmailRegistered = false
    var profileTitle = ""
    var guestLabel = ""
    var loginLabel = ""
    var fullName = ""
    var email = ""
    var rewardsLabel = ""
    var points = ""
    var wishlistLabel = ""
    var ordersLabel = ""
    var addressLabel = ""
    var changePasswordLabel = ""
    var logoutLabel = ""
    var deleteLabel = ""
    var settingsLabel = ""
    var chatLabel = ""
    var subtitle = ""
    var versionText = ""
}

@Composable
fun GenericComposeTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)

@Composable
private fun ProfileRow(label: String, onClick: () -> Unit) =
    Text(label, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), fontSize = 16.sp)

/** Profile rows: guest or user header, account rows, settings, chat, logout and delete. */
@Composable
fun ProfileScreen(profileView: AMSProfileView, state: ProfileState) {
    val actions = state.fragment
    var loggedIn by remember(state) { mutableStateOf(state.isLoggedIn) }
    Column(Modifier.verticalScroll(rememberScrollState())) {
        profileView.updateRequired?.let { Text(if (it) "Please update the app" else "A new version is available", Modifier.padding(16.dp)) }
        if (state.showAvatar && state.avatarUrl.isNotEmpty()) AsyncImage(state.avatarUrl, null, Modifier.padding(16.dp))
        if (loggedIn) {
            Text(state.fullName.trim(), Modifier.padding(16.dp, 8.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(state.email, Modifier.padding(16.dp, 0.dp))
        } else {
            Text(state.guestLabel, Modifier.padding(16.dp, 8.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            if (state.loginSignupEnabled) ProfileRow(state.loginLabel) { actions?.onLoginClicked(); actions?.redirectIfLoginDisabled() }
        }
        if (state.subtitle.isNotEmpty()) Text(state.subtitle, Modifier.padding(16.dp, 0.dp))
        if (state.showRewards) ProfileRow("${state.rewardsLabel}  ${state.points}") { actions?.onRewardsClicked() }
        if (state.showWishlist) ProfileRow(state.wishlistLabel) { actions?.onWishlistClicked() }
        if (loggedIn) {
            ProfileRow(state.addressLabel) { actions?.navigateToAddress() }
            if (state.isEmailRegistered) ProfileRow(state.changePasswordLabel) { actions?.navigateToChangePassword() }
        }
        ProfileRow(state.settingsLabel) { actions?.openSettings() }
        ProfileRow(state.chatLabel) { actions?.openChat() }
        if (loggedIn) {
            ProfileRow(state.logoutLabel) {
                actions?.showLogoutDialog(object : OnLogoutFinished { override fun onLogoutFinished() { loggedIn = false } })
            }
            ProfileRow(state.deleteLabel) {
                actions?.showDeleteAccountDialog(object : DeleteAccountCallback {
                    override fun onOkClicked() { loggedIn = false }
                    override fun onCancelClicked() {}
                })
            }
        }
        Text(state.versionText, Modifier.padding(16.dp), fontSize = 12.sp)
    }
}
