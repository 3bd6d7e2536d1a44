package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Compose colours as Android colour ints. */
object ColorUtils {
    fun toArgb(color: Color): Int = color.toArgb()
    fun resolveColor(color: Color): Int = color.toArgb()
}
