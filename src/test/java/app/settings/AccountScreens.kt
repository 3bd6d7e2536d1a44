package app.settings

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cmsserver.CmsServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.prisanix.app231682.MainActivity
import com.prisanix.app231682.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** Drives the account screens as a user would: a server on a local port, the app's own start, taps and typing. */
object AccountScreens {
    lateinit var server: CmsServer

    /** Starts the replacement server on a copy of its data file whose settings are [edit]ed, and points the app at it. */
    fun startServer(edit: (settings: JsonObject) -> Unit = {}) {
        // The path is relative to the working directory the tests run in.
        val data = JsonParser.parseString(File("stubs/cmsserver/cms-data.json").readText()).asJsonObject
        edit(data.getAsJsonObject("settings"))
        val file = File.createTempFile("cms-data", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        System.setProperty("cms.data", file.path)
        // The property is cleared right after start, even when start fails, so a later CmsServer
        // does not pick up this copy.
        try { server = CmsServer(0).start() } finally { System.clearProperty("cms.data") }
        // Port 0 lets the system choose a free port. The app reaches it only through api.baseUrl.
        System.setProperty("api.baseUrl", "http://127.0.0.1:${server.port}/api/")
    }

    fun loginSettings(s: JsonObject): JsonObject = s.getAsJsonObject("general1").getAsJsonObject("login_settings")

    fun idle(times: Int = 1) = repeat(times) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    /** Idles the main looper until [done] holds (at most [steps] rounds); returns whether it held. */
    fun until(steps: Int = 150, done: () -> Boolean): Boolean {
        // done is checked before each idle round and once more after the last.
        repeat(steps) { if (done()) return true; idle() }
        return done()
    }

    /** Launches MainActivity and runs the splash flow until a screen other than splash/launch shows or an activity starts. */
    fun launchMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash ends either by starting an activity or by putting another fragment in the
        // container. Up to 600 rounds are allowed for its server calls.
        check(until(600) { shadowOf(main).peekNextStartedActivity() != null || top(main).let { it != null && it !is SplashFragment && it !is LaunchFragment } })
        // Extra rounds let work posted by the new screen run before the test looks at it.
        idle(5)
        return main
    }

    /** Follows the next activity [from] started, as the system would, and returns it. */
    fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        check(next?.component?.className == cls.name) { "started ${next?.component}" }
        // Built from the recorded intent, so the activity gets whatever extras the app put there.
        return Robolectric.buildActivity(cls, next).setup().get().also { idle(20) }
    }

    fun top(a: FragmentActivity): Fragment? = a.supportFragmentManager.findFragmentById(R.id.container)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Depth-first, each view before its children.
     */
    fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /**
     * Only shown fields count, so an index refers to a different field as steps appear or hide.
     */
    fun fields(v: View) = all(v).filterIsInstance<EditText>().filter { it.isShown }

    /** Taps the shown view whose text is [text]. */
    fun tap(v: View, text: String) {
        // EditTexts are skipped because typed text could equal a button's label.
        all(v).filterIsInstance<TextView>().first { it.isShown && it !is EditText && it.text.toString() == text }.performClick()
        idle()
    }

    // Compose content (the stand-in profile and forgot-password views) is used through its semantics, as a user's taps and typing reach it.
    private fun nodes(c: ComposeView): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        // The first child of a ComposeView is its Compose root, which owns the semantics tree.
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        (c.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode.let(::walk)
        return out
    }

    /**
     * Every text on the Compose screen, in tree order.
     */
    fun texts(c: ComposeView): List<String> = nodes(c).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun composeTap(c: ComposeView, text: String) {
        // Only nodes with a click action count, so a plain label with the same text is never
        // picked.
        val n = nodes(c).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && n.config.contains(SemanticsActions.OnClick) }
        n.config[SemanticsActions.OnClick].action!!.invoke()
        idle(3)
    }

    fun composeType(c: ComposeView, text: String) {
        // The first editable node gets the text. A screen with several Compose fields cannot pick
        // among them here.
        nodes(c).first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle(3)
    }

    /** Types [email] on the login view and taps Continue; then, once the password step shows, types [password] and taps Continue. */
    fun logIn(login: Fragment, email: String, password: String) {
        val v = login.requireView()
        fields(v)[0].setText(email)
        tap(v, login.getString(R.string.continu))
        // A second shown field is the password step. Without it, the latest toast usually tells
        // why the email was not accepted.
        check(until { fields(v).size == 2 }) { "no password step; toast ${toast()}" }
        fields(v)[1].setText(password)
        tap(v, login.getString(R.string.continu))
    }

    fun prefs(c: Context) = c.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    /** Calls the server as a second client would (checking what the app did there): HTTP status and body. */
    fun http(method: String, path: String, token: String? = null, json: String? = null): Pair<Int, String> {
        val c = URL("http://127.0.0.1:${server.port}/api/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        json?.let { c.doOutput = true; c.setRequestProperty("Content-Type", "application/json"); c.outputStream.use { o -> o.write(it.toByteArray()) } }
        val code = c.responseCode
        // Responses of 400 and above carry their body on errorStream. A missing stream gives an
        // empty body.
        return (code to ((if (code < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText() ?: "")).also { c.disconnect() }
    }

    fun serverProfile(token: String) = http("GET", "user/profile", token)

    /**
     * Only the status code: 200 if the pair logs in, 401 or 404 otherwise.
     */
    fun serverLogin(email: String, password: String) =
        http("POST", "login", json = """{"email_address":"$email","password":"$password","login_type":0}""").first
}
