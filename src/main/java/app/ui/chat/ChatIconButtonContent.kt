/*
 * Draws a circular chat button whose icon is loaded from actions.iconUrl, with a local drawable
 * shown if the load fails. The container starts transparent. A remembered flag, set by the image's
 * success and error callbacks, switches it to the shared brush once the load resolves either way.
 * The tint is applied to whichever image is drawn.
 */
package app.ui.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.prisanix.app231682.R
import kotlin.jvm.internal.Ref

/**
 * The brush holder must hold a value by the time the icon resolves, since its element is read with
 * !! once the flag is true.
 */
class ChatIconButtonContent(
    private val brushLocal: Ref.ObjectRef<Brush>,
    private val actions: ChatActions,
    private val tintLocal: Ref.ObjectRef<ColorFilter>
) {

    private val iconRes = R.drawable.ic_chat_icon

    @Composable
    operator fun invoke() {

        val expandedState = remember {
            mutableStateOf(false)
        }

        val containerModifier = Modifier
            .fillMaxWidth()
            .background(
                if (expandedState.value) {
                    brushLocal.element!!
                } else {
                    // Both stops are fully transparent, so nothing is painted behind the icon
                    // while it loads.
                    Brush.verticalGradient(
                        listOf(
                            Color(255, 255, 255, 0),
                            Color(255, 255, 255, 0)
                        )
                    )
                },
                CircleShape
            )
            .clip(CircleShape)

        Box(
            modifier = containerModifier,
            contentAlignment = Alignment.TopStart
        ) {

            // A null iconUrl throws here, so callers must set it before composing.
            val iconUrl = actions.iconUrl!!
            val errorPainter = painterResource(iconRes)
            // The background brush is shown once the icon has either loaded or failed
            val expandCallback = remember(expandedState) {
                { _: AsyncImagePainter.State.Success -> expandedState.value = true }
            }
            // Both lambdas are keyed on the same state object, so they keep their identity across
            // recompositions.
            val expandOnErrorCallback = remember(expandedState) {
                { _: AsyncImagePainter.State.Error -> expandedState.value = true }
            }

            // size(30.dp) followed by padding(5.dp) leaves a 20dp area for the image, centred in
            // the container.
            Image(
                painter = rememberAsyncImagePainter(
                    model = iconUrl,
                    error = errorPainter,
                    onSuccess = expandCallback,
                    onError = expandOnErrorCallback
                ),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
                    .padding(5.dp)
                    .align(Alignment.Center),
                alignment = Alignment.Center,
                colorFilter = tintLocal.element
            )
        }
    }
}
