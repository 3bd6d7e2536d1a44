package app.cmsdata

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cmsserver.CmsServer
import config.ApiConfig
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.Socket
import java.net.URI
import java.util.concurrent.TimeUnit

/**
 * Test support. Robolectric keeps one class loader for all tests of a run, so ApiConfig.baseUrl is fixed by the first
 * test that touches it: this makes sure the replacement server listens there and never stops it.
 */
object CmsTestSupport {
    val context: Context get() = RuntimeEnvironment.getApplication()

    fun startServer() {
        // Clears the shared CmsSettingsManager instance so no earlier test's instance carries
        // over.
        CmsSettingsManager.instance = null
        // Only the first test of the run picks the port. Later tests reuse it because
        // ApiConfig.baseUrl is already fixed.
        if (System.getProperty("api.baseUrl") == null)
            System.setProperty("api.baseUrl", "http://127.0.0.1:${CmsServer(0).start().port}/api/")
        val port = URI(ApiConfig.baseUrl).port
        // A refused connection means the server there was stopped (AccountScreens stops its own),
        // so a new one is started on the same port.
        if (runCatching { Socket("127.0.0.1", port).close() }.isFailure) CmsServer(port).start()
    }

    /** The app's API interface on a port nothing listens on, for the unreachable-server paths. */
    fun deadApi(): ApiService = Retrofit.Builder().baseUrl("http://127.0.0.1:1/api/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)

    /** Clears [data], runs [call] and idles the main looper until the call posts a result. */
    fun <T> result(data: MutableLiveData<T>, call: () -> Unit): T {
        // Clearing first keeps an earlier call's result from being taken as this call's.
        data.value = null
        call()
        return await(data)
    }

    fun <T> await(data: LiveData<T>): T {
        // At most 300 rounds of looper idling plus a 10 ms sleep, then the test fails.
        repeat(300) {
            data.value?.let { return it }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        error("no result")
    }

    fun message(r: ApiResult<*>) = (r as ApiResult.Failure).errorCode to r.errorBody?.message
    fun <T> value(r: ApiResult<T>): T = (r as? ApiResult.Success<T> ?: error("failed: $r")).value
}
