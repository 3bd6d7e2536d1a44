/*
 * Downloads the ML Kit translation model for a language passed in the launching intent and then
 * moves on to HomeActivity. onCreate reads the "langLocal", "languageName" and "languageTitle"
 * extras. With a language code, it shows the animated loading screen and starts the download. On
 * success the three values are saved to shared preferences and AppSettings.defaultLanguage is set
 * before navigating; on failure the failure screen replaces the loader. Every exit, including the
 * close buttons on both screens, goes through navigateToHome, and onResume lays the window out
 * under a transparent status bar whose icon contrast follows the theme.
 */
package com.prisanix.app231682.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.prisanix.app231682.R
import kotlinx.coroutines.delay
import app.utils.AppSettings
import theme.AppFonts
import app.theme.AppUtils.ThemeMode
import app.theme.ThemeColors
import app.theme.AppUtils

// Parses a "#RRGGBB" / "#AARRGGBB" string into a Compose color
private fun String.toColor(): Color = Color(android.graphics.Color.parseColor(this))

class EmptyActivity : AppCompatActivity() {
    // The single ComposeView from the layout; each screen change calls setContent on it again,
    // replacing the previous composable, so it must be assigned before any setContent call.
    private lateinit var cvMain: ComposeView
    private var isReady = false
    // These stay empty unless the matching intent extra is present, and are written to preferences
    // only after a successful download.
    private var langLocal = DEFAULT_VALUE
    private var languageName = DEFAULT_VALUE
    private var languageTitle = DEFAULT_VALUE

    // Shared by the "Powered by" caption on both the loading and failure screens through their
    // activity parameter.
    private val textStyle =
        TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal, fontFamily = AppFonts.fontFamily)

    // These composables live in the companion, so they take the activity explicitly; being nested
    // in the class still lets them read its private textStyle.
    companion object {
        const val DEFAULT_VALUE= ""

        // Failure screen: a themed background, a close button that leads home, a central failure
        // illustration and the translated ML Kit credit at the bottom.
        @Composable
        private fun composeFailureContent(activity: EmptyActivity) {

            val isDarkTheme = AppUtils.themeMode == ThemeMode.DARK


            val backgroundColor = if (isDarkTheme) "#1E1E1E" else "#FFFFFF"
            // Eight-digit strings are alpha first, so "#1A…" gives a circle at about 10% opacity
            // (0x1A = 26 of 255) behind the cross.
            val closeButtonColor = if (isDarkTheme) "#1AFFFFFF" else "#1A1A1A1A"
            val crossIconColor = if (isDarkTheme) "#808080" else "#A1A1A1"
            val textColor = if (isDarkTheme) "#808080" else "#B0B0B0"

            Box(modifier = Modifier.fillMaxSize().background(backgroundColor.toColor())) {

                // Padding comes before size, so the 32dp circle sits 14dp below the top and 24dp
                // from the right instead of shrinking; clip comes before background so the fill is
                // round.
                Box(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 14.dp, end = 24.dp, bottom = 0.dp)
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(closeButtonColor.toColor())
                        .align(Alignment.TopEnd)
                        .clickable {
                            navigateToHome(activity)
                        }

                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_cross),
                        contentDescription = "",
                        modifier = Modifier
                            .size(12.dp)
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(crossIconColor.toColor())
                    )
                }
                Box(
                    modifier = Modifier
                        .size(160.dp)
                        .clip(CircleShape)
                        .background("#FFF6F7".toColor())
                        .align(Alignment.Center)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_language_download_fail),
                        contentDescription = "",
                        modifier = Modifier
                            .size(80.dp)
                            .align(Alignment.Center)
                    )
                }
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 23.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_ml_kit),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                    // Remembered so the caption survives recomposition; it starts in English and
                    // the translateText callback replaces it. The call sits in the composable
                    // body, so it runs again on every recomposition of this column.
                    var text by remember { mutableStateOf("Powered by Google Machine Learning") }
                    AppSettings.translateText("Powered by Google Machine Learning") { text = it }
                    Text(
                        text = text,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 5.dp),
                        color = textColor.toColor(),
                        style = activity.textStyle
                    )
                }
            }

        }

        // Leaves for HomeActivity and finishes this activity; used by both close buttons, the
        // download success path and the delayed exit in onCreate.
        private fun navigateToHome(activity: EmptyActivity) {
            // Several paths can reach here, such as a close tap and a download success, so a
            // finishing activity returns early instead of launching HomeActivity twice.
            if (activity.isFinishing) return
            val intent = Intent(activity, HomeActivity::class.java)
            // NEW_TASK with CLEAR_TASK empties the task, so HomeActivity becomes its only activity
            // and Back cannot return to this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
            activity.finish()
        }

        // Loading screen: a circular indicator with a download icon in its centre, a close button
        // and the same credit caption.
        @Composable
        private fun composeLoadingContent(activity: EmptyActivity) {
            // Simulated progress, driven only by the timer below and not by the download's real
            // progress.
            val loadingProgress = remember { mutableStateOf(0f) }

            // Keyed on Unit, so the loop starts once when this content enters composition and is
            // cancelled when setContent swaps in other content.
            LaunchedEffect(Unit) {
                val delayDuration = 300L
                val maxProgress = 1f

                // Adds 0.01 every 300ms, so a full ring takes about 100 ticks, roughly 30 seconds;
                // float rounding may leave the value just below 1 after 100 steps, which costs one
                // more tick.
                while (loadingProgress.value < maxProgress) {
                    delay(delayDuration)
                    val newProgress = loadingProgress.value + 0.01f
                    // The clamp stops the last step from overshooting 1, so the loop ends on
                    // exactly 1.
                    loadingProgress.value = if (newProgress > maxProgress) {
                        maxProgress
                    } else {
                        newProgress
                    }
                }
            }

            // The 100ms linear tween finishes before the next 300ms tick, so each 0.01 step is
            // eased in rather than jumping.
            val animatedProgress = animateFloatAsState(
                targetValue = loadingProgress.value,
                animationSpec = tween(durationMillis = 100, easing = LinearEasing)
            )

            val isDarkTheme = AppUtils.themeMode == ThemeMode.DARK

            val backgroundColor = if (isDarkTheme) "#1E1E1E" else "#FFFFFF"
            val closeButtonColor = if (isDarkTheme) "#1AFFFFFF" else "#1A1A1A1A"
            val crossIconColor = if (isDarkTheme) "#808080" else "#A1A1A1"
            val progressColor = if (isDarkTheme) "#CFCFCF" else "#6F6F6F"
            val linearProgressContainerColor = if (isDarkTheme) "#000000" else "#F9F9F9"
            val linearProgressFillColor = if (isDarkTheme) "#808080" else "#DEDEDE"
            val textColor = if (isDarkTheme) "#808080" else "#B0B0B0"

            // The 40dp vertical padding also moves the close button, so here it sits 54dp from the
            // top (40 + 14), not 14dp as on the failure screen.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor.toColor())
                    .padding(horizontal = 0.dp, vertical = 40.dp)
            ) {

                Box(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 14.dp, end = 24.dp, bottom = 0.dp)
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(closeButtonColor.toColor())
                        .align(Alignment.TopEnd)
                        .clickable {
                            navigateToHome(activity)
                        }
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_cross),
                        contentDescription = "",
                        modifier = Modifier
                            .size(12.dp)
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(crossIconColor.toColor())
                    )
                }

                Box(
                    modifier = Modifier
                        .size(160.dp)
                        .clip(CircleShape)
                        .background(linearProgressContainerColor.toColor())
                        .align(Alignment.Center)
                ) {
                    // Passing progress as a lambda reads the animated value when drawing, not when
                    // composing.
                    CircularProgressIndicator(
                        progress = { animatedProgress.value },
                        modifier = Modifier
                            .size(80.dp)
                            .align(Alignment.Center),
                        color = progressColor.toColor(),
                        trackColor = linearProgressFillColor.toColor()
                    )
                    // Declared after the indicator, so it is drawn on top of the ring's centre.
                    Image(
                        painter = painterResource(id = R.drawable.ic_language_download),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.Center),
                        colorFilter = ColorFilter.tint(progressColor.toColor())
                    )
                }

                Column(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 23.dp)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_ml_kit),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                    val poweredByState = remember {
                        mutableStateOf("Powered by Google Machine Learning")
                    }
                    AppSettings.translateText("Powered by Google Machine Learning") { poweredByState.value = it }
                    Text(
                        text = poweredByState.value,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 5.dp),
                        color = textColor.toColor(),
                        style = activity.textStyle
                    )
                }

            }
        }


    }


    // An indeterminate spinner, since no progress is given, centred on the theme background, with
    // white in dark mode and black otherwise.
    @Composable
    fun composeProgress() {

        val isDarkTheme = AppUtils.themeMode == ThemeMode.DARK
        val backgroundColor =
            ThemeColors.getBackgroundColor()

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = if (isDarkTheme) Color.White else Color.Black)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must provide a ComposeView with id cv_animation; every screen below is
        // rendered into it.
        setContentView(R.layout.activity_empty)
        cvMain = findViewById(R.id.cv_animation)

        // Only errors thrown synchronously during setup land in the catch; download failures
        // arrive through the failure listener instead.
        try {
            if (intent?.extras != null && intent.extras?.containsKey("langLocal") == true) {
                // getString can still return null for a non-string value; it then falls back to
                // the empty default.
                langLocal = intent?.extras?.getString("langLocal") ?: DEFAULT_VALUE
                // The loader is shown before the download starts, so it is visible for the whole
                // wait.
                cvMain.setContent {
                    composeLoadingContent(this)
                }
                // The lambda reads languageName and languageTitle when it runs, not when it is
                // created. Task listeners added without an executor run on the main thread after
                // onCreate returns, so the values assigned further down are the ones saved. The
                // default DownloadConditions set no Wi-Fi or charging requirement.
                val onDownloadComplete: (Boolean) -> Unit = { success ->
                    if (success) {
                        // The chosen language becomes the app language once its model is here.
                        getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE).edit().putString("langLocal", langLocal)
                            .putString("languageName", languageName).putString("languageTitle", languageTitle).apply()
                        // Set in memory too, so later code reading AppSettings sees the new
                        // language without reloading preferences.
                        AppSettings.defaultLanguage = langLocal
                        navigateToHome(this)
                    } else {
                        // On failure the user stays here, and the failure screen's close button is
                        // the way out.
                        cvMain.setContent { composeFailureContent(this) }
                    }
                }

                // Download the translation model for the selected language
                RemoteModelManager.getInstance()
                    .download(
                        TranslateRemoteModel.Builder(langLocal).build(),
                        DownloadConditions.Builder().build()
                    )
                    .addOnSuccessListener { onDownloadComplete(true) }
                    .addOnFailureListener { onDownloadComplete(false) }
            }

            if (intent?.extras != null && intent.extras?.containsKey("languageName") == true) {
                languageName = intent?.extras?.getString("languageName") ?: DEFAULT_VALUE
            }

            // The else branch runs whenever "languageTitle" is missing, whether or not a download
            // was started above.
            if (intent?.extras != null && intent.extras?.containsKey("languageTitle") == true) {
                languageTitle = intent?.extras?.getString("languageTitle") ?: DEFAULT_VALUE
            } else {
                cvMain.setContent {
                    EmptyActivityContent(this)()
                }
                // After 500ms the activity moves home; the isFinishing guard in navigateToHome
                // stops a second launch if another path got there first.
                Handler(Looper.getMainLooper()).postDelayed({
                    navigateToHome(this)
                }, 500)
            }
        } catch (e: Exception) {
            // The exception is only printed, so the activity stays on whatever content was last
            // set.
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()


        // A transparent status bar together with setDecorFitsSystemWindows(false) lets the
        // composables draw behind it.
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val isDarkTheme = AppUtils.themeMode == ThemeMode.DARK
        if (isDarkTheme) {

           // Assigned outright rather than OR-ed, which clears LIGHT_STATUS_BAR and any other
           // earlier flag, giving light icons on the dark background.
           window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        )
        } else {

            // OR-ed onto the current flags, so earlier flags are kept and LIGHT_STATUS_BAR
            // switches to dark icons for the light background.
            window.decorView.systemUiVisibility = (
                window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        )
        }
    }

}
