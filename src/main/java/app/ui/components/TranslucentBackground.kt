package app.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.media2.withTintedBackground

/** The media viewer's see-through bars, as ScreenContents names them: the media views' tinted background. */
fun Modifier.translucentBackground(shape: Shape): Modifier = withTintedBackground(shape)
