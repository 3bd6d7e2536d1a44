package app.settings

import android.widget.Toast

/**
 * Shows a translated string as a short toast on the login fragment.
 */
class TranslationToastLambda(private val loginFragment: LoginFragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        // A translation that arrives after the user left the login screen is dropped.
        Toast.makeText(loginFragment.context ?: return, translation, Toast.LENGTH_SHORT).show()
    }
}
