package com.prisanix.app231682.screens

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prisanix.app231682.R
import com.prisanix.app231682.Start
import postlist.PostItem
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** What a person does on a screen: wait, look for text, tap it; for Android views and Compose content alike. */
object Ui {
    /**
     * Each round runs main-looper work due within 100 ms of looper time, then sleeps 20 ms so that
     * background threads can post back.
     */
    fun idle(times: Int = 1) = repeat(times) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }

    /** Idles until [done] holds, at most [max] rounds; returns whether it came. */
    fun until(max: Int = 150, done: () -> Boolean): Boolean {
        // An exception from done counts as not yet; one last check follows the final idle.
        repeat(max) { if (runCatching(done).getOrDefault(false)) return true; idle() }
        return runCatching(done).getOrDefault(false)
    }

    /**
     * Depth-first with the root first, so firstOrNull picks the outermost, earliest match.
     */
    fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    private fun shown(v: View): Boolean = v.isShown

    fun texts(root: View): List<String> = views(root).filter { it is TextView && shown(it) }.map { (it as TextView).text.toString() }

    /**
     * Matches the whole trimmed text, not a part of it, and hidden views are skipped.
     */
    fun find(root: View, text: String): View? =
        views(root).firstOrNull { it is TextView && shown(it) && it.text.toString().trim() == text }

    /** Taps the shown view carrying [text], or the nearest parent of it that takes taps. */
    fun tap(root: View, text: String) {
        var v: View? = find(root, text) ?: error("no \"$text\" among ${texts(root)}")
        // A label inside a clickable row is not clickable itself, so walk up to the first ancestor
        // that is.
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: error("\"$text\" takes no taps")).performClick()
        idle(3)
    }

    /** Idles and draws [activity]'s window each round, so animations driven by drawing (the side menu) move on. */
    fun untilDrawn(activity: Activity, max: Int = 30, done: () -> Boolean): Boolean = until(max) {
        val v = activity.window.decorView
        // createBitmap throws on a zero size, so the window is drawn at least 1×1.
        v.draw(Canvas(Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
        done()
    }

    fun top(activity: FragmentActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Only Compose roots that are shown count, so the content of a hidden fragment is never
     * matched.
     */
    private fun composeNodes(root: View): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>()
        .filter { (it as View).isShown }
        .flatMap { all(it.semanticsOwner.rootSemanticsNode) }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    private fun textOf(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    /** Texts of the tappable rows of the Compose content under [root]. */
    fun composeTexts(root: View): List<String> =
        composeNodes(root).filter { it.config.contains(SemanticsActions.OnClick) }.map { textOf(it) }

    fun composeTap(root: View, text: String) {
        // Unlike tap, this matches by contains, so a row with extra text still counts; the first
        // match wins.
        val node = composeNodes(root).firstOrNull { it.config.contains(SemanticsActions.OnClick) && textOf(it).contains(text) }
            ?: error("no \"$text\" among ${composeTexts(root)}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(3)
    }

    /** Types [text] into the Compose text field under [root]. */
    fun composeType(root: View, text: String) {
        // Takes the first node that accepts text and throws if there is none.
        composeNodes(root).first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!
            .invoke(AnnotatedString(text))
        idle(3)
    }

    /** Drops or brings back the device's network, as the system would report it. */
    fun network(up: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network, falls back to the first known one; throws if there are none.
        val net = cm.activeNetwork ?: cm.allNetworks.first()
        shadowOf(cm).setDefaultNetworkActive(up)
        // Copies the callbacks first, because a callback may change the list while it is being
        // told.
        shadowOf(cm).networkCallbacks.toList().forEach { if (up) it.onAvailable(net) else it.onLost(net) }
        idle(3)
    }

    /** Writes the server's data file with [edit] applied and points the next server at it. */
    fun serverData(edit: (String) -> String) {
        val f = File.createTempFile("cms-data", ".json")
        f.deleteOnExit()
        // The path is relative to the working directory of the test run.
        f.writeText(edit(File("stubs/cmsserver/cms-data.json").readText()))
        System.setProperty("cms.data", f.path)
    }

    /** The posts the post list under [root] holds, in its order. */
    fun postTitles(root: View): List<String?> = postList(root).snapshot().items.map { it.title }

    /**
     * The cast assumes the paged adapter holds PostItem; another item type fails only when an item
     * is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun postList(root: View) = views(root).filterIsInstance<RecyclerView>()
        .first { it.adapter is PagingDataAdapter<*, *> }.adapter as PagingDataAdapter<PostItem, *>

    fun home(): Activity = Start.launchApp().first
}
