package app.settings

import android.widget.Toast

/**
 * Shows a translated string as a short toast on the login fragment.
 */
class TranslationToastLambda(private val loginFragment: LoginFragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        Toast.makeText(loginFragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
    }
}
