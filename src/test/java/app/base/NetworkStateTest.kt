/*
 * Launches the app into HomeActivity with the post list open, then drives Robolectric's shadow
 * ConnectivityManager by hand: it sets capabilities on the active network and calls every
 * registered network callback directly. A loss with empty capabilities must set the home theme
 * model's network state to false and leave a planted search query alone. An availability with
 * Wi-Fi transport must clear that query. idle() runs between each event and its checks so that
 * work posted to the main thread lands first.
 */
package app.base

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.cmsdata.CmsSettingsManager
import app.settings.PostBlogListFragment
import com.prisanix.app231682.R
import com.prisanix.app231682.Start
import com.prisanix.app231682.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/** HomeActivity's network state (ThemeViewModel.networkState) reaching the open screen's onNetworkAvailable. */
@RunWith(RobolectricTestRunner::class)
class NetworkStateTest {
    /**
     * Ten rounds of idling the main looper with a short real sleep give work posted from other
     * threads time to arrive, at most about a second in all.
     */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }

    @Test fun networkBackRefreshesTheOpenPostListAndNetworkLossDoesNot() {
        val home = Start.launchApp().first as HomeActivity
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.container) is PostBlogListFragment)
        val cm = shadowOf(home.getSystemService(ConnectivityManager::class.java))
        val network = home.getSystemService(ConnectivityManager::class.java).activeNetwork!!
        val manager = CmsSettingsManager.getInstance()

        // Capabilities with no transport are set before the loss, so any check made during onLost
        // sees no connection.
        cm.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        // The query works as a marker: it survives only if nothing reacted to the event.
        manager.searchQuery = "stale"
        cm.networkCallbacks.forEach { it.onLost(network) }
        idle()
        assertEquals(false, home.themeModel.value.networkState.value)
        assertEquals("stale", manager.searchQuery)

        val wifi = ShadowNetworkCapabilities.newInstance()
        // Adding Wi-Fi transport makes the following availability event report a usable
        // connection.
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        cm.setNetworkCapabilities(network, wifi)
        cm.networkCallbacks.forEach { it.onAvailable(network) }
        idle()
        // An emptied query is the sign that the open list reacted to the network coming back.
        assertEquals("", manager.searchQuery)
    }
}
