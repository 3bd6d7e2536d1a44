package app.settings

import androidx.lifecycle.Observer

/**
 * Observes a flag but takes no action for either value.
 */
class BooleanFlagObserver(private val loginFragment: LoginFragment) : Observer<Boolean> {
    override fun onChanged(flag: Boolean) {
        if (flag) {
            // no action is taken for this flag
        }
    }
}
