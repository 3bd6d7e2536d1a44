// Stand-in for the app maker's UI library (not served anywhere): forgot-password content, its state and
// listener.
package app.forgotpassword

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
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
import com.appmysite.baselibrary.forgotpassword.AMSForgotPasswordView

data class ForgotPasswordUiState(
    val emailLabel: String = "",
    val title: String = "",
    val info: String = "",
    val continueText: String = "",
    val backgroundImage: String = "",
    val layout: String = "center",
    val buttonColor: Any? = null,
    val buttonTextColor: Any? = null,
    val primaryTextColor: Any? = null,
    val secondaryTextColor: Any? = null,
)

interface ForgotPasswordListener {
    fun navigateBack()
    fun sendResetEmail(email: String)
}

/** Back arrow, title, info text, email field and the continue button that asks for the reset mail. */
@Composable
fun ForgotPasswordContent(view: AMSForgotPasswordView, state: ForgotPasswordUiState) {
    var email by remember { mutableStateOf("") }
    Column(Modifier.padding(16.dp)) {
        Text("\u2190", Modifier.clickable { view.listener?.navigateBack() }.padding(8.dp), fontSize = 22.sp)
        if (state.backgroundImage.isNotEmpty()) AsyncImage(state.backgroundImage, null, Modifier.fillMaxWidth())
        Text(state.title, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(state.info, Modifier.padding(vertical = 8.dp))
        OutlinedTextField(email, { email = it }, Modifier.fillMaxWidth(), label = { Text(state.emailLabel) }, singleLine = true)
        Button({ if (email.isNotBlank()) view.listener?.sendResetEmail(email.trim()) }, Modifier.fillMaxWidth().padding(top = 16.dp)) {
            Text(state.continueText)
        }
    }
}
