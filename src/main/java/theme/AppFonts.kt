package theme

import androidx.compose.ui.text.font.FontFamily

/** Font of the app's paragraph text. */
object AppFonts {
    /**
     * Uses the system sans-serif family, so text follows the device font.
     */
    val fontFamily: FontFamily = FontFamily.SansSerif
}
