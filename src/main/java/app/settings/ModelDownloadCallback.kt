/*
 * Completion handler for the translation model download. It casts the result to Boolean, hides the
 * MainActivity loader while attached, sets the shared flag, and forwards the result to onResult.
 */
package app.settings

import com.prisanix.app231682.MainActivity

class ModelDownloadCallback(
    private val fragment: SplashFragment,
    private val loaderHidden: BooleanArray,
    private val onResult: (Boolean) -> Unit
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        val downloaded = result as Boolean
        if (fragment.isAdded && fragment.requireActivity() is MainActivity) {
            loaderHidden[0] = true
            (fragment.requireActivity() as MainActivity).showLoader(false)
        }
        this.onResult.invoke(downloaded)
    }
}
