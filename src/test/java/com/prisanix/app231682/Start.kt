package com.prisanix.app231682

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import app.settings.LaunchFragment
import app.settings.SplashFragment
import cmsserver.CmsServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start: runs the app on Robolectric against the replacement CMS server (stubs/cmsserver) on a free local
 * port, lets the splash flow run, and writes the first screen after it to target/start.png and its class name to
 * target/start.txt. Run with `mvn -B -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test fun launch() {
        val (activity, name) = launchApp()
        val v = activity.window.decorView
        // A decor view not yet laid out has zero size and createBitmap rejects zero, so each side
        // is at least 1.
        val b = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b))
        File("target/start.png").outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/start.txt").writeText(name + "\n")
    }

    companion object {
        /** Starts the server and MainActivity; returns the activity showing the first screen after the splash and that screen's class name. */
        fun launchApp(): Pair<Activity, String> {
            // Port 0 lets the server take any free port; the real one is read back from
            // server.port.
            val server = CmsServer(0).apply { start() }
            // Set before MainActivity is built, so the app's first request already goes to this
            // server.
            System.setProperty("api.baseUrl", "http://127.0.0.1:${server.port}/api/")
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Each round idles 100 ms and sleeps 50 ms, so 600 rounds allow roughly 90 seconds
            // before giving up.
            repeat(600) {
                idle()
                val next = shadowOf(main).nextStartedActivity
                // The splash hands over either by starting another activity or by putting a new
                // fragment in the container; both are checked each round.
                if (next != null) {
                    @Suppress("UNCHECKED_CAST")
                    val cls = Class.forName(next.component!!.className) as Class<Activity>
                    // Robolectric only records the started intent, so the next activity is built
                    // from it here.
                    val home = Robolectric.buildActivity(cls, next).setup().get()
                    repeat(40) { idle() }
                    return home to cls.simpleName
                }
                val top = main.supportFragmentManager.findFragmentById(R.id.container)
                // Splash and launch fragments are still part of the start, not the first screen
                // after it.
                if (top != null && top !is SplashFragment && top !is LaunchFragment) {
                    repeat(40) { idle() }
                    return main to top.javaClass.simpleName
                }
            }
            error("no screen after the splash")
        }

        private fun idle() {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The real sleep gives the server and background threads time to answer, which idling
            // the looper alone does not.
            Thread.sleep(50)
        }
    }
}
