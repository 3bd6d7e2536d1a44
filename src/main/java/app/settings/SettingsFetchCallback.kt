package app.settings

/**
 * Ignores the boolean it receives and always continues with the force-update check.
 */
class SettingsFetchCallback(private val settingsFragment: SplashFragment) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        settingsFragment.checkForceUpdate()
    }
}
