/*
 * Advances the splash ad sequence by one entry. After the last ad it calls navigateToHome on the
 * owner, and otherwise it asks the owner to show the ad at the next index.
 */
package app.settings

import com.prisanix.app231682.network.response.settingsResponse.AppMonetizationData
import com.prisanix.app231682.network.response.settingsResponse.SettingsResponse

class AdSequenceStep(
    private val index: Int,
    private val response: SettingsResponse,
    private val owner: SplashFragment,
    private val ads: List<AppMonetizationData>
) : () -> Unit {
    override fun invoke() {
        if (ads.size - 1 == index) {
            owner.navigateToHome()
        } else {
            owner.showAdAt(index + 1, ads, response)
        }
    }
}
