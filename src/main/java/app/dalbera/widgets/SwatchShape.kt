package app.dalbera.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.BipeColors

/** The shape of a palette swatch's inner mark (the app colours page). */
val SwatchShape = CircleShape

/** A chat background's tile (the app colours page): a plain fill in the background's colour. */
fun Modifier.backgroundPreview(setting: BackgroundSetting, colors: BipeColors): Modifier = background(
    when (setting) {
        BackgroundSetting.MARCA -> colors.chatMark
        BackgroundSetting.FRUTAS -> colors.chatFruit
        BackgroundSetting.COR -> colors.chatBackground
        BackgroundSetting.LISO -> colors.surfaceBase
    },
)
