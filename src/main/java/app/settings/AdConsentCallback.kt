package app.settings

import com.prisanix.app231682.MainActivity

class AdConsentCallback(
    private val fragment: SplashFragment,
    private val consentHolder: BooleanArray,
    private val onResult: (Boolean) -> Unit
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        // Throws unless the result is a non-null Boolean.
        val p = p0 as Boolean
        if (fragment.isAdded && fragment.requireActivity() is MainActivity) {
            // Records that the loader was hidden; onResult runs even when the fragment is
            // detached.
            consentHolder[0] = true
            (fragment.requireActivity() as MainActivity).showLoader(false)
        }
        this.onResult.invoke(p)
    }
}
