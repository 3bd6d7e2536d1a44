/*
 * Ignores its Boolean argument and always resumes the splash force-update check.
 */
package app.settings

class SettingsFetchCallback(private val splashFragment: SplashFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        splashFragment.checkForceUpdate()
    }
}
