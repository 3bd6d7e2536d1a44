// Stand-in for the app maker's UI library (not served anywhere): the language list content and the actions
// it asks of its screen.
package app.base

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.config.LanguageList
import com.appmysite.baselibrary.language.AMSLanguageView

interface LanguageActions {
    fun showLanguageChangeDialog(
        languageName: String, languageCode: String, languageTitle: String,
        onLanguageChange: () -> Unit, onLanguageChangeConfirm: () -> Unit,
    )
    fun onSettingsCleared()
    fun onSearchTextChanged(textValue: String)
    fun onDismissed()
}

/** Searchable language list; a tap asks the screen to confirm, and a confirmed choice is stored. */
@Composable
fun LanguageScreen(view: AMSLanguageView, config: TitleBarConfig) {
    val context = LocalContext.current
    val actions = config.listener as? LanguageActions
    var selected by remember { mutableStateOf(config.languageName) }
    var query by remember { mutableStateOf("") }
    Column(Modifier.background(view.tertiaryColor)) {
        OutlinedTextField(query, { query = it; actions?.onSearchTextChanged(it) }, Modifier.fillMaxWidth().padding(8.dp),
            placeholder = { Text("Search") }, singleLine = true)
        LazyColumn {
            items(LanguageList.getLanguages().filter { it.name.contains(query, true) || it.title.contains(query, true) }) { item ->
                Column(Modifier.fillMaxWidth().clickable {
                    if (item.name == selected) return@clickable
                    val previous = selected
                    selected = item.name
                    actions?.showLanguageChangeDialog(item.name, item.code, item.title, { selected = previous }) {
                        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
                            .putString("languageName", item.name).putString("languageTitle", item.title)
                            .putString("defaultLang", item.code).apply()
                    }
                }.padding(16.dp)) {
                    Text((if (item.name == selected) "\u2713 " else "") + item.title, color = view.primaryColor)
                    Text(item.name, color = view.secondaryColor)
                }
            }
        }
    }
}
